package com.garrelio.connector.ms.outlook.recurrence;

import com.garrelio.util.AbstractType;

/**
 * Indicates the period of time over which a recurring appointment repeats. 
 * Some properties of a {@link RecurrencePattern} are only valid for certain recurrence types.
 * 
 */
public class RecurrenceType extends AbstractType {
    /**
     * Identifies a daily recurring period. 
     */
    public static final RecurrenceType RECURS_DAILY = new RecurrenceType(0);
    
    /**
     * Identifies a weekly recurring period. 
     */
    public static final RecurrenceType RECURS_WEEKLY = new RecurrenceType(1);
    
    /**
     * Identifies a monthly recurring period. 
     */
    public static final RecurrenceType RECURS_MONTHLY = new RecurrenceType(2);
    
    /**
     * Identifies a monthly nth recurring period. 
     */
    public static final RecurrenceType RECURS_MONTH_NTH = new RecurrenceType(3);
    
    /**
     * Identifies a yearly recurring period. 
     */
    public static final RecurrenceType RECURS_YEARLY = new RecurrenceType(5);
    
    /**
     * Identifies an annual nth recurring period. 
     */
    public static final RecurrenceType RECURS_YEAR_NTH = new RecurrenceType(6);
    
    /**
     * Private so that the six constants above are the only instances.
     */
    private RecurrenceType(long value) {
        super(value);
    }
    
    /**
     * The values skip 4: they run 0 to 3, then 5 and 6. getById(4) and any other unlisted value
     * return null.
     */
    public static RecurrenceType getById(long value) {
        if (RECURS_DAILY.mTypeValue == value) {
            return RECURS_DAILY;
        } else if (RECURS_WEEKLY.mTypeValue == value) {
            return RECURS_WEEKLY;
        } else if (RECURS_MONTHLY.mTypeValue == value) {
            return RECURS_MONTHLY;
        } else if (RECURS_MONTH_NTH.mTypeValue == value) {
            return RECURS_MONTH_NTH;
        } else if (RECURS_YEARLY.mTypeValue == value) {
            return RECURS_YEARLY;
        } else if (RECURS_YEAR_NTH.mTypeValue == value) {
            return RECURS_YEAR_NTH;
        }
        
        return null;
    }
    
    /**
     * Each is-method tests this instance against one type only, so at most one of them is true for
     * any instance.
     */
    public boolean isRecursDaily() {
        return AbstractType.equals(this, RECURS_DAILY);
    }
    
    public boolean isRecursWeekly() {
        return AbstractType.equals(this, RECURS_WEEKLY);
    }
    
    public boolean isRecursMonthly() {
        return AbstractType.equals(this, RECURS_MONTHLY);
    }
    
    public boolean isRecursMonthNth() {
        return AbstractType.equals(this, RECURS_MONTH_NTH);
    }
    
    public boolean isRecursYearly() {
        return AbstractType.equals(this, RECURS_YEARLY);
    }
    
    public boolean isRecursYearNth() {
        return AbstractType.equals(this, RECURS_YEAR_NTH);
    }
}
