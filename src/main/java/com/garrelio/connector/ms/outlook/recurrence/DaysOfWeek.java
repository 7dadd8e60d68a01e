package com.garrelio.connector.ms.outlook.recurrence;

import com.garrelio.util.AbstractType;

/**
 * The DaysOfWeek enumeration is used to indicate on which days of the week a recurring item occurs.
 * The values are bit flags that can be combined into a day-of-week mask.
 */
public class DaysOfWeek extends AbstractType {
    /**
     * Sunday (2^0).
     */
    public static final DaysOfWeek SUNDAY = new DaysOfWeek(1);
    
    /**
     * Monday (2^1).
     */
    public static final DaysOfWeek MONDAY = new DaysOfWeek(2);
    
    /**
     * Tuesday (2^2).
     */
    public static final DaysOfWeek TUESDAY = new DaysOfWeek(4);
    
    /**
     * Wednesday (2^3).
     */
    public static final DaysOfWeek WEDNESDAY = new DaysOfWeek(8);
    
    /**
     * Thursday (2^4).
     */
    public static final DaysOfWeek THURSDAY = new DaysOfWeek(16);
    
    /**
     * Friday (2^5).
     */
    public static final DaysOfWeek FRIDAY = new DaysOfWeek(32);
    
    /**
     * Saturday (2^6).
     */
    public static final DaysOfWeek SATURDAY = new DaysOfWeek(64);
    
    /**
     * Private so that the seven constants above are the only instances, which the is-methods
     * compare against.
     */
    private DaysOfWeek(long value) 
    {
        super(value);
    }
    
    /**
     * Maps a single day flag back to its constant. A combined mask such as 3 (Sunday and Monday)
     * does not equal any one constant, so it returns null, as does 0.
     */
    public static DaysOfWeek getById(long value) {
        if (SUNDAY.mTypeValue == value) {
            return SUNDAY;
        } else if (MONDAY.mTypeValue == value) {
            return MONDAY;
        } else if (TUESDAY.mTypeValue == value) {
            return TUESDAY;
        } else if (WEDNESDAY.mTypeValue == value) {
            return WEDNESDAY;
        } else if (THURSDAY.mTypeValue == value) {
            return THURSDAY;
        } else if (FRIDAY.mTypeValue == value) {
            return FRIDAY;
        } else if (SATURDAY.mTypeValue == value) {
            return SATURDAY;
        }

        return null;
    }
    
    /**
     * @return <code>true</code> if this instance is set to <code>sunday</code>.
     */
    public boolean isSunday() {
        // Each is-method tests this instance against one day only, so at most one of them is true
        // for any instance.
        return AbstractType.equals(this, SUNDAY);
    }
    
    /**
     * @return <code>true</code> if this instance is set to <code>monday</code>.
     */
    public boolean isMonday() {
        return AbstractType.equals(this, MONDAY);
    }
    
    /**
     * @return <code>true</code> if this instance is set to <code>tuesday</code>.
     */
    public boolean isTuesday() {
        return AbstractType.equals(this, TUESDAY);
    }
    
    /**
     * @return <code>true</code> if this instance is set to <code>wednesday</code>.
     */
    public boolean isWednesday() {
        return AbstractType.equals(this, WEDNESDAY);
    }
    
    /**
     * @return <code>true</code> if this instance is set to <code>thursday</code>.
     */
    public boolean isThursday() {
        return AbstractType.equals(this, THURSDAY);
    }
    
    /**
     * @return <code>true</code> if this instance is set to <code>friday</code>.
     */
    public boolean isFriday() {
        return AbstractType.equals(this, FRIDAY);
    }
    
    /**
     * @return <code>true</code> if this instance is set to <code>saturday</code>.
     */
    public boolean isSaturday() {
        return AbstractType.equals(this, SATURDAY);
    }
}
