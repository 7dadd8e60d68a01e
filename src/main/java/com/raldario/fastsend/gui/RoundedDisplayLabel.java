/*
 * A label with a rounded grey backdrop and an outline. paintComponent fills an opaque grey rounded
 * rectangle, lets JLabel draw the text or icon over it, then strokes the border in borderColor
 * using the corner radius in arc.
 */
package com.raldario.fastsend.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JLabel;

public class RoundedDisplayLabel extends JLabel{
	
	private static final long serialVersionUID = 3658469005485690723L;
	
	private boolean mouseIn = false;
	private int arc = 10;
	private Color borderColor;
	
	public RoundedDisplayLabel(String s){
		super(s);
		borderColor = new Color(12, 0, 12, 150);
	}
	
	/**
	 * Icon labels centre their icon vertically; text labels keep JLabel's default alignment.
	 */
	public RoundedDisplayLabel(Icon icon){
		super(icon);
		borderColor = new Color(12, 0, 12, 150);
		setVerticalAlignment(CENTER);		
	}
	
	public void setArc(int arc){
		this.arc = arc;
	}
	
	public void setBorderColor(Color borderColor){
		this.borderColor = borderColor;
	}
	
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		
		g.setColor(new Color(155, 155, 155, 255));	
		g2.fillRoundRect(2, 2, getWidth() - 3, getHeight() - 3, arc, arc);
		
		super.paintComponent(g);
		
		if (mouseIn){
			g2.setColor(Color.BLACK);
		} else {
			g2.setColor(borderColor);
		}
		
		// Drawn last so the outline sits on top of the text or icon, one pixel outside the fill.
		g2.drawRoundRect(1, 1, getWidth() - 2, getHeight() - 2, arc, arc);
		g2.dispose();
	}

}
