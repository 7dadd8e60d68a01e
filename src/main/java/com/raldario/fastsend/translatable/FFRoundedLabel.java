/*
 * Shows a JLabel on a white background with a hand-drawn frame: thin right and bottom edges in the
 * border colour, a thicker left edge, and a dark grey top edge. The tooltip is stored as a bundle
 * key plus a size suffix, and paintComponent turns it into HTML text on every repaint.
 */
package com.raldario.fastsend.translatable;

import com.raldario.fastsend.MainFastSend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class FFRoundedLabel extends JLabel {
    private static final long serialVersionUID = 3658469005485690723L;
    private boolean mouseIn = false;
    private Color borderColor = new Color(12, 0, 12, 150);
    private String tooltipKey = null;
    private String size = null;
    
    public FFRoundedLabel(String s) {
        super(s);
    }
    
    /**
     * Only stores the key and suffix; the tooltip itself is built and set during the next paint.
     */
    public void setToolTipText(String tooltipKey, String size) {
        this.tooltipKey = tooltipKey;
        this.size = size;
    }
    
    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }
    
    public void paintComponent(Graphics g) {
    	// The 4 px empty border keeps the text clear of the lines drawn around the edges.
    	setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
        if (tooltipKey != null) {
        	// The translated text and the size are joined with one space inside the same white
        	// HTML cell that the rounded button uses.
        	this.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(tooltipKey) + " " + size +"</td></tr></table></html>");
        }
        // Works on a copy of the Graphics, so the colour and stroke changes below don't carry over
        // into super.paintComponent, which uses the original g.
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setColor(new Color(255, 255, 255, 255));
        g2.fillRect(2, 2, getWidth() - 3, getHeight() - 3);
        super.paintComponent(g);
        if (mouseIn)
            g2.setColor(Color.BLACK);
        else
            g2.setColor(this.borderColor);

        g2.setStroke(new BasicStroke(1.2F));
        g2.drawLine(getWidth()-2, 2, getWidth()-2, getHeight() - 3);
        g2.setStroke(new BasicStroke(1.2F));
        g2.drawLine(2, getHeight() - 3, getWidth()-2, getHeight() - 3);
        
        // The left edge uses a 1.8 px stroke against 1.2 px for the right and bottom edges, which
        // gives the frame its inset look.
        g2.setStroke(new BasicStroke(1.8F));
        g2.drawLine(2, 2, 2, getHeight() - 4);
        
        // The top edge is drawn last in dark grey, so it covers the upper end of the left edge.
        g2.setColor(new Color(90, 90, 90));
        g2.drawLine(2, 2, getWidth()-2, 2);
        g2.dispose();
    }
}
