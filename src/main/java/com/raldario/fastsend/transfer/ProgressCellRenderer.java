/*
 * Shows an integer percentage as a progress bar with painted text and a tooltip. One bar is reused
 * for every cell and can be framed in a border taken from the table's selection or normal
 * background.
 */
package com.raldario.fastsend.transfer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer to display the uploading/downloading file transferProgress
 * 
 * 
 */
public class ProgressCellRenderer extends JProgressBar implements TableCellRenderer
{
	/**
	 * Default serial version id
	 */
	private static final long serialVersionUID = 1L;

	private Border unselectedBorder = null;
	private Border selectedBorder = null;
	private boolean isBordered = true;
	private int progress = 0;

	public ProgressCellRenderer(boolean isBordered)
	{
		this.isBordered = isBordered;
	}

	public Component getTableCellRendererComponent(JTable table, Object progressPercent, boolean isSelected, boolean hasFocus, int row, int column)
	{
		progress = ((Integer) progressPercent).intValue();
		setStringPainted(true);
		// With the default 0 to 100 model the bar clamps out-of-range values, so 150 fills the bar
		// while the tooltip still reads 150 %.
		setValue(progress);
		setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + progress
				+ " %" + "</td></tr></table></html>");
		if (isBordered)
		{
			if (isSelected)
			{
				if (selectedBorder == null)
				{
					// Built once on the first selected render and reused afterwards.
					selectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getSelectionBackground());
				}
				setBorder(selectedBorder);
			}
			else
			{
				if (unselectedBorder == null)
				{
					unselectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getBackground());
				}
				setBorder(unselectedBorder);
			}
		}

		return this;
	}
}
