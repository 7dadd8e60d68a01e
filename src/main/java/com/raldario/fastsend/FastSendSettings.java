package com.raldario.fastsend;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.gui.AutoComplete;
import com.raldario.profile.ABPerson;
import com.raldario.serializable.CompleteProductIdentifierObject;
import com.raldario.serializable.CompleteUploadObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * <b>Application's configuration</b>
 * <p/>
 * Serializable object containing all application's
 * properties, as well as a method to save them
 * to a local file
 */
public class FastSendSettings implements Serializable {

	/** generated serial id */
	private static final long serialVersionUID = -875611062250032148L;

	/** fast send version */
	private String FastSendVersion = "3.2";

	/** port number */
	public static final int FSPort = 52314;

	/**
	 * product type describing fastsend product type trial : 1 full: 0
	 */
	private int productType = 1;

	/** product serial number */
	private long productIdentifierId;

	/** unique product name */
	private String uniqueProductName;

	/** product expiry date */
	private Date expiryDate;

	/** application system folder in user's computer */
	private String fileflowFolderPath = System.getProperty("user.home")
			+ "/.fileflow/";

	/** settings folder path in user's computer */
	public static String settingsDirectory = System.getProperty("user.home")
			+ "/.fileflow/";

	/** configuration file name */
	public static String fileName = "FastSendSettings";

	/** configuration file extension */
	public static String fileExtension = ".ser";

	/** user license unique id */
	private long userId;

	/** account password */
	private String password;

	/** account person object including email full name and company */
	private ABPerson accountPerson = null;

	/** profile customer person object including email full name and company */
	private ABPerson profilePerson = null;

	/** profile data */
	private ArrayList<ABPerson> validatedProfilesData = new ArrayList<ABPerson>();

	/** account level */
	private int level;

	/** number of transfers made by the account */
	private long uploadCounter;

	/** storage period id, mapped to hours by getStoragePeriodHours */
	private long storagePeriodFid;

	/** storage period id to hours lookup */
	private static Hashtable<Long, Integer> storagePeriodHoursLookupTable = new Hashtable<Long, Integer>();

	/** reminder period id */
	private long reminderPeriodFid;

	/** whether to send sms messages */
	private boolean sms = true;

	/** jpeg compression setting */
	private int compressionRate;

	/** security level when sending files */
	private boolean secure;

	/** notification when a file is downloaded */
	private boolean notifyDownload;

	/** the interval to check for new messages from server */
	private int pollingInterval;

	/** the application's default language selection */
	private String defaultLanguage = "en";

	/** finder server port number */
	private int port;

	/** finder server ip address */
	private String ip;

	private int filePreviewSetting = 1;

	private boolean keepAlive = false;

	private boolean showingGrowlNotification = false;

	private boolean playingGrowlSound = false;

	private boolean autoCompletionEnabled = true;

	/**
	 * The initial empty list lets addContactData work before any setContactData call.
	 */
	private ArrayList<JavaABPerson> contactData = new ArrayList<JavaABPerson>();

	/** successful uploads cache kept */
	private ArrayList<CompleteUploadObject> successfulUploads = new ArrayList<CompleteUploadObject>();

	/** failed uploads cache kept */
	private ArrayList<CompleteUploadObject> failedUploads = new ArrayList<CompleteUploadObject>();

	/** active email address combo box */
	private AutoComplete emailComboBox = null;

	/** partner associated with this product */
	private long partnerId;

