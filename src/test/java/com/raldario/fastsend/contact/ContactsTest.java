/*
 * Drives the address book dialog opened from the Send tab through its add, edit, delete, search,
 * import and sync controls, then checks the rows of its table and the contact list held in
 * settings. The first test empties the local list after saving and expects sync to bring back the
 * same three contacts. The third writes, under another product id, a list holding a non-contact
 * object straight to the service's SaveAddressBook address, and expects sync to leave the local
 * list as it was. Setup writes two tab-separated people before starting the program, and the
 * import step expects exactly those two.
 */
package com.raldario.fastsend.contact;

import static com.raldario.fastsend.BehindGate.click;
import static com.raldario.fastsend.BehindGate.dialog;
import static com.raldario.fastsend.BehindGate.edt;
import static com.raldario.fastsend.BehindGate.fields;
import static com.raldario.fastsend.BehindGate.requests;
import static com.raldario.fastsend.BehindGate.settings;
import static com.raldario.fastsend.BehindGate.type;
import static org.junit.Assert.assertEquals;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.translatable.FFJTextField;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** The address book of the Send tab, kept on the service. */
public class ContactsTest {

	/**
	 * CAROL and DAVE hold the same four fields, in the same order, as the two lines written in
	 * start, and the import step expects rows equal to them.
	 */
	private static final JavaABPerson CAROL = new JavaABPerson("carol@example.com", "Carol Mac", "Mac Co", "111");
	private static final JavaABPerson DAVE = new JavaABPerson("dave@example.com", "Dave Mac", "Mac Co", "222");

	@BeforeClass
	public static void start() throws Exception {
		// the Mac address book stand-in's people (MAC_ADDRESSBOOK_DATA, set by the pom)
		BehindGate.writeData("MAC_ADDRESSBOOK_DATA", "carol@example.com\tCarol Mac\tMac Co\t111", "dave@example.com\tDave Mac\tMac Co\t222");
		// writeData runs before start, so the two people are in place when the program starts.
		BehindGate.start();
	}

	@Test
	public void addEditDeleteAndImportAreSavedAndSyncBringsThemBack() throws Exception {
		// Starting from an empty local list makes the two adds give rows 0 and 1, which the row
		// indexes used below rely on.
		settings().setContactData(new ArrayList<JavaABPerson>());
		Window contacts = open();
		add(contacts, "ann@example.com", "Ann");
		add(contacts, "bob@example.com", "Bob");

		// Ticks row 1, the second contact added, so that Edit acts on it; the edit dialog's field
		// 1 is the name, as it is in add.
		toggle(contacts, 1);
		click(contacts, "FASTSEND_ADDRESS_BOOK_EDIT_CONTACT");
		Dialog edit = dialog("EDIT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE");
		type(fields(edit).get(1), "Bob Edited");
		click(edit, "UPDATE_BUTTON");
		BehindGate.waitFor(() -> !edit.isShowing());

		// Unticks row 1 and ticks row 0, so that only the first contact added is ticked when
		// Remove is clicked.
		toggle(contacts, 1);
		toggle(contacts, 0);
		click(contacts, "FASTSEND_ADDRESS_BOOK_REMOVE_CONTACT");
		Dialog delete = dialog("DELETE_ADDRESS_BOOK_CONTACT_DIALOG_TITLE");
		click(delete, "BUTTON_DELETE");
		BehindGate.waitFor(() -> !delete.isShowing());

		click(contacts, "FASTSEND_ADDRESS_BOOK_IMPORT_CONTACT");
		Dialog importing = dialog("IMPORT_ADDRESS_BOOK_CONTACT_DIALOG_TITLE");
		// Ticks every person the import dialog offers, which are the two written in setup.
		click(importing, "CHECK_ALL");
		click(importing, "FASTSEND_ADDRESS_BOOK_IMPORT_CONTACT");
		BehindGate.waitFor(() -> !importing.isShowing());
		// Three rows: the first contact is gone, the second keeps its edited name with empty third
		// and fourth fields, and the two imported people follow in order.
		List<JavaABPerson> expected = Arrays.asList(new JavaABPerson("bob@example.com", "Bob Edited", "", ""), CAROL, DAVE);
		assertEquals(expected, rows(contacts));
		click(contacts, "MENU_CLOSE");
		BehindGate.waitFor(() -> !contacts.isShowing());

		// with the local address book emptied, sync brings back what the service holds
		settings().setContactData(new ArrayList<JavaABPerson>());
		// Opened again, so the table is built from the emptied settings and shows no rows before
		// sync is clicked.
		Window reopened = open();
		assertEquals(0, rows(reopened).size());
		click(reopened, "FASTSEND_ADDRESS_BOOK_SYNC");
		// Waits for exactly three rows, then checks that the table and the settings list both
		// match what was saved before.
		BehindGate.waitFor(() -> rows(reopened).size() == 3);
		assertEquals(expected, rows(reopened));
		assertEquals(expected, settings().getContactData());
		click(reopened, "MENU_CLOSE");
	}

