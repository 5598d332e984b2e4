package com.peldara.mxstudio.virtualdemo.scenario.object;

//Link data: the device name and port at each end, and the link state
public class VO_Link extends VIRTUAL_OBJECT {
	// 1 up, 0 down; the controller brings every link up at start
	protected int linkState = 1;
	private String endPoint1Name;
	private String endPoint2Name;
	/**
	 * Device port numbers at each end. Taking the link down sets these ports down on both devices.
	 */
	private int endPoint1Port;
	private int endPoint2Port;

	/**
	 * There is no setter here; subclasses change the protected field.
	 */
	public int getLinkState() {
		return linkState;
	}

	public String getEndPoint1Name() {
		return endPoint1Name;
	}

	public void setEndPoint1Name(String name) {
		endPoint1Name = name;
	}

	public String getEndPoint2Name() {
		return endPoint2Name;
	}

	public void setEndPoint2Name(String name) {
		endPoint2Name = name;
	}

	public int getEndPoint1Port() {
		return endPoint1Port;
	}

	public void setEndPoint1Port(int port) {
		endPoint1Port = port;
	}

	public int getEndPoint2Port() {
		return endPoint2Port;
	}

	public void setEndPoint2Port(int port) {
		endPoint2Port = port;
	}
}
