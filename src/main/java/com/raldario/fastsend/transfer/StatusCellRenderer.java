/*
 * Renders a transfer's state in a table cell as a colored arrow icon with an HTML tooltip listing
 * its recipients, plus the password for secure transfers. The cell value must be a Transfer; its
 * stop, pause and password state select a status code, which then picks the icon and the localized
 * tooltip heading. Recipient and password text pass through escapeHtml before they enter the
 * tooltip, and one label instance is reused for all cells.
 */
package com.raldario.fastsend.transfer;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Transfer status
 * 
 */
public class StatusCellRenderer extends JLabel implements TableCellRenderer
{

	/**
	 * Default serial version id
	 */
	private static final long serialVersionUID = 1L;
	private Border unselectedBorder = null;
	private Border selectedBorder = null;
	private boolean isBordered = true;
	private String tooltipText = "";
	private Transfer t = null;

	public StatusCellRenderer(boolean isBordered)
	{
		this.isBordered = isBordered;
	}

	/**
	 * Create icon with tooltip depending on transfer state & password
	 * 
	 */

	public Component getTableCellRendererComponent(JTable table, Object transfer, boolean isSelected, boolean hasFocus, int row, int column)
	{
		t = (Transfer) transfer;

		// 1 = Transfer, 2 = Secure transfer
		// 3 = Paused, 4 = Stopped (shown as error)
		int newStatus = 0;

		// Stop takes precedence over pause, and both take precedence over the password check, so a
		// transfer that is both stopped and paused shows the red error arrow. Otherwise a password
		// of two or more characters marks the transfer as secure.
		if (t.isStop())
		{
			newStatus = 4;
		}
		else if (t.isPause())
		{
			newStatus = 3;
		}
		else
		{
			newStatus = t.getPassword() != null && t.getPassword().length() > 1 ? 2 : 1;
		}

		Vector<String> recipients = t.getRecipients();
		String recipientString = "";
		// Each recipient is escaped and placed on its own line; an empty recipient list leaves
		// only the heading.
		for (String r : recipients)
			recipientString += "<br>" + escapeHtml(r);
		String password = t.getPassword();
		// The password line is added only for nonblank passwords and appears only in the secure
		// tooltip. A password of two spaces still counts as secure above but adds no line here.
		if ((password != null) && (password.trim().length() > 0))
			password = "<br>Password: <b>" + escapeHtml(password) + "</b>";
		else
			password = "";
		if (newStatus == 1)
		{
			ImageIcon icon = createImageIcon("images/transfer/arrowGreen_20.png");
			tooltipText = "<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("TRANSFER_TRANSFER_TO") + recipientString + "</td></tr></table></html>";
			setIcon(icon);
		}
		else if (newStatus == 2)
		{
			ImageIcon icon = createImageIcon("images/transfer/arrowGreenLock_20.png");
			tooltipText = "<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("TRANSFER_SECURE_TRANSFER_TO") + recipientString + password + "</td></tr></table></html>";
			setIcon(icon);
		}
		else if (newStatus == 3)
		{
			ImageIcon icon = createImageIcon("images/transfer/arrowYellow_20.png");
			tooltipText = "<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("TRANSFER_PAUSED_TO") + recipientString + "</td></tr></table></html>";
			setIcon(icon);
		}
		else if (newStatus == 4)
		{
			ImageIcon icon = createImageIcon("images/transfer/arrowRed_20.png");
			tooltipText = "<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("TRANSFER_ERROR_TO") + recipientString + "</td></tr></table></html>";
			setIcon(icon);
		}
		else
		{
			ImageIcon icon = createImageIcon("images/transfer/arrowGrey_20.png");
			tooltipText = "<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("TRANSFER_STOPPED_TO") + recipientString + "</td></tr></table></html>";
			setIcon(icon);
		}
		setHorizontalAlignment(SwingConstants.CENTER);
		// Matte borders, 2 pixels at top and bottom and 5 at the sides, are created on first use
		// from the table's colors and then reused.
		if (isBordered == true)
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
		// The tooltip is built into the field first and applied here once, after whichever branch
		// ran.
		setToolTipText(tooltipText);
		return this;
	}

	/**
	 * Replaces HTML markup characters so the text is shown literally in the tooltip.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
			return "";
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped again: "<" becomes "&lt;", not "&amp;lt;". Null becomes an empty string.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Returns an ImageIcon, or null if the path was invalid.
	 */
	protected static ImageIcon createImageIcon(String path)
	{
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
