/*
 * Holds the contact rows for the contact table, one Object array per row, with the JavaABPerson in
 * column 0 and a Boolean check flag in column 4. The add, delete and update methods each build a
 * new outer array and then fire the matching table event, so a JTable on this model redraws the
 * changed rows. Person lookups compare column 0 by reference. "Selected" throughout means checked
 * in column 4, not selected in the JTable.
 */
package com.raldario.fastsend.contact;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.translatable.FFString;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class ContactTableModel extends AbstractTableModel {
	
	private static final long serialVersionUID = 1L;

	String[] columnNames = {
			FFString.getString("AB_TABLE_HEADER_EMAIL"),
			FFString.getString("AB_TABLE_HEADER_FULL_NAME"),
			FFString.getString("AB_TABLE_HEADER_COMPANY_NAME"),
			FFString.getString("AB_TABLE_HEADER_PHONE"),
			"#"
	};
	
	/**
	 * Starts empty; addRow, setData and getObjectAtRow store or return row arrays without copying
	 * them.
	 */
	Object[][] data = new Object[][] {};
			
	public ContactTableModel() {
	}

	public ContactTableModel(Object[][] dat) {
		data = dat;
	}

	public void addRow(Object[] row) {
	    // Example: with 3 rows the new array has 4 slots, the row lands at index 3 and the event
	    // covers 3 to 3.
	    int n = data.length;
	    Object[][] datanew = new Object[n + 1][];
	    for (int i = 0; i < n; ++i) {
	        datanew[i] = data[i];
	    }
	    datanew[n] = row;
	    data = datanew;
	    this.fireTableRowsInserted(n, n);
	}

	/**
	 * Matches rows with array equals, which for arrays is reference identity, so row must be the
	 * very array held in data.
	 */
	public void delRow(Object[] row) {
	    int x = 0;
	    int n = data.length;
	    Object[][] datanew = new Object[n - 1][];
	    int counter = 0;
	    for (int i = 0; i < n; ++i) {
	        if (data[i].equals(row)){
	        	x = i;
	        } else {
	        	datanew[counter] = data[i];
	        	counter++;
	        }
	    }
	    data = datanew;
	    this.fireTableRowsDeleted(x, x);
	}

	/**
	 * Copies every row except index row; for example deleting 2 of 5 leaves the old rows 0, 1, 3
	 * and 4 at indices 0 to 3.
	 */
	public void delRow(int row) {
		int x =0;
	    int n = data.length;
	    Object[][] datanew = new Object[n - 1][];
	    int counter = 0;
	    for (int i = 0; i < n; ++i) {
	        if (i == row){
	        	x = i;
	        } else {
	        	datanew[counter] = data[i];
	        	counter++;
	        }
	    }
	    data = datanew;
	    this.fireTableRowsDeleted(x, x);
	}

	 public void delAll() {
		    int n = data.length;
		    data = new Object[][] {};
		    // Fires only when rows existed, covering 0 to n-1; an empty model fires nothing.
		    if (n > 0) {
		    	this.fireTableRowsDeleted(0, n - 1);
		    }
	} 

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.length;
	}

	public int getSelectedRowCount() {
		int counter = 0;
		for (int i = 0; i < data.length; i++) {
			// Counts check flags, not JTable selection; the cast unboxes, so a null flag throws
			// NullPointerException.
			if ((Boolean)data[i][4]) {
				counter++;
			}
		}
		return counter;
	}
	
	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return data[rowIndex][columnIndex];
	}

	public Class<?> getColumnClass(int c) {
		// The column type is taken from row 0 when there is one, so a Boolean in column 4 gets
		// JTable's check-box renderer and editor.
		if (data.length == 0) {
			// Example: with no rows, column 4 reports Boolean and columns 0 to 3 report Object.
			return c == 4 ? Boolean.class : Object.class;
		}
		return getValueAt(0, c).getClass();
	}

	/**
	 * Only column 4, the check box, can be edited.
	 */
	public boolean isCellEditable(int row, int col) {
		if (col<4) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * JTable writes check-box toggles through here, and the cell event lets listeners see the
	 * change.
	 */
	public void setValueAt(Object value, int row, int col) {
		data[row][col] = value;
		fireTableCellUpdated(row, col);
	}

	/**
	 * Swaps in the array without firing any event, so the caller must notify the table.
	 */
	public void setData(Object[][] dat) {
		data = dat;
	}
	
	public ArrayList<JavaABPerson> getPersonArrayList() {

		ArrayList<JavaABPerson> personArrayList = new ArrayList<JavaABPerson>();
		
		for (int i=0; i<data.length;i++) {
			JavaABPerson person = ((JavaABPerson)data[i][0]);
			personArrayList.add(person);
		}
		
		return personArrayList;
	}

	/**
	 * Builds a copy of the same length with the row at selectedRowIndex replaced, then fires an
	 * update for that index.
	 */
	public void updateRow(Object[] object, int selectedRowIndex) {
	    int n = data.length;
	    Object[][] datanew = new Object[n][];
	    int counter = 0;
	    for (int i = 0; i < n; ++i) {
	        if (i == selectedRowIndex){
	        	datanew[counter] = object;
	        	counter++;
	        } else {
	        	datanew[counter] = data[i];
	        	counter++;
	        }
	    }
	    data = datanew;
	    this.fireTableRowsUpdated(selectedRowIndex, selectedRowIndex);
	}
	
	/**
	 * Replaces the row showing the given person, compared by identity. Nothing changes when no
	 * row shows it.
	 */
	public void updatePersonRow(Object person, Object[] object) {
		int row = getRowIndex(person);
		if (row >= 0) {
			updateRow(object, row);
		}
	}

	/**
	 * Deletes the row showing the given person, compared by identity, if a row shows it.
	 */
	public void delPersonRow(Object person) {
		int row = getRowIndex(person);
		if (row >= 0) {
			delRow(row);
		}
	}

	/**
	 * Returns the first row whose column 0 is the same object, or -1 when no row holds it.
	 */
	private int getRowIndex(Object person) {
		for (int i = 0; i < data.length; i++) {
			if (data[i][0] == person) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Example: with rows 1 and 3 checked it returns 1; with none checked it throws.
	 */
	public int getSelectedRow() throws IndexOutOfBoundsException {
		for (int i=0;i<data.length; i++){
			if(data[i][4].equals(new Boolean(true))) {
				return i;
			} 
		}
		throw new IndexOutOfBoundsException("Nothing selected");
	}
	
	/**
	 * Indices come out in ascending row order.
	 */
	public Integer[] getSelectedRows() {
		ArrayList<Integer> rows = new ArrayList<Integer>();
		for (int i=0;i<data.length; i++){
			if(data[i][4].equals(new Boolean(true))) {
				rows.add(i);
			} 
		}
		Integer[] i = new Integer[rows.size()];
		i = rows.toArray(i);
		return i;
	}

	/**
	 * Returns the stored array itself, so writing into it changes the model without any event.
	 */
	public Object[] getObjectAtRow(int rowIndex) {
		return data[rowIndex];
	}
	
	/**
	 * Same check test as getSelectedRows, but returns the persons from column 0.
	 */
	public ArrayList<JavaABPerson> getEmailData() {
		ArrayList<JavaABPerson> persons  = new ArrayList<JavaABPerson>();
	    int numRows = getRowCount();
	    for (int i = 0; i < numRows; i++) {
		    if (data[i][4].equals(new Boolean(true))) {
		    	persons.add((JavaABPerson)data[i][0]);
		    }
	    }
	    return persons;	
	}

}
