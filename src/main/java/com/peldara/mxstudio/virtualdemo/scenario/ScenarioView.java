/*
 * Builds the scenario screen. loadScenario reads a scenario XML through ScenarioConfigLoader and
 * moves device IPs onto backup ranges until IPAvailabilityChecker accepts them. It then places
 * each object's panel at its configured coordinates, adds a blue IP label under each visible
 * device, and hands the objects to ScenarioController. The ipLabels map links the attach and
 * remove steps, which the trigger hooks use to detach an object's icon before a trigger and attach
 * it again afterwards.
 */
package com.peldara.mxstudio.virtualdemo.scenario;

import com.peldara.mxstudio.mxview.MXviewInform;
import com.peldara.mxstudio.virtualdemo.interfaces.scenario.AbstractScenarioView;
import com.peldara.mxstudio.virtualdemo.interfaces.tools.IPAvailabilityChecker;
import com.peldara.mxstudio.virtualdemo.scenario.controller.ScenarioController;
import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;
import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualDeviceView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ScenarioView extends AbstractScenarioView{			
	// The IP label shown under each device, removed with the device's icon
	private Map<VIRTUAL_OBJECT, JLabel> ipLabels = new HashMap<>();
    
	public ScenarioView() throws IOException{
		setPanel(new ScenarioViewPanel("/com/peldara/mxstudio/virtualdemo/scenario/image/background800.jpg"));
		MXviewInform.getInstance();
        controller = new ScenarioController();		
	}
		
	public boolean loadScenario(String configPath){		
    	ScenarioConfigLoader loader;
    	InputStream is;
		try {
			loader = new ScenarioConfigLoader();
	        is = loader.loadFile(configPath);        
	        try {
	        	scenarioItems = loader.parse(is);
	        } finally {
	        	is.close();
	        }
	        // A null layout is required because icons and labels are positioned with absolute
	        // setBounds coordinates.
	        panel.setLayout(null);	      
	        registerMouseAdapters();	        
	        // IPs are settled before icons are attached because each device label copies
	        // device.getIp() once, when the label is created.
	        assignDeviceIP(loader);
	        attachObjectIcons();
	        MXviewInform.getInstance().informInitInterfaces();
	        controller.initController(factory, scenarioItems);
	        return true;
		} catch (SAXException | ParserConfigurationException | IOException | URISyntaxException ex) {
			return false;
		}			     
	}
	private void assignDeviceIP(ScenarioConfigLoader loader){
    	MXviewInform.getInstance().informScanningIP();
        List<String> backupIPList =  new ArrayList<String>(Arrays.asList(loader.getBackupIPList()));
        IPAvailabilityChecker ipChecker = new IPAvailabilityChecker();
        // Each pass applies the first remaining backup range and then drops it. If every range is
        // used up, the last one stays applied even when the check still fails, and informIP still
        // reports it.
        while ( !ipChecker.checkIPAvailability(scenarioItems) && !backupIPList.isEmpty()){
        	String backupIPRange = backupIPList.get(0);
        	changeIPSet(scenarioItems,backupIPRange);
        	backupIPList.remove(backupIPRange);
        }	
        MXviewInform.getInstance().informIP(scenarioItems);
	}
	// each '*' in the prefix is replaced by the device's running number, starting at 1
	private void changeIPSet(VIRTUAL_OBJECT[] scenarioItems,String ipPrefix){
        int postfix = 1;
		for (VIRTUAL_OBJECT obj: scenarioItems){
        	if (obj instanceof VirtualDeviceView){
        		VirtualDeviceView device = (VirtualDeviceView) obj;       		
        		String realIP = ipPrefix.replaceAll("\\*",String.valueOf(postfix));
        		device.setIP(realIP);        		
        		postfix ++;
        	}	
        }		
		
	}
	private void attachObjectIcons(){
		for (VIRTUAL_OBJECT obj: scenarioItems){
			attachObjectIcon(obj);
		}
	}	
	private void attachObjectIcon(VIRTUAL_OBJECT obj){		
    		panel.add(obj.getPanel());     		
        	Dimension size = obj.getPanel().getPreferredSize();
    		// Hidden objects are still added to the panel but get no bounds and no IP label.
    		if (!obj.isHidden()){	
    			obj.getPanel().setBounds(obj.getPositionX() , obj.getPositionY() ,size.width, size.height);  
    			if (obj instanceof VirtualDeviceView) {
    				VirtualDeviceView device = (VirtualDeviceView) obj;
    				JLabel label = new JLabel();
        			label.setText(device.getIp());
        			label.setForeground(Color.BLUE);
        			label.setFont(new Font("Dialog", Font.BOLD, 14));
    				// The label sits under the icon, at the icon's top edge plus the object's
    				// height, in a fixed 128 by 24 box.
    				label.setBounds(obj.getPositionX() , obj.getPositionY()+obj.getHeight() ,128 , 24);
    				panel.add(label);
    				ipLabels.put(obj, label);
    			}
    		}		
	}
	private void removeObjectIcon(VIRTUAL_OBJECT obj){
		panel.remove(obj.getPanel());
		// Returns null for objects that never got a label, such as hidden or non-device objects.
		JLabel label = ipLabels.remove(obj);
		if (label != null) {
			panel.remove(label);
		}
	}
	private void registerMouseAdapters(){
        for (VIRTUAL_OBJECT obj:scenarioItems){
        	obj.registerMouseAdapter(mouseAdapter);
        }
	}
	public void onUIChangeAfterTrigger(VIRTUAL_OBJECT obj){
		attachObjectIcon(obj);
		panel.repaint();		
	}
	@Override
	protected void onUIChangeBeforeTrigger(VIRTUAL_OBJECT obj) {
		removeObjectIcon(obj);
		panel.repaint();		
	}	
}
