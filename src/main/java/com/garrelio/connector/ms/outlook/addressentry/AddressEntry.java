package com.garrelio.connector.ms.outlook.addressentry;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.item.DisplayType;

import java.util.Date;

/**
 * Represent an address associated with a {@link AddressList} object.
 * 
 * Use the AddressEntry object to
 * 
 * - View and modify information about a single name; - Create or delete an AddressEntry; - Determine the free/busy
 * status of a particular time period.
 *
 */
public class AddressEntry
{
	/**
	 * Getters query COM on every call, so values are never stale copies.
	 */
	private Dispatch dispatch;
    /**
     * Class constructor
     *
     * @param dispatch
     */
    public AddressEntry( Dispatch dispatch )
    {
        this.dispatch = dispatch;
    }

    /**
     * @return the dispatch
     */
    public Dispatch getDispatch()
    {
        // The same reference this wrapper uses is returned, so the caller and the wrapper share
        // one COM object.
        return dispatch;
    }

    /**
     * Returns the actual e-mail address.
     *
     * @return A string indicating the e-mail address.
     * @see AddressEntry#setAddress(String)
     */
    public String getAddress()
    {
        return dispatch.invokeGetter( "Address" ).getString();
    }

    /**
     * Set the Address (the actual e-mail address).
     *
     * @param address The new address.
     * @see AddressEntry#getAddress()
     */
    public void setAddress( String address )
    {
    	// Per the update() Javadoc, changes made through these setters are saved by calling
    	// update().
    	dispatch.invokeSetter( "Address", ComUtil.createVariant( address ) );
    }

    /**
     * Returns an DisplayType value.
     *
     * @return The display type of this entry.
     */
    public DisplayType getDisplayType()
    {
        return DisplayType.getById(dispatch.invokeGetter( "DisplayType" ).getAsInt());
    }

    /**
     * Returns the ID for an AddressEntry object.
     *
     * @return The ID of the AddressEntry.
     */
    public String getId()
    {
        return dispatch.invokeGetter( "ID" ).getString();
    }

    /**
     * Returns the AddressEntry object of the current contact's manager. Read-only.
     *
     * @return An AddressEntry object.
     */
    public AddressEntry getManager()
    {
        Dispatch newDispatch = null;
        // When no manager is returned, the result is null rather than a wrapper.
        if ( ( newDispatch = dispatch.invokeGetter( "Manager" ).getDispatch() ) == null )
        {
            return null;
        }
        return new AddressEntry( newDispatch );
    }

    /**
     * Returns the AddressEntries object of the AddressEntries in a distribution list. Read-only.
     *
     * @return Return the AddressEntries object of the AddressEntries in a distribution list.
     */
    public AddressEntriesCollection getMembers()
    {
        Dispatch newDispatch = null;
        // This is null when no member collection is returned.
        if ( ( newDispatch = dispatch.invokeGetter( "Members" ).getDispatch() ) == null )
        {
            return null;
        }
        // The members come back in the same collection type, so getItem(int) there also takes a
        // zero-based index.
        return new AddressEntriesCollection( newDispatch );
    }

    /**
     * Returns the name of the AddressEntry.
     *
     * @return The name of the AddressEntry.
     * @see AddressEntry#setName(String)
     */
    public String getName()
    {
        return dispatch.invokeGetter( "Name" ).getString();
    }

    /**
     * Sets the name of the AddressEntry.
     *
     * @param name The new name.
     */
    public void setName( String name )
    {
    	dispatch.invokeSetter( "Name", ComUtil.createVariant( name ) );
    }

    /**
     * Returns type of address that corresponds to the AddressEntry object.
     * e.g. SMTP, MAPIPDL, and EX and etc.
     *
     * @return The address type.
     * @see AddressEntry#setType(String)
     */
    public String getType()
    {
        return dispatch.invokeGetter( "Type" ).getString();
    }

    /**
     * Sets the address type of the AddressEntry.
     *
     * @param type The new address type.
     */
    public void setType( String type )
    {
    	dispatch.invokeSetter( "Type", ComUtil.createVariant( type ) );
    }

    /**
     * Deletes the specified AddressEntry.
     */
    public void delete()
    {
    	// The dispatch field is not cleared here, so this wrapper still refers to the deleted
    	// entry.
    	dispatch.invokeMethod( "Delete" );
    }

    /**
     * The Details method displays the Properties dialog box.
     */
    public void displayDetails()
    {
    	// This opens a dialog and returns no data.
    	dispatch.invokeMethod( "Details" );
    }

    /**
     * Returns a free/busy string for a specific time.
     *
     * @param start The start time and date for the free/busy information you want to view.
     * @param minPerChar The length of the time block, in minutes, to report for each character in the returned string.
     * @return A String that returns information as a list of characters, where each character represents a smaller time
     *         block within the starting time range.
     */
    public String getFreeBusy( Date start, int minPerChar )
    {
        // Each character covers minPerChar minutes. With 30, one day (1440 minutes) is covered by
        // 48 characters.
        return dispatch.invokeMethod( "GetFreeBusy", new Variant[] { ComUtil.createVariant( start ),
                ComUtil.createVariant( minPerChar ) } ).getString();
    }

    /**
     * Saves changes to the AddressEntry object.
     */
    public void update()
    {
    	dispatch.invokeMethod( "Update" );
    }

    /**
     * Saves changes to the AddressEntry object.
     *
     * @param makePermanent Whether the entry is saved permanently.
     */
    public void update( boolean makePermanent )
    {
    	// Only the flags given are sent. The two-argument form adds refreshContact after
    	// makePermanent, in that order.
    	dispatch.invokeMethod( "Update", new Variant[] { ComUtil.createVariant( makePermanent ) } );
    }

    /**
     * Saves changes to the AddressEntry object.
     *
     * @param makePermanent Whether the entry is saved permanently.
     * @param refreshContact Whether the contact is refreshed.
     */
    public void update( boolean makePermanent, boolean refreshContact )
    {
    	dispatch.invokeMethod( "Update", new Variant[] { ComUtil.createVariant( makePermanent ),
                ComUtil.createVariant( refreshContact ) } );
    }

    /**
     * Updates the local free/busy information for a particular contact.
     */
    public void updateFreeBusy()
    {
    	dispatch.invokeMethod( "UpdateFreeBusy" );
    }
}
