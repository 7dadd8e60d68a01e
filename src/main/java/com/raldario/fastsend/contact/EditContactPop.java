/*
 * Builds the Swing panel for editing one address-book contact: four labelled text fields filled
 * from the JavaABPerson at element 0 of the array passed in, plus cancel and update buttons along
 * the bottom. The constructor stores the person and then runs initialize. Initialize creates each
 * widget through lazy getters, so person must be set before any getter runs. A field that is empty
 * and unfocused shows a placeholder background image, which is cleared on focus. The email field
 * re-checks its text with isValidEmails on each key release and each focus loss, and enables the
 * update button only when the check passes.
 */
package com.raldario.fastsend.contact;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.JTextFieldBg;
import com.raldario.fastsend.gui.JTextFieldLimit;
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
 * Widget fields start null and are filled by the get methods. Each get method creates its widget
 * on the first call and returns the same instance afterwards.
 */
public class EditContactPop {

	/**
	 * Preferred panel size in pixels. The width of 480 is also fixed into the layout's width
	 * constraint, which is what the half-and-half button split below resolves against.
	 */
	private static final Dimension MAIN_SIZE = new Dimension(480, 200);

	private JPanel mainPanel = new AdvancedPanelBg();
	private FFJLabel emailLabel = new FFJLabel("FASTSEND_ADDRESS_BOOK_EMAIL");
	private FFJLabel nameLabel = new FFJLabel("FASTSEND_ADDRESS_BOOK_NAME");
	private FFJLabel companyLabel = new FFJLabel("FASTSEND_ADDRESS_BOOK_COMPANY");
	private FFJLabel phoneLabel = new FFJLabel("FASTSEND_ADDRESS_BOOK_PHONE");
	/**
	 * Background colour of the email field when it was created. It is put back whenever the typed
	 * text validates.
	 */
	private Color defaultEmailColor = null;

	private JTextFieldBg emailTextField;
	private JTextFieldBg nameTextField;
	private JTextFieldBg companyTextField;
	private JTextFieldBg phoneTextField;

	private RoundedButton cancelButton = null;
	private RoundedButton addButton = null;

	/**
	 * Array passed to the constructor. Only element 0, the person, is read in this class.
	 */
	private Object[] contactObject = null;
	private JavaABPerson person = null;
	
	private SpringLayout layout = new SpringLayout();

	/**
	 * recipientObject must be non-empty and hold a JavaABPerson at index 0, or the cast throws.
	 * person is set before initialize because every text-field getter reads from it.
	 */
	public EditContactPop(Object[] recipientObject) {
		
		contactObject = recipientObject;
		person = (JavaABPerson)contactObject[0];
		mainPanel.setLayout(layout);
		mainPanel.setPreferredSize(MAIN_SIZE);
		mainPanel.setBorder(BorderFactory.createTitledBorder(FFString.getString("CONTACT_EDIT_CONTACT")));
		initialize();
	}

