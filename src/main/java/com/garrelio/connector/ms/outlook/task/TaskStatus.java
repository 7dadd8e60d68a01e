/*
 * Maps task-status numbers 0 to 4 to five shared constants; getById resolves a raw number to its
 * constant and each is-method checks an instance against one constant through AbstractType.equals.
 */
package com.garrelio.connector.ms.outlook.task;

import com.garrelio.util.AbstractType;

/**
 * Managed wrapper for the OlTaskStatus COM enumeration.
 *
 */
public class TaskStatus extends AbstractType {
	
	/**
	 * The numbers run 0 to 4 with no gaps; adding a status means adding a constant here, a branch
	 * in getById and an is-method.
	 */
	public static final TaskStatus NOT_STARTED = new TaskStatus(0);
	public static final TaskStatus IN_PROGRESS = new TaskStatus(1);
	public static final TaskStatus COMPLETE = new TaskStatus(2);
	public static final TaskStatus WAITING = new TaskStatus(3);
	public static final TaskStatus DEFERRED = new TaskStatus(4);
		
	private TaskStatus(long value) {
		super(value);
	}
	
	public static TaskStatus getById(long value) {
		
		// Values outside 0 to 4, such as 5, return null.
		if(NOT_STARTED.getTypeValue() == value)
			return NOT_STARTED;
		else if (IN_PROGRESS.getTypeValue() == value)
			return IN_PROGRESS;
		else if (COMPLETE.getTypeValue() == value)
			return COMPLETE;
		else if (WAITING.getTypeValue() == value)
			return WAITING;
		else if (DEFERRED.getTypeValue() == value)
			return DEFERRED;
		else
			return null;
		
	}
	
		public boolean isNotStarted() {
			return AbstractType.equals(this, NOT_STARTED);
		}
		
		public boolean isInProgress() {
			return AbstractType.equals(this, IN_PROGRESS);
		}
		
		public boolean isComplete() {
			return AbstractType.equals(this, COMPLETE);
		}
		
		public boolean isWaiting() {
			return AbstractType.equals(this, WAITING);
		}
		
		public boolean isDeferred() {
			return AbstractType.equals(this, DEFERRED);
		}
}
