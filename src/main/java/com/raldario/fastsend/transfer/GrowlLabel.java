package com.raldario.fastsend.transfer;

import com.raldario.fastsend.MainFastSend;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JLabel;

/**
 * Label that paints a background image stretched to its size.
 */
public class GrowlLabel extends JLabel
{
	private static final long serialVersionUID = 1L;
	
	private BufferedImage backgroungImage = null;
	
	public GrowlLabel()
	{
		super();
		try
		{
			// If this read throws an IOException, it is logged and the label is still built with
			// no image.
			backgroungImage = ImageIO.read(MainFastSend.class.getResource("images/bg/growlNotification.png"));
		}
		catch(IOException e)
		{
			MainFastSend.getLog().error("Error with Growl Label bg",e);
		}
	}
	
	public GrowlLabel(String text)
	{
		super();
		super.setText(text);
		try
		{
			backgroungImage = ImageIO.read(MainFastSend.class.getResource("images/bg/growlNotification.png"));
		}
		catch(IOException e)
		{
			MainFastSend.getLog().error("Error with Growl Label bg",e);
		}
	}
	
	@Override
	public void paintComponent(Graphics g)
	{
		// Drawn before the label's own painting, so the text stays on top of the image. It is
		// rescaled to the current size on every paint.
		g.drawImage (backgroungImage, 0, 0, this.getWidth(), this.getHeight(), this);
		super.paintComponent(g);
	}

}
