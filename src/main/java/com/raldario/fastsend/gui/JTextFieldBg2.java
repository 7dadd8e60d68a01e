/*
 * A text field that shows a hint image while its text is empty and a transparent image otherwise.
 * The focus listener, the property-change listener and the constructor all go through the same
 * lookup: the key from bgImages is resolved by FFString to a resource, read, and stored in
 * bufferedBgImage. Each listener then calls repaint, so paintComponent draws the new image 5
 * pixels from the left, centred vertically. BG_TYPE only chooses the first image, and after that
 * it is just stored.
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

public class JTextFieldBg2 extends JTextField {

	private static final long serialVersionUID = 1L;
	/**
	 * These are keys, not resolved paths, and FFString turns them into resource paths on every
	 * load. Index 0 matches TRANSPARENT and index 1 matches EMAIL.
	 */
	private String[] bgImages = { "BG_IMAGE_TRANSPARENT","BG_IMAGE_TO" };
			
	public static final int TRANSPARENT = 0;
	public static final int EMAIL = 1;
	
	private BufferedImage bufferedBgImage;
	private int BG_TYPE;

	public JTextFieldBg2(int BG_TYPE) {
		super();
		this.BG_TYPE = BG_TYPE;
		// Gaining focus always hides the hint. Losing focus shows the hint only if the text is
		// empty after trimming, so a field holding only spaces gets the hint back.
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
		
		// Runs on any bound property change of the field and compares the untrimmed text. A field
		// holding only spaces therefore gets the transparent image here, unlike on focus loss.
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

	public int getBG_TYPE() {
		return BG_TYPE;
	}

	/**
	 * Only stores the value; the image currently shown is not reloaded.
	 */
	public void setBG_TYPE(int bG_TYPE) {
		BG_TYPE = bG_TYPE;
	}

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
