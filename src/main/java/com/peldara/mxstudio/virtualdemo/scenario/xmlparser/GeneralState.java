/*
 * Top-level state that ignores text and end tags. At the start of a VIRTUAL_OBJECT or BACKUPIPSET
 * element it gives the handler a new state for that element. For VIRTUAL_OBJECT, the type
 * attribute picks the device, link or power state.
 */
package com.peldara.mxstudio.virtualdemo.scenario.xmlparser;

import org.xml.sax.Attributes;

public class GeneralState  implements XmlParserState{
	private static final String stateTag = "SCENARIO";
	ScenarioSaxHandler handler;
	
	public GeneralState(ScenarioSaxHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onParseValue(String value) {
	
	}

	@Override
	public void startElement(String qName, Attributes attributes) {
		
		switch (qName) {
		case "VIRTUAL_OBJECT":
			setStateBasedOnAttribute(attributes);
			break;
		case "BACKUPIPSET":
			this.handler.setParserState(new BackupIPState(handler));
			break;
		}
		
	}

	@Override
	public void endElement(String qName) {
		
	}
	
	private void setStateBasedOnAttribute(Attributes attributes) {
		
		// A type that matches none of the three leaves GeneralState active, so that object's child
		// tags arrive here and are ignored.
		if (isDeviceTag(attributes)) {
			this.handler.setParserState(this.handler.getVirtualDeviceState());

		} else if (isLinkTag(attributes)) {
			this.handler.setParserState(this.handler.getVirtualLinkState());

		} else if (isPowerTag(attributes)) {
			this.handler.setParserState(this.handler.getVirtualPowerState());
		}
	}

	private static boolean isDeviceTag(Attributes attribute) {
		// Attributes.getValue returns null when the attribute is absent, so a VIRTUAL_OBJECT with
		// no type attribute throws NullPointerException here.
		return attribute.getValue("type").equals("device");
	}

	private static boolean isLinkTag(Attributes attribute) {

		return attribute.getValue("type").equals("link");
	}

	private static boolean isPowerTag(Attributes attribute) {
		return attribute.getValue("type").equals("power");
	}

	@Override
	public String getStateTag() {
		return GeneralState.stateTag;
	}
}
