/*
 * Defines three sort-order constants, each holding a numeric value in AbstractType, with a lookup
 * from a number back to its constant and predicates that test a value against each constant.
 * AddressEntriesCollection.sort casts the value to int and passes it as the second Sort argument.
 */
package com.garrelio.connector.ms.outlook.addressentry;

import com.garrelio.util.AbstractType;

public class SortOrder extends AbstractType
{
    public static final com.garrelio.connector.ms.outlook.addressentry.SortOrder NONE = new com.garrelio.connector.ms.outlook.addressentry.SortOrder(
            0 );
    public static final com.garrelio.connector.ms.outlook.addressentry.SortOrder ASCENDING = new com.garrelio.connector.ms.outlook.addressentry.SortOrder(
            1 );
    public static final com.garrelio.connector.ms.outlook.addressentry.SortOrder DESCENDING = new com.garrelio.connector.ms.outlook.addressentry.SortOrder(
            2 );

    /**
     * Private, so the three constants are the only instances and getById can hand back these
     * shared objects.
     */
    private SortOrder( long typeValue )
    {
        super( typeValue );
    }

    /**
     * Returns the SortOrder with the given value, or null if none matches.
     * 
     * @param typeValue
     * @return SortOrder
     */
    public static SortOrder getById( long typeValue )
    {

        // Checks the inherited mTypeValue against each constant in turn; for example, 2 falls
        // through to DESCENDING.
        if ( NONE.mTypeValue == typeValue )
        {
            return NONE;
        }

        else if ( ASCENDING.mTypeValue == typeValue )
        {
            return ASCENDING;
        }

        else if ( DESCENDING.mTypeValue == typeValue )
        {
            return DESCENDING;
        }
        else
        {
            // Any other value, such as 3 or -1, gives null, so callers must check before passing
            // the result to sort.
            return null;
        }
    }
    
    /**
     * @return boolean
     */
    public boolean isNone()
    {
        return AbstractType.equals( this, NONE );
    }

    /**
     * @return boolean
     */
    public boolean isAscending()
    {
        return AbstractType.equals( this, ASCENDING );
    }

    /**
     * @return boolean
     */
    public boolean isDescending()
    {
        return AbstractType.equals( this, DESCENDING );
    }
}
