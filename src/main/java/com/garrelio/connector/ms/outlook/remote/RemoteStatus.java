package com.garrelio.connector.ms.outlook.remote;

import com.garrelio.util.AbstractType;

/**
 * Enumeration to indicate the different remote status for remote items.
 */
public class RemoteStatus extends AbstractType{

  /**
   * These five are the only instances because the constructor is private, and their codes 0 to 4
   * are the integers exchanged through MarkForDownload.
   */
  public static final RemoteStatus NONE = new RemoteStatus(0);

  public static final RemoteStatus UN_MARKED = new RemoteStatus(1);

  public static final RemoteStatus MARKED_FOR_DOWNLOAD = new RemoteStatus(2);

  public static final RemoteStatus MARKED_FOR_COPY = new RemoteStatus(3);

  public static final RemoteStatus MARKED_FOR_DELETE = new RemoteStatus(4);
  
  /**
   * Set the type value.
   *
   * @param typeValue the remote status type
   */
  private RemoteStatus(long typeValue)
  {
    super(typeValue);
  }

  /**
   * Get "Remote status" by id code.
   */
  public static RemoteStatus getById ( long id )
  {
	// Each constant is checked in turn, and any other id, such as 5 or -1, yields null, so callers
	// must be ready for a null result.
	if(NONE.mTypeValue == (id)) return NONE;
	if(UN_MARKED.mTypeValue == (id)) return UN_MARKED;
	if(MARKED_FOR_DOWNLOAD.mTypeValue == (id)) return MARKED_FOR_DOWNLOAD;
	if(MARKED_FOR_COPY.mTypeValue == (id)) return MARKED_FOR_COPY;
	if(MARKED_FOR_DELETE.mTypeValue == (id)) return MARKED_FOR_DELETE;
	
    return null;
  }
  
  /**
   * Whether a "Remote status" is equals to Remote status NONE.
   */
  public boolean isNone() {
	  // Compares against the shared constant, which works because getById only ever hands out
	  // these five instances.
	  return AbstractType.equals(this,NONE);
  }
  
  /**
   * Whether a "Remote status" is equals to Remote status UN_MARKED.
   */
  public boolean isUnMarked() {
	  return AbstractType.equals(this,UN_MARKED);
  }
  
  /**
   * Whether a "Remote status" is equals to Remote status MARKED_FOR_DOWNLOAD.
   */
  public boolean isMarkedForDownload() {
	  return AbstractType.equals(this,MARKED_FOR_DOWNLOAD);
  }
  
  /**
   * Whether a "Remote status" is equals to Remote status MARKED_FOR_COPY.
   */
  public boolean isMarkedForCopy() {
	  return AbstractType.equals(this,MARKED_FOR_COPY);
  }
  
  /**
   * Whether a "Remote status" is equals to Remote status MARKED_FOR_DELETE.
   */
  public boolean isMarkedForDelete() {
	  return AbstractType.equals(this,MARKED_FOR_DELETE);
  }
}
