/*
 * Shows a Swing button whose text and tooltip are bundle keys looked up in the "i18nMain" resource
 * bundle, in the language currently set in the application settings. The button paints its own
 * rounded fill and outline in place of the look-and-feel border and content area. paintComponent
 * looks the keys up again on every repaint, so a language change in the settings shows the next
 * time the button is painted. The constructors and setToolTipText only record keys; paintComponent
 * turns them into visible text.
 */
package com.raldario.fastsend.translatable;

import com.raldario.fastsend.MainFastSend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class FFRoundedButton extends JButton {
    private static final long serialVersionUID = 3658469005485690723L;
    private boolean mouseIn = false;
    private int arc = 4;
    private Color borderColor = new Color(12, 0, 12, 150);
    private Color backgroundColor = new Color(220, 215, 215, 200);
    private String key;
    private String tooltipKey = null;
    private Icon icon = null;
    
    public FFRoundedButton(String key) {
        // ResourceBundle.getString throws MissingResourceException when the key is absent, so the
        // key must exist in the bundle for the configured language or its fallbacks.
        super(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key));
        this.key = key;
        setBorderPainted(false);
        setContentAreaFilled(false);
    }
    
    /**
     * The icon-only constructor leaves key null, so paintComponent never overwrites the button
     * text.
     */
    public FFRoundedButton(Icon icon) {
        super(icon);
        setVerticalAlignment(SwingConstants.CENTER);
        setBorderPainted(false);
        setContentAreaFilled(false);
    }
    
    public FFRoundedButton(String key, Icon icon) {
        super(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key), icon);
        this.key = key;
        this.icon = icon;
        setVerticalAlignment(SwingConstants.CENTER);
        setBorderPainted(false);
        setContentAreaFilled(false);
    }
    
    public FFRoundedButton(String key, Icon icon, String tooltipKey) {
        super(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key), icon);
        // Calls super directly, because this class's own setToolTipText expects a key and would
        // look up the already translated text a second time.
        super.setToolTipText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(tooltipKey));
        this.key = key;
        this.icon = icon;
        this.tooltipKey = tooltipKey;
    }
    
    /**
     * Overrides JButton's method so the argument is a bundle key, not display text, and records
     * the key so every paint can rebuild the HTML-wrapped tooltip.
     */
    public void setToolTipText(String tooltipKey) {
        super.setToolTipText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(tooltipKey));
        this.tooltipKey = tooltipKey;
    }
    
    /**
     * Width and height in pixels of the corner arcs used by both fillRoundRect and drawRoundRect;
     * the default is 4.
     */
    public void setArc(int arc) {
        this.arc = arc;
    }
    
    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }
    
    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
    
    public void paintComponent(Graphics g) {
        if (key != null) {
            setText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key));
        }
        if (tooltipKey != null) {
        	// Wraps the translated tooltip in a one-cell HTML table with a white background and
        	// Arial at 10px, replacing any plain tooltip set earlier.
        	super.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(tooltipKey)+"</td></tr></table></html>");
        }
        Graphics2D g2 = (Graphics2D)g;
        // A pressed button gets a fixed light blue fill instead of backgroundColor.
        if (getModel().isPressed()) {
            g.setColor(new Color(204, 223, 230, 220));
            // The fill starts at (2,2) with size width-3 by height-3, so on a 100 px wide button
            // it spans x 2 to 99.
            g2.fillRoundRect(2, 2, getWidth() - 3, getHeight() - 3, arc, arc);
        }else {
            g.setColor(backgroundColor);
            g2.fillRoundRect(2, 2, getWidth() - 3, getHeight() - 3, arc, arc);
        }
        // The label and icon are painted over the custom fill, which survives because content-area
        // filling was switched off.
        super.paintComponent(g);
        if (mouseIn)
            g2.setColor(Color.BLACK);
        else
            g2.setColor(this.borderColor);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(1.2F));
        // The outline sits one pixel outside the fill, from (1,1) to (width-1, height-1), with
        // antialiasing and a 1.2 px stroke.
        g2.drawRoundRect(1, 1, getWidth() - 2, getHeight() - 2, arc, arc);
        g2.dispose();
    }
}
