/*
 * Exercises the Outlook connector against the native library built from stubs/native/outlook.c. A
 * class-level setup writes the contacts folder's data as a tab-separated file with a header row.
 * The tests then read the contacts back, create, find and delete one, and check the error when the
 * native library is missing, in a child JVM running this class's main.
 */
package com.garrelio.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garrelio.connector.exception.LibraryNotFoundException;
import com.garrelio.connector.ms.outlook.Outlook;
import com.garrelio.connector.ms.outlook.contact.OutlookContact;
import com.garrelio.connector.ms.outlook.folder.FolderType;
import com.garrelio.connector.ms.outlook.item.ItemType;
import com.garrelio.connector.ms.outlook.item.ItemsIterator;
import com.garrelio.connector.ms.outlook.item.OutlookItem;
import com.garrelio.connector.ms.outlook.item.OutlookItemID;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The connector's jobs on the Outlook stand-in (stubs/native/outlook.c), whose contacts folder is
 * filled from the file named by the environment variable OUTLOOK_STANDIN_DATA.
 */
public class OutlookTest {

	/** email, first name, last name, company, business phone */
	private static final String[] CONTACTS = {
		"ola.nordmann@example.no\tOla\tNordmann\tNordmann AS\t+47 22 00 00 00",
		"bjorg@example.no\tBjørg\tÆrø\tFjord & Sønn\t",
	};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void writeContacts() throws Exception {
		// Read by the stand-in when Outlook first starts in this JVM
		String path = System.getenv("OUTLOOK_STANDIN_DATA");
		assertNotNull("OUTLOOK_STANDIN_DATA is not set", path);
		Writer out = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
		out.write("Class\tEmail1Address\tFirstName\tLastName\tCompanyName\tBusinessTelephoneNumber\n");
		for (String contact : CONTACTS) {
			// The leading tab leaves the Class column empty, so the remaining fields line up with
			// the header and with the order readsEveryContact joins them in.
			out.write("\t" + contact + "\n");
		}
		// This row has a Class value of its own, and readsEveryContact expects it not to be
		// returned, since only items whose type is a contact are collected.
		out.write("69\tteam@example.no\tTeam\t\t\t\n");
		out.close();
	}

	@Test
	public void readsEveryContact() throws Exception {
		Outlook outlook = new Outlook();
		try {
			ItemsIterator it = outlook.getDefaultFolder(FolderType.CONTACTS).getItems().iterator();
			List<String> read = new ArrayList<String>();
			while (it.hasNext()) {
				OutlookItem item = it.nextItem();
				if (item.getType().isContact()) {
					OutlookContact c = (OutlookContact) item;
					read.add(c.getEmail1Address() + "\t" + c.getFirstName() + "\t" + c.getLastName() + "\t"
							+ c.getCompanyName() + "\t" + c.getBusinessTelephoneNumber());
				}
			}
			// Order and empty fields both count: the second contact's missing phone must come back
			// as an empty string, since null would join as the text null.
			assertEquals(Arrays.asList(CONTACTS), read);
		} finally {
			// Disposing in finally releases Outlook even when an assertion fails, before another
			// test creates one.
			outlook.dispose();
		}
	}

	@Test
	public void createsFindsAndDeletesAContact() throws Exception {
		Outlook outlook = new Outlook();
		try {
			OutlookContact contact = (OutlookContact) outlook.getDefaultFolder(FolderType.CONTACTS).createItem(ItemType.CONTACT);
			contact.setEmail1Address("kari@example.no");
			contact.save();
			OutlookItemID id = contact.getItemId();

			// Reading back by the saved id, not through the created object, checks that save
			// stored the contact where lookup finds it.
			assertEquals("kari@example.no", ((OutlookContact) outlook.getItem(id)).getEmail1Address());
			// Deleting keeps the folder to the written rows, which readsEveryContact expects
			// whichever order the tests run in.
			outlook.getItem(id).delete();
		} finally {
			outlook.dispose();
		}
	}

	@Test
	public void withoutTheLibraryOutlookThrowsLibraryNotFound() throws Exception {
		// The child gets this class path but a java.library.path of an empty temporary folder, so
		// the native library cannot load; its error output is discarded so stdout holds only what
		// main prints.
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"),
				"-Djava.library.path=" + folder.getRoot(), OutlookTest.class.getName())
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		String thrown = new String(child.getInputStream().readAllBytes(), "UTF-8");
		child.waitFor();
		assertEquals(LibraryNotFoundException.class.getName(), thrown);
	}

	/** The child JVM of the test above: prints what new Outlook() throws. */
	public static void main(String[] args) {
		try {
			new Outlook();
			// Printed when construction succeeds, which makes the comparison with the exception
			// name fail.
			System.out.print("nothing");
		} catch (Throwable e) {
			System.out.print(e.getClass().getName());
		}
	}
}
