/*
 * A button drawn as a rounded box with an outline, with the look-and-feel border and content area
 * turned off. paintComponent fills the shape, lets the superclass draw the text or icon over it,
 * then strokes the outline in borderColor. Unlike RoundedButton, its fill colours are fixed and it
 * sets no antialiasing or stroke.
 */
package com.raldario.fastsend.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JButton;

public class RoundedDisplayButton extends JButton{
	
	private static final long serialVersionUID = 3658469005485690723L;
	
	private boolean mouseIn = false;
	private int arc = 10;
	private Color borderColor;
	
	public RoundedDisplayButton(String s){
		super(s);
		borderColor = new Color(12, 0, 12, 150);
		setBorderPainted(false);
        setContentAreaFilled(false);
	}
	
	public RoundedDisplayButton(Icon icon){
		super(icon);
		borderColor = new Color(12, 0, 12, 150);
		setVerticalAlignment(CENTER);
		setBorderPainted(false);
        setContentAreaFilled(false);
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
		
		// A pressed button gets an opaque light fill; otherwise the fill is a fixed opaque grey
		// that no setter can change.
		if (getModel().isPressed()){
			g.setColor(new Color(204, 223, 230, 255));
			g2.fillRoundRect(2, 2, getWidth()-3, getHeight()-3, arc, arc);
		} else {
			g.setColor(new Color(155, 155, 155, 255));
			g2.fillRoundRect(2, 2, getWidth()-3, getHeight()-3, arc, arc);
		}
		
		super.paintComponent(g);
		
		if (mouseIn){
			g2.setColor(Color.BLACK);
		} else {
			g2.setColor(borderColor);
		}
		
		// The outline is offset to (1,1) and is one pixel larger than the fill, so it frames the
		// fill's edge.
		g2.drawRoundRect(1, 1, getWidth() - 2, getHeight() - 2, arc, arc);
		g2.dispose();
	}

}
