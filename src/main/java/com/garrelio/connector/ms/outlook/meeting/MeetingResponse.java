/*
 * Meeting response constants with ids 2, 3 and 4; nothing is defined for 0 or 1. getById walks the
 * three constants and returns null for any other id, so getById(1) yields null.
 */
package com.garrelio.connector.ms.outlook.meeting;

import com.garrelio.util.AbstractType;

public class MeetingResponse extends AbstractType {

	public static final MeetingResponse TENTATIVE = new MeetingResponse(2);
	public static final MeetingResponse ACCEPTED = new MeetingResponse(3);
	public static final MeetingResponse DECLINED = new MeetingResponse(4);

	private MeetingResponse(long typeValue) {
		super(typeValue);
	}

	public static MeetingResponse getById(long id) {
		if (TENTATIVE.mTypeValue == id)
			return TENTATIVE;
		if (ACCEPTED.mTypeValue == id)
			return ACCEPTED;
		if (DECLINED.mTypeValue == id)
			return DECLINED;

		return null;
	}

	public boolean isTentative() {
		// equals with two arguments resolves to the inherited static AbstractType.equals, not the
		// one-argument Object.equals.
		return equals(this, TENTATIVE);
	}

	public boolean isAccepted() {
		return equals(this, ACCEPTED);
	}
	public boolean isDeclined() { 
		return equals(this, DECLINED);
	}
}
