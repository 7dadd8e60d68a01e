package com.garrelio.connector.ms.outlook.addressentry;

import com.garrelio.connector.com.Dispatch;

/**
 * Wraps an Outlook AddressList object: one address book.
 */
public class AddressList {

	private Dispatch dispatch;

	public AddressList(Dispatch dispatch) {
		this.dispatch = dispatch;
	}
}
