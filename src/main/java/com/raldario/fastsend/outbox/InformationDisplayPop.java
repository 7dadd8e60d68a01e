/*
 * Builds a fixed-size pop-up panel that shows, for one outbox upload, its reply-to address, the
 * compression level, whether download notification is on and whether password protection is on.
 * Each setting is a row with an icon and caption on the left and a bold value on the right, and a
 * close button sits at the bottom. The constructor stores the upload, initialize creates each
 * component through a lazy getter and adds it, and updateGUI then pins every component with
 * SpringLayout constraints. Values are read once, when a label is first built, so later changes to
 * the upload or settings do not appear on it. What closing does is left to the listener that other
 * code registers through addCancelBtnListener.
 */
package com.raldario.fastsend.outbox;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.serializable.CompleteUploadObject;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.zip.Deflater;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Pop-up panel showing additional information about an outbox upload
 * 
 */
public class InformationDisplayPop extends AdvancedPanelBg
{

   private static final long serialVersionUID = 1L;
	private JLabel 			  messageLabel = null;
	private JLabel			  passwordLabel = null;
	private JLabel            passwordTitleLabel = null;
	private FFRoundedButton	  cancelButton = null;
	
	// main window size
	private static final Dimension MAIN_SIZE = new Dimension (480,225);
	// main panel spring layout
	private SpringLayout mainSpringLayout = new SpringLayout();
	
	/**
	 * Source of every per-upload value on the panel. The getters dereference it without a null
	 * check, so it must be non-null before initialize runs.
	 */
	private CompleteUploadObject upload = null;
	/**
	 * Built only by getPhoneLabel. initialize neither creates nor adds it.
	 */
	private JLabel phoneLabel = null;
	
	/**
	 * Each title/value pair below forms one row: the title holds the localized caption and icon,
	 * and the value holds the bold setting text.
	 */
	private JLabel replyToEmailTitleLabel = null;
	private JLabel replyToEmailLabel = null;
	
	private JLabel compressionTitleLabel = null;
	private JLabel compressionLabel = null;
	
	private JLabel downloadNotificationTitleLabel = null;
	private JLabel downloadNotificationLabel = null;

	/**
	 * Constructor
	 */
	public InformationDisplayPop (CompleteUploadObject upload)
	{
		super();
		this.upload = upload;
		// Both the size and the preferred size are fixed, so a parent layout that honours
		// preferred size keeps the panel at 480 by 225.
		setSize (MAIN_SIZE);
		setPreferredSize(MAIN_SIZE);
		// The SpringLayout instance is kept in a field because updateGUI adds its constraints to
		// it after the components exist.
		setLayout (mainSpringLayout);		
		
		setBorder(BorderFactory.createTitledBorder(FFString.getString("FASTSEND_OUTBOX_ADDITIONAL_INFORMATION")));
		
		// Order matters: updateGUI constrains the objects held in the label and button fields, and
		// only initialize fills those fields in.
		initialize();
		updateGUI();
	}
	
	/**
	 * initialize panel
	 * 
	 * @return void
	 */
	public void initialize()
   {
		ParserDelegator delegator = new ParserDelegator();
		
		// The heading is wrapped in an HTML table so the localized text renders as HTML. setOpaque
		// makes the label paint its own background.
		messageLabel = new JLabel("<html><table cellpadding=\"0\"><tr><td>"+FFString.getString("OUTBOX_INFORMATION_SETTINGS")+"</td></tr></table></html>",SwingConstants.CENTER);
		messageLabel.setOpaque(true);
		// Each getter creates its component only while the field is still null. Assigning the
		// result back to the same field therefore keeps the first instance built.
		cancelButton = getCancelButton();
		
		replyToEmailTitleLabel = getReplyToEmailTitleLabel();
		replyToEmailLabel = getReplyToEmailLabel();
		
		compressionTitleLabel = getCompressionTitleLabel();
		compressionLabel = getCompressionLabel();
		
	    downloadNotificationTitleLabel = getDownloadNotificationTitleLabel();
	    downloadNotificationLabel = getDownloadNotificationLabel();
		
		passwordTitleLabel = getPasswordTitleLabel();
		passwordLabel = getPasswordLabel();
		
		// The order of adding has no effect on placement, which updateGUI sets entirely through
		// constraints.
		add (messageLabel);
		add (cancelButton);
		add (replyToEmailTitleLabel);
		add (replyToEmailLabel);
		
		add (compressionTitleLabel);
		add (compressionLabel);
		
		add (downloadNotificationTitleLabel);
		add (downloadNotificationLabel);
		
		add (passwordTitleLabel);
		add (passwordLabel);
	}
	
