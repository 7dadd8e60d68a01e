/*
 * Declares the operations shared by VariantImpl, which is used directly, and VariantProxy, which
 * routes calls to the COM worker; ComRuntime hands out one or the other depending on the calling
 * thread. Most value kinds come as a group of set, setByRef, get, getByRef and getAs methods.
 * Dispatch has only a getter and setter, and empty and null states have a setter and a test.
 * getVariantType, getUnknown and getPointer are common to all kinds.
 */
package com.garrelio.connector.com;

// ----- Interface definition -----
public interface Variant {
    
    // ----- Local interface definition -----
    public void setEmpty();
    public boolean isEmpty();
    public void setNull();
    public boolean isNull();

    // ---- Boolean
    public void setBoolean(boolean b);
    public void setBooleanByRef(boolean by);
    public boolean getBoolean();
    public boolean getBooleanByRef();
    public boolean getAsBoolean();

    // ---- Byte
    public void setByte(byte b);
    public void setByteByRef(byte by);
    public byte getByte();
    public byte getByteByRef();
    public byte getAsByte();

    // ---- Short
    public void setShort(short s);
    public void setShortByRef(short s);
    public short getShort();
    public short getShortByRef();
    public short getAsShort();

    // ---- Int
    public void setInt(int i);
    public void setIntByRef(int i);
    public int  getInt();
    public int  getIntByRef();
    public int  getAsInt();
    
    // ---- Double
    public void   setDouble(double d);
    public void   setDoubleByRef(double d);
    /**
     * Dates have two setter forms, a java.util.Date and a plain double date value, each with a
     * ByRef twin; the matching getters follow under Date and Double.
     */
    public void   setDate(java.util.Date d);
    public void   setDateValue(double d);
    public void   setDateByRef(java.util.Date d);
    public void   setDateValueByRef(double d);
    public double getDouble();
    public double getDoubleByRef();
    public double getDateValue();
    public java.util.Date getDateByRef();
    public double getDateValueByRef();
    public double getAsDouble();
    public double getAsDateValue();
    
    // ---- Float
    public void		  setFloat(float f);
    public void		  setFloatByRef(float f);
    public float	  getFloat();
    public float	  getFloatByRef();
    public float getAsFloat();
    
    // ---- Currency
    public void setCurrency(long c);
    public void setCurrencyByRef(long c);
    public long getCurrency();
    public long getCurrencyByRef();
    public long getAsCurrency();
    
    // ---- Error
    public void setError(int err);
    public void setErrorByRef(int err);
    public int	getError();
    public int	getErrorByRef();
    public int	getAsError();
    
    // ---- Date
    public java.util.Date getDate(); 
    public java.util.Date getAsDate(); 

    // ---- String
    public void setString(java.lang.String s);
    public void setStringByRef(java.lang.String s);
    public String getString();
    public String getStringByRef();
    public String getAsString();
    
    // ---- Dispatch
    public Dispatch getDispatch();
    public void    setDispatch(Dispatch disp);
    
    // ---- Common
    public int  getVariantType();
    public long getUnknown();
    
    public long getPointer();
}
