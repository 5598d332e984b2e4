package com.peldara.mxstudio.virtualdemo.scenario.object;

import com.peldara.mxstudio.virtualdemo.interfaces.scenario.controller.CONTROLLER_INTERFACE;

import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

/**
 * Base of every scenario item: its ID, the panel that shows it and where the panel stands on the
 * scenario.
 */
public abstract class VIRTUAL_OBJECT {
	protected String id;
	protected JPanel panel;
	private int positionX;
	private int positionY;
	/**
	 * Nothing in this class clears the flag, so hide cannot be undone here.
	 */
	private boolean hidden = false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public JPanel getPanel() {
		return panel;
	}

	public void setPanel(JPanel panel) {
		this.panel = panel;
	}

	public int getPositionX() {
		return positionX;
	}

	public void setPositionX(int x) {
		positionX = x;
	}

	public int getPositionY() {
		return positionY;
	}

	public void setPositionY(int y) {
		positionY = y;
	}

	// Height of the shown panel
	public int getHeight() {
		// Throws NullPointerException until a panel is set.
		return panel.getPreferredSize().height;
	}

	/**
	 * Only sets the flag; the panel is left as it is.
	 */
	public void hide() {
		hidden = true;
	}

	public boolean isHidden() {
		return hidden;
	}

	/**
	 * Items that react to clicks hand the adapter to their panels; the others ignore it.
	 */
	public void registerMouseAdapter(MouseAdapter adapter) {
	}

	// Called by the view's mouse adapter when the item is clicked
	public void onTrigger(CONTROLLER_INTERFACE controller) {
	}
}
