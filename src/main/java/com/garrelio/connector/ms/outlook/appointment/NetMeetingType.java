package com.garrelio.connector.ms.outlook.appointment;

import com.garrelio.util.AbstractType;

/**
 * Represent the NetMeeting type.
 * 
 * 
 */
public class NetMeetingType extends AbstractType
{
	/**
	 * The item is a NetMeeting object.
	 */
    public static final NetMeetingType NET_MEETING = new NetMeetingType( 0 );
    /**
     * The item is a NetShow object.
     */
    public static final NetMeetingType NET_SHOW = new NetMeetingType( 1 );
    /**
     * The item is an Exchange conferencing item.
     */
    public static final NetMeetingType EXCHANGE_CONFERENCING = new NetMeetingType( 2 );

    /**
     * The constructor is private, so the three constants are the only instances.
     */
    private NetMeetingType(long typeValue)
    {
    	super(typeValue);
    }
    
    
    /**
     * Maps 0, 1 and 2 to NET_MEETING, NET_SHOW and EXCHANGE_CONFERENCING. Any other value, such as
     * 3, returns null.
     */
    public static NetMeetingType getById(long typeValue){
    	if( NET_MEETING.mTypeValue == typeValue){
    		return NET_MEETING;
    	}
    	
    	else if ( NET_SHOW.mTypeValue == typeValue){
    		return NET_SHOW;
    	}
    	
    	else if ( EXCHANGE_CONFERENCING.mTypeValue == typeValue){
    		return EXCHANGE_CONFERENCING;
    	}else {
    		
    		return null;
    	}
    }

    /**
     * @return boolean
     */
    public boolean isNetMeeting()
    {
    	// Each is* check compares this instance with one constant through AbstractType.equals.
    	return AbstractType.equals(this,NET_MEETING);
    }
    
    /**
     * @return boolean
     */
    public boolean isNetShow()
    {
    	return AbstractType.equals(this,NET_SHOW);
    }
    
    /**
     * @return boolean
     */
    public boolean isExchangeConferencing()
    {
    	return AbstractType.equals(this,EXCHANGE_CONFERENCING);
    }
    
}
