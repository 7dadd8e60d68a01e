/*
 * Shows address book contacts in a table and gives it a right-click menu to add, edit, delete and
 * import contacts, each opening its own dialog. Every confirm action changes the shared
 * ContactTableModel and the contact list in MainFastSend.getFastSendSettings() together, so the
 * table and the stored contacts stay in step. The header shows a localized tooltip for each model
 * column and refuses to start a drag of the column at view position 4. PopupHandler records the
 * clicked cell on the menu and shows the menu just below the click.
 */
package com.raldario.fastsend.contact;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.DefaultTopToolBar;
import com.raldario.fastsend.translatable.FFJMenuItem;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class ContactPopTable extends ZebraJTable{


	private static final long serialVersionUID = 1L;
	/**
	 * Built once by the constructor; PopupHandler reads this field directly, so it must be set
	 * before the mouse listener can fire.
	 */
	private ContactPopupMenu popup;
	/**
	 * Supplies the table model and the remove and edit buttons whose enabled state is reset after
	 * a delete.
	 */
	private SendContactPop contactPanel = null;

	/**
	 * The model taken from the panel; the add, edit and delete actions read selection from it
	 * rather than from the JTable.
	 */
	private ContactTableModel contactTableModel = null;



	/**
	 * Order matters: the model is set before the menu is built, and the listener is added only
	 * after popup exists.
	 */
	public ContactPopTable(SendContactPop contactPanel) {
		this.contactPanel = contactPanel;
		contactTableModel = contactPanel.getContactTableModel();

		setModel(contactTableModel);
		popup = getContactPopupMenu(); 
		addMouseListener(new PopupHandler());
	}
	
	/**
	 *	Support the Header ToolTips and dragger
	 */
	protected String[] columnToolTips = { 
        "<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("AB_TABLE_HEADER_EMAIL")+"</td></tr></table></html>", 
        "<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("AB_TABLE_HEADER_FULL_NAME")+"</td></tr></table></html>", 
        "<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("AB_TABLE_HEADER_COMPANY_NAME")+"</td></tr></table></html>", 
    	"<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("AB_TABLE_HEADER_PHONE")+"</td></tr></table></html>", 
    	"<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("AB_TABLE_HEADER_SELECT")+"</td></tr></table></html>"
    	}; 
	
	
	/**
	 * The tooltip array is read only when a tooltip is requested, not when this header is created.
	 */
	protected JTableHeader createDefaultTableHeader() { 
        return new JTableHeader(columnModel) { 
			private static final long serialVersionUID = 1L;

			public String getToolTipText(MouseEvent e) { 
                
                java.awt.Point p = e.getPoint(); 

                int index = columnModel.getColumnIndexAtX(p.x); 

                // Maps the view position back to the model column so the tooltip follows a moved
                // column, e.g. Email dragged to view position 2 still maps to model index 0 and
                // gets the email tooltip.
                int realIndex = columnModel.getColumn(index).getModelIndex();
                

                // Model indices 0 to 4 match the five entries of columnToolTips, in model column
                // order.
                return columnToolTips[realIndex]; 
            } 
            
            // The header UI calls this with a column when a drag starts and with null when it
            // ends.
            public void setDraggedColumn(TableColumn pAColumn) {
            	// the dragged column
            	int lIndex = -1;              
            	// A null argument leaves lIndex at -1, so it passes the check below and clears the
            	// drag.
            	if (pAColumn != null) {
            		lIndex = getColumnModel().getColumnIndex(pAColumn.getIdentifier());
            	}
            	            	
            	// the column at index 4 can't be dragged
            	if ( (lIndex!=4) ){
            		// The check uses the current view position, so whichever column sits fifth at
            		// that moment cannot be picked up.
            		super.setDraggedColumn (pAColumn);
            	}
            }
        }; 
    }
	
	
	
    /**
     * Returns the single menu; the constructor is the first caller.
     */
    public ContactPopupMenu getContactPopupMenu(){
    	if(popup == null) {
    		popup = new ContactPopupMenu();
    	}
    	return popup;
    }


    final class ContactPopupMenu extends JPopupMenu{
    	  private static final long serialVersionUID = 1L; 
    	  int row;
    	  int column;
    	  
    	  
    	  /**
    	   * Field initializers run in textual order before the constructor body, so each getter
    	   * builds its item, and sets its icon field, before add() is called.
    	   */
    	  private FFJMenuItem addItem = getAddItem();
    	  private FFJMenuItem editItem = getEditItem();
    	  private FFJMenuItem deleteItem = getDeleteItem();
    	  private FFJMenuItem importItem = getImportItem();
    	  
    	  /**
    	   * These icon fields have no initializer, so the values assigned by the getters during
    	   * the item initializers above are kept.
    	   */
    	  private ImageIcon addImageIcon;
    	  private ImageIcon editImageIcon;
    	  private ImageIcon deleteImageIcon;
    	  private ImageIcon importImageIcon;
    	 
    	  public ContactPopupMenu(){
    		    
    		  	add(addItem);
    		  	add(editItem);
    		  	add(deleteItem);
    		  	add(importItem);
    		  	add(importItem);
    	  }
    	 
    	 /**
    	  * Builds the item once; each click of it creates a new AddContactPop and a new dialog.
    	  */
    	 public FFJMenuItem getAddItem(){
    		 if(addItem == null) {
    			 
    			 addImageIcon = createImageIcon("images/button/icon_addcontact_20_20.png");
    				 
    			 addItem = new FFJMenuItem("FASTSEND_ADDRESS_BOOK_ADD_CONTACT", addImageIcon);
 	    		 
    			 addItem.addActionListener(new ActionListener(){
 	    			 public void actionPerformed(java.awt.event.ActionEvent e ){
 	    				 
 	    				 final AddContactPop addContactPop = new AddContactPop();
 	    				 
 	    				 addContactPop.addCancelBtnListener(new ActionListener(){
 	    		    			public void actionPerformed(java.awt.event.ActionEvent e ){
 	    		    				// Disposes whatever window holds the form, which is the dialog
 	    		    				// built below.
 	    		    				SwingUtilities.getWindowAncestor(addContactPop.getComponent()).dispose();
 	    		    			}
 	    		    		});
 	    				 
 	    				 // Held as finals so the Add button listener reads their text when
 	    				 // pressed, not when the dialog opens.
 	    				 final JTextField emailTextField = addContactPop.getEmailTextField();
 	    				 final JTextField nameTextField = addContactPop.getNameTextField();
 	    				 final JTextField companyTextField = addContactPop.getCompanyTextField();
 	    				 final JTextField phoneTextField = addContactPop.getPhoneTextField();
 	    				 
 	    				 addContactPop.addAddButtonListener(new ActionListener(){
 	    					 public void actionPerformed(java.awt.event.ActionEvent e ){
 	    						 
 	    						 String newEmail = emailTextField.getText();
 	    						 String newName = nameTextField.getText();
 	    						 String newCompany = companyTextField.getText();
 	    						 
 	    						 // Arguments go in the order email, name, company, phone.
 	    						 JavaABPerson person = new JavaABPerson(newEmail,newName,newCompany,phoneTextField.getText());

 	    						 // Model row layout is person, full name, company name, phone,
 	    						 // Boolean flag. Add stores false and edit stores true.
 	    						 Object[] object = {person, person.getFullName(),person.getCompanyName(),person.getPhoneNumber(),new Boolean(false) };
 	    						 // The new row and the stored contact are added together, so the
 	    						 // table and the settings list stay in step.
 	    						 contactTableModel.addRow(object);
 	    					     MainFastSend.getFastSendSettings().addContactData(person);
 	    						 SwingUtilities.getWindowAncestor(addContactPop.getComponent()).dispose();
 	    					 }
 	    				 });
 	    				 
 	    				 // Assumes the table sits in a JDialog whose owner is a Frame; either cast
 	    				 // throws ClassCastException otherwise.
 	    				 final Frame window = (Frame)SwingUtilities.getWindowAncestor(SwingUtilities.getWindowAncestor(ContactPopTable.this));
 	    				 final JDialog parentDialog = (JDialog)SwingUtilities.getWindowAncestor(ContactPopTable.this);
 	    				 final JDialog dialog = new JDialog(window,FFString.getString("ADD_NEW_ADDRESS_BOOK_CONTACT_DIALOG_TITLE")); 
 	    				 // Only when the owner is a JFrame does the dialog lose its platform frame
 	    				 // and get the custom toolbar as its menu bar; otherwise it keeps normal
 	    				 // decorations.
 	    				 if (window instanceof JFrame) {
 	    					 JFrame frame = (JFrame)window;
 	    					
 	    					final DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog,
 	    							 frame,parentDialog,FFString.getString("ADD_NEW_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"),createImageIcon("images/button/icon_addcontact_14_14.png"));
		
 	    					 // Must run before pack() below, which makes the dialog displayable;
 	    					 // setUndecorated on a displayable dialog throws
 	    					 // IllegalComponentStateException.
 	    					 dialog.setUndecorated(true);
                             dialog.setJMenuBar(defaultTopToolBar);
                             
 	    				 }
 	    				
 	    				 dialog.getContentPane().add(addContactPop.getComponent());
 	    				 dialog.pack();
 	    				 
 	    				 dialog.setLocationRelativeTo(window);
 	    				 addContactPop.getCancelButton().requestFocusInWindow();
 	    				 // A JDialog built from a Frame and a title is modeless, so this returns
 	    				 // at once and the form's buttons do the work later.
 	    				 dialog.setVisible(true);
 	    			 }
 	    		 });  
    		 }
    		 return addItem;
    	 } 
    	 
    	 public FFJMenuItem getEditItem(){
    		 if(editItem == null) {
    			 
    			 editImageIcon = createImageIcon("images/button/icon_profile_edit_20_20.png");
    				 
    			 editItem = new FFJMenuItem("FASTSEND_ADDRESS_BOOK_EDIT_CONTACT", editImageIcon);
    			 editItem.addActionListener(new ActionListener(){
 	    			 public void actionPerformed(java.awt.event.ActionEvent e ){
 	    				 
 	    				 // The row index is captured when the menu item is clicked. The update
 	    				 // later looks the row up again, as rows may have moved meanwhile.
 	    				 final int selectedRowIndex = contactTableModel.getSelectedRow();
 	    				 // Element 0 of the row array is the JavaABPerson, as the cast in the
 	    				 // update step relies on.
 	    				 final Object[] contactObject = contactTableModel.getObjectAtRow(selectedRowIndex);
 	    				 // The form is given the selected row's values to edit.
 	    				 final EditContactPop editContactPop = new EditContactPop(contactObject);
 	    				 
 	    				 editContactPop.addCancelBtnListener(new ActionListener(){
 	    		    			public void actionPerformed(java.awt.event.ActionEvent e ){
 	    		    				SwingUtilities.getWindowAncestor(editContactPop.getComponent()).dispose();
 	    		    			}
 	    		    		});
 	    				 
 	    				 final JTextField emailTextField = editContactPop.getEmailTextField();
 	    				 final JTextField nameTextField = editContactPop.getNameTextField();
 	    				 final JTextField companyTextField = editContactPop.getCompanyTextField();
 	    				 final JTextField phoneTextField = editContactPop.getPhoneTextField();
 	    				 
 	    				 editContactPop.addAddButtonListener(new ActionListener(){
 	    					 public void actionPerformed(java.awt.event.ActionEvent e ){
 	    						 
 	    						 String newEmail = emailTextField.getText();
 	    						 String newName = nameTextField.getText();
 	    						 String newCompany = companyTextField.getText();
 	    						 
 	    						 JavaABPerson person = new JavaABPerson(newEmail,newName,newCompany,phoneTextField.getText());

 	    						 // The edit listener updates the row and the saved contact, as add,
 	    						 // delete and import do.
 	    						 Object[] object = {person, person.getFullName(),person.getCompanyName(),person.getPhoneNumber(),new Boolean(true) };
 	    						 contactTableModel.updatePersonRow(contactObject[0], object);
 	    						 // The old person is passed so the stored list can find and
 	    						 // replace that entry with the new one.
 	    						 MainFastSend.getFastSendSettings().updateContactData((JavaABPerson)contactObject[0], person);
 	    						
 	    						 SwingUtilities.getWindowAncestor(editContactPop.getComponent()).dispose();
 	    					 }
 	    				 });
 	    				 
 	    				 final Frame window = (Frame)SwingUtilities.getWindowAncestor(SwingUtilities.getWindowAncestor(ContactPopTable.this));
 	    				 final JDialog parentDialog = (JDialog)SwingUtilities.getWindowAncestor(ContactPopTable.this);
 	    				 final JDialog dialog = new JDialog(window,FFString.getString("EDIT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE")); 
 	    				 if (window instanceof JFrame) {
 	    					 JFrame frame = (JFrame)window;
 	    					
 	    					final DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog, frame, parentDialog,
 	    							FFString.getString("EDIT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"),createImageIcon("images/button/icon_profile_edit_14_14.png"));
 	    							
 	    					 dialog.setUndecorated(true);
                             dialog.setJMenuBar(defaultTopToolBar);
 	    				 }
 	    				
 	    				 // Same window setup as the add dialog: undecorated with the toolbar only
 	    				 // under a JFrame owner, then packed and centred on the owner.
 	    				 dialog.getContentPane().add(editContactPop.getComponent());
 	    				 dialog.pack();
 	    				 
 	    				 dialog.setLocationRelativeTo(window);
 	    				 dialog.setVisible(true);
 	    			 }
 	    		 });  
    		 }
    		 return editItem;
    	 }
    	 
    	 public FFJMenuItem getDeleteItem(){
    		 if(deleteItem == null) {
    			 
    			 deleteImageIcon  = createImageIcon("images/button/icon_profile_delete_20_20.png");
    				 
    			 deleteItem = new FFJMenuItem("FASTSEND_ADDRESS_BOOK_REMOVE_CONTACT", deleteImageIcon);
	    		 deleteItem.addActionListener(new ActionListener(){
	    			 public void actionPerformed(java.awt.event.ActionEvent e ){
	    				 
	    				 // This snapshot of the selection builds the list shown in the
	    				 // confirmation dialog, whose persons are deleted on OK.
	    				 Integer[] selecteIndices = contactTableModel.getSelectedRows();
	    				 // Persons, not row indices, are kept so the later deletion does not
	    				 // depend on row positions.
	    				 final ArrayList<JavaABPerson> personArrayList = new ArrayList<JavaABPerson>();
	    				 for( int i = 0; i < selecteIndices.length; i++) {
	    					 Object[] o =  contactTableModel.getObjectAtRow(selecteIndices[i]);
	    					 JavaABPerson person = (JavaABPerson)o[0];
	    					 personArrayList.add(person);
	    				 }
	    				 
	    				 // The confirmation is built from the same list that OK will delete.
	    				 final ConfirmDeleteContact confirmDeleteContact = new ConfirmDeleteContact(personArrayList);
	    				 confirmDeleteContact.addCancelBtnListener(new ActionListener(){
	 	    		    			public void actionPerformed(java.awt.event.ActionEvent e ){
	 	    		    				SwingUtilities.getWindowAncestor(confirmDeleteContact.getComponent()).dispose();
	 	    		    			}
	 	    		    		});
	    				 confirmDeleteContact.addOkBtnListener(new ActionListener(){
	 	    		    			public void actionPerformed(java.awt.event.ActionEvent e ){
	 	    		    				
	 	    		    				// The persons deleted are those listed in the confirmation. Each
	 	    		    				// one's row is looked up now, as rows may have moved meanwhile.
	 	    		    				for( JavaABPerson person : personArrayList ) {
	 	    		    					// Rows are removed by person rather than index.
	 	    		    					contactTableModel.delPersonRow(person);
	 	    		    					// List.remove(Object) removes the first entry equal to
	 	    		    					// person.
	 	    		    					MainFastSend.getFastSendSettings().getContactData().remove(person);
	 	    		    				}
	 	    		    				// Update the remove and edit buttons to the new selection
	 	    		    				int nrSelectedItems = contactTableModel.getSelectedRowCount();
	 	    		    				if (nrSelectedItems<1){ 	    		    						
	 	    		    					contactPanel.getRemoveContactButton().setEnabled(false);   	    		    					
	 	    		    				}else{   	    		    					
	 	    		    					contactPanel.getRemoveContactButton().setEnabled(true);  
	 	    		    				} 	    		    				
	 	    		    				if (nrSelectedItems==1){ 	    		    						
	 	    		    					contactPanel.getEditContactButton().setEnabled(true);   	    		    					
	 	    		    				}else{   	    		    					
	 	    		    					contactPanel.getEditContactButton().setEnabled(false);  
	 	    		    				} 
	 	    		    				// When rows remain, the panel's contact table selects its
	 	    		    				// first row.
	 	    		    				if (contactTableModel.getRowCount()>0){ 	    		    				
	 	    		    					contactPanel.getContactTable().setRowSelectionInterval(0,0);
	 	    		    				}
	 	    		    				
	 	    		    				SwingUtilities.getWindowAncestor(confirmDeleteContact.getComponent()).dispose();
	 	    		    			}
	 	    		    		});
	    				
	    				 final Frame window = (Frame)SwingUtilities.getWindowAncestor(SwingUtilities.getWindowAncestor(ContactPopTable.this));
	    				 final JDialog parentDialog = (JDialog)SwingUtilities.getWindowAncestor(ContactPopTable.this);
	    				 final JDialog dialog = new JDialog(window,FFString.getString("DELETE_ADDRESS_BOOK_CONTACT_DIALOG_TITLE")); 
	    				 if (window instanceof JFrame) {
	    					 JFrame frame = (JFrame)window;
	    					
	    					final DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog, frame, parentDialog,
	    							FFString.getString("DELETE_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"),createImageIcon("images/button/icon_profile_delete_14_14.png"));
	    							
	    					 dialog.setUndecorated(true);
                            dialog.setJMenuBar(defaultTopToolBar);
	    				 }
	    				
	    				 dialog.getContentPane().add(confirmDeleteContact.getComponent());
	    				 dialog.pack();
	    				 
	    				 dialog.setLocationRelativeTo(window);
	    				 dialog.setVisible(true);
	    			 }
	    		 });
    		 }
    		 return deleteItem;
    	 }
    	 
    	 public FFJMenuItem getImportItem(){
    		 if(importItem == null) {
    			 
    			 // os.name containing "Win" picks the Windows icon; any other platform gets the
    			 // Mac address book icon.
    			 if(System.getProperty("os.name").contains("Win")){
    				 importImageIcon = createImageIcon("images/symbols/outlookAddressBook_20.png");
    			 }else {
    				 importImageIcon = createImageIcon("images/button/icon_addressbook_mac_20_20.png");
    			 }
    			 
    			 importItem = new FFJMenuItem("FASTSEND_ADDRESS_BOOK_IMPORT_CONTACT", importImageIcon);
	    		 importItem.addActionListener(new ActionListener(){
	    			 public void actionPerformed(java.awt.event.ActionEvent e ){
	    			
	    				 final Frame window = (Frame)SwingUtilities.getWindowAncestor(SwingUtilities.getWindowAncestor(ContactPopTable.this));
	    				 final JDialog parentDialog = (JDialog)SwingUtilities.getWindowAncestor(ContactPopTable.this);
	    				 final JDialog dialog = new JDialog(window,FFString.getString("IMPORT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE")); 
	    				 
	    				 final ImportContactPop importContactPop = new ImportContactPop();
	    				 
	    				 importContactPop.addCancelBtnListener(new ActionListener(){
	    		    			public void actionPerformed(java.awt.event.ActionEvent e ){
	    		    				// Unlike the other forms, ImportContactPop is itself the
	    		    				// component placed in the dialog, so its window is looked up
	    		    				// from it directly.
	    		    				SwingUtilities.getWindowAncestor(importContactPop).dispose();
	    		    			}
	    		    		});
	    				 importContactPop.addImportButtonListener(new ActionListener(){
	    		    			public void actionPerformed(java.awt.event.ActionEvent e ){
	    		    				// Each returned row must hold a JavaABPerson at index 0, as
	    		    				// the cast below requires; rows are added in the order
	    		    				// returned.
	    		    				Object[][] objects = importContactPop.getSelectedContacts();
	    		    				for( int i = 0; i < objects.length; i++) {
	    		    					// The model is fetched again from the panel here rather
	    		    					// than through the contactTableModel field.
	    		    					contactPanel.getContactTableModel().addRow(objects[i]);
	    		    					MainFastSend.getFastSendSettings().addContactData((JavaABPerson)objects[i][0]);
	    		    				}
	    		    				SwingUtilities.getWindowAncestor(importContactPop).dispose();
	    		    			}
	    		    		});

	    				 if (window instanceof JFrame) {
	    					 JFrame frame = (JFrame)window;
	    					 DefaultTopToolBar defaultTopToolBar;
	    					 
	    					 // On Windows the toolbar gets no icon; elsewhere it gets the small
	    					 // Mac address book icon.
	    					 if(System.getProperty("os.name").contains("Win")){
	    					// ... Create menu bar
	    						  defaultTopToolBar = new DefaultTopToolBar(dialog,
	    								                 frame, parentDialog, FFString.getString("IMPORT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"));
	    					 }else {
	    						 defaultTopToolBar = new DefaultTopToolBar(dialog,
	    								                 frame, parentDialog, FFString.getString("IMPORT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"),createImageIcon("images/button/icon_addressbook_mac_14_14.png"));
	    					 }
	    						 
	    					 dialog.setUndecorated(true);
                             dialog.setJMenuBar(defaultTopToolBar);
                          
	    				 }
	    				
	    				 // The form itself goes in the content pane, matching the window lookup in
	    				 // its Cancel and Import listeners.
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
    	  * Called by PopupHandler just before the menu is shown, with the view row and column that
    	  * were clicked.
    	  */
    	 public void setCell(int r, int c) {
    		 row = r;
    		 column = c;
    	 }
    	 
    	
    	 /** Returns an ImageIcon, or null if the path was invalid. */
		protected ImageIcon createImageIcon(String path) {
    	        // With no leading slash, the path is resolved relative to MainFastSend's package.
    	        java.net.URL imgURL = MainFastSend.class.getResource(path);
    	        if (imgURL != null) {
    	            return new ImageIcon(imgURL);
    	        } else {
    			  // Logs the missing path and returns null, so the menu item gets no icon.
    			  MainFastSend.getLog().error("Couldn't find image in system: "+path);
    	            return null;
    	        }
    	}
    		
    
    }
	
	// Shows the popup menu on a right click over a cell
	final class PopupHandler extends MouseAdapter{
		/**
		 * Acts only on a right-button press; other buttons fall through to the table's normal
		 * handling.
		 */
		public void mousePressed(final MouseEvent e) {
	          if (SwingUtilities.isRightMouseButton(e)) {
	        	  	final java.awt.Point p = e.getPoint();
	                final int row = rowAtPoint(p);
	                final int column = columnAtPoint(p);
	                // A click below the last row or past the last column gives -1, and no menu is
	                // shown.
	                if (row < 0 || column < 0) {
	                    return;
	                }
	                final Rectangle r = getCellRect(row, column, true);
	                popup.setCell(row,column);
	                // Places the menu at the click's x, one row height lower, e.g. a click at y=50
	                // on a 16-pixel row shows it at y=66.
	                popup.show(ContactPopTable.this, p.x, p.y + r.height);
	          }
	      }
		
		
	}

	
}
