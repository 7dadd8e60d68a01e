/*
 * A radio button whose label and tooltip are i18nMain bundle keys, looked up again in the current
 * settings language on every paint.
 */
package com.raldario.fastsend.translatable;

import com.raldario.fastsend.MainFastSend;

import java.awt.Graphics;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JRadioButton;

public class FFJRadioButton extends JRadioButton {

	private static final long serialVersionUID = 1L;
	
	private String key;
	private String toolTipKey;
	
	public FFJRadioButton(String key) {
		// The inherited no-argument constructor has already run, so the text is set afterwards;
		// the key is kept for repaints.
		super.setText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key));
		this.key = key;
	}
	
	@Override
	public void setToolTipText(String val)
    {
        super.setToolTipText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(val));
        // Stores the key, not the translated text, so paint can rebuild the tooltip.
        toolTipKey = val;
    }

	@Override
	public void paint(Graphics g) {
		if (key != null) {
			super.setText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key));
		}
		
		if (toolTipKey != null)
        {
            // Same HTML table wrapper as the other translatable components: white cell, Arial
            // 10px, 4px padding.
            super.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td " + "style=\"background-color:#ffffff;" + "font-family:Arial;" + "font-size:10px;\">" + ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(toolTipKey) + "</td></tr></table></html>");
        }
		
		super.paint(g);
	}
	
	
	

}
