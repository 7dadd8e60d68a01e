package com.garrelio.connector.ms.outlook.item;

import com.garrelio.connector.com.Dispatch;

/**
 * An Outlook item of a class that no specific wrapper handles.
 */
public class DefaultOutlookItem extends OutlookItem {

	public DefaultOutlookItem(Dispatch dispatch) {
		super(dispatch);
	}

	public OutlookItemType getType() {
		return OutlookItemType.UNKNOWN;
	}

	protected OutlookItem createInstance(Dispatch dispatch) {
		return new DefaultOutlookItem(dispatch);
	}
}
