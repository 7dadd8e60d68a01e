/*
 * Holds, as interface constants, the resource paths of the images the Swing interface loads,
 * grouped by screen with block comments, plus two absolute web addresses for trial artwork. A
 * consumer such as TabbedPanePanel hands a path to Class.getResource, either through
 * createImageIcon or through ImageIO.read, so each string must name a file packaged under
 * com/raldario/fastsend at runtime. If it does not, createImageIcon logs an error and returns
 * null. Several constants share one path, so replacing that file changes every screen that uses
 * any of them.
 */
package com.raldario.fastsend;

/**
 * Constant class for images.
 */
public interface ImageConstant {
	
	/**
	 * Every field here is a compile-time String constant, so each class that uses one keeps its
	 * own copy of the text. After changing a path, recompile those classes as well. Paths have no
	 * leading slash, so Class.getResource resolves them against the package of the class used for
	 * the lookup. For example, "images/bar.png" becomes com/raldario/fastsend/images/bar.png.
	 */
	public static final String FF_BACKGROUND_IMAGE = "images/background_top.png";
	/**
	 * TabbedPanePanel reads this one with ImageIO.read through MainFastSend.class, which sits in
	 * the same package and so resolves it to the same file. It is painted stretched across the
	 * full panel width at a height of 26 pixels.
	 */
	public static final String FF_RED_BAR_IMAGE = "images/bar.png";
	
	/* Buttons */
	public static final String FF_ICON_WARNING_16 = "images/button/icon_warning_16_16.png";
	/**
	 * Inside a jar, resource names are case-sensitive, so each path below must match the packaged
	 * file name letter for letter. A name that differs only in case may still load from an
	 * unpacked directory on a case-insensitive file system and then fail once packaged.
	 */
	public static final String FF_ICON_REFRESH_20 = "images/button/icon_refresh_20_20.png";
	public static final String FF_ICON_CLOSE_20 = "images/button/icon_close_20_20.png";
	/**
	 * These two point into images/symbols rather than images/button, unlike the other entries in
	 * this group, so moving the button folder does not move them.
	 */
	public static final String FF_ICON_CHECK_ALL_20 = "images/symbols/iconTickedbox_20.png";
	public static final String FF_ICON_UNCHECK_ALL_20 = "images/symbols/iconUntickedbox_20.png";
	public static final String FF_ICON_SEARCH_20 = "images/button/icon_search_20_20.png";
	public static final String FF_ICON_DELETE_20 = "images/button/icon_delete_20_20.png";
	public static final String FF_ICON_CANCEL_20 = "images/button/icon_cancel_20_20.png";
	public static final String FF_ICON_STOP_20 = "images/button/icon_stop_20_20.png";
	public static final String FF_ICON_SAVE_20 = "images/button/icon_save_20_20.png";
	public static final String FF_ICON_RESET_20 = "images/button/icon_reset_20_20.png";
	/**
	 * FF_ICON_SAVE_24 and FF_ICON_SAVE_20 name different files, so each one must be replaced
	 * separately.
	 */
	public static final String FF_ICON_SAVE_24 = "images/button/icon_save_24.png";
	public static final String FF_REGISTER_TRIAL_24 = "images/button/icon_register_user_24.png";
	public static final String FF_BUY_24 = "images/button/icon_buy_24.png";
	
	/* Growl Notification */
	public static final String FF_BG_GROWL_WINDOW = "images/bg/growlNotification.png";
	
	public static final String FF_ICON_PASSWORD_LOCK_50 = "images/symbols/icon_password_50.png";
	public static final String FF_ICON_PHONE_50 = "images/symbols/icon_phone_50.png";
	public static final String FF_ICON_EMAIL_50 = "images/symbols/icon_email_50.png";
	
	/* FastSend Expired */
	public static final String FF_FASTSEND_EXPIRED_APPLET_BG = "images/bg/fs_expired_myfileflow_bg.png";
	
