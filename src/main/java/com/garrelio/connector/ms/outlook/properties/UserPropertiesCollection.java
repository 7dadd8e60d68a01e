package com.garrelio.connector.ms.outlook.properties;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.util.CollectionIndexIterator;

import java.util.Iterator;

/**
 * The UserProperties collection of a given Outlook object. Each UserProperties 
 * collection contains one or more OutlookUserProperty objects. 
 * For additional information about this object, see Outlook object model reference.
 */
public class UserPropertiesCollection 
{
	// the underlying ComObject.
	private Dispatch dispatch;
	
	/**
	 * Creates an {@link UserPropertiesCollection} object associated with a ComObject.
	 * 
	 * @param dispatch The underlying ComObject.
	 */ 
	public 	UserPropertiesCollection(Dispatch dispatch)
	{
		// The dispatch is stored without a null check, so a null one fails only on the first
		// method call.
		this.dispatch = dispatch;	
	}
	

	/**
	 * Returns the number of objects in the collection. Read-only Long. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @return The number of objects in the collection.
	 */ 
	public int getCount()
	{
		// Each call asks the COM object for Count again, with no caching.
		return dispatch.invokeGetter("Count").getInt();
	}

	
	/**
	 * Item represents the object or property ID (PID) name or index value that uniquely identifies the object or field name or PID 
	 * that uniquely identifies the field. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param index Zero-based index that uniquely identifies the object.
	 * 
	 * @return The {@link OutlookUserProperty}, or null if none is returned.
	 */ 
	public OutlookUserProperty getItem(int index)
	{
		// the COM collection is 1-based
		index++;
		
		// Callers pass a zero-based index, so after the increment above, index 0 becomes Item(1)
		// and getCount() - 1 becomes the last item.
		Dispatch userPropertyDispatch = null;
		// A null dispatch from Item makes this method return null rather than wrapping it.
		if ((userPropertyDispatch = dispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(index)}).getDispatch())  == null)
		{
			return null;
		}
	
		return new OutlookUserProperty(userPropertyDispatch);
	}
	
	/**
	 * Item represents the object or property ID (PID) name or index value that uniquely identifies the object or field name or PID 
	 * that uniquely identifies the field. For additional information about this object, see Outlook object model reference.
	 * 
	 * @param name String that uniquely identifies the object.
	 * 
	 * @return The {@link OutlookUserProperty}, or null if none is returned.
	 */ 		
	public OutlookUserProperty getItem(String name)
	{
		Dispatch userPropertyDispatch = null;
		// The name is sent unchanged, and no index offset applies.
		if ((userPropertyDispatch = dispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(name)}).getDispatch())  == null)
		{
			return null;
		}
	
		return new OutlookUserProperty(userPropertyDispatch);
	}	    

	/**
	 * Add appends a new Outlook object property to the Outlook properties collection. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param name String containing the name of the item.
	 * @param type  A property type specified by an OlUserPropertyType constant.
	 * 
	 * @return An OutlookUserProperty object, or null if none is returned.
	 */ 
	public OutlookUserProperty 	add(String name, UserPropertyType type)
	{
		Dispatch userPropertyDispatch = null;
		// The type value is narrowed from long to int, and every defined constant (0 to 19) fits.
		// A null type throws NullPointerException before Add is invoked.
		if ((userPropertyDispatch = dispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(name), ComUtil.createVariant((int) type.getTypeValue())}).getDispatch())  == null)
		{
			return null;
		}
	
		return new OutlookUserProperty(userPropertyDispatch);
	}	 
	
	/**
	 * Add appends a new Outlook object property to the Outlook properties collection. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param name String containing the name of the item.
	 * @param type  A property type specified by an OlUserPropertyType constant.
	 * @param addToFolderFields Typically True, but you should specify False to avoid making the property visible to the end user.
	 * 
	 * @return An OutlookUserProperty object, or null if none is returned.
	 */ 
	public OutlookUserProperty 	add(String name, UserPropertyType type, boolean addToFolderFields)
	{
		Dispatch userPropertyDispatch = null;
		// The flag goes as a third positional argument, while the two-argument overload above does
		// not send it at all.
		if ((userPropertyDispatch = dispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(name), ComUtil.createVariant((int) type.getTypeValue()), ComUtil.createVariant(addToFolderFields)}).getDispatch())  == null)
		{
			return null;
		}
	
		return new OutlookUserProperty(userPropertyDispatch);
	}

	/**
	 * Add appends a new Outlook object property to the Outlook properties collection. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param name String containing the name of the item.
	 * @param type  A property type specified by an OlUserPropertyType constant.
	 * @param addToFolderFields Typically True, but you should specify False to avoid making the property visible to the end user.
	 * @param displayFormat Long indicating the display format.
	 * 
	 * @return An OutlookUserProperty object, or null if none is returned.
	 */ 
	public OutlookUserProperty 	add(String name, UserPropertyType type, boolean addToFolderFields, long displayFormat)
	{
		Dispatch userPropertyDispatch = null;
		// Arguments go in the order name, type, addToFolderFields, displayFormat. displayFormat is
		// wrapped as a long, while type is narrowed to int.
		if ((userPropertyDispatch = dispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(name), ComUtil.createVariant((int) type.getTypeValue()), ComUtil.createVariant(addToFolderFields), ComUtil.createVariant(displayFormat)}).getDispatch())  == null)
		{
			return null;
		}
	
		return new OutlookUserProperty(userPropertyDispatch);
	}
	
	/**
	 * Finds an item in a collection based on a specified string. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param value Variant containing the string to match in the name property of the collection item.
	 * 
	 * @return An OutlookUserProperty object, or null if none is returned.
	 */ 
	public OutlookUserProperty 	find(String value)
	{
		Dispatch userPropertyDispatch = null;
		// Only the search string is sent, and the overload below also sends the custom flag.
		if ((userPropertyDispatch = dispatch.invokeMethod("Find", new Variant[]{ComUtil.createVariant(value)}).getDispatch())  == null)
		{
			return null;
		}
	
		return new OutlookUserProperty(userPropertyDispatch);
	}	 
	
	/**
	 * Finds an item in a collection based on a specified string. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param value Variant containing the string to match in the name property of the collection item.
	 * @param custom Variant indicating whether the property is searched in the collection returned by the UserDefinedProperties property of a Folder object, or in the collection returned by the ItemProperties property of a specific item.
	 * 
	 * @return An OutlookUserProperty object, or null if none is returned.
	 */ 
	public OutlookUserProperty 	find(String value, boolean custom)
	{
		Dispatch userPropertyDispatch = null;
		// The flag is sent as the second positional argument after the search string.
		if ((userPropertyDispatch = dispatch.invokeMethod("Find", new Variant[]{ComUtil.createVariant(value), ComUtil.createVariant(custom)}).getDispatch())  == null)
		{
			return null;
		}
	
		return new OutlookUserProperty(userPropertyDispatch);
	}
	
	/**
	 * Remove removes an Outlook object property from the Outlook properties collection. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param index 	Zero-based index of the object.
	 */ 
	
	public void remove(int index)
	{
		// the COM collection is 1-based
		index++;
		
		// With the increment above, remove(0) removes Item(1). No result is returned.
		dispatch.invokeMethod("Remove", new Variant[]{ComUtil.createVariant(index)});
	}

	/**
	 * Returns an {@link Iterator} that can iterate over the elements of this collection.
	 * 
	 * @return an {@link Iterator} that can iterate over the elements of this collection.
	 * @throws ComponentObjectModelException
	 */
	public Iterator iterator() throws ComponentObjectModelException
	{
		// The anonymous iterator only wraps each dispatch as an OutlookUserProperty. It passes the
		// base index through unchanged, unlike the ItemPropertiesCollection iterator, which
		// subtracts one.
		return new CollectionIndexIterator(dispatch)
		{
			/**
			 * {@inheritDoc}
			 */
			@Override
			protected final Object createItem(Dispatch userProperty)
			{
				return new OutlookUserProperty(userProperty);
			}
		};
	}
}