	public int getStoragePeriodHours() {
		// The shared static table is refilled on every call; put only overwrites the same keys
		// with the same values, so repeated calls leave it unchanged. As a static field it is
		// never written to the settings file.
		storagePeriodHoursLookupTable.put(1L, 0); // n/a
		storagePeriodHoursLookupTable.put(2L, 1); // 1 hour
		storagePeriodHoursLookupTable.put(3L, 2); // 2 hours
		storagePeriodHoursLookupTable.put(4L, 4); // 4 hours
		storagePeriodHoursLookupTable.put(5L, 8); // 8 hours
		storagePeriodHoursLookupTable.put(6L, 16); // 16 hours
		storagePeriodHoursLookupTable.put(7L, 24); // 24 hours
		storagePeriodHoursLookupTable.put(8L, 48); // 2 days
		storagePeriodHoursLookupTable.put(9L, 72); // 3 days
		storagePeriodHoursLookupTable.put(10L, 96); // 4 days
		storagePeriodHoursLookupTable.put(11L, 120); // 5 days
		storagePeriodHoursLookupTable.put(12L, 144); // 6 days
		storagePeriodHoursLookupTable.put(13L, 168); // 7 days
		storagePeriodHoursLookupTable.put(14L, 336); // 14 days
		storagePeriodHoursLookupTable.put(21L, 504); // 21 days
		storagePeriodHoursLookupTable.put(28L, 672); // 28 days
		storagePeriodHoursLookupTable.put(29L, 1344); // 8 weeks
		storagePeriodHoursLookupTable.put(30L, 2016); // 12 weeks
		storagePeriodHoursLookupTable.put(31L, 4032); // 24 weeks

		// The boxed result is unboxed to int, so an id missing from the table throws
		// NullPointerException. This includes 0, the value before any update sets it, and the gaps
		// 15 to 20 and 22 to 27. For example, id 8 gives 48 and id 29 gives 1344.
		return storagePeriodHoursLookupTable.get(getStoragePeriodFid());
	}

	/**
	 * gets fast send version
	 * 
	 * @return <b>FastSendVersion</b> label
	 */
	public String getFastSendVersion() {
		return FastSendVersion;
	}

	/**
	 * sets fast send version
	 * 
	 * @param fastSendVersion
	 *            version number
	 */
	public void setFastSendVersion(String fastSendVersion) {
		FastSendVersion = fastSendVersion;
	}

	/**
	 * gets product type
	 * 
	 * @return product type trial is 1 and full is zero
	 */
	public int getProductType() {
		return productType;
	}

	/**
	 * sets product type
	 * 
	 * @param productType
	 *            product type
	 */
	public void setProductType(int productType) {
		this.productType = productType;
	}

	/**
	 * gets product name
	 * 
	 * @return <b>uniqueProductName</b>
	 */
	public String getUniqueProductName() {
		return uniqueProductName;
	}

	/**
	 * sets application's unique product name
	 * 
	 * @param uniqueProductName
	 *            unique product name
	 */
	public void setUniqueProductName(String uniqueProductName) {
		this.uniqueProductName = uniqueProductName;
	}

	/**
	 * gets account password
	 * 
	 * @return <b>password</b>
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * sets account password
	 * 
	 * @param password
	 *            account password
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * gets product serial id
	 * 
	 * @return <b>productIdentifierId</b>
	 */
	public long getProductIdentifierId() {
		return productIdentifierId;
	}

	/**
	 * sets product serial id
	 * 
	 * @param productIdentifierId
	 *            product serial id
	 */
	public void setProductIdentifierId(long productIdentifierId) {
		this.productIdentifierId = productIdentifierId;
	}

	/**
	 * gets product expiry date
	 * 
	 * @return <b>expiryDate</b>
	 */
	public Date getExpiryDate() {
		return expiryDate;
	}

	/**
	 * sets product expiry date
	 * 
	 * @param expiryDate
	 *            expiryDate
	 */
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * gets account holder unique id
	 * 
	 * @return <b>userId</b>
	 */
	public long getUserId() {
		return userId;
	}

	/**
	 * sets account holder unique id
	 * 
	 * @param userId
	 *            user id
	 */
	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * gets account holder personal information
	 * 
	 * @return <b>accountPerson</b>
	 */
	public ABPerson getAccountPerson() {
		return accountPerson;
	}

	/**
	 * sets account holder personal information
	 * 
	 * @param accountPerson
	 *            personal information
	 */
	public void setAccountPerson(ABPerson accountPerson) {
		this.accountPerson = accountPerson;
	}

	/**
	 * gets active profile person object
	 * 
	 * @return <b>profilePerson</b>
	 */
	public ABPerson getProfilePerson() {
		return profilePerson;
	}

	/**
	 * sets active profile person object
	 * 
	 * @param profilePerson
	 *            person object
	 */
	public void setProfilePerson(ABPerson profilePerson) {
		this.profilePerson = profilePerson;
	}

	/**
	 * gets application folder path
	 * 
	 * @return <b>fileflowFolderPath</b>
	 */
	public String getFileflowFolderPath() {
		return fileflowFolderPath;
	}

