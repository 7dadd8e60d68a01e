/*
 * Drives the profiles dialog from the settings menu against the service: adding a reply-to
 * address, which stays out of the list until its verification link is opened, then editing,
 * selecting and deleting it. A second test checks that adding the owner's address only warns and
 * sends no verification request, and a third that adding while the proxy cannot be reached warns
 * and keeps the add dialog open. The profiles are the ABPerson items of the dialog's first combo
 * box, and after each refresh the list is read again from it.
 */
package com.raldario.fastsend.pop.profile;

import static com.raldario.fastsend.BehindGate.click;
import static com.raldario.fastsend.BehindGate.dialog;
import static com.raldario.fastsend.BehindGate.edt;
import static com.raldario.fastsend.BehindGate.fields;
import static com.raldario.fastsend.BehindGate.requests;
import static com.raldario.fastsend.BehindGate.run;
import static com.raldario.fastsend.BehindGate.settings;
import static com.raldario.fastsend.BehindGate.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.profile.ABPerson;

import java.awt.Dialog;
import java.awt.Window;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

/** The reply-to profiles dialog, with the profiles kept on the service. */
public class ProfilesTest {

	/**
	 * The account's address, the only profile listed when the first test starts.
	 */
	private static final String OWNER = "owner@example.com";
	private static JFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = BehindGate.start();
	}

	@Test
	public void addVerifyEditSelectAndDelete() throws Exception {
		Window profiles = open();
		assertEquals(Arrays.asList(OWNER), emails(profiles));
		// the reply-to person that the service gave at the start: the account
		assertTrue(edt(() -> labels(profiles).contains(OWNER)));

		click(profiles, "BUTTON_ADD_PROFILE");
		Dialog add = dialog("ADD_PROFILE_WINDOW_TITLE");
		// Fields 0, 1 and 2 of the add dialog take the email, the full name and a third value, in
		// that order.
		type(fields(add).get(0), "reply@example.com");
		type(fields(add).get(1), "Reply Name");
		type(fields(add).get(2), "Reply Co");
		click(add, "PROFILE_BUTTON_UPDATE");
		// the request runs off the event thread; the success message comes with its Close button
		BehindGate.waitFor(() -> !BehindGate.all(add, JEditorPane.class).isEmpty());
		click(add, "PROFILE_BUTTON_CLOSE");
		BehindGate.waitFor(() -> !add.isShowing());
		// The verification link is the pattern's first group, matched against the output that
		// lastOut reads.
		String link = BehindGate.lastOut("Verification link for reply@example.com: (\\S+)");
		refresh(profiles);
		assertEquals("pending until verified", Arrays.asList(OWNER), emails(profiles));
		// The link must answer 200; only after that does a refresh list the new address second.
		HttpURLConnection verify = (HttpURLConnection) new URL(link).openConnection();
		assertEquals(200, verify.getResponseCode());
		refresh(profiles);
		assertEquals(Arrays.asList(OWNER, "reply@example.com"), emails(profiles));

		// Index 1 is the verified address after the owner; the edit dialog's field 1 is its full
		// name.
		choose(profiles, 1);
		click(profiles, "BUTTON_EDIT_PROFILE");
		Dialog edit = dialog("EDIT_PROFILE_WINDOW_TITLE");
		type(fields(edit).get(1), "Reply Edited");
		click(edit, "PROFILE_BUTTON_UPDATE");
		BehindGate.waitFor(() -> !edit.isShowing());
		refresh(profiles);
		assertEquals("Reply Edited", edt(() -> ((ABPerson) box(profiles).getItemAt(1)).getFullName()));

		choose(profiles, 1);
		click(profiles, "BUTTON_SELECT_PROFILE");
		// Select writes the chosen person into settings; the wait compares its email.
		BehindGate.waitFor(() -> settings().getProfilePerson().getEmail().equals("reply@example.com"));
		assertTrue(edt(() -> labels(profiles).contains("reply@example.com")));

		// The owner is selected back first, so settings end on the owner before the profile at
		// index 1 is deleted.
		choose(profiles, 0);
		click(profiles, "BUTTON_SELECT_PROFILE");
		BehindGate.waitFor(() -> settings().getProfilePerson().getEmail().equals(OWNER));
		choose(profiles, 1);
		click(profiles, "BUTTON_DELETE_PROFILE");
		Dialog delete = dialog("BUTTON_DELETE_PROFILE");
		click(delete, "BUTTON_DELETE");
		BehindGate.waitFor(() -> !delete.isShowing());
		refresh(profiles);
		assertEquals(Arrays.asList(OWNER), emails(profiles));
		click(profiles, "MENU_CLOSE");
	}

	@Test
	public void addingAKnownAddressWarnsAndSendsNothing() throws Exception {
		Window profiles = open();
		click(profiles, "BUTTON_ADD_PROFILE");
		Dialog add = dialog("ADD_PROFILE_WINDOW_TITLE");
		// Counted after the add dialog opens and before the click, so any verification request
		// caused by the click would raise it.
		int calls = requests("ProfileVerificationEmailServer");
		type(fields(add).get(0), OWNER);
		click(add, "PROFILE_BUTTON_UPDATE");
		// The warning label joins the message and the address with one space.
		BehindGate.waitFor(() -> labels(add).contains(FFString.getString("PROFILE_WARNING_EMAIL_EXISTS") + " " + OWNER));
		assertEquals(calls, requests("ProfileVerificationEmailServer"));
		click(add, "PROFILE_BUTTON_CANCEL");
		click(profiles, "MENU_CLOSE");
	}

	@Test
	public void addingWhileTheServiceCannotBeReachedWarnsAndKeepsTheForm() throws Exception {
		Window profiles = open();
		click(profiles, "BUTTON_ADD_PROFILE");
		Dialog add = dialog("ADD_PROFILE_WINDOW_TITLE");
		type(fields(add).get(0), "unreached@example.com");
		// Both the http and https ports are set back to this value in finally, whether or not the
		// checks pass.
		String port = System.getProperty("https.proxyPort");
		BehindGate.closedProxy();
		try {
			click(add, "PROFILE_BUTTON_UPDATE");
			BehindGate.waitFor(() -> labels(add).contains(FFString.getString("PROFILE_WARNING_VERIFICATION_FAILED")));
			// No JEditorPane means no success message was shown, and the add dialog stays open for
			// Cancel.
			assertTrue(edt(() -> BehindGate.all(add, JEditorPane.class).isEmpty()));
		} finally {
			System.setProperty("http.proxyPort", port);
			System.setProperty("https.proxyPort", port);
		}
		click(add, "PROFILE_BUTTON_CANCEL");
		click(profiles, "MENU_CLOSE");
	}

	/** Opens the dialog from the settings menu's Profiles item. */
	private static Window open() throws Exception {
		click(BehindGate.menuItem(frame, "MENU_PROFILE_SETTINGS"));
		return dialog("MENU_PROFILE_SETTINGS");
	}

	private static JComboBox<?> box(Window profiles) {
		// The window's first JComboBox holds the profiles.
		return BehindGate.all(profiles, JComboBox.class).get(0);
	}

	private static List<String> emails(Window profiles) throws Exception {
		return edt(() -> {
			List<String> emails = new ArrayList<String>();
			for (int i = 0; i < box(profiles).getItemCount(); i++) {
				// Each item is cast to ABPerson; an item of another type throws
				// ClassCastException.
				emails.add(((ABPerson) box(profiles).getItemAt(i)).getEmail());
			}
			return emails;
		});
	}

	private static void choose(Window profiles, int index) throws Exception {
		run(() -> box(profiles).setSelectedIndex(index));
	}

	/** Refreshes the list from the service and waits until the answer is shown. */
	private static void refresh(Window profiles) throws Exception {
		click(profiles, "BUTTON_REFRESH_PROFILE");
		// The edt call does no work and its null result is dropped.
		edt(() -> null);
	}

	private static List<String> labels(Window w) {
		// Collects the text of every label, nulls included; the callers use it both inside edt and
		// in waitFor conditions.
		List<String> texts = new ArrayList<String>();
		for (JLabel l : BehindGate.all(w, JLabel.class)) {
			texts.add(l.getText());
		}
		return texts;
	}
}
