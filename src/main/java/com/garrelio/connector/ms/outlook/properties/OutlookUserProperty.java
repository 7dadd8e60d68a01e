package com.garrelio.connector.ms.outlook.properties;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;

import java.util.Date;

/**
 * OUTLOOK USER PROPERTY represents a user-defined, custom property created for an Outlook item, such as a MailItem or AppointmentItem, or for a folder. 
 * A property can be made available for sorting, for grouping, or for display. For additional information about this object, see Outlook object model reference.
 * 
 * @see 	UserPropertiesCollection
 */
public class OutlookUserProperty
{
	// the underlying ComObject.
	private Dispatch dispatch;
	
	/**
	 * Creates an OutlookUserProperty object associated with a ComObject.
	 * 
	 * @param dispatch A ComObject.
	 */ 
	public OutlookUserProperty(Dispatch dispatch)
	{
		// Every method of this class reads or writes this dispatch directly, and nothing is
		// cached, so each call is a separate COM round trip.
		this.dispatch = dispatch;		
	}
	
	/**
	 * Returns the formula of the property. A String. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @return A String representing the formula of the property.
	 */ 
	public String getFormula()
	{
		// The string-valued properties use getString, while the Value getters below use the
		// converting getAs methods.
		return dispatch.invokeGetter("Formula").getString();
	}
	
	
	/**
	 * Sets the formula of the property. A String. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param formula A String representing the formula of the property.
	 */ 
	public void setFormula(String formula)
	{
		dispatch.invokeSetter("Formula", ComUtil.createVariant(formula));		
	}
	
	/**
	 * Returns the name of the property. A String. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @return A String representing the name of the property.
	 */ 
	public String getName()
	{
		return dispatch.invokeGetter("Name").getString();
	}
	
	/**
	 * Returns a constant indicating the type of the property. An OlUserPropertyType value. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @return a {@link UserPropertyType} representing the type of the property, or null if the value is not known.
	 */ 
	public UserPropertyType getType()
	{
		// The int code is mapped by UserPropertyType.getById. Any code without a matching constant
		// gives null here rather than an exception.
		return UserPropertyType.getById(dispatch.invokeGetter("Type").getAsInt());
	}

	/**
	 * Returns the validation formula for a formula-derived value. A String. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @return A String representing the validation formula for a formula-derived value.
	 */ 
	public String getValidationFormula()
	{
		return dispatch.invokeGetter("ValidationFormula").getString();
	}

	/**
	 * Sets the validation formula for a formula-derived value. A String. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param formula A String representing the validation formula for a formula-derived value.
	 */ 
	public void setValidationFormula(String formula)
	{		
		dispatch.invokeSetter("ValidationFormula", ComUtil.createVariant(formula));
	}
	
	/**
	 * Returns the validation text for a formula-derived value. A String. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @return A String representing the validation text for a formula-derived value.
	 */ 
	public String getValidationText()
	{
		return dispatch.invokeGetter("ValidationText").getString();
	}

	/**
	 * Sets the validation text for a formula-derived value. A String. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param text A String representing the validation text for a formula-derived value.
	 */ 
	public void setValidationText(String text)
	{
		dispatch.invokeSetter("ValidationText", ComUtil.createVariant(text));
	}

	/**
	 * Returns the value of the property. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @return A String representing the value of the property.
	 */ 
	public String getValueAsString()
	{
		// The four getValueAs methods all read Value, and only the target Java type changes. A
		// second call reads Outlook again instead of reusing an earlier result.
		return dispatch.invokeGetter("Value").getAsString();
	}
	
	/**
	 * Returns the value of the property. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @return An Int representing the value of the property.
	 */ 
	public int getValueAsInt()
	{
		return dispatch.invokeGetter("Value").getAsInt();
	}

	/**
	 * Returns the value of the property. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @return A boolean representing the value of the property.
	 */ 
	public boolean getValueAsBoolean()
	{
		return dispatch.invokeGetter("Value").getAsBoolean();
	}
	
	/**
	 * Returns the value of the property. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @return A java.util.Date representing the value of the property.
	 */ 
	public Date getValueAsDate()
	{
		return dispatch.invokeGetter("Value").getAsDate();
	}

	/**
	 * Sets the value of the property. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param value A String representing the value of the property.
	 */ 	
	public void setValue(String value)
	{
		// Which setValue runs depends on the static Java type of the argument, and each builds its
		// Variant through the ComUtil.createVariant overload for that type.
		dispatch.invokeSetter("Value", ComUtil.createVariant(value));
	}

	/**
	 * Sets the value of the property. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param value An Int representing the value of the property.
	 */ 	
	public void setValue(int value)
	{
		dispatch.invokeSetter("Value", ComUtil.createVariant(value));
	}

	/**
	 * Sets the value of the property. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param value A boolean representing the value of the property.
	 */ 	
	public void setValue(boolean value)
	{
		dispatch.invokeSetter("Value", ComUtil.createVariant(value));
	}

	/**
	 * Sets the value of the property. 
	 * For additional information about this object, see Outlook object model reference.
	 * 
	 * @param value A java.util.Date representing the value of the property.
	 */ 	
	public void setValue(Date value)
	{
		dispatch.invokeSetter("Value", ComUtil.createVariant(value));
	}

	/**
	 * Deletes the property. 
	 * For additional information about this object, see Outlook object model reference.
	 */ 	
	public void delete()
	{
		// After Delete, this object still holds the same dispatch, and no flag is set here to
		// block later calls.
		dispatch.invokeMethod("Delete");
	}

	/**
	 * Returns TRUE if the specified property is in a folder's UserDefinedProperties collection or 
	 * if the specified property has been added by the user to a specific Outlook item. 
	 * A Boolean. For additional information about this object, see Outlook object model reference.
	 * 
	 * @return A boolean indicating whether this property is a user property.
	 */ 
	public boolean isUserProperty()
	{
		// The flag is read with getBoolean, not the getAsBoolean conversion used by
		// getValueAsBoolean.
		return dispatch.invokeGetter("IsUserProperty").getBoolean();
	}
}