	/* Menu Tabs Background */
	public static final String MENU_TAB_BACKGROUND = "images/tabs/tab_100.png";
	/**
	 * TabbedPanePanel passes this as the second ImageTabbedPane constructor argument and
	 * MENU_TAB_BACKGROUND as the first. If either file is missing, createImageIcon returns null
	 * and that null reaches the constructor.
	 */
	public static final String MEUN_ABOUT_TABPANE_BACKGROUND = "images/tabs/tabPane_40.png";
	
	/* Menu Tabs */
	public static final String MENU_SEND_TAB_16 = "images/button/icon_tab_send_16.png";
	/**
	 * The four tab icons are loaded once in TabbedPanePanel.initialize and attached to tabs 0 to 3
	 * in the order send, transfer, outbox, settings. A missing file leaves that tab with a null
	 * icon rather than raising an exception.
	 */
	public static final String MENU_TRANSFER_TAB_16 = "images/button/icon_tab_transfers_16.png";
	public static final String MENU_OUTBOX_TAB_16 = "images/button/icon_tab_outbox_16.png";
	public static final String MENU_SETTINGS_TAB_16 = "images/button/icon_tab_settings_16.png";
	
	/* Main Menu */
	public static final String MAIN_ICON_FASTSEND_16 = "images/iconFastSend_16.png";
	public static final String MAIN_ICON_FASTSEND_28 = "images/iconFastSend_28.png";
	public static final String MAIN_ICON_LANGUAGES_16 = "images/menu/iconLanguages.png";
	public static final String MAIN_ICON_FLAG_ENGLISH_20 = "images/button/icon_flag_british_20.png";
	public static final String MAIN_ICON_FLAG_NORWEGIAN_20 = "images/button/icon_flag_norwegian_20.png";
	public static final String MAIN_ICON_FLAG_FRENCH_20 = "images/button/icon_flag_french_20.png";
	public static final String MAIN_ICON_ABOUT_14 = "images/button/icon_info_14_14.png";
	/**
	 * Three info icons named by different suffixes; MAIN_ICON_ABOUT_14 shares its file with
	 * MENU_ABOUT_TAB_INFORMATION_14 further down, so those two can never show different images.
	 */
	public static final String MAIN_ICON_ABOUT_16 = "images/button/icon_info_16_16.png";
	public static final String MAIN_ICON_ABOUT_24 = "images/button/icon_info_24.png";
	
	/**
	 * Shares images/menu/advancedSettings_16.png with MAIN_ADVANCED_SETTINGS_16, and the next
	 * constant shares its file with MAIN_PROFILE_16.
	 */
	public static final String MAIN_ICON_ADVANCED_16 = "images/menu/advancedSettings_16.png";
	public static final String MAIN_ICON_PROFILE_16 = "images/button/icon_profile_16.png";
	
	public static final String MAIN_ICON_UPDATE_16 = "images/menu/iconUpdate_16.png";
	
	/* MAC Window buttons */
	public static final String MAIN_ICON_WINDOW_CLOSE_16 = "images/menu/ball_red_16.png";
	/**
	 * Each window button has a plain and a hover image, and a grey default pair follows. Code that
	 * swaps between them on mouse entry and exit needs both files present, since a missing hover
	 * file makes createImageIcon return null.
	 */
	public static final String MAIN_ICON_WINDOW_CLOSE_HOVER_16 =  "images/menu/ball_red_hover_16.png";
	public static final String MAIN_ICON_WINDOW_ICONIFY_16 = "images/menu/ball_yellow_16.png";
	public static final String MAIN_ICON_WINDOW_ICONIFY_HOVER_16 = "images/menu/ball_yellow_hover_16.png";
	public static final String MAIN_ICON_WINDOW_MAXIMIZE_16 = "images/menu/ball_green_16.png";
	public static final String MAIN_ICON_WINDOW_MAXIMIZE_HOVER_16 = "images/menu/ball_green_hover_16.png";
	public static final String MAIN_ICON_WINDOW_DEFAULT_16 = "images/menu/ball_grey_16.png";
	public static final String MAIN_ICON_WINDOW_DEFAULT_HOVER_16 = "images/menu/ball_grey_hover_16.png";
	
	
	public static final String MENU_ABOUT_TAB_INFORMATION_16 = "images/button/icon_tab_info_16_16.png";
	public static final String MENU_ABOUT_TAB_INFORMATION_14 = "images/button/icon_info_14_14.png";
	public static final String MENU_ABOUT_TAB_LOG_16 = "images/button/icon_tab_log_16_16.png";
	public static final String MENU_ABOUT_TAB_LICENCE_16 = "images/button/icon_tab_licence_16_16.png";
	
