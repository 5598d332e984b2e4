// Stand-in for a virtual device of the engine that runs them. It answers no network request: it
// keeps the state that each call sets and prints each change, prefixed with the device's IP.
package com.peldara.mxstudio.virtualdemo.device;

import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_INTERFACE;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VirtualDevice implements VIRTUAL_DEVICE_INTERFACE {
	private final String ip;
	private final String mac;
	private boolean started = false;
	private boolean hidden = false;
	private boolean powerOn = true;
	private boolean ringHealth = true;
	private boolean redundantMaster = false;
	// port -> "neighbour MAC:neighbour port"
	private final Map<Integer, String> neighbours = new HashMap<>();
	private final Set<Integer> downPorts = new HashSet<>();
	private final Map<Integer, Double> portUsage = new HashMap<>();

	public VirtualDevice(String ip, String mac) {
		this.ip = ip;
		this.mac = mac;
	}

	private void print(String change) {
		System.out.println(ip + " " + change);
	}

	@Override
	public void startDevice() {
		started = true;
		print("started");
	}

	@Override
	public void stopDevice() {
		started = false;
		print("stopped");
	}

	// A hidden device does not run until it is unhidden
	@Override
	public boolean isStarted() {
		return started && !hidden;
	}

	@Override
	public void hideDevice() {
		hidden = true;
		print("hidden");
	}

	@Override
	public void unhideDevice() {
		hidden = false;
		print("unhidden");
	}

	@Override
	public void setPowerOn() {
		powerOn = true;
		print("power on");
	}

	@Override
	public void setPowerOff() {
		powerOn = false;
		print("power off");
	}

	@Override
	public String getDeviceIP() {
		return ip;
	}

	@Override
	public String getDeviceMac() {
		return mac;
	}

	@Override
	public void connectTo(int port, String neighbourMac, int neighbourPort) {
		neighbours.put(port, neighbourMac + ":" + neighbourPort);
		print("port " + port + " connected to " + neighbours.get(port));
	}

	@Override
	public void disconnectFrom(int port, String neighbourMac, int neighbourPort) {
		neighbours.remove(port);
		print("port " + port + " disconnected from " + neighbourMac + ":" + neighbourPort);
	}

	@Override
	public void setPortUp(int port) {
		downPorts.remove(port);
		print("port " + port + " up");
	}

	@Override
	public void setPortDown(int port) {
		downPorts.add(port);
		print("port " + port + " down");
	}

	@Override
	public void setPortUsage(int port, double usage) {
		portUsage.put(port, usage);
		print("port " + port + " usage " + usage);
	}

	// Healthy while none of the device's ports is down
	@Override
	public boolean computeRingHealthStatus() {
		return downPorts.isEmpty();
	}

	@Override
	public void setRingHealth(boolean isHealthy) {
		ringHealth = isHealthy;
		print("ring health " + (ringHealth ? "good" : "broken"));
	}

	@Override
	public void setRedundantMaster(boolean isMaster) {
		redundantMaster = isMaster;
		print(redundantMaster ? "ring master" : "not ring master");
	}
}
