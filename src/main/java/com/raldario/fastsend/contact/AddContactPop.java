/*
 * Builds a Swing form for entering a contact's email, name, company and phone, laid out with
 * SpringLayout inside a fixed 480x200 panel, with cancel and add-contact buttons side by side
 * along the bottom. The constructor first creates every widget through the lazy getters called
 * from initialize, then pins their positions in updateGUI. The add button starts disabled, and the
 * email field's key and focus listeners switch it using isValidEmails, which accepts one or more
 * addresses separated by commas, semicolons or colons. Callers take the panel from getComponent
 * and attach their handlers with the two listener methods once construction is done.
 */
package com.raldario.fastsend.contact;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.JTextFieldBg;
import com.raldario.fastsend.gui.RoundedButton;
import com.raldario.fastsend.outbox.EmailFilter;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.EmailVerifier;
import com.raldario.fastsend.utils.PhoneNumberFilter;
import com.raldario.fastsend.utils.PhoneNumberVerifier;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.text.PlainDocument;

import org.apache.commons.validator.routines.EmailValidator;

/**
 * This class is used for adding a contact to the FastSend address book. The user can enter the various details including email and other details.
 * The user must enter a correct email before adding a contact.
 * The buttons are cancel and add contact.
 */
public class AddContactPop
{
	/*************************** VARIABLES **************************/
	// size
	private static final Dimension MAIN_SIZE = new Dimension(480, 200);
	
	// panel
	private JPanel mainPanel = new AdvancedPanelBg();
	// labels
	private FFJLabel emailLabel = new FFJLabel("FASTSEND_ADDRESS_BOOK_EMAIL");
	private FFJLabel nameLabel = new FFJLabel("FASTSEND_ADDRESS_BOOK_NAME");
	private FFJLabel companyLabel = new FFJLabel("FASTSEND_ADDRESS_BOOK_COMPANY");
	private FFJLabel phoneLabel = new FFJLabel("FASTSEND_ADDRESS_BOOK_PHONE");
	
	// text fields
	private JTextFieldBg emailTextField = null;
	/**
	 * Holds the email field's background as it was when getEmailTextField built it, so the key
	 * listener can restore it. It stays null until that getter runs.
	 */
	private Color defaultEmailColor = null;
	private JTextFieldBg nameTextField = null;
	private JTextFieldBg companyTextField = null;
	private JTextFieldBg phoneTextField = null;
	
	// buttons
	private RoundedButton cancelButton = null;
	/**
	 * This button is created disabled and is enabled only while the email field holds text that
	 * isValidEmails accepts.
	 */
	private RoundedButton addContactButton = null;
	
	// layout
	private SpringLayout layout = new SpringLayout();
	
	/*************************** CONSTRUCTOR METHOD **************************/
	public AddContactPop()
	{
		// set layout
		mainPanel.setLayout(layout);
		// set main size
		mainPanel.setPreferredSize(MAIN_SIZE);
		
		// title
		mainPanel.setBorder(BorderFactory.createTitledBorder(FFString.getString("CONTACT_ADD_BORDER_TITLE")));
		
		// initialize
		initialize();
		
		// update the GUI
		updateGUI();
	}
	
	/********************* GET/SET METHODS **************************/
	// initialization
	public void initialize()
	{
		// get the items
		emailTextField = getEmailTextField();
		// Each getter also stores its result in its own field, so these assignments repeat that.
		// Order is not critical: the email listeners reach the add button through
		// getAddContactButton, which creates it on demand.
		nameTextField = getNameTextField();
		companyTextField = getCompanyTextField();
		phoneTextField = getPhoneTextField();
		addContactButton = getAddContactButton();
		cancelButton = getCancelButton();
		
		// label fonts
		emailLabel.setFont(FastSendConstants.DEFAULT_FONT);
		nameLabel.setFont(FastSendConstants.DEFAULT_FONT);
		companyLabel.setFont(FastSendConstants.DEFAULT_FONT);
		phoneLabel.setFont(FastSendConstants.DEFAULT_FONT);
		
		// add all items to the main panel
		mainPanel.add(emailLabel);
		mainPanel.add(nameLabel);
		mainPanel.add(companyLabel);
		mainPanel.add(phoneLabel);
		mainPanel.add(emailTextField);
		mainPanel.add(nameTextField);
		mainPanel.add(companyTextField);
		mainPanel.add(phoneTextField);
		mainPanel.add(cancelButton);
		mainPanel.add(addContactButton);
	}
	
