/*
 * Fixed set of permission constants, each an AbstractType carrying its numeric id (0, 1, 2). The
 * private constructor stops other instances being made, so getById hands back the shared constant
 * for a known id and null for anything else, for example getById(3).
 */
package com.garrelio.connector.ms.outlook.mail;

import com.garrelio.util.AbstractType;

public class Permission extends AbstractType {

	public static final Permission UNRESTRICTED = new Permission(0);
	public static final Permission DO_NOT_FORWARD = new Permission(1);
	public static final Permission PERMISSION_TEMPLATE = new Permission(2);

	private Permission(long typeValue) {
		super(typeValue);
	}

	public static Permission getById(long id) {

		if (UNRESTRICTED.mTypeValue == id)
			return UNRESTRICTED;
		if (DO_NOT_FORWARD.mTypeValue == id)
			return DO_NOT_FORWARD;
		if (PERMISSION_TEMPLATE.mTypeValue == id)
			return PERMISSION_TEMPLATE;
		return null;
	}

	/**
	 * Each test compares this object with one constant through the static two-argument
	 * AbstractType.equals.
	 */
	public boolean isUnrestricted() {
		return AbstractType.equals(this, UNRESTRICTED);
	}

	public boolean isDoNotForward() {
		return AbstractType.equals(this, DO_NOT_FORWARD);
	}

	public boolean isPermissionTemplate() {
		return AbstractType.equals(this, PERMISSION_TEMPLATE);
	}

}
