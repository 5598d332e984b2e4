/*
 * Power switch for a device that toggles on and off through a controller, showing the up image
 * when on and the down image when off. State starts as POWER_ON and changes, together with the
 * shown panel, only when the controller call returns true.
 */
package com.peldara.mxstudio.virtualdemo.scenario.objects;

import com.peldara.mxstudio.virtualdemo.interfaces.scenario.controller.CONTROLLER_INTERFACE;
import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;

import java.awt.event.MouseAdapter;
import java.io.IOException;

public class VirtualPower extends VIRTUAL_OBJECT implements ChangableView {
	public static final int POWER_ON = 1;
	public static final int POWER_OFF = 0;
	
	//Power states
	private int powerState = POWER_ON;
	
	//Name that Binded with device
	private String bindedDeviceName;
	
	//Different states of power
	private BackgroundImagePanel upPanel;
	private BackgroundImagePanel downPanel;
	
	@Override
	public void setUpImage(String filename) throws IOException {
		upPanel = new BorderedBackgroundImagePanel(this, filename);
		// The panel shown at first comes from whichever setter runs last, whatever powerState
		// says.
		panel = upPanel;
	}

	@Override
	public void setDownImage(String filename) throws IOException {
		downPanel = new BorderedBackgroundImagePanel(this, filename);
		this.panel = downPanel;
	}

	/**
	 * Requires both image setters to have run, since the adapter goes on both panels.
	 */
	@Override
	public void registerMouseAdapter(MouseAdapter adapter) {
		upPanel.addMouseListener(adapter);
		downPanel.addMouseListener(adapter);
	}
	
	public int getPowerState(){
		return powerState;
	}

	public void onTrigger(CONTROLLER_INTERFACE controller) {
		if(getPowerState() == POWER_ON){
			if(controller.setPowerOff(this.id)){
				powerState = POWER_OFF;
				this.setPanel(downPanel);
			}
		} else{
			if(controller.setPowerOn(this.id)){
				powerState = POWER_ON;
				this.setPanel(upPanel);
			}
		}
	}
	
	/**
	 * Null until setBindDevicename is called.
	 */
	public String getBindedDeviceName(){
		return bindedDeviceName;
	}
	
	public void setBindDevicename(String name){
		this.bindedDeviceName = name;
	}
}
