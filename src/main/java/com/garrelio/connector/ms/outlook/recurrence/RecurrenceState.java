package com.garrelio.connector.ms.outlook.recurrence;

import com.garrelio.util.AbstractType;

/**
 * Specifies the recurrence state of the appointment item
 * 
 */
public class RecurrenceState extends AbstractType {
    /**
     * The appointment item is not part of a recurring series.
     */
    public static final RecurrenceState NOT_RECURRING = new RecurrenceState(0);
    
    /**
     * The appointment item is the master of a recurring series of appointment items. 
     */
    public static final RecurrenceState MASTER = new RecurrenceState(1);
   
    /**
     * The appointment item is an occurrence of a recurring series of appointment items.
     */
    public static final RecurrenceState OCCURRENCE = new RecurrenceState(2);
    
    /**
     * The appointment item is an exception occurrence of a recurring series of appointment items.
     */
    public static final RecurrenceState EXCEPTION = new RecurrenceState(3);
    
    /**
     * Private so that the four constants above are the only instances.
     */
    private RecurrenceState(long value) {
        super(value);
    }
    
    /**
     * Values 0 to 3 map to NOT_RECURRING, MASTER, OCCURRENCE and EXCEPTION in that order. Any
     * other value returns null.
     */
    public static RecurrenceState getById(long value) {
        if (NOT_RECURRING.mTypeValue == value) {
            return NOT_RECURRING;
        } else if (MASTER.mTypeValue == value) {
            return MASTER;
        } else if (OCCURRENCE.mTypeValue == value) {
            return OCCURRENCE;
        } else if (EXCEPTION.mTypeValue == value) {
            return EXCEPTION;
        }
        
        return null;
    }
    
    /**
     * Callers should check a null from getById before using these tests, since a null state has no
     * methods to call.
     */
    public boolean isNotRecurring() {
        return AbstractType.equals(this, NOT_RECURRING);
    }
    
    public boolean isMaster() {
        return AbstractType.equals(this, MASTER);
    }
    
    public boolean isOccurrence() {
        return AbstractType.equals(this, OCCURRENCE);
    }
    
    public boolean isException() {
        return AbstractType.equals(this, EXCEPTION);
    }
}
