/*
 * Slider with labelled ticks whose mouse events carry its owning virtual object as their source,
 * for listeners that expect the object.
 */
package com.peldara.mxstudio.virtualdemo.scenario.objects;

import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;

import java.awt.event.MouseEvent;

import javax.swing.JSlider;

//*******************************/
// Slider must have VirtualObject//
//*******************************/
public class ModifiedEventSourceSlider  extends JSlider{

	protected final VIRTUAL_OBJECT obj;
	public ModifiedEventSourceSlider(final int direction, final int minimum, final int maximum, final int pos, VIRTUAL_OBJECT obj) {
		super(direction, minimum, maximum, pos);
		this.obj = obj;
		setPaintTicks(true);
		setPaintLabels(true);
		// On the 0 to 100 range used for link usage, ticks fall at 0, 25, 50, 75 and 100, and
		// snapping keeps the value on them.
		setMajorTickSpacing(25);
		setSnapToTicks(true);
		setOpaque(false);
	}

	public void processMouseEvent(final MouseEvent e){
		e.setSource(obj);
		super.processMouseEvent(e);
	}
}
