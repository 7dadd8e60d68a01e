package com.raldario.fastsend.contact;

import static org.junit.Assert.assertEquals;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.Gui;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

/** The Send tab's contacts dialog: right-click Add and Edit, then ticking and unticking rows. */
public class ContactsDialogTest {

	private static ContactPopTable table;

	/** Right-clicks a row, as a user opens the table's menu, and clicks one of its items. */
	private static void rightClickThen(int row, String itemKey) throws Exception {
		Rectangle cell = Gui.onEdt(() -> table.getCellRect(row, 0, true));
		Gui.mouse(table, MouseEvent.MOUSE_PRESSED, cell.x + 5, cell.y + 5, MouseEvent.BUTTON3);
		BehindGate.waitFor(() -> table.getContactPopupMenu().isVisible());
		Gui.onEdt(() -> {
			table.getContactPopupMenu().setVisible(false);
			Gui.button(table.getContactPopupMenu(), itemKey).doClick();
			return null;
		});
	}

	/** A left click on a row's name, which ticks or unticks the row. */
	private static void clickRow(int row) throws Exception {
		Rectangle cell = Gui.onEdt(() -> table.getCellRect(row, 1, true));
		Gui.mouse(table, MouseEvent.MOUSE_PRESSED, cell.x + 5, cell.y + 5, MouseEvent.BUTTON1);
		Gui.mouse(table, MouseEvent.MOUSE_RELEASED, cell.x + 5, cell.y + 5, MouseEvent.BUTTON1);
	}

	private static List<Object> ticks() throws Exception {
		return Gui.onEdt(() -> {
			List<Object> ticks = new ArrayList<Object>();
			for (int r = 0; r < table.getModel().getRowCount(); r++) {
				ticks.add(table.getModel().getValueAt(r, 4));
			}
			return ticks;
		});
	}

	@Test
	public void addAndEditFromTheRightClickMenuThenTickAndUntick() throws Exception {
		JFrame frame = Gui.start();
		ArrayList<JavaABPerson> contacts = new ArrayList<JavaABPerson>();
		contacts.add(new JavaABPerson("ann@example.com", "Ann Able", "Able Ltd", "111"));
		MainFastSend.getFastSendSettings().setContactData(contacts);
		Gui.onEdt(() -> { Gui.tabs(frame).getSenderPanel().getAddressBookButton().doClick(); return null; });
		BehindGate.waitFor(() -> BehindGate.windowWith(ContactPopTable.class) != null);
		table = BehindGate.all(BehindGate.windowWith(ContactPopTable.class), ContactPopTable.class).get(0);

		rightClickThen(0, "FASTSEND_ADDRESS_BOOK_ADD_CONTACT");
		Dialog add = Gui.dialog(FFString.getString("ADD_NEW_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"));
		Gui.onEdt(() -> {
			List<JTextField> fields = BehindGate.all(add, JTextField.class);
			fields.get(0).setText("bob@example.com");
			fields.get(1).setText("Bob Baker");
			fields.get(2).setText("Baker Ltd");
			fields.get(3).setText("222");
			fields.get(0).dispatchEvent(new KeyEvent(fields.get(0), KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
					KeyEvent.VK_M, 'm'));
			Gui.button(add, "FASTSEND_ADDRESS_BOOK_ADD_CONTACT").doClick();
			return null;
		});
		assertEquals(Arrays.asList(false, false), ticks());

		clickRow(1);
		assertEquals(Arrays.asList(false, true), ticks());

		rightClickThen(1, "FASTSEND_ADDRESS_BOOK_EDIT_CONTACT");
		Dialog edit = Gui.dialog(FFString.getString("EDIT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE"));
		Gui.onEdt(() -> {
			BehindGate.all(edit, JTextField.class).get(1).setText("Bob Brown");
			Gui.button(edit, "UPDATE_BUTTON").doClick();
			return null;
		});
		assertEquals(Arrays.asList("Bob Brown", "222"), Gui.onEdt(() -> Arrays.asList(table.getModel().getValueAt(1, 1),
				table.getModel().getValueAt(1, 3))));

		clickRow(0);
		assertEquals(Arrays.asList(true, true), ticks());
		clickRow(1);
		clickRow(0);
		assertEquals(Arrays.asList(false, false), ticks());
	}
}
