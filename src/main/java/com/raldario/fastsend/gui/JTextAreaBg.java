package com.raldario.fastsend.gui;

import com.raldario.fastsend.MainFastSend;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JList;

/**
 * Despite the name, this is a JList with no model items that draws a centred background image.
 * Unlike JFileListBg, its entries are resource paths, used directly.
 */
public class JTextAreaBg extends JList {

	private static final long serialVersionUID = -7150093920143870703L;
	
	//Adds the list of Images that will act as a Background
	private String[] bgImages = 
		{
			"images/bg/drop_files_here.png",
			"images/bg/bgMessage.png",
			"images/bg/transparent.png"
		};
	
	//Static Variables that correspond to the type of Image that will be given to the JTextArea
	public final static int DROP_FILES_HERE = 0;
	/**
	 * These constants index bgImages, so the array order must match. Out-of-range values throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public final static int MESSAGE = 1;
	public final static int TRANSPARENT = 2;
	
	private BufferedImage bufferedBgImage;

	public JTextAreaBg(int BG_TYPE) {
		
		//Set the default Image to the begining
		try {
			bufferedBgImage = ImageIO.read(MainFastSend.class.getResource(bgImages[BG_TYPE]));
		} catch (IOException e) {
			MainFastSend.getLog().error("Error with JTextAreaBg # 1 ", e);
			e.printStackTrace();
		}
	}

	public void setBackgroundImage(int BG_TYPE){
		try {
			bufferedBgImage = ImageIO.read(MainFastSend.class.getResource(bgImages[BG_TYPE]));
		} catch (IOException e) {
			MainFastSend.getLog().error("Error with JTextAreaBg # 2", e);
			e.printStackTrace();
		}
	}
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		// Centred at natural size: a 200x100 component with a 50x40 image draws it at (75, 30).
		g.drawImage(bufferedBgImage, (this.getWidth() - bufferedBgImage.getWidth())/2, (this.getHeight() - bufferedBgImage.getHeight())/2, bufferedBgImage.getWidth(), bufferedBgImage.getHeight(), this);
	}

	public void setLineWrap(boolean lineWrap) {
		//A JList has no line wrapping, so there is nothing to set
	}
}