	/**
	 * sets application folder path
	 * 
	 * @param fileflowFolderPath
	 *            application folder path
	 */
	public void setFileflowFolderPath(String fileflowFolderPath) {
		this.fileflowFolderPath = fileflowFolderPath;
	}

	/**
	 * gets canonical saved object name
	 * 
	 * @return <b>fileName</b>
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * gets canonical saved object extension
	 * 
	 * @return <b>fileExtension</b>
	 */
	public String getFileExtension() {
		return fileExtension;
	}

	/**
	 * gets account level
	 * 
	 * @return <b>level</b>
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * sets account level
	 * 
	 * @param level
	 *            level
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * gets total transfers account made so far
	 * 
	 * @return <b>uploadCounter</b>
	 */
	public long getUploadCounter() {
		return uploadCounter;
	}

	/**
	 * sets total transfers
	 * 
	 * @param uploadCounter
	 *            uploads 'til the present time
	 */
	public void setUploadCounter(long uploadCounter) {
		this.uploadCounter = uploadCounter;
	}

	/**
	 * gets storage period id
	 * 
	 * @return <b>storagePeriodFid</b>
	 */
	public long getStoragePeriodFid() {
		return storagePeriodFid;
	}

	/**
	 * sets storage period id
	 * 
	 * @param storagePeriodFid
	 *            storage period id
	 */
	public void setStoragePeriodFid(long storagePeriodFid) {
		this.storagePeriodFid = storagePeriodFid;
	}

	/**
	 * gets the reminder period
	 * 
	 * @return <b>reminderPeriodFid</b>
	 */
	public long getReminderPeriodFid() {
		return reminderPeriodFid;
	}

	/**
	 * sets the reminder period
	 * 
	 * @param reminderPeriodFid
	 *            reminder period
	 */
	public void setReminderPeriodFid(long reminderPeriodFid) {
		this.reminderPeriodFid = reminderPeriodFid;
	}

	/**
	 * gets jpeg compression rate
	 * 
	 * @return <b>compressionRate</b>
	 */
	public int getCompressionRate() {
		return compressionRate;
	}

	/**
	 * sets jpeg compression rate
	 * 
	 * @param compressionRate
	 *            compression rate
	 */
	public void setCompressionRate(int compressionRate) {
		this.compressionRate = compressionRate;
	}

	/**
	 * gets the security of file transfers
	 * 
	 * @return <b>secure</b>
	 */
	public boolean getSecure() {
		return secure;
	}

	/**
	 * sets the security of file transfers
	 * 
	 * @param secure
	 *            security
	 */
	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	/**
	 * gets the notify on download status
	 * 
	 * @return <b>notifyDownload</b>
	 */
	public boolean getNotifyDownload() {
		return notifyDownload;
	}

	/**
	 * sets the notify on download status when a file got downloaded
	 * 
	 * @param notifyDownload
	 *            notify on download
	 */
	public void setNotifyDownload(boolean notifyDownload) {
		this.notifyDownload = notifyDownload;
	}

	/**
	 * gets the polling interval used to check for new messages
	 * 
	 * @return <b>pollingInterval</b> value
	 */
	public int getPollingInterval() {
		return pollingInterval;
	}

	/**
	 * sets how often to check for new messages in the server
	 * 
	 * @param pollingInterval
	 *            polling interval
	 */
	public void setPollingInterval(int pollingInterval) {
		this.pollingInterval = pollingInterval;
	}

	/**
	 * gets file preview settings
	 * 
	 * @return <b>filePreviewSetting</b>
	 */
	public int getFilePreviewSetting() {
		return filePreviewSetting;
	}

	/**
	 * sets preview settings
	 * 
	 * @param filePreviewSetting
	 *            file preview setting
	 */
	public void setFilePreviewSetting(int filePreviewSetting) {
		this.filePreviewSetting = filePreviewSetting;
	}

	/**
	 * gets whether the application is kept alive
	 * 
	 * @return <b>keepAlive</b>
	 */
	public boolean isKeepAlive() {
		return keepAlive;
	}

