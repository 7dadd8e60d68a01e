/*
 * A panel whose titled border text is an i18nMain bundle key, translated into the language from
 * the FastSend settings.
 */
package com.raldario.fastsend.translatable;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * The Class FFJPanel.
 */
public class FFJPanel extends JPanel
{
    /** Uid. */
    private static final long serialVersionUID = -1374297082081143071L;
    
    private String borderTitleKey;
    
    /**
     * Colour of the border title text set in paint.
     */
    private static final Color textColor = new Color(85,85,85);

    /**
     * Sets the border title.
     *
     * @param ffKey the border title key
     */
    public void setTitleBorder(String ffKey) {
    	borderTitleKey = ffKey;
    	// A plain titled border until the first paint replaces it with the styled one.
    	super.setBorder(BorderFactory.createTitledBorder(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(ffKey)));
    }
    
    /**
     * Paint.
     *
     * @param g the g
     */
    @Override
    public void paint(Graphics g)
    {
    	// The panel is drawn before the border is swapped, so the retranslated, etched, left-top
    	// titled border in the default font and textColor takes effect from the following paint.
    	super.paint(g);
    	if (borderTitleKey != null) {
    		Border border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(borderTitleKey),TitledBorder.LEFT, TitledBorder.TOP, FastSendConstants.DEFAULT_FONT, textColor);
            super.setBorder(border);
        }
    }
}
