package com.garrelio.connector.ms.outlook.appointment;

import com.garrelio.util.AbstractType;

/**
 * Represent the busy status displayed in the calendar for the appointment or meeting.
 * 
 * 
 */
public class BusyStatus extends AbstractType
{
	/**
	 * The time slot is free.
	 */
    public static final BusyStatus FREE = new BusyStatus( 0 );
    /**
     * The time slot is tentatively scheduled on the user's calendar.
     */
    public static final BusyStatus TENTATIVE = new BusyStatus( 1 );
    /**
     * The time slot is scheduled and marked busy on the user's calendar.
     */
    public static final BusyStatus BUSY = new BusyStatus( 2 );
    /**
     * The user is out of the office during this time slot.
     */
    public static final BusyStatus OUT_OF_OFFICE = new BusyStatus( 3 );
    
    /**
     * The constructor is private, so the four constants are the only instances, and getById always
     * hands back one of them or null.
     */
    private BusyStatus(long typeValue)
    {
    	super(typeValue);
    }
    
    
    /**
     * Returns the BusyStatus with the given value, or null if none matches.
     * @param typeValue
     * @return BusyStatus
     */
    public static BusyStatus getById(long typeValue){
    	
    	// Values 0 through 3 map to FREE, TENTATIVE, BUSY and OUT_OF_OFFICE in that order. Any
    	// other value, such as 4 or -1, returns null.
    	if(FREE.mTypeValue == typeValue){
    		return FREE;
    	}
    	
    	else if (TENTATIVE.mTypeValue == typeValue){
    		return TENTATIVE;
    	}
    	
    	else if (BUSY.mTypeValue == typeValue){
    		return BUSY;
    	}
    	
    	else if (OUT_OF_OFFICE.mTypeValue == typeValue){
    		return OUT_OF_OFFICE;
    	}
    	else
    	{	
    		return null;
    	}
    }

    /**
     * @return boolean
     */
    public boolean isFree()
    {
    	// Each is* check compares this instance with one constant through AbstractType.equals.
    	return AbstractType.equals(this,FREE);
    }
    
    /**
     * @return boolean
     */
    public boolean isTentative()
    {
    	return AbstractType.equals(this,TENTATIVE);
    }
    
    /**
     * @return boolean
     */
    public boolean isBusy()
    {
    	return AbstractType.equals(this,BUSY);
    }
    
    /**
     * @return boolean
     */
    public boolean isOutOfOffice()
    {
    	return AbstractType.equals(this,OUT_OF_OFFICE);
    }
}
