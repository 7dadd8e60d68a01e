/*
 * Builds a form that edits a profile's email, full name and company, showing each person field
 * beside a translated label above a row of Cancel and Update buttons. The constructor stores the
 * person, creates every control through lazy getters in initialize, and then pins them with
 * SpringLayout in updateGUI. The getters read the person, so it must be set before initialize
 * runs. The email field re-runs isValidEmails after each key release and on focus loss to switch
 * the Update button on or off. Callers embed getComponent() and attach handlers through the two
 * listener methods.
 */
package com.raldario.fastsend.pop.profile;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.JTextFieldBg;
import com.raldario.fastsend.gui.JTextFieldLimit;
import com.raldario.fastsend.outbox.EmailFilter;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.EmailVerifier;
import com.raldario.profile.ABPerson;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.text.PlainDocument;

import org.apache.commons.validator.routines.EmailValidator;

public class ProfileEditPopPanel {
	private static final Dimension MAIN_SIZE = new Dimension(480, 180);
	/**
	 * The visible form; every control is added to this panel and positioned relative to its edges.
	 */
	private JPanel mainPanel = new AdvancedPanelBg();
	private FFJLabel emailLabel = null, nameLabel = null, companyLabel = null;
	private JTextField emailInputTextField;
	private JTextFieldBg nameInputTextField;
	private JTextFieldBg companyInputTextField;
	private FFRoundedButton cancelBtn = null;
	private FFRoundedButton updateButton = null;
	private ABPerson person = null;
	private SpringLayout layout = new SpringLayout();

	public ProfileEditPopPanel(ABPerson person) {
		this.person = person;
		this.mainPanel.setLayout(layout);
		this.mainPanel.setPreferredSize(MAIN_SIZE);
		this.mainPanel.setBorder(BorderFactory.createTitledBorder(FFString.getString("BUTTON_EDIT_PROFILE")));
		// initialize must come before updateGUI because the layout constraints name the component
		// fields, which are still null until initialize fills them.
		initialize();
		updateGUI();
	}

	public void initialize() {
		// Each getter already stores its new control in the matching field, so these assignments
		// keep the same instance rather than creating a second one.
		this.emailInputTextField = this.getEmailInputTextField();
		this.nameInputTextField = this.getNameInputTextField();
		this.companyInputTextField = this.getCompanyInputTextField();
		this.cancelBtn = this.getCancelButton();
		this.updateButton = this.getUpdateButton();
		this.emailLabel = this.getEmailLabel();
		this.nameLabel = this.getNameLabel();
		this.companyLabel = this.getCompanyLabel();
		this.mainPanel.add(this.emailLabel);
		this.mainPanel.add(this.nameLabel);
		this.mainPanel.add(this.companyLabel);
		this.mainPanel.add(emailInputTextField);
		this.mainPanel.add(nameInputTextField);
		this.mainPanel.add(companyInputTextField);
		this.mainPanel.add(cancelBtn);
		this.mainPanel.add(updateButton);
	}

