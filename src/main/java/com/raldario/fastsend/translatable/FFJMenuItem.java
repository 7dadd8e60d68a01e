package com.raldario.fastsend.translatable;

import com.raldario.fastsend.MainFastSend;

import java.awt.Graphics;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * The Class FFJMenuItem.
 */
public class FFJMenuItem extends JMenuItem
{

    /** Uid. */
    private static final long serialVersionUID = -7168762064658238178L;

    /** Main key. */
    private String            key              = null;

    /** Tooltip key. */
    private String            tooltipKey       = null;

    /** Icon. */
    private Icon              icon             = null;

    /**
     * Instantiates a new FFJMenuItem.
     *
     * @param val the val
     */
    public FFJMenuItem(String val)
    {
        // The key is kept so paint can look up the text again in the current language.
        super(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(val));
        key = val;
    }

    /**
     * Instantiates a new FFJMenuItem.
     *
     * @param imageIcon the image icon
     */
    public FFJMenuItem(Icon imageIcon)
    {
        super(imageIcon);
        icon = imageIcon;
    }

    /**
     * Instantiates a new FFJMenuItem.
     *
     * @param val the val
     * @param valIcon the val icon
     */
    public FFJMenuItem(String val, Icon valIcon)
    {
        super(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(val), valIcon);
        key = val;
        icon = valIcon;
    }

    /**
     * Instantiates a new fF j menu item.
     *
     * @param val the val
     * @param valIcon the val icon
     * @param valTooltip the val tooltip
     */
    public FFJMenuItem(String val, Icon valIcon, String valTooltip)
    {
        super(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(val), valIcon);
        // Calls the inherited setter because the override below expects a key, not translated
        // text.
        super.setToolTipText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(valTooltip));
        key = val;
        icon = valIcon;
        tooltipKey = valTooltip;
    }

    /**
     * Sets the tool tip text.
     *
     * @param val the val
     */
    @Override
    public void setToolTipText(String val)
    {
        // Takes a key. The plain translation is stored until paint wraps it in HTML.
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
        if (key != null)
        {
            setText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key));
        }

        if (tooltipKey != null)
        {
            // Rebuilt on every paint so the tooltip follows the current language, in the same
            // padded white table as the buttons.
            super.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td " + "style=\"background-color:#ffffff;" + "font-family:Arial;" + "font-size:10px;\">" + ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(tooltipKey) + "</td></tr></table></html>");
        }

        super.paint(g);
    }

    /**
     * Returns this class's field, which setIcon and the icon constructors fill.
     */
    @Override
    public Icon getIcon()
    {
        return icon;
    }

    /**
     * Stores the icon in this class's field and passes it to the inherited setter.
     */
    @Override
    public void setIcon(Icon val)
    {
        icon = val;
        super.setIcon(val);
    }

}
