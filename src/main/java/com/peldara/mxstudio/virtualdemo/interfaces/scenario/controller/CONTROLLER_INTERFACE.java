package com.peldara.mxstudio.virtualdemo.interfaces.scenario.controller;

import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_FACTORY;
import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;

/**
 * What the scenario's items ask of the controller when they are clicked; each change returns false
 * when it is refused.
 */
public interface CONTROLLER_INTERFACE {
	/**
	 * A device whose creation throws is skipped and the others are still started.
	 */
	public boolean initController(VIRTUAL_DEVICE_FACTORY factory, VIRTUAL_OBJECT[] scenarioItems);
	/**
	 * An unknown name is refused, as is a link whose two ends are both cut off from the root.
	 */
	public boolean setLinkDown(String linkName);
	public boolean setLinkUp(String linkName);
	public boolean setLinkUsage(String linkName, double usage);
	public boolean setPowerOn(String powerName);
	public boolean setPowerOff(String powerName);
	// Stops every started device
	public void closeController();
}