	public static final String MAIN_ABOUT_SEND_LOG_20 = "images/button/icon_logsend_20_20.png";
	public static final String MAIN_ABOUT_VIEW_LOG_20 = "images/button/icon_logshow_20_20.png";
	
	public static final String MAIN_ADVANCED_SETTINGS_16 = "images/menu/advancedSettings_16.png";
	public static final String MAIN_ADVANCED_DELETE_CACHE_16 = "images/button/icon_folder_delete_16_16.png";
	public static final String MAIN_ADVANCED_TEMP_PATH_16 = "images/button/icon_folder_16_16.png";
	public static final String MAIN_ADVANCED_PROXY_16 = "images/button/icon_proxy_16_16.png";
	
	/**
	 * Several paths in this block are reused under other names in the sender address book group.
	 * Edit 20, edit 14, select 20 and delete 14 point to the same files, so changing an address
	 * book icon also changes the profile screen.
	 */
	public static final String MAIN_PROFILE_DELETE_14 = "images/button/icon_profile_delete_14_14.png";
	public static final String MAIN_PROFILE_EDIT_20 = "images/button/icon_profile_edit_20_20.png";
	public static final String MAIN_PROFILE_EDIT_14 = "images/button/icon_profile_edit_14_14.png";
	public static final String MAIN_PROFILE_SELECT_20 = "images/button/icon_profile_select_20_20.png";
	public static final String MAIN_PROFILE_ADD_20 = "images/button/icon_profile_add_20_20.png";
	/**
	 * This 14 variant reuses the address book's add-recipient image rather than an
	 * icon_profile_add file like the 20 variant above.
	 */
	public static final String MAIN_PROOFILE_ADD_14 = "images/button/icon_addrecipient_14_14.png";
	public static final String MAIN_PROFILE_16 = "images/button/icon_profile_16.png";
	
	public static final String MAIN_PROFILE_14 = "images/button/icon_profile_14_14.png";
	public static final String MAIN_UPDATE_14 = "images/button/icon_update_14_14.png";
	
	/* Sender Panel */
	public static final String SEND_SMS_OFF_20 = "images/button/icon_smsOFF_20_20.png";
	public static final String SEND_SMS_ON_20 = "images/button/icon_smsON_20_20.png";
	
	/**
	 * The expand arrows come in four directions, each with a plain and a mouseover file. Left and
	 * right files end in 6_50, up and down in 50_6, and each constant name carries the same suffix
	 * as its file.
	 */
	public static final String SEND_ICON_EXPAND_LEFT_6_50 = "images/button/icon_expandLEFT_6_50.png";
	public static final String SEND_ICON_EXPAND_LEFT_HOVER_6_50 = "images/button/icon_expandLEFT_mouseover_6_50.png";
	public static final String SEND_ICON_EXPAND_RIGHT_6_50 = "images/button/icon_expandRIGHT_6_50.png";
	public static final String SEND_ICON_EXPAND_RIGHT_HOVER_6_50 = "images/button/icon_expandRIGHT_mouseover_6_50.png";
	public static final String SEND_ICON_EXPAND_UP_50_6 = "images/button/icon_expandUP_50_6.png";
	public static final String SEND_ICON_EXPAND_UP_HOVER_50_6 = "images/button/icon_expandUP_mouseover_50_6.png";
	public static final String SEND_ICON_EXPAND_DOWN_50_6 = "images/button/icon_expandDOWN_50_6.png";
	public static final String SEND_ICON_EXPAND_DOWN_HOVER_50_6 = "images/button/icon_expandDOWN_mouseover_50_6.png";
	
