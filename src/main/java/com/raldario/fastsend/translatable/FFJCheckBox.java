/*
 * A check box whose label, optional titled border and optional tooltip are stored as i18nMain
 * bundle keys and resolved against the language in the FastSend settings. The setters record each
 * key before applying its translation, and paint looks every stored key up again before drawing,
 * so a change of the default language shows on the next repaint. Every key must exist in the
 * bundle for that language, or the lookup throws MissingResourceException.
 */
package com.raldario.fastsend.translatable;

import com.raldario.fastsend.MainFastSend;

import java.awt.Graphics;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

/**
 * The Class FFJCheckBox.
 */
public class FFJCheckBox extends JCheckBox
{
    /** Uid. */
    private static final long serialVersionUID = -1374297082081143071L;

    /** Field key value. */
    private String key = "";
    
    // Border title key value.
    private String borderTitleKey;
    
    // Tooltip key value.
    private String tooltipKey;

    /**
     * Instantiates a new FFJCheckBox.
     *
     * @param val the value
     */
    public FFJCheckBox(String val)
    {
        super(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(val));
        key = val;
    }
    
    /**
     * Keeps the key so paint can rebuild the titled border in the current language.
     */
    public void setTitleBorder(String ffKey) {
    	borderTitleKey = ffKey;
    	super.setBorder(BorderFactory.createTitledBorder(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(ffKey)));
    }
    
    public void setTooltip(String ffKey) {
    	tooltipKey = ffKey;
    	super.setToolTipText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(ffKey));
    }

    /**
     * Paint.
     *
     * @param g the g
     */
    @Override
    public void paint(Graphics g)
    {
        // The label text is always refreshed; the border and tooltip only once their setters have
        // run.
        setText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key));
        if (borderTitleKey != null) {
            super.setBorder(BorderFactory.createTitledBorder(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(borderTitleKey)));
        }
        if (tooltipKey != null) {
        	super.setToolTipText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(tooltipKey));
        }
        super.paint(g);
    }
}
