package com.raldario.fastsend.translatable;

import com.raldario.fastsend.MainFastSend;

import java.awt.Graphics;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * The Class FFJLabel.
 */
public class FFJLabel extends JLabel
{
    /** Uid. */
    private static final long serialVersionUID = -1374297082081143071L;

    /** Main key. */
    private String            key              = null;

    /** JLabel icon. */
    private Icon              icon             = null;

    /**
     * Instantiates a new FFJLabel.
     */
    public FFJLabel()
    {
        super();
    }

    /**
     * Instantiates a new FFJLabel.
     *
     * @param val the main key
     */
    public FFJLabel(String val)
    {
        // The key is kept so paintComponent can look up the text again in the current language.
        super(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(val));
        key = val;
    }

    /**
     * Instantiates a new FFJLabel.
     *
     * @param val the main key
     * @param horizontalAlignment the horizontal alignment
     */
    public FFJLabel(String val, int horizontalAlignment)
    {
        super(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(val), horizontalAlignment);
        key = val;
    }

    /**
     * Instantiates a new FFJLabel.
     *
     * @param image the image
     */
    public FFJLabel(Icon image)
    {
        super(image);
        icon = image;
    }

    /**
     * Instantiates a new FFJLabel.
     *
     * @param text the text
     * @param image the icon
     * @param horizontalAlignment the horizontal alignment
     */
    public FFJLabel(String text, Icon image, int horizontalAlignment)
    {
        // The text passed here is a key, and it is shown as given until paintComponent first
        // replaces it with its translation.
        super(text, image, horizontalAlignment);
        icon = image;
        key = text;
    }

    /**
     * Sets the tool tip text.
     *
     * @param text the text
     */
    @Override
    public void setToolTipText(String text)
    {
        // Translates and wraps the key at once but does not keep the key, so this tooltip does not
        // follow later language changes.
        super.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td " + "style=\"background-color:#ffffff;" + "font-family:Arial;" + "font-size:10px;\">" + ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(text) + "</td></tr></table></html>");
    }


    /**
     * Paint component.
     *
     * @param g the g
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    public void paintComponent(Graphics g)
    {
        if (key != null)
        {
            // Looked up in paintComponent, before the label paints itself, so the text matches the
            // current language.
            setText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key));
        }

        super.paintComponent(g);
    }

    /**
     * Reads only the field in this class, which the constructors and setIcon fill.
     */
    @Override
    public Icon getIcon()
    {
        return icon;
    }

    /**
     * Sets the field in this class, then calls the inherited setIcon so the label is laid out and repainted.
     */
    @Override
    public void setIcon(Icon val)
    {
        icon = val;
        super.setIcon(val);
    }
}
