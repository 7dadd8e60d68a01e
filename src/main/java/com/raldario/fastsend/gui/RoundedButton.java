/*
 * A button that paints its own rounded fill and outline, since the constructors turn off the
 * look-and-feel border and content area. paintComponent first fills the shape, then lets the
 * superclass draw the text and icon on top, then strokes the outline. The values of arc,
 * borderColor and backgroundColor set through the setters are used on the next repaint.
 */
package com.raldario.fastsend.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class RoundedButton extends JButton {

	private static final long serialVersionUID = 3658469005485690723L;

	private boolean mouseIn = false;
	/**
	 * Corner arc width and height in pixels, used by both the fill and the outline.
	 */
	private int arc = 10;
	private Color borderColor;
	private Color backgroundColor;

	public RoundedButton(String s) {
		super(s);
		borderColor = new Color(12, 0, 12, 150);
		backgroundColor = new Color(220, 215, 215, 200);
		setBorderPainted(false);
		setContentAreaFilled(false);
	}

	public RoundedButton(Icon icon) {
		super(icon);
		borderColor = new Color(12, 0, 12, 150);
		backgroundColor = new Color(220, 215, 215, 200);
		setVerticalAlignment(SwingConstants.CENTER);
		setBorderPainted(false);
		setContentAreaFilled(false);
	}

	public RoundedButton(String s, Icon icon) {
		super(s, icon);
		borderColor = new Color(12, 0, 12, 150);
		backgroundColor = new Color(220, 215, 215, 200);
		setVerticalAlignment(SwingConstants.CENTER);
		setBorderPainted(false);
		setContentAreaFilled(false);
	}

	public void setArc(int arc) {
		this.arc = arc;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		// While pressed, a fixed translucent colour replaces backgroundColor.
		if (getModel().isPressed()) {
			
			g.setColor(new Color(204, 223, 230, 220));
			// The fill starts at (2,2) and the outline at (1,1), one pixel larger, so the stroke
			// frames the fill's edge. On an 80x30 button the fill covers 77x27 and the outline
			// 78x28.
			g2.fillRoundRect(2, 2, getWidth() - 3, getHeight() - 3, arc, arc);

		} else {
			g.setColor(backgroundColor);
			g2.fillRoundRect(2, 2, getWidth() - 3, getHeight() - 3, arc, arc);
		}

		super.paintComponent(g);

		if (mouseIn) {
			g2.setColor(Color.BLACK);
		} else {
			g2.setColor(borderColor);
		}
		// Antialiasing and the 1.2-pixel stroke are set after the superclass has painted, so they
		// apply only to the outline.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setStroke(new BasicStroke(1.2f));

		g2.drawRoundRect(1, 1, getWidth() - 2, getHeight() - 2, arc, arc);
		g2.dispose();
	}

}
