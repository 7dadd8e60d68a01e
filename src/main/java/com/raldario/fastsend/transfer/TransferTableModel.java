/*
 * Holds transfer rows as an array of row arrays, which is replaced by a fresh copy on every add or
 * delete and announced to listeners with the matching table event. Column 0 of each row holds the
 * Transfer itself, which getRowIndex relies on.
 */
package com.raldario.fastsend.transfer;

import com.raldario.fastsend.translatable.FFString;

import javax.swing.table.AbstractTableModel;

public class TransferTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private String[] columnNames = {FFString.getString("TRANSFER_TABLE_STATUS"), FFString.getString("TRANSFER_TABLE_TIME_START"), FFString.getString("TRANSFER_TABLE_SIZE"), FFString.getString("TRANSFER_TABLE_SUBJECT"),FFString.getString("TRANSFER_TABLE_PROGRESS"),FFString.getString("TRANSFER_TABLE_CANCEL"), FFString.getString("TRANSFER_TABLE_PAUSE")};
	private Object[][] data = new Object[0][];
	
	/**
	 * Copies the n existing rows into an array one longer and appends row at index n, so each add
	 * costs time in proportion to the row count.
	 */
	public void addRow(Object[] row){
		int n = data.length;
		
		Object[][] datanew = new Object[n+1][];
		
		for (int i =0;i<n;i++){
			datanew[i] = data[i];
		}
		
		datanew[n] = row;
		
		data = datanew;
		
        this.fireTableRowsInserted(n,n);
	}
	
	/**
	 * Matches with equals, which for arrays means the same array object; the table must be
	 * non-empty and the row present, since the copy has room for only n-1 rows.
	 */
	public void delRow(Object[] row){
		int x = 0;
		
		int n = data.length;
		
		Object[][] datanew = new Object[n-1][];
		
		int counter = 0;
		
		for (int i =0;i<n;i++){
			if (data[i].equals(row))
				x = i;
			else{
				datanew[counter] = data[i];
				counter++;
			}
		}
		
		data = datanew;
		
        this.fireTableRowsDeleted(x,x);
	}
	
	/**
	 * Same removal by position; row must be a valid index for the same reason.
	 */
	public void delRow(int row){
		int x = 0;
		
		int n = data.length;
		
		Object[][] datanew = new Object[n-1][];
		
		int counter = 0;
		
		for (int i =0;i<n;i++){
			if (i==row)
				x = i;
			else{
				datanew[counter] = data[i];
				counter++;
			}
		}
		
		data = datanew;
		
        this.fireTableRowsDeleted(x,x);
	}
	
	
	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.length;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return data[rowIndex][columnIndex];
	}

	public Class<?> getColumnClass(int c) {
		// Takes each column's class from the value in the first row.
		return getValueAt(0, c).getClass();
	}
	
	public int getRowIndex(int transferId){
		int n = data.length;
		
		for (int i = 0;i<n;i++){
			Transfer t = (Transfer) data[i][0];
			if (t.getTransferId()==transferId)
				return i;
		}
		// Returns 0 when no row has that id, the same result as a match in the first row.
		return 0;
	}
	
	public boolean isCellEditable(int row, int col){
		// With seven columns, col is always below 7, so users can edit no cell; code still changes
		// cells through setValueAt.
		if (col<7)
			return false;
		else
			return true;
	}
	
	public void setValueAt(Object value, int row, int col){
		data[row][col] = value;
		fireTableCellUpdated(row, col);
	}
}
