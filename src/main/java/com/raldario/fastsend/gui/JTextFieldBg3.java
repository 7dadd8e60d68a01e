/*
 * A hint-image text field that works like JTextFieldBg2: focus and property-change listeners swap
 * bufferedBgImage between the hint and a transparent image and then repaint. It also adds a static
 * check for a list of email addresses. The check does not depend on any field of the instance.
 */
package com.raldario.fastsend.gui;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JTextField;

import org.apache.commons.validator.routines.EmailValidator;

public class JTextFieldBg3 extends JTextField {

	private static final long serialVersionUID = 1L;
	private String[] bgImages = { "BG_IMAGE_TRANSPARENT","BG_IMAGE_TO" };
			
	public static final int TRANSPARENT = 0;
	public static final int EMAIL = 1;
	
	private BufferedImage bufferedBgImage;
	private int BG_TYPE;

	public JTextFieldBg3(int BG_TYPE) {
		super();
		this.BG_TYPE = BG_TYPE;
		// Focus gain always clears the hint; focus loss restores it only when the trimmed text is
		// empty.
		this.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				setBackgroundImage(TRANSPARENT);
				repaint();
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (getText().trim().equals("")){
					setBackgroundImage(EMAIL);
					repaint();
				}else{
					setBackgroundImage(TRANSPARENT);
					repaint();
				}
			}
			
		});
		
		this.addPropertyChangeListener(new PropertyChangeListener(){

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (getText().equals("")){
					setBackgroundImage(EMAIL);
					repaint();
				}else{
					setBackgroundImage(TRANSPARENT);
					repaint();
				}				
			}
			
		});
		try {
			bufferedBgImage = ImageIO.read(MainFastSend.class.getResource(FFString.getString(this.bgImages[BG_TYPE])));

		} catch (IOException e) {
			MainFastSend.getLog().error("Error with JTextFieldBg2 # 1 ",e);
			e.printStackTrace();
		}
		
	}

	public static boolean isValidEmails(String text) {
		String[] emails;
		// Covers the case where split yields no pieces at all. For example, the text ",;" gives an
		// empty array, the loop never runs, and the result stays false.
		boolean valResult = false;
		
		if (text != null) {
			
			emails = text.split("[,;:]");
		} else {
			return false;
		}

		for (String email: emails) {
			
			if (EmailValidator.getInstance(true).isValid(email.trim())) {
				valResult = true;
				
			} else {
				return false;				
			}
		}
		
		return valResult;
	}

	public int getBG_TYPE() {
		return BG_TYPE;
	}

	public void setBG_TYPE(int bG_TYPE) {
		BG_TYPE = bG_TYPE;
	}

	/**
	 * The index must be TRANSPARENT or EMAIL. The listeners call this on every focus and property
	 * change, re-reading the resource each time.
	 */
	public void setBackgroundImage(int BG_TYPE) {
		try {
			this.bufferedBgImage = ImageIO.read(MainFastSend.class.getResource(FFString.getString(this.bgImages[BG_TYPE])));
		}
		catch (IOException e) {
			MainFastSend.getLog().error("Error with JTextFieldBg2 # 2",e);
			e.printStackTrace();
		}
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(bufferedBgImage, 5, (getHeight() - this.bufferedBgImage.getHeight()) / 2,
				this.bufferedBgImage.getWidth(), this.bufferedBgImage.getHeight(), this);
	}

}
