/*
 * Shows the contact list as a table whose right-click menu adds, edits, deletes and imports
 * contacts. The table uses the ContactTableModel owned by its ContactPanel. Each menu item opens a
 * JDialog, and that dialog's OK or import button changes the model and MainFastSend's contact
 * settings together, so the two stay in step. Rows for edit and delete are chosen through the
 * model's check-box column, not through the JTable selection. The custom header shows an HTML
 * tooltip per model column and blocks dragging of the column at view index 4.
 */
package com.raldario.fastsend.contact;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFJMenuItem;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class ContactTable extends ZebraJTable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Built once by the constructor through getContactPopupMenu and shown by PopupHandler.
	 */
	private ContactPopupMenu popup;
	private ContactPanel contactPanel = null;
	private ContactTableModel contactTableModel = null;
	
	/**
	 * Uses the panel's own model instead of creating one, so rows added or changed by the menu
	 * dialogs are the same rows the panel reads.
	 */
	public ContactTable(ContactPanel contactPanel) {
		this.contactPanel = contactPanel;
		contactTableModel = contactPanel.getContactTableModel();
		setModel(contactTableModel);
		popup = getContactPopupMenu();
		//Add a mouse listener
		addMouseListener(new PopupHandler());

	}
	
	/**
	 * Indexed by model column index, not view index, so each tooltip follows its column after the
	 * user reorders columns; the entries line up with ContactTableModel's five column names.
	 */
	protected String[] columnToolTips = {
            "<html><table border=\"0\" cellpadding=\"4\"><tr><td " +
         "style=\"background-color:#ffffff;" +
         "font-family:Arial;" +
         "font-size:10px;" +              
         "\">Email</td></tr></table></html>", 
            "<html><table border=\"0\" cellpadding=\"4\"><tr><td " +
         "style=\"background-color:#ffffff;" +
         "font-family:Arial;" +
         "font-size:10px;" +          
         "\">Full name</td></tr></table></html>", 
            "<html><table border=\"0\" cellpadding=\"4\"><tr><td " +
         "style=\"background-color:#ffffff;" +
         "font-family:Arial;" +
         "font-size:10px;" +                 
         "\">Company</td></tr></table></html>", 
            "<html><table border=\"0\" cellpadding=\"4\"><tr><td " +
         "style=\"background-color:#ffffff;" +
         "font-family:Arial;" +
         "font-size:10px;" +                 
         "\">Phone Number</td></tr></table></html>", 
            "<html><table border=\"0\" cellpadding=\"4\"><tr><td " +
         "style=\"background-color:#ffffff;" +
         "font-family:Arial;" +
         "font-size:10px;" +                         
      "\">Select</td></tr></table></html>"};
	
	/**
	 * Replaces JTable's default header so the header gives per-column tooltips and refuses to drag
	 * one column.
	 */
	protected JTableHeader createDefaultTableHeader() {

		return new JTableHeader(columnModel) {
			private static final long serialVersionUID = 1L;

			public String getToolTipText(MouseEvent e) {

				Point p = e.getPoint();
				// Maps the mouse x to a view column and then to its model index, so a moved column
				// still gets its own tooltip.
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnToolTips[realIndex];

			}
			
			// Passes the column to super only when its view index is not 4, so a drag of that
			// column has no effect; a null column, as used to clear a drag, gets index -1 and is
			// always passed on.
			public void setDraggedColumn(TableColumn pAColumn)
		    {
		     // get the column index
		     int lIndex = -1;
		     if (pAColumn != null)
		      lIndex = getColumnModel().getColumnIndex(pAColumn.getIdentifier());

		     // do not allow dragging column 4
		     if (lIndex != 4)
		      super.setDraggedColumn(pAColumn);

		    }
		};

	}
		
	/**
	 * Lazy getter that returns the one menu held in popup, building it on the first call.
	 */
	public ContactPopupMenu getContactPopupMenu() {
		if ( popup == null) {
			popup = new ContactPopupMenu();		
		}		
		return popup;		
	}
	   
	/**
	 * Popup menu whose items each open their own JDialog; each item and its icon are built by that
	 * item's lazy getter.
	 */
	final class ContactPopupMenu extends JPopupMenu {
		private static final long serialVersionUID = 1L;
		/**
		 * Cell under the last right-click, stored by setCell.
		 */
		int row;
    	int column;
 		/**
 		 * These initializers run the lazy getters, which see null fields and build the items; the
 		 * icon fields below have no initializers, so the icons those getters set are not reset to
 		 * null afterwards.
 		 */
 		private FFJMenuItem addItem = getAddItem();
 		private FFJMenuItem editItem = getEditItem();
 		private FFJMenuItem deleteItem = getDeleteItem();
 		private FFJMenuItem importItem = getImportItem();
 		private ImageIcon addImageIcon;
 		private ImageIcon editImageIcon;
 		private ImageIcon deleteImageIcon;
 		private ImageIcon importImageIcon;

		public ContactPopupMenu() {
    		add(addItem);
    		add(editItem);
    		add(deleteItem);
    		add(importItem);
    		add(importItem);
    	}

		public FFJMenuItem getAddItem() {
			if ( addItem == null ) {
				addImageIcon = createImageIcon("images/button/icon_addcontact_20_20.png");
				addItem = new FFJMenuItem("ADD_NEW_ADDRESS_BOOK_CONTACT_DIALOG_TITLE", addImageIcon);
				addItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// A new form is made on each click, so nothing typed carries over from an
						// earlier addition.
						final AddContactPop addContactPop = new AddContactPop();
						
						addContactPop.addCancelBtnListener(new ActionListener() {
						        public void actionPerformed(ActionEvent e) {
						    		SwingUtilities.getWindowAncestor(addContactPop.getComponent()).dispose();
						        }
						});
						final JTextField emailTextField = addContactPop.getEmailTextField();
						final JTextField nameTextField = addContactPop.getNameTextField();
						final JTextField companyTextField = addContactPop.getCompanyTextField();

						addContactPop.addAddButtonListener(new ActionListener() {
						        public void actionPerformed(ActionEvent e) {
						    		String newEmail = emailTextField.getText();
						    		String newName = nameTextField.getText();
						    		String newCompany = companyTextField.getText();
						    		JavaABPerson person = new JavaABPerson(newEmail, newName, newCompany);
						    		
									// The person object itself goes in the first slot, which the
									// model's person lookups compare by identity; the flag starts
									// unchecked.
									Object[] object = {person, person.getFullName(), person.getCompanyName(), new Boolean(false)};
									// The model and the settings are updated in the same handler
									// so the table and the stored contacts stay in step.
									contactTableModel.addRow(object);
									MainFastSend.getFastSendSettings().addContactData(person);
									SwingUtilities.getWindowAncestor(addContactPop.getComponent()).dispose();
						        }
						});
						
						// The cast throws ClassCastException when the table's window is not a
						// Frame, so the table must sit inside a Frame for the dialog to open.
						Frame window = (Frame)SwingUtilities.getWindowAncestor(ContactTable.this);
						JDialog dialog = new JDialog(window, FFString.getString("CONTACT_NEW_CONTACT"));
						dialog.getContentPane().add(addContactPop.getComponent());
						dialog.pack();
						dialog.setLocationRelativeTo(window);
						addContactPop.getCancelButton().requestFocusInWindow();
						dialog.setVisible(true);
					}
				});
			}		
			return addItem;
		}

		public FFJMenuItem getEditItem() {
			if ( editItem == null ) {
				editImageIcon = createImageIcon("images/button/icon_profile_edit_20_20.png");
				editItem = new FFJMenuItem("CONTACT_EDIT_CHECKED_CONTACT", editImageIcon);
				editItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Takes the first checked row; getSelectedRow throws
						// IndexOutOfBoundsException when no row is checked, and then no dialog
						// opens.
						final int selectedRowIndex = contactTableModel.getSelectedRow();
						final Object[] contactObject = contactTableModel.getObjectAtRow(selectedRowIndex);
						// contactObject is the model's own row array, and its person in slot 0 is
						// kept as the key for the later update.
						final EditContactPop editContactPop = new EditContactPop(contactObject);
						
						editContactPop.addCancelBtnListener(new ActionListener() {
						        public void actionPerformed(ActionEvent e) {
						    		SwingUtilities.getWindowAncestor(editContactPop.getComponent()).dispose();
						        }
						});
						final JTextField emailTextField = editContactPop.getEmailTextField();
						final JTextField nameTextField = editContactPop.getNameTextField();
						final JTextField companyTextField = editContactPop.getCompanyTextField();
						
						editContactPop.addAddButtonListener(new ActionListener() {
						        public void actionPerformed(ActionEvent e) {
						    		String newEmail = emailTextField.getText();
						    		String newName = nameTextField.getText();
						    		String newCompany = companyTextField.getText();
						    		JavaABPerson person = new JavaABPerson(newEmail, newName, newCompany);
						    		
									// The flag is true so the edited row stays checked, as it was
									// when it was chosen.
									Object[] object = {person, person.getFullName(), person.getCompanyName(), new Boolean(true)};
									// The row is found again at OK time, because the dialog is
									// modeless and rows may have moved since the menu click.
									contactTableModel.updatePersonRow(contactObject[0], object);
									// The settings swap the person captured at menu click for the
									// new one built from the form.
									MainFastSend.getFastSendSettings().updateContactData((JavaABPerson)contactObject[0], person);
									SwingUtilities.getWindowAncestor(editContactPop.getComponent()).dispose();
						        }
						});
						
						Frame window = (Frame)SwingUtilities.getWindowAncestor(ContactTable.this);
						JDialog dialog = new JDialog(window, FFString.getString("CONTACT_EDIT_CHECKED_CONTACT"));
						dialog.getContentPane().add(editContactPop.getComponent());
						dialog.pack();
						dialog.setLocationRelativeTo(window);
						dialog.setVisible(true);
					}
				});				
			}		
			return editItem;
		}
		
		public FFJMenuItem getDeleteItem() {
			if ( deleteItem == null ) {
				deleteImageIcon = createImageIcon("images/button/icon_profile_delete_20_20.png");
				deleteItem = new FFJMenuItem("CONTACT_DELETE_CHECKED_CONTACTS", deleteImageIcon);
				deleteItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						final Integer[] selecteIndices;
						// Indices come back in ascending order. They are used here only to list
						// the persons in the confirmation, which are the ones deleted on OK.
						selecteIndices = contactTableModel.getSelectedRows();
			
			    		final ArrayList<JavaABPerson> personArrayList = new ArrayList<JavaABPerson>();

						for (int i=0;i< selecteIndices.length; i++){
							Object[] o = contactTableModel.getObjectAtRow(selecteIndices[i]);
							JavaABPerson person = (JavaABPerson)o[0];
							personArrayList.add(person);
						}
			    		
			    		// The confirmation lists the captured persons; with no row checked the
			    		// list is empty and OK deletes nothing.
			    		final ConfirmDeleteContact confirmDeleteContact = new ConfirmDeleteContact(personArrayList);
			    		
			    		confirmDeleteContact.addCancelBtnListener(new ActionListener() {
						        public void actionPerformed(ActionEvent e) {
						    		SwingUtilities.getWindowAncestor(confirmDeleteContact.getComponent()).dispose();
						        }
			    		});
			    		
			    		confirmDeleteContact.addOkBtnListener(new ActionListener() {
						        public void actionPerformed(ActionEvent e) {
						    		// Each listed person's row is looked up at OK time, because a
						    		// JDialog is modeless by default and rows may have changed since
						    		// the menu click.
									for (JavaABPerson person : personArrayList) {
										contactTableModel.delPersonRow(person);
										MainFastSend.getFastSendSettings().getContactData().remove(person);
									}
									// The panel buttons follow the checked rows left after
									// deletion: Remove is enabled for one or more, Edit only for
									// exactly one, so with none left both are disabled.
									int nrSelectedItems = contactTableModel.getSelectedRowCount();
									if (nrSelectedItems <1) {
										contactPanel.getRemoveContactButton().setEnabled(false);
									} else {
										contactPanel.getRemoveContactButton().setEnabled(true);
									}
									if (nrSelectedItems == 1) {
										contactPanel.getEditContactButton().setEnabled(true);
									} else {
										contactPanel.getEditContactButton().setEnabled(false);	
									}
									// Selects the first JTable row, not its check box, whenever
									// rows remain.
									if (contactTableModel.getRowCount() > 0) {
										contactPanel.getContactTable().setRowSelectionInterval(0, 0);
									}

									SwingUtilities.getWindowAncestor(confirmDeleteContact.getComponent()).dispose();
						        }
			    		});
			    		
						Frame window = (Frame)SwingUtilities.getWindowAncestor(contactPanel);
						JDialog dialog = new JDialog(window, FFString.getString("CONTACT_DELETE_CHECKED_CONTACTS"));
						dialog.getContentPane().add(confirmDeleteContact.getComponent());
						dialog.pack();
						dialog.setLocationRelativeTo(window);
						dialog.setVisible(true);
					}
				});
			}						
			return deleteItem;
		}
		
		public FFJMenuItem getImportItem() {
			if ( importItem == null ) {
				// Chooses one icon when the os.name property contains Win and the other icon on
				// any other system.
				if (System.getProperty("os.name").contains("Win")) {
					importImageIcon = createImageIcon("images/symbols/outlookAddressBook_20.png");
				} else {
					importImageIcon = createImageIcon("images/button/icon_addressbook_mac_20_20.png");
				}
				importItem = new FFJMenuItem("CONTACT_IMPORT_CONTACT", importImageIcon);
				importItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Frame window = (Frame)SwingUtilities.getWindowAncestor(contactPanel);
						JDialog dialog = new JDialog(window, FFString.getString("CONTACT_IMPORT_CONTACT"));

						// The import panel is itself the dialog content, so its own window
						// ancestor is the dialog that Cancel and Import close.
						final ImportContactPop importContactPop = new ImportContactPop();
						
						importContactPop.addCancelBtnListener(new ActionListener() {
						        public void actionPerformed(ActionEvent e) {
									SwingUtilities.getWindowAncestor(importContactPop).dispose();
						        }
						});
						
						importContactPop.addImportButtonListener(new ActionListener() {
						        public void actionPerformed(ActionEvent e) {
									// Each returned row is added unchanged, so it must use the
									// model's row layout, and its person is added to the settings.
									Object[][] objects = importContactPop.getSelectedContacts();
									
									for (int i=0;i<objects.length;i++) {
										contactPanel.getContactTableModel().addRow(objects[i]);
										MainFastSend.getFastSendSettings().addContactData((JavaABPerson)objects[i][0]);
									}
									SwingUtilities.getWindowAncestor(importContactPop).dispose();
						        }
						}); 
						
						dialog.getContentPane().add(importContactPop);
						dialog.pack();
						dialog.setLocationRelativeTo(window);
						dialog.setVisible(true);
					}
				});
						
			}
			return importItem;
		}

    	/**
    	 * Records the cell under the right-click before the menu shows; the item actions work from
    	 * the model's checked rows instead.
    	 */
    	public void setCell(int r, int c) {
    		row = r;
    		column = c;
    	}
    	
