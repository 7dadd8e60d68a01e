package com.garrelio.connector.ms.outlook.item;

import com.garrelio.util.AbstractType;

/**
 * Type safe enum used to represent item types. 
 */
public class ItemType extends AbstractType 
{
    /**
     * These numbers are separate from the ObjectClass values that OutlookItem.create tests. Do not
     * use one set in place of the other.
     */
    public static final ItemType MAIL = new ItemType(0);
    public static final ItemType APPOINTMENT = new ItemType(1);
    public static final ItemType CONTACT = new ItemType(2);
    public static final ItemType TASK = new ItemType(3);
    public static final ItemType JOURNAL = new ItemType(4); 
    public static final ItemType NOTE = new ItemType(5);
    public static final ItemType POST = new ItemType(6);
    public static final ItemType DISTRIBUTION_LIST = new ItemType(7);
    
    private ItemType(long typeValue)
    {
        super(typeValue);
    }
    
    /**
     * Checks the eight constants in order. getById(7) returns DISTRIBUTION_LIST, and getById(8) or
     * any negative value returns null.
     */
    public static ItemType getById(long typeValue)
    {
        if(MAIL.mTypeValue == typeValue) return MAIL;
        if(APPOINTMENT.mTypeValue == typeValue) return APPOINTMENT;
        if(CONTACT.mTypeValue == typeValue) return CONTACT;
        if(TASK.mTypeValue == typeValue) return TASK;
        if(JOURNAL.mTypeValue == typeValue) return JOURNAL;
        if(NOTE.mTypeValue == typeValue) return NOTE;
        if(POST.mTypeValue == typeValue) return POST;
        if(DISTRIBUTION_LIST.mTypeValue == typeValue) return DISTRIBUTION_LIST;
        
        return null;
    }
    
    /**
     * Check if this instance is of type Mail.
     *
     * @return True if this instance is of type Mail, otherwise false.
     */
    public boolean isMail()
    {
        // Each isX method compares this instance with one constant through AbstractType.equals.
        return AbstractType.equals(this, MAIL);
    }
    
    
    /**
     * Check if this instance is of type Appointment.
     *
     * @return True if this instance is of type Appointment, otherwise false.
     */
    public boolean isAppointment()
    {
        return AbstractType.equals(this, APPOINTMENT);
    }
    
    
    /**
     * Check if this instance is of type Contact.
     *
     * @return True if this instance is of type Contact, otherwise false.
     */
    public boolean isContact()
    {
        return AbstractType.equals(this, CONTACT);
    }
    
    
    /**
     * Check if this instance is of type Task.
     *
     * @return True if this instance is of type Task, otherwise false.
     */
    public boolean isTask()
    {
        return AbstractType.equals(this, TASK);
    }
    
    
    /**
     * Check if this instance is of type Journal.
     *
     * @return True if this instance is of type Journal, otherwise false.
     */
    public boolean isJournal()
    {
        return AbstractType.equals(this, JOURNAL);
    }
    
    
    /**
     * Check if this instance is of type Note.
     *
     * @return True if this instance is of type Note, otherwise false.
     */
    public boolean isNote()
    {
        return AbstractType.equals(this, NOTE);
    }
    
    
    /**
     * Check if this instance is of type Post.
     *
     * @return True if this instance is of type Post, otherwise false.
     */
    public boolean isPost()
    {
        return AbstractType.equals(this, POST);
    }
    
    
    /**
     * Check if this instance is of type DistributionList.
     *
     * @return True if this instance is of type DistributionList, otherwise false.
     */
    public boolean isDistributionList()
    {
        return AbstractType.equals(this, DISTRIBUTION_LIST);
    }
}
