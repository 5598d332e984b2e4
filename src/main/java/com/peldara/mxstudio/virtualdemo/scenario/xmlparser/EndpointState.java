/*
 * Fills one endpoint of a link while the parser is inside an ENDPOINT1 or ENDPOINT2 element. ID
 * text becomes that endpoint's name and PORT text becomes its port number. The tag passed to the
 * constructor picks which endpoint's setters are used. It is also the closing tag that hands
 * control back to parentState.
 */
package com.peldara.mxstudio.virtualdemo.scenario.xmlparser;

import com.peldara.mxstudio.virtualdemo.scenario.object.VO_Link;

import org.xml.sax.Attributes;

public class EndpointState  implements XmlParserState{
	String stateTag;
	boolean isId = false; 
	boolean isPort = false;
	XmlParserState parentState;
	ScenarioSaxHandler handler;
	VO_Link link;
	
	public EndpointState(String stateTag, ScenarioSaxHandler handler,
			VO_Link link, XmlParserState parentState) {
		super();
		this.stateTag = stateTag;
		this.handler = handler;
		this.link = link;
		this.parentState = parentState;
	}

	@Override
	public void onParseValue(String value) {
		
		if (this.isId) {
			if (this.stateTag.equals("ENDPOINT1")) {
				link.setEndPoint1Name(value);
			} else if (this.stateTag.equals("ENDPOINT2")) {
				link.setEndPoint2Name(value);
			} 
			isId = false;
		} else if (this.isPort) {
			if (this.stateTag.equals("ENDPOINT1")) {
				// Non-numeric or blank PORT text makes Integer.parseInt throw
				// NumberFormatException, and nothing here catches it.
				link.setEndPoint1Port(Integer.parseInt(value));
			} else if (this.stateTag.equals("ENDPOINT2")) {
				link.setEndPoint2Port(Integer.parseInt(value));
			}
			isPort = false;
		}
	}


	@Override
	public void startElement(String qName, Attributes attributes) {
		switch (qName) {
		case "ID":
			isId = true;
			break;
		case "PORT":
			isPort = true;
			break;
		}

	}

	@Override
	public void endElement(String qName) {
		
		if (qName.equals(this.stateTag)) {
			handler.setParserState(parentState);
		}
	}

	@Override
	public String getStateTag() {
		return stateTag;
	}

}
