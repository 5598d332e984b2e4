/*
 * Prints each stage of loading a scenario to standard output through one shared instance, which
 * callers reach with getInstance. informIP reports every device item's ID with the IP it was given
 * and skips links and other items.
 */
package com.peldara.mxstudio.mxview;

import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;
import com.peldara.mxstudio.virtualdemo.scenario.object.VO_Device;

/**
 * Tells the user each stage of loading a scenario.
 */
public class MXviewInform {
	private static final MXviewInform instance = new MXviewInform();

	/**
	 * Private, so code outside the class can only use the instance that getInstance returns.
	 */
	private MXviewInform() {
	}

	public static MXviewInform getInstance() {
		return instance;
	}

	public void informScanningIP() {
		System.out.println("Scanning IP addresses for the virtual devices");
	}

	/**
	 * Items that are not VO_Device are skipped. A null array throws NullPointerException from the
	 * loop.
	 */
	public void informIP(VIRTUAL_OBJECT[] scenarioItems) {
		for (VIRTUAL_OBJECT obj : scenarioItems) {
			if (obj instanceof VO_Device) {
				System.out.println(obj.getId() + " gets IP " + ((VO_Device) obj).getIp());
			}
		}
	}

	public void informInitInterfaces() {
		System.out.println("Initializing network interfaces of the virtual devices");
	}
}
