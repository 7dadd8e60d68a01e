/*
 * Maps task-response numbers 0 to 3 to four shared constants; getById converts a raw number and
 * each is-method compares an instance with one constant via AbstractType.equals.
 */
package com.garrelio.connector.ms.outlook.task;

import com.garrelio.util.AbstractType;

/**
 * Managed wrapper for the OlTaskResponse COM enumeration.
 *
 */
public class TaskResponseType extends AbstractType {
	
	/**
	 * The constructor is private, so only these constants exist for outside callers.
	 */
	public static final TaskResponseType SIMPLE = new TaskResponseType(0);
	public static final TaskResponseType ASSIGN = new TaskResponseType(1);
	public static final TaskResponseType ACCEPT = new TaskResponseType(2);
	public static final TaskResponseType DECLINE = new TaskResponseType(3);
	
	private TaskResponseType(long value) {
		super(value);
	}
	
	public static TaskResponseType getById(long value) {
		
		// A number with no constant, such as 4, falls through every branch and returns null.
		if (SIMPLE.getTypeValue() == value)
			return SIMPLE;
		else if (ASSIGN.getTypeValue() == value)
			return ASSIGN;
		else if (ACCEPT.getTypeValue() == value)
			return ACCEPT;
		else if (DECLINE.getTypeValue() == value)
			return DECLINE;
		else 
			return null;
	}
	
		public boolean isSimple() {
			return AbstractType.equals(this, SIMPLE);
		}
		
		public boolean isAssign() {
			return AbstractType.equals(this, ASSIGN);
		}
		
		public boolean isAccept() {
			return AbstractType.equals(this, ACCEPT);
		}
		
		public boolean isDecline() {
			return AbstractType.equals(this, DECLINE);
		}
	
}
