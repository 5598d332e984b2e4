package com.peldara.mxstudio.virtualdemo.scenario.object;

//Device data: system object ID and IP address
public class VO_Device extends VIRTUAL_OBJECT {
	private String sysObjID;
	private String ip;

	public void setSysObjID(String _sysObjID) {
		sysObjID = _sysObjID;
	}

	/**
	 * Pairs with setSysObjID despite the different spelling.
	 */
	public String getSysobjid() {
		return sysObjID;
	}

	public void setIP(String _ip) {
		ip = _ip;
	}

	public String getIp() {
		return ip;
	}
}