//		The following method returns an ImageIcon, or null if the path was invalid. 
		protected ImageIcon createImageIcon(String path) {
		    // Class.getResource resolves a relative path against MainFastSend's package, so the
		    // images must sit under that package on the class path.
		    URL imgURL = MainFastSend.class.getResource(path);
		    if (imgURL != null) {
		        return new ImageIcon(imgURL);
		    } else {
		        // The caller gets null as its icon instead of an exception, and the missing path
		        // is logged.
		        MainFastSend.getLog().error("Couldn't find image in system: " + path);
		        return null;
		    }
		}
    }
	
	//This listener shows the popup menu on a right click.
	final class PopupHandler extends MouseAdapter {
		public void mousePressed(MouseEvent e) {

			// Only a pressed right button opens the menu.
			if (SwingUtilities.isRightMouseButton(e)) {    
				Point p = e.getPoint();
				int row = rowAtPoint(p);
				int column = columnAtPoint(p);

				// rowAtPoint and columnAtPoint return -1 outside the cells, so a click on empty
				// table area shows no menu.
				if (row >= 0 && column >= 0) {

					// The menu opens one cell height below the click; for example a click at y 40
					// on a 16-pixel row opens it at y 56.
					Rectangle r = getCellRect(row, column, true);
					popup.setCell(row,column);

					//Show popup
					popup.show(ContactTable.this, p.x, (p.y + r.height));
				}
			}
		}
	}
	
}
