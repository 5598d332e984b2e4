/*
 * Swing panel that shows one image, loaded as a resource relative to the runtime class and
 * stretched to whatever size the panel is given. Both constructors call the overridable
 * initialize, so a subclass version replaces this loading entirely.
 */
package com.peldara.mxstudio.virtualdemo.scenario.objects;

import com.peldara.mxstudio.virtualdemo.scenario.image.ImageLoader;
import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;

public class BackgroundImagePanel extends ModifiedEventSourcePanel{
	Image background;
	public BackgroundImagePanel(String filename) throws IOException{
		super(null);
		initialize(filename);
	}
	
	void initialize(String filename) throws IOException{
		this.setOpaque(false);
		// A resource that cannot be found reaches ImageLoader as null and comes back as
		// IOException, which aborts construction.
		background = ImageLoader.loadBackgroundImage(getClass().getResource(filename));
		this.setPreferredSize(new Dimension(background.getWidth(null), background.getHeight(null)));
	}

	public BackgroundImagePanel(VIRTUAL_OBJECT obj, String filename) throws IOException {
		super(obj);
		initialize(filename);
	}
	protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Stretch the image over the whole panel
        g.drawImage(background, 0, 0, this.getWidth(), this.getHeight(), this);
	}
}
