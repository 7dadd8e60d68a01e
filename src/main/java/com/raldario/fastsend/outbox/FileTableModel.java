/*
 * Keeps the table rows as an array of row arrays under two column headers, file name and size.
 * Every add or delete replaces the whole array and then fires the matching table event so attached
 * JTables refresh.
 */
package com.raldario.fastsend.outbox;

import com.raldario.fastsend.translatable.FFString;

import javax.swing.table.AbstractTableModel;

public class FileTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	String[] columnNames = { FFString.getString("OUTBOX_TABLE_FILE_NAME"), FFString.getString("OUTBOX_TABLE_FILE_SIZE") };
	Object[][] data = {};
	
	 
	/**
	 * Copies into an array one longer and appends. For example, with 2 rows the new row lands at
	 * index 2 and rows 2 to 2 are reported inserted. The row array is kept by reference, so
	 * setValueAt writes into the caller's array.
	 */
	public void addRow(Object[] row) {
		int n = data.length;
        Object[][] datanew = new Object[n + 1][];
        for (int i = 0; i < n; i++) {
           datanew[i] = data[i];
        }
        datanew[n] = row;
        data = datanew;
        fireTableRowsInserted(n, n);
	}
	
	public void delRow(Object[] row) {
		int x = 0;
		int n = data.length;
		
        Object[][] datanew = new Object[n - 1][];
        int counter = 0;
        for (int i = 0; i < n; i++) {
           // Arrays use identity equals, so only the very same row instance matches, not a row
           // with equal contents.
           if (data[i].equals(row)) {
        	   x = i;
           } else {
        	   datanew[counter] = data[i];
        	   counter++;
           }
          
        }
        data = datanew;
        fireTableRowsDeleted(x, x);
	}
	
	/**
	 * With 3 rows and row 1, rows 0 and 2 are kept and the deletion of row 1 is fired.
	 */
	public void delRow(int row) {
		int x = 0;
		int n = data.length;
		
        Object[][] datanew = new Object[n - 1][];
        int counter = 0;
        for (int i = 0; i < n; i++) {
           if (i == row) {
        	   x = i;
           } else {
        	   datanew[counter] = data[i];
        	   counter++;
           }
          
        }
        data = datanew;
        fireTableRowsDeleted(x, x);
	}
	
	
	
	
	public int getColumnCount() { return columnNames.length; }
	
	public int getRowCount() { return data.length; }
	
	public String getColumnName(int col) { return columnNames[col]; }
	
	public Object getValueAt(int rowIndex, int columnIndex) { return data[rowIndex][columnIndex]; }
	
	/**
	 * Takes the class from the value in row 0, so it needs at least one row.
	 */
	public Class<?> getColumnClass(int c) { return getValueAt(0, c).getClass(); }
	
	/**
	 * With only the two columns defined here, every cell reports non-editable.
	 */
	public boolean isCellEditable(int row, int col) {
		if (col < 3) {
			return false;
		} else {
			return true;
		}
	}
	
	public void setValueAt(Object value, int row, int col) {
		data[row][col] = value;
		fireTableCellUpdated(row, col);
	}
}