	public FFJLabel getEmailLabel() {
		if (emailLabel == null) {
			emailLabel = new FFJLabel("PROFILE_EMAIL_LABEL");
			emailLabel.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return emailLabel;
	}

	public FFJLabel getNameLabel() {
		if (nameLabel == null) {
			nameLabel = new FFJLabel("PROFILE_NAME_LABEL");
			nameLabel.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return nameLabel;
	}

	public FFJLabel getCompanyLabel() {
		if (companyLabel == null) {
			companyLabel = new FFJLabel("PROFILE_COMPANY_LABEL");
			companyLabel.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return companyLabel;
	}

	public void updateGUI() {
		// POSITIONS AND SIZES OF CONTROLS.

		// /////////
		// TITLES
		// /////////
		layout.putConstraint(SpringLayout.WEST, emailLabel, 5, SpringLayout.WEST, mainPanel);
		// The rows sit 30 px apart (4, 34, 64), and each label is placed 2 px lower than its text
		// field (2, 32, 62).
		layout.putConstraint(SpringLayout.NORTH, emailLabel, 4, SpringLayout.NORTH, mainPanel);

		// ////////////////
		// EMAIL INPUT
		// ////////////////
		layout.putConstraint(SpringLayout.EAST, emailInputTextField, -5, SpringLayout.EAST, mainPanel);
		// Every input field runs from 90 px in from the left edge to 5 px short of the right edge,
		// leaving the left column for the labels.
		layout.putConstraint(SpringLayout.WEST, emailInputTextField, 90, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, emailInputTextField, 2, SpringLayout.NORTH, mainPanel);

		// ////////////////
		// NAME INPUT
		// ////////////////
		layout.putConstraint(SpringLayout.WEST, nameLabel, 5, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, nameLabel, 34, SpringLayout.NORTH, mainPanel);

		layout.putConstraint(SpringLayout.EAST, nameInputTextField, -5, SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, nameInputTextField, 90, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, nameInputTextField, 32, SpringLayout.NORTH, mainPanel);

		// ////////////////
		// COMPANY INPUT
		// ////////////////
		layout.putConstraint(SpringLayout.WEST, companyLabel, 5, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, companyLabel, 64, SpringLayout.NORTH, mainPanel);

		layout.putConstraint(SpringLayout.EAST, companyInputTextField, -5, SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, companyInputTextField, 90, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, companyInputTextField, 62, SpringLayout.NORTH, mainPanel);

		// ///////////
		// MAIN PANEL
		// ///////////
		SpringLayout.Constraints mainPanelConstraints = layout.getConstraints(mainPanel);
		// Fixing the panel width to its preferred 480 px gives the EAST spring a known value,
		// which the button split below depends on.
		mainPanelConstraints.setWidth(Spring.constant((int) mainPanel.getPreferredSize().getWidth()));

		// /////////////
		// CANCEL BUTTON
		// /////////////
		SpringLayout.Constraints cancelButtonConstraints = layout.getConstraints(cancelBtn);
		// With EAST at 480, scaling by 0.5 puts the Cancel button's right edge at 240, so Cancel
		// covers 0 to 240 and Update covers 240 to 480. Adding Spring.constant(0) leaves that
		// value unchanged.
		cancelButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(Spring.scale(mainPanelConstraints.getConstraint(SpringLayout.EAST), .5f), Spring.constant(0)));
		layout.putConstraint(SpringLayout.WEST, cancelBtn, 0, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.SOUTH, cancelBtn, 0, SpringLayout.SOUTH, mainPanel);
		// Together with the SOUTH constraint, this makes a 40 px high button row along the bottom
		// of the panel.
		layout.putConstraint(SpringLayout.NORTH, cancelBtn, -40, SpringLayout.SOUTH, mainPanel);

		// /////////////
		// UPDATE
		// /////////////
		layout.putConstraint(SpringLayout.EAST, updateButton, 0, SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, updateButton, 0, SpringLayout.EAST, cancelBtn);
		layout.putConstraint(SpringLayout.SOUTH, updateButton, 0, SpringLayout.SOUTH, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, updateButton, -40, SpringLayout.SOUTH, mainPanel);
	}

	public void addCancelBtnListener(ActionListener al) {
		this.cancelBtn.addActionListener(al);
	}

	/**
	 * Despite its name, this attaches the handler to the Update button.
	 */
	public void addAddButtonListener(ActionListener al) {
		this.updateButton.addActionListener(al);
	}

	public JComponent getComponent() {
		return mainPanel;
	}

	public FFRoundedButton getCancelButton() {
		if (cancelBtn == null) {
			// A missing image is logged and produces a null icon rather than an exception.
			ImageIcon cancelIcon = createImageIcon("images/button/icon_cancel_20_20.png", "Close Window");
			cancelBtn = new FFRoundedButton("PROFILE_BUTTON_CANCEL", cancelIcon);
			cancelBtn.setFont(FastSendConstants.DEFAULT_FONT);
			cancelBtn.setToolTipText("PROFILE_BUTTON_CANCEL");
		}
		return cancelBtn;
	}

	public FFRoundedButton getUpdateButton() {
		if (updateButton == null) {
			ImageIcon updateIcon = createImageIcon("images/button/icon_save_20_20.png", "Save contact");
			updateButton = new FFRoundedButton("PROFILE_BUTTON_UPDATE", updateIcon);
			updateButton.setFont(FastSendConstants.DEFAULT_FONT);
			updateButton.setToolTipText("PROFILE_BUTTON_UPDATE");
		}
		return updateButton;
	}

	public JTextField getEmailInputTextField() {
		if (emailInputTextField == null) {
			emailInputTextField = new JTextField(25);
			emailInputTextField.setEditable(false);
			emailInputTextField.setEnabled(false);
			PlainDocument doc = new PlainDocument();
			// The filter is installed on a new document before setText, so the stored email passes
			// through EmailFilter. Calling setDocument after setText would throw away the text.
			doc.setDocumentFilter(new EmailFilter(500));
			emailInputTextField.setDocument(doc);
			emailInputTextField.setInputVerifier(new EmailVerifier());
			emailInputTextField.setText(person.getEmail());
			
			// The handlers read updateButton only when an event fires, which is after initialize
			// has created it, so creating the email field first is harmless.
			emailInputTextField.addKeyListener(new KeyListener() {
				public void keyReleased(KeyEvent e) {
					String value = emailInputTextField.getText();

					if (isValidEmails(value)) {
						updateButton.setEnabled(true);
					} else {
						updateButton.setEnabled(false);
					}

				}

				public void keyPressed(KeyEvent e) {
				}

				public void keyTyped(KeyEvent e) {
				}
			});

			emailInputTextField.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {
				}

				public void focusLost(FocusEvent e) {
					String value = emailInputTextField.getText();

					if (isValidEmails(value)) {
						updateButton.setEnabled(true);
					} else {
						updateButton.setEnabled(false);
					}
				}
			});
		}

		return emailInputTextField;
	}

