/*
 * SAX handler that turns a scenario XML into a list of virtual objects and a list of backup IPs.
 * It passes every event to the current XmlParserState. States replace one another through
 * setParserState: GeneralState picks an object state, which can push nested states and gets
 * control back when they close. Buffered text is flushed to the current state before each tag is
 * dispatched, so a text always goes to the state that was active while it was read.
 */
package com.peldara.mxstudio.virtualdemo.scenario.xmlparser;

import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ScenarioSaxHandler extends DefaultHandler {
	XmlParserState parserState = new GeneralState(this);
	private List<VIRTUAL_OBJECT> virtualObjects = new ArrayList<VIRTUAL_OBJECT>();
	private List<String> backupIPList = new ArrayList<String>();
	// Text read since the last tag
	private StringBuilder text = new StringBuilder();
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		onParseText();
		parserState.startElement(qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		onParseText();
		this.parserState.endElement(qName);
	}

	/**
	 * SAX may split one text node into several chunks and also reports whitespace between tags, so
	 * the chunks are joined and the state sees each text whole at the next tag.
	 */
	@Override
	public void characters(char ch[], int start, int length) throws SAXException {
		
		text.append(ch, start, length);
	}
	
	/**
	 * An empty buffer is skipped, so two tags in a row send no empty value.
	 */
	private void onParseText() {
		if (text.length() > 0) {
			parserState.onParseValue(text.toString());
			text.setLength(0);
		}
	}
	
	public void setParserState(XmlParserState state)
	{
		if (state == null)
			throw new IllegalArgumentException("XmlParserState cannot be null.");
		this.parserState = state;
	}
	
	public XmlParserState getParserState () {
		return this.parserState;
	}
	
	/**
	 * Each getter returns a new instance, so a new object element never sees the flags or object
	 * of an earlier one.
	 */
	public XmlParserState getGeneralState() {
		return new GeneralState(this);
	}
	
	public XmlParserState getVirtualDeviceState() {
		return new VirtualDeviceState(this);
	}
	
	public XmlParserState getVirtualLinkState() {
		return new VirtualLinkState(this);
	}
	
	public XmlParserState getVirtualPowerState() {
		return new VirtualPowerState(this);
	}
	
	public void addVirtualObject(VIRTUAL_OBJECT vo) {
		this.virtualObjects.add(vo);
	}
	
	/**
	 * toArray returns a new array in the order the objects were added.
	 */
	public VIRTUAL_OBJECT[] getVirtualObjects() {
		return this.virtualObjects.toArray(new VIRTUAL_OBJECT[0]);
	}
	
	public void addBackupIP(String backupIP) {
		this.backupIPList.add(backupIP);
	}
	
	public String[] getBackupIPList() {
		return this.backupIPList.toArray(new String[0]);
	}
}
