/*
 * Seeds the settings with one contact and types a recipient into the Send tab's combo editor
 * without pressing Enter. It then opens the contacts table and works it as a user would. The
 * right-click menu adds and then edits a contact, left clicks on names tick rows, and the
 * add-recipient button closes the dialog. The helpers read the shared table on the event dispatch
 * thread, so they can only be used after the dialog has been opened.
 */
package com.raldario.fastsend.contact;

import static org.junit.Assert.assertEquals;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.MainFastSend;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The Send tab's contacts dialog: right-click Add and Edit, ticking rows, and adding them to a typed recipient. */
public class ContactsDialogTest {

	/**
	 * This is set once the contacts dialog is open, and every helper reads it.
	 */
	private static ContactPopTable table;

	/** Right-clicks a row, as a user opens the table's menu, and clicks one of its items. */
	private static void rightClickThen(int row, String itemKey) throws Exception {
		Rectangle cell = BehindGate.edt(() -> table.getCellRect(row, 0, true));
		// BUTTON3 is the right button. Only a press is sent, and the popup must open on it, so the
		// next line waits for it to become visible.
		BehindGate.mouse(table, MouseEvent.MOUSE_PRESSED, cell.x + 5, cell.y + 5, MouseEvent.BUTTON3);
		BehindGate.waitFor(() -> table.getContactPopupMenu().isVisible());
		BehindGate.run(() -> {
			AbstractButton item = BehindGate.button(table.getContactPopupMenu(), itemKey);
			// The popup is hidden before the click, as it would be after a real mouse click on the
			// item.
			table.getContactPopupMenu().setVisible(false);
			item.doClick();
		});
	}

	/** A left click on a row's name, which ticks or unticks the row. */
	private static void clickRow(int row) throws Exception {
		BehindGate.clickCell(table, row, 1);
	}

	private static List<Object> ticks() throws Exception {
		return BehindGate.edt(() -> {
			List<Object> ticks = new ArrayList<Object>();
			for (int r = 0; r < table.getModel().getRowCount(); r++) {
				// Column 4 of the model holds each row's tick state.
				ticks.add(table.getModel().getValueAt(r, 4));
			}
			return ticks;
		});
	}

	@Test
	public void addAndEditFromTheRightClickMenuThenAddTheTickedToATypedRecipient() throws Exception {
		BehindGate.start();
		ArrayList<JavaABPerson> contacts = new ArrayList<JavaABPerson>();
		contacts.add(new JavaABPerson("ann@example.com", "Ann Able", "Able Ltd", "111"));
		// The seeded list becomes row 0 of the table.
		MainFastSend.getFastSendSettings().setContactData(contacts);
		// typed in the recipients box, without Enter
		JComboBox<?> recipients = BehindGate.tabs().getSenderPanel().getEmailComboBox();
		BehindGate.run(() -> ((JTextField) recipients.getEditor().getEditorComponent()).setText("eve@example.org"));
		table = BehindGate.contacts();

		rightClickThen(0, "FASTSEND_ADDRESS_BOOK_ADD_CONTACT");
		Dialog add = BehindGate.dialog("ADD_NEW_ADDRESS_BOOK_CONTACT_DIALOG_TITLE");
		BehindGate.run(() -> {
			List<JTextField> fields = BehindGate.all(add, JTextField.class);
			fields.get(1).setText("Bob Baker");
			fields.get(2).setText("Baker Ltd");
			fields.get(3).setText("222");
			BehindGate.type(fields.get(0), "bob@example.com");
			BehindGate.button(add, "FASTSEND_ADDRESS_BOOK_ADD_CONTACT").doClick();
		});
		// The contact just added, Bob, becomes row 1 and starts unticked, so both rows read false.
		assertEquals(Arrays.asList(false, false), ticks());

		clickRow(1);
		// Clicking the name in row 1 ticks only that row.
		assertEquals(Arrays.asList(false, true), ticks());

		rightClickThen(1, "FASTSEND_ADDRESS_BOOK_EDIT_CONTACT");
		Dialog edit = BehindGate.dialog("EDIT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE");
		BehindGate.run(() -> {
			BehindGate.all(edit, JTextField.class).get(1).setText("Bob Brown");
			BehindGate.button(edit, "UPDATE_BUTTON").doClick();
		});
		// Only the name was changed. The phone in column 3 keeps 222 from the add dialog.
		assertEquals(Arrays.asList("Bob Brown", "222"), BehindGate.edt(() -> Arrays.asList(table.getModel().getValueAt(1, 1),
				table.getModel().getValueAt(1, 3))));

		clickRow(0);
		assertEquals(Arrays.asList(true, true), ticks());
		BehindGate.click(SwingUtilities.getWindowAncestor(table), "FASTSEND_ADDRESS_BOOK_ADD_RECIPIENT");
		// Adding the recipients closes the dialog. The wait makes sure that has happened before
		// the combo box is read.
		BehindGate.waitFor(() -> !table.isShowing());
		// The two ticked addresses are appended after the typed text in row order, joined by
		// semicolons.
		assertEquals("eve@example.org;ann@example.com;bob@example.com", BehindGate.edt(recipients::getSelectedItem));
	}
}
