/*
 * Holds everything about one send as a serializable bean: the files, subject and message, sender
 * identity, raw recipient text, password, secured and SMS options, and various ids, dates, sizes
 * and flags. The constructor fills the fields the sender chooses. The rest keep their defaults
 * until their setters run. Apart from plain getters and setters, the only logic is
 * getRecipientVector, which parses toEmails into validated addresses on every call rather than
 * storing a list.
 */
package com.raldario.fastsend.send;

import com.raldario.serializable.DownloadObject;
import com.raldario.serializable.FileObject;
import com.raldario.serializable.StopWatch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.apache.commons.validator.routines.EmailValidator;

public class Upload implements Serializable
{
	/**
	 * Serialized Upload objects carry this value, and a reader whose class declares a different
	 * one rejects them with InvalidClassException. Change it only when older serialized uploads
	 * may be discarded.
	 */
	private static final long serialVersionUID = 1L;

	private long 										upload_id;

	private long 										product_identifer_fid;

	private long 										node_fid;

	private String 										sender_email = null;

	private String 										sender_name;

	private String 										sender_company;

	private String 										subject = null;

	private String 										message = null;

	private Date 										date_start_upload;

	private Date 										date_uploaded;

	private boolean 									removed = false;

	private int 										uploaded = 0;

	private Date 										date_to_delete;

	private Date 										date_deleted;

	private String 										plugin_version;

	private boolean 									notify_upload;

	/**
	 * The true default never survives construction: the single constructor overwrites it with its
	 * getNotification argument, and only setNotify_download changes it afterwards.
	 */
	private boolean 									notify_download = true;

	/**
	 * Boxed Long, so it stays null until setCompressed_fileset_size runs; callers that unbox it
	 * must check for null first.
	 */
	private Long 										compressed_fileset_size;

	/**
	 * Primitive, so it is never null; the constructor sets it from totalSize.
	 */
	private long 										total_fileset_size = 0L;

	/**
	 * Boxed like compressed_fileset_size, so it is null until setTotal_nr_files is called.
	 */
	private Long 										total_nr_files;

	private String 										local_zip_name;

	private String 										value_1;

	private String 										value_2;

	private String										value_3;

	private String										value_4;

	private String										value_5;

	private String 										address_book_display_name;

	private boolean 									secured = false;

	/**
	 * Starts as an empty list, so getDownloads returns a list rather than null unless setDownloads
	 * is given null. The getter hands out this same list, so callers' changes land here directly.
	 */
	private ArrayList<DownloadObject> 					downloads = new ArrayList<DownloadObject>();

	/**
	 * No default: it holds the exact list reference given to the constructor or setFiles, so later
	 * changes made through that reference are visible here.
	 */
	private ArrayList<FileObject> 						files;

	private String 										password = null;

	/**
	 * Stays null until setStopWatch is called; nothing in this class creates one.
	 */
	private StopWatch 									stopWatch = null;

	private boolean 									sms = false;

	private String 										phoneNumber = null;
	
	/**
	 * Raw recipient text, possibly several addresses separated by commas, semicolons or colons.
	 * getRecipientVector re-parses it on each call, so setToEmails takes effect at once.
	 */
	private String										toEmails = null;

	/**
	 * Stores each argument by reference, with no validation and no copy of the files list. Ids,
	 * dates, plugin and zip data, notify_upload and the two boxed counts are not set here and keep
	 * their field defaults.
	 */
	public Upload(ArrayList<FileObject> files, Vector<String> recipientVector, String subject, String message, String password, long totalSize, boolean secured, String to, boolean sms, String phoneNumber, String sendersEmail, String sendersName, String sendersCompany, int numThreads, boolean getNotification)
	{
		this.files = files;
		this.subject = subject;
		this.message = message;
		this.password = password;
		this.total_fileset_size = totalSize;
		this.secured = secured;
		this.toEmails = to;	
		this.secured = secured;
		this.phoneNumber = phoneNumber;
		this.sms = sms;
		this.sender_email = sendersEmail;
		this.sender_name = sendersName;
		this.sender_company = sendersCompany;
		this.notify_download = getNotification;
	}

	public String getAddress_book_display_name()
	{
		return address_book_display_name;
	}

	public void setAddress_book_display_name(String address_book_display_name)
	{
		this.address_book_display_name = address_book_display_name;
	}

	public String getValue_1()
	{
		return value_1;
	}

	public void setValue_1(String value_1)
	{
		this.value_1 = value_1;
	}

	public String getValue_2()
	{
		return value_2;
	}

	public void setValue_2(String value_2)
	{
		this.value_2 = value_2;
	}

	public String getValue_3()
	{
		return value_3;
	}

	public void setValue_3(String value_3)
	{
		this.value_3 = value_3;
	}

	public String getValue_4()
	{
		return value_4;
	}

	public void setValue_4(String value_4)
	{
		this.value_4 = value_4;
	}

	public String getValue_5()
	{
		return value_5;
	}

	public void setValue_5(String value_5)
	{
		this.value_5 = value_5;
	}