	public static final String SEND_ICON_ADDRESSBOOK_20 = "images/button/icon_addressbook_20.png";
	public static final String SEND_ICON_ADDRESSBOOK_14 = "images/button/icon_addressbook_14_14.png";
	public static final String SEND_ADDRESSBOOK_ADD_RECIPIENT_20 = "images/button/icon_addrecipient_20_20.png";
	public static final String SEND_ADDRESSBOOK_ADD_CONTACT_20 = "images/button/icon_addcontact_20_20.png";
	public static final String SEND_ADDRESSBOOK_ADD_CONTACT_14 = "images/button/icon_addcontact_14_14.png";
	public static final String SEND_ADDRESSBOOK_EDIT_CONTACT_20 = "images/button/icon_profile_edit_20_20.png";
	public static final String SEND_ADDRESSBOOK_EDIT_CONTACT_14 = "images/button/icon_profile_edit_14_14.png";
	public static final String SEND_ADDRESSBOOK_DELETE_CONTACT_20 = "images/button/icon_profile_delete_20_20.png";
	public static final String SEND_ADDRESSBOOK_DELETE_CONTACT_14 = "images/button/icon_profile_delete_14_14.png";
	public static final String SEND_ADDRESS_BOOK_SELECT_20 = "images/button/icon_profile_select_20_20.png";
	/**
	 * The Windows import icon lives in images/symbols while its Mac counterparts live in
	 * images/button, and only the Mac one has a 14 variant.
	 */
	public static final String SEND_ADDRESSBOOK_IMPORT_WINDOWS_20 =  "images/symbols/outlookAddressBook_20.png";
	public static final String SEND_ADDRESSBOOK_IMPORT_MAC_20 = "images/button/icon_addressbook_mac_20_20.png";
	public static final String SEND_ADDRESSBOOK_IMPORT_MAC_14 = "images/button/icon_addressbook_mac_14_14.png";
	
	// Password for sending
	public static final String SEND_BUTTON_PASSWORD_20 = "images/button/icon_passwordON_20.png";
	/**
	 * Same file as OUTBOX_ICON_PASSWORD_14, so the sender and outbox screens change together.
	 */
	public static final String SEND_ICON_PASSWORD_14_14 = "images/button/icon_password_14_14.png";
	public static final String SEND_BUTTON_NOPASSWORD_20 = "images/button/icon_passwordOFF_20.png";
	/**
	 * Add, remove, reset and send each have enabled, disabled and pressed images, and add also has
	 * a paused image and a separate background image. All of them share the 50_40 suffix, so one
	 * button can swap between them.
	 */
	public static final String SEND_BUTTON_ADD_50_40 = "images/button/icon_add_enabled_50_40.png";
	public static final String SEND_BUTTON_ADD_DISABLED_50_40 = "images/button/icon_add_disabled_50_40.png";
	public static final String SEND_BUTTON_ADD_PRESSED_50_40 = "images/button/icon_add_onclick_50_40.png";
	/**
	 * This is the only GIF among the resource paths. ImageIcon plays an animated GIF, whereas
	 * ImageIO.read returns only its first frame, so loading it through an ImageIcon as
	 * createImageIcon does keeps the animation.
	 */
	public static final String SEND_BUTTON_ADD_PAUSED_50_40 = "images/button/animatedWheel_50_40.gif";
	public static final String SEND_BUTTON_ADD_BG_50_40 = "images/button/icon_add_bg_50_40.png";
	public static final String SEND_BUTTON_REMOVE_50_40 = "images/button/icon_remove_enabled_50_40.png";
	public static final String SEND_BUTTON_REMOVE_DISABLED_50_40 = "images/button/icon_remove_disabled_50_40.png";
	public static final String SEND_BUTTON_REMOVE_PRESSED_50_40 = "images/button/icon_remove_onclick_50_40.png";
	public static final String SEND_BUTTON_RESET_50_40 = "images/button/icon_reset_enabled_50_40.png";
	public static final String SEND_BUTTON_RESET_DISABLED_50_40 = "images/button/icon_reset_disabled_50_40.png";
	public static final String SEND_BUTTON_RESET_PRESSED_50_40 = "images/button/icon_reset_onclick_50_40.png";
	public static final String SEND_BUTTON_SEND_50_40 = "images/button/icon_send_enabled_50_40.png";
	public static final String SEND_BUTTON_SEND_DISABLED_50_40 = "images/button/icon_send_disabled_50_40.png";
	public static final String SEND_BUTTON_SEND_PRESSED_50_40 = "images/button/icon_send_onclick_50_40.png";
	/**
	 * Same file as TRANSFER_ICON_STATUS_SECURE_OK in the transfer group.
	 */
	public static final String SEND_BUTTON_PASSWORD_PROTECTED_20 = "images/transfer/arrowGreenLock_20.png";

