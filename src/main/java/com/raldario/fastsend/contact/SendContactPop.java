/*
 * Builds the address-book contact picker panel used when adding recipients. It is a SpringLayout
 * panel holding a five-column contact table, toolbar buttons to add, edit, remove, import and sync
 * contacts, a search bar, and a collapsible panel listing cached e-mail addresses. Contact data
 * lives in the settings object returned by MainFastSend.getFastSendSettings(). The table model is
 * filled from it on creation and refilled by sync and search, while add, edit, remove and import
 * change both the model and that list and then post the change to a remote service as
 * Java-serialized objects. Lazy getters build each widget once, and initialize must run before
 * updateGUI because the layout constraints refer to the fields it fills.
 */
package com.raldario.fastsend.contact;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.cache.FieldCache;
import com.raldario.fastsend.gui.DefaultTopToolBar;
import com.raldario.fastsend.outbox.EmailFilter;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFJComboBox;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFJPanel;
import com.raldario.fastsend.translatable.FFJTextField;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.NameFilter;
import com.raldario.fastsend.utils.PhoneNumberFilter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.text.PlainDocument;

/**
 * The contact pop when adding a recipient via the addressbook
 */
public class SendContactPop
{
	/**
	 * Preferred size of the root panel. updateGUI turns its width into a fixed width spring, and
	 * the bottom button row is cut from that width in quarters: with 480 the edges fall at 0, 120,
	 * 240, 360 and 480.
	 */
	private static final Dimension MAIN_SIZE = new Dimension(480, 460);
	/**
	 * Root panel returned by getComponent. Every widget, and the cache panel when it is shown, is
	 * a child of this panel and is positioned by springLayout.
	 */
	private FFJPanel mainPanel = new AdvancedPanelBg();
	private FFRoundedButton addContactButton = null;
	private FFRoundedButton editContactButton = null;
	private FFRoundedButton removeContactButton = null;
	private FFRoundedButton importContactButton = null;
	private FFRoundedButton cancelButton = null;
	private FFRoundedButton addRecipientButton = null;
	private FFRoundedButton syncRecipientButton = null;
	private FFRoundedButton selectAllButton = null;
	private FFRoundedButton selectNoneButton = null;
	private ImageIcon selectAllImageIcon = null;
	private ImageIcon selectNoneImageIcon = null;
	/**
	 * The table shows contactTableModel. Each row holds the JavaABPerson itself in column 0, name,
	 * company and phone text in columns 1 to 3, and a Boolean tick in column 4 that drives the
	 * edit and remove buttons.
	 */
	private ContactPopTable table = null;
	private JScrollPane scrollPane = null;
	private ContactTableModel contactTableModel = null;
	private FFRoundedButton searchButton = null;
	private FFJTextField searchField = null;
	private FFJComboBox searchComboBox = null;
	private ImageIcon importIcon = null;
	private JButton expandContractButton = null;
	/**
	 * True while the cache panel is hidden. The expand button's listener reads it to decide
	 * whether the next click shows or hides the panel, then flips it.
	 */
	private boolean displayCachePanel = true;
	private JPanel cacheOptionPanel = null;
	private JComboBox cacheComboBox = null;
	private JButton cacheDeleteButton = null;
	private JRadioButton cacheOffButton = null;
	private JRadioButton cacheOnButton = null;
	private JLabel cachePanelTitleLabel = null;
	private JLabel cacheRemoveTitleLabel = null;
	private JLabel cacheOnOffTitleLabel = null;
	/**
	 * Source of the cached e-mail list shown in the cache combo box. The cache delete button also
	 * removes entries from it.
	 */
	private FieldCache cache = new FieldCache();
	private FFJLabel searchFieldTitleLabel = null;
	private FFJLabel searchComboTitleLabel = null;

	/**
	 * Single layout shared by the constructor, updateGUI and the expand button listener.
	 * putConstraint calls on it replace earlier constraints for the same edge, which is how the
	 * expand listener moves the scroll pane.
	 */
	private SpringLayout springLayout = new SpringLayout();

	/**
	 * Preferred size shared by the icon-only toolbar buttons (add, edit, remove, import, sync,
	 * search), giving them the same 35 by 35 footprint.
	 */
	private Dimension d = new Dimension(35, 35);  


	/**
	 * Default constructor
	 */
	public SendContactPop()
	{
		// The layout is installed before initialize adds children, so every child is registered
		// with springLayout and updateGUI can constrain it.
		this.mainPanel.setLayout(springLayout);
		mainPanel.setPreferredSize(MAIN_SIZE);
		// initialize must come first: updateGUI passes the component fields to putConstraint and
		// would be working on nulls if they were still unset.
		initialize();
		updateGUI();  
	}

	/**
	 * Initialise the class
	 */
	public void initialize()
	{
		// Each getter builds its widget on first call and also stores it in the field, so the
		// assignments here only fix the creation order. Later steps rely on that order.
		this.addContactButton = getAddContactButton();
		this.editContactButton = getEditContactButton();
		this.removeContactButton = getRemoveContactButton();
		this.importContactButton = getImportContactButton();
		this.searchButton = getSearchButton();
		this.searchField = getSearchField();
		this.searchComboBox = getSearchComboBox();
		this.addRecipientButton = getAddRecipientButton();
		this.syncRecipientButton = getSyncRecipientButton();
		this.cancelButton = getCancelButton();
		this.selectAllButton = getSelectAllButton();
		this.selectNoneButton = getSelectNoneButton();
		// The model is created before the table, and the search, sync and remove listeners use
		// this field directly. They only run after initialize, by which time it is set.
		this.contactTableModel = getContactTableModel();
		this.table = getContactTable();
		this.table.setPreferredScrollableViewportSize(new Dimension(500, 70));
		// Must follow getContactTable: getScrollPane wraps whatever the table field holds at first
		// call and caches the result, so calling it earlier would leave a pane without the table.
		this.scrollPane = getScrollPane();
		this.expandContractButton = getExpandContractButton();

		this.searchFieldTitleLabel = getSearchFieldTitleLabel();
		this.searchComboTitleLabel = getSearchComboTitleLabel();

		// The cache option panel is not added here. The expand button adds and removes it on
		// demand.
		this.mainPanel.add(this.searchFieldTitleLabel);
		this.mainPanel.add(this.searchComboTitleLabel);
		this.mainPanel.add(this.addContactButton);
		this.mainPanel.add(this.editContactButton);
		this.mainPanel.add(this.removeContactButton);
		this.mainPanel.add(this.importContactButton);
		this.mainPanel.add(this.searchButton);
		this.mainPanel.add(this.searchField);
		this.mainPanel.add(this.searchComboBox);
		this.mainPanel.add(this.expandContractButton);
		this.mainPanel.add(this.scrollPane);
		this.mainPanel.add(this.cancelButton);
		this.mainPanel.add(this.selectNoneButton);
		this.mainPanel.add(this.selectAllButton);
		this.mainPanel.add(this.addRecipientButton);
		this.mainPanel.add(this.syncRecipientButton);
	}

	/**
	 * Lazily wraps the current table in a scroll pane and returns the same pane on every later
	 * call.
	 */
	public JScrollPane getScrollPane()
	{
		if (scrollPane == null)
		{
			this.scrollPane = new JScrollPane(table);
		}
		return this.scrollPane;
	}

