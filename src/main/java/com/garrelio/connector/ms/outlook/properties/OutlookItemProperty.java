package com.garrelio.connector.ms.outlook.properties;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;

import java.util.Date;

/**
 * OutlookItemProperty represents a user-defined, custom property created for an Outlook item, such as a MailItem or AppointmentItem, or for a folder.
 * A property can be made available for sorting, for grouping, or for display. For additional information about this object, see Outlook object model
 * reference.
 * 
 * @see ItemPropertiesCollection
 */
public class OutlookItemProperty
{
	// the underlying ComObject.
	private Dispatch dispatch;

	/**
	 * Creates an OutlookItemProperty object associated with a ComObject.
	 * 
	 * @param dispatch The underlying ComObject.
	 */
	public OutlookItemProperty(Dispatch dispatch)
	{
		// The wrapper keeps no local state. Every getter and setter goes straight to this
		// dispatch, so wrappers of the same dispatch always see the same values.
		this.dispatch = dispatch;
	}

	/**
	 * Returns the formula of the property. A String. For additional information about this object, see Outlook object model reference.
	 * 
	 * @return The formula of the property. A String.
	 */
	public String getFormula()
	{
		// Formula, Name, ValidationFormula and ValidationText are read with getString, while Value
		// goes through the getAs conversions further down.
		return dispatch.invokeGetter("Formula").getString();
	}


	/**
	 * Sets the formula of the property. A String. For additional information about this object, see Outlook object model reference.
	 * 
	 * @param formula The formula of the property. A String.
	 */
	public void setFormula(String formula)
	{
		dispatch.invokeSetter("Formula", ComUtil.createVariant(formula));
	}

	/**
	 * Returns the name of the property. A String. For additional information about this object, see Outlook object model reference.
	 * 
	 * @return The name of the property. A String.
	 */
	public String getName()
	{
		return dispatch.invokeGetter("Name").getString();
	}

	/**
	 * Returns a constant indicating the type of the property. An OlUserPropertyType value. For additional information about this object, see Outlook
	 * object model reference.
	 * 
	 * @return A {@link UserPropertyType} indicating the type of the property, or null if the value is not known.
	 */
	public UserPropertyType getType()
	{
		// Type is read as an int and mapped by UserPropertyType.getById, which returns null for
		// any code outside the eleven constants. Callers must allow for null.
		return UserPropertyType.getById(dispatch.invokeGetter("Type").getAsInt());
	}

	/**
	 * Returns the validation formula for a formula-derived value. A String. For additional information about this object, see Outlook object model
	 * reference.
	 * 
	 * @return The validation formula for a formula-derived value. A String.
	 */
	public String getValidationFormula()
	{
		return dispatch.invokeGetter("ValidationFormula").getString();
	}

	/**
	 * Sets the validation formula for a formula-derived value. A String. For additional information about this object, see Outlook object model
	 * reference.
	 * 
	 * @param formula The validation formula for a formula-derived value. A String.
	 */
	public void setValidationFormula(String formula)
	{
		dispatch.invokeSetter("ValidationFormula", ComUtil.createVariant(formula));
	}

	/**
	 * Returns the validation text for a formula-derived value. A String. For additional information about this object, see Outlook object model
	 * reference.
	 * 
	 * @return The validation text for a formula-derived value. A String.
	 */
	public String getValidationText()
	{
		return dispatch.invokeGetter("ValidationText").getString();
	}

	/**
	 * Sets the validation text for a formula-derived value. A String. For additional information about this object, see Outlook object model
	 * reference.
	 * 
	 * @param text The validation text for a formula-derived value. A String.
	 */
	public void setValidationText(String text)
	{
		dispatch.invokeSetter("ValidationText", ComUtil.createVariant(text));
	}

	/**
	 * Returns the value of the property as a String. For additional information about this object, see Outlook object model reference.
	 * 
	 * @return The value of the property as a String.
	 */
	public String getValueAsString()
	{
		// All four getValueAs methods read the same Value property with a fresh COM call, and only
		// the requested Java type differs.
		return dispatch.invokeGetter("Value").getAsString();
	}

	/**
	 * Returns the value of the property as an int. For additional information about this object, see Outlook object model reference.
	 * 
	 * @return The value of the property as an int.
	 */
	public int getValueAsInt()
	{
		return dispatch.invokeGetter("Value").getAsInt();
	}

	/**
	 * Returns the value of the property as a boolean. For additional information about this object, see Outlook object model reference.
	 * 
	 * @return The value of the property as a boolean.
	 */
	public boolean getValueAsBoolean()
	{
		return dispatch.invokeGetter("Value").getAsBoolean();
	}

	/**
	 * Returns the value of the property as a Date. For additional information about this object, see Outlook object model reference.
	 * 
	 * @return The value of the property as a Date.
	 */
	public Date getValueAsDate()
	{
		return dispatch.invokeGetter("Value").getAsDate();
	}

	/**
	 * Sets the value of the property. For additional information about this object, see Outlook object model reference.
	 * 
	 * @param value The value of the property.
	 */
	public void setValue(String value)
	{
		// The overload is chosen at compile time by the argument's static type, and each one
		// builds its Variant with the matching ComUtil.createVariant overload.
		dispatch.invokeSetter("Value", ComUtil.createVariant(value));
	}

	/**
	 * Sets the value of the property. For additional information about this object, see Outlook object model reference.
	 * 
	 * @param value The value of the property.
	 */
	public void setValue(int value)
	{
		dispatch.invokeSetter("Value", ComUtil.createVariant(value));
	}

	/**
	 * Sets the value of the property. For additional information about this object, see Outlook object model reference.
	 * 
	 * @param value The value of the property.
	 */
	public void setValue(boolean value)
	{
		dispatch.invokeSetter("Value", ComUtil.createVariant(value));
	}

	/**
	 * Sets the value of the property. For additional information about this object, see Outlook object model reference.
	 * 
	 * @param value The value of the property.
	 */
	public void setValue(Date value)
	{
		dispatch.invokeSetter("Value", ComUtil.createVariant(value));
	}

	/**
	 * Deletes the property. For additional information about this object, see Outlook object model reference.
	 */
	public void delete()
	{
		// Delete acts on the Outlook property, but this wrapper keeps its dispatch afterwards, and
		// nothing here stops further calls on it.
		dispatch.invokeMethod("Delete");
	}

	/**
	 * Returns TRUE if the specified property is in a folder's UserDefinedProperties collection or if the specified property has been added by the
	 * user to a specific Outlook item. A Boolean. For additional information about this object, see Outlook object model reference.
	 * 
	 * @return TRUE if the specified property is in a folder's UserDefinedProperties collection or if the specified property has been added by the user to a specific 
	 * Outlook item.
	 */
	public boolean isUserProperty()
	{
		// IsUserProperty is read with getBoolean, not with the getAsBoolean conversion used for
		// Value.
		return dispatch.invokeGetter("IsUserProperty").getBoolean();
	}
}
