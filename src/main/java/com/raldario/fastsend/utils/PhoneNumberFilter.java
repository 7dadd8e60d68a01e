package com.raldario.fastsend.utils;

/**
 * Phone numbers: digits with an optional leading +, as PhoneNumberVerifier accepts. Other characters, and text past the maximum length, are left out.
 */
public class PhoneNumberFilter extends CharacterFilter {

	public PhoneNumberFilter(int maxLength) {
		super(maxLength);
	}

	@Override
	protected boolean allowed(char c, int position) {
		return Character.isDigit(c) || (c == '+' && position == 0);
	}
}
