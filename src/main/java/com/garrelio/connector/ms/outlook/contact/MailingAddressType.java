package com.garrelio.connector.ms.outlook.contact;

import com.garrelio.util.AbstractType;

/**
 * Represents the mailing address for a contact.
 * <p>
 * Used to discard or set which the current mailing address.
 * 
 */
public class MailingAddressType extends AbstractType {

    /**
     * Indicates no mailing address (discard the current mailing address).
     */
    public static final MailingAddressType NONE = new MailingAddressType(0L);

    /**
     * Sets the home address as the current mailing address.
     */
    public static final MailingAddressType HOME = new MailingAddressType(1L);

    /**
     * Sets the business address as the current mailing address.
     */
    public static final MailingAddressType BUSINESS = new MailingAddressType(2L);

    /**
     * Sets the other address as the current mailing address.
     */
    public static final MailingAddressType OTHER = new MailingAddressType(3L);

    /**
     * Private, so the four constants are the only instances; getById returns one of them.
     */
    private MailingAddressType(long typeValue) {
	super(typeValue);
    }

    /**
     * @return an MailingAddressType object or null if an MailingAddressType with the provided value was not found
     */
    public static MailingAddressType getById(long typeValue) {
	// Values 0 to 3 map to NONE, HOME, BUSINESS and OTHER. NONE is a real constant, so 0 does not
	// yield null; any other value returns null.
	if (NONE.mTypeValue == typeValue)
	    return NONE;
	else if (HOME.mTypeValue == typeValue)
	    return HOME;
	else if (BUSINESS.mTypeValue == typeValue)
	    return BUSINESS;
	else if (OTHER.mTypeValue == typeValue)
	    return OTHER;
	else
	    return null;
    }

    /**
     * Indicates if this object is of type "none"
     * 
     * @return true if this object is of type "none"
     */
    public boolean isNone() {
	return AbstractType.equals(this, NONE);
    }

    /**
     * Indicates if this object is of type "home"
     * 
     * @return true if this object is of type "home"
     */
    public boolean isHome() {
	return AbstractType.equals(this, HOME);
    }

    /**
     * Indicates if this object is of type "business"
     * 
     * @return true if this object is of type "business"
     */
    public boolean isBusiness() {
	return AbstractType.equals(this, BUSINESS);
    }

    /**
     * Indicates if this object is of type "other"
     * 
     * @return true if this object is of type "other"
     */
    public boolean isOther() {
	return AbstractType.equals(this, OTHER);
    }

}
