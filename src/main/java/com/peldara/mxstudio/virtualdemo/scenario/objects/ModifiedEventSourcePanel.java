/*
 * Panel whose mouse events carry its owning virtual object as their source, so listeners see the
 * object rather than the component.
 */
package com.peldara.mxstudio.virtualdemo.scenario.objects;

import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;

import java.awt.event.MouseEvent;

import javax.swing.JPanel;

// Mouse events are reported with the owning VirtualObject as source
public class ModifiedEventSourcePanel extends JPanel{
	/**
	 * May be null, because the one-argument image panel constructor passes null.
	 */
	protected final VIRTUAL_OBJECT obj;
	public ModifiedEventSourcePanel(VIRTUAL_OBJECT obj) {
		this.obj = obj;
		this.setOpaque(false);
	}
	
	public void processMouseEvent(final MouseEvent e){
		e.setSource(obj);
		super.processMouseEvent(e);
	}
}
