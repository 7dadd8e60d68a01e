/*
 * Renders a transfer table's pause/resume cell as a centered 20 by 20 icon with an HTML tooltip,
 * choosing the icon from an integer status and optionally framing it in a border. The same label
 * instance is returned for every cell, so each call resets the icon, size and tooltip before the
 * table paints it. createImageIcon loads the icons from the application's resources.
 */
package com.raldario.fastsend.transfer;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class PauseButtonRenderer extends JLabel implements TableCellRenderer
{
	/**
	 * Default serial version id
	 */
	private static final long serialVersionUID = 1L;

	private Border unselectedBorder = null;
	private Border selectedBorder = null;
	private boolean isBordered = true;
	private int newInt = 0;

	public PauseButtonRenderer(boolean isBordered)
	{
		this.isBordered = isBordered;
	}

	public Component getTableCellRendererComponent(JTable table, Object pauseStatus, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The cell value must be an Integer. A status of 1 shows the pause icon with the pause
		// tooltip, and any other value, such as 0, shows the start icon with the resume tooltip.
		newInt = ((Integer) pauseStatus).intValue();

		if (newInt == 1)
		{
			ImageIcon icon = createImageIcon("images/transfer/buttonPause_20.png");
			setIcon(icon);
			setHorizontalAlignment(SwingConstants.CENTER);
			setPreferredSize(new Dimension(20, 20));
			setSize(new Dimension(20, 20));
			setMaximumSize(new Dimension(20, 20));
			setMinimumSize(new Dimension(20, 20));
			setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("TRANSFER_PAUSE_TOOLTIP") + "</td></tr></table></html>");
		}
		else
		{
			ImageIcon icon = createImageIcon("images/transfer/buttonStart_20.png");
			setIcon(icon);
			setHorizontalAlignment(SwingConstants.CENTER);
			setPreferredSize(new Dimension(20, 20));
			setSize(new Dimension(20, 20));
			setMaximumSize(new Dimension(20, 20));
			setMinimumSize(new Dimension(20, 20));
			setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("TRANSFER_RESUME_TOOLTIP") + "</td></tr></table></html>");
		}

		// Borders are 2 pixels at top and bottom and 5 at left and right. Each is built on first
		// use from the table's selection or normal background and then reused for later cells.
		if (isBordered)
		{
			if (isSelected)
			{
				if (selectedBorder == null)
				{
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

	/**
	 * Returns an ImageIcon, or null if the path was invalid.
	 */
	protected static ImageIcon createImageIcon(String path)
	{
		// Paths resolve relative to the MainFastSend class's package; a missing image is logged
		// and yields null, so the cell then shows no icon.
		java.net.URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null)
		{
			return new ImageIcon(imgURL);
		}
		else
		{
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}
}
