/*
 * Meeting status constants with the non-contiguous ids 0, 1, 3 and 5, built only through the
 * private constructor. getById tests each constant in turn and returns null for ids in the gaps or
 * beyond them, so getById(2) and getById(4) both give null.
 */
package com.garrelio.connector.ms.outlook.meeting;

import com.garrelio.util.AbstractType;

public class MeetingStatus extends AbstractType {

	public static final MeetingStatus NON_MEETING = new MeetingStatus(0);
	public static final MeetingStatus MEETING = new MeetingStatus(1);
	public static final MeetingStatus MEETING_RECEIVED = new MeetingStatus(3);
	public static final MeetingStatus MEETING_CANCELED = new MeetingStatus(5);

	private MeetingStatus(long typeValue) {
		super(typeValue);
	}

	public static MeetingStatus getById(long id) {
		if (NON_MEETING.mTypeValue == id)
			return NON_MEETING;
		if (MEETING.mTypeValue == id)
			return MEETING;
		if (MEETING_RECEIVED.mTypeValue == id)
			return MEETING_RECEIVED;
		if (MEETING_CANCELED.mTypeValue == id)
			return MEETING_CANCELED;

		return null;
	}

	public boolean isNonMeeting() {
		// The two-argument equals call here is the inherited static AbstractType.equals comparing
		// this with a constant.
		return equals(this, NON_MEETING);
	}

	public boolean isMeeting() {
		return equals(this, MEETING);
	}

	public boolean isMeetingReceived() {
		return equals(this, MEETING_RECEIVED);
	}

	public boolean isMeetingCanceled() {
		return equals(this, MEETING_CANCELED);
	}
}
