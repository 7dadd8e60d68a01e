package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.Dispatch;

/**
 * Wraps the Outlook OutlookBarStorage object: the contents of an Outlook bar pane.
 */
public class OutlookBarStorage {

	private Dispatch dispatch;

	public OutlookBarStorage(Dispatch dispatch) {
		this.dispatch = dispatch;
	}
}
