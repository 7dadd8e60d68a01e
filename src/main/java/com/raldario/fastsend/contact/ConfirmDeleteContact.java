/*
 * Builds a Swing panel that asks the user to confirm deleting a list of address book contacts,
 * showing them in a table with email, name, company and phone columns above a cancel button and a
 * delete button. The constructor stores the list, then initialize creates each component through
 * lazy getters and adds it to the panel, and updateGUI then ties them together with SpringLayout
 * constraints. Callers embed the panel from getComponent and attach their own handlers to the two
 * buttons, since the class itself removes nothing.
 */
package com.raldario.fastsend.contact;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.RoundedButton;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFJPanel;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Spring;
import javax.swing.SpringLayout;

public class ConfirmDeleteContact {

	private FFJPanel mainPanel = new AdvancedPanelBg();

	// we ask the user to confirm deleting
	private FFJLabel titleLabel = null;

	private JScrollPane titleScrollPane = null;

	// There will be two buttons : Cancel and delete
	private RoundedButton cancelButton = null;
	private RoundedButton okButton = null;

	// the arrayList of JavaABPersons that possibly will be deleted
	private ArrayList<JavaABPerson> personArrayList = new ArrayList<JavaABPerson>();

	private SpringLayout mainSpringLayout = new SpringLayout();

	private JTable deleteAddressesTable = null;

	/**
	 * The list must be non-null because its size is read at once. initialize has to run before
	 * updateGUI, since the constraints refer to the component fields that initialize fills.
	 */
	public ConfirmDeleteContact(final ArrayList<JavaABPerson> personArrayList) {
		this.personArrayList = personArrayList;
		MainFastSend.getLog().info("ArrayList size: " + personArrayList.size());
		mainPanel.setLayout(mainSpringLayout);
		// This 480 px width is read back by updateGUI as the fixed panel width, and the 200 px
		// height sets the room left for the table.
		mainPanel.setPreferredSize(new Dimension(480, 200));
		this.initialize();
		this.updateGUI();
	}

	/**
	 * We add the elements to the main panel
	 */
	public void initialize() {
		// Each getter builds its component only on first call, so later calls return the same
		// instance that is added to the panel here.
		titleLabel = this.getTitleLabel();
		cancelButton = this.getCancelButton();
		okButton = this.getOkBtn();
		deleteAddressesTable = this.getDeleteAddressesTable();
		// The table sits in a scroll pane so its column headers show and long contact lists can
		// scroll. The border is removed so the pane blends into the panel background.
		titleScrollPane = new JScrollPane(deleteAddressesTable);
		titleScrollPane.setBorder(null);
		mainPanel.add(titleLabel);
		mainPanel.add(titleScrollPane);
		mainPanel.add(cancelButton);
		mainPanel.add(okButton);
	}