	/**
	 * sets whether the application is kept alive
	 * 
	 * @param keepAlive
	 *            keeping application alive or not
	 */
	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	/**
	 * finds whether mac growl notifications are enabled or not
	 * 
	 * @return <b>showingGrowlNotification</b>
	 */
	public boolean isShowingGrowlNotification() {
		return showingGrowlNotification;
	}

	/**
	 * sets whether to show growl notifications
	 * 
	 * @param growlNotificationEnabled
	 *            enabling growl notifications or not
	 */
	public void setShowingGrowlNotification(boolean growlNotificationEnabled) {
		this.showingGrowlNotification = growlNotificationEnabled;
	}

	/**
	 * finds whether mac growl notification sound is playing or not
	 * 
	 * @return <b>playingGrowlSound</b>
	 */
	public boolean isPlayingGrowlSound() {
		return playingGrowlSound;
	}

	/**
	 * sets playing growl notification sound
	 * 
	 * @param playingGrowlSound
	 *            enabling growl notification sound playing or not
	 */
	public void setPlayingGrowlSound(boolean playingGrowlSound) {
		this.playingGrowlSound = playingGrowlSound;
	}

	/**
	 * finds whether auto completion is enabled in email address
	 * 
	 * @return <b>autoCompletionEnabled</b>
	 */
	public boolean isAutoCompletionEnabled() {
		return autoCompletionEnabled;
	}

	/**
	 * sets whether to auto complete email address
	 * 
	 * @param autoCompletionEnabled
	 *            enabling auto completion or not
	 */
	public void setAutoCompletionEnabled(boolean autoCompletionEnabled) {
		this.autoCompletionEnabled = autoCompletionEnabled;
	}

	/**
	 * gets default language
	 * 
	 * @return <b>defaultLanguage</b>
	 */
	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	/**
	 * sets default language
	 * 
	 * @param defaultLanguage
	 *            default language
	 */
	public void setDefaultLanguage(String defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}

	/**
	 * whether to send sms messages
	 * 
	 * @return <b>sms</b>
	 */
	public boolean isSms() {
		return sms;
	}

	/**
	 * sets sms setting, to send or not to send sms
	 * 
	 * @param sms
	 *            sms setting
	 */
	public void setSms(boolean sms) {
		this.sms = sms;
	}

	/**
	 * gets contact data
	 * 
	 * @return <b>contactData</b>
	 */
	public ArrayList<JavaABPerson> getContactData() {
		return contactData;
	}

	/**
	 * sets contact data
	 * 
	 * @param contactData
	 *            contact data
	 */
	public void setContactData(ArrayList<JavaABPerson> contactData) {
		// The given list itself is stored, so later changes made by the caller to that list also
		// change these settings.
		this.contactData = contactData;
	}

	/**
	 * adds a single contact record
	 * 
	 * @param person
	 *            address book person
	 */
	public void addContactData(JavaABPerson person) {
		contactData.add(person);
	}

	/**
	 * replaces every contact record equal to the old one with the new one
	 * 
	 * @param oldPerson
	 *            address book person to replace
	 * @param newPerson
	 *            replacement address book person
	 */
	public void updateContactData(JavaABPerson oldPerson,
			JavaABPerson newPerson) {
		for (int i = 0; i < contactData.size(); i++) {
			// oldPerson must not be null, since equals is called on it. Every matching entry is
			// replaced, not only the first, and the list size never changes.
			if (oldPerson.equals(contactData.get(i))) {
				contactData.set(i, newPerson);
			}
		}
	}

	/**
	 * gets validated profiles data
	 * 
	 * @return <b>validatedProfilesData</b>
	 */
	public ArrayList<ABPerson> getValidatedProfilesData() {
		return validatedProfilesData;
	}

	/**
	 * sets all validated profiles data
	 * 
	 * @param validatedProfilesData
	 *            validated profiles
	 */
	public void setValidatedProfilesData(ArrayList<ABPerson> validatedProfilesData) {
		// The given list is stored as is; passing null makes addValidatedProfilesData and
		// removeValidatedProfileData throw NullPointerException.
		this.validatedProfilesData = validatedProfilesData;
	}

	/**
	 * adds a profile to the list of profiles
	 * 
	 * @param abp
	 *            validated profile
	 */
	public void addValidatedProfilesData(ABPerson abp) {
		validatedProfilesData.add(abp);
	}

