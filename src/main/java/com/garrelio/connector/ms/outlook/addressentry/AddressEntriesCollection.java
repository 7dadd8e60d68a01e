package com.garrelio.connector.ms.outlook.addressentry;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.util.CollectionIterator;

import java.util.Iterator;

/**
 * Collection of {@link AddressEntry} objects.
 *
 */
public class AddressEntriesCollection
{
	/**
	 * Every call on this wrapper is forwarded through this dispatch, and no state is cached on the
	 * Java side.
	 */
	private Dispatch dispatch;

    /**
     * Constructor for AddressEntries.
     * 
     * @param dispatch
     *            Dispatch object for the current IDispatch reference
     */
    public AddressEntriesCollection( Dispatch dispatch )
    {
        this.dispatch = dispatch;
    }
    
    /**
     * The count is read from the COM collection on every call, so it reflects adds and deletes
     * made since the last read.
     */
    public int getCount()
    {
        return dispatch.invokeGetter( "Count" ).getInt();
    }

    /**
     * Returns the AddressEntry at the given zero-based index.
     */
    public AddressEntry getItem( int index )
    {
    	// Callers pass a zero-based index but the COM Item call is one-based. Index 0 becomes
    	// Item(1), and getCount() - 1 addresses the last entry.
    	index = index + 1;

        Dispatch newDispatch = null;
        // A call that yields no dispatch maps to null instead of a wrapper around nothing. The add
        // and navigation methods below follow the same rule.
        if ( ( newDispatch = dispatch.invokeMethod( "Item", new Variant[] { ComUtil.createVariant( index ) } )
                .getDispatch() ) == null )
        {
            return null;
        }
        return new AddressEntry( newDispatch );
    }

    /**
     * 
     * @param index
     *            The name specifying the AddressEntry object to retrieve. You can reference the AddressEntry in a
     *            collection by the value of the Name property, or by the value of the ID property.
     * @return The matching AddressEntry, or null if none was returned.
     */
    public AddressEntry getItem( String index )
    {
        // The name or ID is passed through unchanged. There is no index shift here because it is
        // not a position.
        Dispatch newDispatch = null;
        if ( ( newDispatch = dispatch.invokeMethod( "Item", new Variant[] { ComUtil.createVariant( index ) } )
                .getDispatch() ) == null )
        {
            return null;
        }
        return new AddressEntry( newDispatch );
    }

    /**
     * 
     * @param type
     *            The address type of the AddressEntry.
     * @return The new AddressEntry object.
     */
    public AddressEntry add( String type )
    {
        Dispatch newDispatch = null;
        if ( ( newDispatch = dispatch.invokeMethod( "Add", new Variant[] { ComUtil.createVariant( type ) } )
                .getDispatch() ) == null )
        {
            return null;
        }
        return new AddressEntry( newDispatch );
    }

    /**
     * 
     * @param type
     *            The address type of the AddressEntry.
     * @param address
     *            The actual address of the AddressEntry.
     * @return The new AddressEntry object.
     */
    public AddressEntry add( String type, String address )
    {
        Dispatch newDispatch = null;
        // The overloads send only the arguments they are given, so any omitted parameter is left
        // to the COM Add method.
        if ( ( newDispatch = dispatch.invokeMethod( "Add",
                new Variant[] { ComUtil.createVariant( type ), ComUtil.createVariant( address ) } ).getDispatch() ) == null )
        {
            return null;
        }
        return new AddressEntry( newDispatch );
    }

    /**
     * 
     * @param type
     *            The address type of the AddressEntry.
     * @param address
     *            The actual address of the AddressEntry.
     * @param name
     *            The display name that corresponds to the AddressEntry. This parameter is only needed with certain
     *            address types.
     * @return The new AddressEntry object.
     */
    public AddressEntry add( String type, String address, String name )
    {
        Dispatch newDispatch = null;
        if ( ( newDispatch = dispatch.invokeMethod(
                "Add",
                new Variant[] { ComUtil.createVariant( type ), ComUtil.createVariant( address ),
                        ComUtil.createVariant( name ) } ).getDispatch() ) == null )
        {
            return null;
        }
        return new AddressEntry( newDispatch );
    }

    /**
     * The four navigation methods take no arguments. Any current position is kept by the COM
     * collection, not by this wrapper.
     */
    public AddressEntry getFirst()
    {
        Dispatch newDispatch = null;
        if ( ( newDispatch = dispatch.invokeMethod( "GetFirst" ).getDispatch() ) == null )
        {
            return null;
        }
        return new AddressEntry( newDispatch );
    }

    public AddressEntry getLast()
    {
        Dispatch newDispatch = null;
        if ( ( newDispatch = dispatch.invokeMethod( "GetLast" ).getDispatch() ) == null )
        {
            return null;
        }
        return new AddressEntry( newDispatch );
    }

    public AddressEntry getNext()
    {
        Dispatch newDispatch = null;
        if ( ( newDispatch = dispatch.invokeMethod( "GetNext" ).getDispatch() ) == null )
        {
            return null;
        }
        return new AddressEntry( newDispatch );
    }

    public AddressEntry getPrevious()
    {
        Dispatch newDispatch = null;
        if ( ( newDispatch = dispatch.invokeMethod( "GetPrevious" ).getDispatch() ) == null )
        {
            return null;
        }
        return new AddressEntry( newDispatch );
    }

    /**
     * Sorts all of the AddressEntry objects in a specified AddressEntries collection.
     * 
     * @param order The property to sort by.
     */
    public void sort( String order )
    {
    	dispatch.invokeMethod( "Sort", new Variant[] { ComUtil.createVariant( order ) } );
    }

    /**
     * Sorts all of the AddressEntry objects in a specified AddressEntries collection.
     * 
     * @param column The property to sort by.
     * @param sortOrder Specifies the sort order.
     * @see com.garrelio.connector.ms.outlook.addressentry.SortOrder
     */
    public void sort(String column, SortOrder sortOrder )
    {
    	// The sort order is sent as its numeric value: 0, 1 or 2 for NONE, ASCENDING or
    	// DESCENDING. The long is narrowed to int for the call.
    	dispatch.invokeMethod( "Sort", new Variant[] { ComUtil.createVariant( column ) , ComUtil.createVariant( (int) sortOrder.getTypeValue() )} );
    }

	/**
	 * This iterator uses CollectionIterator, whereas AddressListsCollection uses
	 * CollectionIndexIterator. Each dispatch it yields is wrapped as an AddressEntry.
	 */
	public Iterator iterator() throws ComponentObjectModelException {
        return new CollectionIterator(dispatch) {
            protected final Object createItem(Dispatch dispatch) {
                return new AddressEntry(dispatch);
            }
        };
	}
}
