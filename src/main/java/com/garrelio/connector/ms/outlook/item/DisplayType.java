package com.garrelio.connector.ms.outlook.item;

import com.garrelio.util.AbstractType;

/**
 * Type-safe enum over Outlook's numeric display types. The private constructor means the seven
 * constants below are the only instances.
 */
public class DisplayType extends AbstractType
{
    /**
     * These numbers are what getById compares against, so changing one changes which constant an
     * incoming value maps to.
     */
    public static final DisplayType USER = new DisplayType(0);
    public static final DisplayType DIST_LIST = new DisplayType(1);
    public static final DisplayType FORUM = new DisplayType(2);
    public static final DisplayType AGENT = new DisplayType(3);
    public static final DisplayType ORGANIZATION = new DisplayType(4);
    public static final DisplayType PRIVATE_DIST_LIST = new DisplayType(5);
    public static final DisplayType REMOTE_USER = new DisplayType(6);
    
    private DisplayType(long typeValue)
    {
        super(typeValue);
    }
    
    /**
     * Maps a raw value to its constant by testing each one in turn. getById(5) returns
     * PRIVATE_DIST_LIST, and any value outside 0 to 6 returns null, so callers must check for
     * null.
     */
    public static DisplayType getById(long typeValue)
    {
        if(USER.mTypeValue == typeValue) return USER;
        if(DIST_LIST.mTypeValue == typeValue) return DIST_LIST;
        if(FORUM.mTypeValue == typeValue) return FORUM;
        if(AGENT.mTypeValue == typeValue) return AGENT;
        if(ORGANIZATION.mTypeValue == typeValue) return ORGANIZATION;
        if(PRIVATE_DIST_LIST.mTypeValue == typeValue) return PRIVATE_DIST_LIST;
        if(REMOTE_USER.mTypeValue == typeValue) return REMOTE_USER;
        
        return null;
    }
    
    /**
     * Check if this instance is of type User.
     *
     * @return True if this instance is of type User, otherwise false.
     */
    public boolean isUser()
    {
        // Each isX method compares through AbstractType.equals against one fixed constant.
        return AbstractType.equals(this, USER);
    }
    
    
    /**
     * Check if this instance is of type DistList.
     *
     * @return True if this instance is of type DistList, otherwise false.
     */
    public boolean isDistList()
    {
        return AbstractType.equals(this, DIST_LIST);
    }
    
    
    /**
     * Check if this instance is of type Forum.
     *
     * @return True if this instance is of type Forum, otherwise false.
     */
    public boolean isForum()
    {
        return AbstractType.equals(this, FORUM);
    }
    
    
    /**
     * Check if this instance is of type Agent.
     *
     * @return True if this instance is of type Agent, otherwise false.
     */
    public boolean isAgent()
    {
        return AbstractType.equals(this, AGENT);
    }
    
    
    /**
     * Check if this instance is of type Organization.
     *
     * @return True if this instance is of type Organization, otherwise false.
     */
    public boolean isOrganization()
    {
        return AbstractType.equals(this, ORGANIZATION);
    }
    
    
    /**
     * Check if this instance is of type PrivateDistList.
     *
     * @return True if this instance is of type PrivateDistList, otherwise false.
     */
    public boolean isPrivateDistList()
    {
        return AbstractType.equals(this, PRIVATE_DIST_LIST);
    }
    
    
    /**
     * Check if this instance is of type RemoteUser.
     *
     * @return True if this instance is of type RemoteUser, otherwise false.
     */
    public boolean isRemoteUser()
    {
        return AbstractType.equals(this, REMOTE_USER);
    }
}
