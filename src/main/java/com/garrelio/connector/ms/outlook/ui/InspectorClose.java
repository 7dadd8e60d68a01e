package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.util.AbstractType;

/**
 * Values are passed to Inspector.close as an int. SAVE is 0, so a zero maps to SAVE and not to
 * null.
 */
public class InspectorClose extends AbstractType {

	/** Save changes. Constant value is  0 */
	public static final InspectorClose SAVE = new InspectorClose (0L);
	/** Discard changes. Constant value is  1 */
	public static final InspectorClose DISCARD = new InspectorClose (1L);	
	/** Prompt to save changes. Constant value is  2 */
	public static final InspectorClose PROMPT_FOR_SAVE = new InspectorClose (2L);
	
	/**
	 * Just should not be used directly,use <code>getById</code> instead or the static final members
	 * @param value
	 */
	private InspectorClose(long value) {
		// The constructor is private, so only the three constants above exist.
		super (value);
	}
	
	public static InspectorClose getById (long value) {
		
		// Returns null for values outside 0 to 2.
		if (SAVE.getTypeValue() == value)
			return SAVE;
		
		else if (DISCARD.getTypeValue() == value)
			return DISCARD;
		
		else if (PROMPT_FOR_SAVE.getTypeValue() == value)
			return PROMPT_FOR_SAVE;
		
		else
			return null;
	}
	
	public boolean isSave() {
		return AbstractType.equals(this, SAVE);
	}
	
	public boolean isDiscard() {
		return AbstractType.equals(this, DISCARD);
	}
	
	public boolean isPromptForSave() {
		return AbstractType.equals (this, PROMPT_FOR_SAVE);
	}	
}