	/**
	 * Sets the layout constraints of the elements.
	 */
	public void updateGUI() {
		/*
		 * Constraints for the main panel.
		 */
		SpringLayout.Constraints mainPanelConstraints = mainSpringLayout
				.getConstraints(mainPanel);
		mainPanelConstraints.setWidth(Spring.constant((int) mainPanel
				.getPreferredSize().getWidth()));
		/*
		 * Constraints for the title label and the scroll pane
		 */
		mainSpringLayout.putConstraint(SpringLayout.EAST, titleLabel, -10,
				SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, titleLabel, 10,
				SpringLayout.WEST, mainPanel);
		// The title is pinned 5 px below the panel top and made 25 px tall, so its bottom edge
		// lies at 30 px.
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, titleLabel, 25,
				SpringLayout.NORTH, titleLabel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, titleLabel, 5,
				SpringLayout.NORTH, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.EAST, titleScrollPane, 0,
				SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, titleScrollPane, 0,
				SpringLayout.WEST, mainPanel);
		// The scroll pane takes all height between the title and the buttons: with a 200 px panel
		// that is 200 - 30 - 40 = 130 px.
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, titleScrollPane, 0,
				SpringLayout.NORTH, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, titleScrollPane, 0,
				SpringLayout.SOUTH, titleLabel);
		/*
		 * Constraints for the cancelButton.
		 */
		SpringLayout.Constraints cancelButtonConstraints = mainSpringLayout
				.getConstraints(cancelButton);
		// The cancel button's right edge is half of the panel's right edge (480 * 0.5 = 240 px);
		// the added zero spring gives no extra offset.
		cancelButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(
				Spring.scale(mainPanelConstraints.getConstraint(SpringLayout.EAST), 0.5f),
				Spring.constant(0)));
		mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, mainPanel);
		// Both buttons are 40 px tall and sit on the panel's bottom edge.
		mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, mainPanel);

		/*
		 * Constraints for the okButton.
		 */
		mainSpringLayout.putConstraint(SpringLayout.EAST, okButton, 0,
				SpringLayout.EAST, mainPanel);
		// The delete button starts where cancel ends, so the two split the width: cancel 0 to 240,
		// delete 240 to 480.
		mainSpringLayout.putConstraint(SpringLayout.WEST, okButton, 0,
				SpringLayout.EAST, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, okButton, 0,
				SpringLayout.SOUTH, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, okButton, -40,
				SpringLayout.SOUTH, mainPanel);
	}

	/**
	 * The title label uses the bold font.
	 */
	public FFJLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new FFJLabel("ADDRESS_BOOK_COMFIRM_DELETE_CONTACTS");
			titleLabel.setFont(FastSendConstants.DEFAULT_FONT_BOLD);
		}
		return titleLabel;
	}
	
	/**
	 * Builds one row per person in list order. An empty list gives a table with headers and no
	 * rows. The rows are copied once, so later changes to the list do not show.
	 */
	public JTable getDeleteAddressesTable() {
		if (deleteAddressesTable == null) {
			// col headers
			String[] columnNames = { FFString.getString("PROFILE_EMAIL_LABEL"),
					FFString.getString("PROFILE_NAME_LABEL"),
					FFString.getString("PROFILE_COMPANY_LABEL"),
					FFString.getString("PROFILE_PHONE_LABEL") };

			// data to add :
			String[][] dataValues = new String[personArrayList.size()][];
			for (int i = 0 ; i < personArrayList.size() ; i++) {
				JavaABPerson person = personArrayList.get(i);
				// one row per person :
				String[] array = { person.getEmail(), person.getFullName(),
						person.getCompanyName(), person.getPhoneNumber() };
				dataValues[i] = array;
			}
			
			// This constructor wraps the arrays in a default table model, so the shown strings are
			// separate from the person objects.
			deleteAddressesTable = new JTable(dataValues, columnNames);
			deleteAddressesTable.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return deleteAddressesTable;
	}

	/**
	 * Cancel button with icon and tooltip.
	 */
	public RoundedButton getCancelButton() {
		if (cancelButton == null) {
			// createImageIcon returns null when the image is missing, and that null is passed on
			// to the button.
			ImageIcon cancelIcon = createImageIcon("images/button/icon_cancel_20_20.png");
			cancelButton = new RoundedButton(FFString.getString("CANCEL_BUTTON"), cancelIcon);
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			// add a tooltip text on the button :
			cancelButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\">" +
					"<tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("CANCEL_BUTTON")
					+ "</td></tr></table></html>");
		}
		return cancelButton;
	}

	/**
	 * Delete button with icon and tooltip.
	 */
	public RoundedButton getOkBtn() {
		if (okButton == null) {
			ImageIcon sendIcon = createImageIcon("images/button/icon_delete_20_20.png");
			okButton = new RoundedButton(FFString.getString("BUTTON_DELETE"), sendIcon);
			okButton.setFont(FastSendConstants.DEFAULT_FONT);
			// add a tooltip text on the button :
			okButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\">" +
					"<tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("BUTTON_DELETE")
					+ "</td></tr></table></html>");
		}
		return okButton;
	}
	
	/**
	 * Relies on the button created by initialize in the constructor; each call adds one more
	 * listener.
	 */
	public void addCancelBtnListener(final ActionListener al) {
		cancelButton.addActionListener(al);
	}
	
	/**
	 * Handlers given here run when the user clicks delete, and the deletion itself happens in
	 * them.
	 */
	public void addOkBtnListener(final ActionListener al) {
		okButton.addActionListener(al);
	}

	public JComponent getComponent() {
		return mainPanel;
	}

	/**
	 * Image creator
	 * 
	 * @param path
	 *            path to the image
	 * @return the icon from the image, or null if it is not found
	 */
	protected static ImageIcon createImageIcon(String path) {
		// With no leading slash, Class.getResource resolves the path relative to the package of
		// MainFastSend, and a missing image is logged and gives null.
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}
}
