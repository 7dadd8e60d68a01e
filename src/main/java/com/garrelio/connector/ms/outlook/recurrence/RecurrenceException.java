package com.garrelio.connector.ms.outlook.recurrence;

import com.garrelio.connector.com.Dispatch;

/**
 * Wraps an Outlook Exception object: one changed or deleted occurrence of a recurring appointment.
 */
public class RecurrenceException {

	private Dispatch dispatch;

	public RecurrenceException(Dispatch dispatch) {
		this.dispatch = dispatch;
	}
}
