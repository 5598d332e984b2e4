/*
 * Keeps the set of devices in a redundancy ring and recomputes their status on demand.
 * adjustRedundancyStatus clears every master flag, gives all devices one shared ring health value,
 * then makes the started device with the lowest MAC address master. Failures during this are
 * printed to standard error, not thrown.
 */
package com.peldara.mxstudio.virtualdemo.scenario.controller;

import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_INTERFACE;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class RedundancyController {
	Set<VIRTUAL_DEVICE_INTERFACE> ringDevices;
	public RedundancyController(){
		ringDevices = new HashSet<VIRTUAL_DEVICE_INTERFACE>();
	}

	public boolean addDevice(VIRTUAL_DEVICE_INTERFACE device){
		// Duplicates are judged by the device's equals and hashCode; a repeat returns false and
		// leaves the set unchanged.
		if (ringDevices.contains(device))
			return false;
		ringDevices.add(device);
		return true;
	}

	public void adjustRedundancyStatus() throws RuntimeException{
		try {
			// Masters are cleared first so that if no started device exists and the election
			// throws, no device is left marked master.
			clearMasterStatus(ringDevices);
			setRingHealthToRingDevices(ringDevices, computeRingHealth(ringDevices));
			// the started device with the lowest MAC address becomes ring master
			getDeviceWithMinMacAddress(ringDevices).setRedundantMaster(true);			
			System.out.println("Current ring master: " + getDeviceWithMinMacAddress(ringDevices).getDeviceIP());
			
		}catch (Exception e){
			System.err.println("Cannot adjust redundancy status. "+e.getMessage());
		}
	}

	/**
	 * Returns false at the first device that is not started or reports an unhealthy ring; an empty
	 * set counts as healthy.
	 */
	public boolean computeRingHealth(Set<VIRTUAL_DEVICE_INTERFACE> ringDeviceSet){
		for(VIRTUAL_DEVICE_INTERFACE dev: ringDeviceSet){
			if (dev.isStarted()){
				if (!dev.computeRingHealthStatus()){
					return false;
				}
			}
			else{
				return false;
			}
		}
		return true;
	}

	public void clearMasterStatus(Set<VIRTUAL_DEVICE_INTERFACE> ringDeviceSet){
		for(VIRTUAL_DEVICE_INTERFACE dev: ringDeviceSet){
			dev.setRedundantMaster(false);
		}		
	}

	public void setRingHealthToRingDevices(Set<VIRTUAL_DEVICE_INTERFACE> ringDeviceSet, boolean isHealthy){
		for(VIRTUAL_DEVICE_INTERFACE dev: ringDeviceSet){
			dev.setRingHealth(isHealthy);
		}	
	}
	private VIRTUAL_DEVICE_INTERFACE getDeviceWithMinMacAddress(Collection<VIRTUAL_DEVICE_INTERFACE> deviceSet) throws RuntimeException, NumberFormatException{
		Long minMacAddress = Long.MAX_VALUE;
		VIRTUAL_DEVICE_INTERFACE deviceWithMinMac = null;
		for(VIRTUAL_DEVICE_INTERFACE dev: deviceSet){
			if (dev.isStarted()){
				// The MAC is read as one hex number, so 001122 gives 4386. A string with
				// separators throws NumberFormatException, which adjustRedundancyStatus catches.
				// On equal values the first device met in set order wins.
				Long deviceMacAddress = Long.parseLong(dev.getDeviceMac(),16);
				if (deviceMacAddress < minMacAddress){
					minMacAddress = deviceMacAddress;
					deviceWithMinMac = dev;
				}  
			}
		}		
		if (deviceWithMinMac == null){
			throw new RuntimeException("Can't retrieve device mac address.");
		}
		return deviceWithMinMac;
	}	
}
