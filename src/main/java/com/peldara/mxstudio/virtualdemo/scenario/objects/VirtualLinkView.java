/*
 * Link view that switches between an up image panel and a down image panel and can own a
 * traffic-usage slider. Both images must be set before registerMouseAdapter. onTrigger changes the
 * state and the shown panel only when the controller accepts the request.
 */
package com.peldara.mxstudio.virtualdemo.scenario.objects;

import com.peldara.mxstudio.virtualdemo.interfaces.scenario.controller.CONTROLLER_INTERFACE;
import com.peldara.mxstudio.virtualdemo.scenario.object.VO_Link;

import java.awt.event.MouseAdapter;
import java.io.IOException;

//Extended VO_Link class
public class VirtualLinkView extends VO_Link implements ChangableView {
	
	protected BackgroundImagePanel upPanel;
	protected BackgroundImagePanel downPanel;
	
	protected VirtualLinkUsage linkUsageView;
	
	public VirtualLinkUsage getSlider(){
		return this.linkUsageView;
	}
	
	public void setUpImage(String filename) throws IOException {
		upPanel = new BorderedBackgroundImagePanel(this, filename);
		// Whichever image setter runs last decides the panel shown before any trigger.
		panel = upPanel;
	}

	public void setDownImage(String filename) throws IOException {
		downPanel = new BorderedBackgroundImagePanel(this, filename);
		this.panel = downPanel;
	}
	
	public void createSlider(){
		linkUsageView = new VirtualLinkUsage(this);
		linkUsageView.createSlider();
	}
	
	public void onTrigger(CONTROLLER_INTERFACE controller) {
		if (this.getLinkState() == 0) {
			if (controller.setLinkUp(this.getId())) {
				this.linkState = 1;
				this.setPanel(upPanel);

				if(linkUsageView!=null){
					linkUsageView.enable();
				}
			}
		} else {
			if (controller.setLinkDown(this.getId())) {
				this.linkState = 0;
				this.setPanel(downPanel);
				
				if(linkUsageView!=null){					
					linkUsageView.disable();
					// If the value was not already 0, this notifies the usage's change listener,
					// which records 0 and passes a synthetic click to its adapter.
					linkUsageView.slider.setValue(0);
				}
			}
		}
	}
	
	@Override
	public void registerMouseAdapter(MouseAdapter adapter) {
		upPanel.addMouseListener(adapter);
		downPanel.addMouseListener(adapter);
	}
}
