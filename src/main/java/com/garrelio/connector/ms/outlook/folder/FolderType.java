package com.garrelio.connector.ms.outlook.folder;

import com.garrelio.util.AbstractType;

/**
 * Specifies the default folder class.
 * 
 */
public class FolderType extends AbstractType {

	/**
	 * Ids are not contiguous. 7, 8, 0x0E, 0x0F and 0x11 have no constant, and getById returns null
	 * for them.
	 */
	public static final FolderType DELETED_ITEMS = new FolderType(0x03);
	public static final FolderType OUTBOX = new FolderType(0x04);
	public static final FolderType SENT_MAIL = new FolderType(0x05);
	public static final FolderType INBOX = new FolderType(0x06);
	public static final FolderType CALENDAR = new FolderType(0x09);
	public static final FolderType CONTACTS = new FolderType(0x0A);
	public static final FolderType JOURNAL = new FolderType(0x0B);
	public static final FolderType NOTES = new FolderType(0x0C);
	public static final FolderType TASKS = new FolderType(0x0D);
	public static final FolderType DRAFTS = new FolderType(0x10);
	public static final FolderType ALL_PUBLIC_FOLDERS = new FolderType(0x12);
	public static final FolderType CONFLICTS = new FolderType(0x13);
	public static final FolderType SYNC_ISSUES = new FolderType(0x14);
	public static final FolderType LOCAL_FAILURES = new FolderType(0x15);
	public static final FolderType SERVER_FAILURES = new FolderType(0x16);
	public static final FolderType JUNK = new FolderType(0x17);

	private FolderType(long folderType) {
		super(folderType);
	}

	/**
	 * This is a linear lookup over every constant. A constant added above needs its own branch
	 * here too, or getById returns null for its id. Each id is distinct, so branch order does not
	 * change the result. For example, getById(0x0A) returns CONTACTS and getById(0x11) returns
	 * null.
	 */
	public static FolderType getById(long id) {
		if (DELETED_ITEMS.mTypeValue == id) {
			return DELETED_ITEMS;
		} else if (OUTBOX.mTypeValue == id) {
			return OUTBOX;
		} else if (SENT_MAIL.mTypeValue == id) {
			return SENT_MAIL;
		} else if (INBOX.mTypeValue == id) {
			return INBOX;
		} else if (CALENDAR.mTypeValue == id) {
			return CALENDAR;
		} else if (CONTACTS.mTypeValue == id) {
			return CONTACTS;
		} else if (JOURNAL.mTypeValue == id) {
			return JOURNAL;
		} else if (NOTES.mTypeValue == id) {
			return NOTES;
		} else if (TASKS.mTypeValue == id) {
			return TASKS;
		} else if (DRAFTS.mTypeValue == id) {
			return DRAFTS;
		} else if (ALL_PUBLIC_FOLDERS.mTypeValue == id) {
			return ALL_PUBLIC_FOLDERS;
		} else if (CONFLICTS.mTypeValue == id) {
			return CONFLICTS;
		} else if (SYNC_ISSUES.mTypeValue == id) {
			return SYNC_ISSUES;
		} else if (LOCAL_FAILURES.mTypeValue == id) {
			return LOCAL_FAILURES;
		} else if (SERVER_FAILURES.mTypeValue == id) {
			return SERVER_FAILURES;
		} else if (JUNK.mTypeValue == id) {
			return JUNK;
		} else {
			return null;
		}
	}


	/**
	 * Returns true if this type is DELETED_ITEMS
	 */
	public boolean isDeletedItems() {
		// A value obtained from getById may be null, so callers must check it before calling any
		// of these is* methods.
		return AbstractType.equals(this, DELETED_ITEMS);
	}

	/**
	 * Returns true if this type is OUTBOX
	 */
	public boolean isOutbox() {
		return AbstractType.equals(this, OUTBOX);
	}

	/**
	 * Returns true if this type is SENT_MAIL
	 */
	public boolean isSentMail() {
		return AbstractType.equals(this, SENT_MAIL);
	}

	/**
	 * Returns true if this type is INBOX
	 */
	public boolean isInbox() {
		return AbstractType.equals(this, INBOX);
	}

	/**
	 * Returns true if this type is CALENDAR
	 */
	public boolean isCalendar() {
		return AbstractType.equals(this, CALENDAR);
	}

	/**
	 * Returns true if this type is CONTACTS
	 */
	public boolean isContacts() {
		return AbstractType.equals(this, CONTACTS);
	}

	/**
	 * Returns true if this type is JOURNAL
	 */
	public boolean isJournal() {
		return AbstractType.equals(this, JOURNAL);
	}

	/**
	 * Returns true if this type is NOTES
	 */
	public boolean isNotes() {
		return AbstractType.equals(this, NOTES);
	}

	/**
	 * Returns true if this type is TASKS
	 */
	public boolean isTasks() {
		return AbstractType.equals(this, TASKS);
	}

	/**
	 * Returns true if this type is DRAFTS
	 */
	public boolean isDrafts() {
		return AbstractType.equals(this, DRAFTS);
	}

	/**
	 * Returns true if this type is ALL_PUBLIC_FOLDERS
	 */
	public boolean isAllPublicFolders() {
		return AbstractType.equals(this, ALL_PUBLIC_FOLDERS);
	}

	/**
	 * Returns true if this type is CONFLICTS
	 */
	public boolean isConflicts() {
		return AbstractType.equals(this, CONFLICTS);
	}

	/**
	 * Returns true if this type is SYNC_ISSUES
	 */
	public boolean isSyncIssues() {
		return AbstractType.equals(this, SYNC_ISSUES);
	}

	/**
	 * Returns true if this type is LOCAL_FAILURES
	 */
	public boolean isLocalFailures() {
		return AbstractType.equals(this, LOCAL_FAILURES);
	}

	/**
	 * Returns true if this type is SERVER_FAILURES
	 */
	public boolean isServerFailures() {
		return AbstractType.equals(this, SERVER_FAILURES);
	}

	/**
	 * Returns true if this type is JUNK
	 */
	public boolean isJunk() {
		return AbstractType.equals(this, JUNK);
	}
}
