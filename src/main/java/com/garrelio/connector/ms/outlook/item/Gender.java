package com.garrelio.connector.ms.outlook.item;

import com.garrelio.util.AbstractType;

/**
 * Type-safe enum with three fixed instances. The private constructor prevents others from being
 * created.
 */
public class Gender extends AbstractType
{
    public static final Gender UNSPECIFIED = new Gender(0);
    public static final Gender FEMALE = new Gender(1);
    public static final Gender MALE = new Gender(2);
    
    private Gender(long typeValue)
    {
        super(typeValue);
    }
    
    /**
     * getById(1) returns FEMALE. Values other than 0 to 2 return null, which is distinct from
     * UNSPECIFIED.
     */
    public static Gender getById(long typeValue)
    {
        if(UNSPECIFIED.mTypeValue == typeValue) return UNSPECIFIED;
        if(FEMALE.mTypeValue == typeValue) return FEMALE;
        if(MALE.mTypeValue == typeValue) return MALE;
        
        return null;
    }
    
    /**
     * Check if this instance is of type Unspecified.
     *
     * @return True if this instance is of type Unspecified, otherwise false.
     */
    public boolean isUnspecified()
    {
        return AbstractType.equals(this, UNSPECIFIED);
    }
    
    
    /**
     * Check if this instance is of type Female.
     *
     * @return True if this instance is of type Female, otherwise false.
     */
    public boolean isFemale()
    {
        return AbstractType.equals(this, FEMALE);
    }
    
    
    /**
     * Check if this instance is of type Male.
     *
     * @return True if this instance is of type Male, otherwise false.
     */
    public boolean isMale()
    {
        return AbstractType.equals(this, MALE);
    }
}
