/*
 * Test double for a virtual device: each call only stores its effect in public fields that tests
 * read directly. The nested factory registers every created device by IP, so a test can find the
 * device behind a scenario item. As the interface requires, isStarted reports false while the
 * device is hidden, even after startDevice.
 */
package com.peldara.mxstudio.virtualdemo.scenario;

import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_FACTORY;
import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_INTERFACE;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// Test device that records what the controller sets
public class RecordingDevice implements VIRTUAL_DEVICE_INTERFACE {
	// Keeps every device it creates by IP
	public static class Factory implements VIRTUAL_DEVICE_FACTORY {
		/**
		 * A second device created at the same IP replaces the first entry.
		 */
		public final Map<String, RecordingDevice> byIp = new ConcurrentHashMap<>();

		@Override
		public VIRTUAL_DEVICE_INTERFACE createDevice(String ip, int port, String sysObjID, String model, String mac) {
			// Only ip and mac are kept; port, sysObjID and model are dropped.
			RecordingDevice device = new RecordingDevice(ip, mac);
			byIp.put(ip, device);
			return device;
		}
	}

	public final String ip;
	public final String mac;
	/**
	 * powerOn starts true; the other flags stay false until the controller sets them.
	 */
	public boolean started, hidden, powerOn = true, ringHealth, master;
	public final Set<Integer> downPorts = new HashSet<>();
	public final Map<Integer, String> neighbours = new HashMap<>();
	public final Map<Integer, Double> usage = new HashMap<>();

	public RecordingDevice(String ip, String mac) {
		this.ip = ip;
		this.mac = mac;
	}

	public void startDevice() { started = true; }
	public void stopDevice() { started = false; }
	public boolean isStarted() { return started && !hidden; }
	public void hideDevice() { hidden = true; }
	public void unhideDevice() { hidden = false; }
	public void setPowerOn() { powerOn = true; }
	public void setPowerOff() { powerOn = false; }
	public String getDeviceIP() { return ip; }
	public String getDeviceMac() { return mac; }
	/**
	 * Stored as MAC:port, so connectTo(2, "00AA00000002", 1) maps port 2 to "00AA00000002:1", the
	 * value ScenarioViewTest checks.
	 */
	public void connectTo(int port, String neighbourMac, int neighbourPort) { neighbours.put(port, neighbourMac + ":" + neighbourPort); }
	/**
	 * Only the local port is used to remove the entry.
	 */
	public void disconnectFrom(int port, String neighbourMac, int neighbourPort) { neighbours.remove(port); }
	public void setPortUp(int port) { downPorts.remove(port); }
	public void setPortDown(int port) { downPorts.add(port); }
	public void setPortUsage(int port, double portUsage) { usage.put(port, portUsage); }
	/**
	 * Reports healthy exactly while no port is down, so one setPortDown makes it false until
	 * setPortUp for that same port.
	 */
	public boolean computeRingHealthStatus() { return downPorts.isEmpty(); }
	public void setRingHealth(boolean isHealthy) { ringHealth = isHealthy; }
	public void setRedundantMaster(boolean isMaster) { master = isMaster; }
}
