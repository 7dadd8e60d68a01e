package com.garrelio.connector.ms.outlook.item;

import com.garrelio.util.AbstractType;

/**
 * Type-safe enum over the flag icon values. The private constructor limits instances to the
 * constants below.
 */
public class FlagIcon extends AbstractType
{
    /**
     * 0 means no icon, and 1 to 6 each name one colour. getById matches incoming values against
     * exactly these numbers.
     */
    public static final FlagIcon NO_FLAG_ICON = new FlagIcon(0);
    public static final FlagIcon PURPLE_FLAG_ICON = new FlagIcon(1);
    public static final FlagIcon ORANGE_FLAG_ICON = new FlagIcon(2);
    public static final FlagIcon GREEN_FLAG_ICON = new FlagIcon(3);
    public static final FlagIcon YELLOW_FLAG_ICON = new FlagIcon(4);
    public static final FlagIcon BLUE_FLAG_ICON = new FlagIcon(5);
    public static final FlagIcon RED_FLAG_ICON = new FlagIcon(6);
    
    private FlagIcon(long typeValue)
    {
        super(typeValue);
    }
    
    /**
     * getById(3) returns GREEN_FLAG_ICON. A value outside 0 to 6, such as 7, returns null, so
     * callers must handle a missing icon themselves.
     */
    public static FlagIcon getById(long typeValue)
    {
        if(NO_FLAG_ICON.mTypeValue == typeValue) return NO_FLAG_ICON;
        if(PURPLE_FLAG_ICON.mTypeValue == typeValue) return PURPLE_FLAG_ICON;
        if(ORANGE_FLAG_ICON.mTypeValue == typeValue) return ORANGE_FLAG_ICON;
        if(GREEN_FLAG_ICON.mTypeValue == typeValue) return GREEN_FLAG_ICON;
        if(YELLOW_FLAG_ICON.mTypeValue == typeValue) return YELLOW_FLAG_ICON;
        if(BLUE_FLAG_ICON.mTypeValue == typeValue) return BLUE_FLAG_ICON;
        if(RED_FLAG_ICON.mTypeValue == typeValue) return RED_FLAG_ICON;
        
        return null;
    }
    
    /**
     * Check if this instance is of type NoFlagIcon.
     *
     * @return True if this instance is of type NoFlagIcon, otherwise false.
     */
    public boolean isNoFlagIcon()
    {
        // Compares through AbstractType.equals, so the result depends on that method's rule, not
        // on this class.
        return AbstractType.equals(this, NO_FLAG_ICON);
    }
    
    
    /**
     * Check if this instance is of type PurpleFlagIcon.
     *
     * @return True if this instance is of type PurpleFlagIcon, otherwise false.
     */
    public boolean isPurpleFlagIcon()
    {
        return AbstractType.equals(this, PURPLE_FLAG_ICON);
    }
    
    
    /**
     * Check if this instance is of type OrangeFlagIcon.
     *
     * @return True if this instance is of type OrangeFlagIcon, otherwise false.
     */
    public boolean isOrangeFlagIcon()
    {
        return AbstractType.equals(this, ORANGE_FLAG_ICON);
    }
    
    
    /**
     * Check if this instance is of type GreenFlagIcon.
     *
     * @return True if this instance is of type GreenFlagIcon, otherwise false.
     */
    public boolean isGreenFlagIcon()
    {
        return AbstractType.equals(this, GREEN_FLAG_ICON);
    }
    
    
    /**
     * Check if this instance is of type YellowFlagIcon.
     *
     * @return True if this instance is of type YellowFlagIcon, otherwise false.
     */
    public boolean isYellowFlagIcon()
    {
        return AbstractType.equals(this, YELLOW_FLAG_ICON);
    }
    
    
    /**
     * Check if this instance is of type BlueFlagIcon.
     *
     * @return True if this instance is of type BlueFlagIcon, otherwise false.
     */
    public boolean isBlueFlagIcon()
    {
        return AbstractType.equals(this, BLUE_FLAG_ICON);
    }
    
    
    /**
     * Check if this instance is of type RedFlagIcon.
     *
     * @return True if this instance is of type RedFlagIcon, otherwise false.
     */
    public boolean isRedFlagIcon()
    {
        return AbstractType.equals(this, RED_FLAG_ICON);
    }
}
