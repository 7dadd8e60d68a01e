/*
 * Draws a 12-pixel grip of six dots, each a dark 2x2 square over a light one offset by a pixel as
 * its highlight.
 */
package com.raldario.fastsend.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The resize grip in the window's bottom-right corner: three diagonal rows of dots.
 */
public class WindowBottomRightCornerIcon implements Icon {

	private static final int SIZE = 12;
	private Color dark = new Color(150, 150, 150);
	private Color light = new Color(255, 255, 255);

	public int getIconWidth() {
		return SIZE;
	}

	public int getIconHeight() {
		return SIZE;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		for (int row = 0; row < 3; row++) {
			// Row 0 starts at column 2 and row 2 at column 0, giving 1, 2 and 3 dots, so the
			// filled corner is the bottom right.
			for (int col = 2 - row; col < 3; col++) {
				int px = x + col * 4;
				int py = y + row * 4;
				g.setColor(light);
				g.fillRect(px + 1, py + 1, 2, 2);
				g.setColor(dark);
				g.fillRect(px, py, 2, 2);
			}
		}
	}
}
