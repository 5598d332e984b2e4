package com.peldara.mxstudio.virtualdemo.scenario.xmlparser;

import org.xml.sax.Attributes;

/**
 * Collects the text of each IP element inside BACKUPIPSET into the handler's backup IP list, then
 * hands control back to a fresh GeneralState.
 */
public class BackupIPState  implements XmlParserState{
	private final static String stateTag = "BACKUPIPSET";
	private ScenarioSaxHandler handler;
	private boolean isIP = false; 
	
	public BackupIPState(ScenarioSaxHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onParseValue(String value) {
		// The flag is cleared on the first text after an IP start tag, which is that IP's whole
		// text.
		if (this.isIP) {
			isIP = false;
			handler.addBackupIP(value);
		}
	}

	@Override
	public void startElement(String qName, Attributes attributes) {
		switch (qName) {
		case "IP":
			isIP = true;
			break;
		}
	}

	@Override
	public void endElement(String qName) {
		if (qName.equals(BackupIPState.stateTag)) {
			handler.setParserState(handler.getGeneralState());
		}
	}

	@Override
	public String getStateTag() {
		return BackupIPState.stateTag;
	}

}
