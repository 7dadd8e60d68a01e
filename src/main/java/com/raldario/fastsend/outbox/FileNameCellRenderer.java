package com.raldario.fastsend.outbox;

import com.raldario.fastsend.transfer.SubjectCellRenderer;
import com.raldario.serializable.FileObject;

import java.awt.Component;

import javax.swing.JTable;

/**
 * File name of an upload's FileObject, shown as SubjectCellRenderer shows a subject, with the name
 * as an HTML tooltip.
 */
public class FileNameCellRenderer extends SubjectCellRenderer
{
	private static final long serialVersionUID = 1L;

	public FileNameCellRenderer(boolean isBordered)
	{
		super(isBordered);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		return super.getTableCellRendererComponent(table, ((FileObject) value).getFilename(), isSelected, hasFocus, row, column);
	}
}
