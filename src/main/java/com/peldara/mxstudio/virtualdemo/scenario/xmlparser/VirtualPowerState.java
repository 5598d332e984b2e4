/*
 * Builds one VirtualPower for a VIRTUAL_OBJECT of type power. It reads ID and BIND text itself and
 * pushes IconState for ICON and PositionState for POSITION. The object is added to the handler at
 * the closing VIRTUAL_OBJECT tag, and a new GeneralState then takes over.
 */
package com.peldara.mxstudio.virtualdemo.scenario.xmlparser;

import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualPower;

import org.xml.sax.Attributes;

public class VirtualPowerState  implements XmlParserState{
	private static final String stateTag = "VIRTUAL_OBJECT";
	VirtualPower power;
	ScenarioSaxHandler handler;
	boolean isId;
	boolean isBind;
	
	public VirtualPowerState(ScenarioSaxHandler handler) {
		super();
		this.isBind = false;
		this.isId  = false;
		this.power = new VirtualPower();
		this.handler = handler;
	}

	@Override
	public void onParseValue(String value) {
				
		// An empty ID or BIND element gets no text, so its flag stays raised. The next text in
		// this state, such as whitespace before the following tag, is then stored in its place.
		if (this.isBind) {
			power.setBindDevicename(value);
			this.isBind = false;
		} else if (this.isId){
			power.setId(value);
			this.isId = false;
		}
	}

	@Override
	public void startElement(String qName, Attributes attributes) {
		switch (qName) {
		case "ID":
			this.isId = true;
			break;
		case "ICON":
			this.handler.setParserState(new IconState(this.handler, power, this));
			break;
		case "BIND":
			this.isBind = true;
			break;
		case "POSITION":  
			this.handler.setParserState(new PositionState(this.handler, power, this));
			break;	
		}
	
		
	}

	@Override
	public void endElement(String qName) {
		
		if (qName.equals(VirtualPowerState.stateTag)) {
			this.handler.addVirtualObject(power);
			this.handler.setParserState(this.handler.getGeneralState());
		}
	}

	@Override
	public String getStateTag() {
		return VirtualPowerState.stateTag;
	}
}
