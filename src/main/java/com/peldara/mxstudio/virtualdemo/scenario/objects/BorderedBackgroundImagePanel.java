/*
 * Image panel with a raised bevel border that draws its image at natural size from the top-left
 * corner instead of stretching it. Its initialize overrides the parent's and runs from inside the
 * parent constructor, storing the image in this class's own background field.
 */
package com.peldara.mxstudio.virtualdemo.scenario.objects;

import com.peldara.mxstudio.virtualdemo.scenario.image.ImageLoader;
import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;

import javax.swing.BorderFactory;

public class BorderedBackgroundImagePanel extends BackgroundImagePanel{
	/**
	 * Has no initializer, so the image stored while the parent constructor runs is not reset once
	 * that constructor returns.
	 */
	Image background;
	
	public BorderedBackgroundImagePanel(String filename) throws IOException {
		// The parent constructor runs the overridden initialize
		super(null, filename);
	}
	
	void initialize(String filename) throws IOException{
		this.setBorder(BorderFactory.createRaisedBevelBorder());
		this.setOpaque(false);
		background = ImageLoader.loadBackgroundImage(getClass().getResource(filename));
		this.setPreferredSize(new Dimension(background.getWidth(null), background.getHeight(null)));
	}

	public BorderedBackgroundImagePanel(VIRTUAL_OBJECT obj, String filename) throws IOException {
		super(obj, filename);
	}
	
	protected void paintComponent(Graphics g) {
        // The parent's painting runs first, then this image is drawn over it at its own width and
        // height.
        super.paintComponent(g);
        g.drawImage(background, 0, 0, background.getWidth(this), background.getHeight(this), this);
	}
}
