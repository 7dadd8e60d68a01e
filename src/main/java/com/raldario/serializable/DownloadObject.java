/*
 * Records, as a serializable bean, one recipient's download state for an upload: ids, the last
 * download date, session number, password and counters. Getters and setters store values as given
 * with no checks; instances are collected in CompleteUploadObject's downloads list.
 */
package com.raldario.serializable;

import java.io.Serializable;
import java.util.Date;

public class DownloadObject implements Serializable {

	/**
	 * Changing it stops older serialized instances from loading.
	 */
	private static final long serialVersionUID = 6304219966463302508L;
	
	
/**	 
 * A recipient of an upload and the download state for that recipient.
 * **/	

	// download
	private long download_id;
	/**
	 * A plain long that stays 0 when never set; it holds no reference to an upload object.
	 */
	private long upload_fid;
	private Date date_last_downloaded;
	private int download_session_no;
	private String download_password;
	private String recepient_email;
	/**
	 * Counters start at 0 and are replaced, not incremented, by their setters.
	 */
	private int no_downloads;
	private int other_downloads;
	
	public Date getDate_last_downloaded() {
		return date_last_downloaded;
	}
	/**
	 * Stores the Date reference given, not a copy.
	 */
	public void setDate_last_downloaded(Date date_last_downloaded) {
		this.date_last_downloaded = date_last_downloaded;
	}
	public long getDownload_id() {
		return download_id;
	}
	public void setDownload_id(long download_id) {
		this.download_id = download_id;
	}
	public String getDownload_password() {
		return download_password;
	}
	public void setDownload_password(String download_password) {
		this.download_password = download_password;
	}
	public int getDownload_session_no() {
		return download_session_no;
	}
	public void setDownload_session_no(int download_session_no) {
		this.download_session_no = download_session_no;
	}
	public int getNo_downloads() {
		return no_downloads;
	}
	public void setNo_downloads(int no_downloads) {
		this.no_downloads = no_downloads;
	}
	public String getRecepient_email() {
		return recepient_email;
	}
	public void setRecepient_email(String recepient_email) {
		this.recepient_email = recepient_email;
	}
	public long getUpload_fid() {
		return upload_fid;
	}
	public void setUpload_fid(long upload_fid) {
		this.upload_fid = upload_fid;
	}
	public int getOther_downloads() {
		return other_downloads;
	}
	public void setOther_downloads(int other_downloads) {
		this.other_downloads = other_downloads;
	}	
}