	/**
	 * removes a profile from the list of validated profiles
	 * 
	 * @param abp
	 *            ABPerson object
	 */
	public void removeValidatedProfileData(ABPerson abp) {
		// ArrayList.remove(Object) removes only the first entry equal to abp; a duplicate further
		// on stays. An absent abp leaves the list unchanged.
		validatedProfilesData.remove(abp);

		MainFastSend.getLog().info(
				"Size of data: " + validatedProfilesData.size());
	}

	/**
	 * gets successful uploads
	 * 
	 * @return <b>successfulUploads</b>
	 */
	public ArrayList<CompleteUploadObject> getSuccessfulUploads() {
		return successfulUploads;
	}

	/**
	 * sets successful uploads
	 * 
	 * @param successfulUploads
	 *            successful uploads
	 */
	public void setSuccessfulUploads(
			ArrayList<CompleteUploadObject> successfulUploads) {
		this.successfulUploads = successfulUploads;
	}

	/**
	 * adds an upload record at the front of the successful uploads
	 * 
	 * @param upload
	 *            successful upload
	 */
	public void addSuccessfulUpload(CompleteUploadObject upload) {
		// Inserting at index 0 keeps the list newest first; each insert shifts every existing
		// entry along by one.
		successfulUploads.add(0, upload);
	}

	/**
	 * gets failed uploads
	 * 
	 * @return <b>failedUploads</b>
	 */
	public ArrayList<CompleteUploadObject> getFailedUploads() {
		return failedUploads;
	}

	/**
	 * sets failed uploads
	 * 
	 * @param failedUploads
	 *            failed uploads
	 */
	public void setFailedUploads(ArrayList<CompleteUploadObject> failedUploads) {
		this.failedUploads = failedUploads;
	}

	/**
	 * adds an upload record at the front of the failed uploads
	 * 
	 * @param upload
	 *            failed upload
	 */
	public void addFailedUpload(CompleteUploadObject upload) {
		// Inserting at index 0 keeps the list newest first, as with successful uploads.
		failedUploads.add(0, upload);
	}

	/**
	 * gets application's serial version uid
	 * 
	 * @return <b>serialVersionUID</b>
	 */
	public static long getSerialVersionUID() {
		// Changing this value makes settings files written earlier fail to load with
		// InvalidClassException.
		return serialVersionUID;
	}

	/**
	 * gets finder server port number
	 * 
	 * @return <b>port</b>
	 */
	public int getPort() {
		return port;
	}

