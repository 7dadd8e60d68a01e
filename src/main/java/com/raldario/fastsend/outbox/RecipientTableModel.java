/*
 * Holds the recipient rows behind a Swing table as an array of row arrays, under three localized
 * column headings for address, download count and last download date. Adding or removing a row
 * builds a new array one slot longer or shorter, swaps it in, and then fires the matching table
 * event so that attached views refresh only the affected rows.
 */
package com.raldario.fastsend.outbox;

import com.raldario.fastsend.translatable.FFString;

import javax.swing.table.AbstractTableModel;

public class RecipientTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;


	String[] columnNames = {FFString.getString("OUTBOX_EMAIL_ADDRESS"),
			FFString.getString("OUTBOX_TIMES_DOWNLOADED"), FFString.getString("OUTBOX_DATE_OF_LAST_DOWNLOAD")};

	/**
	 * Starts as an empty array, so getRowCount is 0 until addRow or setData supplies rows; each
	 * row's cells follow the order of columnNames.
	 */
	Object[][] data = new Object[0][];

	public void addRow(Object[] row) {
		final int n = data.length;

		// Copies the existing row references into an array one slot longer and puts the new row
		// last; with 2 rows, for example, the new row lands at index 2 and the event reports rows
		// 2 to 2.
		final Object[][] datanew = new Object[n + 1][];
		for (int i = 0; i < n; i++) {
			datanew[i] = data[i];
		}
		datanew[n] = row;
		data = datanew;

		final int size = data.length - 1;
		fireTableRowsInserted(size, size);
	}

	public void delRow(Object[] row) {
		int x = 0;
		final int n = data.length;
		final Object[][] datanew = new Object[n - 1][];
		int counter = 0;
		for (int i = 0; i < n; i++) {
			if (data[i].equals(row)) {
				x = i;
				continue;
			} else {
				datanew[counter] = data[i];
				counter++;
				continue;
			}
		}
		data = datanew;

		fireTableRowsDeleted(x, x);

	}

	public void delRow(int row) {
		int x = 0;
		final int n = data.length;
		final Object[][] datanew = new Object[n - 1][];
		int counter = 0;
		for (int i = 0; i < n; i++) {
			// The row at the given index is skipped and the rest keep their order; removing index
			// 1 of 3 rows keeps old rows 0 and 2 as new rows 0 and 1.
			if (i == row) {
				x = i;
				continue;
			} else {
				datanew[counter] = data[i];
				counter++;
				continue;
			}
		}
		data = datanew;

		fireTableRowsDeleted(x, x);

	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		return data.length;
	}

	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return data[rowIndex][columnIndex];
	}

	@Override
	public Class<?> getColumnClass(int c) {
		// The column type is the runtime class of the value in row 0, so this needs at least one
		// row with a non-null value in that column.
		return getValueAt(0, c).getClass();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// Note that the data/cell address is constant,
		// no matter where the cell appears onscreen.
		if (col < 3) {
			// All three columns have an index below 3, so every cell of this model is read-only
			// and setValueAt is reached only by direct calls.
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		data[row][col] = value;
		fireTableCellUpdated(row, col);
	}

	public void setData(Object[][] newData) {
		// Replaces the whole row array by reference and fires a full data change, so views re-read
		// the row count and every cell.
		data = newData;
		fireTableDataChanged();
	}


}
