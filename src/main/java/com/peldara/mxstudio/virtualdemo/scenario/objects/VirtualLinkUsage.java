/*
 * Builds a white panel holding a labelled 0 to 100 slider for one link's traffic percentage.
 * createSlider must run before registerMouseAdapter, which attaches to the slider, and the adapter
 * must be registered before the slider settles, since stateChanged calls it. On release the value
 * is stored and a synthetic click is passed to the adapter; onTrigger later sends the value as a
 * fraction to the controller for the owning link.
 */
package com.peldara.mxstudio.virtualdemo.scenario.objects;

import com.peldara.mxstudio.virtualdemo.interfaces.scenario.controller.CONTROLLER_INTERFACE;
import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//Supply JPanel that can be put somewhere else
public class VirtualLinkUsage extends VIRTUAL_OBJECT implements ChangeListener{
	/**
	 * In percent, so onTrigger turns it into 0.0001 as a fraction.
	 */
	private static final double DUMMY_TRAFFIC = 0.01;	//Dummy network traffic must be greater than 0
	protected ModifiedEventSourceSlider slider;
	protected JLabel sliderDescription;

	private VirtualLinkView link;
	private double linkUsage;
	private MouseAdapter adapter;
	
	/*
	 * VirtualLinkUsage should know his source VirtualLinkView
	 */
	public VirtualLinkUsage(VirtualLinkView link) {
		this.initPanel();
		linkUsage = DUMMY_TRAFFIC;
		this.link = link;
	}
	
	private void initPanel() {
		panel = new ModifiedEventSourcePanel(this);
		panel.setPreferredSize(new Dimension(130, 80));
		panel.setBackground(Color.WHITE);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setAlignmentY(JPanel.TOP_ALIGNMENT);
	}

	
	@Override
	public void registerMouseAdapter(MouseAdapter adapter) {
		slider.addMouseListener(adapter);
		this.adapter = adapter;
	}
	

	public void onTrigger(CONTROLLER_INTERFACE controller) {
		if(linkUsage==0)
			linkUsage = DUMMY_TRAFFIC;
		// Percent becomes fraction: a slider value of 40 sends 0.4, and a value of 0 is replaced
		// so 0.0001 is sent.
		controller.setLinkUsage(link.getId(), linkUsage/100);
	}
	
	////////////////////////////////////
	// Link-usage-related elements
	////////////////////////////////////
	public void createSlider(){
		initSlider();
		this.initSliderDescription();
		panel.add(sliderDescription);
		panel.add(slider);
		panel.revalidate();
		panel.repaint();
	}
	
	private void initSlider(){
		slider = new ModifiedEventSourceSlider(JSlider.HORIZONTAL, 0, 100, 0, this);
		slider.setBackground(Color.WHITE);
		slider.setPreferredSize(new Dimension(130, 50));
		slider.addChangeListener(this);
	}
	
	private void initSliderDescription(){
		sliderDescription = new JLabel("Network traffic (%)", JLabel.LEFT);
		sliderDescription.setBackground(Color.WHITE);
		sliderDescription.setPreferredSize(new Dimension(100, 20));
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		JSlider source = (JSlider) e.getSource();
		// Only the settled value is used; positions reported while the user is still dragging are
		// ignored.
		if (!source.getValueIsAdjusting()) {
			linkUsage = source.getValue();
			MouseEvent event = createDummyMouseEvent();
			adapter.mouseClicked(event);
		}
	}
	
	//Pass event to Slider, make scenario well formed
	private MouseEvent createDummyMouseEvent(){
		// The event starts with the slider as source; processMouseEvent rewrites it to this object
		// before the adapter receives it.
		MouseEvent event = new MouseEvent(slider, 0, 0, 1, 0, 0, 1, true);
		slider.processMouseEvent(event);
		return event;
	}
	
	public void disable() {
		slider.setEnabled(false);
	}
	
	public void enable() {
		slider.setEnabled(true);
	}
}
