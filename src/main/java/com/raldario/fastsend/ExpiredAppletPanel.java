/*
 * Builds the fixed 500 by 500 panel shown in place of the normal application when the trial is
 * over: a red notice, a boxed image, a prompt line and a buy button over a stretched background
 * picture. The constructor sets a SpringLayout, creates and adds the four children through lazy
 * getters, and pins them with constraints. It then loads the background, which paintComponent
 * scales to the panel size. Pressing the button climbs the container chain to the enclosing applet
 * and asks its browser context to open the shop page.
 */
package com.raldario.fastsend;

import com.raldario.fastsend.translatable.FFJButton;
import com.raldario.fastsend.utils.EditorHyperlinkListener;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.text.html.parser.ParserDelegator;

public class ExpiredAppletPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private JEditorPane informationPane;
	private JButton buyNowButton;
	private JLabel expiredInformationLabel;

	public static final int DEFAULTWIDTH = 500;
	public static final int DEFAULTHEIGHT = 500;
	public static final Dimension defaultDimension = new Dimension(DEFAULTWIDTH, 500);
	private SpringLayout mainSpringLayout = new SpringLayout();
	private BufferedImage bgImage = null;
	private JLabel buyNowLabel;

	public ExpiredAppletPanel() {
		
		this.setLayout(mainSpringLayout);
		this.setSize(defaultDimension);
		this.setPreferredSize(defaultDimension);
		this.setBackground(Color.white);
		// initialize must run first, because updateGUI constrains the fields it assigns; swapping
		// the calls would hand null components to the layout.
		initialize();
		updateGUI();
		
		try {
			// Loaded after layout. If reading fails, the error is logged and bgImage stays null.
			bgImage = ImageIO.read(MainFastSend.class.getResource("images/bg/fs_expired_myfileflow_bg.png"));
		} catch (IOException e) {
			MainFastSend.getLog().error("Error with fastsend bottom bar", e);
		}
	}
	
	private void initialize() {
	
		// Each getter builds its component only while the field is null, so calling it here and
		// later returns the same instance.
		this.informationPane = getInformationPane();
		this.expiredInformationLabel = getExpiredInformationLabel();
		this.buyNowLabel = getBuyNowLabel();
		this.buyNowButton = getBuyNowButton();
		this.add(informationPane);
		this.add(expiredInformationLabel);
		this.add(buyNowLabel);
		this.add(buyNowButton);
	}
	
	/**
	 * Worked for the 500 pixel width: the pane spans x 10 to 490 and y 20 to 70, and the box label
	 * starts at y 80 and spans x 64 to 436, about its 373 preferred width. The text label sits 20
	 * below the box, and the button spans x 190 to 310, exactly its 120 preferred width. Only the
	 * north edges of the lower three are set, so their heights come from their preferred sizes.
	 */
	private void updateGUI() {
		// INFORMATION PANE
		mainSpringLayout.putConstraint(SpringLayout.EAST, informationPane, -10, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, informationPane, 10, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, informationPane, 70, SpringLayout.NORTH, this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, informationPane, 20, SpringLayout.NORTH, this);
		
		// EXPIRED LABEL
		mainSpringLayout.putConstraint(SpringLayout.EAST, this.expiredInformationLabel, -64, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, this.expiredInformationLabel, 64, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, this.expiredInformationLabel, 10, SpringLayout.SOUTH, this.informationPane);

		// BUYNOW LABEL
		mainSpringLayout.putConstraint(SpringLayout.EAST, this.buyNowLabel, -10, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, this.buyNowLabel, 10, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, this.buyNowLabel, 20, SpringLayout.SOUTH, this.expiredInformationLabel);
		
		// BUYNOW BUTTON
		mainSpringLayout.putConstraint(SpringLayout.EAST, this.buyNowButton, -190, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, this.buyNowButton, 190, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, this.buyNowButton, 20, SpringLayout.SOUTH, this.buyNowLabel);
	}
	
	/**
	 * A null background with opacity off lets the painted background image show through the HTML
	 * text. The transfer count in the message is literal text and does not follow
	 * NRTRIALTRANSFERS.
	 */
	public JEditorPane getInformationPane() {
		if(informationPane == null) {
			informationPane = new JEditorPane();
			informationPane.setEditable(false);
			informationPane.setBorder(null);
			informationPane.setBackground(null);
			informationPane.setOpaque(false);
			informationPane.setContentType("text/html");
		    new ParserDelegator();
		    
		    informationPane.setText(
		    		"<html><div  style=\"font-family:Arial,Verdana,Helvetica,sans-serif;font-size:12px;\">"+
		    		"<div style=\"width:100%;text-align:center;color:#E20C35;font-weight:bold;\">Your trial version of FastSend has expired.<br>You have used up your 5 transfers.</div>"+
		    		"</div></html>");
			
			informationPane.addHyperlinkListener(new EditorHyperlinkListener(null));
		}
		return informationPane;
	}
	
	public JLabel getExpiredInformationLabel() {
		if(expiredInformationLabel == null) {
			expiredInformationLabel = new JLabel();
			// The 190 pixel height decides where the text label below lands, since this label has
			// no south constraint.
			expiredInformationLabel.setPreferredSize(new Dimension(373,190));
			expiredInformationLabel.setBorder(null);
			expiredInformationLabel.setIcon(createImageIcon("images/buttons/fastsend_expired_box.png"));
		}
		return expiredInformationLabel;
	}
	
	public JLabel getBuyNowLabel() {
		if(buyNowLabel == null) {
			buyNowLabel = new JLabel("Convert this product to a full version in the Webshop",JLabel.CENTER);
			buyNowLabel.setFont(new Font("Arial, Verdana, sans-serif", Font.BOLD, 14));
			buyNowLabel.setForeground(new Color(0x66,0x66,0x66));
		}
		return buyNowLabel;
	}
	
	public JButton getBuyNowButton() {
		if(buyNowButton == null) {
			buyNowButton = new FFJButton(createImageIcon("images/buttons/button_buy.png"));
			// The hover image is shown only while the button is held down.
			buyNowButton.setPressedIcon(createImageIcon("images/buttons/button_buy_hover.png"));
			buyNowButton.setToolTipText("TRIALINFO_BUY_NOW");
			buyNowButton.setEnabled(true);
			buyNowButton.setBorder(null);
			buyNowButton.setPreferredSize(new Dimension(120,48));
			buyNowButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					// showDocument with target _top loads the shop page in the whole browser
					// window, not in a frame; a malformed address is only logged.
					FastSendApplet fa = findApplet();
					AppletContext a = fa.getAppletContext();
					try {
						URL url = new URL(FastSendConstants.MYFILEFLOWWEBSHOP_URL);
						a.showDocument(url, "_top");
					} catch (MalformedURLException ex) {
						Logger.getLogger(ExpiredAppletPanel.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			});
		}
		return buyNowButton;
	}
	
    /**
     * Walks getParent upward from this panel and returns the first ancestor of the application's
     * applet class, or null when there is none.
     */
    private FastSendApplet findApplet() {
        Container c = this;
        while(c != null) {
            if(c instanceof FastSendApplet) return (FastSendApplet)c;
            c = c.getParent();
        }
        return null;
    }
	
    /**
     * Resolves path relative to the main application class's package via Class.getResource. A
     * missing resource is logged and null is returned to the caller.
     */
    public static ImageIcon createImageIcon(String path) {
        URL imgURL = MainFastSend.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            MainFastSend.getLog().error("Couldn't find image in system: "+ path);
            return null;
        }
    }
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The image is drawn after super has filled the white background and is scaled to the
		// current width and height on every paint.
		g.drawImage(bgImage, 0, 0, getWidth(), getHeight(), this);
	}
}
