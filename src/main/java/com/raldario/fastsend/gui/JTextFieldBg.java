/*
 * Draws a translated background image at the left edge of a text field, centred vertically, on top
 * of the field's normal painting. The constructor and setBackgroundImage both turn an index into
 * bgImages into a classpath resource relative to MainFastSend and decode it into bufferedBgImage.
 * paintComponent reads that image on every repaint.
 */
package com.raldario.fastsend.gui;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JTextField;

public class JTextFieldBg extends JTextField {

	private static final long serialVersionUID = 1L;
	/**
	 * Each entry is resolved through FFString when an instance is built. Their order must match
	 * the index constants below: index 0 is TRANSPARENT and 6 is EMAIL.
	 */
	private String[] bgImages = { FFString.getString("BG_IMAGE_TRANSPARENT"),
			FFString.getString("BG_IMAGE_TO"), FFString.getString("BG_IMAGE_FULLNAME"),
			FFString.getString("BG_IMAGE_COMPANY_NAME"), FFString.getString("BG_IMAGE_PHONE"), FFString.getString("BG_IMAGE_SUBJECT"),
			FFString.getString("BG_IMAGE_EMAIL") };

	public static final int TRANSPARENT = 0;
	public static final int TO = 1;
	public static final int NAME = 2;
	public static final int COMPANY = 3;
	public static final int PHONE = 4;
	public static final int SUBJECT = 5;
	public static final int EMAIL = 6;

	private BufferedImage bufferedBgImage;

	/**
	 * BG_TYPE must be one of this class's constants, because any other value falls outside
	 * bgImages. On IOException the error is logged and bufferedBgImage stays null.
	 */
	public JTextFieldBg(int BG_TYPE) {
		super();
		try {
			bufferedBgImage = ImageIO.read(MainFastSend.class.getResource(this.bgImages[BG_TYPE]));

		} catch (IOException e) {
			MainFastSend.getLog().error("Error with JTextFieldBg # 1 ",e);
			e.printStackTrace();
		}
	}

	public void setBackgroundImage(int BG_TYPE) {
		try {
			this.bufferedBgImage = ImageIO.read(MainFastSend.class.getResource(this.bgImages[BG_TYPE]));
		}
		catch (IOException e) {
			MainFastSend.getLog().error("Error with JTextFieldBg # 2",e);
			e.printStackTrace();
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The image is drawn 5 pixels from the left and centred vertically. In a 30-pixel-high
		// field, a 16-pixel image starts at y = (30 - 16) / 2 = 7.
		g.drawImage(bufferedBgImage, 5, (getHeight() - this.bufferedBgImage.getHeight()) / 2,
				this.bufferedBgImage.getWidth(), this.bufferedBgImage.getHeight(), this);
	}

}
