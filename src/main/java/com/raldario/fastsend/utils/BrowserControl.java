/*
 * Tries the AWT Desktop browse action first, else runs the platform's usual URL opener chosen from
 * os.name.
 */
package com.raldario.fastsend.utils;

import com.raldario.fastsend.MainFastSend;

import java.awt.Desktop;
import java.net.URI;
import java.net.URL;

/**
 * Opens a page in the system web browser. Failures are logged, not thrown.
 */
public class BrowserControl {

	public static void displayURL(URL url) {
		displayURL(url.toString());
	}

	public static void displayURL(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				// A malformed URL string makes new URI throw, which the catch below only logs.
				Desktop.getDesktop().browse(new URI(url));
				return;
			}
			String os = System.getProperty("os.name").toLowerCase();
			String[] command;
			if (os.startsWith("windows")) {
				command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
			} else if (os.startsWith("mac")) {
				command = new String[] { "open", url };
			} else {
				command = new String[] { "xdg-open", url };
			}
			// exec starts the opener without waiting, so a browser that fails after launching goes
			// unnoticed here.
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			MainFastSend.getLog().error("Could not open the browser for " + url, e);
		}
	}
}
