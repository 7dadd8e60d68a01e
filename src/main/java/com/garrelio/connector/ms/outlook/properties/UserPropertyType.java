package com.garrelio.connector.ms.outlook.properties;

import com.garrelio.util.AbstractType;

/**
 * Specifies the type of an {@link OutlookUserProperty} or {@link OutlookItemProperty}.
 */
public class UserPropertyType extends AbstractType
{
	/**
	 * The constructor is private, so these constants are the only instances. The codes are not
	 * contiguous: 2, 4, 8 to 10, 13 and 15 to 17 have no constant.
	 */
	public static final UserPropertyType OUTLOOK_INTERNAL = new UserPropertyType(0);
	public static final UserPropertyType TEXT = new UserPropertyType(1);
	public static final UserPropertyType NUMBER = new UserPropertyType(3);
	public static final UserPropertyType DATE_TIME = new UserPropertyType(5);
	public static final UserPropertyType YES_NO = new UserPropertyType(6);
	public static final UserPropertyType DURATION = new UserPropertyType(7);
	public static final UserPropertyType KEYWORDS = new UserPropertyType(11);
	public static final UserPropertyType PERCENT = new UserPropertyType(12);
	public static final UserPropertyType CURRENCY = new UserPropertyType(14);
	public static final UserPropertyType FORMULA = new UserPropertyType(18);
	public static final UserPropertyType COMBINATION = new UserPropertyType(19);

	
	/**
	 * Creates a type with the given value.
	 * 
	 * @param typeValue The value of the type.
	 */
	private UserPropertyType(long typeValue)
	{
		// AbstractType keeps the value as mTypeValue, which getById compares against.
		super(typeValue);
	}

	/**
	 * Returns a {@link UserPropertyType} from a type value.
	 * 
	 * @param typeValue The value of the type.
	 * @return A {@link UserPropertyType}, or null if the value is not known.
	 */
	public static UserPropertyType getById(long typeValue)
	{
		// The checks run in constant order and the first match is returned. Each code appears only
		// once, so the order does not change the result.
		if (OUTLOOK_INTERNAL.mTypeValue == typeValue)
		{
			return OUTLOOK_INTERNAL;
		}

		if (TEXT.mTypeValue == typeValue)
		{
			return TEXT;
		}

		if (NUMBER.mTypeValue == typeValue)
		{
			return NUMBER;
		}
		
		if (DATE_TIME.mTypeValue == typeValue)
		{
			return DATE_TIME;
		}

		if (YES_NO.mTypeValue == typeValue)
		{
			return YES_NO;
		}
		
		if (DURATION.mTypeValue == typeValue)
		{
			return DURATION;
		}

		// if keywords type...
		if (KEYWORDS.mTypeValue == typeValue)
		{
			return KEYWORDS;
		}

		// if percent type...
		if (PERCENT.mTypeValue == typeValue)
		{
			return PERCENT;
		}

		// Currency Type
		if (CURRENCY.mTypeValue == typeValue)
		{
			return CURRENCY;
		}


		// Formula type
		if (FORMULA.mTypeValue == typeValue)
		{
			return FORMULA;
		}

		// Combination type
		if (COMBINATION.mTypeValue == typeValue)
		{
			return COMBINATION;
		}

		// Any other value, including negatives and the gap codes, gives null, and getType() in
		// both property classes hands that null on to its caller.
		return null;
	}

	/**
	 * Determine whether if the type is OUTLOOK_INTERNAL.
	 * 
	 * @return True if the type is OUTLOOK_INTERNAL, False otherwise.
	 */
	public boolean isOutlookInternal()
	{
		// This delegates to AbstractType.equals, so how two types compare is decided there.
		return AbstractType.equals(this, OUTLOOK_INTERNAL);
	}

    /**
     * Determine whether if the type is TEXT.
     *
     * @return True if the type is TEXT, False otherwise.
     */
    public boolean isText()
    {
        return AbstractType.equals(this, TEXT);
    }

    /**
     * Determine whether if the type is NUMBER.
     *
     * @return True if the type is NUMBER, False otherwise.
     */
    public boolean isNumber()
    {
        return AbstractType.equals(this, NUMBER);
    }

    /**
     * Determine whether if the type is DATE_TIME.
     *
     * @return True if the type is DATE_TIME, False otherwise.
     */
    public boolean isDateTime()
    {
        return AbstractType.equals(this, DATE_TIME);
    }


    /**
     * Determine whether if the type is YES_NO.
     *
     * @return True if the type is YES_NO, False otherwise.
     */
    public boolean isYesNo()
    {
        return AbstractType.equals(this, YES_NO);
    }

    /**
     * Determine whether if the type is DURATION.
     *
     * @return True if the type is DURATION, False otherwise.
     */
    public boolean isDuration()
    {
        return AbstractType.equals(this, DURATION);
    }

    /**
     * Determine whether if the type is KEYWORDS.
     *
     * @return True if the type is KEYWORDS, False otherwise.
     */
    public boolean isKeywords()
    {
        return AbstractType.equals(this, KEYWORDS);
    }

    /**
     * Determine whether if the type is PERCENT.
     *
     * @return True if the type is PERCENT, False otherwise.
     */
    public boolean isPercent()
    {
        return AbstractType.equals(this, PERCENT);
    }

    /**
     * Determine whether if the type is CURRENCY.
     *
     * @return True if the type is CURRENCY, False otherwise.
     */
    public boolean isCurrency()
    {
        return AbstractType.equals(this, CURRENCY);
    }

    /**
     * Determine whether if the type is FORMULA.
     *
     * @return True if the type is FORMULA, False otherwise.
     */
    public boolean isFormula()
    {
        return AbstractType.equals(this, FORMULA);
    }

    /**
     * Determine whether if the type is COMBINATION.
     *
     * @return True if the type is COMBINATION, False otherwise.
     */
    public boolean isCombination()
    {
        return AbstractType.equals(this, COMBINATION);
    }
}
