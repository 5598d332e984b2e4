/*
 * Tests ScenarioController without a view. One test checks that unknown links and links cut off
 * from the root are refused, and that usage set on a down link is kept. The other checks that
 * initController carries on when creating one device throws, and that power works for a device
 * with no links.
 */
package com.peldara.mxstudio.virtualdemo.scenario.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_INTERFACE;
import com.peldara.mxstudio.virtualdemo.scenario.RecordingDevice;
import com.peldara.mxstudio.virtualdemo.scenario.ScenarioConfigLoader;
import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;
import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualDeviceView;
import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualPower;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class ScenarioControllerTest {
	@Test
	void refusesUnknownAndCutOffLinksAndKeepsTheirUsage() throws Exception {
		ScenarioConfigLoader loader = new ScenarioConfigLoader();
		ScenarioController controller = new ScenarioController();
		RecordingDevice.Factory devices = new RecordingDevice.Factory();
		controller.initController(devices, loader.parse(loader.loadFile("/com/peldara/mxstudio/virtualdemo/scenario/scenario.xml")));

		// L9 is not in the scenario, so both calls return false.
		assertFalse(controller.setLinkDown("L9"));
		assertFalse(controller.setLinkUsage("L9", 0.5));

		// L5 joins SW3 and SW5; with L2 and L3 down neither end reaches the root
		assertTrue(controller.setLinkDown("L5"));
		assertTrue(controller.setLinkDown("L2"));
		// usage set while L2 is down reaches its ports when it comes up
		assertTrue(controller.setLinkUsage("L2", 0.5));
		assertTrue(controller.setLinkDown("L3"));
		// Refusal follows reachability, not the link's state: L5 is already down, yet both
		// directions return false.
		assertFalse(controller.setLinkUp("L5"));
		assertFalse(controller.setLinkDown("L5"));
		// Bringing L2 back reconnects SW3 to the root, so L5 can come up again.
		assertTrue(controller.setLinkUp("L2"));
		assertEquals(0.5, devices.byIp.get("127.0.10.3").usage.get(1));
		assertTrue(controller.setLinkUp("L5"));
	}

	@Test
	void startsPastADeviceThatFailsAndPowersOnADeviceWithoutLinks() {
		// Hand-built items: SW1 alone as root, and SW2, whose device creation throws.
		VirtualDeviceView lone = new VirtualDeviceView(), broken = new VirtualDeviceView();
		lone.setId("SW1");
		lone.setIP("127.0.0.1");
		lone.setRoot(true);
		broken.setId("SW2");
		broken.setIP("127.0.0.2");
		VirtualPower power = new VirtualPower();
		power.setId("SW1");
		power.setBindDevicename("SW1");
		// Throws only for SW2's IP; every other IP goes through the recording factory.
		RecordingDevice.Factory devices = new RecordingDevice.Factory() {
			@Override
			public VIRTUAL_DEVICE_INTERFACE createDevice(String ip, int port, String sysObjID, String model, String mac) {
				if (ip.equals("127.0.0.2")) {
					throw new IllegalStateException("device cannot be created");
				}
				return super.createDevice(ip, port, sysObjID, model, mac);
			}
		};
		ScenarioController controller = new ScenarioController();
		// The preemptive 20-second limit makes a hang inside initController fail the test instead
		// of blocking it.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> controller.initController(devices, new VIRTUAL_OBJECT[] {lone, broken, power}));

		// SW1 has no link, yet power off and on both succeed and it ends up started.
		assertTrue(controller.setPowerOff("SW1"));
		assertTrue(controller.setPowerOn("SW1"));
		assertTrue(devices.byIp.get("127.0.0.1").isStarted());
	}
}