	/* File entry information panel icons */
	public static final String PREVIEW_DEFAULT_PATH = "images/preview/defaultPreviewInfo.png";
	public static final String PREVIEW_ICON_FILE = "images/preview/defaultPreviewFile.png";
	public static final String PREVIEW_ICON_FOLDER = "images/preview/previewFolder.png";
	public static final String PREVIEW_ICON_IMAGE_OTHER = "images/preview/previewImageOther.png";
	public static final String PREVIEW_ICON_TEXT = "images/preview/previewText.png";
	public static final String PREVIEW_ICON_COMPRESSED = "images/preview/previewCompressed.png";
	public static final String PREVIEW_ICON_EXECUTABLE = "images/preview/previewExecutable.png";
	public static final String PREVIEW_ICON_PDF = "images/preview/previewPDF.png";
	public static final String PREVIEW_ICON_MOVIE = "images/preview/previewMovie.png";
	public static final String PREVIEW_ICON_SOUND = "images/preview/previewSound.png";
	public static final String PREVIEW_ICON_ILLUSTRATOR = "images/preview/previewIllustrator.png";
	public static final String PREVIEW_ICON_INDESIGN = "images/preview/previewInDesign.png";
	public static final String PREVIEW_ICON_PSD = "images/preview/previewPSD.png";
	public static final String PREVIEW_ICON_UNKNOWN = "images/preview/previewUnknown.png";
	
	/* Transfer Panel */
	public static final String TRANSFER_ICON_STATUS_REGULAR_OK = "images/transfer/arrowGreen_20.png";
	public static final String TRANSFER_ICON_STATUS_SECURE_OK = "images/transfer/arrowGreenLock_20.png";
	public static final String TRANSFER_ICON_STATUS_PAUSED = "images/transfer/arrowYellow_20.png";
	public static final String TRANSFER_ICON_STATUS_ERROR = "images/transfer/arrowRed_20.png";
	public static final String TRANSFER_ICON_STATUS_OTHER = "images/transfer/arrowGrey_20.png";
	public static final String TRANSFER_ICON_PAUSE_20 = "images/transfer/buttonPause_20.png";
	public static final String TRANSFER_ICON_START = "images/transfer/buttonStart_20.png";
	
