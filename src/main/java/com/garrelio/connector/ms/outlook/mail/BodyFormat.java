package com.garrelio.connector.ms.outlook.mail;

import com.garrelio.util.AbstractType;

/**
 *  Specifies the type of Outlook body format.
 *  No managed code equivalent.
 */
public class BodyFormat extends AbstractType { 

	/**
	 * The private constructor keeps these four constants the only instances of this type.
	 */
	public static final BodyFormat UNSPECIFIED = new BodyFormat(0L);
	public static final BodyFormat PLAIN = new BodyFormat(1L);
	public static final BodyFormat HTML = new BodyFormat(2L);
	public static final BodyFormat RICH_TEXT = new BodyFormat(3L);

	// Constructor.
	private BodyFormat(long typeValue) {
		super(typeValue);
	}

	
	// Get message body value instance by ID. 
	public static BodyFormat getById(long typeValue) {
		if(UNSPECIFIED.mTypeValue == typeValue) return UNSPECIFIED; // Unspecified.
		if(PLAIN.mTypeValue == typeValue) return PLAIN; // Plain.
		if(HTML.mTypeValue == typeValue) return HTML; // HTML.
		if(RICH_TEXT.mTypeValue == typeValue) return RICH_TEXT; // Rich text.
		
		// Any value other than 0 to 3 matches no constant and yields null, so callers such as
		// OutlookMail.getBodyFormat can hand back null.
		return null; // Not known.
	}
	
	
	// Is Unspecified.
	public boolean isUnspecified() {
		return AbstractType.equals(this, UNSPECIFIED);
	}
	
	
	// Is plain.
	public boolean isPlain() {
		return AbstractType.equals(this, PLAIN);
	}
	
	
	// Is HTML.
	public boolean isHTML() {
		return AbstractType.equals(this, HTML);
	}
	
	
	// Is rich text.
	public boolean isRichText() {
		return AbstractType.equals(this, RICH_TEXT);
	}
}
