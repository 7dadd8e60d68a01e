/*
 * Opens an activated hyperlink through BrowserControl, using the fixed URL given at construction
 * if there is one, and otherwise the link's own URL.
 */
package com.raldario.fastsend.utils;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class EditorHyperlinkListener implements HyperlinkListener {
	private String url = null;
	public EditorHyperlinkListener(String url) {
		this.url = url;
	}
	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Hover enter and exit events are ignored.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			if (url == null) {
				BrowserControl.displayURL(e.getURL());
			}else {
				BrowserControl.displayURL(url);
			}
		}
	}
}
