package com.garrelio.connector.ms.outlook.item;

import com.garrelio.connector.com.Dispatch;

/**
 * Wraps an Outlook Conflict object: an item that conflicts with another Outlook item.
 */
public class Conflict {

	private Dispatch dispatch;

	public Conflict(Dispatch dispatch) {
		this.dispatch = dispatch;
	}
}
