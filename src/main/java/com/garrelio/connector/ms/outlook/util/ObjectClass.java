/*
 * Type-safe constants for the values an Outlook object's Class property reports, each read back
 * through getTypeValue. The constructor is private, so these are the only instances, and
 * AbstractType.equals matches two of them by class and value.
 */
package com.garrelio.connector.ms.outlook.util;

import com.garrelio.util.AbstractType;

/**
 * The value of an Outlook object's Class property (Outlook's OlObjectClass enumeration).
 */
public class ObjectClass extends AbstractType {

	/**
	 * The values are not contiguous; each constant must carry the exact number the enumeration
	 * assigns.
	 */
	public static final ObjectClass FOLDER = new ObjectClass(2);
	public static final ObjectClass APPOINTMENT = new ObjectClass(26);
	public static final ObjectClass EXPLORER = new ObjectClass(34);
	public static final ObjectClass INSPECTOR = new ObjectClass(35);
	public static final ObjectClass CONTACT = new ObjectClass(40);
	public static final ObjectClass DOCUMENT = new ObjectClass(41);
	public static final ObjectClass JOURNAL = new ObjectClass(42);
	public static final ObjectClass MAIL = new ObjectClass(43);
	public static final ObjectClass NOTE = new ObjectClass(44);
	public static final ObjectClass POST = new ObjectClass(45);
	public static final ObjectClass REPORT = new ObjectClass(46);
	public static final ObjectClass REMOTE = new ObjectClass(47);
	public static final ObjectClass TASK = new ObjectClass(48);
	public static final ObjectClass TASK_REQUEST = new ObjectClass(49);
	public static final ObjectClass TASK_REQUEST_UPDATE = new ObjectClass(50);
	public static final ObjectClass TASK_REQUEST_ACCEPT = new ObjectClass(51);
	public static final ObjectClass TASK_REQUEST_DECLINE = new ObjectClass(52);
	public static final ObjectClass MEETING_REQUEST = new ObjectClass(53);
	public static final ObjectClass DISTRIBUTION_LIST = new ObjectClass(69);

	private ObjectClass(long objectClass) {
		super(objectClass);
	}
}
