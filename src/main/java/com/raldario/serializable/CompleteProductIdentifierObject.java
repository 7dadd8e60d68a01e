/*
 * Holds, as one flat serializable record, the settings of a product identifier together with its
 * server, storage options, page colors and owning user. Each field has a plain getter and setter
 * with no checks, conversion or copying, so callers read back exactly the values and object
 * references they set. Unset numeric and boolean fields stay at the Java defaults of 0 and false,
 * and object fields stay null.
 */
package com.raldario.serializable;

import java.io.Serializable;
import java.util.Date;

public class CompleteProductIdentifierObject implements Serializable {
	
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -5080903036548227715L;

	
	/**
	 * Stays 0 until setProduct_identifier_id runs; product_fid is set separately and is not
	 * derived from it.
	 */
	private long product_identifier_id;
	private long product_fid;
	/**
	 * Both dates are kept as the Date objects passed in, so mutating such a Date after setting it
	 * also changes this record.
	 */
	private Date date_start;
	private Date date_expires;
	
	// product_identifier
	/** unique identifier. */
	private String unique_product_name;
	
	/** control variables */
	private boolean enabled;
	
	/** number of transfers this product has had */
	private int transfer_counter;
	
	/** trial = 1, hiding version info */
	private int trial;
	
	/** number of clients that belong to this product */ 
	private int nr_clients;
	/**
	 * Any int is accepted; no range is enforced on level.
	 */
	private int level;
	// file filter for ftp and watchfolder
	private String file_filter;
	/**
	 * A plain flag defaulting to false; CompleteUploadObject has its own sms flag and nothing here
	 * keeps the two in step.
	 */
	private boolean sms;

	/** server */
	private long node_fid;
	/**
	 * Held as text; Pinger.testDBConn takes the address as a byte array, so this string must be
	 * converted before it can be passed there.
	 */
	private String ip;
	/**
	 * Any int is stored; nothing checks it against the 0 to 65535 port range.
	 */
	private int port;
	
	/** information about server */
	private String country;
	private String city;
	/**
	 * Because the field is named is_full, its getter reads isIs_full.
	 */
	private boolean is_full;
	
	/** total amount of GB that is usable for file transfers */
	private int capacity_GB;

	/** factor for the php compression functionality. Zero disables */
	private int quality_factor;
	
	/** switch for secure storage */
	private boolean security_level;
	
	/** file path for file storage */
	private String root_folder;
	private String folder1; // Product name
	private String folder2; // Address book display_name
	private String folder3; // Sender name (user display name)
	private String folder4; // Sender name (user display name)
	
	/** integer value representing minutes. used for automatic removal.
	   dataManagement script runs on basis of this value */
	private int polling;
	
	/** check if uploadedFiles should be deleted after the first download
	    values 0, 1, 2 */
	private int notify_DM_download;
	
	/** check for DM_upldade xml file in stead of 
	    DM_uploadedFiles file */
	private int dm_xml_file;
	
	/** download notifications */
	private boolean notify_download;
	
	/** storage period control variables */
	private long storage_period_fid;
	/**
	 * Like storage_period_fid, a long that stays 0 when never set.
	 */
	private long reminder_period_fid;
	
	// settings
	/** relative (folder name) path to banner */
	private String path_to_banner;
	
	/** text used for banner */
	private String banner_text;

	/** background color for body tag */
	private String body_bgcolor;
	
	/**
	 * All color and link fields are free text; no color format is checked on set.
	 */
	private String banner_bgcolor;
	
	/** color for banner text */
	private String banner_text_color;
	
	/** background color for the upload page menu */
	private String menu_bgcolor;
	
	private String menu_link;
	
	/** hover color for menu */
	private String menu_hover;
	

	/** user */
	private long user_id;
	/**
	 * User details are plain strings that may be null; user_id stays 0 when unset.
	 */
	private String userFullName;
	private String userCompany;
	private String userEmail;
	private String userphone;
	/**
	 * Stays 0 when never set.
	 */
	private long partner_fid;
	
	public String getBanner_bgcolor() {
		return banner_bgcolor;
	}

	public void setBanner_bgcolor(String banner_bgcolor) {
		this.banner_bgcolor = banner_bgcolor;
	}

	public String getBanner_text() {
		return banner_text;
	}

	public void setBanner_text(String banner_text) {
		this.banner_text = banner_text;
	}

	public String getBanner_text_color() {
		return banner_text_color;
	}

	public void setBanner_text_color(String banner_text_color) {
		this.banner_text_color = banner_text_color;
	}

	public String getBody_bgcolor() {
		return body_bgcolor;
	}

	public void setBody_bgcolor(String body_bgcolor) {
		this.body_bgcolor = body_bgcolor;
	}

	public String getMenu_bgcolor() {
		return menu_bgcolor;
	}

	public void setMenu_bgcolor(String menu_bgcolor) {
		this.menu_bgcolor = menu_bgcolor;
	}

	public String getMenu_hover() {
		return menu_hover;
	}

	public void setMenu_hover(String menu_hover) {
		this.menu_hover = menu_hover;
	}

	public String getMenu_link() {
		return menu_link;
	}

	public void setMenu_link(String menu_link) {
		this.menu_link = menu_link;
	}

