package com.peldara.mxstudio.virtualdemo.scenario.objects;

import com.peldara.mxstudio.virtualdemo.scenario.object.VO_Device;

//Extended VO_Device class
public class VirtualDeviceView extends VO_Device {


	//whether it is ring device, etc...
	boolean isRingDevice = false;
	
	//whether it is root device (root of spanning tree)
	boolean root = false;
	
	//Device model and MAC address
	String modelName = "";
	String mac;
	
	/**
	 * Starts with an empty system object ID; mac stays null until setMac, while modelName starts
	 * empty.
	 */
	public VirtualDeviceView() {
		setSysObjID("");
	}
	
	public void setRoot(boolean isRoot) {
		root = isRoot;
	}

	public boolean isRoot() {
		return root;
	}

	public void setRingDevice(boolean isRing) {
		isRingDevice = isRing;
	}
	
	public boolean isRingDevice() {
		return isRingDevice;
	}
	
	/////////////////////////
	/// Data fields
	/////////////////////////
	public void setModel(String _model){
		modelName = _model;
	}
	
	public String getModel(){
		return modelName;
	}

	public void setMac(String _mac){
		mac = _mac;
	}
	
	public String getMac(){
		return mac;
	}
}
