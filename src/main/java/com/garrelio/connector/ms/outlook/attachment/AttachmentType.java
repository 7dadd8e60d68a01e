package com.garrelio.connector.ms.outlook.attachment;

import com.garrelio.util.AbstractType;

/**
 * Represents a type of an Outlook attachment.
 * 
 */
public class AttachmentType extends AbstractType {

    /**
     * The attachment is added by value.
     */
    public static final AttachmentType BY_VALUE = new AttachmentType(1L);

    /**
     * The attachment is represented by a text file containing the path to.
     * Using this type requires extra consideration because the file path will be exported as part of the item. As a
     * result, only some types of attachments would be available to other users.
     */
    public static final AttachmentType BY_REFERENCE = new AttachmentType(4L);

    /**
     * The attachment is an Outlook item (such as MailItem or ContactItem), and is embedded.
     */
    public static final AttachmentType EMBEDDEDITEM = new AttachmentType(5L);

    /**
     * The attachment is an OLE item (such as a document).
     */
    public static final AttachmentType OLE = new AttachmentType(6L);

    /**
     * Private, so the four constants above are the only instances; getById returns one of them and
     * never a new object.
     */
    private AttachmentType(long typeValue) {
        super(typeValue);
    }

    /**
     * @return an AttachmentType object or null if an AttachmentType with the provided value was not found
     */
    public static AttachmentType getById(long typeValue) {
        // Checks each constant in turn. Any other value, such as 2 or 3, yields null, so callers
        // like OutlookAttachment.getType can return null.
        if (BY_VALUE.mTypeValue == typeValue) {
            return BY_VALUE;
        } else if (BY_REFERENCE.mTypeValue == typeValue) {
            return BY_REFERENCE;
        } else if (EMBEDDEDITEM.mTypeValue == typeValue) {
            return EMBEDDEDITEM;
        } else if (OLE.mTypeValue == typeValue) {
            return OLE;
        } else {
            return null;
        }
    }

    /**
     * Indicates if this object is of type "by value"
     * 
     * @return true if this object is of type "by value"
     */
    public boolean isByValue() {
        return AbstractType.equals(this, BY_VALUE);
    }

    /**
     * Indicates if this object is of type "by reference"
     * 
     * @return true if this object is of type "by reference"
     */
    public boolean isByReference() {
        return AbstractType.equals(this, BY_REFERENCE);
    }

    /**
     * Indicates if this object is of type "embedded item"
     * 
     * @return true if this object is of type "embedded item"
     */
    public boolean isEmbeddeditem() {
        return AbstractType.equals(this, EMBEDDEDITEM);
    }

    /**
     * Indicates if this object is of type "OLE"
     * 
     * @return true if this object is of type "OLE"
     */
    public boolean isOLE() {
        return AbstractType.equals(this, OLE);
    }

}
