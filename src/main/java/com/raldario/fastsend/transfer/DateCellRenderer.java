/*
 * Shows a Date cell as its time of day, with a fuller day, month, time and year form in an HTML
 * tooltip. A single label and both formatters are reused for every cell. The selected and
 * unselected matte borders are created on first need from the table's colours and then cached.
 */
package com.raldario.fastsend.transfer;

import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class DateCellRenderer extends JLabel implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;
	private Border unselectedBorder = null;
	private Border selectedBorder = null;
	private boolean isBordered = true;
	Date newDate = null;
	/**
	 * "HH" is the 24-hour clock, so 13:05:09 shows as 13:05:09, distinct from
	 * 01:05:09 in the morning.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
	/**
	 * Pattern for the tooltip: day without a leading zero, abbreviated month name in the default
	 * locale, 24-hour time, then the year.
	 */
	private SimpleDateFormat formatter2 = new SimpleDateFormat("d MMM HH:mm:ss yyyy");

	public DateCellRenderer(boolean isBordered)
	{
		this.isBordered = isBordered;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The value must be a non-null Date: a cast of another type throws here, and format throws
		// on null.
		newDate = (Date)value; 

		// The font is created again on every render, because the shared label is reconfigured for
		// each cell.
		this.setFont(new Font("Verdana",Font.PLAIN,12));
		this.setText(formatter.format(newDate));

		this.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + formatter2.format(newDate) + "</td></tr></table></html>");

		if(isBordered)
		{
			if(isSelected)
			{
				if(selectedBorder == null)
				{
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
}
