package com.raldario.fastsend.utils;

/**
 * Names, companies, subjects and messages: letters, digits, spaces and punctuation. Other characters, and text past the maximum length, are left out.
 */
public class NameFilter extends CharacterFilter {

	public NameFilter(int maxLength) {
		super(maxLength);
	}

	@Override
	protected boolean allowed(char c, int position) {
		return Character.isLetterOrDigit(c) || c == ' ' || String.valueOf(c).matches("[\\p{M}\\p{P}]");
	}
}
