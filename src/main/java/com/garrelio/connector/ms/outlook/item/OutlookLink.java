package com.garrelio.connector.ms.outlook.item;

import com.garrelio.connector.com.Dispatch;

/**
 * Wraps an Outlook Link object: an item linked to another Outlook item.
 */
public class OutlookLink {

	private Dispatch dispatch;

	public OutlookLink(Dispatch dispatch) {
		this.dispatch = dispatch;
	}
}
