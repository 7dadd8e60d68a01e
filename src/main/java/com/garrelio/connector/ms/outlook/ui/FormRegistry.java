/*
 * Maps form-registry numbers to four shared constants; FormDescription.publishForm sends a
 * constant's number as an int, and getById turns a raw number back into its constant.
 */
package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.util.AbstractType;

public class FormRegistry extends AbstractType {
	
	/**
	 * The numbers are 0, 2, 3 and 4; no constant uses 1.
	 */
	public static final FormRegistry DEFAULT_REGISTRY = new FormRegistry(0L);
	public static final FormRegistry PERSONAL_REGISTRY = new FormRegistry(2L);
	public static final FormRegistry FOLDER_REGISTRY = new FormRegistry(3L);
	public static final FormRegistry ORGANIZATION_REGISTRY =  new FormRegistry(4L);

	
	
	
	private FormRegistry(long value) {
		super(value);
		
	}
	
	public static FormRegistry getById(long value) {
		
		// Because 1 is skipped, getById(1) returns null just as any number above 4 or below 0
		// does.
		if(DEFAULT_REGISTRY.getTypeValue() == value)
			return DEFAULT_REGISTRY;
		
		else if (PERSONAL_REGISTRY.getTypeValue() == value)
			return PERSONAL_REGISTRY;
		
		else if (FOLDER_REGISTRY.getTypeValue() == value)
			return FOLDER_REGISTRY;
		
		else if (ORGANIZATION_REGISTRY.getTypeValue() == value)
			return ORGANIZATION_REGISTRY;
		
		else
			return null;
	}
	
	
	/**
	 * Each is-method delegates the comparison to AbstractType.equals.
	 */
	public boolean isDefaultRegistry()  {
		return AbstractType.equals(this, DEFAULT_REGISTRY);
	}
	
	public boolean isPersonalRegistry()  {
		return AbstractType.equals(this, PERSONAL_REGISTRY);
	}
	public boolean isFolderRegistry()  {
		return AbstractType.equals(this, FOLDER_REGISTRY);
	}
	
	public boolean isOrganizationRegistry()  {
		return AbstractType.equals(this, ORGANIZATION_REGISTRY);
	}
	
	
	
	
}
