package com.peldara.mxstudio.virtualdemo.interfaces.scenario;

import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_FACTORY;
import com.peldara.mxstudio.virtualdemo.interfaces.scenario.controller.CONTROLLER_INTERFACE;
import com.peldara.mxstudio.virtualdemo.scenario.ScenarioViewPanel;
import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A scenario shown on a panel. Every item gets the same mouse adapter: a click on an item is
 * passed to the controller through the item's onTrigger, with the view updated around it.
 */
public abstract class AbstractScenarioView {
	protected ScenarioViewPanel panel;
	/**
	 * closeController dereferences this without a check, so it must be set before that is called.
	 */
	protected CONTROLLER_INTERFACE controller;
	protected VIRTUAL_OBJECT[] scenarioItems;
	// Handed in by whoever creates the view
	protected VIRTUAL_DEVICE_FACTORY factory;

	// Item panels and sliders report the item itself as the event source
	protected MouseAdapter mouseAdapter = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			// Events whose source is not an item are ignored.
			if (e.getSource() instanceof VIRTUAL_OBJECT) {
				VIRTUAL_OBJECT obj = (VIRTUAL_OBJECT) e.getSource();
				// The before hook sees the item as it was; the after hook sees the state the
				// controller left.
				onUIChangeBeforeTrigger(obj);
				obj.onTrigger(controller);
				onUIChangeAfterTrigger(obj);
			}
		}
	};

	public void setPanel(ScenarioViewPanel panel) {
		this.panel = panel;
	}

	public ScenarioViewPanel getPanel() {
		return panel;
	}

	/**
	 * Must be set before the scenario is loaded, since the devices are created with it.
	 */
	public void setFactory(VIRTUAL_DEVICE_FACTORY factory) {
		this.factory = factory;
	}

	public void closeController() {
		controller.closeController();
	}

	protected abstract void onUIChangeBeforeTrigger(VIRTUAL_OBJECT obj);

	public abstract void onUIChangeAfterTrigger(VIRTUAL_OBJECT obj);
}
