/*
 * Carries one upload as a serializable record: sender, message, dates, size totals, the files
 * sent, the per-recipient download records and the raw recipient string. Most methods are plain
 * getters and setters that store values and references as given. The full constructor fills in the
 * sending details, and getRecipientVector derives the valid addresses from toEmails anew on each
 * call.
 */
package com.raldario.serializable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.apache.commons.validator.routines.EmailValidator;

public class CompleteUploadObject implements Serializable {
	
	/**
	 * Changing this value stops instances written under the old value from deserializing.
	 */
	private static final long serialVersionUID = -6991654858433839514L;
	
		
	// upload
	private long upload_id;
	/**
	 * Id fields default to 0 until set.
	 */
	private long product_identifier_fid;
	private long node_fid;
	private String sender_email;
	private String sender_name;
	private String sender_company;
	
	// notification
	private String subject;

	private String message;

	// control variables
	private Date date_start_upload;
	private Date date_uploaded;
	private boolean removed;
	private int uploaded;
	private Date date_to_delete;
	private Date date_deleted;
	private String plugin_version;
	private boolean notify_upload;
	private boolean notify_download;
	/**
	 * Boxed Longs, so they can be null; callers unboxing them must check first.
	 */
	private Long compressed_fileset_size;
	private Long total_fileset_size;
	private Long total_nr_files;
	private String local_zip_name;
	private String value_1;
	private String value_2;
	private String value_3;
	private String value_4;
	private String value_5;
	private String address_book_display_name;
	private boolean secured;
	/**
	 * Both lists hold Serializable element types, so the whole graph can be written as one object;
	 * they are kept by reference.
	 */
	private ArrayList<DownloadObject> downloads;
	private ArrayList<FileObject> files;

	private boolean sms;            // true if the upload includes an SMS link
	private String phoneNumber;     // the phone number(s) in case there is a phone number
	/**
	 * getRecipientVector splits this field, so it must be non-null before that call.
	 */
	private String toEmails;        // the string of email addresses separated with ',',';' or ':'
	private StopWatch stopWatch;    // the stop watch for this upload
	private String password;        // password of the download
	
	
	/**
	 * Leaves every object field null and every number or flag at 0 or false; callers fill it
	 * through the setters.
	 */
	public CompleteUploadObject() {
	}


	/**
	 * Copies the sending details into fields; totalFileSize is autoboxed, so total_fileset_size is
	 * never null after this constructor, while compressed_fileset_size, total_nr_files, downloads,
	 * the dates, stopWatch and upload_id keep their defaults.
	 */
	public CompleteUploadObject(ArrayList<FileObject> fileObjects, Vector<String> recipientEmails, String subject,
			String message, String password,
			long totalFileSize, boolean secured, String toEmails, boolean sms,
			String phoneNumber, String senderEmail, String senderName, String senderCompany,
			int quality_factor, boolean isNotifyDownload) {
		
		this.files = fileObjects;
		this.subject = subject;
		this.message = message;
		this.password = password;
		this.total_fileset_size = totalFileSize;
		this.secured = secured;
		this.toEmails = toEmails;
		this.secured = secured;
		this.phoneNumber = phoneNumber;
		this.sms = sms;
		this.sender_email = senderEmail;
		this.sender_name = senderName;
		this.sender_company = senderCompany;
		this.notify_download = isNotifyDownload;
		
	}


	public Long getCompressed_fileset_size() {
		return compressed_fileset_size;
	}


	public String getAddress_book_display_name() {
		return address_book_display_name;
	}


	public void setAddress_book_display_name(String address_book_display_name) {
		this.address_book_display_name = address_book_display_name;
	}


	public boolean isSecured() {
		return secured;
	}

	public void setSecured(boolean secured) {
		this.secured = secured;
	}

	public void setCompressed_fileset_size(Long compressed_fileset_size) {
		this.compressed_fileset_size = compressed_fileset_size;
	}

	public Date getDate_deleted() {
		return date_deleted;
	}

	public void setDate_deleted(Date date_deleted) {
		this.date_deleted = date_deleted;
	}

	public Date getDate_start_upload() {
		return date_start_upload;
	}

	public void setDate_start_upload(Date date_start_upload) {
		this.date_start_upload = date_start_upload;
	}

	public Date getDate_to_delete() {
		return date_to_delete;
	}

	public void setDate_to_delete(Date date_to_delete) {
		this.date_to_delete = date_to_delete;
	}

	public Date getDate_uploaded() {
		return date_uploaded;
	}

	public void setDate_uploaded(Date date_uploaded) {
		this.date_uploaded = date_uploaded;
	}

