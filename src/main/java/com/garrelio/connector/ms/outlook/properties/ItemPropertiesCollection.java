package com.garrelio.connector.ms.outlook.properties;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.util.CollectionIndexIterator;

import java.util.Iterator;

/**
 * The Properties collection corresponds to the Properties property for a given Outlook object. Each Properties collection contains one or more
 * OutlookItemProperty objects. For additional information about this object, see Outlook object model reference.
 */
public class ItemPropertiesCollection
{
	// the underlying ComObject.
	private Dispatch dispatch;

	/**
	 * Creates an {@link ItemPropertiesCollection} object associated with a ComObject.
	 * 
	 * @param dispatch The underlying ComObject.
	 */
	public ItemPropertiesCollection(Dispatch dispatch)
	{
		// The reference is kept for every later call and is not checked, so a null dispatch fails
		// with a NullPointerException only when a method is first used.
		this.dispatch = dispatch;
	}

	/**
	 * Returns the number of objects in the collection. Read-only Long.
	 * 
	 * @return The number of objects in the collection.
	 */
	public int getCount()
	{
		// Count is read from the COM object on each call, and nothing is cached here.
		return dispatch.invokeGetter("Count").getInt();
	}

	/**
	 * Item represents the object or property ID (PID) name or index value that uniquely identifies the object or field name or PID that uniquely
	 * identifies the field. For additional information about this object, see Outlook object model reference.
	 * 
	 * @param index Zero-based index that uniquely identifies the object.
	 * 
	 * @return The {@link OutlookItemProperty}, or null if none is returned.
	 */
	public OutlookItemProperty getItem(int index)
	{
		// the COM collection is 1-based
		index++;

		// Callers pass a zero-based index, so after the increment above, index 0 asks for Item(1)
		// and getCount() - 1 asks for the last item.
		Dispatch propertyDispatch = null;
		// When Item returns no dispatch, the method returns null instead of a wrapper around
		// nothing.
		if ((propertyDispatch = dispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(index)}).getDispatch()) == null)
		{
			return null;
		}

		return new OutlookItemProperty(propertyDispatch);
	}

	/**
	 * Item represents the object or property ID (PID) name or index value that uniquely identifies the object or field name or PID that uniquely
	 * identifies the field. For additional information about this object, see Outlook object model reference.
	 * 
	 * @param name String that uniquely identifies the object.
	 * 
	 * @return The {@link OutlookItemProperty}, or null if none is returned.
	 */
	public OutlookItemProperty getItem(String name)
	{
		Dispatch propertyDispatch = null;
		// The name is passed as given, with no index offset.
		if ((propertyDispatch = dispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(name)}).getDispatch()) == null)
		{
			return null;
		}

		return new OutlookItemProperty(propertyDispatch);
	}

	/**
	 * Add appends a new Outlook object property to the Outlook properties collection. For additional information about this object, see Outlook
	 * object model reference.
	 * 
	 * @param name String containing the name of the item.
	 * @param type A property type specified by an OlUserPropertyType constant.
	 * 
	 * @return An OutlookItemProperty object, or null if none is returned.
	 */
	public OutlookItemProperty add(String name, UserPropertyType type)
	{
		Dispatch propertyDispatch = null;
		// The type value is narrowed from long to int for the Variant, and every defined value (0
		// to 19) fits. A null type throws NullPointerException before Outlook is called.
		if ((propertyDispatch = dispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(name), ComUtil.createVariant((int) type.getTypeValue())})
				.getDispatch()) == null)
		{
			return null;
		}

		return new OutlookItemProperty(propertyDispatch);
	}

	/**
	 * Remove object, where object represents a Variant indicating the Index value of the object to be removed from the Outlook properties collection.
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param index Zero-based index of the object.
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
		// The anonymous iterator wraps each dispatch as an OutlookItemProperty. Unlike the
		// UserPropertiesCollection iterator, it passes i - 1 rather than i to the base lookup.
		return new CollectionIndexIterator(dispatch)
		{
			/**
			 * {@inheritDoc}
			 */
			@Override
			protected final Object createItem(Dispatch dispatch)
			{
				// Each step creates a new wrapper, so two passes give distinct objects for the
				// same property.
				return new OutlookItemProperty(dispatch);
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected final Dispatch getItem(int i)
			{
				// shift the index passed to the base iterator down by one
				return super.getItem(i - 1);
			}
		};
	}
}
