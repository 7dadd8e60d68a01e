/*
 * List of FileContainer items that paints a centered background image over its cells and shows the
 * hovered entry's name as an HTML tooltip. The image is chosen by an index into bgImages, whose
 * keys FFString turns into resource paths, both in the constructor and in setBackgroundImage.
 */
package com.raldario.fastsend.gui;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.send.FileContainer;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.text.html.parser.ParserDelegator;

public class JFileListBg extends JList {

	private static final long serialVersionUID = -7150093920143870703L;
	
	//Adds the list of Images that will act as a Background
	private String[] bgImages = 
		{
			"BG_IMAGE_DRAG_AND_DROP",
			"BG_IMAGE_MESSAGE",
			"BG_IMAGE_TRANSPARENT"
		};
	
	//Static Variables that correspond to the type of Image that will be given to the list
	public final static int DROP_FILES_HERE = 0;
	public final static int MESSAGE = 1;
	public final static int TRANSPARENT = 2;
	
	private BufferedImage bufferedBgImage;
	//The BG Image that is being used for the JFilelist
	private int BG_TYPE;


	public JFileListBg(DefaultListModel listModel, int BG_TYPE) {

	    super(listModel);
	    
	    setSelectionForeground(Color.WHITE);
	    
	    this.BG_TYPE = BG_TYPE;
	    
	    //Fileflow: Change the tooltip to filename and type of file
	    addMouseMotionListener(new MouseMotionAdapter() {
	                public void mouseMoved(MouseEvent e) {
	                    // Every model element must be a FileContainer or the cast fails; index is
	                    // -1 when the list has no elements.
	                    JFileListBg theList = (JFileListBg) e.getSource();
	                    int index = theList.locationToIndex(e.getPoint());
	                    if ( index > -1 ) {
	                    	Object item = getModel().getElementAt(index);
	                        FileContainer fc = (FileContainer)item;
	                    	
	                    	String fileName = "File name: ";
	                        //If it is a folder change the label
	                        if(fc.getFileType() == 1){
	                        	fileName = "Folder name: ";
	                        }
	                        
	                    	ParserDelegator delegator = new ParserDelegator();
	                    	// The name is shown in bold inside a single white table cell, after
	                    	// the file or folder label.
	                    	theList.setToolTipText("<html><table cellpadding=\"5\"><tr><td style=\"background-color:#ffffff;\">" + fileName + " <b>"+ fc.getFileName() +"</b></td></tr></table></html>");
	                    }
	                }
	            });

		//Set the default Image to the begining
		try {
			bufferedBgImage = ImageIO.read(MainFastSend.class.getResource(FFString.getString(bgImages[BG_TYPE])));
		} catch (IOException e) {
			MainFastSend.getLog().error("Error with JFileListBg # 1 ", e);
			e.printStackTrace();
		}
	}

	public int getBG_TYPE() {
		return BG_TYPE;
	}

	/**
	 * Stores the type only; loading and painting a new image is done by setBackgroundImage.
	 */
	public void setBG_TYPE(int bg_type) {
		this.BG_TYPE = bg_type;
	}	

	/**
	 * Ignores the event and returns the text last set by the mouseMoved listener, so the tooltip
	 * follows the hovered row.
	 */
	public String getToolTipText( MouseEvent e ) {
		return super.getToolTipText();		
	}
	
	public void setBackgroundImage(int BG_TYPE){
		try {
			bufferedBgImage = ImageIO.read(MainFastSend.class.getResource(FFString.getString(bgImages[BG_TYPE])));
		} catch (IOException e) {
			MainFastSend.getLog().error("Error with JFileListBg # 2", e);
			e.printStackTrace();
		}
	}
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		// Drawn after the list so it sits on top of the cells, centered: a 300x200 list with a
		// 100x50 image draws it at 100,75, while a larger image gets negative offsets and is
		// clipped on both sides.
		g.drawImage(bufferedBgImage, (this.getWidth() - bufferedBgImage.getWidth())/2, (this.getHeight() - bufferedBgImage.getHeight())/2, bufferedBgImage.getWidth(), bufferedBgImage.getHeight(), this);
	}
}
