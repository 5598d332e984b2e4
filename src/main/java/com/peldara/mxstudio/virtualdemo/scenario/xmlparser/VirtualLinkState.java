/*
 * Builds one VirtualLinkView for a VIRTUAL_OBJECT of type link and reads only ID text itself.
 * ICON, ENDPOINT1, ENDPOINT2, POSITION and SLIDER each push a child state. That child writes into
 * the same link and returns control here. On the closing tag the link is added to the handler and
 * a new GeneralState follows.
 */
package com.peldara.mxstudio.virtualdemo.scenario.xmlparser;

import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualLinkView;

import org.xml.sax.Attributes;

public class VirtualLinkState  implements XmlParserState{
	private static final String stateTag = "VIRTUAL_OBJECT";
	ScenarioSaxHandler handler;
	VirtualLinkView link;
	boolean isId = false; 
	
	public VirtualLinkState(ScenarioSaxHandler handler) {
		super();
		this.handler = handler;
		this.link = new VirtualLinkView();
	}

	@Override
	public void onParseValue(String value) {
		 if (this.isId) {
			this.link.setId(value);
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
			this.handler.setParserState(new IconState(this.handler, this.link, this));
			break;
		case "ENDPOINT1":
			this.handler.setParserState(new EndpointState("ENDPOINT1", this.handler, this.link, this));
			break;
		case "ENDPOINT2":
			this.handler.setParserState(new EndpointState("ENDPOINT2", this.handler, this.link, this));
			break;
		case "POSITION":
			this.handler.setParserState(new PositionState(this.handler, this.link, this));
			break;
		case "SLIDER":
			// SliderState adds the slider as its own object when SLIDER closes, which is before
			// this link is added at VIRTUAL_OBJECT's end.
			this.handler.setParserState(new SliderState(this.handler, this.link, this));
			break;
		}
	}

	@Override
	public void endElement(String qName) {
		if (qName.equals(VirtualLinkState.stateTag)) {			
			this.handler.addVirtualObject(this.link);
			this.handler.setParserState(this.handler.getGeneralState());
		} 
	}

	@Override
	public String getStateTag() {
		return VirtualLinkState.stateTag;
	}

}
