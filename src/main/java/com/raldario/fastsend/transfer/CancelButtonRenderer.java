/*
 * Renders an Integer table cell as a centred stop icon with a translated tooltip when the value is
 * 1, and as an empty label otherwise. One label instance is reused for every cell, so each call
 * resets the icon and tooltip. When bordered, a matte border is built from the table's colours on
 * first need and cached for each selection state.
 */
package com.raldario.fastsend.transfer;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Component;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class CancelButtonRenderer extends JLabel implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;
	private Border unselectedBorder = null;
	private Border selectedBorder = null;
	private boolean isBordered = true;
	int newInt = 0;

	public CancelButtonRenderer(boolean isBordered)
	{
		this.isBordered = isBordered;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Unboxing requires a non-null Integer; a null or another type throws here.
		newInt = (Integer)value; 

		// Only a value of 1 sets the icon, size and tooltip. Other values clear the icon and tooltip.
		if(newInt == 1)
		{
			// Loaded from the classpath on every render of a 1 cell; a missing image is logged and
			// leaves the label without an icon.
			ImageIcon stopIcon = createImageIcon("images/button/icon_stop_20_20.png");
			setIcon(stopIcon);
			setHorizontalAlignment(SwingConstants.CENTER);
			setPreferredSize(new Dimension(20, 20));
			setSize(new Dimension(20, 20));
			setMaximumSize(new Dimension(20, 20));
			setMinimumSize(new Dimension(20, 20));
			setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString("TRANSFER_CANCEL_TOOLTIP") + "</td></tr></table></html>");
		}
		else
		{
			setIcon(null);
			setToolTipText(null);
		}

		if(isBordered)
		{
			if(isSelected)
			{
				if(selectedBorder == null)
				{
					// Cached after the first selected cell, so a later change to the table's
					// selection colour is not reflected.
					selectedBorder = BorderFactory.createMatteBorder(2,5,2,5,table.getSelectionBackground());
				}
				setBorder(selectedBorder);
			}
			else
			{
				if(unselectedBorder == null)
				{
					unselectedBorder = BorderFactory.createMatteBorder(2,5,2,5,table.getBackground());
				}
				setBorder(unselectedBorder);
			}
		}

		return this;
	}

	protected static ImageIcon createImageIcon(String path)
	{
		URL imgURL = MainFastSend.class.getResource(path);
		if(imgURL != null)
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