	public ArrayList<DownloadObject> getDownloads() {
		return downloads;
	}

	public void setDownloads(ArrayList<DownloadObject> downloads) {
		this.downloads = downloads;
	}

	public ArrayList<FileObject> getFiles() {
		return files;
	}

	/**
	 * The list is kept by reference, so later changes the caller makes to it show up here.
	 */
	public void setFiles(ArrayList<FileObject> files) {
		this.files = files;
	}


	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	
	public long getNode_fid() {
		return node_fid;
	}

	public void setNode_fid(long node_fid) {
		this.node_fid = node_fid;
	}

	public boolean isNotify_download() {
		return notify_download;
	}

	public void setNotify_download(boolean notify_download) {
		this.notify_download = notify_download;
	}

	public boolean isNotify_upload() {
		return notify_upload;
	}

	public void setNotify_upload(boolean notify_upload) {
		this.notify_upload = notify_upload;
	}

	public String getPlugin_version() {
		return plugin_version;
	}

	public void setPlugin_version(String plugin_version) {
		this.plugin_version = plugin_version;
	}

	public long getProduct_identifier_fid() {
		return product_identifier_fid;
	}

	public void setProduct_identifier_fid(long product_identifier_fid) {
		this.product_identifier_fid = product_identifier_fid;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void setRemoved(boolean removed) {
		this.removed = removed;
	}

	public String getSender_company() {
		return sender_company;
	}

	public void setSender_company(String sender_company) {
		this.sender_company = sender_company;
	}

	public String getSender_email() {
		return sender_email;
	}

	public void setSender_email(String sender_email) {
		this.sender_email = sender_email;
	}

	public String getSender_name() {
		return sender_name;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}


	public Long getTotal_fileset_size() {
		return total_fileset_size;
	}


	public void setTotal_fileset_size(Long total_fileset_size) {
		this.total_fileset_size = total_fileset_size;
	}


	public Long getTotal_nr_files() {
		return total_nr_files;
	}

	public void setTotal_nr_files(Long total_nr_files) {
		this.total_nr_files = total_nr_files;
	}

	public long getUpload_id() {
		return upload_id;
	}

	public void setUpload_id(long upload_id) {
		this.upload_id = upload_id;
	}

	public int getUploaded() {
		return uploaded;
	}

	public void setUploaded(int uploaded) {
		this.uploaded = uploaded;
	}

	public String getLocal_zip_name() {
		return local_zip_name;
	}

	public void setLocal_zip_name(String local_zip_name) {
		this.local_zip_name = local_zip_name;
	}

	public String getValue_1() {
		return value_1;
	}

	public void setValue_1(String value_1) {
		this.value_1 = value_1;
	}

	public String getValue_2() {
		return value_2;
	}

	public void setValue_2(String value_2) {
		this.value_2 = value_2;
	}

	public String getValue_3() {
		return value_3;
	}

	public void setValue_3(String value_3) {
		this.value_3 = value_3;
	}

	public String getValue_4() {
		return value_4;
	}

	public void setValue_4(String value_4) {
		this.value_4 = value_4;
	}

	public String getValue_5() {
		return value_5;
	}

	public void setValue_5(String value_5) {
		this.value_5 = value_5;
	}

	
	/**
	 * Static, so the serialization id can be read without an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public boolean isSms() {
		return sms;
	}


	public void setSms(boolean sms) {
		this.sms = sms;
	}


	public String getPhoneNumber() {
		return phoneNumber;
	}


	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}


	public String getToEmails() {
		return toEmails;
	}


	public void setToEmails(String toEmails) {
		this.toEmails = toEmails;
	}


	public StopWatch getStopWatch() {
		return stopWatch;
	}


	public void setStopWatch(StopWatch stopWatch) {
		this.stopWatch = stopWatch;
	}


	public String getPassword() {
		return password;
	}


	public void setPassword(String password) {
		this.password = password;
	}
	

	/**
	 * @return Vector<String> the valid email addresses found in toEmails
	 */
	public Vector<String> getRecipientVector() {
		// A new Vector is built on each call and nothing is cached, so later changes to toEmails
		// are reflected.
		Vector<String> recipientVector = new Vector<String>();
		// split on each ',', ';' or ':'
		String[] emails = toEmails.split("[,;:]");
		for (String email : emails) {
			if (EmailValidator.getInstance(true).isValid(email.trim())) {
				recipientVector.add(email.trim());
			}
		}
		// An empty toEmails gives one empty entry that fails validation, so the result is an empty
		// vector, never null.
		return recipientVector;
	}

}
