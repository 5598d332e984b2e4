/*
 * Builds one VirtualDeviceView for a VIRTUAL_OBJECT of type device. For the text children ID,
 * ICON, SYSOBJID, IP, MODEL and MAC, the start tag raises a flag and the next flushed text goes to
 * the matching setter. ROOT and REDUNDANCY set device flags just by being present, and POSITION
 * pushes a PositionState. When VIRTUAL_OBJECT closes, the device is added to the handler and a new
 * GeneralState takes over.
 */
package com.peldara.mxstudio.virtualdemo.scenario.xmlparser;

import com.peldara.mxstudio.virtualdemo.scenario.objects.BackgroundImagePanel;
import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualDeviceView;

import java.io.IOException;

import org.xml.sax.Attributes;

public class VirtualDeviceState  implements XmlParserState{

	private static final String stateTag = "VIRTUAL_OBJECT";
	boolean isID = false;
	boolean isIcon = false;
	boolean isObjid = false;
	boolean isIP = false;
	boolean isModel = false;
	boolean isMac = false;
	VirtualDeviceView device;
	ScenarioSaxHandler handler;
	
	public VirtualDeviceState(ScenarioSaxHandler handler) 
	{
		super();
		this.handler = handler;
		device = new VirtualDeviceView();
	}

	@Override
	public void onParseValue(String value) {
		
		// The else-if chain writes the text through only the first raised flag and then clears it.
		if (this.isID) {
			this.device.setId(value);
			this.isID = false;
		} else if (this.isIcon) {
			this.setPanel(value);
			this.isIcon = false;
		} else if (this.isObjid) {
			this.device.setSysObjID(value);
			this.isObjid = false;
		} else if (this.isIP) {
			this.device.setIP(value);
			this.isIP = false;
		} else if (this.isModel) {
			device.setModel(value);
			this.isModel = false;
		} else if (this.isMac) {
			device.setMac(value);
			this.isMac = false;
		}

	}
	
	/**
	 * ICON text is a path for a BackgroundImagePanel. If building the panel throws IOException,
	 * setPanel is skipped and parsing continues.
	 */
	private void setPanel(String value) {
		try {
			BackgroundImagePanel panel = new BackgroundImagePanel(device, value);
			device.setPanel(panel);
		} catch (IOException e) {
		}		
	}

	@Override
	public void startElement(String qName, Attributes attributes) {
		
		switch (qName) {
		case "ID":
			this.isID = true;
			break;
		case "ICON":
			this.isIcon = true;
			break;
		case "SYSOBJID":
			this.isObjid = true;
			break;
		case "IP":
			this.isIP = true;
			break;
		case "ROOT":
			this.device.setRoot(true);
			break;
		case "POSITION":
			// POSITION switches state at its start tag, so its X start tag reaches PositionState.
			this.handler.setParserState(new PositionState(this.handler, this.device, this));
			break;
		case "REDUNDANCY":
			device.setRingDevice(true);
			break;
		case "MODEL":
			this.isModel = true;
			break;
			
		case "MAC":
			this.isMac = true;
			break;
		}
	}

	@Override
	public void endElement(String qName) {
		
		// POSITION's own end tag goes to PositionState, so only the device's closing
		// VIRTUAL_OBJECT tag reaches this check.
		if (qName.equals(VirtualDeviceState.stateTag)) {
			this.handler.addVirtualObject(this.device);
			this.handler.setParserState(this.handler.getGeneralState());
		}
		
	}

	@Override
	public String getStateTag() {
		return VirtualDeviceState.stateTag;
	}
}
