package com.garrelio.util;

/**
 * Base of the type-safe enumerations: each constant is a singleton holding its numeric value.
 */
public abstract class AbstractType {

	protected final long mTypeValue;

	protected AbstractType(long typeValue) {
		mTypeValue = typeValue;
	}

	public long getTypeValue() {
		return mTypeValue;
	}

	/**
	 * Null-safe: two nulls are equal; otherwise both must be of the same class and value.
	 */
	public static boolean equals(AbstractType a, AbstractType b) {
		if (a == b) {
			return true;
		}
		return a != null && b != null && a.getClass() == b.getClass() && a.mTypeValue == b.mTypeValue;
	}
}
