package com.raldario.fastsend.utils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * The document filters' common part: characters that allowed refuses, and text past the maximum
 * length, are left out.
 */
public abstract class CharacterFilter extends DocumentFilter {

	private int maxLength;

	protected CharacterFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	/** Whether c may stand at position in the document. */
	protected abstract boolean allowed(char c, int position);

	@Override
	public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
		replace(fb, offset, 0, text, attr);
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		if (text == null) {
			text = "";
		}
		int room = maxLength - fb.getDocument().getLength() + length;
		StringBuilder kept = new StringBuilder();
		for (int i = 0; i < text.length() && kept.length() < room; i++) {
			char c = text.charAt(i);
			if (allowed(c, offset + kept.length())) {
				kept.append(c);
			}
		}
		// typing only refused characters leaves the text as it was
		if (kept.length() > 0 || text.length() == 0) {
			super.replace(fb, offset, length, kept.toString(), attrs);
		}
	}
}
