package com.garrelio.connector.ms.outlook.item;

import com.garrelio.util.AbstractType;

/**
 * This class contains the types of items that can be contained in the
 * {@link OutlookItem} class.
 */
public class OutlookItemType extends AbstractType {

	/**
	 * Private Constructor, item types are taken from predefined list
	 * 
	 * @param aType
	 *            Type code for this type
	 */
	private OutlookItemType(long aType) {
		// Only this class can create instances, so the static constants below are the complete set
		// of item types; the code is kept by AbstractType.
		super(aType);
	}

	/**
	 * Resolve a type object from a type code (as obtained from
	 * {@link #getTypeValue()}.
	 * 
	 * @param aType
	 *            Type code to resolve
	 * 
	 * @return OutlookItemType object if valid, otherwise <code>null</code>
	 */
	public static OutlookItemType getById(long aType) {
		// Tests each known constant in turn. The codes are not contiguous (0 to 7, then 500 to
		// 504), so a code such as 8 or 499 falls through and yields null.
		if (MAIL.getTypeValue() == aType) {
			return MAIL;
		}
		if (APPOINTMENT.getTypeValue() == aType) {
			return APPOINTMENT;
		}
		if (CONTACT.getTypeValue() == aType) {
			return CONTACT;
		}
		if (TASK.getTypeValue() == aType) {
			return TASK;
		}
		if (JOURNAL.getTypeValue() == aType) {
			return JOURNAL;
		}
		if (NOTE.getTypeValue() == aType) {
			return NOTE;
		}
		if (POST.getTypeValue() == aType) {
			return POST;
		}
		if (DISTRIBUTION_LIST.getTypeValue() == aType) {
			return DISTRIBUTION_LIST;
		}
		if (MEETING.getTypeValue() == aType) {
			return MEETING;
		}
		if (DOCUMENT.getTypeValue() == aType) {
			return DOCUMENT;
		}
		if (REPORT.getTypeValue() == aType) {
			return REPORT;
		}
		if (TASK_REQUEST.getTypeValue() == aType) {
			return TASK_REQUEST;
		}
		// A new constant is only resolvable once it gets its own branch in this chain.
		if (REMOTE_ITEM.getTypeValue() == aType) {
			return REMOTE_ITEM;
		}

		// Unknown Type
		return null;
	}

	/**
	 * <code>true</code> if this item is of type {@link #MAIL}.
	 */
	public boolean isMail() {
		// Each is* method compares this instance with one constant using AbstractType's
		// two-argument equals.
		return equals(this, MAIL);
	}

	/**
	 * <code>true</code> if this item is of type {@link #APPOINTMENT}.
	 */
	public boolean isAppointment() {
		return equals(this, APPOINTMENT);
	}

	/**
	 * <code>true</code> if this item is of type {@link #CONTACT}.
	 */
	public boolean isContact() {
		return equals(this, CONTACT);
	}

	/**
	 * <code>true</code> if this item is of type {@link #TASK}.
	 */
	public boolean isTask() {
		return equals(this, TASK);
	}

	/**
	 * <code>true</code> if this item is of type {@link #JOURNAL}.
	 */
	public boolean isJournal() {
		return equals(this, JOURNAL);
	}

	/**
	 * <code>true</code> if this item is of type {@link #NOTE}.
	 */
	public boolean isNote() {
		return equals(this, NOTE);
	}

	/**
	 * <code>true</code> if this item is of type {@link #POST}.
	 */
	public boolean isPost() {
		return equals(this, POST);
	}

	/**
	 * <code>true</code> if this item is of type {@link #DISTRIBUTION_LIST}.
	 */
	public boolean isDistributionList() {
		return equals(this, DISTRIBUTION_LIST);
	}

	/**
	 * <code>true</code> if this item is of type {@link #MEETING}.
	 */
	public boolean isMeeting() {
		return equals(this, MEETING);
	}

	/**
	 * <code>true</code> if this item is of type {@link #DOCUMENT}.
	 */
	public boolean isDocument() {
		return equals(this, DOCUMENT);
	}

	/**
	 * <code>true</code> if this item is of type {@link #REPORT}.
	 */
	public boolean isReport() {
		return equals(this, REPORT);
	}

	/**
	 * <code>true</code> if this item is of type {@link #TASK_REQUEST}.
	 */
	public boolean isTaskRequest() {
		return equals(this, TASK_REQUEST);
	}

	/**
	 * <code>true</code> if this item is of type {@link #REMOTE_ITEM}.
	 */
	public boolean isRemoteItem() {
		return equals(this, REMOTE_ITEM);
	}

	/**
	 * An unknown item - not one of those in this list.<br>
	 * <br>
	 * Type code is <code>-1</code>; but there is no actual type for this
	 * item.
	 */
	public static final OutlookItemType UNKNOWN = new OutlookItemType(-1);

	/**
	 * Outlook MailItem object<br>
	 * <br>
	 * Type code is <code>0</code>
	 */
	public static final OutlookItemType MAIL = new OutlookItemType(0);

	/**
	 * Outlook AppointmentItem object<br>
	 * <br>
	 * Type code is <code>1</code>
	 * 
	 */
	public static final OutlookItemType APPOINTMENT = new OutlookItemType(1);

	/**
	 * Outlook ContactItem object<br>
	 * <br>
	 * Type code is <code>2</code>
	 */
	public static final OutlookItemType CONTACT = new OutlookItemType(2);

	/**
	 * Outlook TaskItem object<br>
	 * <br>
	 * Type code is <code>3</code>
	 */
	public static final OutlookItemType TASK = new OutlookItemType(3);

	/**
	 * Outlook JournalItem object<br>
	 * <br>
	 * Type code is <code>4</code>
	 */
	public static final OutlookItemType JOURNAL = new OutlookItemType(4);

	/**
	 * Outlook NoteItem object<br>
	 * <br>
	 * Type code is <code>5</code>
	 */
	public static final OutlookItemType NOTE = new OutlookItemType(5);

	/**
	 * Outlook Posted Item object<br>
	 * <br>
	 * Type code is <code>6</code>
	 */
	public static final OutlookItemType POST = new OutlookItemType(6);

	/**
	 * Outlook DistribList object<br>
	 * <br>
	 * Type code is <code>7</code>
	 */
	public static final OutlookItemType DISTRIBUTION_LIST = new OutlookItemType(
			7);

	/**
	 * Outlook MeetingItem object<br>
	 * <br>
	 * Type code is <code>500</code>
	 */
	public static final OutlookItemType MEETING = new OutlookItemType(500);

	/**
	 * Outlook DocumentItem object<br>
	 * <br>
	 * Type code is <code>501</code>
	 * 
	 */
	public static final OutlookItemType DOCUMENT = new OutlookItemType(501);

	/**
	 * Outlook Report object item object<br>
	 * <br>
	 * Type code is <code>502</code>
	 */
	public static final OutlookItemType REPORT = new OutlookItemType(502);

	/**
	 * Outlook TaskRequest object item object<br>
	 * <br>
	 * Type code is <code>503</code>
	 */
	public static final OutlookItemType TASK_REQUEST = new OutlookItemType(503);

	/**
	 * Outlook RemoteItem item object<br>
	 * <br>
	 * Type code is <code>504</code>
	 */
	public static final OutlookItemType REMOTE_ITEM = new OutlookItemType(504);
}
