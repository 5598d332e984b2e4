/*
 * The contract for each parsing state: ScenarioSaxHandler forwards every tag and every flushed
 * text to the current state.
 */
package com.peldara.mxstudio.virtualdemo.scenario.xmlparser;

import org.xml.sax.Attributes;

public interface XmlParserState {
	void onParseValue(String value);

	void startElement(String qName, Attributes attributes);

	void endElement(String qName);
	
	String getStateTag();
}
