// Stand-in for the engine that runs each virtual device: see VirtualDevice.
package com.peldara.mxstudio.virtualdemo.device;

import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_FACTORY;
import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_INTERFACE;

public class VirtualDeviceFactory implements VIRTUAL_DEVICE_FACTORY {
	@Override
	public VIRTUAL_DEVICE_INTERFACE createDevice(String ip, int port, String sysObjID, String model, String mac) {
		System.out.println(ip + " created: " + model + " " + sysObjID + " MAC " + mac + " port " + port);
		return new VirtualDevice(ip, mac);
	}
}