	@Test
	public void deletingAFoundContactFromTheMenuKeepsTheOthers() throws Exception {
		JavaABPerson ann = new JavaABPerson("ann@example.com", "Ann", "", "");
		JavaABPerson bob = new JavaABPerson("bob@example.com", "Bob", "", "");
		// A new ArrayList is passed because Arrays.asList gives a fixed-size view that cannot grow
		// or shrink.
		settings().setContactData(new ArrayList<JavaABPerson>(Arrays.asList(ann, bob, CAROL)));
		Window contacts = open();
		// Typing bob into the first FFJTextField must narrow the table to that one contact, so row
		// 0 ticked below is bob and not ann.
		type(edt(() -> BehindGate.all(contacts, FFJTextField.class).get(0)), "bob");
		BehindGate.waitFor(() -> rows(contacts).equals(Arrays.asList(bob)));
		toggle(contacts, 0);
		// Deletes through the table's popup menu item rather than the toolbar button, and waits
		// until the item is enabled after the tick.
		AbstractButton delete = BehindGate.all(contacts, ContactPopTable.class).get(0).getContactPopupMenu().getDeleteItem();
		BehindGate.waitFor(delete::isEnabled);
		click(delete);
		Dialog confirm = dialog("DELETE_ADDRESS_BOOK_CONTACT_DIALOG_TITLE");
		click(confirm, "BUTTON_DELETE");
		BehindGate.waitFor(() -> !confirm.isShowing());
		// Only bob leaves the settings; ann and CAROL, hidden by the search, stay in their order.
		assertEquals(Arrays.asList(ann, CAROL), settings().getContactData());
		click(contacts, "MENU_CLOSE");
	}

	@Test
	public void syncRefusesAnAnswerHoldingOtherClasses() throws Exception {
		// The product id is changed for this test and set back in finally, so later tests use the
		// original id even when this one fails.
		long productId = settings().getProductIdentifierId();
		try {
			// another product, whose book on the service holds an object that is not a contact
			settings().setProductIdentifierId(productId + 100);
			// Writes, under the changed id, a list holding one JavaABPerson and one File.
			save(settings().getProductIdentifierId(), new JavaABPerson("remote@example.com", "Remote", "", ""), new File("not-a-contact"));
			JavaABPerson local = new JavaABPerson("local@example.com", "Local", "", "");
			settings().setContactData(new ArrayList<JavaABPerson>(Arrays.asList(local)));
			Window contacts = open();
			// Counted before the click, so the wait below ends once at least one more
			// SyncAddressBook request has been made.
			int syncs = requests("SyncAddressBook");
			click(contacts, "FASTSEND_ADDRESS_BOOK_SYNC");
			BehindGate.waitFor(() -> requests("SyncAddressBook") > syncs);
			edt(() -> null);
			// The remote person must not appear: the table and the settings keep only the local
			// contact.
			assertEquals(Arrays.asList(local), rows(contacts));
			assertEquals(Arrays.asList(local), settings().getContactData());
			click(contacts, "MENU_CLOSE");
		} finally {
			settings().setProductIdentifierId(productId);
		}
	}

	/** Opens the contacts dialog with the Send tab's address book button. */
	private static Window open() throws Exception {
		return SwingUtilities.getWindowAncestor(BehindGate.contacts());
	}

	/**
	 * Grows the table by one contact; the wait needs the add dialog closed and the row count
	 * exactly one higher, e.g. 0 before and 1 after for the first add.
	 */
	private static void add(Window contacts, String email, String name) throws Exception {
		int rows = rows(contacts).size();
		click(contacts, "FASTSEND_ADDRESS_BOOK_ADD_CONTACT");
		Dialog add = dialog("ADD_NEW_ADDRESS_BOOK_CONTACT_DIALOG_TITLE");
		type(fields(add).get(0), email);
		type(fields(add).get(1), name);
		click(add, "FASTSEND_ADDRESS_BOOK_ADD_CONTACT");
		BehindGate.waitFor(() -> !add.isShowing() && rows(contacts).size() == rows + 1);
	}

	/** Clicks a row of the contacts table, which ticks or unticks it. */
	private static void toggle(Window contacts, int row) throws Exception {
		// Clicks column 1 of the given row in the window's first ContactPopTable.
		BehindGate.clickCell(BehindGate.all(contacts, ContactPopTable.class).get(0), row, 1);
	}

	private static List<JavaABPerson> rows(Window contacts) throws Exception {
		// Returns the person list of the table's model, read through edt; the model is cast to
		// ContactTableModel, so any other model type throws ClassCastException.
		return edt(() -> ((ContactTableModel) BehindGate.all(contacts, ContactPopTable.class).get(0).getModel()).getPersonArrayList());
	}

	/** Saves objects to a product's book on the service, as a client would. */
	private static void save(long productId, Object... objects) throws Exception {
		// The body is the product id as a long, then the objects in one serialized ArrayList,
		// matching what the service reads for SaveAddressBook.
		HttpURLConnection conn = (HttpURLConnection) new URL("https://addressbook-server.example/service/SaveAddressBook").openConnection();
		conn.setDoOutput(true);
		ObjectOutputStream oos = new ObjectOutputStream(conn.getOutputStream());
		oos.writeLong(productId);
		oos.writeObject(new ArrayList<Object>(Arrays.asList(objects)));
		oos.close();
		// Getting the input stream waits for the reply, so the list is saved before the test goes
		// on; the boolean read from it is dropped.
		new ObjectInputStream(conn.getInputStream()).readBoolean();
	}
}