	public void updateGUI()
	{
		// The heading spans the full width and starts 5 pixels below the top. It is fixed at 25
		// high by tying its south edge to its own north edge plus 25.
		mainSpringLayout.putConstraint (SpringLayout.EAST,  messageLabel, 0, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint (SpringLayout.WEST, messageLabel, 0, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint (SpringLayout.SOUTH, messageLabel, 25, SpringLayout.NORTH, messageLabel);
		mainSpringLayout.putConstraint (SpringLayout.NORTH, messageLabel, 5, SpringLayout.NORTH, this);
		
		
		// reply-to email on left is always width of 180 width
		mainSpringLayout.putConstraint (SpringLayout.EAST,  replyToEmailTitleLabel, 180, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint (SpringLayout.WEST,  replyToEmailTitleLabel, 0, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint (SpringLayout.SOUTH, replyToEmailTitleLabel, 25, SpringLayout.NORTH, replyToEmailTitleLabel);
		// Each row starts 5 below the row above and is 25 high. That gives y 5 to 30 for the
		// heading, 35 to 60 here, 65 to 90 for compression, 95 to 120 for download notification
		// and 125 to 150 for password.
		mainSpringLayout.putConstraint (SpringLayout.NORTH, replyToEmailTitleLabel, 5, SpringLayout.SOUTH, messageLabel);
		
		// option on right can be as long as possible
		mainSpringLayout.putConstraint (SpringLayout.EAST,  replyToEmailLabel, 0, SpringLayout.EAST, this);
		// The value column starts at the title's east edge, so it begins at x 180 and stretches
		// with the panel. On a 480 wide panel it gets roughly the remaining 300 pixels.
		mainSpringLayout.putConstraint (SpringLayout.WEST,  replyToEmailLabel, 0, SpringLayout.EAST, replyToEmailTitleLabel);
		mainSpringLayout.putConstraint (SpringLayout.SOUTH, replyToEmailLabel, 25, SpringLayout.NORTH, replyToEmailLabel);
		mainSpringLayout.putConstraint (SpringLayout.NORTH, replyToEmailLabel, 5, SpringLayout.SOUTH, messageLabel);
		
		
		// compression on left is always width of 180 width
		mainSpringLayout.putConstraint (SpringLayout.EAST,  compressionTitleLabel, 180, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint (SpringLayout.WEST,  compressionTitleLabel, 0, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint (SpringLayout.SOUTH, compressionTitleLabel, 25, SpringLayout.NORTH, compressionTitleLabel);
		// Rows chain off the value label of the row above rather than its title. Both share the
		// same north edge and height, so either anchor gives the same y.
		mainSpringLayout.putConstraint (SpringLayout.NORTH, compressionTitleLabel, 5, SpringLayout.SOUTH, replyToEmailLabel);
		
		// option on right can be as long as possible
		mainSpringLayout.putConstraint (SpringLayout.EAST,  compressionLabel, 0, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint (SpringLayout.WEST,  compressionLabel, 0, SpringLayout.EAST, compressionTitleLabel);
		mainSpringLayout.putConstraint (SpringLayout.SOUTH, compressionLabel, 25, SpringLayout.NORTH, compressionLabel);
		mainSpringLayout.putConstraint (SpringLayout.NORTH, compressionLabel, 5, SpringLayout.SOUTH, replyToEmailLabel);
		
		
		// download notification on left is always width of 180 width
		mainSpringLayout.putConstraint (SpringLayout.EAST,  downloadNotificationTitleLabel, 180, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint (SpringLayout.WEST,  downloadNotificationTitleLabel, 0, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint (SpringLayout.SOUTH, downloadNotificationTitleLabel, 25, SpringLayout.NORTH, downloadNotificationTitleLabel);
		mainSpringLayout.putConstraint (SpringLayout.NORTH, downloadNotificationTitleLabel, 5, SpringLayout.SOUTH, compressionLabel);
		
		// option on right can be as long as possible
		mainSpringLayout.putConstraint (SpringLayout.EAST,  downloadNotificationLabel, 0, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint (SpringLayout.WEST,  downloadNotificationLabel, 0, SpringLayout.EAST, downloadNotificationTitleLabel);
		mainSpringLayout.putConstraint (SpringLayout.SOUTH, downloadNotificationLabel, 25, SpringLayout.NORTH, downloadNotificationLabel);
		mainSpringLayout.putConstraint (SpringLayout.NORTH, downloadNotificationLabel, 5, SpringLayout.SOUTH, compressionLabel);
		
		
		// password setting on left is always width of 180 width
		mainSpringLayout.putConstraint (SpringLayout.EAST,  passwordTitleLabel, 180, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint (SpringLayout.WEST,  passwordTitleLabel, 0, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint (SpringLayout.SOUTH, passwordTitleLabel, 25, SpringLayout.NORTH, passwordTitleLabel);
		mainSpringLayout.putConstraint (SpringLayout.NORTH, passwordTitleLabel, 5, SpringLayout.SOUTH, downloadNotificationLabel);
		
		// option on right can be as long as possible
		mainSpringLayout.putConstraint (SpringLayout.EAST,  passwordLabel, 0, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint (SpringLayout.WEST,  passwordLabel, 0, SpringLayout.EAST, passwordTitleLabel);
		mainSpringLayout.putConstraint (SpringLayout.SOUTH, passwordLabel, 25, SpringLayout.NORTH, passwordLabel);
		mainSpringLayout.putConstraint (SpringLayout.NORTH, passwordLabel, 5, SpringLayout.SOUTH, downloadNotificationLabel);
		
		// cancel button spans the full width at the bottom, 40 high
		mainSpringLayout.putConstraint (SpringLayout.EAST,  cancelButton, 0, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint (SpringLayout.WEST,  cancelButton, 0, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint (SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, this);
		// The negative offset puts the north edge 40 above the panel's south edge, so the button
		// stays 40 high whatever the panel height.
		mainSpringLayout.putConstraint (SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, this);
	}
	
		/**
		 * Create the cancel button
	    */
		public FFRoundedButton getCancelButton ()
		{
		  // The button is built once and then returned as is on every later call.
		  if (cancelButton == null)
		  {
			// If the image resource is missing, createImageIcon logs the path and returns null.
			ImageIcon cancelIcon = createImageIcon ("images/button/icon_close_20_20.png", "Close window");
			cancelButton = new FFRoundedButton("MENU_CLOSE", cancelIcon);
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			cancelButton.setToolTipText ("MENU_CLOSE");
		  }
	
		 return cancelButton;
		}
	
	 
	 public JLabel getPhoneLabel()
	 {
            if (phoneLabel == null)
            {
              ParserDelegator delegator = new ParserDelegator();
              // The phone number follows the localized prefix after a space. The text is fixed
              // when the label is created, so a number changed on the upload later is not
              // reflected.
              phoneLabel = new JLabel("<html><table cellpadding=\"0\"><tr><td>"+FFString.getString("OUTBOX_PASSWORD_SENT_BY_SMS_TO")+" "+this.upload.getPhoneNumber()+"</td></tr></table></html>",SwingConstants.CENTER);
              phoneLabel.setOpaque(true);
            }

         return phoneLabel;		 
	 }
	 
	 
	 public JLabel getReplyToEmailTitleLabel()
	 {
           if (replyToEmailTitleLabel == null)
           {
             ParserDelegator delegator = new ParserDelegator();
             replyToEmailTitleLabel = new JLabel("<html><table cellpadding=\"0\"><tr><td> "+FFString.getString("OUTBOX_REPLY_TO_EMAIL")+"</td></tr></table></html>",SwingConstants.LEFT);
             ImageIcon icon = createImageIcon ("images/settings/icon_replytoemail_16.png", "reply-to");
             // A null icon from a missing resource just leaves the label without an icon.
             replyToEmailTitleLabel.setIcon(icon);             
             replyToEmailTitleLabel.setOpaque(true);
           }

        return replyToEmailTitleLabel;		 
	 }
	 
	 public JLabel getReplyToEmailLabel()
	 {
           if (replyToEmailLabel == null)
           {
             ParserDelegator delegator = new ParserDelegator();
             // The sender address is shown as the reply-to value. The tooltip set below repeats it
             // so the full address can be read when the value column is too narrow.
             replyToEmailLabel = new JLabel("<html><table cellpadding=\"0\"><tr><td><b>"+this.upload.getSender_email()+"</b></td></tr></table></html>",SwingConstants.LEFT);
             replyToEmailLabel.setOpaque(true);
             // set tooltip text
             replyToEmailLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+this.upload.getSender_email()+"</td></tr></table></html>");             
           }

        return replyToEmailLabel;		 
	 }
	 
	 public JLabel getCompressionTitleLabel()
	 {
           if (compressionTitleLabel == null)
           {
             ParserDelegator delegator = new ParserDelegator();
             compressionTitleLabel = new JLabel("<html><table cellpadding=\"0\"><tr><td> "+FFString.getString("OUTBOX_COMPRESSION_LEVEL")+"</td></tr></table></html>",SwingConstants.LEFT);
             ImageIcon icon = createImageIcon ("images/settings/icon_compression_16.png", "compression");
             compressionTitleLabel.setIcon(icon);
             compressionTitleLabel.setOpaque(true);
           }

        return compressionTitleLabel;		 
	 }
	 
	 public JLabel getCompressionLabel()
	 {
           if (compressionLabel == null)
           {
        	 // Maps the four selectable Deflater levels to localized names: 0 is none, 3 low, 7
        	 // default and 9 maximum.
        	 Hashtable<Integer,String> compressionValues = new Hashtable<Integer,String>();
 		     compressionValues.put(Deflater.NO_COMPRESSION,FFString.getString("OUTBOX_COMPRESSION_NONE"));
 		     compressionValues.put(3,FFString.getString("OUTBOX_COMPRESSION_LOW"));
 		     compressionValues.put(7,FFString.getString("OUTBOX_COMPRESSION_DEFAULT"));
 		     compressionValues.put(Deflater.BEST_COMPRESSION,FFString.getString("OUTBOX_COMPRESSION_MAXIMUM"));
 		     
             // The level shown comes from the global application settings, not from this upload.
             // For example, a stored rate of 7 shows the localized default name.
             String value = compressionValues.get(MainFastSend.getFastSendSettings().getCompressionRate());
        	   
             ParserDelegator delegator = new ParserDelegator();
             compressionLabel = new JLabel("<html><table cellpadding=\"0\"><tr><td><b>"+value+"</b></td></tr></table></html>",SwingConstants.LEFT);
             compressionLabel.setOpaque(true);
           }

        return compressionLabel;		 
	 }
	 
	 public JLabel getDownloadNotificationLabel()
	 {
           if (downloadNotificationLabel == null)
           {
        	 String value = "";
        	 
        	 // On or off depends only on the upload's notify flag. It uses the same localized
        	 // OUTBOX_ON and OUTBOX_OFF strings as the password row.
        	 if (this.upload.isNotify_download())
        	 {
        		value = FFString.getString("OUTBOX_ON");
        	 }
        	 else
        	 {
        		value = FFString.getString("OUTBOX_OFF");
        	 }
        	 
             ParserDelegator delegator = new ParserDelegator();
             downloadNotificationLabel = new JLabel("<html><table cellpadding=\"0\"><tr><td><b>"+value+"</b></td></tr></table></html>",SwingConstants.LEFT);
             downloadNotificationLabel.setOpaque(true);
           }

        return downloadNotificationLabel;		 
	 }
	 
	 public JLabel getDownloadNotificationTitleLabel()
	 {
           if (downloadNotificationTitleLabel == null)
           {
             ParserDelegator delegator = new ParserDelegator();
             downloadNotificationTitleLabel = new JLabel("<html><table cellpadding=\"0\"><tr><td>"+FFString.getString("OUTBOX_DOWNLOAD_NOTIFICATION")+"</td></tr></table></html>",SwingConstants.LEFT);
             ImageIcon icon = createImageIcon ("images/button/icon_downloadnotification_16_16.png", "download  notification");
             downloadNotificationTitleLabel.setIcon(icon);
             downloadNotificationTitleLabel.setOpaque(true);
           }

        return downloadNotificationTitleLabel;		 
	 }
	 
	 
	 public JLabel getPasswordLabel()
	 {
           if (passwordLabel == null)
           {
               ParserDelegator delegator = new ParserDelegator();
               // Shows on when the upload is secured and off otherwise. The password itself is
               // never put on this panel.
               passwordLabel = new JLabel("<html><table cellpadding=\"0\"><tr><td><b>"+((this.upload.isSecured())?FFString.getString("OUTBOX_ON"):FFString.getString("OUTBOX_OFF"))+"</b></td></tr></table></html>",SwingConstants.LEFT);
               passwordLabel.setOpaque(true);
           }

        return passwordLabel;		 
	 }
	 
	 
	 public JLabel getPasswordTitleLabel()
	 {
           if (passwordTitleLabel == null)
           {
             ParserDelegator delegator = new ParserDelegator();
             passwordTitleLabel = new JLabel("<html><table cellpadding=\"0\"><tr><td>"+FFString.getString("OUTBOX_PASSWORD_PROTECTION")+"</td></tr></table></html>",SwingConstants.LEFT);
             ImageIcon icon = createImageIcon ("images/button/icon_passwordON_16.png", "password protection");
             passwordTitleLabel.setIcon(icon);
             passwordTitleLabel.setOpaque(true);
           }

        return passwordTitleLabel;		 
	 }
	
	 /**
	   * Add a listener to the cancel button
	   * 
	   * @return void
	   */
		public void addCancelBtnListener (ActionListener al)
		{
		 // Relies on cancelButton having been built during construction. The panel registers no
		 // action of its own, so the listener decides what closing means.
		 cancelButton.addActionListener (al);
		}
		
	   protected static ImageIcon createImageIcon(String path, String description) 
	   {
	       // A relative path resolves against MainFastSend's package on the class path, so the
	       // images must sit under that package's resource folder.
	       URL imgURL = MainFastSend.class.getResource(path);
	       if (imgURL != null) 
	       {
	           return new ImageIcon(imgURL);
	       } 
	       else 
	       {
	    	   // Missing images are only logged. Callers receive null and carry on without an
	    	   // icon.
	    	   MainFastSend.getLog().error("Couldn't find image in system: " + path);
	           return null;
	       }
	   }
	
}
