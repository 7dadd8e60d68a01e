package com.raldario.fastsend;

import static com.raldario.fastsend.BehindGate.writeData;
import static org.junit.Assert.assertEquals;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.JavaMacAddressBook.JavaMacAddressBook;
import com.raldario.fastsend.utils.OutLookAddressBook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The address books the program imports from: the Mac address book stand-in (through
 * JavaMacAddressBook; the Contacts dialog's Import is in ContactsTest) and the Outlook stand-in
 * (through OutLookAddressBook). Both read data files named by the environment (see pom.xml).
 */
public class AddressBookTest {

	/** email, full name, company, phone */
	private static final String[][] MAC_RECORDS = {
		{ "ola.nordmann@example.no", "Ola Nordmann", "Nordmann AS", "+47 22 00 00 00" },
		{ "bjorg@example.no", "Bjørg Ærø", "Fjord & Sønn", "+47 55 55 55 55" },
	};

	@BeforeClass
	public static void writeDataFiles() throws Exception {
		writeData("MAC_ADDRESSBOOK_DATA", Stream.of(MAC_RECORDS).map(r -> String.join("\t", r)).toArray(String[]::new));
		// Read by the Outlook stand-in when Outlook first starts in this JVM
		writeData("OUTLOOK_STANDIN_DATA", "Class\tEmail1Address\tFirstName\tLastName\tCompanyName\tBusinessTelephoneNumber",
				"40\tkari@example.no\tKari\tHansen\tHansen Bygg\t+47 33 33 33 33", "69\tteam@example.no\tTeam\tList\t\t",
				"40\tper@example.no\tPer\tÅs\tÅs & Co\t+47 44 44 44 44");
	}

	@Test
	public void macAddressBookMainPrintsTheRecords() throws Exception {
		int from = BehindGate.out().length();
		JavaMacAddressBook.main(new String[0]);
		List<String> printed = new ArrayList<String>();
		for (String line : BehindGate.out().substring(from).split("\n")) {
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
