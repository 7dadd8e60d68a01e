package com.garrelio.connector.ms.outlook.item;

import com.garrelio.util.AbstractType;

/**
 * Used to define the types of Sensitivity that an {@link OutlookItem} can have.
 * This corresponds to the OlSensitivity enumeration.
 */
public class SensitivityType extends AbstractType {

	/**
	 * Private Constructor, sensitivities taken from predefined list
	 * 
	 * @param aType
	 *            Type code for this type
	 */
	private SensitivityType(long aType) {
		// Only this class can create instances, so the four constants below are the complete set
		// of sensitivities.
		super(aType);
	}

	/**
	 * Resolve a type object from a type code (as obtained from
	 * {@link #getTypeValue()}.
	 * 
	 * @param aType
	 *            Type code to resolve
	 * 
	 * @return SensitivityType object if valid, otherwise <code>null</code>
	 */
	public static SensitivityType getById(long aType) {
		// Codes 0 to 3 are recognised. Any other code returns null, and callers such as
		// OutlookJournal.getSensitivity pass that null straight back.
		if (NORMAL.getTypeValue() == aType) {
			return NORMAL;
		}
		if (PERSONAL.getTypeValue() == aType) {
			return PERSONAL;
		}
		if (PRIVATE.getTypeValue() == aType) {
			return PRIVATE;
		}
		if (CONFIDENTIAL.getTypeValue() == aType) {
			return CONFIDENTIAL;
		}

		// Unknown
		return null;
	}

	/**
	 * <code>true</code> if this sensitivity is {@link #NORMAL}.
	 */
	public boolean isNormal() {
		// Each is* method compares this instance with one constant using AbstractType's
		// two-argument equals.
		return equals(this, NORMAL);
	}

	/**
	 * <code>true</code> if this sensitivity is {@link #PERSONAL}.
	 */
	public boolean isPersonal() {
		return equals(this, PERSONAL);
	}

	/**
	 * <code>true</code> if this sensitivity is {@link #PRIVATE}.
	 */
	public boolean isPrivate() {
		return equals(this, PRIVATE);
	}

	/**
	 * <code>true</code> if this sensitivity is {@link #CONFIDENTIAL}.
	 */
	public boolean isConfidential() {
		return equals(this, CONFIDENTIAL);
	}

	/**
	 * This item does not have any sensitivity set.<br>
	 * <br>
	 * Type code is <code>0</code>
	 */
	public static final SensitivityType NORMAL = new SensitivityType(0);

	/**
	 * This item is classified as personal information.<br>
	 * <br>
	 * Type code is <code>1</code>
	 */
	public static final SensitivityType PERSONAL = new SensitivityType(1);

	/**
	 * This item is marked as private.<br>
	 * <br>
	 * Type code is <code>2</code>
	 */
	public static final SensitivityType PRIVATE = new SensitivityType(2);

	/**
	 * This item is classified as a confidential information.<br>
	 * <br>
	 * Type code is <code>3</code>
	 */
	public static final SensitivityType CONFIDENTIAL = new SensitivityType(3);
}
