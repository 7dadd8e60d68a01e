/*
 * Panel in which the sender types a password for a transfer and, optionally, a phone number for
 * SMS delivery. The constructor sizes the panel, builds the message, the password field and the
 * Cancel and Send buttons, then lays them out. Send stays disabled until the password is longer
 * than four characters. When SMS is enabled in settings and there is a single recipient, an SMS
 * button toggles the sendSMS flag, resizes the enclosing window between two heights, and adds or
 * removes a phone label and field. The phone field is pre-filled from the contact whose email
 * matches the recipient.
 */
package com.raldario.fastsend.send;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.RoundedButton;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.PasswordFilter;
import com.raldario.fastsend.utils.PasswordVerifier;
import com.raldario.fastsend.utils.PhoneNumberFilter;
import com.raldario.fastsend.utils.PhoneNumberVerifier;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.PlainDocument;

/**
 * This is the main class for entering a password for the send
 *
 */
public class PasswordPop extends JPanel {

	private static final long serialVersionUID  	= 1L;

	/**
	 * Collapsed and SMS-expanded sizes; the expanded one adds 80 pixels of height to make room for
	 * the phone label and field.
	 */
	private final static Dimension MAIN_SIZE 	    		= new Dimension(480,160);
	private final static Dimension MAIN_EXPANDED_SIZE		= new Dimension(480,240);

	private JLabel messageLabel 			= null;
	private JTextField passwordTextField    = null;
	private JLabel phoneLabel 				= null;
	private JTextField phoneTextField    	= null;
	private FFRoundedButton cancelButton 	= null;
	private FFRoundedButton okButton 		= null;
	private RoundedButton expandButton 		= null;

	private SpringLayout mainSpringLayout = new SpringLayout();
	
	/**
	 * True while the phone row is shown; the SMS button's listener reads it to choose between
	 * expanding and collapsing, then flips it.
	 */
	private boolean sendSMS = false;
	private boolean isSingleEmail = false;
	private String email = null;
	
	/**
	 * Loaded once when the class loads; either icon may be null if its image resource is missing.
	 */
	private final static ImageIcon ICON_SMS_OFF	= createImageIcon("images/button/icon_smsOFF_20_20.png","OFF");
	private final static ImageIcon ICON_SMS_ON	= createImageIcon("images/button/icon_smsON_20_20.png", "ON");

	public PasswordPop( boolean isSingleEmail, String email ){
		this.isSingleEmail = isSingleEmail;
		this.email = email;
		
		this.setSize( MAIN_SIZE );
		this.setPreferredSize( MAIN_SIZE );
		this.setLayout( mainSpringLayout );
		this.setBorder( BorderFactory.createTitledBorder( FFString.getString( "SEND_PASSWORD_TITLE" ) )); 
		
		initialize();
		updateGUI();
	}

	public void initialize(){
		
		messageLabel = new JLabel("<html><table cellpadding=\"0\"><tr><td>"+ FFString.getString("SEND_ENTER_PASSWORD") + "<br>" +
				"<span style=\"color:#666666;\">"+ FFString.getString("SEND_PASSWORD_MIN_MAX_CHARS") + "</span></td></tr></table></html>",SwingConstants.CENTER);

		passwordTextField = getPasswordTextField();

		cancelButton = getCancelButton();
		okButton = getOKButton();
		expandButton = getExpandButton();

		// Send starts disabled; the password field's key listener enables it once the text is long
		// enough.
		okButton.setEnabled(false);

		this.add( messageLabel );
		this.add( passwordTextField );

		this.add( cancelButton );
		this.add( okButton );
	}

