/*
 * Holds the client's shared constants: server addresses, endpoint paths, trial limits, local file
 * locations, file-type extension lists, tooltip HTML, an email pattern and fonts. Interface fields
 * are implicitly public static final, and the path values read user.home once, when the interface
 * is initialised.
 */
package com.raldario.fastsend;

import java.awt.Font;
import java.io.File;

import org.apache.log4j.Level;

public interface FastSendConstants {
	
	public final static String FASTSEND_VERSION = "3.2.1";
	public final static String SERVERURL = "https://n2.transferhub.example";
	public final static String FILEFLOW_URL = "http://www.transferhub.example/";

	public final static String MYFILEFLOW_URL = "https://www.transferhub.example/";
	/**
	 * These page addresses append a path to a base site address, so they change with FILEFLOW_URL
	 * or MYFILEFLOW_URL.
	 */
	public final static String FORGOTPASSWORD_URL = FastSendConstants.FILEFLOW_URL + "en/login-mytransferhub/forgot-password";
	public final static String MYFILEFLOWWEBSHOP_URL = FastSendConstants.MYFILEFLOW_URL+ "MyTransferhub" + "/faces/account/webshop.xhtml";
	public final static String REGISTER_URL = FastSendConstants.FILEFLOW_URL + "en/login-mytransferhub/new-mytransferhub-user";
	public final static String FILEFLOW_WEBSHOP_URL = FastSendConstants.FILEFLOW_URL + "en/webshop-transferhub";
	
	
	// These are the settings needed for a trial version (ONLY FOR FASTSEND!!!)
	public final static int NRTRIALTRANSFERS = 5;
	/**
	 * 500 * 1024 * 1024 is 524,288,000, well inside the int maximum of 2,147,483,647.
	 */
	public final static int MAXTRIALFILESIZEBYTES = 500 * 1024 * 1024;	// 500 MB
	
	/**
	 * Ends with a separator so a file name can be appended directly; CACHEFILE below is cache.xml
	 * inside this same directory.
	 */
	public final static String TMPDIR = System.getProperty("user.home") + File.separator + ".fileflow" + File.separator;
	public final static String CACHEFILE = System.getProperty("user.home") + File.separator + ".fileflow" + File.separator + "cache.xml";
	public final static String ERRORLOG = "error.log";
	/**
	 * This directory name lacks the leading dot used by TMPDIR, so the logs live in a separate
	 * folder.
	 */
	public final static String FASTSEND_ERRORLOG = System.getProperty("user.home") + File.separator + "fileflow" + File.separator + "logs" + File.separator + "fastsend";
	public final static Level ERRORLEVEL = Level.DEBUG;
	
	public final static String WEBAPP = "/transferhub2";
	
	/**
	 * Each full endpoint is SERVERURL, then WEBAPP, then the servlet path.
	 */
	public final static String GETUPLOADINFO = SERVERURL+WEBAPP+ "/GetUploadInfo";
	public final static String CREATENEWDOWNLOAD = SERVERURL+WEBAPP+ "/CreateNewDownload";
	public final static String STARTRESUME = SERVERURL+WEBAPP+ "/StartResume";
	/**
	 * Unlike its neighbours, this holds only the web-app path with no host, as do CREATEUPLOADURL,
	 * UPLOADURL and UPLOADSIZEURL.
	 */
	public static final String RESUMEUPLOADURL = WEBAPP + "/ResumeUpload";
	public static final String CANCELUPLOAD = SERVERURL+WEBAPP+ "/CancelUpload";
	public final static String ADDADDRESSBOOK = SERVERURL+WEBAPP + "/SaveAddressBook";
	public final static String EDITADDRESSBOOK = SERVERURL+WEBAPP + "/EditAddressBook";
	public final static String SYNCADDRESSBOOK = SERVERURL+WEBAPP + "/SyncAddressBook";
	public final static String DELETEADDRESSBOOK = SERVERURL+WEBAPP + "/DeleteAddressBook";
	public final static String DOWNLOADURL = SERVERURL+WEBAPP + "/download.jsp";
	/**
	 * Addresses ending in ?product= or ?id= stop at the equals sign, so the value is appended
	 * straight after it.
	 */
	public final static String GETPROFILESURL = SERVERURL+WEBAPP + "/GetProfilesServer?product=";
	public final static String UPDATEPROFILEURL = SERVERURL+WEBAPP + "/UpdateProfileServer?product=";
	public final static String DELETEPROFILEURL = SERVERURL+WEBAPP + "/DeleteProfileServer?product=";
	public final static String SETPROFILEURL = SERVERURL+WEBAPP + "/SetProfileServer?product=";
	public final static String PROFILEVERIFICATIONURL = SERVERURL+WEBAPP + "/ProfileVerificationEmailServer?id=";
	public final static String DELIVERLOGSURL = SERVERURL+WEBAPP + "/deliverLogs.jsp?id=";
	public final static String UPDATEPASSWORDSECURITYURL = SERVERURL+WEBAPP + "/UpdateSecurityPassword?product=";
	public final static String UPDATEFILECOMPRESSIONURL = SERVERURL+WEBAPP + "/UpdateFileCompression?product=";
	public final static String UPDATEDOWNLOADNOTIFICATIONURL = SERVERURL+WEBAPP + "/UpdateDownloadNotification?product=";
	
	
	
