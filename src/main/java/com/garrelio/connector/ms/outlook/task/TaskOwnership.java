/*
 * Maps ownership numbers 0 to 2 to three shared constants; getById converts a raw number and the
 * is-methods compare an instance with one constant through AbstractType.equals.
 */
package com.garrelio.connector.ms.outlook.task;

import com.garrelio.util.AbstractType;

/**
 * Managed wrapper for the OlTaskOwnership COM enumeration.
 *
 */
public class TaskOwnership extends AbstractType {
	
	public static final TaskOwnership NEW_TASK = new TaskOwnership(0);
	public static final TaskOwnership DELEGATED_TASK = new TaskOwnership(1);
	public static final TaskOwnership OWN_TASK = new TaskOwnership(2);
	
	private TaskOwnership(long value) {
		super(value);
	}
	
	public static TaskOwnership getById(long value) {
		
		// Branches test distinct numbers, so their order is irrelevant; a number outside 0 to 2,
		// such as 3, returns null.
		if (NEW_TASK.getTypeValue() == value)
			return NEW_TASK;
		else if (DELEGATED_TASK.getTypeValue() == value)
			return DELEGATED_TASK;
		else if (OWN_TASK.getTypeValue() == value)
			return OWN_TASK;
		else  
			return null;
	}
	
	
	public boolean isNewTask() {
		return AbstractType.equals(this, NEW_TASK);
	}
	
	public boolean isDelegatedTask() {
		return AbstractType.equals(this, DELEGATED_TASK);
	}
	
	public boolean isOwnTask() {
		return AbstractType.equals(this, OWN_TASK);
	}
}
