/*
 * A text field whose only translated part is its tooltip, kept as an i18nMain bundle key and
 * rebuilt on each paint.
 */
package com.raldario.fastsend.translatable;

import com.raldario.fastsend.MainFastSend;

import java.awt.Graphics;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTextField;

/**
 * The Class FFJTextField.
 */
public class FFJTextField extends JTextField
{

    /** Uid. */
    private static final long serialVersionUID = 1L;
    
    private String tooltipKey;

    /**
     * Instantiates a new FFJTextField.
     *
     * @param columns the columns
     */
    public FFJTextField(int columns)
    {
        super.setColumns(columns);
    }

    @Override
    public void setToolTipText(String val)
    {
        // The plain translation is shown until the first paint, which replaces it with the
        // HTML-wrapped version.
        super.setToolTipText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(val));
        tooltipKey = val;
    }

    /**
     * Paint.
     *
     * @param g the g
     */
    @Override
    public void paint(Graphics g)
    {
		if (tooltipKey != null) {
			// Looked up again on each paint, so a change of the settings language updates the
			// tooltip on the next repaint.
			super.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td " + "style=\"background-color:#ffffff;" + "font-family:Arial;" + "font-size:10px;\">" + ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(tooltipKey) + "</td></tr></table></html>");
		}
        super.paint(g);
    }
}
