/*
 * Stripes a table by recoloring each prepared renderer component, so every renderer the table uses
 * gets the stripe unchanged.
 */
package com.raldario.fastsend.contact;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table whose unselected rows alternate between the table background and a light stripe.
 */
public class ZebraJTable extends JTable {

	private static final long serialVersionUID = 1L;
	private Color stripeColor = new Color(237, 242, 248);

	public ZebraJTable() {
		super();
	}

	public ZebraJTable(TableModel model) {
		super(model);
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		if (!isCellSelected(row, column)) {
			// Row 0 keeps the table background, row 1 takes the stripe, and so on; selected cells
			// keep the selection color their renderer set.
			c.setBackground(row % 2 == 0 ? getBackground() : stripeColor);
		}
		return c;
	}
}
