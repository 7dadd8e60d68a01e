package com.raldario.fastsend.transfer;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Subject of upload
 * 
 */
public class SubjectCellRenderer extends JLabel implements TableCellRenderer
{

	/**
	 * Default serial version id
	 */
	private static final long serialVersionUID = 1L;
	private Border unselectedBorder = null;
	private Border selectedBorder = null;
	private boolean isBordered = true;
	private String newSubject = null;

	public SubjectCellRenderer(boolean isBordered)
	{
		this.isBordered = isBordered;
	}

	public Component getTableCellRendererComponent(JTable table, Object subject, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The cell value must be a String or null.
		newSubject = (String) subject;
		setFont(FastSendConstants.DEFAULT_FONT);

		if (newSubject == null || newSubject.trim().equals(""))
		{
			// The label shows a fixed English placeholder. The tooltip uses the translated one,
			// with its angle brackets written as entities so the HTML shows them.
			setText("<no subject>");
			setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ "&lt;" + FFString.getString("OUTBOX_NO_SUBJECT") + "&gt;" + "</td></tr></table></html>");
		}
		else
		{
			// The label gets the raw subject. Escaping below applies only to the HTML tooltip.
			setText(newSubject);

			// User may enter html special chars that should be escaped.
			// Do a few of the most common ones here.
			String htmlSafeSubject = newSubject.replaceAll("&", "&amp;");
			// The ampersand is replaced first so the entities added next are not escaped a second
			// time. For example, "<" becomes "&lt;", not "&amp;lt;".
			htmlSafeSubject = htmlSafeSubject.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
			htmlSafeSubject = htmlSafeSubject.replaceAll("\uFFFD", "&euro;");
			htmlSafeSubject = htmlSafeSubject.replaceAll("\"", "&quot;");

			new ParserDelegator();

			setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ htmlSafeSubject + "</td></tr></table></html>");
		}

		// Both borders are built lazily from the table colours at first use and then reused.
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
