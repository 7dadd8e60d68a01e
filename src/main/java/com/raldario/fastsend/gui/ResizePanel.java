/*
 * A panel laid out by SpringLayout that pins a WindowBottomRightLabel to its bottom-right corner.
 * The layout field is public so that code adding other children can constrain them within the same
 * layout.
 */
package com.raldario.fastsend.gui;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class ResizePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JLabel resizeCorner;

	public SpringLayout layout;

	public ResizePanel() {
		this.layout = new SpringLayout();
		setLayout(layout);
		this.resizeCorner = new WindowBottomRightLabel();
		add(resizeCorner);
		// Zero offsets against the panel's own EAST and SOUTH edges keep the label in the corner
		// as the panel changes size.
		layout.putConstraint(SpringLayout.EAST, resizeCorner, 0, SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.SOUTH, resizeCorner, 0, SpringLayout.SOUTH, this);
	}

}
