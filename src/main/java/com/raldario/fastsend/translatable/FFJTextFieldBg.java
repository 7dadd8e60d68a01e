package com.raldario.fastsend.translatable;

import com.raldario.fastsend.MainFastSend;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JTextField;

/**
 * The Class FFJTextFieldBg.
 */
public class FFJTextFieldBg extends JTextField {
	
	/** Uid. */
	private static final long serialVersionUID = 1L;
	
	// Background images resource bundles value
	private String[] bgImages = {"BG_IMAGE_TRANSPARENT", "BG_IMAGE_TO", "BG_IMAGE_FULLNAME", "BG_IMAGE_COMPANY_NAME", "BG_IMAGE_PHONE", "BG_IMAGE_SUBJECT"};
	
	// Background image identficator values
	public final static int TRANSPARENT = 0;
	/**
	 * These constants index bgImages, so they must stay in the same order as that array.
	 */
	public final static int EMAIL = 1;
	public final static int NAME = 2;
	public final static int COMPANY = 3;
	public final static int PHONE = 4;
	public final static int SUBJECT = 5;
	
	// Background image
	private BufferedImage bufferedBgImage;
	
	// Background image type identifier
	private int BG_TYPE = 0;

	/**
	 * Instantiates a new FFJTextFieldBg.
	 *
	 * @param bg_type the identifier value of the selected background image
	 */
	public FFJTextFieldBg(int bg_type) {
		// bg_type must be 0 to 5, or the bgImages lookup throws ArrayIndexOutOfBoundsException.
		// Only an IOException is caught and logged.
		BG_TYPE = bg_type;
		try {
			bufferedBgImage = ImageIO.read(MainFastSend.class.getResource(FFString.getString(bgImages[bg_type])));
		} catch (IOException e) {
			MainFastSend.getLog().error("Error with FFJTextFieldBg # 1 ", e);
			e.printStackTrace();
		}
	}

	/**
	 * Returns the background image identifier value
	 *
	 */
	public int getBG_TYPE() {
		return BG_TYPE;
	}

	/**
	 * Sets the type of the background image
	 *
	 * @param bG_TYPE the background image identifying value
	 */
	public void setBG_TYPE(int bG_TYPE) {
		// Only the stored number changes; the image is not reloaded. Call setBackgroundImage for
		// that.
		BG_TYPE = bG_TYPE;
	}

	/**
	 * Loads the background image of the given type
	 *
	 * @param bg_type the background image identifying value
	 */
	public void setBackgroundImage(int bg_type) {
		try {
			// Loads the image without updating BG_TYPE, so the two can differ.
			bufferedBgImage = ImageIO.read(MainFastSend.class.getResource(FFString.getString(bgImages[bg_type])));
		} catch (IOException e) {
			MainFastSend.getLog().error("Error with FFJTextFieldBg # 2", e);
			e.printStackTrace();
		}
	}
	
	// Add background image to current text field
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Drawn after the field itself, 5px from the left and centred vertically. For example, a
		// 30px field with a 16px image gives y = 7.
		g.drawImage(bufferedBgImage, 5, (this.getHeight() - bufferedBgImage.getHeight())/2, bufferedBgImage.getWidth(), bufferedBgImage.getHeight(), this);
	}
}
