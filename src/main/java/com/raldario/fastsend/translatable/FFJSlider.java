package com.raldario.fastsend.translatable;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;

import java.awt.Graphics;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JSlider;

/**
 * The Class FFJSlider.
 */
public class FFJSlider extends JSlider
{
    /** Uid. */
    private static final long serialVersionUID = -1374297082081143071L;

    /** Border title key value. */
    private String borderTitleKey;

    /** Label table keys vector. */
    private Vector<String> labelTableKeys = new Vector<String>();

    /** Label table. */
    private Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();

    /**
     * Instantiates a new FFJSlider.
     *
     * @param max the maximum value
     * @param spacing the tick space
     * @param key the main key
     * @param keys the label table key
     */
    public FFJSlider(int max, int spacing, String key, Vector<String> keys)
    {
        // The keys replace the empty vector only after the other constructors have run. Keys are
        // matched to ticks by index.
        this(max, spacing, key);
        labelTableKeys = keys;
    }

    /**
     * Instantiates a new FFJSlider.
     *
     * @param max the maximum value
     * @param spacing the tick space
     * @param keys the label table key
     */
    public FFJSlider(int max, int spacing, Vector<String> keys)
    {
        this(max, spacing);
        labelTableKeys = keys;
    }

    /**
     * Instantiates a new FFJSlider.
     *
     * @param max the maximum value
     * @param spacing the tick space
     * @param key the main key
     */
    public FFJSlider(int max, int spacing, String key)
    {
        this(max, spacing);
        // A key missing from i18nMain throws here, during construction.
        setBorder(BorderFactory.createTitledBorder(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key)));
        borderTitleKey = key;
    }

    /**
     * Instantiates a new FFJSlider.
     *
     * @param max the maximum value
     * @param spacing the tick space
     */
    public FFJSlider(int max, int spacing)
    {
        // spacing must not be zero, because getFFLabelTable divides the maximum by it.
        setMajorTickSpacing(spacing);
        setMaximum(max);
    }

    /**
     * Sets the label table keys.
     *
     * @param s the String array
     */
    public void setLabelTable(String[] s)
    {
        // The key list is replaced, not appended to.
        labelTableKeys = new Vector<String>();

        for (String t : s)
        {
            labelTableKeys.add(t);
        }

        // This only rebuilds the labelTable field. The table is installed on the slider at the
        // next paint.
        getFFLabelTable();
    }

    /**
     * Sets the border title.
     *
     * @param ffKey the ff key
     */
    public void setTitleBorder(String ffKey)
    {
        borderTitleKey = ffKey;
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
        // The slider is drawn before the labels and border are refreshed, so a language change
        // appears on the following paint.
        super.paint(g);
        setLabelTable(getFFLabelTable());
        if (borderTitleKey != null)
        {
            setBorder(BorderFactory.createTitledBorder(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(borderTitleKey)));
        }
    }

    /**
     * Gets the labeled table.
     *
     * @return the labeled table
     */
    private Hashtable<Integer, JLabel> getFFLabelTable()
    {
        labelTable = new Hashtable<Integer, JLabel>();

        // One label per major tick, from 0 to the maximum. For example, max 100 with spacing 25
        // gives i = 0..4, with labels at 0, 25, 50, 75 and 100, so five keys are needed.
        for (int i = 0; i <= getMaximum() / getMajorTickSpacing(); i++)
        {
            try
            {
                JLabel label = new JLabel(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(labelTableKeys.get(i)));
                label.setFont(FastSendConstants.DEFAULT_FONT);
                labelTable.put(new Integer(i * getMajorTickSpacing()), label);
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                labelTable.put(new Integer(i * getMajorTickSpacing()), new JLabel());
            }
        }

        return labelTable;
    }
}
