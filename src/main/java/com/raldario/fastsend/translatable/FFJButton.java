package com.raldario.fastsend.translatable;

import com.raldario.fastsend.MainFastSend;

import java.awt.Graphics;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolTip;

/**
 * The Class FFJButton.
 */
public class FFJButton extends JButton
{
    /** Uid. */
    private static final long serialVersionUID = -1374297082081143071L;

    /** Main key. */
    private String            key              = null;

    /** Tooltip key. */
    private String            tooltipKey       = null;

    /** Button icon. */
    private Icon              icon             = null;

    /**
     * Instantiates a new FFJButton.
     *
     * @param keyValue the main key
     */
    public FFJButton(String keyValue)
    {
        // Every lookup builds the Locale from the settings again, so a language change takes
        // effect the next time this button is painted.
        super(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(keyValue));
        key = keyValue;
    }

    /**
     * Instantiates a new FFJButton.
     *
     * @param value the value
     */
    public FFJButton(Icon value)
    {
        super(value);
        icon = value;
    }

    /**
     * Instantiates a new FFJButton.
     *
     * @param value the value
     * @param valueIcon the value icon
     */
    public FFJButton(String value, Icon valueIcon)
    {
        super(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(value), valueIcon);
        key = value;
        icon = valueIcon;
    }

    /**
     * Instantiates a new fF j button.
     *
     * @param value the value
     * @param valueTooltip the value tooltip
     */
    public FFJButton(Icon value, String valueTooltip)
    {
        super(value);
        // Calls the inherited setter, so the raw key is shown as the tooltip until the first paint
        // stores the translated text.
        super.setToolTipText(valueTooltip);
        icon = value;
        tooltipKey = valueTooltip;
    }

    /**
     * Instantiates a new fF j button.
     *
     * @param value the value
     * @param valueIcon the value icon
     * @param valueTooltip the value tooltip
     */
    public FFJButton(String value, Icon valueIcon, String valueTooltip)
    {
        super(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(value), valueIcon);
        // Calls the inherited setter directly because the override below would treat the already
        // translated text as a key.
        super.setToolTipText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(valueTooltip));
        key = value;
        icon = valueIcon;
        tooltipKey = valueTooltip;
    }

    /**
     * Sets the tool tip text.
     *
     * @param val the text
     */
    @Override
    public void setToolTipText(String val)
    {
        // Takes a key, not display text. The plain translation is stored here; paint later
        // replaces it with the HTML-wrapped version.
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
        // An icon-only button has no key, so its text is left alone.
        if (key != null)
        {
            setText(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key));
        }

        if (tooltipKey != null)
        {
            // Rebuilt on every paint so the tooltip follows the current language. The table puts
            // 4px of padding on a white background around the translated text.
            super.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td " + "style=\"background-color:#ffffff;" + "font-family:Arial;" + "font-size:10px;\">" + ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(tooltipKey) + "</td></tr></table></html>");
        }

        super.paint(g);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JComponent#createToolTip()
     */
    @Override
    public JToolTip createToolTip()
    {
        // The tip is not bound to this button through setComponent, unlike the inherited version.
        return new JToolTip();
    }
}