	// update gui
	public void updateGUI()
	{
		// constrains for the whole panel
		SpringLayout.Constraints addConstraints = layout.getConstraints(mainPanel);
		// Sets the panel's width spring to the preferred width of 480. Every EAST offset below is
		// measured against it, so a text field's east edge at -5 lands at x=475.
		addConstraints.setWidth(Spring.constant((int) mainPanel.getPreferredSize().getWidth()));
		
		// email label and text field
		layout.putConstraint(SpringLayout.WEST, emailLabel, 5, SpringLayout.WEST, mainPanel);
		// Rows are 30 pixels apart. Labels sit at y 4, 34, 64 and 94, and fields at 2, 32, 62 and
		// 92, so each label top is 2 pixels below its field top.
		layout.putConstraint(SpringLayout.NORTH, emailLabel, 4, SpringLayout.NORTH, mainPanel);
		layout.putConstraint(SpringLayout.EAST, emailTextField, -5, SpringLayout.EAST, mainPanel);
		// Fields start 90 pixels in, which leaves the strip from x=5 to the labels, and stretch to
		// 5 pixels short of the right edge.
		layout.putConstraint(SpringLayout.WEST, emailTextField, 90, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, emailTextField, 2, SpringLayout.NORTH, mainPanel);
		
		// name label and text field
		layout.putConstraint(SpringLayout.WEST, nameLabel, 5, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, nameLabel, 34, SpringLayout.NORTH, mainPanel);
		layout.putConstraint(SpringLayout.EAST, nameTextField, -5, SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, nameTextField, 90, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, nameTextField, 32, SpringLayout.NORTH, mainPanel);
		
		// company label and text field
		layout.putConstraint(SpringLayout.WEST, companyLabel, 5, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, companyLabel, 64, SpringLayout.NORTH, mainPanel);
		layout.putConstraint(SpringLayout.EAST, companyTextField, -5, SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, companyTextField, 90, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, companyTextField, 62, SpringLayout.NORTH, mainPanel);
		
		// phone label and text field
		layout.putConstraint(SpringLayout.WEST, phoneLabel, 5, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, phoneLabel, 94, SpringLayout.NORTH, mainPanel);
		layout.putConstraint(SpringLayout.EAST, phoneTextField, -5, SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, phoneTextField, 90, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, phoneTextField, 92, SpringLayout.NORTH, mainPanel);
		
		// buttons
		SpringLayout.Constraints mainPanelConstraints = layout.getConstraints(mainPanel);
		// width
		mainPanelConstraints.setWidth(Spring.constant((int) mainPanel.getPreferredSize().getWidth()));
		// cancel button, the scale of 0.5F puts its east edge at half the width
		SpringLayout.Constraints cancelButtonConstraints = layout.getConstraints(cancelButton);
		// With the panel's east edge at 480, this resolves to 0.5 × 480 + 0 = 240, so the cancel
		// button spans x 0 to 240.
		cancelButtonConstraints.setConstraint(SpringLayout.EAST,
			Spring.sum(Spring.scale(mainPanelConstraints.getConstraint(SpringLayout.EAST), 0.5F),
					Spring.constant(0)));
		// cancel button
		layout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, mainPanel);
		// Both buttons occupy the bottom 40 pixels: the north edge is 40 above the panel's south
		// edge and the south edge matches it. At the preferred height of 200 that is y 160 to 200.
		layout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, mainPanel);
		// add contact button
		layout.putConstraint(SpringLayout.EAST, addContactButton, 0, SpringLayout.EAST, mainPanel);
		// The add button's west edge is tied to the cancel button's east edge, so it runs from 240
		// to 480 with no gap.
		layout.putConstraint(SpringLayout.WEST, addContactButton, 0, SpringLayout.EAST, cancelButton);
		layout.putConstraint(SpringLayout.SOUTH, addContactButton, 0, SpringLayout.SOUTH, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, addContactButton, -40, SpringLayout.SOUTH, mainPanel);
	}
	
	/**
	 * Builds the email field once and returns the same instance afterwards. It sets an EMAIL
	 * placeholder image, a filtered document, an input verifier and two listeners that keep the
	 * add button's enabled state in step with isValidEmails.
	 */
	public JTextFieldBg getEmailTextField()
	{
		if (emailTextField == null)
		{
			emailTextField = new JTextFieldBg(JTextFieldBg.EMAIL);
			// font
			emailTextField.setFont(FastSendConstants.DEFAULT_FONT);
			// columns
			emailTextField.setColumns(15);
			// tool tip
			emailTextField.setToolTipText("<html><table border=\"0\" cellpadding=\"4\">" +
					"<tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
					FFString.getString("PROFILE_EMAIL_LABEL") +
					"</td></tr></table></html>");
			// filter
			PlainDocument doc = new PlainDocument();
			// The filter is attached to a new PlainDocument, which then replaces the field's
			// default document, so every insert into the field passes through the filter.
			doc.setDocumentFilter(new EmailFilter(500));
			emailTextField.setDocument(doc);
			
			// verifier
			emailTextField.setInputVerifier(new EmailVerifier());
			// default color
			defaultEmailColor = emailTextField.getBackground();
			
			// key listener
			emailTextField.addKeyListener(new KeyAdapter()
			{
				// key released
				@Override
				public void keyReleased(KeyEvent e)
				{
					// check text field
					String value = emailTextField.getText();
					
					// check if values are valid
					if (isValidEmails(value))
						getAddContactButton().setEnabled(true);
					else
						getAddContactButton().setEnabled(false);
					
					// check text field
					if (isValidEmails(value) || emailTextField.getText().equals(""))
						emailTextField.setBackground(defaultEmailColor);
				}
			});
			
			// focus listener
			emailTextField.addFocusListener(new FocusListener() 
			{
				
				// Repeats the validity check when focus is lost, because text can change without
				// any key release (for example, a mouse paste). It then chooses the background
				// image from whether the field is empty.
				public void focusLost(FocusEvent e) 
				{
					// validate email address
		            String value = emailTextField.getText();
		            
		            // check email address
		            if (isValidEmails(value))
		            	getAddContactButton().setEnabled(true);
		            else 
		            	getAddContactButton().setEnabled(false);
		            
		            // change the background image
		            if (emailTextField.getText().equals(""))
		            {
		            	// An empty field shows the EMAIL placeholder image again; any text
		            	// switches the field to the transparent background instead.
		            	emailTextField.setBackgroundImage(JTextFieldBg.EMAIL);
		        		emailTextField.repaint();
		            }
		            else
		            {
		            	emailTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
		        		emailTextField.repaint();
		            }
		            
				}
				
				// Gaining focus always clears the placeholder, so text being typed is not drawn
				// over the image.
				public void focusGained(FocusEvent e) 
				{
					emailTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
	        		emailTextField.repaint();
				}
			});
		}
		
		return emailTextField;
	}
	
	/**
	 * Creates the button lazily, so the email listeners can call this before or after initialize
	 * has stored the field.
	 */
	public RoundedButton getAddContactButton()
	{
		if (addContactButton == null)
		{
			// If the image resource is missing, createImageIcon logs it and returns null, and that
			// null is passed to the button as its icon.
			ImageIcon addIcon = createImageIcon("images/button/icon_profile_select_20_20.png");
			addContactButton = new RoundedButton(FFString.getString("FASTSEND_ADDRESS_BOOK_ADD_CONTACT"), addIcon);
			
			// font
			addContactButton.setFont(FastSendConstants.DEFAULT_FONT);
			// tool tip
			addContactButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\">" +
					"<tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
					FFString.getString("FASTSEND_ADDRESS_BOOK_ADD_CONTACT") +
					"</td></tr></table></html>");
			// disabled until a valid email is entered
			addContactButton.setEnabled(false);
		}
		
		return addContactButton;
	}
	
	/**
	 * Lazily builds the cancel button with its icon and translated text. It has no enabled-state
	 * rules.
	 */
	public RoundedButton getCancelButton()
	{
		if (cancelButton == null)
		{
			ImageIcon successIcon = createImageIcon("images/button/icon_cancel_20_20.png");
			cancelButton = new RoundedButton(FFString.getString("CANCEL_BUTTON"), successIcon);
			
			// font
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			// tool tip
			cancelButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\">" +
					"<tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
					FFString.getString("CANCEL_BUTTON") + 
					"</td></tr></table></html>");
		}
		
		return cancelButton;
	}
	
	/**
	 * The name field has no verifier or document filter; its only behaviour is swapping between
	 * the NAME placeholder and a transparent background.
	 */
	public JTextFieldBg getNameTextField()
	{
		if (nameTextField == null)
		{
			nameTextField = new JTextFieldBg(JTextFieldBg.NAME);
			// font
			nameTextField.setFont(FastSendConstants.DEFAULT_FONT);
			// columns
			nameTextField.setColumns(15);
			// tool tip
			nameTextField.setToolTipText("<html><table border=\"0\" cellpadding=\"4\">" +
					"<tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
					FFString.getString("PROFILE_NAME_LABEL") + 
					"</td></tr></table></html>");
			
			// focus listener
			nameTextField.addFocusListener(new FocusListener() 
			{
				
				// The text is not validated here; emptiness alone decides which background image
				// is shown.
				public void focusLost(FocusEvent e) 
				{
					// don't check anything
		            // change the background image
		            if (nameTextField.getText().equals(""))
		            {
		            	nameTextField.setBackgroundImage(JTextFieldBg.NAME);
		        		nameTextField.repaint();
		            }
		            else
		            {
		            	nameTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
		        		nameTextField.repaint();
		            }
				}
				
				public void focusGained(FocusEvent e) 
				{
					nameTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
	        		nameTextField.repaint();
				}
			});
		}
		
		return nameTextField;
	}
	
	/**
	 * Same structure as the name field, using the COMPANY placeholder and a tooltip from the
	 * profile's company label.
	 */
	public JTextFieldBg getCompanyTextField()
	{
		if (companyTextField == null)
		{
			companyTextField = new JTextFieldBg(JTextFieldBg.COMPANY);
			// font
			companyTextField.setFont(FastSendConstants.DEFAULT_FONT);
			// columns
			companyTextField.setColumns(15);
			// tool tip
			companyTextField.setToolTipText("<html><table border=\"0\" cellpadding=\"4\">" +
					"<tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
					FFString.getString("PROFILE_COMPANY_LABEL") + 
					"</td></tr></table></html>");
			// focus listener
			companyTextField.addFocusListener(new FocusListener() 
			{
				
				// An empty company field shows the placeholder again on focus loss; otherwise the
				// background stays transparent.
				public void focusLost(FocusEvent e) 
				{
					// don't check anything
		            // change the background image
		            if (companyTextField.getText().equals(""))
		            {
		            	companyTextField.setBackgroundImage(JTextFieldBg.COMPANY);
		        		companyTextField.repaint();
		            }
		            else
		            {
		            	companyTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
		        		companyTextField.repaint();
		            }
				}
				
				public void focusGained(FocusEvent e) 
				{
					companyTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
	        		companyTextField.repaint();
				}
			});
		}
		
		return companyTextField;
	}
	
	/**
	 * Unlike the name and company fields, the phone field has both a verifier and a document
	 * filter, in addition to the PHONE placeholder behaviour.
	 */
	public JTextFieldBg getPhoneTextField()
	{
		if (phoneTextField == null)
		{
			phoneTextField = new JTextFieldBg(JTextFieldBg.PHONE);
			// font
			phoneTextField.setFont(FastSendConstants.DEFAULT_FONT);
			// columns
			phoneTextField.setColumns(15);
			// tool tip
			phoneTextField.setToolTipText("<html><table border=\"0\" cellpadding=\"4\">" +
					"<tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
					FFString.getString("PROFILE_PHONE_LABEL") + 
					"</td></tr></table></html>");
			// verification and filter
			phoneTextField.setInputVerifier(new PhoneNumberVerifier());
			PlainDocument doc = new PlainDocument();
			// As with the email field, the filter sits on a fresh PlainDocument that replaces the
			// field's document, so all typed or pasted text passes through it.
			doc.setDocumentFilter(new PhoneNumberFilter(25));
			phoneTextField.setDocument(doc);
			
			// focus listener
			phoneTextField.addFocusListener(new FocusListener() 
			{
				
				// Only the placeholder is toggled here; the validity of the phone number is left
				// to the input verifier set above.
				public void focusLost(FocusEvent e) 
				{
					// don't check anything
		            // change the background image
		            if (phoneTextField.getText().equals(""))
		            {
		            	phoneTextField.setBackgroundImage(JTextFieldBg.PHONE);
		        		phoneTextField.repaint();
		            }
		            else
		            {
		            	phoneTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
		        		phoneTextField.repaint();
		            }
				}
				
				public void focusGained(FocusEvent e) 
				{
					phoneTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
	        		phoneTextField.repaint();
				}
			});
		}
		
		return phoneTextField;
	}
	
	/************************** ADDITION LISTENERS **************************/
	// action listeners
	public void addCancelBtnListener(ActionListener listener)
	{
		// Uses the field directly rather than the getter. The constructor always runs initialize,
		// so the field is set on any constructed instance.
		cancelButton.addActionListener(listener);
	}
	
	public void addAddButtonListener(ActionListener listener)
	{
		// Listeners are added to the same button whose enabled flag the email listeners control,
		// so its action events can fire only while the entered addresses are valid.
		addContactButton.addActionListener(listener);
	}
	
	/************************** GET MAIN PANEL METHOD ****************************/
	public JComponent getComponent()
	{
		// Returns the live panel for the caller to place in its own container; its preferred size
		// remains 480x200.
		return mainPanel;
	}
	
	/************************** OTHER METHODS ***********************************/
	// convenience method to see if a string is a valid email or emails address
	public static boolean isValidEmails(String string)
	{
		// Starts false, so input with no valid part, such as "" or " ; ", returns false.
		boolean valResult = false;
		// split the email if necessary
		String[] emails = string.split("[,;:]");
		
		// loop through the emails and check, blank parts are skipped
		for (String email : emails)
		{
			if (EmailValidator.getInstance(true).isValid(email.trim()))
				valResult = true;
			else if (email != null && email.trim().length() >= 1)
				return false;
		}
		
		return valResult;
	}
	
	/** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon createImageIcon(String path) 
    {
        // Class.getResource resolves a relative path against MainFastSend's package, so the image
        // paths are looked up under that package's folder on the classpath.
        URL imgURL = MainFastSend.class.getResource(path);
        if (imgURL != null) 
        {
            return new ImageIcon(imgURL);
        } 
        else 
        {
        	// A missing image is only logged through the application log. The null return goes
        	// back to the caller, which is the button constructors in this class.
        	MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }
}