	/**
	 *  Orientates labels and text fields based on available space
	 */
	public void updateGUI(){

		mainSpringLayout.putConstraint(SpringLayout.EAST, 	this.messageLabel, 		0, 	SpringLayout.EAST, 	  this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, 	this.messageLabel, 		0, 	SpringLayout.WEST, 	  this);
		// The label is 30 pixels tall, starts 5 pixels below the panel top and spans the full
		// width.
		mainSpringLayout.putConstraint(SpringLayout.SOUTH,  this.messageLabel, 		30, 	SpringLayout.NORTH,  this.messageLabel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH,  this.messageLabel,  	5, 	SpringLayout.NORTH,   this);
		
		// The password field is inset 50 pixels on each side, sits 5 pixels below the label and is
		// 30 pixels tall.
		mainSpringLayout.putConstraint(SpringLayout.EAST, 	this.passwordTextField, -50, 	SpringLayout.EAST, 	  this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, 	this.passwordTextField, 	50, 	SpringLayout.WEST, 	  this);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH,  this.passwordTextField, 	30, 	SpringLayout.NORTH,   this.passwordTextField);
		mainSpringLayout.putConstraint(SpringLayout.NORTH,  this.passwordTextField,  5, 	SpringLayout.SOUTH,   this.messageLabel);
		