	public final static String APPLETLOGINURL = SERVERURL+WEBAPP + "/ProductLogin";
	public final static String LOGINURL = SERVERURL+WEBAPP + "/FastSendLogin";
	public final static String CREATEUPLOADURL = WEBAPP + "/CreateUpload";
	public static final String UPLOADURL = WEBAPP + "/Uploader4";
	public static final String UPLOADSIZEURL =  WEBAPP + "/SetUploadSize";
	
	public final static int DOWNLOAD_TYPE = 6;
	
	

	/**
	 * Lowercase extensions without dots, grouped by file kind; wma is listed under both audio and
	 * media.
	 */
	public final static String[] validImageExtensions = new String[] {"jpeg","jpg","png","gif","bmp"};
	public final static String[] otherImageExtensions = new String[] {"tiff","tif","pct","psp","thm","drw","dxf","eps","ps","svg","3dm","3dmf","dwg","pln",};
	public final static String[] audioExtensions = new String[] {"aac","aif","iff","m3u","mid","midi","mp3","mpa","ra","wav","wma","flac","band","4mp","aa3","aax","au","m3u","m4a"};
	public final static String[] illustatorExtensions = new String[] {"ai"};
	public final static String[] inDesignExtensions = new String[] {"indd"};
	public final static String[] psdExtensions = new String[] {"psd"};
	public final static String[] mediaExtensions = new String[] {"3g2","3gp","asf","asx","avi","swf","flv","swi","swt","mkv","mov","mp4","mpeg","mpg","qt","rm","vob","wmv","wma","wms","wmz","wmd","divx","mkv","smil","str","xvid","vro","ogg","oga","nrt","ogm","m4v","dvr-ms","bin","camrec","dv","sib","zvd","xmf","sib"};
	public final static String[] excecutableExtensions = new String[] {"app","bat","cgi","com","exe","pif","vb","ws","dmg","jar"};
	public final static String[] compressedExtensions = new String[] {"7z","deb","gz","pkg","rar","sea","sit","sitx","zip","zipx","tar"};
	public final static String[] textExtensions = new String[] {"doc","docx","log","msg","pages","rtf","txt","wpd","wps"};
	public final static String[] validPDFExtensions = new String[] {"pdf"};
	

	/**
	 * Wrapped around tooltip text as toolTipStart + text + toolTipEnd to give a white, padded
	 * Arial 10px cell.
	 */
	public final static String toolTipStart = "<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">";
	public final static String toolTipEnd = "</td></tr></table></html>"; 
	
	
	/**
	 * 15000 ms, that is 15 seconds.
	 */
	public final static long GROWL_DURATION_MILLISECS = 15000;
	public final static String REGEX = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[_A-Za-z0-9-]+)";
	
	

	
	/**
	 * Shared fonts are created once when the interface is initialised and then reused; Font
	 * objects are immutable.
	 */
	public final static Font DEFAULT_FONT = new Font("Arial", Font.PLAIN, 12);
	public final static Font DEFAULT_FONT_BOLD = new Font("Arial", Font.BOLD, 12);
	
	public final static Font DEFAULT_BUTTON_TOP_TITLE_FONT = new Font("Arial", Font.PLAIN, 11);
}
