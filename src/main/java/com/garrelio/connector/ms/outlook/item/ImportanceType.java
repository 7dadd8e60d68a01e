package com.garrelio.connector.ms.outlook.item;

import com.garrelio.util.AbstractType;

public class ImportanceType extends AbstractType
{
    /**
     * Values run 0 to 2 from low to high. getById matches incoming numbers against exactly these.
     */
    public static final ImportanceType LOW = new ImportanceType(0);
    public static final ImportanceType NORMAL = new ImportanceType(1);
    public static final ImportanceType HIGH = new ImportanceType(2);
    
    private ImportanceType(long typeValue)
    {
        super(typeValue);
    }
    
    /**
     * getById(2) returns HIGH. Any unknown value returns null, not NORMAL.
     */
    public static ImportanceType getById(long typeValue)
    {
        if(LOW.mTypeValue == typeValue) return LOW;
        if(NORMAL.mTypeValue == typeValue) return NORMAL;
        if(HIGH.mTypeValue == typeValue) return HIGH;
        
        return null;
    }
    
    /**
     * Check if this instance is of type Low.
     *
     * @return True if this instance is of type Low, otherwise false.
     */
    public boolean isLow()
    {
        return AbstractType.equals(this, LOW);
    }
    
    
    /**
     * Check if this instance is of type Normal.
     *
     * @return True if this instance is of type Normal, otherwise false.
     */
    public boolean isNormal()
    {
        return AbstractType.equals(this, NORMAL);
    }
    
    
    /**
     * Check if this instance is of type High.
     *
     * @return True if this instance is of type High, otherwise false.
     */
    public boolean isHigh()
    {
        return AbstractType.equals(this, HIGH);
    }
}
