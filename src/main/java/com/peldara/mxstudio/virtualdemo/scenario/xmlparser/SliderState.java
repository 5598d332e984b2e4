/*
 * Handles a link's SLIDER element. The constructor has the link create its slider, and a POSITION
 * child pushes a PositionState that places that slider. When SLIDER ends, the slider is added to
 * the handler as a separate virtual object and the link state is restored.
 */
package com.peldara.mxstudio.virtualdemo.scenario.xmlparser;

import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualLinkView;

import org.xml.sax.Attributes;

public class SliderState  implements XmlParserState{
	private static final String stateTag = "SLIDER";
	ScenarioSaxHandler handler;
	XmlParserState parentState;
	VirtualLinkView virtualObj;

	
		SliderState(ScenarioSaxHandler handler, VirtualLinkView virtualObj, XmlParserState parentState)
		{

			this.handler = handler;
			this.virtualObj = virtualObj;
			this.parentState = parentState;	
			// It is built at SLIDER's start tag, so the slider already exists when its POSITION
			// child calls getSlider().
			virtualObj.createSlider();
		}
		
		@Override
		public void onParseValue(String value) {

			
		}

		@Override
		public void startElement(String qName, Attributes attributes) {
			switch (qName) {
			case "POSITION": 

				PositionState positionState = new PositionState(handler, virtualObj.getSlider(), this);
				handler.setParserState(positionState);
				
				break;

			}
			
		}

		@Override
		public void endElement(String qName) {

			if (qName.equals(SliderState.stateTag)) {
    			this.handler.addVirtualObject(virtualObj.getSlider());
				this.handler.setParserState(this.parentState);
			} 
			
		}

		@Override
		public String getStateTag() {
			return SliderState.stateTag;
		}

	}
