/*
 * Validates a phone field as an InputVerifier. The trimmed input must be empty or an optional
 * leading + followed by one or more digits. On failure it tints the field red and shows a message
 * dialog; on success or empty input it restores the background captured on the first call.
 */
package com.raldario.fastsend.utils;

import com.raldario.fastsend.MainFastSend;

import java.awt.Color;
import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Verify that the phone number is at least formatted correctly
 *
 */
public class PhoneNumberVerifier extends InputVerifier {

    private ImageIcon phoneIcon;
    private Color red = new Color(255, 190, 190);
    private Color defaultColor = null;

    @Override
    public boolean verify(JComponent input) {
        //valid if empty, or numbers
        JTextField inputTextField = (JTextField) input;
        String pwdInput = inputTextField.getText().toLowerCase().trim();
        if (defaultColor == null) {
            defaultColor = inputTextField.getBackground();
        }

        boolean valResult = isValidPhoneNumber(pwdInput);
        String numPattern = "[+]?[0-9]+";
        // The pattern must match the whole string: "+4712345678" and "0123" pass, while "12 34",
        // "12-34" and a lone "+" fail.
        valResult = pwdInput.matches(numPattern);

        if (!valResult) {
            // Empty text fails the pattern, so it is accepted here before any red tint or dialog.
            if (pwdInput.equals("")) {
                // valid empty input
                inputTextField.setBackground(defaultColor);
                return true;
            }
            inputTextField.setBackground(red);
            // The dialog is parented to the owner of the window that holds the field, cast to
            // Frame.
            Frame window = (Frame) SwingUtilities.getWindowAncestor(
                    SwingUtilities.getWindowAncestor(inputTextField));

            phoneIcon = getPhoneImageIcon();
            // Only the stored text is trimmed here; the test above already ran on a trimmed copy,
            // so trimming does not change the result.
            inputTextField.setText(inputTextField.getText().trim());
            JOptionPane.showMessageDialog(window,
                    "Please enter a valid phone number or leave empty.\nA valid phone number consists of digits (0-9).\nOptionally you may add a preceding + sign.\nPrefix with international country code if outside Norway.",
                    "Incorrect phone number format",
                    JOptionPane.OK_OPTION, phoneIcon);
            return false;
        }
        inputTextField.setBackground(defaultColor);
        inputTextField.setText(inputTextField.getText().trim());
        return true;
    }

    public ImageIcon getPhoneImageIcon() {
        if (phoneIcon == null) {
            phoneIcon = createImageIcon("images/symbols/icon_phone_50.png");
        }
        return phoneIcon;
    }

    /**
     * Static form of the same check, usable without a field; surrounding spaces make it fail, so
     * input should be trimmed first.
     */
    public static boolean isValidPhoneNumber(String pwdInput) {
        boolean valResult = false;
        String numPattern = "[+]?[0-9]+";
        valResult = pwdInput.matches(numPattern);

        return valResult;
    }

    /**
     * Returns an image icon or null if path is invalid.
     *
     * @param path
     *            path to get image from
     * @return image icon, or null
     */
    protected static ImageIcon createImageIcon(String path) {

        // Resolves the path against MainFastSend's package; a missing file logs an error and
        // returns null.
        java.net.URL imgURL = MainFastSend.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }
}
