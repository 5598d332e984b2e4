package com.peldara.mxstudio.virtualdemo.interfaces.device;

// Handed in by the program that runs the virtual devices
public interface VIRTUAL_DEVICE_FACTORY {
	/**
	 * An implementation may throw; the controller still starts the other devices.
	 */
	public VIRTUAL_DEVICE_INTERFACE createDevice(String ip, int port, String sysObjID, String model, String mac);
}
