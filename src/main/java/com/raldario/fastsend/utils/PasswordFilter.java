package com.raldario.fastsend.utils;

/**
 * Download passwords: letters and digits, as PasswordVerifier accepts. Other characters, and text past the maximum length, are left out.
 */
public class PasswordFilter extends CharacterFilter {

	public PasswordFilter(int maxLength) {
		super(maxLength);
	}

	@Override
	protected boolean allowed(char c, int position) {
		return Character.isLetterOrDigit(c);
	}
}
