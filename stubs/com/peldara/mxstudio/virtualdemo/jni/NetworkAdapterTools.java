// Stand-in for the native library that adds an address to this machine's network adapter. It
// adds nothing: it accepts an address that this machine already has and refuses any other.
package com.peldara.mxstudio.virtualdemo.jni;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;

public class NetworkAdapterTools {
	private static final NetworkAdapterTools instance = new NetworkAdapterTools();

	public static NetworkAdapterTools getInstance() {
		return instance;
	}

	// Returns 0 for a loopback address or one that an interface holds, -1 otherwise
	public int addNetworkInterface(String ip) {
		try {
			InetAddress address = InetAddress.getByName(ip);
			if (address.isLoopbackAddress() || NetworkInterface.getByInetAddress(address) != null) {
				return 0;
			}
		} catch (IOException e) {
		}
		return -1;
	}
}
