/*
 * The calls through which a controller drives one virtual device: its lifecycle and visibility,
 * power, port links, state and usage, and ring redundancy status.
 */
package com.peldara.mxstudio.virtualdemo.interfaces.device;

/**
 * One running virtual device. A hidden device is not started until it is unhidden.
 */
public interface VIRTUAL_DEVICE_INTERFACE {
	public void startDevice();
	public void stopDevice();
	public boolean isStarted();
	public void hideDevice();
	public void unhideDevice();
	public void setPowerOn();
	public void setPowerOff();
	public String getDeviceIP();
	public String getDeviceMac();
	/**
	 * The first port belongs to this device, and the neighbour is named by its MAC and its own
	 * port.
	 */
	public void connectTo(int port, String neighbourMac, int neighbourPort);
	public void disconnectFrom(int port, String neighbourMac, int neighbourPort);
	public void setPortUp(int port);
	public void setPortDown(int port);
	public void setPortUsage(int port, double usage);
	/**
	 * This device's own health answer; RedundancyControllerTest shows these answers combined and
	 * pushed back to every device through setRingHealth.
	 */
	public boolean computeRingHealthStatus();
	public void setRingHealth(boolean isHealthy);
	public void setRedundantMaster(boolean isMaster);
}
