package com.peldara.mxstudio.virtualdemo.interfaces.tools;

import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;
import com.peldara.mxstudio.virtualdemo.scenario.object.VO_Device;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * An IP can be used when the device's port can be bound there: the address is this machine's and
 * nothing holds the port.
 */
public class IPAvailabilityChecker {
	// Port that the controller gives every device
	private static final int DEVICE_PORT = 161;

	/**
	 * The first device that cannot bind ends the check with false. An empty array counts as
	 * available.
	 */
	public boolean checkIPAvailability(VIRTUAL_OBJECT[] scenarioItems) {
		for (VIRTUAL_OBJECT obj : scenarioItems) {
			if (obj instanceof VO_Device && !isAvailable(((VO_Device) obj).getIp())) {
				return false;
			}
		}
		return true;
	}

	private boolean isAvailable(String ip) {
		// A null IP throws IllegalArgumentException and a bind that fails throws IOException; both
		// count as unavailable. The socket closes at once.
		try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(ip, DEVICE_PORT))) {
			return true;
		} catch (IOException | IllegalArgumentException e) {
			return false;
		}
	}
}