	/**
	 * sets finder server port
	 * 
	 * @param port
	 *            port number
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * gets finder server ip address
	 * 
	 * @return <b>ip</b>
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * sets finder server ip address
	 * 
	 * @param ip
	 *            ip address
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * updates the settings from the given product identifier, fetches the
	 * validated profiles from the server and saves the settings
	 * 
	 * @param completeProductIdentifierObject
	 *            product identifier data
	 * @param uniqueProductName
	 *            product name, replaced by the one of the product identifier
	 * @param password
	 *            user password
	 */
	public void updateApplicationSettings(
			CompleteProductIdentifierObject completeProductIdentifierObject,
			String uniqueProductName, String password) {
		productIdentifierId = completeProductIdentifierObject
				.getProduct_identifier_id();
		expiryDate = completeProductIdentifierObject.getDate_expires();
		userId = completeProductIdentifierObject.getUser_id();
		accountPerson = new ABPerson(
				completeProductIdentifierObject.getUserEmail(),
				completeProductIdentifierObject.getUserFullName(),
				completeProductIdentifierObject.getUserCompany());
		level = completeProductIdentifierObject.getLevel();
		uploadCounter = completeProductIdentifierObject.getTransfer_counter();
		storagePeriodFid = completeProductIdentifierObject
				.getStorage_period_fid();
		reminderPeriodFid = completeProductIdentifierObject
				.getReminder_period_fid();
		compressionRate = completeProductIdentifierObject.getQuality_factor();
		secure = completeProductIdentifierObject.isSecurity_level();
		notifyDownload = completeProductIdentifierObject.getNotify_download();
		pollingInterval = completeProductIdentifierObject.getPolling();
		port = completeProductIdentifierObject.getPort();
		ip = completeProductIdentifierObject.getIp();
		// This assigns the parameter, which shadows the field; the field gets this value at 904,
		// so the argument passed in is never kept and the request below also uses the product
		// identifier's name.
		uniqueProductName = completeProductIdentifierObject
				.getUnique_product_name();
		// Any trial value of 1 or more becomes 1 (trial) and anything lower becomes 0 (full), so a
		// trial value of 3 stores 1 and 0 or a negative value stores 0.
		productType = completeProductIdentifierObject.getTrial() >= 1 ? 1 : 0;
		sms = completeProductIdentifierObject.isSms();
		partnerId = completeProductIdentifierObject.getPartner_fid();
		// The password is set only on this path; updateAppletSettings leaves it unchanged.
		this.password = password;
		this.uniqueProductName = uniqueProductName;

		/*
		 * Get all validated profiles
		 */
		try {
			URL url = new URL(
					"https://n2.vendor.example/app2/GetProfilesServer?product="
							+ uniqueProductName);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// With doOutput true HttpURLConnection sends a POST, but no body is written, so the
			// product name reaches the server only through the query string.
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setChunkedStreamingMode(8 * 1024);
			conn.setUseCaches(false);
			ObjectInputStream ois = openProfilesStream(conn.getInputStream());

			try {
				// The list and then the person must be read in this order, matching the order the
				// response writes them. If the second read fails, the list has already been replaced
				// while profilePerson keeps its earlier value.
				validatedProfilesData = (ArrayList<ABPerson>) ois.readObject();
				profilePerson = (ABPerson) ois.readObject();
			} finally {
				ois.close();
			}
		} catch (MalformedURLException e) {
			MainFastSend.getLog().error(e.getMessage(), e);
			e.printStackTrace();
		} catch (IOException e) {
			MainFastSend.getLog().error(e.getMessage(), e);
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			MainFastSend.getLog().error(e.getMessage(), e);
			e.printStackTrace();
		}

		// This runs even when the profile fetch failed, because every exception above is logged
		// and swallowed; the file then holds the new account data with the earlier profiles.
		saveSettings();
	}

	/**
	 * updates the settings from the given product identifier, saves them and
	 * fetches the validated profiles from the server
	 * 
	 * @param completeProductIdentifierObject
	 *            product identifier data
	 */
	public void updateAppletSettings(
			CompleteProductIdentifierObject completeProductIdentifierObject) {

		/*
		 * Update Information
		 */

		productIdentifierId = completeProductIdentifierObject
				.getProduct_identifier_id();
		expiryDate = completeProductIdentifierObject.getDate_expires();
		userId = completeProductIdentifierObject.getUser_id();
		accountPerson = new ABPerson(
				completeProductIdentifierObject.getUserEmail(),
				completeProductIdentifierObject.getUserFullName(),
				completeProductIdentifierObject.getUserCompany());
		// profilePerson starts as a copy of the account holder and stays that way only when the
		// profile fetch below fails, since a successful read replaces it.
		profilePerson = new ABPerson(
				completeProductIdentifierObject.getUserEmail(),
				completeProductIdentifierObject.getUserFullName(),
				completeProductIdentifierObject.getUserCompany());
		level = completeProductIdentifierObject.getLevel();
		uploadCounter = completeProductIdentifierObject.getTransfer_counter();
		storagePeriodFid = completeProductIdentifierObject
				.getStorage_period_fid();
		reminderPeriodFid = completeProductIdentifierObject
				.getReminder_period_fid();
		compressionRate = completeProductIdentifierObject.getQuality_factor();
		secure = completeProductIdentifierObject.isSecurity_level();
		notifyDownload = completeProductIdentifierObject.getNotify_download();
		pollingInterval = completeProductIdentifierObject.getPolling();
		port = completeProductIdentifierObject.getPort();
		ip = completeProductIdentifierObject.getIp();
		sms = completeProductIdentifierObject.isSms();
		partnerId = completeProductIdentifierObject.getPartner_fid();

		// Saving happens before productType and uniqueProductName are updated and before the
		// profiles are fetched, so the file written here keeps their earlier values, and this
		// method never saves what is fetched below.
		saveSettings();

		productType = completeProductIdentifierObject.getTrial() >= 1 ? 1 : 0;
		uniqueProductName = completeProductIdentifierObject
				.getUnique_product_name();

		/*
		 * Get All Profiles
		 */

		try {
			URL url = new URL(
					"https://n2.vendor.example/app2/GetProfilesServer?product="
							+ uniqueProductName);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setChunkedStreamingMode(8 * 1024);
			conn.setUseCaches(false);
			ObjectInputStream ois = openProfilesStream(conn.getInputStream());

			try {
				// On success the whole list is replaced by the server's list, so profiles added
				// locally through addValidatedProfilesData are discarded.
				validatedProfilesData = (ArrayList<ABPerson>) ois.readObject();
				profilePerson = (ABPerson) ois.readObject();
			} finally {
				ois.close();
			}
		} catch (MalformedURLException e) {
			MainFastSend.getLog().error(e.getMessage(), e);
			e.printStackTrace();
		} catch (IOException e) {
			MainFastSend.getLog().error(e.getMessage(), e);
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			MainFastSend.getLog().error(e.getMessage(), e);
			e.printStackTrace();
		}
	}