	public String getLocal_zip_name()
	{
		return local_zip_name;
	}

	public void setLocal_zip_name(String local_zip_name)
	{
		this.local_zip_name = local_zip_name;
	}

	public Long getTotal_nr_files()
	{
		return total_nr_files;
	}

	public void setTotal_nr_files(Long total_nr_files)
	{
		this.total_nr_files = total_nr_files;
	}

	public Long getCompressed_fileset_size()
	{
		return compressed_fileset_size;
	}

	public void setCompressed_fileset_size(Long compressed_fileset_size)
	{
		this.compressed_fileset_size = compressed_fileset_size;
	}

	public String getPlugin_version()
	{
		return plugin_version;
	}

	public void setPlugin_version(String plugin_version)
	{
		this.plugin_version = plugin_version;
	}

	public boolean isNotify_upload()
	{
		return notify_upload;
	}

	public void setNotify_upload(boolean notify_upload)
	{
		this.notify_upload = notify_upload;
	}

	public boolean isNotify_download()
	{
		return notify_download;
	}

	public void setNotify_download(boolean notify_download)
	{
		this.notify_download = notify_download;
	}

	public Date getDate_to_delete()
	{
		return date_to_delete;
	}

	public void setDate_to_delete(Date date_to_delete)
	{
		this.date_to_delete = date_to_delete;
	}

	public Date getDate_deleted()
	{
		return date_deleted;
	}

	public void setDate_deleted(Date date_deleted)
	{
		this.date_deleted = date_deleted;
	}

	public int getUploaded()
	{
		return uploaded;
	}

	public void setUploaded(int uploaded)
	{
		this.uploaded = uploaded;
	}

	public boolean isRemoved()
	{
		return removed;
	}

	public void setRemoved(boolean removed)
	{
		this.removed = removed;
	}

	public Date getDate_start_upload()
	{
		return date_start_upload;
	}

	public void setDate_start_upload(Date date_start_upload)
	{
		this.date_start_upload = date_start_upload;
	}

	public Date getDate_uploaded()
	{
		return date_uploaded;
	}

	public void setDate_uploaded(Date date_uploaded)
	{
		this.date_uploaded = date_uploaded;
	}

	public long getUpload_id()
	{
		return upload_id;
	}

	public void setUpload_id(long upload_id)
	{
		this.upload_id = upload_id;
	}

	public long getProduct_identifer_fid()
	{
		return product_identifer_fid;
	}

	public void setProduct_identifer_fid(long product_identifer_fid)
	{
		this.product_identifer_fid = product_identifer_fid;
	}

	public long getNode_fid()
	{
		return node_fid;
	}

	public void setNode_fid(long node_fid)
	{
		this.node_fid = node_fid;
	}

	public String getSender_email()
	{
		return sender_email;
	}

	public void setSender_email(String sender_email)
	{
		this.sender_email = sender_email;
	}

	public String getSender_name()
	{
		return sender_name;
	}

	public void setSender_name(String sender_name)
	{
		this.sender_name = sender_name;
	}

	public String getSender_company()
	{
		return sender_company;
	}

	public void setSender_company(String sender_company)
	{
		this.sender_company = sender_company;
	}
	
	public ArrayList<FileObject> getFiles()
	{
		return files;
	}

	public void setFiles(ArrayList<FileObject> files)
	{
		this.files = files;
	}

	public Vector<String> getRecipientVector()
	{
		Vector<String> recipientVector = new Vector<String>();
		// The character class splits on any of the three separators. Consecutive separators give
		// empty entries, which fail validation below and are dropped. toEmails must be non-null,
		// or split throws NullPointerException.
		String [] recipientsArray = toEmails.split("[,;:]");
		for(String email : recipientsArray)
		{
			if(EmailValidator.getInstance(true).isValid(email.trim()))
			{
				recipientVector.add(email.trim());
			}
		}
		// A fresh Vector is returned each time, so editing it leaves toEmails unchanged. Input
		// with no valid address gives an empty Vector, not null.
		return recipientVector;
	}

	public ArrayList<DownloadObject> getDownloads()
	{
		return downloads;
	}

	public void setDownloads(ArrayList<DownloadObject> downloads)
	{
		this.downloads = downloads;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public long getTotal_fileset_size()
	{
		return total_fileset_size;
	}

	public void setTotal_fileset_size(long total_fileset_size)
	{
		this.total_fileset_size = total_fileset_size;
	}

	public StopWatch getStopWatch()
	{
		return stopWatch;
	}

	public void setStopWatch(StopWatch stopWatch)
	{
		this.stopWatch = stopWatch;
	}

	public boolean isSecured()
	{
		return secured;
	}

	public void setSecured(boolean secured)
	{
		this.secured = secured;
	}

	public boolean isSms()
	{
		return sms;
	}

	public void setSms(boolean sms)
	{
		this.sms = sms;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public String getToEmails()
	{
		return toEmails;
	}

	public void setToEmails(String toEmails)
	{
		this.toEmails = toEmails;
	}
}
