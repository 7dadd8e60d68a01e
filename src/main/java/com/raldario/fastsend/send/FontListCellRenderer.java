package com.raldario.fastsend.send;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a FileContainer of the file list as its file name and size, with the list's font and the
 * file's path as tooltip.
 */
public class FontListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof FileContainer) {
			FileContainer fc = (FileContainer) value;
			setText(fc.getFileName() + "  (" + fc.getDisplayTotalSize() + ")");
			setToolTipText(fc.getFilePath());
		}
		return this;
	}
}
