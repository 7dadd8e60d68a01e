/*
 * Wraps one native VARIANT, addressed by a pointer kept in a VariantHandle that is registered with
 * ComMemoryManager and disposed of in finalize. Each typed setter funnels into set, which hands
 * setImpl a VARTYPE code and the value in one of three slots: n for integers, booleans, currency
 * and object pointers, d for floating and date values, s for strings. Plain getters read the
 * matching native slot, so they give 0 or null when another type is stored. The getAs methods
 * instead convert whatever is held through getValue and getAsDouble, rounding with getAsLong.
 */
package com.garrelio.connector.com;

import java.util.Date;
import java.util.TimeZone;

/**
 * Java class implementation of a native VARIANT, addressed by the pointer held in its handle.
 */
public final class VariantImpl implements Variant {
    // VARTYPE values
    private static final int VT_EMPTY = 0, VT_NULL = 1, VT_I2 = 2, VT_I4 = 3, VT_R4 = 4,
            VT_R8 = 5, VT_CY = 6, VT_DATE = 7, VT_BSTR = 8, VT_DISPATCH = 9, VT_ERROR = 10,
            VT_BOOL = 11, VT_UI1 = 17, VT_BYREF = 0x4000;

    /**
     * The HRESULT that getAsDouble reports when a string does not parse as a number.
     */
    private static final int DISP_E_TYPEMISMATCH = 0x80020005;

    /**
     * OLE Automation dates count days from 1899-12-30, the Java epoch is day 25569.
     */
    private static final double OLE_EPOCH_DAYS = 25569;

    /**
     * Turns epoch milliseconds into days: 43200000 ms is 0.5 day.
     */
    private static final double MILLIS_PER_DAY = 86400000;

    /**
     * holds the reference to the native handle
     */
    private VariantHandle entry;

    // ====================
    // Constructors
    // ====================
    private VariantImpl(long pointer) {
        // Registering the handle lets ComMemoryManager dispose of the native VARIANT; getPointer
        // reads the pointer back through it.
        entry = (VariantHandle) ComMemoryManager.add(new VariantHandle(pointer));
    }

    public VariantImpl(int value) {
        // Each value constructor allocates a fresh VT_EMPTY VARIANT and then stores its value with
        // the matching setter.
        this(allocImpl());
        setInt(value);
    }

    public VariantImpl(double value) {
        this(allocImpl());
        setDouble(value);
    }

    public VariantImpl(boolean value) {
        this(allocImpl());
        setBoolean(value);
    }

    public VariantImpl(String value) {
        this(allocImpl());
        setString(value);
    }

    public VariantImpl(Date value) {
        this(allocImpl());
        setDate(value);
    }

    public VariantImpl(Dispatch value) {
        this(allocImpl());
        setDispatch(value);
    }

    public static VariantImpl createEmpty() {
        // The new VARIANT stays VT_EMPTY, so isEmpty is true until a setter runs.
        return new VariantImpl(allocImpl());
    }

    /**
     * Wraps a VARIANT returned by a native call; 0 gives null.
     */
    static VariantImpl create(long pointer) {
        return pointer == 0 ? null : new VariantImpl(pointer);
    }

    // ====================
    // Methods
    // ====================
    public long getPointer() {
        // Gives 0 once finalize has cleared the handle, and the natives then receive a zero
        // pointer.
        return entry == null ? 0 : entry.getHandle();
    }

    public int getVariantType() {
        return getTypeImpl(getPointer());
    }

    public void setEmpty() {
        set(VT_EMPTY, 0, 0, null);
    }

    public boolean isEmpty() {
        return getVariantType() == VT_EMPTY;
    }

    public void setNull() {
        set(VT_NULL, 0, 0, null);
    }

    public boolean isNull() {
        return getVariantType() == VT_NULL;
    }

    /**
     * True is stored as -1 (VARIANT_TRUE, all bits set) in the integer slot; getBoolean treats any
     * nonzero value as true.
     */
    public void setBoolean(boolean b) {
        set(VT_BOOL, b ? -1 : 0, 0, null);
    }