		// Send is 100x30, right-aligned with the password field and 5 pixels above the panel
		// bottom; Cancel sits directly to its left with the same size.
		mainSpringLayout.putConstraint(SpringLayout.EAST, 	this.okButton, 			 0, 	SpringLayout.EAST, 	   	   this.passwordTextField);
		mainSpringLayout.putConstraint(SpringLayout.WEST, 	this.okButton, 			-100, 	SpringLayout.EAST, 	  	   this.okButton);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH,  this.okButton, 			-5, 	SpringLayout.SOUTH,   	   this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH,  this.okButton,  		-30, 	SpringLayout.SOUTH,   	   this.okButton);
		
		mainSpringLayout.putConstraint(SpringLayout.EAST, 	this.cancelButton, 			 0, 	SpringLayout.WEST, 	   this.okButton);
		mainSpringLayout.putConstraint(SpringLayout.WEST, 	this.cancelButton, 			-100, 	SpringLayout.EAST, 	  this.cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH,  this.cancelButton, 			-5, 	SpringLayout.SOUTH,   	   this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH,  this.cancelButton,  		-30, 	SpringLayout.SOUTH,   	   this.cancelButton);

		// The SMS button is added only here, so it appears just when settings enable SMS and the
		// send has one recipient. Only its left edge is pinned, 50 pixels in like the password
		// field, so its width comes from its preferred size, and it shares the Send button's row
		// and height.
		if( MainFastSend.getFastSendSettings().isSms() && this.isSingleEmail ){
			this.add( expandButton );
			mainSpringLayout.putConstraint(SpringLayout.WEST, 	this.expandButton, 			 50, 	SpringLayout.WEST, 	   this);
			mainSpringLayout.putConstraint(SpringLayout.SOUTH,  this.expandButton, 			-5, 	SpringLayout.SOUTH,   	   this);
			mainSpringLayout.putConstraint(SpringLayout.NORTH,  this.expandButton,  		-30, 	SpringLayout.SOUTH,   	   this.okButton);
		}
	}

	/**
	 * Gets, if needs initializing, the translatable cancel button
	 */
	public FFRoundedButton getCancelButton(){
		if( this.cancelButton == null ){
			ImageIcon cancelIcon = createImageIcon("images/button/icon_cancel_20_20.png", "Cancel transfer" );
			this.cancelButton = new FFRoundedButton("CANCEL_BUTTON", cancelIcon );
			this.cancelButton.setFont( FastSendConstants.DEFAULT_FONT );
			this.cancelButton.setToolTipText("CANCEL_BUTTON");
		}
		return this.cancelButton;
	}

	/**
	 * Gets, if needs initializing, the OK button with key text and success icon
	 */
	public FFRoundedButton getOKButton(){
		if( this.okButton == null ){
			ImageIcon successIcon = createImageIcon("images/transfer/arrowGreenLock_20.png", "Send file(s)" );
			this.okButton = new FFRoundedButton("MENU_FASTSEND_SEND_SEND", successIcon );
			this.okButton.setFont( FastSendConstants.DEFAULT_FONT );
			this.okButton.setToolTipText("SEND_PASSWORD_TOOLTIP");
		}
		return this.okButton;
	}

	/**
	 * Adds an action listener to the cancel button
	 */
	public void addCancelBtnListener( ActionListener al ){
		this.cancelButton.addActionListener( al );
	}

	/**
	 * Adds an action listener to the ok button
	 */
	public void addOKButtonListener( ActionListener al ){
		this.okButton.addActionListener( al );
	}

	/**
	 * Gets and sets a password field with doc filter and verifier
	 */
	public JTextField getPasswordTextField(){
		if( this.passwordTextField == null ){
			// The document filter below is built with 15, matching this column count.
			this.passwordTextField = new JTextField(15);
			this.passwordTextField.setPreferredSize(new Dimension(200,24));
			this.passwordTextField.setInputVerifier( new PasswordVerifier() );

			PlainDocument d = new PlainDocument();
			d.setDocumentFilter( new PasswordFilter(15));
			this.passwordTextField.setDocument(d);
			
			this.passwordTextField.addKeyListener(new KeyListener(){
				public void keyPressed(KeyEvent e){}
				public void keyReleased(KeyEvent e){
					// Enables Send at five or more characters: "abcd" keeps it off and "abcde"
					// turns it on. The check runs after each key release, so deleting characters
					// disables it again.
					if( passwordTextField.getText().length() > 4 ){
						okButton.setEnabled(true);
					}
					else {
						okButton.setEnabled(false);
					}
				}
				public void keyTyped(KeyEvent e){}
			});
		}
		return this.passwordTextField;
	}
	
	/**
	 * Gets, if needs initializing, the SMS button that shows or hides the phone number field
	 */
	public RoundedButton getExpandButton(){
		if( this.expandButton == null ){
			this.expandButton = new RoundedButton("SMS", ICON_SMS_OFF );
			this.expandButton.setFont( FastSendConstants.DEFAULT_FONT );
			this.expandButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;" +
						"font-family:Arial;font-size:10px;\">" + FFString.getString("SEND_PASSWORD_SMS_TOOLTIP") + "</td></tr></table></html>");

			this.expandButton.addActionListener( new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// Collapse: remove the phone row, restore the 480x160 window, re-centre it on
					// the window that owns it, and reset the title.
					if( isSendSMS() ){
						remove(phoneLabel);
						remove(phoneTextField);

						expandButton.setIcon( ICON_SMS_OFF );
						SwingUtilities.getWindowAncestor(PasswordPop.this).setSize(MAIN_SIZE);
						SwingUtilities.getWindowAncestor(PasswordPop.this).setPreferredSize(MAIN_SIZE);
						// The ancestor of the dialog's own window is cast to Frame and used as the
						// reference for centring.
						Frame window = (Frame) SwingUtilities.getWindowAncestor( SwingUtilities.getWindowAncestor(PasswordPop.this) );
						SwingUtilities.getWindowAncestor(PasswordPop.this).setLocationRelativeTo( window );
						setBorder(BorderFactory.createTitledBorder( FFString.getString( "SEND_PASSWORD_TITLE" ) ));
						setSendSMS( false );
					}
					else {
						// Expand: grow the window to 480x240 and re-centre it before adding the
						// phone row.
						SwingUtilities.getWindowAncestor(PasswordPop.this).setSize(MAIN_EXPANDED_SIZE);
						SwingUtilities.getWindowAncestor(PasswordPop.this).setPreferredSize(MAIN_EXPANDED_SIZE);
						Frame window = (Frame) SwingUtilities.getWindowAncestor( SwingUtilities.getWindowAncestor(PasswordPop.this) );
						SwingUtilities.getWindowAncestor(PasswordPop.this).setLocationRelativeTo( window );
						expandButton.setIcon( ICON_SMS_ON );
						
						// A new label is built on each expand, but the field comes from the lazy
						// getter, so it keeps whatever was typed into it earlier.
						phoneLabel = new JLabel("<html><table cellpadding=\"0\"><tr><td>"+ FFString.getString("SEND_PASSWORD_SMS_PHONE") + "<br>" +
								"<span style=\"color:#666666;\">" + FFString.getString("SEND_PASSWORD_SMS_PREFIX") + "</span> </td></tr></table></html>",SwingConstants.CENTER);

						phoneTextField = getPhoneTextField();
						add(phoneLabel);
						add(phoneTextField);

						// The phone label sits 5 pixels below the password field and the phone
						// field 5 pixels below the label, with the same 30-pixel heights and
						// 50-pixel field insets as the upper rows.
						mainSpringLayout.putConstraint(SpringLayout.EAST, 	phoneLabel, 				0, 	SpringLayout.EAST, 	  PasswordPop.this);
						mainSpringLayout.putConstraint(SpringLayout.WEST, 	phoneLabel, 				0, 	SpringLayout.WEST, 	  PasswordPop.this);
						mainSpringLayout.putConstraint(SpringLayout.SOUTH,  phoneLabel, 				30, 	SpringLayout.NORTH,  phoneLabel);
						mainSpringLayout.putConstraint(SpringLayout.NORTH,  phoneLabel,  				5, 	SpringLayout.SOUTH,   passwordTextField);
						
						mainSpringLayout.putConstraint(SpringLayout.EAST, 	phoneTextField, 		-50, 	SpringLayout.EAST, 	  		PasswordPop.this);
						mainSpringLayout.putConstraint(SpringLayout.WEST, 	phoneTextField, 		 50, 	SpringLayout.WEST, 	  		PasswordPop.this);
						mainSpringLayout.putConstraint(SpringLayout.SOUTH,  phoneTextField, 	 		30, 	SpringLayout.NORTH,   		phoneTextField);
						mainSpringLayout.putConstraint(SpringLayout.NORTH,  phoneTextField,  		 5, 	SpringLayout.SOUTH,   		phoneLabel);
						
						setBorder( BorderFactory.createTitledBorder( FFString.getString( "SEND_PASSWORD_TITLE_DELIVER_BY_SMS" ) ));
						// Set last, so the next click on the SMS button collapses the row.
						setSendSMS( true );
					}
				}
			});
		}
		return this.expandButton;
	}
	
	/**
	 * Gets and sets a phone number field with doc filter and verifier
	 */
	public JTextField getPhoneTextField(){
		if( this.phoneTextField == null ){
			this.phoneTextField = new JTextField(15);
			this.phoneTextField.setPreferredSize(new Dimension(200,24));
			this.phoneTextField.setInputVerifier( new PhoneNumberVerifier() );

			PlainDocument d = new PlainDocument();
			// The phone filter is built with 25, a larger limit than the password field's 15.
			d.setDocumentFilter( new PhoneNumberFilter(25));
			this.phoneTextField.setDocument( d );

			// The field is pre-filled only when there is one recipient, because getPhoneFromEmail
			// compares contacts against that single address.
			if( this.isSingleEmail ){
				String phoneNumber = getPhoneFromEmail();
				if( phoneNumber != null && !phoneNumber.equals("")){
					boolean valResult = false;
					// The whole number must be an optional leading plus followed only by digits:
					// "+4512345678" is copied in, while "+45 1234" or "12-34" leaves the field
					// empty.
					String numPattern = "[+]?[0-9]+";
					valResult = phoneNumber.matches( numPattern );
					if( valResult )
						this.phoneTextField.setText( phoneNumber );
				}
			}
		}
		return this.phoneTextField;
	}

	/**
	 * Scans the contact data from settings in order and returns the phone number of the first
	 * contact whose trimmed email equals the stored recipient, ignoring case, or null when none
	 * matches.
	 */
	public String getPhoneFromEmail(){
		// if single email then see if that matches any contacts
		ArrayList<JavaABPerson> data = MainFastSend.getFastSendSettings().getContactData();

		for( int i = 0 ; i<data.size() ; i++ ){
			JavaABPerson person = data.get(i);
			if( person.getEmail().trim().equalsIgnoreCase( this.email.trim() ) ){
				return person.getPhoneNumber();
			}
		}
		return null;
	}


	/**
	 * Reports whether the phone row is currently shown, which is the state the SMS toggle
	 * maintains.
	 */
	public boolean isSendSMS() {
		return sendSMS;
	}


	public void setSendSMS(boolean sendSMS) {
		this.sendSMS = sendSMS;
	}

	/** 
	 * Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path, String description) {
		// The path is resolved relative to MainFastSend's package; a missing resource is logged
		// and yields null.
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path );
			return null;
		}
	}
}
