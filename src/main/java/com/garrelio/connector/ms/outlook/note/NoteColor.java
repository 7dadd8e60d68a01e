package com.garrelio.connector.ms.outlook.note;

import com.garrelio.util.AbstractType;

/**
 * Specifies the color categories that you can apply to an item in Microsoft
 * Outlook.
 */
public class NoteColor extends AbstractType {
	/**
	 * Specifies the blue color category.
	 */
	public static final NoteColor BLUE = new NoteColor(0L);

	/**
	 * Specifies the green color category.
	 */
	public static final NoteColor GREEN = new NoteColor(1L);

	/**
	 * Specifies the pink color category.
	 */
	public static final NoteColor PINK = new NoteColor(2L);

	/**
	 * Specifies the yellow color category.
	 */
	public static final NoteColor YELLOW = new NoteColor(3L);

	/**
	 * Specifies the white color category.
	 */
	public static final NoteColor WHITE = new NoteColor(4L);

	/**
	 * Constructor.
	 * 
	 * @param aTypeValue
	 */
	private NoteColor(final long aTypeValue) {
		// The constructor is private, so these five constants are the only instances that can
		// exist.
		super(aTypeValue);
	}

	/**
	 * Get the instance of the NoteColor object by its daemon value.
	 * <p>
	 * 
	 * @param aType
	 *            the daemon value for the required object.
	 * @return the object that corresponds to the required id.
	 */
	public static NoteColor getById(final long aType) {
		// Values 0 to 4 map in order to BLUE, GREEN, PINK, YELLOW and WHITE, so for example 3
		// returns YELLOW. The first match wins.
		if (NoteColor.BLUE.mTypeValue == aType) {
			return NoteColor.BLUE;
		}
		if (NoteColor.GREEN.mTypeValue == aType) {
			return NoteColor.GREEN;
		}
		if (NoteColor.PINK.mTypeValue == aType) {
			return NoteColor.PINK;
		}
		if (NoteColor.YELLOW.mTypeValue == aType) {
			return NoteColor.YELLOW;
		}
		if (NoteColor.WHITE.mTypeValue == aType) {
			return NoteColor.WHITE;
		}

		// Any other value, such as 5 or -1, returns null rather than throwing, so callers must
		// handle a color with no matching constant.
		return null;
	}	
	
	/**
	 * Returns true if this is the blue color category.
	 */
	public boolean isBlue() {
		return AbstractType.equals(this, BLUE);
	}
	
	/**
	 * Returns true if this is the green color category.
	 */
	public boolean isGreen() {
		return AbstractType.equals(this, GREEN);
	}

	/**
	 * Returns true if this is the pink color category.
	 */
	public boolean isPink() {
		return AbstractType.equals(this, PINK);
	}
	
	/**
	 * Returns true if this is the yellow color category.
	 */
	public boolean isYellow() {
		return AbstractType.equals(this, YELLOW);
	}
	
	/**
	 * Returns true if this is the white color category.
	 */
	public boolean isWhite() {
		return AbstractType.equals(this, WHITE);
	}
		
}
