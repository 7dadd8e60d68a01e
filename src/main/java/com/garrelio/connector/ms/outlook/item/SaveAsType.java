package com.garrelio.connector.ms.outlook.item;

import com.garrelio.util.AbstractType;

/**
 * The file-types in which an item can be saved.
 */
public class SaveAsType extends AbstractType {

	/**
	 * Private Constructor, file-types taken from predefined list
	 * 
	 * @param aType
	 *            Type code for this type
	 */
	private SaveAsType(long aType) {
		// Only this class can create instances, so the constants at the end of the class are the
		// complete set of file-types.
		super(aType);
	}

	/**
	 * Resolve a type object from a type code (as obtained from
	 * {@link #getTypeValue()}.
	 * 
	 * @param aType
	 *            Type code to resolve
	 * 
	 * @return SaveAsType object if valid, otherwise <code>null</code>
	 */
	public static SaveAsType getById(long aType) {
		// Codes run from 0 to 9 without gaps. Any other value, including a negative one, returns
		// null. A new constant needs its own branch here.
		if (TXT.getTypeValue() == aType) {
			return TXT;
		}
		if (RTF.getTypeValue() == aType) {
			return RTF;
		}
		if (TEMPLATE.getTypeValue() == aType) {
			return TEMPLATE;
		}
		if (MSG.getTypeValue() == aType) {
			return MSG;
		}
		if (DOC.getTypeValue() == aType) {
			return DOC;
		}
		if (HTML.getTypeValue() == aType) {
			return HTML;
		}
		if (VCARD.getTypeValue() == aType) {
			return VCARD;
		}
		if (VCAL.getTypeValue() == aType) {
			return VCAL;
		}
		if (ICAL.getTypeValue() == aType) {
			return ICAL;
		}
		if (MSGUNICODE.getTypeValue() == aType) {
			return MSGUNICODE;
		}

		// Unknown
		return null;
	}

	/**
	 * <code>true</code> if this file-type is {@link #TXT}.
	 */
	public boolean isTXT() {
		// Each is* method compares this instance with one constant using AbstractType's
		// two-argument equals.
		return equals(this, TXT);
	}

	/**
	 * <code>true</code> if this file-type is {@link #RTF}.
	 */
	public boolean isRTF() {
		return equals(this, RTF);
	}

	/**
	 * <code>true</code> if this file-type is {@link #TEMPLATE}.
	 */
	public boolean isTemplate() {
		return equals(this, TEMPLATE);
	}

	/**
	 * <code>true</code> if this file-type is {@link #MSG}.
	 */
	public boolean isMSG() {
		return equals(this, MSG);
	}

	/**
	 * <code>true</code> if this file-type is {@link #DOC}.
	 */
	public boolean isDoc() {
		return equals(this, DOC);
	}

	/**
	 * <code>true</code> if this file-type is {@link #HTML}.
	 */
	public boolean isHTML() {
		return equals(this, HTML);
	}

	/**
	 * <code>true</code> if this file-type is {@link #VCARD}.
	 */
	public boolean isVCard() {
		return equals(this, VCARD);
	}

	/**
	 * <code>true</code> if this file-type is {@link #VCAL}.
	 */
	public boolean isVCal() {
		return equals(this, VCAL);
	}

	/**
	 * <code>true</code> if this file-type is {@link #ICAL}.
	 */
	public boolean isICal() {
		return equals(this, ICAL);
	}

	/**
	 * <code>true</code> if this file-type is {@link #MSGUNICODE}.
	 */
	public boolean isMSGUnicode() {
		return equals(this, MSGUNICODE);
	}

	/**
	 * Each code is the value that getTypeValue returns and that getById accepts back.
	 */
	public static final SaveAsType TXT = new SaveAsType(0);

	public static final SaveAsType RTF = new SaveAsType(1);

	public static final SaveAsType TEMPLATE = new SaveAsType(2);

	public static final SaveAsType MSG = new SaveAsType(3);

	public static final SaveAsType DOC = new SaveAsType(4);

	public static final SaveAsType HTML = new SaveAsType(5);

	public static final SaveAsType VCARD = new SaveAsType(6);

	public static final SaveAsType VCAL = new SaveAsType(7);

	public static final SaveAsType ICAL = new SaveAsType(8);

	public static final SaveAsType MSGUNICODE = new SaveAsType(9);
}