	/**
	 * Layout the gui
	 */
	public void updateGUI()
	{
		// General layout constraints
		SpringLayout.Constraints sendConstraints = this.springLayout.getConstraints(this.mainPanel);			
		// This sets the size of the main panel 				
		sendConstraints.setWidth(Spring.constant((int) this.mainPanel.getPreferredSize().getWidth()));


		// Contact buttons and search controls
		if (System.getProperty("os.name").toLowerCase().contains("win"))
		{
			// On Windows the top row runs left to right from a 2 px margin with 5 px gaps, 5 px
			// below the panel top. The search combo ends 3 px above the scroll pane, and the
			// search field shares the combo's top and (plus 1 px) bottom, starting 5 px to its
			// right.
			this.springLayout.putConstraint(SpringLayout.WEST, addContactButton, 2, SpringLayout.WEST, mainPanel);
			this.springLayout.putConstraint(SpringLayout.NORTH, addContactButton, 5, SpringLayout.NORTH, this.mainPanel);

			this.springLayout.putConstraint(SpringLayout.WEST, this.editContactButton, 5, SpringLayout.EAST, addContactButton);
			this.springLayout.putConstraint(SpringLayout.NORTH, this.editContactButton, 5, SpringLayout.NORTH, this.mainPanel);

			this.springLayout.putConstraint(SpringLayout.WEST, this.removeContactButton, 5, SpringLayout.EAST, editContactButton);
			this.springLayout.putConstraint(SpringLayout.NORTH, this.removeContactButton, 5, SpringLayout.NORTH, this.mainPanel);

			this.springLayout.putConstraint(SpringLayout.WEST, this.importContactButton, 5, SpringLayout.EAST, removeContactButton);
			this.springLayout.putConstraint(SpringLayout.NORTH, this.importContactButton, 5, SpringLayout.NORTH, this.mainPanel);

			this.springLayout.putConstraint(SpringLayout.WEST, this.syncRecipientButton, 5, SpringLayout.EAST, importContactButton);
			this.springLayout.putConstraint(SpringLayout.NORTH, this.syncRecipientButton, 5, SpringLayout.NORTH, this.mainPanel);

			// Setting EAST to 120 past the component's own WEST fixes the width at 120 px. The
			// combo box below uses the same pattern so that the label and combo line up.
			this.springLayout.putConstraint(SpringLayout.EAST, this.searchComboTitleLabel, 120, SpringLayout.WEST, searchComboTitleLabel);
			this.springLayout.putConstraint(SpringLayout.WEST, this.searchComboTitleLabel, 5, SpringLayout.EAST, syncRecipientButton);
			// The label's bottom is placed 2 px below the combo's top, so the caption sits
			// directly above the combo and overlaps it by 2 px.
			this.springLayout.putConstraint(SpringLayout.SOUTH, this.searchComboTitleLabel, 2, SpringLayout.NORTH, searchComboBox);

			this.springLayout.putConstraint(SpringLayout.EAST, this.searchComboBox, 120, SpringLayout.WEST, searchComboBox);
			this.springLayout.putConstraint(SpringLayout.WEST, this.searchComboBox, 5, SpringLayout.EAST, syncRecipientButton);
			this.springLayout.putConstraint(SpringLayout.SOUTH, this.searchComboBox, -3, SpringLayout.NORTH, this.scrollPane);

			this.springLayout.putConstraint(SpringLayout.SOUTH, this.searchField, 1, SpringLayout.SOUTH, searchComboBox);
			this.springLayout.putConstraint(SpringLayout.NORTH, this.searchField, 0, SpringLayout.NORTH, searchComboBox);
			this.springLayout.putConstraint(SpringLayout.WEST, this.searchField, 5, SpringLayout.EAST, searchComboBox);
		}
		else
		{
			// The non-Windows branch repeats the same top row. The difference is that the combo
			// sits flush on the scroll pane, and the field's bottom is 1 px above the scroll pane
			// with its left edge overlapping the combo by 2 px.
			this.springLayout.putConstraint(SpringLayout.WEST, addContactButton, 2, SpringLayout.WEST, mainPanel);
			this.springLayout.putConstraint(SpringLayout.NORTH, addContactButton, 5, SpringLayout.NORTH, this.mainPanel);

			this.springLayout.putConstraint(SpringLayout.WEST, this.editContactButton, 5, SpringLayout.EAST, addContactButton);
			this.springLayout.putConstraint(SpringLayout.NORTH, this.editContactButton, 5, SpringLayout.NORTH, this.mainPanel);

			this.springLayout.putConstraint(SpringLayout.WEST, this.removeContactButton, 5, SpringLayout.EAST, editContactButton);
			this.springLayout.putConstraint(SpringLayout.NORTH, this.removeContactButton, 5, SpringLayout.NORTH, this.mainPanel);

			this.springLayout.putConstraint(SpringLayout.WEST, this.importContactButton, 5, SpringLayout.EAST, removeContactButton);
			this.springLayout.putConstraint(SpringLayout.NORTH, this.importContactButton, 5, SpringLayout.NORTH, this.mainPanel);

			this.springLayout.putConstraint(SpringLayout.WEST, this.syncRecipientButton, 5, SpringLayout.EAST, importContactButton);
			this.springLayout.putConstraint(SpringLayout.NORTH, this.syncRecipientButton, 5, SpringLayout.NORTH, this.mainPanel);

			this.springLayout.putConstraint(SpringLayout.EAST, this.searchComboTitleLabel, 120, SpringLayout.WEST, searchComboTitleLabel);
			this.springLayout.putConstraint(SpringLayout.WEST, this.searchComboTitleLabel, 5, SpringLayout.EAST, syncRecipientButton);
			this.springLayout.putConstraint(SpringLayout.SOUTH, this.searchComboTitleLabel, 2, SpringLayout.NORTH, searchComboBox);

			this.springLayout.putConstraint(SpringLayout.EAST, this.searchComboBox, 120, SpringLayout.WEST, searchComboBox);
			this.springLayout.putConstraint(SpringLayout.WEST, this.searchComboBox, 5, SpringLayout.EAST, syncRecipientButton);
			this.springLayout.putConstraint(SpringLayout.SOUTH, this.searchComboBox, 0, SpringLayout.NORTH, this.scrollPane);

			this.springLayout.putConstraint(SpringLayout.SOUTH, this.searchField, -1, SpringLayout.NORTH, scrollPane);
			this.springLayout.putConstraint(SpringLayout.WEST, this.searchField, -2, SpringLayout.EAST, searchComboBox);
		}
		// Other constraints
		this.springLayout.putConstraint(SpringLayout.EAST, this.searchFieldTitleLabel, -2, SpringLayout.WEST, searchButton);
		// The search-field caption stretches from 2 px inside the combo's right edge to 2 px
		// before the search button, so it widens with the field under it.
		this.springLayout.putConstraint(SpringLayout.WEST, this.searchFieldTitleLabel, -2, SpringLayout.EAST, searchComboBox);
		this.springLayout.putConstraint(SpringLayout.SOUTH, this.searchFieldTitleLabel, 2, SpringLayout.NORTH, searchComboBox);

		this.springLayout.putConstraint(SpringLayout.EAST, this.searchField, -2, SpringLayout.WEST, searchButton);
		// The search button is pinned 2 px from the right edge and 5 px from the top. Its bottom
		// is the anchor for the scroll pane's top edge.
		this.springLayout.putConstraint(SpringLayout.EAST, this.searchButton, -2, SpringLayout.EAST, this.mainPanel);
		this.springLayout.putConstraint(SpringLayout.NORTH, this.searchButton, 5, SpringLayout.NORTH, this.mainPanel);

		// Scroll pane
		this.springLayout.putConstraint(SpringLayout.EAST, this.scrollPane, 0, SpringLayout.EAST, this.mainPanel);
		this.springLayout.putConstraint(SpringLayout.WEST, this.scrollPane, 0, SpringLayout.WEST, this.mainPanel);			
		// Leaves 47 px at the bottom for the expand strip and the button row. The expand listener
		// moves this edge to 127 px while the cache panel is shown, and back to 47 px when it is
		// hidden.
		this.springLayout.putConstraint(SpringLayout.SOUTH, this.scrollPane, -47, SpringLayout.SOUTH, this.mainPanel);
		this.springLayout.putConstraint(SpringLayout.NORTH, this.scrollPane, 3, SpringLayout.SOUTH, this.searchButton);

		// Expand Contract button
		this.springLayout.putConstraint(SpringLayout.EAST, this.expandContractButton, 0, SpringLayout.EAST, this.mainPanel);
		this.springLayout.putConstraint(SpringLayout.WEST, this.expandContractButton, 0, SpringLayout.WEST, this.mainPanel);			
		// The expand strip ends 39 px above the panel bottom and its top is 6 px above its own
		// bottom, matching the 6 px tall arrow icons it uses.
		this.springLayout.putConstraint(SpringLayout.SOUTH, this.expandContractButton, -39, SpringLayout.SOUTH, this.mainPanel);
		this.springLayout.putConstraint(SpringLayout.NORTH, this.expandContractButton, -6, SpringLayout.SOUTH, expandContractButton);

		// Cancel button
		SpringLayout.Constraints cancelButtonConstraints = this.springLayout.getConstraints(this.cancelButton);
		// The cancel button spans from 0 to a quarter of the panel's right edge: 480 × 0.25 = 120
		// px. Adding Spring.constant(0) leaves the scaled value unchanged.
		cancelButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(Spring.scale(sendConstraints.getConstraint(SpringLayout.EAST), 0.25f), Spring.constant(0)));
		cancelButtonConstraints.setConstraint(SpringLayout.WEST, Spring.sum(Spring.scale(sendConstraints.getConstraint(SpringLayout.EAST), 0.00f), Spring.constant(0)));
		this.springLayout.putConstraint(SpringLayout.SOUTH, this.cancelButton, -2, SpringLayout.SOUTH, this.mainPanel);
		// Height is defined from the button's own bottom, 35 px up. The bottom is 2 px above the
		// panel bottom.
		this.springLayout.putConstraint(SpringLayout.NORTH, this.cancelButton, -35, SpringLayout.SOUTH, cancelButton);

