/*
 * A combo box whose entries and tooltip are i18nMain bundle keys, shown translated into the
 * language from the FastSend settings. The key constructor translates the entries once and records
 * the language used; paint compares that record with the current setting and, when they differ,
 * rebuilds the model from the kept keys. The tooltip key is stored by setToolTipText and rewrapped
 * as HTML on each paint. With the no-argument constructor no keys are kept, so paint leaves the
 * entries alone.
 */
package com.raldario.fastsend.translatable;

import com.raldario.fastsend.MainFastSend;

import java.awt.Graphics;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * The Class FFJComboBox.
 */
public class FFJComboBox extends JComboBox
{
    /** Uid. */
    private static final long serialVersionUID = 1L;
    
    private String tooltipKey = null;
    
    /** Values. */
    private String[] values = null;

    /** Locale property. */
    private String localeProperty = null;

    /**
     * Instantiates a new empty FFJComboBox.
     */
    public FFJComboBox()
    {
    }

    /**
     * Instantiates a new FFJComboBox.
     *
     * @param valueList the values
     */
    public FFJComboBox(String[] valueList)
    {
        super(translateArray(valueList));
        values = valueList;
        localeProperty = MainFastSend.getFastSendSettings().getDefaultLanguage();
    }

    /**
     * Translate array.
     *
     * @param values the keys
     * @return the string[]
     */
    public static String[] translateArray(String[] values)
    {
        // The result keeps the order and length of the input; an empty array gives an empty
        // result.
        String[] returnValues = new String[values.length];
        for (int i = 0; i < values.length; i++)
        {
            returnValues[i] = ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(values[i]);
        }
        return returnValues;
    }

    @Override
    public void setToolTipText(String val)
    {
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
    	if (tooltipKey != null)
        {
            // Wraps the translated tooltip in a one-cell HTML table with a white background, Arial
            // at 10px and 4px padding.
            super.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td " + "style=\"background-color:#ffffff;" + "font-family:Arial;" + "font-size:10px;\">" + ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(tooltipKey) + "</td></tr></table></html>");
        }
    	
        if (values != null)
        {
            if (localeProperty != MainFastSend.getFastSendSettings().getDefaultLanguage())
            {
                String[] destin = new String[values.length];
                for (int i = 0; i < values.length; i++)
                {
                    destin[i] = ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(values[i]);
                }
                // Records the language this model was built for, the value the check above
                // compares against.
                localeProperty = MainFastSend.getFastSendSettings().getDefaultLanguage();
                super.setModel(new DefaultComboBoxModel<Object>(destin));
            }
        }

        super.paint(g);
    }
}
