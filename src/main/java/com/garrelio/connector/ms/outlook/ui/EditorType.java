/*
 * Maps editor-type numbers 1 to 4 to four shared constants; Inspector.getEditorType resolves the
 * number it reads through getById.
 */
package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.util.AbstractType;

public class EditorType extends AbstractType {

	/**
	 * Numbering starts at 1, not 0, so getById(0) finds no constant.
	 */
	public static final EditorType TEXT = new EditorType(1L);
	public static final EditorType HTML = new EditorType (2L);
	public static final EditorType RTF = new EditorType(3L);
	public static final EditorType WORD = new EditorType(4L);
	
	
	
	/**
	 * Just should not be used directly,use <code>getById</code> instead or the static final members
	 * @param value
	 */
	private EditorType(long value) {
		super (value);
	}
	
	public static EditorType getById (long value) {
		
		// Any unmatched number returns null, so an editor-type read can yield null and callers
		// must check before calling isText or similar.
		if (TEXT.getTypeValue() == value)
			return TEXT;
		
		else if (HTML.getTypeValue() == value)
			return HTML;
		
		else if (RTF.getTypeValue() == value)
			return RTF;
		
		else if (WORD.getTypeValue() == value)
			return WORD;
		else
			return null;
	}
	
	public boolean isText() {
		return AbstractType.equals(this, TEXT);
	}
	
	public boolean isHTML() {
		return AbstractType.equals(this, HTML);
	}
	
	public boolean isRTF() {
		return AbstractType.equals(this, RTF);
	}
	
	public boolean isWord() {
		return AbstractType.equals(this, WORD);
	}
}
