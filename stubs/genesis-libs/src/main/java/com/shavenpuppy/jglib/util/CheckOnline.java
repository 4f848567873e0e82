/*
 * Stand-in for jglib's CheckOnline (outside code no registry serves), written for 007_genesis:
 * true when a network interface other than loopback is up. Sends nothing.
 */
package com.shavenpuppy.jglib.util;

import java.net.NetworkInterface;
import java.util.Enumeration;

public class CheckOnline {

	private CheckOnline() {
	}

	public static boolean isOnline() {
		try {
			for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e != null && e.hasMoreElements();) {
				NetworkInterface ni = (NetworkInterface) e.nextElement();
				if (ni.isUp() && !ni.isLoopback()) {
					return true;
				}
			}
		} catch (Exception e) {
			// Treated as offline
		}
		return false;
	}
}