	/* OutBox Panel */
	public static final String OUTBOX_ICON_FORWARD_20 = "images/button/icon_forward_20_20.png";
	public static final String OUTBOX_ICON_FORWARD_14 = "images/button/icon_forward_14_14.png";
	public static final String OUTBOX_TRANSFER_RESUME_20 = "images/button/icon_resume_20_20.png";
	public static final String OUTBOX_ICON_REPLY_TO_EMAIL_16 = "images/settings/icon_replytoemail_16.png";
	public static final String OUTBOX_ICON_COMPRESSIONL_16 = "images/settings/icon_compression_16.png";
	public static final String OUTBOX_ICON_DOWN_NOTIFY_16 = "images/button/icon_downloadnotification_16_16.png";
	public static final String OUTBOX_ICON_PASSWORD_16 = "images/button/icon_passwordON_16.png";
	public static final String OUTBOX_ICON_PASSWORD_14 = "images/button/icon_password_14_14.png";
	/**
	 * The outbox completion icons come in secure and plain pairs for complete and incomplete
	 * transfers, all under images/transfer rather than images/button.
	 */
	public static final String OUTBOX_ICON_TRANSFER_COMPLETE_SECURE_20 = "images/transfer/iconCompleteSecure_20.png";
	public static final String OUTBOX_ICON_TRANSFER_INCOMPLETE_SECURE_20 = "images/transfer/iconIncompleteSecure_20.png";
	public static final String OUTBOX_ICON_TRANSFER_COMPLETE_20 = "images/transfer/iconComplete_20.png";
	public static final String OUTBOX_ICON_TRANSFER_INCOMPLETE_20 = "images/transfer/iconIncomplete_20.png";
	public static final String OUTBOX_ICON_TRANSFER_NODE_16 = "images/tabs/tabOutbox_16.png";
	public static final String OUTBOX_ICON_VIEW_DETAILS_20 = "images/button/icon_viewdetails_20_20.png";
	public static final String OUTBOX_ICON_VIEW_DETAILS_14 = "images/button/icon_viewdetails_14_14.png";
	public static final String OUTBOX_TOTAL_SIZE_30 = "images/button/icon_totalsize_30_30.png";
	public static final String OUTBOX_TOTAL_TIME_30 = "images/button/icon_totaltime_30_30.png";
	public static final String OUTBOX_AVERAGE_SPEED_30 = "images/button/icon_averagespeed_30_30.png";
	public static final String OUTBOX_TIME_COMPLETED_16 = "images/button/icon_timefinished_16_16.png";
	public static final String OUTBOX_TIME_STARTED_16 = "images/button/icon_timestarted_16_16.png";
	public static final String OUTBOX_TIME_DELETED_16 = "images/button/icon_timedeleted_16_16.png";
	public static final String OUTBOX_SETTINGS_20 = "images/button/icon_settings_20_20.png";
	public static final String OUTBOX_DOWNLOAD_URL_20 = "images/button/icon_downloadURL_20_20.png";
	public static final String OUTBOX_DOWNLOAD_URL_14 = "images/button/icon_downloadURL_14_14.png";

	/* Setting Panel */
	public static final String SETTING_ICON_ON_20 = "images/button/icon_on_20.png";
	public static final String SETTING_ICON_OFF_20 = "images/button/icon_off_20.png";
	
	public static final String SETTING_ICON_GROWL_WINDOW_16 = "images/button/icon_growl_16_16.png";
	public static final String SETTING_ICON_GROWL_SOUND_16 = "images/symbols/notifyNote_16.png";
	
	/* Trial Mode */
	public static final String TRIAL_BUYNOW_BUTTON_URL = "http://www.sendvendor.example/images/applet/button_buy.png";
	public static final String TRIAL_FASTSEND_EXPIRED_BOX_URL = "http://www.sendvendor.example/images/applet/fastsend_expired_box.png";
	/**
	 * The local trial images live in images/buttons, plural, a different folder from the
	 * images/button used above. The buy button has two pairs, each with a plain and a hover image.
	 */
	public static final String TRIAL_BUTTON_BUYNOW = "images/buttons/button_buy.png";
	public static final String TRIAL_BUTTON_BUYNOW_PRESSED = "images/buttons/button_buy_hover.png";
	public static final String TRIAL_BUTTON_BUYNOW_NO = "images/buttons/button_buy_no.png";
	public static final String TRIAL_BUTTON_BUYNOW_PRESSED_NO = "images/buttons/button_buy_hover_no.png";
	public static final String TRIAL_FASTSEND_EXPIRED_BOX = "images/buttons/fastsend_expired_box.png";
}