    public void setBooleanByRef(boolean b) {
        set(VT_BOOL | VT_BYREF, b ? -1 : 0, 0, null);
    }

    public boolean getBoolean() {
        return getLongImpl(getPointer()) != 0;
    }

    public boolean getBooleanByRef() {
        return getBoolean();
    }

    /**
     * Only the strings True and False, trimmed and in any case, are read as words; any other value
     * goes through getAsDouble, so "0" and empty give false while "yes" throws the type-mismatch
     * exception.
     */
    public boolean getAsBoolean() {
        Object value = getValue();
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.equalsIgnoreCase("True") || s.equalsIgnoreCase("False")) {
                return s.equalsIgnoreCase("True");
            }
        }
        return getAsDouble() != 0;
    }

    /**
     * Masking keeps the unsigned VT_UI1 value: byte -1 is stored as 255, and getByte's cast turns
     * 255 back into -1.
     */
    public void setByte(byte b) {
        set(VT_UI1, b & 0xff, 0, null);
    }

    public void setByteByRef(byte b) {
        set(VT_UI1 | VT_BYREF, b & 0xff, 0, null);
    }

    public byte getByte() {
        return (byte) getLongImpl(getPointer());
    }

    public byte getByteByRef() {
        return getByte();
    }

    public byte getAsByte() {
        // The cast keeps the low 8 bits, so a value of 300 becomes 44.
        return (byte) getAsLong(1);
    }

    public void setShort(short s) {
        set(VT_I2, s, 0, null);
    }

    public void setShortByRef(short s) {
        set(VT_I2 | VT_BYREF, s, 0, null);
    }

    public short getShort() {
        return (short) getLongImpl(getPointer());
    }

    public short getShortByRef() {
        return getShort();
    }

    public short getAsShort() {
        return (short) getAsLong(1);
    }

    public void setInt(int i) {
        set(VT_I4, i, 0, null);
    }

    public void setIntByRef(int i) {
        set(VT_I4 | VT_BYREF, i, 0, null);
    }

    public int getInt() {
        return (int) getLongImpl(getPointer());
    }

    public int getIntByRef() {
        return getInt();
    }

    public int getAsInt() {
        return (int) getAsLong(1);
    }

    public void setDouble(double d) {
        set(VT_R8, 0, d, null);
    }

    public void setDoubleByRef(double d) {
        set(VT_R8 | VT_BYREF, 0, d, null);
    }

    public double getDouble() {
        return getDoubleImpl(getPointer());
    }

    public double getDoubleByRef() {
        return getDouble();
    }

    /**
     * Booleans map to -1 or 0, dates to their raw OLE day count, numbers as they are, and empty or
     * null to 0; a string is trimmed and parsed, so " 2.5 " gives 2.5 while "abc" throws a
     * ComponentObjectModelException carrying DISP_E_TYPEMISMATCH.
     */
    public double getAsDouble() {
        Object value = getValue();
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? -1 : 0;
        } else if (value instanceof Date) {
            return getDateValue();
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new ComponentObjectModelException("Type mismatch", DISP_E_TYPEMISMATCH);
        }
    }

    public void setDate(Date d) {
        // The Date is first turned into a local-time OLE day count by toDateValue.
        setDateValue(toDateValue(d));
    }

    public void setDateValue(double d) {
        set(VT_DATE, 0, d, null);
    }

    public void setDateByRef(Date d) {
        setDateValueByRef(toDateValue(d));
    }

    public void setDateValueByRef(double d) {
        set(VT_DATE | VT_BYREF, 0, d, null);
    }

    public double getDateValue() {
        return getDouble();
    }

    public double getDateValueByRef() {
        return getDateValue();
    }

    public double getAsDateValue() {
        return getAsDouble();
    }

    public Date getDate() {
        // Empty and null VARIANTs give null rather than the day-0 date, 1899-12-30, that a zero
        // read would decode to.
        return isEmpty() || isNull() ? null : toDate(getDateValue());
    }

    public Date getDateByRef() {
        return getDate();
    }

    public Date getAsDate() {
        // Unlike getDate, this converts other types first, so a VT_BSTR "25569.5" gives noon on
        // 1970-01-01 in local time.
        return isEmpty() || isNull() ? null : toDate(getAsDateValue());
    }

    /**
     * The float is widened to double for the d slot; setImpl stores it as VT_R4, and getFloat
     * narrows it back.
     */
    public void setFloat(float f) {
        set(VT_R4, 0, f, null);
    }

    public void setFloatByRef(float f) {
        set(VT_R4 | VT_BYREF, 0, f, null);
    }

    public float getFloat() {
        return (float) getDouble();
    }

    public float getFloatByRef() {
        return getFloat();
    }

    public float getAsFloat() {
        return (float) getAsDouble();
    }

    /**
     * A currency is a 64-bit integer scaled by 10000.
     */
    public void setCurrency(long c) {
        set(VT_CY, c, 0, null);
    }

    public void setCurrencyByRef(long c) {
        set(VT_CY | VT_BYREF, c, 0, null);
    }

    public long getCurrency() {
        return getLongImpl(getPointer());
    }

    public long getCurrencyByRef() {
        return getCurrency();
    }

    public long getAsCurrency() {
        // Scales by 10000 before rounding, so 1.23456 gives 12346, while getCurrency returns the
        // stored scaled integer as it is.
        return getAsLong(10000);
    }

    public void setError(int err) {
        set(VT_ERROR, err, 0, null);
    }

    public void setErrorByRef(int err) {
        set(VT_ERROR | VT_BYREF, err, 0, null);
    }

    public int getError() {
        // Errors share the integer slot, so this is getInt's value.
        return getInt();
    }

    public int getErrorByRef() {
        return getError();
    }

    public int getAsError() {
        return getAsInt();
    }

    public void setString(String s) {
        set(VT_BSTR, 0, 0, s);
    }

    public void setStringByRef(String s) {
        set(VT_BSTR | VT_BYREF, 0, 0, s);
    }

    /**
     * Returns null unless the VARIANT holds a string.
     */
    public String getString() {
        return getStringImpl(getPointer());
    }

    public String getStringByRef() {
        return getString();
    }

    /**
     * Booleans become "True" or "False" and whole doubles lose their fraction, so a VT_R8 3.0
     * gives "3" while a currency of 12500 gives "1.25"; empty or null gives null, and dates use
     * Date.toString.
     */
    public String getAsString() {
        Object value = getValue();
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? "True" : "False";
        } else if (value instanceof Double && ((Double) value).doubleValue() == Math.rint(((Double) value).doubleValue())) {
            return Long.toString(((Double) value).longValue());
        }
        return value == null ? null : value.toString();
    }

    /**
     * Returns a new reference to the object held, or null when there is none.
     */
    public Dispatch getDispatch() {
        // getInterfaceImpl already returns a new reference, which ComUtil.toDispatch wraps; 0
        // means no object is held.
        long pointer = getInterfaceImpl(getPointer());
        return pointer == 0 ? null : ComUtil.toDispatch(pointer);
    }

    /**
     * null stores a zero pointer; otherwise setImpl takes its own reference on the object, so the
     * caller keeps its own.
     */
    public void setDispatch(Dispatch disp) {
        set(VT_DISPATCH, disp == null ? 0 : disp.getPointer(), 0, null);
    }

    public long getUnknown() {
        // The object pointer comes back as a raw number read from the integer slot.
        return getLongImpl(getPointer());
    }

    private void set(int type, long n, double d, String s) {
        setImpl(getPointer(), type, n, d, s);
    }

    /**
     * The value as a Java object: null, Boolean, Long, Double, Date or String.
     */
    private Object getValue() {
        // Masking VT_BYREF lets by-reference VARIANTs map like their plain types. Types with no
        // case here, such as VT_I2, VT_I4, VT_UI1, VT_ERROR and VT_DISPATCH, come back as a Long
        // from the integer slot.
        switch (getVariantType() & ~VT_BYREF) {
        case VT_EMPTY:
        case VT_NULL:
            return null;
        case VT_BOOL:
            return Boolean.valueOf(getBoolean());
        case VT_R4:
        case VT_R8:
            return new Double(getDouble());
        case VT_CY:
            // Currency is unscaled here, so a stored 12500 becomes 1.25.
            return new Double(getCurrency() / 10000.0);
        case VT_DATE:
            return getDate();
        case VT_BSTR:
            return getString();
        default:
            return new Long(getLongImpl(getPointer()));
        }
    }

    /**
     * The value rounded to an integer after scaling, as VariantChangeType rounds.
     */
    private long getAsLong(int scale) {
        // Math.rint rounds halves to the even neighbour: 2.5 gives 2 and 3.5 gives 4.
        return (long) Math.rint(getAsDouble() * scale);
    }

    private static double toDateValue(Date d) {
        // OLE dates carry no zone, so the local offset at that instant is added first: in a zone
        // one hour ahead, epoch 0 becomes 3600000 ms, about 0.0417 days, plus 25569.
        long time = d.getTime();
        return (time + TimeZone.getDefault().getOffset(time)) / MILLIS_PER_DAY + OLE_EPOCH_DAYS;
    }

    private static Date toDate(double value) {
        // Reverses toDateValue: day 25569.5 gives 43200000 local milliseconds, from which the zone
        // offset is subtracted to reach the instant.
        long local = Math.round((value - OLE_EPOCH_DAYS) * MILLIS_PER_DAY);
        return new Date(local - TimeZone.getDefault().getOffset(local));
    }

    /**
     * Releases the native handle when the object is collected.
     */
    protected void finalize() {
        // Disposal goes through ComMemoryManager, and clearing entry makes getPointer return 0
        // afterwards.
        ComMemoryManager.dispose(entry);
        entry = null;
    }

    /**
     * Disposes of the given VARIANT pointer.
     *
     * @param pointer
     *            the pointer to the VARIANT
     */
    public static void release(long pointer) {
        // A 0 pointer is ignored. When ComRuntime is initialized the native call is made here;
        // otherwise this same method is handed to ComRuntime by name, with the pointer boxed and
        // declared as a long parameter.
        if (pointer != 0) {
            ComRuntime comRuntime = ComRuntime.getInstance();

            if (comRuntime.isInitialized()) {
                releaseImpl(pointer);
            } else {
                comRuntime.invokeStaticMethodByName(VariantImpl.class, "release", new Object[] { new Long(pointer)
                }, new Class[] { Long.TYPE });
            }
        }
    }

    // ====================
    // Natives
    // ====================
    /** Allocates a VT_EMPTY VARIANT. */
    private static native long allocImpl();

    /** Clears and frees the VARIANT. */
    private static native void releaseImpl(long pointer);

    /** The VARTYPE, VT_BYREF included. */
    private static native int getTypeImpl(long pointer);

    /**
     * Clears the VARIANT and stores a value of the given type: n for the integer types, booleans,
     * currency and objects (an IDispatch pointer, which gets a new reference), d for VT_R4, VT_R8
     * and VT_DATE, s for VT_BSTR.
     */
    private static native void setImpl(long pointer, int type, long n, double d, String s);

    /** The integer, boolean (-1/0), currency or object pointer value; 0 for other types. */
    private static native long getLongImpl(long pointer);

    /** The VT_R4, VT_R8 or VT_DATE value; 0 for other types. */
    private static native double getDoubleImpl(long pointer);

    /** The VT_BSTR value; null for other types. */
    private static native String getStringImpl(long pointer);

    /** A new reference to the IDispatch/IUnknown held, or 0. */
    private static native long getInterfaceImpl(long pointer);
}
