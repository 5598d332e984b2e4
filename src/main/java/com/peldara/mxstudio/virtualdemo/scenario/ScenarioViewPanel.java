package com.peldara.mxstudio.virtualdemo.scenario;

import com.peldara.mxstudio.virtualdemo.scenario.objects.BackgroundImagePanel;

import java.io.IOException;

// Background of the scenario; every item's panel is placed on it
public class ScenarioViewPanel extends BackgroundImagePanel {
	/**
	 * The IOException from BackgroundImagePanel reaches the caller.
	 */
	public ScenarioViewPanel(String filename) throws IOException {
		super(filename);
	}
}
