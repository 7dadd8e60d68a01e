/*
 * Fixed set of permission service constants with ids 0, 1 and 2, built only here through the
 * private constructor. getById returns the matching shared constant or null for any other id, so
 * getById(5) gives null rather than UNKNOWN.
 */
package com.garrelio.connector.ms.outlook.mail;

import com.garrelio.util.AbstractType;

public class PermissionService extends AbstractType {

	public static final PermissionService UNKNOWN = new PermissionService(0);
	public static final PermissionService WINDOWS = new PermissionService(1);
	public static final PermissionService PASSPORT = new PermissionService(2);

	private PermissionService(long typeValue) {
		super(typeValue);
	}

	public static PermissionService getById(long id) {

		if (UNKNOWN.mTypeValue == id)
			return UNKNOWN;
		if (WINDOWS.mTypeValue == id)
			return WINDOWS;
		if (PASSPORT.mTypeValue == id)
			return PASSPORT;
		return null;
	}

	/**
	 * Each predicate checks against one constant with AbstractType.equals.
	 */
	public boolean isUnknown() {
		return AbstractType.equals(this, UNKNOWN);
	}

	public boolean isWindows() {
		return AbstractType.equals(this, WINDOWS);
	}

	public boolean isPassport() {
		return AbstractType.equals(this, PASSPORT);
	}

}
