package com.raldario.fastsend.contact;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.RoundedButton;
import com.raldario.fastsend.outbox.EmailFilter;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.NameFilter;
import com.raldario.fastsend.utils.PhoneNumberFilter;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.text.PlainDocument;

/**
 * Displays contact data in a table view.<br>
 * Allows editing, adding, deleting, importing and searching contact data.<br>
 * Contact data is saved to the fastsend settings.
 */
public class ContactPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private RoundedButton addContactButton = null;
	private RoundedButton editContactButton = null;
	private RoundedButton removeContactButton = null;
	private RoundedButton importContactButton = null;
	private ContactTable table = null;
	private ContactTableModel contactTableModel = null;
	private JScrollPane scrollPane = null;
	private RoundedButton selectAllButton = null;
	private RoundedButton selectNoneButton = null;
	private ImageIcon selectAllImageIcon = null;
	private ImageIcon selectNoneImageIcon = null;
	private SpringLayout layout = new SpringLayout();
	private BufferedImage backgroungImage = null;
	private BufferedImage bottomBar = null;
	private RoundedButton searchButton = null;
	private JTextField searchField = null;
	private JComboBox searchComboBox = null;
	private ImageIcon importIcon = null;

	public ContactPanel() {

		this.setPreferredSize(new Dimension(480, 460));
		this.setLayout(layout);
		// updateGUI constrains the components that initialize creates, so initialize must run
		// first.
		initialize();
		updateGUI();

	}

	/**
	 * Initializes all to display contact data
	 */
	public void initialize() {

		// Each getter creates its component once and assigns the field. The combo box listener
		// reads searchField and searchButton directly, so those must be assigned before any
		// selection change fires.
		searchButton = getSearchButton();
		searchField = getSearchField();
		searchComboBox = getSearchComboBox();
		addContactButton = getAddContactButton();
		editContactButton = getEditContactButton();
		removeContactButton = getRemoveContactButton();
		importContactButton = getImportContactButton();
		// The model must exist before the table is built, because the table's mouse listener and
		// the search code use the contactTableModel field directly.
		contactTableModel = getContactTableModel();
		table = getContactTable();
		scrollPane = new JScrollPane(table);
		selectAllButton = getSelectAllButton();
		selectNoneButton = getSelectNoneButton();

		this.add(searchButton);
		this.add(searchField);
		this.add(searchComboBox);
		this.add(selectAllButton);
		this.add(selectNoneButton);
		this.add(addContactButton);
		this.add(editContactButton);
		this.add(removeContactButton);
		this.add(importContactButton);
		this.add(scrollPane);

		try {

			backgroungImage = ImageIO.read(MainFastSend.class.getResource("images/background_top.png"));
			bottomBar = ImageIO.read(MainFastSend.class.getResource("images/bar.png"));

		} catch (IOException e) {

			MainFastSend.getLog().error("Error with fastsend bottom bar", e);

		}

	}

	/**
	 * Makes sure all content on the contact panel is visible.<br>
	 * SpringLayout is used.
	 */
	public void updateGUI() {

		// The search controls are chained right to left from 7 px inside the east edge, mirroring
		// the 7 px left margin of the add button.
		layout.putConstraint(SpringLayout.EAST, searchButton,(-7),SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.NORTH, searchButton, 0,SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.EAST, searchField, 0,SpringLayout.WEST, searchButton);
		layout.putConstraint(SpringLayout.NORTH, searchField, 0,SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.EAST, searchComboBox, 0,SpringLayout.WEST, searchField);
		layout.putConstraint(SpringLayout.NORTH, searchComboBox, 0,SpringLayout.NORTH, this);

		layout.putConstraint(SpringLayout.WEST, addContactButton, 7,SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.NORTH, addContactButton, 0,SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.WEST, editContactButton, 5,SpringLayout.EAST, addContactButton);
		layout.putConstraint(SpringLayout.NORTH, editContactButton, 0,SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.WEST, removeContactButton, 5,SpringLayout.EAST, editContactButton);
		layout.putConstraint(SpringLayout.NORTH, removeContactButton, 0,SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.WEST, importContactButton, 5,SpringLayout.EAST, removeContactButton);
		layout.putConstraint(SpringLayout.NORTH, importContactButton, 0,SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.WEST, selectAllButton, (15),SpringLayout.EAST, importContactButton);
		// The two check buttons sit 3 px lower than the rest of the top row.
		layout.putConstraint(SpringLayout.NORTH, selectAllButton, 3,SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.WEST, selectNoneButton, 5,SpringLayout.EAST, selectAllButton);
		layout.putConstraint(SpringLayout.NORTH, selectNoneButton, 3,SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.EAST, scrollPane, (-5),SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.WEST, scrollPane, 5,SpringLayout.WEST, this);
		// The table stops 20 px above the bottom edge, leaving room for the bottom bar drawn in
		// paintComponent.
		layout.putConstraint(SpringLayout.SOUTH, scrollPane, (-20),SpringLayout.SOUTH, this);
		// The table's top follows the add button's bottom edge, so it always starts 2 px below the
		// top row of buttons.
		layout.putConstraint(SpringLayout.NORTH, scrollPane, (2),SpringLayout.SOUTH, addContactButton);


	}

	/**
	 * Returns the button for adding new contacts to the address book.<br>
	 * Opens the AddContactPop dialog.
	 * @return Create the add contact icon button
	 */
	public RoundedButton getAddContactButton() {

		if( addContactButton == null ) {

			final ImageIcon addIcon = createImageIcon("images/button/icon_addrecipient_20_20.png");

			addContactButton = new RoundedButton(addIcon);
			addContactButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString("ADD_NEW_ADDRESS_BOOK_CONTACT_DIALOG_TITLE") + "</td></tr></table></html>" );
			addContactButton.addActionListener(new ActionListener() {

				// This code opens the add contact pop up
				@Override
				public void actionPerformed(ActionEvent e) {

					//Create a new add contact pop up
					final AddContactPop addContactPop = new AddContactPop();

					//Attach a cancel button listener
					addContactPop.addCancelBtnListener(new ActionListener() {

						//Close the addcontact PopUp
						@Override
						public void actionPerformed(ActionEvent e) {

							//Get the AddContactPop's parent and dispose of it
							(SwingUtilities.getWindowAncestor(addContactPop.getComponent())).dispose();

						}

					});

					//Capture the add contact PopUp JTextFields
					final JTextField emailTextField = addContactPop.getEmailTextField();
					final JTextField nameTextField = addContactPop.getNameTextField();
					final JTextField companyTextField = addContactPop.getCompanyTextField();
					final JTextField phoneTextField = addContactPop.getPhoneTextField();


					//Attach the add contact button listener
					addContactPop.addAddButtonListener(new ActionListener() {

						//This code will add a new row item to the contact table
						@Override
						public void actionPerformed(ActionEvent e) {

							//Get the new values entered by the user
							String newEmail = emailTextField.getText().trim().toLowerCase();

							String newName = nameTextField.getText();

							String newCompany = companyTextField.getText();

							String newPhone = phoneTextField.getText();

							// Create a new JavaABPerson object
							JavaABPerson person = new JavaABPerson(newEmail, newName, newCompany, newPhone);

							//Create a new object and add it to the model

							final Object[] object = {person, person.getFullName(), person.getCompanyName(), person.getPhoneNumber(), new Boolean(false)};
							getContactTableModel().addRow(object);

							//Save the new contact
							MainFastSend.getFastSendSettings().addContactData(person);

							//Get the AddContactPop's parent and dispose of it
							(SwingUtilities.getWindowAncestor(addContactPop.getComponent())).dispose();

						}

					});

					// The panel must be shown inside a Frame, because any other window type makes
					// this cast throw ClassCastException.
					final  Frame window = (Frame)(SwingUtilities.getWindowAncestor(ContactPanel.this));
					final JDialog dialog = new JDialog(window, FFString.getString("ADD_NEW_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"));
					dialog.getContentPane().add(addContactPop.getComponent());
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					addContactPop.getCancelButton().requestFocusInWindow();
					dialog.setVisible(true);

				}

			});

		}

		return addContactButton;

	}

	/**
	 * Returns the button for editing contacts in the table.<br>
	 * Allows user to edit contact information.
	 * @return Create the edit contact icon button
	 */
	public RoundedButton getEditContactButton() {

		if( editContactButton == null ) {

			final ImageIcon editIcon = createImageIcon("images/button/icon_profile_edit_20_20.png");

			editContactButton = new RoundedButton(editIcon);
			// Disabled until exactly one row is checked.
			editContactButton.setEnabled(false);
			editContactButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString( "CONTACT_EDIT_CHECKED_CONTACT") + "</td></tr></table></html>" );
			editContactButton.addActionListener(new ActionListener() {

				// This code opens the edit contact pop up
				@Override
				public void actionPerformed(ActionEvent e) {

					//Get the selected row from the contact table
					final int selectedRowIndex = getContactTableModel().getSelectedRow();

					//Get the selected row data
					final Object[] contactObject = getContactTableModel().getObjectAtRow(selectedRowIndex);

					//Select edited row
					getContactTable().setRowSelectionInterval(selectedRowIndex, selectedRowIndex);

					//Create a new edit contact pop up
					final EditContactPop editContactPop = new EditContactPop(contactObject);

					//Attach a cancel button listener
					editContactPop.addCancelBtnListener(new ActionListener() {

						//Close the edit contact PopUp
						@Override
						public void actionPerformed(ActionEvent e) {

							//Get the EditContactPop's parent and dispose of it
							(SwingUtilities.getWindowAncestor(editContactPop.getComponent())).dispose();

						}

					});

					//Capture the edit contact PopUp JTextFields
					final JTextField emailTextField = editContactPop.getEmailTextField();
					final JTextField nameTextField = editContactPop.getNameTextField();
					final JTextField companyTextField = editContactPop.getCompanyTextField();
					final JTextField phoneTextField = editContactPop.getPhoneTextField();


					// Attach the add contact button listener
					editContactPop.addAddButtonListener(new ActionListener() {

						//This code will update the edited row item in the contact table
						@Override
						public void actionPerformed(ActionEvent e) {

							//Get the new values entered by the user
							String newEmail = emailTextField.getText();

							String newName = nameTextField.getText();

							String newCompany = companyTextField.getText();

							String newPhone = phoneTextField.getText();

							// Create a new JavaABPerson object
							JavaABPerson person = new JavaABPerson(newEmail, newName, newCompany, newPhone);

							//Create a new object and put it in the model

							final Object[] object = {person, person.getFullName(), person.getCompanyName(), person.getPhoneNumber(), new Boolean(true)};
							// The row stays checked (true) after editing, so the single checked
							// row that enabled the edit button is still the only checked one. The
							// row is found again here, as rows may have moved while the dialog
							// was open.
							getContactTableModel().updatePersonRow(contactObject[0], object);

							//Save the edited contact
							MainFastSend.getFastSendSettings().updateContactData((JavaABPerson)contactObject[0], person);

							//Get the EditContactPop's parent and dispose of it
							(SwingUtilities.getWindowAncestor(editContactPop.getComponent())).dispose();


						}

					});


					final  Frame window = (Frame)(SwingUtilities.getWindowAncestor(ContactPanel.this));
					final JDialog dialog = new JDialog(window, FFString.getString( "CONTACT_EDIT_CHECKED_CONTACT"));
					dialog.getContentPane().add(editContactPop.getComponent());
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					dialog.setVisible(true);


				}

			});

		}
		return editContactButton;

	}

	/**
	 * Returns the button for deleting contacts from the table.<br>
	 * Opens the ConfirmDeleteContact dialog to confirm deletion.
	 * @return Create the delete contact icon button
	 */
	public RoundedButton getRemoveContactButton() {

		if( removeContactButton == null ) {

			final ImageIcon deleteIcon = createImageIcon("images/button/icon_profile_delete_20_20.png");

			removeContactButton = new RoundedButton(deleteIcon);
			// Disabled until at least one row is checked.
			removeContactButton.setEnabled(false);
			removeContactButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString( "CONTACT_DELETE_CHECKED_CONTACTS") + "</td></tr></table></html>" );
			removeContactButton.addActionListener(new ActionListener() {
				// This code opens the delete contact(s) pop up
				@Override
				public void actionPerformed(ActionEvent e) {

					//Get a list of all indices that are to be deleted
					Integer[] selecteIndices = contactTableModel.getSelectedRows();
					// These contacts are shown in the confirmation dialog and are the ones deleted
					// when OK is pressed.
					final ArrayList<JavaABPerson> personArrayList = new ArrayList<JavaABPerson>();

					for( int i = 0; i < selecteIndices.length; i++ ) {

						Object[] o = contactTableModel.getObjectAtRow( selecteIndices[i] );
						// Column 0 of every row holds the JavaABPerson itself, so every row added
						// anywhere must keep the shape {person, name, company, phone, Boolean}.
						JavaABPerson person = (JavaABPerson)o[0];
						personArrayList.add(person);

					}

					//Create a new delete confirmation pop up
					final ConfirmDeleteContact confirmDeleteContact = new ConfirmDeleteContact(personArrayList);


					//Attach a cancel button listener
					confirmDeleteContact.addCancelBtnListener(new ActionListener() {

						//Close the delete confirmation PopUp
						@Override
						public void actionPerformed(ActionEvent e) {

							//Get the ConfirmDeleteContact's parent and dispose of it
							(SwingUtilities.getWindowAncestor(confirmDeleteContact.getComponent())).dispose();

						}

					});



					// Attach the ok button listener
					confirmDeleteContact.addOkBtnListener(new ActionListener() {

						//This code will delete the selected row items from the contact table
						@Override
						public void actionPerformed(ActionEvent e) {

							//Delete the listed contacts from the table and the saved contacts
							for( JavaABPerson person : personArrayList ) {

								// Each row is looked up at this point, so rows moved since the
								// dialog opened are still found.
								contactTableModel.delPersonRow(person);
								MainFastSend.getFastSendSettings().getContactData().remove(person);

							}

							//If 1 or more rows are selected enable the delete contact button
							//on the main contact panel
							int nrSelectedItems = contactTableModel.getSelectedRowCount();

							// Same button rules as the table's mouse listener, re-applied because
							// deleting changes how many rows are checked.
							if(nrSelectedItems < 1) {

								getRemoveContactButton().setEnabled(false);

							}else{

								getRemoveContactButton().setEnabled(true);

							}

							if(nrSelectedItems == 1) {

								getEditContactButton().setEnabled(true);


							}else{

								getEditContactButton().setEnabled(false);

							}

							//Selects the first row of the table
							if(contactTableModel.getRowCount() > 0) {

								// Only when rows remain, because JTable throws
								// IllegalArgumentException for a selection interval outside an
								// empty table.
								getContactTable().setRowSelectionInterval(0, 0);

							}

							//Get the ConfirmDeleteContact's parent and dispose of it
							(SwingUtilities.getWindowAncestor(confirmDeleteContact.getComponent())).dispose();

						}

					});

					final  Frame window = (Frame)(SwingUtilities.getWindowAncestor(ContactPanel.this));
					final JDialog dialog = new JDialog(window, FFString.getString( "CONTACT_DELETE_CHECKED_CONTACTS"));
					dialog.getContentPane().add(confirmDeleteContact.getComponent());
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					dialog.setVisible(true);


				}

			});

		}
		return removeContactButton;

	}

	/**
	 * Returns the button for importing new contacts from the system
	 * address book.
	 * @return Create the import contact icon button
	 */
	public RoundedButton getImportContactButton() {

		if( importContactButton == null ) {

			// The check is case sensitive. Any os.name without "Win" gets the address book icon
			// used on other systems.
			if ((System.getProperty("os.name")).contains("Win")) {

				importIcon = createImageIcon("images/symbols/outlookAddressBook_20.png");

			}else{

				importIcon = createImageIcon("images/button/icon_addressbook_mac_20_20.png");

			}

			importContactButton = new RoundedButton(importIcon);
			importContactButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString( "CONTACT_IMPORT_CONTACT") + "</td></tr></table></html>" );
			importContactButton.addActionListener(new ActionListener() {
				// Import contact data from the address book
				@Override
				public void actionPerformed(ActionEvent e) {
					final  Frame window = (Frame)(SwingUtilities.getWindowAncestor(ContactPanel.this));
					final JDialog dialog = new JDialog(window, FFString.getString( "CONTACT_IMPORT_CONTACT"));
					final ImportContactPop importContactPop = new ImportContactPop();

					//Attach a cancel button listener
					importContactPop.addCancelBtnListener(new ActionListener() {

						//Close the ImportContactPop
						@Override
						public void actionPerformed(ActionEvent e) {

							//Get the ImportContactPop's parent and dispose of it
							(SwingUtilities.getWindowAncestor(importContactPop)).dispose();

						}

					});

					//Import button listener
					importContactPop.addImportButtonListener(new ActionListener() {

						//This code will add a new row items to the contact table
						@Override
						public void actionPerformed(ActionEvent e) {

							//Get the contacts selected for import
							Object[][] objects = importContactPop.getSelectedContacts();

							for( int i = 0; i < objects.length; i++ ) {

								// Rows from the import dialog are added unchanged, so they must
								// already use the five-column row shape. An empty selection adds
								// nothing but still saves.
								getContactTableModel().addRow( objects[i] );
								MainFastSend.getFastSendSettings().addContactData((JavaABPerson)objects[i][0]);

							}

							//Get the ImportContactPop's parent and dispose of it
							(SwingUtilities.getWindowAncestor(importContactPop)).dispose();

						}

					});

					// ImportContactPop is itself the component, so it is added directly, unlike
					// the other pop-ups which supply getComponent().
					dialog.getContentPane().add(importContactPop);
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					dialog.setVisible(true);
				}

			});

		}

		return importContactButton;

	}

	/**
	 * Returns a model for the contact table, filled with the saved contacts.
	 * @return ContactTableModel
	 */
	public ContactTableModel getContactTableModel() {

		// The model is built once from the saved contacts with every row unchecked. Later calls
		// return the same instance.
		if(contactTableModel == null) {

			contactTableModel = new ContactTableModel();

			//Add current contacts to the table
			ArrayList<JavaABPerson> data = MainFastSend.getFastSendSettings().getContactData();

			for( int i = 0; i < data.size(); i++ ) {

				JavaABPerson person = data.get(i);

				Object[] o = {person, person.getFullName(), person.getCompanyName(), person.getPhoneNumber(), new Boolean(false)};
				contactTableModel.addRow(o);

			}

		}

		return contactTableModel;

	}

	/**
	 * Returns a table to view contact details
	 * @return ContactTable with a ContactTableModel
	 */
	public ContactTable getContactTable() {

		if( table == null ) {

			table = new ContactTable(this);
			table.setPreferredScrollableViewportSize(new Dimension(500, 70));
			table.getTableHeader().setReorderingAllowed(false);

			// This makes the last table column make it look smaller (20 width)
			TableColumn c = table.getColumnModel().getColumn(table.convertColumnIndexToView(4));
			c.setMaxWidth(20);
			c.setResizable(false);

			// Only one continuous block of rows can be highlighted at a time.
			table.setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION );
			table.setPreferredScrollableViewportSize(new Dimension(500, 70));
			table.addMouseListener(new MouseAdapter() {

				//Listen for when the mouse is released over the row in a table
				@Override
				public void mouseReleased(MouseEvent e) {

					//Check that the user did not select the JCheckbox in the Send column. This may have happened if the click event
					//happened on column 5. If not then it might have been a row click event
					if( table.getSelectedColumn() != 4 && !SwingUtilities.isRightMouseButton(e)) {

						//Get the Boolean value currently in this row
						Object value = contactTableModel.getValueAt(table.getSelectedRow(), 4);
						boolean bool = ((Boolean)value).booleanValue();
						boolean result = !bool;

						//Update the value in the selected row
						contactTableModel.setValueAt(new Boolean(result), table.getSelectedRow(), 4);

					}

					int nrSelectedItems = contactTableModel.getSelectedRowCount();

					//If 1 or more rows are selected enable the delete contact button
					//on the main contact panel
					if( nrSelectedItems < 1 ) {

						getRemoveContactButton().setEnabled(false);
						table.getContactPopupMenu().getDeleteItem().setEnabled(false);

					}else{

						getRemoveContactButton().setEnabled(true);
						table.getContactPopupMenu().getDeleteItem().setEnabled(true);

					}

					//If only 1 row is selected enable the edit contact button
					//on the main contact panel
					if(nrSelectedItems == 1) {

						getEditContactButton().setEnabled(true);
						table.getContactPopupMenu().getEditItem().setEnabled(true);

					}else{

						getEditContactButton().setEnabled(false);
						table.getContactPopupMenu().getEditItem().setEnabled(false);

					}

				}

			});

		}
		return table;

	}

	/**
	 * Returns the button for selecting all contacts in the table.<br>
	 * Checks All the boxes in the last column of the table.
	 * @return Create the select contact icon button
	 */
	public RoundedButton getSelectAllButton() {

		if( selectAllButton == null ) {

			selectAllImageIcon = createImageIcon("images/symbols/iconTickedbox_20.png");

			selectAllButton = new RoundedButton(selectAllImageIcon);
			selectAllButton.setPreferredSize(new Dimension(20,20));
			selectAllButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString( "CHECK_ALL") + "</td></tr></table></html>" );
			selectAllButton.addActionListener(new ActionListener() {
				// Check all contacts
				@Override
				public void actionPerformed(ActionEvent e) {

					//Disable Edit button
					getEditContactButton().setEnabled(false);

					int i = 0;

					//Check All boxes
					for(i = 0; i < getContactTableModel().getRowCount(); i++) {

						getContactTableModel().setValueAt(new Boolean(true), i, 4);

					}

					//Enable the delete contact button
					if(i > 0) {

						getRemoveContactButton().setEnabled(true);

					}

				}

			});

		}
		return selectAllButton;

	}

	/**
	 * Returns the button for un-selecting all contacts in the table.<br>
	 * Unchecks All the boxes in the last column of the table.
	 * @return Create the select contact icon button
	 */
	public RoundedButton getSelectNoneButton() {

		if( selectNoneButton == null ) {

			selectNoneImageIcon = createImageIcon("images/symbols/iconUntickedbox_20.png");

			selectNoneButton = new RoundedButton(selectNoneImageIcon);
			selectNoneButton.setPreferredSize(new Dimension(20,20));
			selectNoneButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString( "UNCHECK_ALL") + "</td></tr></table></html>" );
			selectNoneButton.addActionListener(new ActionListener() {
				//Deselect selected contacts
				@Override
				public void actionPerformed(ActionEvent e) {

					//Disable remove contact buttons
					getRemoveContactButton().setEnabled(false);
					getEditContactButton().setEnabled(false);

					//Uncheck All boxes
					for(int i = 0; i < getContactTableModel().getRowCount(); i++) {

						getContactTableModel().setValueAt(new Boolean(false), i, 4);

					}

				}

			});

		}
		return selectNoneButton;

	}

	/**
	 * Returns a button to search the contacts in the contact table.<br>
	 * Filters contacts as searches are performed.<br>
	 * Searches are limited to email, name, company and phone fields.
	 * @return the search button
	 */
	public RoundedButton getSearchButton() {

		if( searchButton == null ) {

			final ImageIcon refreshIcon = createImageIcon("images/button/icon_search_20_20.png");

			searchButton = new RoundedButton(refreshIcon);
			searchButton.setSize(new Dimension(22,80));
			searchButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString( "SEARCH_FOR_CONTACTS") + "</td></tr></table></html>" );
			searchButton.addActionListener(new ActionListener() {
				//Fill the table with the saved contacts matching the search text
				@Override
				public void actionPerformed(ActionEvent e) {

					//Clear all items in the model
					contactTableModel.delAll();
					getEditContactButton().setEnabled(false);
					getRemoveContactButton().setEnabled(false);

					//Get the combo box item that has been selected
					String searchCriteria = ((String)getSearchComboBox().getSelectedItem()).trim();

					//The searchString is what the user is looking for
					String searchString = getSearchField().getText();
					boolean found = false;

					ArrayList<JavaABPerson> data = MainFastSend.getFastSendSettings().getContactData();

					//Search all contacts one by one
					for( int i = 0; i < data.size(); i++ ) {

						JavaABPerson person = data.get(i);

						/**
						 * Search the field chosen in the combo box for the text entered
						 */

						if(searchCriteria.equalsIgnoreCase("Email")) {

							//Check if search for items in Email
							found = SendContactPop.fieldMatches(person.getEmail(), searchString);


						}else if(searchCriteria.equalsIgnoreCase("Name")) {

							//Check if search for items in name
							found = SendContactPop.fieldMatches(person.getFullName(), searchString);


						}else if(searchCriteria.equalsIgnoreCase("Company")) {

							//Check if search for items in company name
							found = SendContactPop.fieldMatches(person.getCompanyName(), searchString);


						}else if(searchCriteria.equalsIgnoreCase("Phone")) {

							//Check if search for items in phone number
							found = SendContactPop.fieldMatches(person.getPhoneNumber(), searchString);


						}

						//If it was found add a contact item
						if(found) {

							Object[] o = {person, person.getFullName(), person.getCompanyName(), person.getPhoneNumber(), new Boolean(false)};
							contactTableModel.addRow(o);

						}

					}

				}

			});

		}
		return searchButton;

	}

	/**
	 * Returns a search field to search components in the contact table
	 * @return the search field
	 */
	private JTextField getSearchField() {
		if(searchField == null) {
			searchField = new JTextField(10);
			searchField.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString( "SEARCH_FOR_CONTACTS") + "</td></tr></table></html>" );

			PlainDocument doc = new PlainDocument();
			// The initial filter matches the combo box's first entry, Email, which is selected by
			// default. Input is limited to 100 characters.
			doc.setDocumentFilter(new EmailFilter(100));
			searchField.setDocument(doc);

			searchField.addFocusListener(new FocusAdapter() {

				@Override
				public void focusGained(FocusEvent e) {

					// Any focus gain or mouse click clears the text, so a previous search term is
					// never kept.
					searchField.setText("");

				}

			});

			searchField.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {

					searchField.setText("");

				}

			});

			searchField.addKeyListener(new KeyListener() {

				@Override
				public void keyPressed(KeyEvent ke) {

					if(ke.getKeyCode() == KeyEvent.VK_ENTER) {

						// Enter runs the search through the button, and keyReleased then runs the
						// same search again.
						getSearchButton().doClick();

					}

				}

				@Override
				public void keyReleased(KeyEvent e) {

					//Clear all items in the model
					contactTableModel.delAll();
					getEditContactButton().setEnabled(false);
					getRemoveContactButton().setEnabled(false);

					//Get the combo box item that has been selected
					String searchCriteria = ((String)getSearchComboBox().getSelectedItem()).trim();

					//The searchString is what the user is looking for
					String searchString = getSearchField().getText();
					boolean found = false;

					ArrayList<JavaABPerson> data = MainFastSend.getFastSendSettings().getContactData();

					//Search all contacts one by one
					for( int i = 0; i < data.size(); i++ ) {

						JavaABPerson person = data.get(i);

						/**
						 * Search the field chosen in the combo box for the text entered
						 */

						if(searchCriteria.equalsIgnoreCase("Email")) {

							//Check if search for items in Email
							found = SendContactPop.fieldMatches(person.getEmail(), searchString);


						}else if(searchCriteria.equalsIgnoreCase("Name")) {

							//Check if search for items in name
							found = SendContactPop.fieldMatches(person.getFullName(), searchString);


						}else if(searchCriteria.equalsIgnoreCase("Company")) {

							//Check if search for items in company name
							found = SendContactPop.fieldMatches(person.getCompanyName(), searchString);


						}else if(searchCriteria.equalsIgnoreCase("Phone")) {

							//Check if search for items in phone number
							found = SendContactPop.fieldMatches(person.getPhoneNumber(), searchString);


						}

						//If it was found add a contact item
						if(found) {

							Object[] o = {person, person.getFullName(), person.getCompanyName(), person.getPhoneNumber(), new Boolean(false)};
							contactTableModel.addRow(o);

						}

					}

				}

				@Override
				public void keyTyped(KeyEvent e) {

				}

			});

		}
		return searchField;

	}

	/**
	 * Returns a combo box to filter the search field
	 * @return the search combo box
	 */
	private JComboBox getSearchComboBox() {

		if(searchComboBox == null) {

			String[] options = { " Email " , " Name ", " Company ", " Phone " };
			searchComboBox = new JComboBox(options);

			//Set listener for the combo box
			searchComboBox.addActionListener( new ActionListener() {

				public void actionPerformed( ActionEvent e ) {

					int selectedIndex = getSearchComboBox().getSelectedIndex();
					// A negative index means nothing is selected, so the selection falls back to
					// Email.
					if( selectedIndex < 0) {

						selectedIndex = 0;
						searchComboBox.setSelectedIndex(0);

					}

					MainFastSend.getLog().info("COMBO: " + searchComboBox.getSelectedItem());
					// The combo labels are padded with spaces, so they are trimmed before
					// comparing. Changing a label also means changing the matching strings in both
					// search routines.
					String searchCriteria = ((String)getSearchComboBox().getSelectedItem()).trim();

					if(searchCriteria.equalsIgnoreCase("Email")) {

						PlainDocument doc = new PlainDocument();
						doc.setDocumentFilter(new EmailFilter(100));
						searchField.setDocument(doc);

					}else if(searchCriteria.equalsIgnoreCase("Name")) {

						PlainDocument doc = new PlainDocument();
						doc.setDocumentFilter(new NameFilter(100));
						searchField.setDocument(doc);

					}else if(searchCriteria.equalsIgnoreCase("Company")) {

						// Company names use the same filter as names.
						PlainDocument doc = new PlainDocument();
						doc.setDocumentFilter(new NameFilter(100));
						searchField.setDocument(doc);

					}else if(searchCriteria.equalsIgnoreCase("Phone")) {

						PlainDocument doc = new PlainDocument();
						doc.setDocumentFilter(new PhoneNumberFilter(100));
						searchField.setDocument(doc);

					}

					// Each new selection installs a fresh, empty document, which drops the typed
					// text. The search then runs with an empty string, and contains("") is true
					// for every contact, so the whole list comes back.
					searchButton.doClick();

				}

			});

		}
		return searchComboBox;

	}

	protected static ImageIcon createImageIcon(String path) {

		// The path is resolved relative to MainFastSend's package.
		URL imgURL = MainFastSend.class.getResource(path);

		if (imgURL != null) {

			return new ImageIcon(imgURL);

		} else {

			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			// When the resource is missing the caller gets null; only an error is logged.
			return null;

		}

	}

	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		// The background is stretched to the current panel size on every paint, after the default
		// painting has run.
		g.drawImage(backgroungImage, 0, 0, getWidth(), getHeight(), this);
		// On a 460 px tall panel the bar is drawn from y = 444 with a height of 26, so it ends at
		// 470 and its last 10 px fall outside the panel.
		g.drawImage(bottomBar, 0, getHeight()-16, getWidth(), 26, this);

	}

}
