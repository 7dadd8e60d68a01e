package com.garrelio.connector.ms.outlook.item;

import com.garrelio.util.AbstractType;

/**
 * Type-safe enum class that represents the 
 * DownloadState.
 * 
 */
public class DownloadState extends AbstractType
{
    /**
     * Only two states exist, 0 and 1. getById relies on these values.
     */
    public static final DownloadState HEADER_ONLY = new DownloadState(0);
    public static final DownloadState FULL_ITEM = new DownloadState(1);
    
    private DownloadState(long typeValue)
    {
        super(typeValue);
    }
    
    /**
     * Any value other than 0 or 1 returns null, not a default state.
     */
    public static DownloadState getById(long typeValue)
    {
        if(HEADER_ONLY.mTypeValue == typeValue) return HEADER_ONLY;
        if(FULL_ITEM.mTypeValue == typeValue) return FULL_ITEM;

        return null;
    }
    
    /**
     * Check if this instance is of type HeaderOnly.
     *
     * @return True if this instance is of type HeaderOnly, otherwise false.
     */
    public boolean isHeaderOnly()
    {
        return AbstractType.equals(this, HEADER_ONLY);
    }
    
    
    /**
     * Check if this instance is of type FullItem.
     *
     * @return True if this instance is of type FullItem, otherwise false.
     */
    public boolean isFullItem()
    {
        return AbstractType.equals(this, FULL_ITEM);
    }
}
