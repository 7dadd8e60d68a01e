package com.garrelio.connector.ms.outlook.item;

import com.garrelio.util.AbstractType;

/**
 * Type-safe enum class that represents the 
 * FlagStatus.
 * 
 */
public class FlagStatus extends AbstractType
{
    /**
     * The numbers 0, 1 and 2 are what getById matches. Reordering or renumbering them changes how
     * stored statuses are read.
     */
    public static final FlagStatus NO_FLAG = new FlagStatus(0);
    public static final FlagStatus COMPLETE = new FlagStatus(1);
    public static final FlagStatus MARKED = new FlagStatus(2);
    
    private FlagStatus(long typeValue)
    {
        super(typeValue);
    }
    
    /**
     * getById(2) returns MARKED. Any unknown value returns null, not NO_FLAG.
     */
    public static FlagStatus getById(long typeValue)
    {
        if(NO_FLAG.mTypeValue == typeValue) return NO_FLAG;
        if(COMPLETE.mTypeValue == typeValue) return COMPLETE;
        if(MARKED.mTypeValue == typeValue) return MARKED;

        return null;
    }

    /**
     * Check if this instance is of type NoFlag.
     *
     * @return True if this instance is of type NoFlag, otherwise false.
     */
    public boolean isNoFlag()
    {
        return AbstractType.equals(this, NO_FLAG);
    }
    
    
    /**
     * Check if this instance is of type Complete.
     *
     * @return True if this instance is of type Complete, otherwise false.
     */
    public boolean isComplete()
    {
        return AbstractType.equals(this, COMPLETE);
    }
    
    
    /**
     * Check if this instance is of type Marked.
     *
     * @return True if this instance is of type Marked, otherwise false.
     */
    public boolean isMarked()
    {
        return AbstractType.equals(this, MARKED);
    }
}