		// Select All button
		SpringLayout.Constraints selectAllButtonConstraints = this.springLayout.getConstraints(this.selectAllButton);
		// Select All covers the third quarter, 240 to 360 px with a 480 px panel, so it sits to
		// the right of Select None.
		selectAllButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(Spring.scale(sendConstraints.getConstraint(SpringLayout.EAST), 0.75f), Spring.constant(0)));
		selectAllButtonConstraints.setConstraint(SpringLayout.WEST, Spring.sum(Spring.scale(sendConstraints.getConstraint(SpringLayout.EAST), 0.50f), Spring.constant(0)));
		this.springLayout.putConstraint(SpringLayout.SOUTH, this.selectAllButton, -2, SpringLayout.SOUTH, this.mainPanel);
		// The top edge is taken from the cancel button's bottom. All bottom buttons share that
		// bottom, so the whole row gets the same 35 px height.
		this.springLayout.putConstraint(SpringLayout.NORTH, this.selectAllButton, -35, SpringLayout.SOUTH, cancelButton);

		// Select None button
		SpringLayout.Constraints selectNoneButtonConstraints = this.springLayout.getConstraints(this.selectNoneButton);
		// Select None takes the second quarter, 120 to 240 px with a 480 px panel.
		selectNoneButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(Spring.scale(sendConstraints.getConstraint(SpringLayout.EAST), 0.50f), Spring.constant(0)));
		selectNoneButtonConstraints.setConstraint(SpringLayout.WEST, Spring.sum(Spring.scale(sendConstraints.getConstraint(SpringLayout.EAST), 0.25f), Spring.constant(0)));
		this.springLayout.putConstraint(SpringLayout.SOUTH, this.selectNoneButton, -2, SpringLayout.SOUTH, this.mainPanel);
		this.springLayout.putConstraint(SpringLayout.NORTH, this.selectNoneButton, -35, SpringLayout.SOUTH, cancelButton);

		// Add button
		SpringLayout.Constraints importButtonConstraints = this.springLayout.getConstraints(this.addRecipientButton);
		// These constraints place the add-recipient button in the last quarter, 360 to 480 px,
		// flush with the panel's right edge.
		importButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(Spring.scale(sendConstraints.getConstraint(SpringLayout.EAST), 1.00f), Spring.constant(0)));
		importButtonConstraints.setConstraint(SpringLayout.WEST, Spring.sum(Spring.scale(sendConstraints.getConstraint(SpringLayout.EAST), 0.75f), Spring.constant(0)));
		this.springLayout.putConstraint(SpringLayout.SOUTH, this.addRecipientButton, -2, SpringLayout.SOUTH, this.mainPanel);
		this.springLayout.putConstraint(SpringLayout.NORTH, this.addRecipientButton, -35, SpringLayout.SOUTH, addRecipientButton);
	}

	/**
	 * Caption over the search field, created once in the default font's family at 11 pt plain.
	 */
	public FFJLabel getSearchFieldTitleLabel()
	{
		if( this.searchFieldTitleLabel == null)
		{
			this.searchFieldTitleLabel = new FFJLabel("OUTBOX_SEARCH_TEXT", JLabel.CENTER);
			this.searchFieldTitleLabel.setFont(new Font(FastSendConstants.DEFAULT_FONT.getName(), Font.PLAIN,11));
		}
		return this.searchFieldTitleLabel;
	}

	/**
	 * Caption over the search-criterion combo box, built the same way as the search-field caption.
	 */
	public FFJLabel getSearchComboTitleLabel()
	{
		if( this.searchComboTitleLabel == null)
		{
			this.searchComboTitleLabel = new FFJLabel("OUTBOX_SEARCH_CRITERIA", JLabel.CENTER);
			this.searchComboTitleLabel.setFont(new Font(FastSendConstants.DEFAULT_FONT.getName(), Font.PLAIN,11));
		}
		return this.searchComboTitleLabel;
	}

	/**
	 * The close action is supplied by the code that hosts this panel. It requires initialize to
	 * have created the button, which the constructor guarantees.
	 */
	public void addCancelBtnListener(ActionListener al)
	{
		this.cancelButton.addActionListener(al);
	}

	/**
	 * Adding the ticked contacts as recipients is handled by the caller's listener. This class
	 * only builds the button.
	 */
	public void addAddButtonListener(ActionListener al)
	{
		this.addRecipientButton.addActionListener(al);
	}

	/**
	 * Returns the GUI element as a component
	 */
	public JComponent getComponent()
	{
		// Returns the root panel. The add, edit, remove and import listeners climb from it to find
		// the owning dialog and frame.
		return this.mainPanel;
	}


	/**
	 * Unlike the other bottom buttons, this one gets no listener here. Its action comes only
	 * through addAddButtonListener.
	 */
	public FFRoundedButton getAddRecipientButton()
	{
		if(this.addRecipientButton == null)
		{
			ImageIcon addIcon = createImageIcon("images/button/icon_addrecipient_20_20.png");
			this.addRecipientButton = new FFRoundedButton("FASTSEND_ADDRESS_BOOK_ADD_RECIPIENT",addIcon);
			this.addRecipientButton.setFont(FastSendConstants.DEFAULT_FONT);
			this.addRecipientButton.setToolTipText("FASTSEND_ADDRESS_BOOK_ADD_RECIPIENT");
		}
		return this.addRecipientButton;      
	}

	
	/**
	 * Sync replaces the local contact list with the server's copy. It posts the product
	 * identifier, reads back a list of JavaABPerson, stores it in the settings, and rebuilds every
	 * table row from it.
	 */
	private FFRoundedButton getSyncRecipientButton()
	{
		if(this.syncRecipientButton == null)
		{
			ImageIcon syncIcon = createImageIcon("images/button/icon_refresh_20_20.png");
			this.syncRecipientButton = new FFRoundedButton(syncIcon);
			this.syncRecipientButton.setPreferredSize(this.d);
			this.syncRecipientButton.setFont(FastSendConstants.DEFAULT_FONT);
			this.syncRecipientButton.setToolTipText("FASTSEND_ADDRESS_BOOK_SYNC");
			this.syncRecipientButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {  
					try
					{
						URL url = new URL("https://addressbook-server.example/service/SyncAddressBook");
						HttpURLConnection conn = (HttpURLConnection)url.openConnection();
						// Enabling output and then calling getOutputStream makes HttpURLConnection
						// send the request as a POST with the serialized body.
						conn.setDoOutput(true);
						conn.setDoInput(true);

						// The request body is a Java serialization stream holding a single long.
						// Closing it finishes the body before the response is opened.
						ObjectOutputStream oos = new ObjectOutputStream(conn.getOutputStream());
						oos.writeLong(MainFastSend.getFastSendSettings().getProductIdentifierId());
						oos.flush();
						oos.close();
						// getInputStream throws IOException for an HTTP error status. The outer
						// catch then logs it, and neither the settings nor the table are changed.
						InputStream in = conn.getInputStream();
						ArrayList<JavaABPerson> al;
						try
						{
							// The reply is read through createContactInputStream, so only classes
							// in java.lang, java.util and JavaABPerson's package can be resolved.
							// The cast to the generic list is unchecked.
							ObjectInputStream ois = createContactInputStream(in);
							al = (ArrayList<JavaABPerson>) ois.readObject();
							ois.close();
						}
						finally
						{
							// Runs on success and on any read failure, so the stream is closed and
							// the connection dropped before an exception reaches the outer catch.
							in.close();
							conn.disconnect();
						}
						// The table is rebuilt from the list read back out of the settings rather
						// than from al, so the rows match whatever the settings hold after the
						// store.
						MainFastSend.getFastSendSettings().setContactData(al);
						ArrayList<JavaABPerson> data = MainFastSend.getFastSendSettings().getContactData();
						// Clearing first also drops any search filter, so after a sync every
						// contact is listed and all ticks start false.
						contactTableModel.delAll();
						for (int i=0;i<data.size();i++)
						{
							JavaABPerson person = data.get(i);
							String name = person.getFullName();
							String company = person.getCompanyName();
							String phone = person.getPhoneNumber();
							// Replace null values with empty strings for display
							if (name == null) name = "";
							if (company == null) company = "";
							if (phone == null) phone = "";
							// Row layout shared by every row-building path: person, name, company,
							// phone, and a tick in column 4.
							Object[] o = {person,name,company,phone,new Boolean(false)};
							contactTableModel.addRow(o);
						}

						// Same enable rule as the table's mouse handler: remove and the popup
						// delete item need at least one ticked row, while edit and the popup edit
						// item need exactly one.
						int nrSelectedItems = contactTableModel.getSelectedRowCount();

						if (nrSelectedItems < 1) 
						{
							getRemoveContactButton().setEnabled(false);
							table.getContactPopupMenu().getDeleteItem().setEnabled(false);
						}
						else 
						{
							getRemoveContactButton().setEnabled(true);
							table.getContactPopupMenu().getDeleteItem().setEnabled(true);
						}
						if (nrSelectedItems == 1) 
						{
							getEditContactButton().setEnabled(true);
							table.getContactPopupMenu().getEditItem().setEnabled(true);
						}
						else 
						{
							getEditContactButton().setEnabled(false);
							table.getContactPopupMenu().getEditItem().setEnabled(false);
						}
					} 
					catch (MalformedURLException e1)
					{
						// Failures are only logged and printed. The user sees no message, and a
						// failure before delAll leaves the previous rows in place.
						MainFastSend.getLog().error(e1.getMessage(), e1);
						e1.printStackTrace();
					}
					catch (IOException e1)
					{
						MainFastSend.getLog().error(e1.getMessage(), e1);
						e1.printStackTrace();
					}
					catch (ClassNotFoundException e1)
					{
						MainFastSend.getLog().error(e1.getMessage(), e1);
						e1.printStackTrace();
					}
				}
			});
		}
		return this.syncRecipientButton;
	}

	/**
	 * Creates a stream that only resolves the classes making up the contact data
	 */
	private static ObjectInputStream createContactInputStream(InputStream in) throws IOException
	{
		// Keeps the package prefix including its final dot. For this import that is
		// "com.raldario.JavaMacAddressBook.", so any class in that package passes the name check.
		final String contactPackage = JavaABPerson.class.getName().substring(0, JavaABPerson.class.getName().lastIndexOf('.') + 1);
		// An anonymous subclass overrides resolveClass, which ObjectInputStream calls once per
		// class descriptor it meets while reading.
		return new ObjectInputStream(in) {
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				// Descriptor names for object arrays look like "[[Ljava.util.Date;". Leading
				// brackets and the L and ; wrapper are stripped to get "java.util.Date", which is
				// checked like a plain class name.
				String name = desc.getName();
				String element = name;
				if (element.startsWith("["))
				{
					element = element.replaceFirst("^\\[+", "");
					// A primitive array such as "[I" has no L after the brackets and is resolved
					// directly.
					if (!element.startsWith("L")) return super.resolveClass(desc);
					element = element.substring(1, element.length() - 1);
				}
				if (element.startsWith("java.lang.") || element.startsWith("java.util.") || element.startsWith(contactPackage))
				{
					return super.resolveClass(desc);
				}
				// Any other class aborts the read with InvalidClassException carrying the full
				// descriptor name. The sync listener's IOException catch logs it.
				throw new InvalidClassException(name, "Unexpected class in contact data");
			}
		};
	}

	/**
	 * @return the cancel button
	 */
	public FFRoundedButton getCancelButton()
	{
		// Lazily built close button. Its behaviour comes from addCancelBtnListener.
		if(this.cancelButton == null)
		{
			ImageIcon successIcon = createImageIcon("images/button/icon_close_20_20.png");
			this.cancelButton = new FFRoundedButton("MENU_CLOSE",successIcon);
			this.cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			this.cancelButton.setToolTipText("MENU_CLOSE");
		}
		return this.cancelButton;      
	}

	/**
	 * @return the select all button
	 */
	public FFRoundedButton getSelectAllButton()
	{
		if(this.selectAllButton == null)
		{
			// Icon kept in a field, though only the button uses it.
			this.selectAllImageIcon = createImageIcon("images/symbols/iconTickedbox_20.png");
			this.selectAllButton = new FFRoundedButton("CHECK_ALL",selectAllImageIcon);
			this.selectAllButton.setFont(FastSendConstants.DEFAULT_FONT);
			this.selectAllButton.setToolTipText("CHECK_ALL");
			// Ticks every row in column 4 and disables edit, since with more than one row ticked
			// no single contact can be edited.
			this.selectAllButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) 
				{
					getEditContactButton().setEnabled(false);
					int i = 0;
					for (i=0;i<getContactTableModel().getRowCount();i++)
					{
						getContactTableModel().setValueAt(new Boolean(true), i, 4);
					}
					// i equals the row count after the loop, so remove is enabled only when the
					// table had at least one row to tick.
					if (i > 0) getRemoveContactButton().setEnabled(true);
				}
			});
		}
		return this.selectAllButton;
	}

	/**
	 * @return the select none button
	 */
	public FFRoundedButton getSelectNoneButton()
	{
		if(this.selectNoneButton == null)
		{
			this.selectNoneImageIcon = createImageIcon("images/symbols/iconUntickedbox_20.png");
			this.selectNoneButton = new FFRoundedButton("UNCHECK_ALL",selectNoneImageIcon);
			this.selectNoneButton.setFont(FastSendConstants.DEFAULT_FONT);
			this.selectNoneButton.setToolTipText("UNCHECK_ALL");
			this.selectNoneButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) 
				{
					// Both buttons are disabled up front because after unticking no row is ticked.
					// The loop then clears column 4 on every row.
					getRemoveContactButton().setEnabled(false);
					getEditContactButton().setEnabled(false);
					int i = 0;
					for (i=0;i<getContactTableModel().getRowCount();i++)
						getContactTableModel().setValueAt(new Boolean(false), i, 4);
				}
			});
		}
		return this.selectNoneButton;      
	}

	/**
	 * @return the ContactTableModel
	 */
	public ContactTableModel getContactTableModel()
	{
		// Filled once, at first call, from the settings list, with nulls shown as empty text and
		// every tick false. Later changes go through sync, search and the button listeners.
		if(contactTableModel == null)
		{
			contactTableModel = new ContactTableModel();
			ArrayList<JavaABPerson> data = MainFastSend.getFastSendSettings().getContactData();
			for (int i=0;i<data.size();i++)
			{
				JavaABPerson person = data.get(i);
				String name = person.getFullName();
				String company = person.getCompanyName();
				String phone = person.getPhoneNumber();
				// Replace null values with empty strings for display
				if (name == null) name = "";
				if (company == null) company = "";
				if (phone == null) phone = "";
				Object[] o = {person,name,company,phone,new Boolean(false)};
				contactTableModel.addRow(o);
			}
		}
		return contactTableModel;
	}
	
	
    //Create the tool tips 
    protected String[] columnToolTips = {FFString.getString("AB_TABLE_HEADER_EMAIL"), 
    		FFString.getString("AB_TABLE_HEADER_FULL_NAME"), 
    		FFString.getString("AB_TABLE_HEADER_COMPANY_NAME"), 
    		FFString.getString("AB_TABLE_HEADER_PHONE"), 
    		FFString.getString("AB_TABLE_HEADER_SELECT")};

	
	
	/**
	 * Lazily builds the ContactPopTable, which receives this panel, and wires the click handler
	 * that toggles ticks and updates button state.
	 */
	public ContactPopTable getContactTable()
	{
		if(this.table == null)
		{
			// use our own table so that we can implement our own popup menu
			this.table = new ContactPopTable(this);

			this.table.setFont(FastSendConstants.DEFAULT_FONT);
			this.table.getTableHeader().setReorderingAllowed(false);
			// Reordering is disabled above, so view and model indices match and this picks the
			// tick column. Its width is capped at 20 px.
			TableColumn c = table.getColumnModel().getColumn(table.convertColumnIndexToView(4));
			c.setResizable(false);
			c.setMaxWidth(20);
			c.setResizable(false);
			// Single interval selection limits highlighting to one contiguous run of rows. Which
			// contacts are affected is decided by the ticks.
			this.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			this.table.setPreferredScrollableViewportSize(new Dimension(500, 70));

			// Listens for mouse release rather than click, so the table has already updated its
			// selection when the tick and button state are computed.
			this.table.addMouseListener(new MouseAdapter()
			{

				/**
				 * <p>Invoked when a mouse button has been released on a component.</p>
				 */
				public void mouseReleased(MouseEvent e)
				{
					// toggle data
					if (table.getSelectedColumn() != 4 && (!SwingUtilities.isRightMouseButton(e)))
					{
						// A left click on any column except the tick column toggles the tick of
						// the selected row. Right clicks leave ticks alone, so the popup menu acts
						// on the current set.
						Object value = contactTableModel.getValueAt(table.getSelectedRow(),4);
						boolean bool = ((Boolean)value).booleanValue();
						boolean result = (!bool);
						contactTableModel.setValueAt(new Boolean(result), table.getSelectedRow(), 4);
					}
					// Recomputed after every release. For example, 0 ticked disables both; 1
					// enables remove and edit; 3 enables remove only. Each button is set together
					// with its popup menu item.
					int nrSelectedItems = contactTableModel.getSelectedRowCount();

					if (nrSelectedItems < 1) 
					{
						getRemoveContactButton().setEnabled(false);
						table.getContactPopupMenu().getDeleteItem().setEnabled(false);
					}
					else 
					{
						getRemoveContactButton().setEnabled(true);
						table.getContactPopupMenu().getDeleteItem().setEnabled(true);
					}
					if (nrSelectedItems == 1) 
					{
						getEditContactButton().setEnabled(true);
						table.getContactPopupMenu().getEditItem().setEnabled(true);
					}
					else 
					{
						getEditContactButton().setEnabled(false);
						table.getContactPopupMenu().getEditItem().setEnabled(false);
					}

				} 

			});



		}
		return table;
	}

	/**
	 * @return the "Add contact" button
	 */
	public FFRoundedButton getAddContactButton()
	{
		// Opens an add-contact dialog. Its add listener appends a new row and settings entry, then
		// posts the person to the save service.
		if(this.addContactButton == null)
		{
			ImageIcon addIcon = createImageIcon("images/button/icon_addcontact_20_20.png");
			this.addContactButton = new FFRoundedButton(addIcon);
			this.addContactButton.setPreferredSize(d);
			this.addContactButton.setToolTipText("FASTSEND_ADDRESS_BOOK_ADD_CONTACT");
			this.addContactButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {         
					// A fresh AddContactPop is built for each click. Its text fields are captured
					// below so the add listener can read them when pressed.
					final AddContactPop addContactPop = new AddContactPop();
					addContactPop.addCancelBtnListener(new ActionListener(){
						public void actionPerformed(ActionEvent e)
						{
							// The cancel listener closes the add-contact window without changing
							// any data.
							SwingUtilities.getWindowAncestor(addContactPop.getComponent()).dispose();
						}
					});
					final JTextField emailTextField = addContactPop.getEmailTextField();
					final JTextField nameTextField = addContactPop.getNameTextField();
					final JTextField companyTextField = addContactPop.getCompanyTextField();
					final JTextField phoneTextField = addContactPop.getPhoneTextField();
					addContactPop.addAddButtonListener(new ActionListener(){
						public void actionPerformed(ActionEvent e)
						{
							// Get the details of the added contact 
							String newEmail = emailTextField.getText().trim().toLowerCase();
							String newName = nameTextField.getText();
							String newCompany = companyTextField.getText();
							String newPhone = phoneTextField.getText();
							// Create a new JavaABperson object
							JavaABPerson person = new JavaABPerson(newEmail, newName, newCompany, newPhone);

							// convert the object to an array of object[] - needed to add the row to table
							Object[] object = {person, person.getFullName(),person.getCompanyName(), person.getPhoneNumber(),new Boolean(false)};

							// Add the row to the table - this shows it on the list
							getContactTableModel().addRow(object);

							// Add the person to the address book array
							MainFastSend.getFastSendSettings().addContactData(person);
							// Save the new address to the server
							try 
							{
								// The table and settings were already updated, so a failed post
								// leaves the contact local only. The service receives a list
								// holding just this one person.
								ArrayList<JavaABPerson> persons = new ArrayList<JavaABPerson>();
								persons.add(person);
								
								URL url = new URL("https://addressbook-server.example/service/SaveAddressBook");
								HttpURLConnection conn = (HttpURLConnection)url.openConnection();
								conn.setDoOutput(true);
								conn.setDoInput(true);				

								ObjectOutputStream oos = new ObjectOutputStream(conn.getOutputStream());
								oos.writeLong(MainFastSend.getFastSendSettings().getProductIdentifierId());
								oos.writeObject(persons);
								oos.flush();
								oos.close();
								ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());

								// The service answers with a single boolean, which is read and
								// ignored. Reading a primitive resolves no classes.
								ois.readBoolean();

								ois.close();
							} 
							catch (MalformedURLException e1)
							{
								MainFastSend.getLog().error(e1.getMessage(), e1);
								e1.printStackTrace();
							}
							catch (IOException e1)
							{
								MainFastSend.getLog().error(e1.getMessage(), e1);
								e1.printStackTrace();
							}

							// The dialog closes whether or not the save reached the server.
							SwingUtilities.getWindowAncestor(addContactPop.getComponent()).dispose();
						}	   	      		    	
					});

					// This panel is expected to be inside a JDialog whose owner is a Frame. The
					// new dialog is owned by that frame, and the panel's own dialog is passed to
					// the toolbar.
					Frame window = (Frame) SwingUtilities.getWindowAncestor(SwingUtilities.getWindowAncestor(getComponent()));
					JDialog parentDialog = (JDialog) SwingUtilities.getWindowAncestor(getComponent());
					final JDialog dialog = new JDialog(window, FFString.getString("ADD_NEW_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"));

					// Under a JFrame the native title bar is replaced by a DefaultTopToolBar menu
					// bar. setUndecorated has to run before pack makes the dialog displayable, or
					// Swing throws.
					if (window instanceof JFrame)
					{
						JFrame frame = (JFrame)window;

							DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog, 
									frame, parentDialog, FFString.getString("ADD_NEW_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"),
									createImageIcon("images/button/icon_addcontact_14_14.png"));
						dialog.setUndecorated(true);
						dialog.setJMenuBar(defaultTopToolBar);
					}

					dialog.getContentPane().add(addContactPop.getComponent());
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					addContactPop.getCancelButton().requestFocusInWindow();
					// This JDialog constructor makes a modeless dialog, so setVisible returns at
					// once and all further work happens in the dialog's listeners.
					dialog.setVisible(true);  	

				}

			});
		}
		return this.addContactButton;      
	}
	
	
	/**
	 * @return the "Edit contact" button
	 */
	public FFRoundedButton getEditContactButton()
	{
		// Starts disabled because no row is ticked at first. The table handler and the sync
		// listener enable it when exactly one row is ticked.
		if(this.editContactButton == null)
		{
			ImageIcon editIcon = createImageIcon("images/button/icon_profile_edit_20_20.png");
			this.editContactButton = new FFRoundedButton(editIcon);
			this.editContactButton.setPreferredSize(d);
			this.editContactButton.setEnabled(false);
			this.editContactButton.setToolTipText("FASTSEND_ADDRESS_BOOK_EDIT_CONTACT");
			this.editContactButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) 
				{
	    	        // The row index comes from the model, not the table's highlight, and is then
	    	        // copied into the table selection so the edited row is highlighted.
	    	        final int selectedRowIndex = getContactTableModel().getSelectedRow();
	    	        // contactObject keeps the row as it was before editing. Its element 0, the old
	    	        // person, identifies the entry to replace in the settings and on the server.
	    	        final Object[] contactObject = getContactTableModel().getObjectAtRow(selectedRowIndex);
	    	        // Select the row being edited
	    	        getContactTable().setRowSelectionInterval(selectedRowIndex,selectedRowIndex);

	    	        // The edit popup is built from the old row values. The fields read below are
	    	        // those of this popup.
	    	        final EditContactPop editContactPop = new EditContactPop(contactObject);
	    	        editContactPop.addCancelBtnListener(new ActionListener(){
						public void actionPerformed(ActionEvent e)
						{
		    		        SwingUtilities.getWindowAncestor(editContactPop.getComponent()).dispose();
						}    
	    	        });
	    			
	    			final JTextField emailTextField = editContactPop.getEmailTextField();
	    			final JTextField nameTextField = editContactPop.getNameTextField();
	    			final JTextField companyTextField = editContactPop.getCompanyTextField();
	    			final JTextField phoneTextField = editContactPop.getPhoneTextField();
	    			editContactPop.addAddButtonListener(new ActionListener(){
						public void actionPerformed(ActionEvent e)
						{
							// Get the details of the edited contact 
							String newEmail = emailTextField.getText();
							String newName = nameTextField.getText();
			    			String newCompany = companyTextField.getText();
			    			String newPhone = phoneTextField.getText();
							// Create a new JavaABperson object
							JavaABPerson person = new JavaABPerson(newEmail, newName, newCompany, newPhone);
							
							// convert the object to an array of object[] - needed to update the row to table
							Object[] object = {person, person.getFullName(),person.getCompanyName(), person.getPhoneNumber(),new Boolean(true)};
							
							// Update the row to the table - this shows it on the list
					        getContactTableModel().updateRow(object, selectedRowIndex);
	
							// Update the selected person in the address book array 
	    	        	    MainFastSend.getFastSendSettings().updateContactData((JavaABPerson)contactObject[0], person);
	    	        	    
	    	        	    // Update the address on the server
	    	                try 
	    	                {
	    	                	// The edit request carries the product identifier, then the old
	    	                	// person, then the new one. The boolean reply is read and ignored.
	    	                	URL url = new URL("https://addressbook-server.example/service/EditAddressBook");
	    	                	HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	    	                	conn.setDoOutput(true);
	    	                	conn.setDoInput(true);

	    	        			ObjectOutputStream oos = new ObjectOutputStream(conn.getOutputStream());
	    	        			oos.writeLong(MainFastSend.getFastSendSettings().getProductIdentifierId());
	    	        			oos.writeObject((JavaABPerson)contactObject[0]);
	    	        			oos.writeObject(person);
	    	                	oos.flush();
	    	                	oos.close();			
	    	                	ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());

	    	                	ois.readBoolean();

	    	                	ois.close();
	    	                } 
	    	                catch (MalformedURLException e1)
	    	                {
	    	                	MainFastSend.getLog().error(e1.getMessage(), e1);
	    	                	e1.printStackTrace();
	    	                }
	    	                catch (IOException e1)
	    	                {
	    	                	MainFastSend.getLog().error(e1.getMessage(), e1);
	    	                	e1.printStackTrace();
	    	                }
	    	                
	    	                // Runs after the table, settings and server steps, whatever their
	    	                // outcome.
	    	                SwingUtilities.getWindowAncestor(editContactPop.getComponent()).dispose();
						}    	      		    	
	    			});
	    			
	    	        Frame window = (Frame) SwingUtilities.getWindowAncestor(SwingUtilities.getWindowAncestor(getComponent()));
	    	        JDialog parentDialog = (JDialog) SwingUtilities.getWindowAncestor(getComponent());
	    	        // Built the same way as the add dialog: owned by the frame, with a custom
	    	        // toolbar when that frame is a JFrame.
	    	        JDialog dialog = new JDialog(window, FFString.getString("EDIT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"));
	    	        
                    if (window instanceof JFrame)
                    {
		                JFrame frame = (JFrame)window;
		                
	   					DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog, 
			   					frame, parentDialog, FFString.getString("EDIT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"),
			   					createImageIcon("images/button/icon_profile_edit_14_14.png"));
	   					dialog.setUndecorated(true);
		   				dialog.setJMenuBar(defaultTopToolBar);
	    	        }
	    	        
	    	        dialog.getContentPane().add(editContactPop.getComponent());
	    	        dialog.pack();
	    	        dialog.setLocationRelativeTo(window);
	    	        dialog.setVisible(true);	
	    			
				}
			});
		}
		return this.editContactButton;      
	}


	/**
	 * @return the "Remove contact" button
	 */
	public FFRoundedButton getRemoveContactButton()
	{
		if(this.removeContactButton == null)
		{
			ImageIcon deleteIcon = createImageIcon("images/button/icon_profile_delete_20_20.png");
			this.removeContactButton = new FFRoundedButton(deleteIcon);
			this.removeContactButton.setPreferredSize(d);
			// Disabled until at least one row is ticked.
			this.removeContactButton.setEnabled(false);
			this.removeContactButton.setToolTipText("FASTSEND_ADDRESS_BOOK_REMOVE_CONTACT");
			this.removeContactButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) 
				{
					// Indices of ticked rows from the model. The persons are collected before the
					// dialog opens, so the list to delete is fixed even if ticks change while it
					// is shown.
					Integer[] selecteIndices = contactTableModel.getSelectedRows();

					final ArrayList<JavaABPerson> personArrayList = new ArrayList<JavaABPerson>();
					for (int i=0;i<selecteIndices.length;i++)
					{
						Object[] o = contactTableModel.getObjectAtRow(selecteIndices[i]);
						JavaABPerson person = (JavaABPerson)o[0];
						personArrayList.add(person);
					}
					// The confirmation dialog is given the persons so it can list them. Nothing is
					// deleted unless its OK listener runs.
					final ConfirmDeleteContact confirmDeleteContact = new ConfirmDeleteContact(personArrayList);
					confirmDeleteContact.addCancelBtnListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							
							SwingUtilities.getWindowAncestor(confirmDeleteContact.getComponent()).dispose();
						}
					});
					
					confirmDeleteContact.addOkBtnListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							
							//Delete the listed persons' rows in the contacts TableModel
							for (JavaABPerson person : personArrayList)
							{
								// Rows are removed by person rather than by index, so removing one
								// row does not shift the others still to be removed.
								contactTableModel.delPersonRow(person);
							}
									// The settings list is fetched before the server call and
									// pruned after it, so local removal happens even if the delete
									// request fails.
									ArrayList<JavaABPerson> currentPersons = MainFastSend.getFastSendSettings().getContactData();
									try 
									{
										URL url = new URL("https://addressbook-server.example/service/DeleteAddressBook");
										HttpURLConnection conn = (HttpURLConnection)url.openConnection();
										conn.setDoOutput(true);
										conn.setDoInput(true);				

										ObjectOutputStream oos = new ObjectOutputStream(conn.getOutputStream());
										oos.writeLong(MainFastSend.getFastSendSettings().getProductIdentifierId());
										oos.writeObject(personArrayList);
										oos.flush();
										oos.close();
										ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());

										ois.readBoolean();

										ois.close();
									} 
									catch (MalformedURLException e1)
									{
										MainFastSend.getLog().error(e1.getMessage(), e1);
										e1.printStackTrace();
									}
									catch (IOException e1)
									{
										MainFastSend.getLog().error(e1.getMessage(), e1);
										e1.printStackTrace();
									}

									// removeAll matches by JavaABPerson.equals, and the pruned
									// list is stored back into the settings.
									currentPersons.removeAll(personArrayList);
									MainFastSend.getFastSendSettings().setContactData(currentPersons);
									// Recomputes remove and edit state from the ticks left after
									// deletion, using the same one-or-more and exactly-one rule as
									// elsewhere.
									int nrSelectedItems = contactTableModel.getSelectedRowCount();

									if (nrSelectedItems < 1) 
									{
										getRemoveContactButton().setEnabled(false);
									}
									else 
									{
										getRemoveContactButton().setEnabled(true);
									}
									if (nrSelectedItems == 1) 
									{
										getEditContactButton().setEnabled(true);
									}
									else 
									{
										getEditContactButton().setEnabled(false);
									}
									
									// select first row in table 
									if (contactTableModel.getRowCount() > 0) getContactTable().setRowSelectionInterval(0,0);
									
									// Closes the confirmation window after the table, settings and
									// server steps.
									SwingUtilities.getWindowAncestor(confirmDeleteContact.getComponent()).dispose();
						}
					});
					
			        Frame window = (Frame) SwingUtilities.getWindowAncestor(SwingUtilities.getWindowAncestor(getComponent()));
			        JDialog parentDialog = (JDialog) SwingUtilities.getWindowAncestor(getComponent());
			        JDialog dialog = new JDialog(window, FFString.getString("DELETE_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"));
                    if (window instanceof JFrame)
                    {
		                JFrame frame = (JFrame)window;
		                
	   					DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog, 
			   					frame, parentDialog, FFString.getString("DELETE_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"),
			   					createImageIcon("images/button/icon_profile_delete_14_14.png"));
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
		return this.removeContactButton;      
	}

	/**
	 * @return the "Import contact" button
	 */
	public FFRoundedButton getImportContactButton()
	{
		if(this.importContactButton == null)
		{
			// Picks the icon by checking the OS name for "Win", case-sensitively here, while
			// updateGUI lowercases the name first.
			if (System.getProperty("os.name").contains("Win"))
				this.importIcon = createImageIcon("images/symbols/outlookAddressBook_20.png");
			else this.importIcon = createImageIcon("images/button/icon_addressbook_mac_20_20.png");
			this.importContactButton = new FFRoundedButton(importIcon);
			this.importContactButton.setPreferredSize(d);
			this.importContactButton.setToolTipText("FASTSEND_ADDRESS_BOOK_IMPORT_CONTACT");
			this.importContactButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) 
				{

					// Get the parent frame
					Frame window = (Frame) SwingUtilities.getWindowAncestor(SwingUtilities.getWindowAncestor(getComponent()));

					// Import only opens when the panel's top window is a JFrame. Otherwise the
					// user gets a message dialog and nothing else happens.
					if (window instanceof JFrame) 
					{
						// Create a dialog
						final JDialog parentDialog = (JDialog) SwingUtilities.getWindowAncestor(getComponent());
						JDialog dialog = new JDialog(window, FFString.getString("IMPORT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"));

						// Create and add the import contacts panel to the dialog
						final ImportContactPop importContactPop = new ImportContactPop();
						importContactPop.addCancelBtnListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {

								// ImportContactPop is itself the component, so its window is found
								// directly from it.
								SwingUtilities.getWindowAncestor(importContactPop).dispose();
							}
						});

						importContactPop.addImportButtonListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {

								// Each imported row is added to the table and collected. The
								// collected persons are then appended to the stored contacts,
								// and only the newly imported persons are sent to the save
								// service.
								ArrayList<JavaABPerson> persons = new ArrayList<JavaABPerson>();
								// Each returned row already has the table's five-column shape,
								// with the JavaABPerson in column 0.
								Object[][] objects = importContactPop.getSelectedContacts();

								for (int i=0; i<objects.length;i++)
								{
									getContactTableModel().addRow(objects[i]);
									persons.add((JavaABPerson)(objects[i][0]));
								}
								// New persons are appended to the settings list in place and then
								// stored back. Only the new ones go to the save service.
								ArrayList<JavaABPerson> currentPersons = MainFastSend.getFastSendSettings().getContactData();
								currentPersons.addAll(persons);
								MainFastSend.getFastSendSettings().setContactData(currentPersons);
								try 
								{
									URL url = new URL("https://addressbook-server.example/service/SaveAddressBook");
									HttpURLConnection conn = (HttpURLConnection)url.openConnection();
									conn.setDoOutput(true);
									conn.setDoInput(true);				

									ObjectOutputStream oos = new ObjectOutputStream(conn.getOutputStream());
									oos.writeLong(MainFastSend.getFastSendSettings().getProductIdentifierId());
									oos.writeObject(persons);
									oos.flush();
									oos.close();
									ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());

									// The save service's boolean reply is read and ignored, as in
									// the add path.
									ois.readBoolean();

									ois.close();
								} 
								catch (MalformedURLException e1)
								{
									MainFastSend.getLog().error(e1.getMessage(), e1);
									e1.printStackTrace();
								}
								catch (IOException e1)
								{
									MainFastSend.getLog().error(e1.getMessage(), e1);
									e1.printStackTrace();
								}

								SwingUtilities.getWindowAncestor(importContactPop).dispose();
							}
						});

						if (window instanceof JFrame)
						{
							JFrame frame = (JFrame)window;
							DefaultTopToolBar defaultTopToolBar;
							// On Windows the toolbar gets no icon, while other systems get the 14
							// px address-book icon.
							if (System.getProperty("os.name").contains("Win"))
							{
								defaultTopToolBar = new DefaultTopToolBar(dialog, 
										frame, parentDialog, FFString.getString("IMPORT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"));
							}
							else
							{
								defaultTopToolBar = new DefaultTopToolBar(dialog, 
										frame, parentDialog, FFString.getString("IMPORT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"),
										createImageIcon("images/button/icon_addressbook_mac_14_14.png"));
							}
							dialog.setUndecorated(true);
							dialog.setJMenuBar(defaultTopToolBar);
						}

						dialog.getContentPane().add(importContactPop);
						dialog.pack();
						dialog.setLocationRelativeTo(window);
						dialog.setVisible(true);	
					}
					else
					{
						JOptionPane.showMessageDialog(window, "Only available in installed Application. Not in a web browser.");
					}
				}   
			});
		}
		return this.importContactButton;      
	}

	/**
	 * @return the search button
	 */
	public FFRoundedButton getSearchButton()
	{
		// Search rebuilds the table from the full settings list, keeping the contacts whose chosen
		// field contains the search text.
		if(this.searchButton == null)
		{
			ImageIcon refreshIcon = createImageIcon("images/button/icon_search_20_20.png");
			this.searchButton = new FFRoundedButton(refreshIcon);
			this.searchButton.setPreferredSize(d);
			// setSize has no lasting effect under SpringLayout. The preferred size and the
			// constraints set the final bounds.
			this.searchButton.setSize(new Dimension(22,80));
			this.searchButton.setToolTipText("SEARCH_FOR_CONTACTS");
			this.searchButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {  
					
					// All rows are dropped and rebuilt unticked, so edit and remove are disabled
					// to match.
					contactTableModel.delAll();
					getEditContactButton().setEnabled(false);
					getRemoveContactButton().setEnabled(false);
					// Index order follows the combo's options: 0 e-mail, 1 full name, 2 company, 3
					// phone.
					int selectedIndex = getSearchComboBox().getSelectedIndex();

					String searchString = getSearchField().getText();

					boolean found = false;
					
					ArrayList<JavaABPerson> data = MainFastSend.getFastSendSettings().getContactData();
					for (int i=0;i<data.size();i++)
					{
						// found is overwritten on every pass, because the combo only offers
						// indices 0 to 3. An empty search string matches every contact, since any
						// text contains "".
						JavaABPerson person = data.get(i);
						if (selectedIndex == 0) 
							found = fieldMatches(person.getEmail(), searchString);
						else if (selectedIndex == 1) 
							found = fieldMatches(person.getFullName(), searchString);
						else if (selectedIndex == 2) 
							found = fieldMatches(person.getCompanyName(), searchString);
						else if (selectedIndex == 3) 
							found = fieldMatches(person.getPhoneNumber(), searchString);
						// Matching rows keep the contact-list order. For example, "smi" on full
						// name keeps "Jane Smith".
						if (found)
						{
							Object[] o = {person,person.getFullName(),person.getCompanyName(),person.getPhoneNumber(),new Boolean(false)};
							contactTableModel.addRow(o);
						}
					}

				}    		    	
			});
		}
		return this.searchButton;      
	}


	private FFJTextField getSearchField() 
	{
		if (this.searchField == null)
		{
			// The field starts with an EmailFilter document because e-mail is the combo's default
			// criterion. The combo listener swaps the document when the criterion changes.
			this.searchField = new FFJTextField(10);
			this.searchField.setToolTipText("SEARCH_FOR_CONTACTS");
			this.searchField.setFont(FastSendConstants.DEFAULT_FONT);
			PlainDocument doc = new PlainDocument();
			doc.setDocumentFilter(new EmailFilter(100));
			this.searchField.setDocument(doc);		
			// Gaining focus clears the field, so each visit starts a new query.
			this.searchField.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e){
					searchField.setText("");
				}
			});

			// A click clears the text and runs the search, which with an empty string lists every
			// contact.
			this.searchField.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					searchField.setText("");
					getSearchButton().doClick();
				}
			});

			// Enter triggers the search button, and every key release reruns the same search
			// inline, so the list follows the text as it is typed.
			this.searchField.addKeyListener(new KeyListener() {
				public void keyPressed(KeyEvent ke) {
					if (ke.getKeyCode() == KeyEvent.VK_ENTER)
					{
						getSearchButton().doClick();
					}
				}

				public void keyReleased(KeyEvent e) {
					
					contactTableModel.delAll();
					getEditContactButton().setEnabled(false);
					getRemoveContactButton().setEnabled(false);
					int selectedIndex = getSearchComboBox().getSelectedIndex();

					// Reads the current text after the key has taken effect, since this runs on
					// release.
					String searchString = getSearchField().getText();

					boolean found = false;
					
					ArrayList<JavaABPerson> data = MainFastSend.getFastSendSettings().getContactData();
					for (int i=0;i<data.size();i++)
					{
						JavaABPerson person = data.get(i);
						if (selectedIndex == 0) 
							found = fieldMatches(person.getEmail(), searchString);
						else if (selectedIndex == 1) 
							found = fieldMatches(person.getFullName(), searchString);
						else if (selectedIndex == 2) 
							found = fieldMatches(person.getCompanyName(), searchString);
						else if (selectedIndex == 3) 
							found = fieldMatches(person.getPhoneNumber(), searchString);
						if (found)
						{
							Object[] o = {person,person.getFullName(),person.getCompanyName(),person.getPhoneNumber(),new Boolean(false)};
							contactTableModel.addRow(o);
						}
					}

				}
				public void keyTyped(KeyEvent e) {
				}
			});

		}
		return this.searchField;
	}


	private FFJComboBox getSearchComboBox() 
	{
		if (this.searchComboBox == null)
		{
			// The keys are in the order the search index branches expect. Reordering them would
			// change which field each index searches.
			String[] options = { "AB_TABLE_HEADER_EMAIL", 
					"AB_TABLE_HEADER_FULL_NAME", 
					"AB_TABLE_HEADER_COMPANY_NAME", 
					"AB_TABLE_HEADER_PHONE"
			};
			this.searchComboBox = new FFJComboBox(options);
			this.searchComboBox.setFont(FastSendConstants.DEFAULT_FONT);
			this.searchComboBox.setToolTipText("CONTACTS_SEARCH_CRITERIA");
			this.searchComboBox.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {                                                                          

					// Each criterion gets a fresh document with a matching input filter. Name and
					// company share NameFilter. Replacing the document also empties the field.
					int selectedIndex = getSearchComboBox().getSelectedIndex();

					// change allowable characters in search field to match search criteria chosen i.e. no numbers for text search fields
					if (selectedIndex == 0)
					{
						PlainDocument doc = new PlainDocument();
						doc.setDocumentFilter(new EmailFilter(100));
						searchField.setDocument(doc);		        		    	
					}
					else if (selectedIndex == 1)
					{
						PlainDocument doc = new PlainDocument();
						doc.setDocumentFilter(new NameFilter(100));
						searchField.setDocument(doc);		        		    	
					}
					else if (selectedIndex == 2)
					{
						PlainDocument doc = new PlainDocument();
						doc.setDocumentFilter(new NameFilter(100));
						searchField.setDocument(doc);		        		    	
					}
					else if (selectedIndex == 3)
					{
						PlainDocument doc = new PlainDocument();
						doc.setDocumentFilter(new PhoneNumberFilter(100));
						searchField.setDocument(doc);		        		    	
					}

					// Reruns the search with the now empty field, so changing the criterion shows
					// the full list again.
					searchButton.doClick();

				}
			});
		}
		return this.searchComboBox;
	}

	
	
	public JButton getExpandContractButton()
	{
		if (this.expandContractButton == null)
		{
			// A thin arrow strip with no text. Its icon, rollover icon and tooltip flip to the
			// down versions while the cache panel is shown.
			this.expandContractButton = new JButton("");
			this.expandContractButton.setIcon(createImageIcon("images/button/icon_expandUP_50_6.png"));
			this.expandContractButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + 
					FFString.getString("CONTACT_CACHE_HIDDEN") +"</td></tr></table></html>");
			this.expandContractButton.setRolloverEnabled(true);
			this.expandContractButton.setRolloverIcon(createImageIcon("images/button/icon_expandUP_mouseover_50_6.png"));
			this.expandContractButton.setBorder(null);
			this.expandContractButton.setBorderPainted(false);
			this.expandContractButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {         

					// Showing: the cache panel is added 47 px above the bottom and 79 px tall, and
					// the scroll pane's bottom moves up to 127 px, one pixel above the panel's top
					// at 126.
					if (displayCachePanel){

						cacheOptionPanel = getCacheOptionPanel();
						mainPanel.add(cacheOptionPanel);

						springLayout.putConstraint(SpringLayout.EAST, cacheOptionPanel, 0, SpringLayout.EAST, mainPanel);
						springLayout.putConstraint(SpringLayout.WEST, cacheOptionPanel, 0, SpringLayout.WEST, mainPanel);			
						springLayout.putConstraint(SpringLayout.SOUTH, cacheOptionPanel, -47, SpringLayout.SOUTH, mainPanel);
						springLayout.putConstraint(SpringLayout.NORTH, cacheOptionPanel, -79, SpringLayout.SOUTH, cacheOptionPanel);

						// The scroll pane's other edges are restated with the same values. Only
						// the SOUTH offset changes between the two states.
						springLayout.putConstraint(SpringLayout.EAST, scrollPane, 0, SpringLayout.EAST, mainPanel);
						springLayout.putConstraint(SpringLayout.WEST, scrollPane, 0, SpringLayout.WEST, mainPanel);			
						springLayout.putConstraint(SpringLayout.SOUTH, scrollPane, -127, SpringLayout.SOUTH, mainPanel);
						springLayout.putConstraint(SpringLayout.NORTH, scrollPane, 3, SpringLayout.SOUTH, searchButton);

						// Expand contract button
						springLayout.putConstraint(SpringLayout.EAST, expandContractButton, 0, SpringLayout.EAST, mainPanel);
						springLayout.putConstraint(SpringLayout.WEST, expandContractButton, 0, SpringLayout.WEST, mainPanel);			
						springLayout.putConstraint(SpringLayout.SOUTH, expandContractButton, -39, SpringLayout.SOUTH, mainPanel);
						springLayout.putConstraint(SpringLayout.NORTH, expandContractButton, -6, SpringLayout.SOUTH, expandContractButton);

						// revalidate is needed after adding a child and changing constraints, so
						// the layout runs again and the new positions appear.
						mainPanel.revalidate();
						mainPanel.repaint();

						displayCachePanel = false;
						expandContractButton.setIcon(createImageIcon("images/button/icon_expandDOWN_50_6.png"));

						expandContractButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
								"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + 
								FFString.getString("CONTACT_CACHE_DISPLAYED") +"</td></tr></table></html>");
						expandContractButton.setRolloverEnabled(true);
						expandContractButton.setRolloverIcon(createImageIcon("images/button/icon_expandDOWN_mouseover_50_6.png"));
					}
					else{

						// Hiding: the panel is removed but kept in the field, so the next show
						// reuses it. The scroll pane's bottom returns to 47 px.
						mainPanel.remove(cacheOptionPanel);

						// Contact table
						springLayout.putConstraint(SpringLayout.EAST, scrollPane, 0, SpringLayout.EAST, mainPanel);
						springLayout.putConstraint(SpringLayout.WEST, scrollPane, 0, SpringLayout.WEST, mainPanel);			
						springLayout.putConstraint(SpringLayout.SOUTH, scrollPane, -47, SpringLayout.SOUTH, mainPanel);
						springLayout.putConstraint(SpringLayout.NORTH, scrollPane, 3, SpringLayout.SOUTH, searchButton);

						// Expand contract button
						springLayout.putConstraint(SpringLayout.EAST, expandContractButton, 0, SpringLayout.EAST, mainPanel);
						springLayout.putConstraint(SpringLayout.WEST, expandContractButton, 0, SpringLayout.WEST, mainPanel);			
						springLayout.putConstraint(SpringLayout.SOUTH, expandContractButton, -39, SpringLayout.SOUTH, mainPanel);
						springLayout.putConstraint(SpringLayout.NORTH, expandContractButton, -6, SpringLayout.SOUTH, expandContractButton);


						mainPanel.revalidate();
						mainPanel.repaint();

						// Flag, icon and tooltip return to the hidden state, so the next click
						// shows the panel again.
						displayCachePanel = true;
						expandContractButton.setIcon(createImageIcon("images/button/icon_expandUP_50_6.png"));
						expandContractButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
								"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + 
								FFString.getString("CONTACT_CACHE_HIDDEN") +"</td></tr></table></html>");
						expandContractButton.setRolloverEnabled(true);
						expandContractButton.setRolloverIcon(createImageIcon("images/button/icon_expandUP_mouseover_50_6.png"));
					}
				}
			});

		}
		return this.expandContractButton;      	
	}
	
	
	/**
	 * Built on first show and reused afterwards. Its widgets are laid out with their own
	 * SpringLayout, independent of the main layout.
	 */
	private JPanel getCacheOptionPanel(){
		
		if (this.cacheOptionPanel == null)
		{
			this.cacheOptionPanel = new JPanel();
			SpringLayout cacheSpringLayout = new SpringLayout();
			this.cacheOptionPanel.setLayout(cacheSpringLayout);
			this.cacheOptionPanel.setPreferredSize(new Dimension(460,60));
			this.cacheOptionPanel.setBackground(new Color(235,235,235));
			this.cachePanelTitleLabel = getCachePanelTitleLabel();
			this.cacheRemoveTitleLabel = getCacheRemoveTitleLabel();
			this.cacheOnOffTitleLabel = getCacheOnOffTitleLabel();
			this.cacheComboBox = getCacheComboBox();
			this.cacheDeleteButton = getCacheDeleteButton();
			this.cacheOnButton = getCacheOnButton();
			this.cacheOffButton = getCacheOffButton();
			// The group makes the on and off radio buttons exclusive. Each button's getter has
			// already selected it according to the auto-completion setting.
			ButtonGroup group = new ButtonGroup();
		    group.add(this.cacheOnButton);
		    group.add(this.cacheOffButton);
			
			this.cacheOptionPanel.add(this.cachePanelTitleLabel);
			this.cacheOptionPanel.add(this.cacheRemoveTitleLabel);
			this.cacheOptionPanel.add(this.cacheComboBox);
			this.cacheOptionPanel.add(this.cacheDeleteButton);
			this.cacheOptionPanel.add(this.cacheOnOffTitleLabel);
			this.cacheOptionPanel.add(this.cacheOnButton);
			this.cacheOptionPanel.add(this.cacheOffButton);
			
			
			// Layout
			//  ----------------------------------
			// |    Contact Cache Panel Title     |
			// |----------------------------------|
			// | Remove Contact   | Contacts On/Off|
			// | Contacts Combo   | On Radio --|--|
			// |      Delete |--| | Off Radio---|--|
			//  ----------------------------------			            

			// Contact panel title
			cacheSpringLayout.putConstraint(SpringLayout.EAST, this.cachePanelTitleLabel, 0, SpringLayout.EAST, this.cacheOptionPanel);
			// The title spans the full width, 5 px from the top and 20 px tall. Both rows below
			// hang from its bottom edge.
			cacheSpringLayout.putConstraint(SpringLayout.WEST, this.cachePanelTitleLabel, 0, SpringLayout.WEST, this.cacheOptionPanel);
			cacheSpringLayout.putConstraint(SpringLayout.SOUTH, this.cachePanelTitleLabel, 20, SpringLayout.NORTH, this.cachePanelTitleLabel);			
			cacheSpringLayout.putConstraint(SpringLayout.NORTH, this.cachePanelTitleLabel, 5, SpringLayout.NORTH, this.cacheOptionPanel);

			// Remove contact title label
			cacheSpringLayout.putConstraint(SpringLayout.EAST, this.cacheRemoveTitleLabel, -5, SpringLayout.WEST, this.cacheDeleteButton);
			// The remove caption runs from 10 px inside the left edge to 5 px before the delete
			// button, above the combo box.
			cacheSpringLayout.putConstraint(SpringLayout.WEST, this.cacheRemoveTitleLabel, 10, SpringLayout.WEST, this.cacheOptionPanel);
			cacheSpringLayout.putConstraint(SpringLayout.SOUTH, this.cacheRemoveTitleLabel, 20, SpringLayout.NORTH, this.cacheRemoveTitleLabel);			
			cacheSpringLayout.putConstraint(SpringLayout.NORTH, this.cacheRemoveTitleLabel, 0, SpringLayout.SOUTH, this.cachePanelTitleLabel);

			// On Off title label
			cacheSpringLayout.putConstraint(SpringLayout.EAST, this.cacheOnOffTitleLabel, -10, SpringLayout.EAST, this.cacheOptionPanel);
			// The on/off caption takes a 190 px strip from 200 px to 10 px inside the right edge.
			cacheSpringLayout.putConstraint(SpringLayout.WEST, this.cacheOnOffTitleLabel, -200, SpringLayout.EAST, this.cacheOptionPanel);
			cacheSpringLayout.putConstraint(SpringLayout.SOUTH, this.cacheOnOffTitleLabel, 20, SpringLayout.NORTH, this.cacheOnOffTitleLabel);			
			cacheSpringLayout.putConstraint(SpringLayout.NORTH, this.cacheOnOffTitleLabel, 0, SpringLayout.SOUTH, this.cachePanelTitleLabel);

			// Contact on button
			cacheSpringLayout.putConstraint(SpringLayout.WEST, this.cacheOnButton, -200, SpringLayout.EAST, this.cacheOptionPanel);
			cacheSpringLayout.putConstraint(SpringLayout.SOUTH, this.cacheOnButton, 20, SpringLayout.NORTH, this.cacheOnButton);			
			cacheSpringLayout.putConstraint(SpringLayout.NORTH, this.cacheOnButton, 0, SpringLayout.SOUTH, this.cacheOnOffTitleLabel);

			// Contact off button
			cacheSpringLayout.putConstraint(SpringLayout.WEST, this.cacheOffButton, 5, SpringLayout.EAST, this.cacheOnButton);
			cacheSpringLayout.putConstraint(SpringLayout.SOUTH, this.cacheOffButton, 20, SpringLayout.NORTH, this.cacheOffButton);			
			cacheSpringLayout.putConstraint(SpringLayout.NORTH, this.cacheOffButton, 0, SpringLayout.SOUTH, this.cacheOnOffTitleLabel);

			// Contact combo box
			cacheSpringLayout.putConstraint(SpringLayout.EAST, this.cacheComboBox, -5, SpringLayout.WEST, this.cacheDeleteButton);
			// The combo spans from 10 px inside the left edge to 5 px before the delete button, 20
			// px tall under the remove caption.
			cacheSpringLayout.putConstraint(SpringLayout.WEST, this.cacheComboBox, 10, SpringLayout.WEST, this.cacheOptionPanel);
			cacheSpringLayout.putConstraint(SpringLayout.SOUTH, this.cacheComboBox, 20, SpringLayout.NORTH, this.cacheComboBox);			
			cacheSpringLayout.putConstraint(SpringLayout.NORTH, this.cacheComboBox, 0, SpringLayout.SOUTH, this.cacheRemoveTitleLabel);

			// Delete button
			cacheSpringLayout.putConstraint(SpringLayout.EAST, this.cacheDeleteButton, -15, SpringLayout.WEST, this.cacheOnOffTitleLabel);
			// The delete button is 20 px wide, ends 15 px before the on/off caption, and copies
			// the combo's top and bottom.
			cacheSpringLayout.putConstraint(SpringLayout.WEST, this.cacheDeleteButton, -20, SpringLayout.EAST, this.cacheDeleteButton);
			cacheSpringLayout.putConstraint(SpringLayout.SOUTH, this.cacheDeleteButton, 0, SpringLayout.SOUTH, this.cacheComboBox);			
			cacheSpringLayout.putConstraint(SpringLayout.NORTH, this.cacheDeleteButton, 0, SpringLayout.NORTH, this.cacheComboBox);

		}
		return this.cacheOptionPanel;
	}
	
	private JLabel getCachePanelTitleLabel()
	{
		if (this.cachePanelTitleLabel == null)
		{
			// Unlike the FFJ widgets, these plain JLabels get their text translated through
			// FFString at creation.
			this.cachePanelTitleLabel = new JLabel(FFString.getString("CONTACT_CACHE_TITLE"),JLabel.CENTER);
			this.cachePanelTitleLabel.setFont(FastSendConstants.DEFAULT_FONT_BOLD);
		}
		return this.cachePanelTitleLabel;
	}

	private JLabel getCacheRemoveTitleLabel()
	{
		if (this.cacheRemoveTitleLabel == null)
		{
			this.cacheRemoveTitleLabel = new JLabel(FFString.getString("CONTACT_CACHE_DELETE_TITLE"),JLabel.CENTER);
			this.cacheRemoveTitleLabel.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return this.cacheRemoveTitleLabel;
	}

	private JLabel getCacheOnOffTitleLabel()
	{
		if (this.cacheOnOffTitleLabel == null)
		{
			this.cacheOnOffTitleLabel = new JLabel(FFString.getString("CONTACT_CACHE_ON_OFF_TITLE"),JLabel.CENTER);
			this.cacheOnOffTitleLabel.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return this.cacheOnOffTitleLabel;
	}

	private JComboBox getCacheComboBox()
	{
		if (this.cacheComboBox == null)
		{
			// Get the list of cached emails
			String[] emails = this.cache.getEmails();
			// order the emails alphabetically
			Arrays.sort(emails);
			this.cacheComboBox = new JComboBox();
			
			// add the emails to the contact combobox in ascending alphabetical order, skipping the first entry
			for (int i=1; i<emails.length;i++)
			{
				this.cacheComboBox.addItem(emails[i]);
			}
			this.cacheComboBox.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return this.cacheComboBox;
	}

	private JButton getCacheDeleteButton()
	{
		if (this.cacheDeleteButton == null)
		{
			this.cacheDeleteButton =  new JButton(createImageIcon("images/button/icon_delete_20_20.png"));
			this.cacheDeleteButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + 
					FFString.getString("CONTACT_CACHE_DELETE_BUTTON_TOOL_TIP") +"</td></tr></table></html>");
			this.cacheDeleteButton.setFont(FastSendConstants.DEFAULT_FONT);
			this.cacheDeleteButton.setBorder(null);
			this.cacheDeleteButton.addActionListener( new ActionListener(){
				// Removes the chosen address in three places: the cache, this combo, and the main
				// e-mail combo held by the settings.
				public void actionPerformed(ActionEvent e){
					// Get the email selected in the cache combobox
					String selectedEmail = (String)cacheComboBox.getSelectedItem();
					
					// Remove the selected email from the list of emails in the cache
					cache.removeEmail(selectedEmail);

					// Remove the selected email from the contact combobox
					cacheComboBox.removeItem(selectedEmail);

					// Remove the selected email from the main contact combobox
					MainFastSend.getFastSendSettings().getEmailComboBox().removeItem(selectedEmail);
				}
			});
		}
		return this.cacheDeleteButton;
	}

	public JRadioButton getCacheOnButton()
	{
		if (this.cacheOnButton == null)
		{
			this.cacheOnButton = new JRadioButton(FFString.getString("CONTACT_CACHE_ON"));
			this.cacheOnButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + 
					FFString.getString("CONTACT_CACHE_ON_BUTTON_TOOLTIP") +"</td></tr></table></html>");
			this.cacheOnButton.setFont(FastSendConstants.DEFAULT_FONT);
			// Starts selected when auto-completion is enabled. The off button uses the opposite
			// test, so exactly one of the two starts selected.
			if (MainFastSend.getFastSendSettings().isAutoCompletionEnabled())
				this.cacheOnButton.setSelected(true);
			this.cacheOnButton.addActionListener( new ActionListener(){
				public void actionPerformed(ActionEvent e){
					
					// Turn the email contact cache on
					Object source = e.getSource();
					if (source == cacheOnButton){
						// Writes the setting only when it actually changes, so clicking the
						// already selected button does nothing.
						if (!MainFastSend.getFastSendSettings().isAutoCompletionEnabled())
						{
							MainFastSend.getFastSendSettings().setAutoCompletionEnabled(true);
							cacheOnButton.setSelected(true);
						}
					}
				}
			});
		}
		return this.cacheOnButton;
	}
	public JRadioButton getCacheOffButton()
	{
		if (this.cacheOffButton == null)
		{
			this.cacheOffButton = new JRadioButton(FFString.getString("CONTACT_CACHE_OFF"));
			this.cacheOffButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + 
					FFString.getString("CONTACT_CACHE_OFF_BUTTON_TOOLTIP") +"</td></tr></table></html>");
			this.cacheOffButton.setFont(FastSendConstants.DEFAULT_FONT);
			// Selected at start only when auto-completion is disabled, mirroring the on button.
			if (!MainFastSend.getFastSendSettings().isAutoCompletionEnabled())
				this.cacheOffButton.setSelected(true);
			this.cacheOffButton.addActionListener( new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Turn the email contact cache off
					Object source = e.getSource();
					if (source == cacheOffButton){
						// Turns auto-completion off only if it is currently on, then marks this
						// button selected.
						if (MainFastSend.getFastSendSettings().isAutoCompletionEnabled())
						{
							MainFastSend.getFastSendSettings().setAutoCompletionEnabled(false);
							cacheOffButton.setSelected(true);
						}
					}
				}
			});
		}
		return this.cacheOffButton;
	}
	
	
	/**
	 * Case-insensitive substring test; a null field is treated as empty text.
	 */
	static boolean fieldMatches(String value, String searchString)
	{
		// Both sides are lowercased with the default locale. For example, ("Jane Smith", "smi")
		// gives true, (null, "a") gives false, and any value with "" gives true.
		return (value == null ? "" : value).toLowerCase().contains(searchString.toLowerCase());
	}

	protected static ImageIcon createImageIcon(String path)
	{
		// A relative path is resolved against MainFastSend's package on the classpath. A missing
		// image is logged and returns null, so the widget is built without an icon.
		URL imgURL = MainFastSend.class.getResource(path);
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
