/*
 * Validates a password field when Swing's InputVerifier calls it. On failure it tints the field
 * red and shows a message dialog; on success it restores the background captured on the first
 * call. The text is trimmed in both outcomes, after the check.
 */
package com.raldario.fastsend.utils;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Verify that the password is at least formatted correctly
 *
 */
public class PasswordVerifier extends InputVerifier {

    private ImageIcon emailIcon;
    private Color red = new Color(255, 190, 190);
    /**
     * Captured from the first field this instance verifies and restored on every later success, so
     * it is shared across all fields this instance checks.
     */
    private Color defaultColor = null;
    private JTextField inputTextField = null;

    @Override
    public boolean verify(JComponent input) {
        //valid if only letters or digits and at least 5 characters

        inputTextField = (JTextField) input;
        String pwdInput = inputTextField.getText();
        if (defaultColor == null) {
            defaultColor = inputTextField.getBackground();
        }

        // Passes only with five or more characters, all letters or digits: "abc12" passes, "abcd"
        // fails on length, and "abc 12" fails on the space. Empty text passes the loop but fails
        // the length test.
        boolean valResult = isLetterOrDigit(pwdInput) && pwdInput.length() > 4;

        if (!valResult) {

            inputTextField.setBackground(red);

            emailIcon = getEmailImageIcon();
            // Trimming happens after the test, so a value with surrounding spaces still fails even
            // though the stored text loses them.
            inputTextField.setText(inputTextField.getText().trim());
            JOptionPane.showMessageDialog((JFrame) null, FFString.getString("SEND_INCORRECT_PASSWORD_TEXT"),
                    FFString.getString("SEND_INCORRECT_PASSWORD_TITLE"), JOptionPane.OK_OPTION, emailIcon);
            // Returning false makes Swing keep focus in the field.
            return false;
        }
        inputTextField.setBackground(defaultColor);
        inputTextField.setText(inputTextField.getText().trim());
        return true;
    }

    public ImageIcon getEmailImageIcon() {
        if (emailIcon == null) {
            emailIcon = createImageIcon("images/symbols/icon_password_50.png");
        }
        return emailIcon;
    }

    private boolean isLetterOrDigit(String pwdInput) {
        for(int i=0; i<pwdInput.length(); i++) {
            char ch = pwdInput.charAt(i);
            if (!Character.isLetterOrDigit(ch)) {
                return false;
            }
        }
        return true;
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
