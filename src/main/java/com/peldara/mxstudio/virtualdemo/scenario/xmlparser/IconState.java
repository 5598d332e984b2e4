/*
 * Sets a view's up and down images from the text of UP and DOWN elements inside ICON, and restores
 * parentState when ICON closes. An IOException from either setter is discarded, so parsing carries
 * on after a bad image path.
 */
package com.peldara.mxstudio.virtualdemo.scenario.xmlparser;

import com.peldara.mxstudio.virtualdemo.scenario.objects.ChangableView;

import java.io.IOException;

import org.xml.sax.Attributes;

public class IconState  implements XmlParserState{
	private String stateTag = "ICON";
	private boolean isUp = false;
	private boolean isDown = false;
	ScenarioSaxHandler handler;
	XmlParserState parentState;
	ChangableView view;

	
	public IconState(ScenarioSaxHandler handler, ChangableView view, XmlParserState  parentState) 
	{
		super();
		this.parentState = parentState;
		this.handler = handler;
		this.view = view;
	}

	@Override
	public void onParseValue(String value) {


		// Each flag is cleared by the first text after its start tag, so whitespace that follows
		// is not taken as another image.
		if (this.isUp) {
			try {
				this.view.setUpImage(value);
			} catch (IOException e) {
			}
			this.isUp = false;
			
		} else if (this.isDown) {
			try {
				this.view.setDownImage(value);
			} catch (IOException e) {
			}
			this.isDown = false;
		}
	}

	@Override
	public void startElement(String qName, Attributes attributes) {
		switch (qName) {
		case "UP":
			this.isUp = true;
			break;
		case "DOWN":
			this.isDown = true;
			break;
		}
	}

	@Override
	public void endElement(String qName) {
		if (qName.equals(this.stateTag)) {
			this.handler.setParserState(parentState);
		}
	}

	@Override
	public String getStateTag() {
		return stateTag;
	}
}
