/*
 * Builds a SAX parser with external general and parameter entities turned off, opens a scenario
 * XML resource from the classpath, and parses it into an array of virtual objects. Each parse call
 * creates a new handler, so getBackupIPList reports the backup IP ranges of the most recent parse
 * and needs parse to have run first. The expected order is loadFile, then parse, then
 * getBackupIPList.
 */
package com.peldara.mxstudio.virtualdemo.scenario;

import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;
import com.peldara.mxstudio.virtualdemo.scenario.xmlparser.ScenarioSaxHandler;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class ScenarioConfigLoader {	
    /**
     * Created once per loader and reused by every parse call.
     */
    SAXParser saxParser;
    ScenarioSaxHandler saxhandler;
	public ScenarioConfigLoader() throws SAXException, ParserConfigurationException{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// external entities are not resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        saxParser = factory.newSAXParser();
	}
	public InputStream loadFile(String filePath) throws URISyntaxException, IOException{
		// The path is resolved against this class's classpath location; the caller owns the
		// returned stream. A path that names no resource is reported as FileNotFoundException.
		URL url = getClass().getResource(filePath);
		if (url == null) {
			throw new FileNotFoundException(filePath);
		}
		return new BufferedInputStream(url.openStream());
	}
	public VIRTUAL_OBJECT[] parse(InputStream inputStream) throws SAXException, IOException{
        // A fresh handler per call keeps objects from an earlier document out of this result.
        saxhandler = new ScenarioSaxHandler();
        saxParser.parse(inputStream, saxhandler);
        return saxhandler.getVirtualObjects();		
	}
	public String[] getBackupIPList(){
		return saxhandler.getBackupIPList();
	}
}
