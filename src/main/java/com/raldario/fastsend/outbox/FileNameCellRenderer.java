package com.raldario.fastsend.outbox;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.serializable.FileObject;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * File name of an upload's FileObject, with the name as an HTML tooltip.
 */
public class FileNameCellRenderer extends JLabel implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;
	private Border unselectedBorder = null;
	private Border selectedBorder = null;
	private boolean isBordered = true;

	public FileNameCellRenderer(boolean isBordered)
	{
		this.isBordered = isBordered;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		String fileName = ((FileObject) value).getFilename();
		setFont(FastSendConstants.DEFAULT_FONT);
		setText(fileName);

		String htmlSafeName = fileName == null ? "" : fileName.replaceAll("&", "&amp;").replaceAll("<", "&lt;")
				.replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
		setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
				+ htmlSafeName + "</td></tr></table></html>");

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
}
