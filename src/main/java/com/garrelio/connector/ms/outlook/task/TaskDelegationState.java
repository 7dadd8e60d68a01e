/*
 * Maps delegation-state numbers to four shared constants: getById turns a raw number into its
 * constant, and each is-method tests an instance against one constant through AbstractType.equals.
 */
package com.garrelio.connector.ms.outlook.task;

import com.garrelio.util.AbstractType;

/**
 * Managed wrapper for the OlTaskDelegationState COM enumeration.
 *
 */
public class TaskDelegationState extends AbstractType {
	
	/**
	 * The private constructor leaves these four constants, numbered 0 to 3, as the only instances
	 * outside code can obtain.
	 */
	public static final TaskDelegationState NOT_DELEGATED = new TaskDelegationState(0);
	public static final TaskDelegationState UNKNOWN = new TaskDelegationState(1);
	public static final TaskDelegationState ACCEPTED = new TaskDelegationState(2);
	public static final TaskDelegationState DECLINED = new TaskDelegationState(3);
	
	private TaskDelegationState(long value) {
		super(value);
	}

	public static TaskDelegationState getById(long value) {

		// Unmatched numbers such as 4 or -1 yield null, so callers must check before calling an
		// is-method.
		if (NOT_DELEGATED.getTypeValue() == value)
			return NOT_DELEGATED;
		else if (UNKNOWN.getTypeValue() == value)
			return UNKNOWN;
		else if (ACCEPTED.getTypeValue() == value)
			return ACCEPTED;
		else if (DECLINED.getTypeValue() == value)
			return DECLINED;
		else
			return null;
	}
	
	
		public boolean isNotDelegated() {
			return AbstractType.equals(this, NOT_DELEGATED);
		}
		
		public boolean isUnknown() {
			return AbstractType.equals(this, UNKNOWN);
		}
		
		public boolean isAccepted() {
			return AbstractType.equals(this, ACCEPTED);
		}
		
		public boolean isDeclined() {
			return AbstractType.equals(this, DECLINED);
		}
		
}
