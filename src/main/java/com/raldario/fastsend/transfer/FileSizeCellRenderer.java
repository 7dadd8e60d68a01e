package com.raldario.fastsend.transfer;

import com.raldario.fastsend.FastSendConstants;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Long byte count scaled to the largest unit that keeps it at 1 or more, for example 1536
 * as "1.5 KB".
 */
public class FileSizeCellRenderer extends JLabel implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;
	private Border unselectedBorder = null;
	private Border selectedBorder = null;
	private boolean isBordered = true;
	long newSize = 0L;

	public FileSizeCellRenderer(boolean isBordered)
	{
		this.isBordered = isBordered;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The value must be a non-null Long; anything else throws on the cast or the unboxing.
		newSize = (Long)value; 


		this.setFont(FastSendConstants.DEFAULT_FONT);
		String toolTipText = FileSizeCellRenderer.StorageUnit.of(newSize).format(newSize);
		this.setText(toolTipText);
		this.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + toolTipText + "</td></tr></table></html>");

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

	/**
	 * Binary units, each 1024 times the previous one. EXABYTE is 2^60 bytes, which still fits in a
	 * long.
	 */
	public enum StorageUnit
	{
		BYTE("B", 1),
		/** Kilobyte: 1 KB = 1,024 B. */
		KILOBYTE("KB", BYTE, 1024),
		/** Megabyte: 1 MB = 1,024 KB. */
		MEGABYTE("MB", KILOBYTE, 1024),
		/** Gigabyte: 1 GB = 1,024 MB. */
		GIGABYTE("GB", MEGABYTE, 1024),
		/** Terabyte: 1 TB = 1,024 GB. */
		TERABYTE("TB", GIGABYTE, 1024),
		/** Petabyte: 1 PB = 1,024 TB. */
		PETABYTE("PB", TERABYTE, 1024),
		/** Exabyte: 1 EB = 1,024 PB. */
		EXABYTE("EB", PETABYTE, 1024);

		/** Base unit. */
		public static final StorageUnit BASE = BYTE;

		/** The shortcut for the unit, i.e., "B", "KB", "MB", etc. */
		private final String symbol;
		/** The number of bytes in one of this unit.
		 * Will be 1 for byte, 1,024 for the kilobyte, 1,048,576 for the megabyte, and so on. */
		private final long divider;

		/** The NumberFormat instance responsible for human readable output. */
		private static NumberFormat nf;
		static {
			nf = NumberFormat.getInstance();
			// With grouping off, 1023 bytes shows as "1023 B", not "1,023 B". It uses the default
			// locale, so the decimal separator may be a comma. One static instance is shared by
			// every unit and every call.
			nf.setGroupingUsed(false);
			nf.setMinimumFractionDigits(0);
			// At most one fraction digit, and none for whole values: 2048 shows as "2 KB", and
			// 1,100,000 bytes (1.049 MB) as "1 MB".
			nf.setMaximumFractionDigits(1);
		}

		/**
		 * Constructor.
		 *
		 * @param name the unit's symbol
		 * @param factor the number of bytes in one of this unit
		 */
		private StorageUnit(final String name, final long factor) {
			this.symbol = name;
			this.divider = factor;
		}

		/**
		 * Constructor.
		 *
		 * @param name the unit's symbol
		 * @param base the unit this one is based on.
		 * @param factor the conversion factor to the next smaller storage unit
		 */
		private StorageUnit(final String name, final StorageUnit base,
				final long factor) {
			this(name, base.divider * factor);
		}

		/**
		 * Gets the smallest fitting storage unit for the given byte number.
		 * If size is negative, the number is inverted.
		 * If the quantity is smaller than 1,024, this method returns the "byte" storage unit.
		 *
		 * @param size the number of bytes
		 * @return the storage unit to use
		 */
		public static StorageUnit of(final long size)
		{
			// Positive sizes are folded to negative rather than negatives to positive.
			// Long.MIN_VALUE has no positive counterpart, and this keeps it from overflowing.
			long s = size > 0 ? -size : size;

			// The comparisons are against negated dividers. For example, 2048 becomes -2048, which
			// is not > -1024 but is > -1048576, so it maps to KILOBYTE. Exactly 1024 maps to
			// KILOBYTE and 1023 to BYTE.
			return s > -KILOBYTE.divider ? BYTE
					: s > -MEGABYTE.divider ? KILOBYTE
							: s > -GIGABYTE.divider ? MEGABYTE
									: s > -TERABYTE.divider ? GIGABYTE
											: s > -PETABYTE.divider ? TERABYTE
													: s > -EXABYTE.divider ? PETABYTE
															: EXABYTE;
		}

		/**
		 * Formats a byte count in this unit with at most one fraction digit,
		 * followed by the unit's symbol.
		 *
		 * @param size The size in bytes.
		 * @return The formatted size
		 */
		public String format(final long size) {
			// The sign is kept, so -1536 formats as "-1.5 KB".
			return nf.format(size / (double) divider) + " " + symbol;
		}
	}
}
