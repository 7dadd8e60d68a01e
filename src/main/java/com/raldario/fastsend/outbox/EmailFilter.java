package com.raldario.fastsend.outbox;

import com.raldario.fastsend.utils.CharacterFilter;

/**
 * Email addresses and lists of them: the characters of an address, and , ; : and space between addresses. Other characters, and text past the maximum length, are left out.
 */
public class EmailFilter extends CharacterFilter {

	public EmailFilter(int maxLength) {
		super(maxLength);
	}

	@Override
	protected boolean allowed(char c, int position) {
		return Character.isLetterOrDigit(c) || "@.!#$%&'*+/=?^_`{|}~-,;: ".indexOf(c) >= 0;
	}
}
