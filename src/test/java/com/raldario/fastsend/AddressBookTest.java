package com.raldario.fastsend;

import static com.raldario.fastsend.BehindGate.all;
import static com.raldario.fastsend.BehindGate.click;
import static com.raldario.fastsend.BehindGate.waitFor;
import static com.raldario.fastsend.BehindGate.windowWith;
import static org.junit.Assert.assertEquals;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.JavaMacAddressBook.JavaMacAddressBook;
import com.raldario.fastsend.contact.ImportContactPop;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.OutLookAddressBook;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.table.TableModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The address books the program imports from: the Mac address book stand-in (through
 * JavaMacAddressBook and the Contacts dialog's Import) and the Outlook stand-in (through
 * OutLookAddressBook). Both read data files named by the environment (see pom.xml).
 */
public class AddressBookTest {

	/** email, full name, company, phone */
	private static final String[][] MAC_RECORDS = {
		{ "ola.nordmann@example.no", "Ola Nordmann", "Nordmann AS", "+47 22 00 00 00" },
		{ "bjorg@example.no", "Bjørg Ærø", "Fjord & Sønn", "+47 55 55 55 55" },
	};

	@BeforeClass
	public static void writeDataFiles() throws Exception {
		Writer mac = new OutputStreamWriter(new FileOutputStream(System.getenv("MAC_ADDRESSBOOK_DATA")), "UTF-8");
		for (String[] r : MAC_RECORDS) {
			mac.write(String.join("\t", r) + "\n");
		}
		mac.close();
		// Read by the Outlook stand-in when Outlook first starts in this JVM
		Writer outlook = new OutputStreamWriter(new FileOutputStream(System.getenv("OUTLOOK_STANDIN_DATA")), "UTF-8");
		outlook.write("Class\tEmail1Address\tFirstName\tLastName\tCompanyName\tBusinessTelephoneNumber\n");
		outlook.write("40\tkari@example.no\tKari\tHansen\tHansen Bygg\t+47 33 33 33 33\n");
		outlook.write("69\tteam@example.no\tTeam\tList\t\t\n");
		outlook.write("40\tper@example.no\tPer\tÅs\tÅs & Co\t+47 44 44 44 44\n");
		outlook.close();
	}

	@Test
	public void macAddressBookMainPrintsTheRecords() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			JavaMacAddressBook.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		List<String> printed = new ArrayList<String>();
		for (String line : out.toString("UTF-8").split("\n")) {
			if (line.startsWith("Email NUMBER")) {
				printed.add(line);
			}
		}
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < MAC_RECORDS.length; i++) {
			expected.add("Email NUMBER " + i + ":" + String.join(", ", MAC_RECORDS[i]));
		}
		assertEquals(expected, printed);
	}

	@Test
	public void contactsDialogImportListsTheMacRecords() throws Exception {
		JFrame frame = BehindGate.start("127.0.0.1", 1);
		click(((TabbedPanePanel) ((MainFastSend) frame.getContentPane()).getCenterPanel()).getSenderPanel().getAddressBookButton());
		final String importTip = FFString.getString("FASTSEND_ADDRESS_BOOK_IMPORT_CONTACT");
		final FFRoundedButton[] importButton = new FFRoundedButton[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				for (FFRoundedButton b : w.isShowing() ? all(w, FFRoundedButton.class) : new ArrayList<FFRoundedButton>()) {
					// painting wraps the tooltip in html
					if (b.getToolTipText() != null && b.getToolTipText().contains(importTip)) {
						importButton[0] = b;
					}
				}
			}
			return importButton[0] != null;
		});
		click(importButton[0]);
		waitFor(() -> windowWith(ImportContactPop.class) != null);

		List<List<Object>> listed = new ArrayList<List<Object>>();
		TableModel table = all(windowWith(ImportContactPop.class), ImportContactPop.class).get(0).getContactTable().getModel();
		for (int row = 0; row < table.getRowCount(); row++) {
			JavaABPerson person = (JavaABPerson) table.getValueAt(row, 0);
			listed.add(Arrays.asList(person.getEmail(), table.getValueAt(row, 1), table.getValueAt(row, 2), table.getValueAt(row, 3)));
		}
		List<List<Object>> expected = new ArrayList<List<Object>>();
		for (String[] r : MAC_RECORDS) {
			expected.add(Arrays.<Object>asList((Object[]) r));
		}
		assertEquals(expected, listed);
	}

	@Test
	public void outlookAddressBookReturnsTheOutlookContacts() throws Exception {
		List<List<Object>> returned = new ArrayList<List<Object>>();
		for (JavaABPerson p : OutLookAddressBook.getAllAddressesFromMacAddressBook()) {
			returned.add(Arrays.<Object>asList(p.getEmail(), p.getFullName(), p.getCompanyName(), p.getPhoneNumber()));
		}
		assertEquals(Arrays.asList(
				Arrays.asList("kari@example.no", "Kari Hansen", "Hansen Bygg", "+47 33 33 33 33"),
				Arrays.asList("per@example.no", "Per Ås", "Ås & Co", "+47 44 44 44 44")), returned);
	}
}
