/*
 * Checks Swing text fields that hold one or more email addresses separated by commas, semicolons
 * or colons. On failure it tints the field red and shows a translated error dialog with an email
 * icon. On success it restores the field's original background. Both paths trim the field's text,
 * and the lowercase copy is used only for validation.
 */
package com.raldario.fastsend.utils;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Color;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.commons.validator.routines.EmailValidator;

public class EmailVerifier extends InputVerifier {
	private ImageIcon emailIcon;
	private Color red = new Color(255, 190, 190);
	private Color defaultColor = null;
	public boolean verify(JComponent input) {
		JTextField inputTextField = (JTextField) input;
		String text = inputTextField.getText().toLowerCase().trim();
        // The first call records the field's background as the colour to restore on later
        // successful checks.
        if (defaultColor == null) {
        	defaultColor = inputTextField.getBackground();
        }
		boolean valResult = isValidEmails(text);
		if (!valResult) {
			inputTextField.setBackground(red);
			emailIcon = getEmailImageIcon();
			inputTextField.setText(inputTextField.getText().trim());
			JOptionPane.showMessageDialog((JFrame)null, FFString.getString("SEND_INCORRECT_EMAIL_TEXT"), FFString.getString("SEND_INCORRECT_EMAIL_TITLE"), JOptionPane.ERROR_MESSAGE, emailIcon);
			return false;
		}
		inputTextField.setBackground(defaultColor);
		inputTextField.setText(inputTextField.getText().trim());
		return true;
	}
	
	public ImageIcon getEmailImageIcon() {
		if (emailIcon == null) {
			emailIcon = createImageIcon("images/symbols/icon_email_50.png");
		}
		return emailIcon;
	}
	
	public static boolean isValidEmails(String text) {
		boolean valResult = false;
		String[] emails = text.split("[,;:]");
		for (String email : emails) {
			if (EmailValidator.getInstance(true).isValid(email.trim())) {
				valResult = true;
			}else if(email != null && email.trim().length() >= 1) {
				return false;
			}
		}
		return valResult;
	}
	
	/**
	 * The path is resolved relative to MainFastSend's package; if it is missing, the error is
	 * logged and null is returned.
	 */
	protected static ImageIcon createImageIcon(String path) {
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}
}
