package com.raldario.fastsend.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that holds at most limit characters; text past it is left out.
 */
public class JTextFieldLimit extends PlainDocument {

	private static final long serialVersionUID = 1L;
	private int limit;

	public JTextFieldLimit(int limit) {
		this.limit = limit;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		if (str == null) {
			return;
		}
		int room = limit - getLength();
		if (room > 0) {
			super.insertString(offset, str.length() > room ? str.substring(0, room) : str, attr);
		}
	}
}
