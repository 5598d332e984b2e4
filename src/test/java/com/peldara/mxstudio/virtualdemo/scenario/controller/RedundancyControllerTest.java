/*
 * Unit tests of RedundancyController with three ring devices that share one IP and differ only by
 * MAC. Master goes to the lowest MAC among the started devices, ring health is the same for all
 * devices, and with nothing started nobody is master.
 */
package com.peldara.mxstudio.virtualdemo.scenario.controller;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldara.mxstudio.virtualdemo.scenario.RecordingDevice;

import org.junit.jupiter.api.Test;

class RedundancyControllerTest {
	final RedundancyController redundancy = new RedundancyController();
	/**
	 * MAC order: low < mid < high.
	 */
	final RecordingDevice low = ring("00AA00000001"), mid = ring("00AA0000000F"), high = ring("00AB00000000");

	RecordingDevice ring(String mac) {
		RecordingDevice device = new RecordingDevice("127.0.0.1", mac);
		device.startDevice();
		redundancy.addDevice(device);
		return device;
	}

	@Test
	void masterIsTheStartedDeviceWithTheLowestMac() {
		// Hiding makes isStarted false, so low is passed over and mid, the next lowest, becomes
		// master.
		low.hideDevice();
		redundancy.adjustRedundancyStatus();
		assertTrue(mid.master);
		assertFalse(low.master || high.master);

		low.unhideDevice();
		redundancy.adjustRedundancyStatus();
		assertTrue(low.master);
		assertFalse(mid.master || high.master);
	}

	@Test
	void ringIsUnhealthyWhenOneDeviceIsNotStartedOrUnhealthy() {
		redundancy.adjustRedundancyStatus();
		assertTrue(low.ringHealth && mid.ringHealth && high.ringHealth);

		high.setPortDown(1);
		redundancy.adjustRedundancyStatus();
		assertFalse(low.ringHealth || mid.ringHealth || high.ringHealth);

		high.setPortUp(1);
		// One stopped device breaks health for every device, even with no port down.
		mid.stopDevice();
		redundancy.adjustRedundancyStatus();
		assertFalse(low.ringHealth || mid.ringHealth || high.ringHealth);
	}

	@Test
	void noStartedDeviceClearsEveryMaster() {
		// This first call sets a master, so the second call has to clear it.
		redundancy.adjustRedundancyStatus();
		low.stopDevice();
		mid.stopDevice();
		high.stopDevice();
		redundancy.adjustRedundancyStatus();
		assertFalse(low.master || mid.master || high.master);
	}
}
