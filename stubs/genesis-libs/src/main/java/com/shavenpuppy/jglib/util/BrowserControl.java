/*
 * Stand-in for jglib's BrowserControl (outside code no registry serves), written for 007_genesis:
 * opens a web page in the user's browser.
 */
package com.shavenpuppy.jglib.util;

import java.awt.Desktop;
import java.net.URI;

public class BrowserControl {

	private BrowserControl() {
	}

	/** @throws Exception if no browser could be started */
	public static void openURL(String url) throws Exception {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Desktop.getDesktop().browse(new URI(url));
			return;
		}
		Exception failure = null;
		for (String cmd : new String[] {"xdg-open", "sensible-browser"}) {
			try {
				Process p = new ProcessBuilder(cmd, url).start();
				if (p.waitFor() == 0) {
					return;
				}
				failure = new Exception(cmd + " exited with " + p.exitValue());
			} catch (Exception e) {
				failure = e;
			}
		}
		throw failure;
	}
}
