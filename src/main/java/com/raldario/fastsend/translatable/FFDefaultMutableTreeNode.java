package com.raldario.fastsend.translatable;

import com.raldario.fastsend.MainFastSend;

import java.awt.Graphics;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The Class FFDefaultMutableTreeNode.
 */
public class FFDefaultMutableTreeNode extends DefaultMutableTreeNode
{
    /** Uid. */
    private static final long serialVersionUID = 1L;

    /** Key. */
    private String key = null;

    /**
     * Instantiates a new FF keyed default mutable tree node.
     *
     * @param key the key
     */
    public FFDefaultMutableTreeNode(String key)
    {
        // The user object holds the translated text, not the key; the key is kept so the text can
        // be looked up again in the current language. A key missing from i18nMain makes
        // ResourceBundle throw here.
        super(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key));
        this.key = key;
    }

    /**
     * Paint.
     *
     * @param g the g
     */
    public void paint(Graphics g)
    {
        if (key != null)
        {
            // Replaces the user object with the text for the language set now, so a renderer that
            // reads it shows the new language.
            setUserObject(ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key));
        }
    }
}
