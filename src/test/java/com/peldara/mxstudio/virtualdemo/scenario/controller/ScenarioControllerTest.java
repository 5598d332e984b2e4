package com.peldara.mxstudio.virtualdemo.scenario.controller;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldara.mxstudio.virtualdemo.scenario.RecordingDevice;
import com.peldara.mxstudio.virtualdemo.scenario.ScenarioConfigLoader;

import org.junit.jupiter.api.Test;

class ScenarioControllerTest {
	@Test
	void refusesUnknownLinksAndLinksCutOffFromTheRoot() throws Exception {
		ScenarioConfigLoader loader = new ScenarioConfigLoader();
		ScenarioController controller = new ScenarioController();
		controller.initController(new RecordingDevice.Factory(), loader.parse(loader.loadFile("/com/peldara/mxstudio/virtualdemo/scenario/scenario.xml")));

		assertFalse(controller.setLinkDown("L9"));
		assertFalse(controller.setLinkUsage("L9", 0.5));

		// L5 joins SW3 and SW5; with L2 and L3 down neither end reaches the root
		assertTrue(controller.setLinkDown("L5"));
		assertTrue(controller.setLinkDown("L2"));
		assertTrue(controller.setLinkDown("L3"));
		assertFalse(controller.setLinkUp("L5"));
		assertFalse(controller.setLinkDown("L5"));
		assertTrue(controller.setLinkUp("L2"));
		assertTrue(controller.setLinkUp("L5"));
	}
}