	/**
	 * On the first run each getter creates its widget, so this is where the fields get their
	 * listeners and their text from the person.
	 */
	public void initialize() {
		
		emailTextField = getEmailTextField();
		nameTextField = getNameTextField();
		companyTextField = getCompanyTextField();
		phoneTextField = getPhoneTextField();
		cancelButton = getCancelButton();
		addButton = getAddButton();
		
		emailLabel.setFont(FastSendConstants.DEFAULT_FONT);
		nameLabel.setFont(FastSendConstants.DEFAULT_FONT);
		companyLabel.setFont(FastSendConstants.DEFAULT_FONT);
		phoneLabel.setFont(FastSendConstants.DEFAULT_FONT);

		mainPanel.add(emailLabel);
		mainPanel.add(nameLabel);
		mainPanel.add(companyLabel);
		mainPanel.add(phoneLabel);

		mainPanel.add(emailTextField);
		mainPanel.add(nameTextField);
		mainPanel.add(companyTextField);
		mainPanel.add(phoneTextField);

		mainPanel.add(addButton);
		mainPanel.add(cancelButton);
		
		//layout components

		SpringLayout.Constraints editConstraints = layout.getConstraints(mainPanel);
		// Pins the panel's width spring to the preferred width, 480. The edges anchored to EAST
		// and the half-width split below then resolve against a fixed value.
		editConstraints.setWidth(Spring.constant((int)mainPanel.getPreferredSize().getWidth()));

		
		
		// Each row pairs a label at x=5 with a field spanning from x=90 to 5 px short of the right
		// edge. Rows step by 30 px, with fields at 2, 32, 62 and 92, and each label sits 2 px
		// lower than its field, e.g. the name label at 34 beside the field at 32.
		layout.putConstraint(SpringLayout.WEST, emailLabel, 5,
				SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, emailLabel, 4,
				SpringLayout.NORTH, mainPanel);
		layout.putConstraint(SpringLayout.EAST, emailTextField, -5,
				SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, emailTextField, 90,
				SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, emailTextField, 2,
				SpringLayout.NORTH, mainPanel);
		
		
		layout.putConstraint(SpringLayout.WEST, nameLabel, 5,
				SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, nameLabel, 34,
				SpringLayout.NORTH, mainPanel);
		layout.putConstraint(SpringLayout.EAST, nameTextField, -5,
				SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, nameTextField, 90,
				SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, nameTextField, 32,
				SpringLayout.NORTH, mainPanel);
		
		
		
		layout.putConstraint(SpringLayout.WEST, companyLabel, 5,
				SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, companyLabel, 64,
				SpringLayout.NORTH, mainPanel);
		layout.putConstraint(SpringLayout.EAST, companyTextField, -5,
				SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, companyTextField, 90,
				SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, companyTextField, 62,
				SpringLayout.NORTH, mainPanel);

		
		layout.putConstraint(SpringLayout.WEST, phoneLabel, 5,
				SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, phoneLabel, 94,
				SpringLayout.NORTH, mainPanel);
		layout.putConstraint(SpringLayout.EAST, phoneTextField, -5,
				SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, phoneTextField, 90,
				SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, phoneTextField, 92,
				SpringLayout.NORTH, mainPanel);
		
		
		SpringLayout.Constraints addConstraints = layout.getConstraints(mainPanel);
		addConstraints.setWidth(Spring.constant((int)mainPanel.getPreferredSize().getWidth()));
		

		//layout buttons
		SpringLayout.Constraints mainPanelConstraints = layout.getConstraints(mainPanel);
		mainPanelConstraints.setWidth(Spring.constant((int)mainPanel.getPreferredSize().getWidth()));

		SpringLayout.Constraints cancelButtonConstraints = layout.getConstraints(cancelButton);
		// The cancel button's right edge is half of the panel's East spring plus zero. With a
		// width of 480 that is x=240, so with WEST at 0 the button fills the left half.
		cancelButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(Spring.scale(mainPanelConstraints.getConstraint("East"), 0.5f), Spring.constant(0)));
		layout.putConstraint(SpringLayout.WEST, cancelButton, 0,
				SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.SOUTH, cancelButton, 0,
				SpringLayout.SOUTH, mainPanel);
		// NORTH 40 px above the panel's SOUTH, with SOUTH on SOUTH, gives each button a 40 px
		// height on the bottom edge, e.g. y from 160 to 200 at the preferred height of 200.
		layout.putConstraint(SpringLayout.NORTH, cancelButton, -40,
				SpringLayout.SOUTH, mainPanel);

		
		layout.putConstraint(SpringLayout.EAST, addButton, 0,
				SpringLayout.EAST, mainPanel);
		// The add button starts at the cancel button's right edge, so it covers the other half,
		// 240 to 480, and follows any change to the cancel split.
		layout.putConstraint(SpringLayout.WEST, addButton, 0,
				SpringLayout.EAST, cancelButton);
		layout.putConstraint(SpringLayout.SOUTH, addButton, 0,
				SpringLayout.SOUTH, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, addButton, -40,
				SpringLayout.SOUTH, mainPanel);

	}

	/**
	 * The buttons exist once the constructor has run initialize, so these methods may be called
	 * any time after construction. Each call adds another listener rather than replacing one.
	 */
	public void addCancelBtnListener(ActionListener al) {

		cancelButton.addActionListener(al);
	}

	public void addAddButtonListener(ActionListener al) {

		addButton.addActionListener(al);
	}

	public JComponent getComponent() {

		return mainPanel;
	}


	/**
	 * Creates the button with its icon, font and an HTML tooltip wrapping the localized label,
	 * then keeps it for later calls.
	 */
	public RoundedButton getCancelButton() {

		if (cancelButton == null) {
			// createImageIcon returns null if the image resource is absent, so the button may be
			// built without an icon.
			ImageIcon successIcon = createImageIcon("images/button/icon_cancel_20_20.png","Close Window");
			cancelButton = new RoundedButton(FFString.getString("CANCEL_BUTTON"), successIcon);
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			cancelButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("CANCEL_BUTTON")+"</td></tr></table></html>");
		}

		return cancelButton;
	}


	/**
	 * Same lazy pattern as the cancel button, labelled with the UPDATE_BUTTON string.
	 */
	public RoundedButton getAddButton() {

		if (addButton == null) {
			ImageIcon editIcon = createImageIcon("images/button/icon_profile_select_20_20.png","Edit contact");
			addButton = new RoundedButton(FFString.getString("UPDATE_BUTTON"), editIcon);
			addButton.setFont(FastSendConstants.DEFAULT_FONT);
			addButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("UPDATE_BUTTON")+"</td></tr></table></html>");
		}

		return addButton;
	}

	/**
	 * The listeners call getAddButton, which creates the button if it does not exist yet. Because
	 * of this, they work no matter which of the two widgets initialize builds first.
	 */
	public JTextFieldBg getEmailTextField() {

		if (emailTextField == null) {
			emailTextField = new JTextFieldBg(JTextFieldBg.TRANSPARENT);
			emailTextField.setFont(FastSendConstants.DEFAULT_FONT);
			emailTextField.setColumns(15);
			emailTextField.setToolTipText("Email address");
			// A new PlainDocument carries the EmailFilter and replaces the field's default
			// document. It is installed before the setText call below, so the stored address also
			// passes through the filter.
			PlainDocument doc = new PlainDocument();
			doc.setDocumentFilter(new EmailFilter(500));
			emailTextField.setDocument(doc);
			// Swing consults this verifier before focus may leave the field.
			emailTextField.setInputVerifier(new EmailVerifier());
			defaultEmailColor = emailTextField.getBackground();

			// Each key release re-runs isValidEmails on the whole text. A pass enables the update
			// button and restores the default background; a fail only disables the button.
			emailTextField.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {

					String value = emailTextField.getText();

					if (isValidEmails(value)) {
						getAddButton().setEnabled(true);
					} else {
						getAddButton().setEnabled(false);
					}

					if (isValidEmails(value)) {
						//in case all is true 
						emailTextField.setBackground(defaultEmailColor);
					}
				}
			});
			// Focus gained hides the placeholder image. Focus lost re-checks the address the same
			// way as the key listener and shows the TO placeholder only when the field is empty.
			emailTextField.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {
					emailTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
					emailTextField.repaint();
				}
				public void focusLost(FocusEvent e) {
					
					String value = emailTextField.getText();
					
					if (isValidEmails(value)) {
						getAddButton().setEnabled(true);
					} else {
						getAddButton().setEnabled(false);
					}
					
				
					if (emailTextField.getText().equals("")) {
						emailTextField.setBackgroundImage(JTextFieldBg.TO);
						emailTextField.repaint();
					} else {
						emailTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
						emailTextField.repaint();
					}
				}
			});

			// setText fires no key event, so the prefilled address leaves the update button's
			// state unchanged until the user types or leaves the field.
			emailTextField.setText(person.getEmail());
		}

		return emailTextField;
	}
	
	
	public static boolean isValidEmails(String text) {

		boolean valResult = false;
		String[] emails = text.split("[,;:]");
		for (String email : emails){
			if(EmailValidator.getInstance(true).isValid(email.trim())){
				valResult = true;
			} else if ((email == null) || (email.trim().length() < 1)){
			} else {
				return false;
			}
		}
		return valResult;
	}

	/**
	 * Chooses the NAME placeholder background when the trimmed full name is empty, otherwise a
	 * transparent one, then adds the same focus toggling as the other fields.
	 */
	public JTextFieldBg getNameTextField() {

		if (nameTextField == null) {
			
			String fullName = person.getFullName().trim();
			
			if((fullName != null) && (!fullName.equals(""))) {
				nameTextField = new JTextFieldBg(JTextFieldBg.TRANSPARENT);
			} else {
				nameTextField = new JTextFieldBg(JTextFieldBg.NAME);
			}

			nameTextField.setFont(FastSendConstants.DEFAULT_FONT);
			nameTextField.setColumns(15);
			// Replaces the document with a JTextFieldLimit built with 200 before setText, so the
			// prefilled name goes into that document.
			nameTextField.setDocument(new JTextFieldLimit(200));
			nameTextField.setToolTipText("Name");
			nameTextField.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {
					nameTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
					nameTextField.repaint();
				}
				public void focusLost(FocusEvent e) {
					if (nameTextField.getText().equals("")) {
						nameTextField.setBackgroundImage(JTextFieldBg.NAME);
						nameTextField.repaint();
					} else {
						nameTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
						nameTextField.repaint();
					}
				}
			});

			nameTextField.setText(fullName);
		}
		return nameTextField;
	}


	/**
	 * Same placeholder pattern as the name field, using COMPANY, and logs which background was
	 * picked.
	 */
	public JTextFieldBg getCompanyTextField() {

		if (companyTextField == null) {
			
			String companyName = person.getCompanyName().trim();
			
			if((companyName != null) && (!companyName.equals(""))) {
				companyTextField = new JTextFieldBg(JTextFieldBg.TRANSPARENT);
				MainFastSend.getLog().info("Company NOT empty or null - set transparent bg");
			} else {
				companyTextField = new JTextFieldBg(JTextFieldBg.COMPANY);
				MainFastSend.getLog().info("Company empty or null - set bg");
			}

			companyTextField.setFont(FastSendConstants.DEFAULT_FONT);
			companyTextField.setColumns(15);
			companyTextField.setDocument(new JTextFieldLimit(200));
			companyTextField.setToolTipText("company");
			companyTextField.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {
					companyTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
					companyTextField.repaint();
				}
				public void focusLost(FocusEvent e) {
					if (companyTextField.getText().equals("")) {
						companyTextField.setBackgroundImage(JTextFieldBg.COMPANY);
						companyTextField.repaint();
					} else {
						companyTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
						companyTextField.repaint();
					}
				}
			});

			companyTextField.setText(companyName);
		}
		return companyTextField;
	}

	
	/**
	 * Same placeholder pattern, using PHONE. It also adds a PhoneNumberVerifier and a
	 * PlainDocument with PhoneNumberFilter(25), installed before setText so the stored number
	 * passes through the filter.
	 */
	public JTextFieldBg getPhoneTextField() {

		if (phoneTextField == null) {
			
			String phoneNr = person.getPhoneNumber().trim();
			
			if((phoneNr != null) && (!phoneNr.equals(""))) {
				phoneTextField = new JTextFieldBg(JTextFieldBg.TRANSPARENT);
				MainFastSend.getLog().info("Phone NOT empty or null - set transparent bg");
			} else {
				phoneTextField = new JTextFieldBg(JTextFieldBg.PHONE);
				MainFastSend.getLog().info("Phone empty or null - set bg");
			}

			phoneTextField.setFont(FastSendConstants.DEFAULT_FONT);
			phoneTextField.setColumns(15);
			phoneTextField.setToolTipText("phone");
			phoneTextField.setInputVerifier(new PhoneNumberVerifier());
			PlainDocument doc = new PlainDocument();
			doc.setDocumentFilter(new PhoneNumberFilter(25));
			phoneTextField.setDocument(doc);

			phoneTextField.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {
					phoneTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
					phoneTextField.repaint();
				}
				public void focusLost(FocusEvent e) {
					if (phoneTextField.getText().equals("")) {
						phoneTextField.setBackgroundImage(JTextFieldBg.PHONE);
						phoneTextField.repaint();
					} else {
						phoneTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
						phoneTextField.repaint();
					}
				}
			});

			phoneTextField.setText(phoneNr);
		}
		return phoneTextField;
	}

	/**
	 * Resolves path through Class.getResource on MainFastSend, so a relative path is looked up
	 * inside that class's package. If the resource is missing, it logs an error and returns null
	 * instead of throwing.
	 */
	protected static ImageIcon createImageIcon(String path, String description) {

		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}
}