	public static boolean isValidEmails(String text) {
		boolean valResult = false;
		String[] emails = text.split("[,;:]");
		for (String email : emails) {
			if (EmailValidator.getInstance(true).isValid(email.trim())) {
				valResult = true;
			} 
			else{
				if (email==null || email.trim().length()<1) {
					;
				}
				else{
					return false;
				}
			}
		}
		return valResult;
	}
	
	public JTextFieldBg getNameInputTextField() {
		if (nameInputTextField == null) {
			nameInputTextField = new JTextFieldBg(JTextFieldBg.NAME);
			nameInputTextField.setColumns(25);
			// The 120-character limiting document is set before the person's name is copied in,
			// for the same reason as the email document.
			nameInputTextField.setDocument(new JTextFieldLimit(120));
			nameInputTextField.setText(person.getFullName());
			// An empty field shows the NAME background image as a placeholder, and a non-empty
			// field shows no image. The focus listener keeps the same rule, and it hides the image
			// while the field has focus.
			if (nameInputTextField.getText().trim().equals("")) {
				nameInputTextField.setBackgroundImage(JTextFieldBg.NAME);
				nameInputTextField.repaint();
			} else {
				nameInputTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
				nameInputTextField.repaint();
			}

			nameInputTextField.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {
					if (nameInputTextField.getText().trim().equals("")) {
						nameInputTextField.setBackgroundImage(JTextFieldBg.NAME);
						nameInputTextField.repaint();
					} else {
						nameInputTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
						nameInputTextField.repaint();
					}
				}

				public void focusGained(FocusEvent e) {
					nameInputTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
					nameInputTextField.repaint();
				}
			});
		}

		return nameInputTextField;
	}

	public JTextFieldBg getCompanyInputTextField() {
		if (companyInputTextField == null) {
			companyInputTextField = new JTextFieldBg(JTextFieldBg.COMPANY);
			companyInputTextField.setColumns(25);
			// This works like the name field but uses the COMPANY placeholder image.
			companyInputTextField.setDocument(new JTextFieldLimit(120));
			companyInputTextField.setText(person.getCompanyName());
			if (companyInputTextField.getText().trim().equals("")) {
				companyInputTextField.setBackgroundImage(JTextFieldBg.COMPANY);
				companyInputTextField.repaint();
			} else {
				companyInputTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
				companyInputTextField.repaint();
			}

			companyInputTextField.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {
					if (companyInputTextField.getText().trim().equals("")) {
						companyInputTextField.setBackgroundImage(JTextFieldBg.COMPANY);
						companyInputTextField.repaint();
					} else {
						companyInputTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
						companyInputTextField.repaint();
					}
				}

				public void focusGained(FocusEvent e) {
					companyInputTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
					companyInputTextField.repaint();
				}
			});
		}

		return companyInputTextField;
	}

	/**
	 * Returns an ImageIcon, or null if the path was invalid.
	 */
	protected static ImageIcon createImageIcon(String path, String description) {
		// A path without a leading slash is resolved relative to MainFastSend's package on the
		// classpath.
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}
}