	public String getPath_to_banner() {
		return path_to_banner;
	}

	public void setPath_to_banner(String path_to_banner) {
		this.path_to_banner = path_to_banner;
	}

	public Date getDate_expires() {
		return date_expires;
	}

	/**
	 * No ordering between date_start and date_expires is checked, so an expiry earlier than the
	 * start is stored as given.
	 */
	public void setDate_expires(Date date_expires) {
		this.date_expires = date_expires;
	}

	public Date getDate_start() {
		return date_start;
	}

	public void setDate_start(Date date_start) {
		this.date_start = date_start;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getFolder1() {
		return folder1;
	}

	public void setFolder1(String folder1) {
		this.folder1 = folder1;
	}

	public String getFolder2() {
		return folder2;
	}

	public void setFolder2(String folder2) {
		this.folder2 = folder2;
	}

	public String getFolder3() {
		return folder3;
	}

	public void setFolder3(String folder3) {
		this.folder3 = folder3;
	}

	public String getFolder4() {
		return folder4;
	}

	public void setFolder4(String folder4) {
		this.folder4 = folder4;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getNode_fid() {
		return node_fid;
	}

	public void setNode_fid(long node_fid) {
		this.node_fid = node_fid;
	}

	public int getNr_clients() {
		return nr_clients;
	}

	public void setNr_clients(int nr_clients) {
		this.nr_clients = nr_clients;
	}

	public int getPolling() {
		return polling;
	}

	/**
	 * Zero or negative minutes are stored unchanged; the setter keeps no range.
	 */
	public void setPolling(int polling) {
		this.polling = polling;
	}

	public int getNotify_DM_download() {
		return notify_DM_download;
	}

	/**
	 * Accepts any int, not only the values listed on the field.
	 */
	public void setNotify_DM_download(int notify_DM_download) {
		this.notify_DM_download = notify_DM_download;
	}

	public int getDm_xml_file() {
		return dm_xml_file;
	}

	/**
	 * The parameter name differs from the field, so the assignment needs no this prefix.
	 */
	public void setDm_xml_file(int dmXmlFile) {
		dm_xml_file = dmXmlFile;
	}

	public long getProduct_fid() {
		return product_fid;
	}

	public void setProduct_fid(long product_fid) {
		this.product_fid = product_fid;
	}

	public long getProduct_identifier_id() {
		return product_identifier_id;
	}

	public void setProduct_identifier_id(long product_identifier_id) {
		this.product_identifier_id = product_identifier_id;
	}

	public int getQuality_factor() {
		return quality_factor;
	}

	/**
	 * Any int, including negative values, is stored; only the field comment gives zero its
	 * meaning.
	 */
	public void setQuality_factor(int quality_factor) {
		this.quality_factor = quality_factor;
	}

	public String getRoot_folder() {
		return root_folder;
	}

	public void setRoot_folder(String root_folder) {
		this.root_folder = root_folder;
	}

	public boolean isSecurity_level() {
		return security_level;
	}

	/**
	 * Takes a boolean despite the level in its name.
	 */
	public void setSecurity_level(boolean security_level) {
		this.security_level = security_level;
	}

	public int getTransfer_counter() {
		return transfer_counter;
	}

	public void setTransfer_counter(int transfer_counter) {
		this.transfer_counter = transfer_counter;
	}

	public int getTrial() {
		return trial;
	}

	public void setTrial(int trial) {
		this.trial = trial;
	}

	public String getUnique_product_name() {
		return unique_product_name;
	}

	public void setUnique_product_name(String unique_product_name) {
		this.unique_product_name = unique_product_name;
	}

	public int getCapacity_GB() {
		return capacity_GB;
	}

	/**
	 * Whole gigabytes in an int, so a fractional capacity cannot be stored.
	 */
	public void setCapacity_GB(int capacity_GB) {
		this.capacity_GB = capacity_GB;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public boolean isIs_full() {
		return is_full;
	}

	public void setIs_full(boolean is_full) {
		this.is_full = is_full;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserFullName() {
		return userFullName;
	}

	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}

	public String getUserCompany() {
		return userCompany;
	}

	public void setUserCompany(String userCompany) {
		this.userCompany = userCompany;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getFile_filter() {
		return file_filter;
	}

	public void setFile_filter(String file_filter) {
		this.file_filter = file_filter;
	}

	/**
	 * A boolean getter named with get rather than is, unlike the other flags in this class.
	 */
	public boolean getNotify_download() {
		return notify_download;
	}

	public void setNotify_download(boolean notify_download) {
		this.notify_download = notify_download;
	}

	public long getStorage_period_fid() {
		return storage_period_fid;
	}

	public void setStorage_period_fid(long storage_period_fid) {
		this.storage_period_fid = storage_period_fid;
	}

	public long getReminder_period_fid() {
		return reminder_period_fid;
	}

	public void setReminder_period_fid(long reminder_period_fid) {
		this.reminder_period_fid = reminder_period_fid;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUserphone() {
		return userphone;
	}

	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}

	public boolean isSms() {
		return sms;
	}

	public void setSms(boolean sms) {
		this.sms = sms;
	}

	public long getPartner_fid() {
		return partner_fid;
	}

	public void setPartner_fid(long partner_fid) {
		this.partner_fid = partner_fid;
	}	

}