	/**
	 * opens an object stream for the profiles response that only resolves
	 * application, java.lang and java.util classes
	 */
	private static ObjectInputStream openProfilesStream(InputStream in)
			throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				// resolveClass runs for every class descriptor in the stream, nested objects
				// included, so one class outside the allowed packages stops readObject with
				// InvalidClassException, an IOException, before the class is loaded.
				if (!isProfileClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(),
							"Unexpected class in profiles response");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * checks whether a class name may appear in the profiles response
	 */
	private static boolean isProfileClass(String name) {
		String n = name;
		// Array class names arrive in descriptor form, so each leading "[" is stripped first;
		// "[[Ljava.lang.String;" becomes "Ljava.lang.String;" after this loop.
		if (n.startsWith("[")) {
			while (n.startsWith("[")) {
				n = n.substring(1);
			}
			// A single character left after stripping is a primitive element type, as "[I" leaves
			// "I", and primitive arrays are accepted without a package check.
			if (n.length() == 1) {
				return true;
			}
			// Object arrays are unwrapped from "L...;" so the element class is matched by the same
			// package rule as plain classes.
			if (n.startsWith("L") && n.endsWith(";")) {
				n = n.substring(1, n.length() - 1);
			}
		}
		// Only names under these three prefixes pass; anything else, including other java.*
		// packages, is rejected by the caller.
		return n.startsWith("com.raldario.") || n.startsWith("java.lang.")
				|| n.startsWith("java.util.");
	}

	/**
	 * saves to local file the objects of this class
	 */
	public void saveSettings() {

		/* don't save the combo box */
		emailComboBox = null;

		MainFastSend.getLog().info("saving settings");

		try {

			/* if the system folder not present, create it */
			File f = new File(settingsDirectory + fileName + fileExtension);
			// mkdirs creates every missing folder along the path, so the first save on a new
			// machine still succeeds.
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}

			OutputStream file = new FileOutputStream(f);
			OutputStream buffer = new BufferedOutputStream(file);
			ObjectOutput output = new ObjectOutputStream(buffer);

			try {
				// This writes the whole object graph, including contacts, profiles and both upload
				// lists. Every object reached must be Serializable or the write throws
				// NotSerializableException, which is caught below. Reading a saved file back
				// requires the same serialVersionUID.
				output.writeObject(this);
				MainFastSend.getLog().info("Success saving settings");
			} finally {
				// Closing the object stream also flushes the buffer and closes the file stream
				// beneath it; without this the buffered bytes could be lost.
				output.close();
			}
		} catch (IOException ex) {
			// Failures are only logged, so callers of saveSettings cannot tell whether the file
			// was written.
			MainFastSend.getLog().error("Could not save settings.", ex);
			ex.printStackTrace();
		}
	}

	/**
	 * gets email combo box
	 * 
	 * @return <b>emailComboBox</b>
	 */
	public AutoComplete getEmailComboBox() {
		return emailComboBox;
	}

	/**
	 * sets email combo box
	 * 
	 * @param emailComboBox
	 *            email combo box
	 */
	public void setEmailComboBox(AutoComplete emailComboBox) {
		// saveSettings sets this back to null, so it has to be set again after every save.
		this.emailComboBox = emailComboBox;
	}

	public long getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(long partnerId) {
		this.partnerId = partnerId;
	}

}
