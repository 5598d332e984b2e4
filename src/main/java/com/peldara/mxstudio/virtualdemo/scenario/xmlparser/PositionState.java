/*
 * Reads a virtual object's X and Y coordinates and its HIDDEN flag from the children of POSITION.
 * A parent state pushes it at POSITION's start tag, and it hands control back to that parent at
 * POSITION's end tag.
 */
package com.peldara.mxstudio.virtualdemo.scenario.xmlparser;

import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;

import org.xml.sax.Attributes;

public class PositionState  implements XmlParserState{
	private static final String stateTag = "POSITION";
	boolean isX = false;
	boolean isY = false;
	boolean isHidden = false;
	ScenarioSaxHandler handler;
	XmlParserState parentState;
	VIRTUAL_OBJECT virtualObj;

	PositionState(ScenarioSaxHandler handler, VIRTUAL_OBJECT virtualObj, XmlParserState parentState)
	{

		this.handler = handler;
		this.virtualObj = virtualObj;
		this.parentState = parentState;	
	}
		
	@Override
	public void onParseValue(String value) {
		 // X and Y text must be plain integers such as "120", or Integer.parseInt throws
		 // NumberFormatException.
		 if (this.isX) {
				this.virtualObj.setPositionX(Integer.parseInt(value));
				this.isX = false;
			} else if (this.isY) {
				this.virtualObj.setPositionY(Integer.parseInt(value));
				this.isY = false;
			} else if (this.isHidden) {
				boolean hide = Boolean.parseBoolean(value);
				if (hide) {
					virtualObj.hide();
				} 
			}
		
	}

	@Override
	public void startElement(String qName, Attributes attributes) {
		switch (qName) {
		case "X": 
			this.isX = true;
			break;
		case "Y":
			this.isY = true;
			break;
		case "HIDDEN":
			this.isHidden = true;
			break;
		}
		
	}

	@Override
	public void endElement(String qName) {
		if (qName.equals(PositionState.stateTag)) {
			this.handler.setParserState(this.parentState);
		}
	}

	@Override
	public String getStateTag() {
		return PositionState.stateTag;
	}

}
