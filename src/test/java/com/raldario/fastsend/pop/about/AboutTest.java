package com.raldario.fastsend.pop.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.MainFastSend;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** The About dialog from the main menu: its information tab, its log tab, and sending the log. */
public class AboutTest {

	private static JFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = BehindGate.start();
	}

	/** Opens About from the menu and waits for the panel of the given type in it. */
	static <T extends Component> T openAbout(JFrame frame, Class<T> panel) throws Exception {
		BehindGate.run(() -> BehindGate.menuItem(frame, "MENU_ABOUT_FASTSEND").doClick());
		return BehindGate.shown(panel);
	}

	@Test
	public void informationTabShowsProductNameExpiryAndDescription() throws Exception {
		AboutInformationPanel info = openAbout(frame, AboutInformationPanel.class);
		assertEquals("TESTPRODUCT", BehindGate.edt(() -> info.getProductIdentifierTextField().getText()));
		assertEquals(new SimpleDateFormat("d MMM yyyy hh:mm").format(MainFastSend.getFastSendSettings().getExpiryDate()),
				BehindGate.edt(() -> info.getExpiryDateTextField().getText()));
		BehindGate.waitFor(() -> info.getProductDescriptionLabel().getDocument().getLength() > 0);
		assertTrue(BehindGate.edt(() -> info.getProductDescriptionLabel().getPage().toString()).endsWith("/html/productDescription.html"));
		BehindGate.run(() -> SwingUtilities.getWindowAncestor(info).dispose());
	}

	@Test
	public void logTabViewsTheLogTheProgramWrites() throws Exception {
		AboutLogPanel log = openAbout(frame, AboutLogPanel.class);
		assertTrue(BehindGate.edt(() -> log.getLogTextArea().getText()).contains("Starting FastSend 3.2 Application"));

		MainFastSend.getLog().info("a line written after the dialog opened");
		BehindGate.run(() -> log.getViewButton().doClick());
		assertTrue(BehindGate.edt(() -> log.getLogTextArea().getText()).contains("a line written after the dialog opened"));
		BehindGate.run(() -> SwingUtilities.getWindowAncestor(log).dispose());
	}

	/**
	 * In a JVM whose PATH starts with a folder holding an xdg-open that writes down its argument
	 * (this machine's Java has no browse action, so BrowserControl runs xdg-open): Send asks first,
	 * with its text shown, and only its confirmation closes the About dialog and hands the address
	 * to the browser.
	 */
	public static class SendLog {
		public static void main(String[] args) {
			BehindGate.childMain(() -> {
				File opened = new File(args[0]);
				JFrame frame = BehindGate.start();
				AboutLogPanel log = openAbout(frame, AboutLogPanel.class);
				Window about = SwingUtilities.getWindowAncestor(log);
				// asked again after Cancel, when its page loads faster (on a thread of its own), the
				// text must still show: a race, so it is asked many times
				for (int i = 0; i < 10; i++) {
					Window asked = ask(log);
					BehindGate.run(() -> BehindGate.button(asked, "PROFILE_BUTTON_CANCEL").doClick());
					BehindGate.waitFor(() -> !asked.isShowing());
				}
				Window ask = ask(log);
				assertFalse(opened.exists());
				BehindGate.run(() -> BehindGate.button(ask, "ABOUT_POP_BUTTON_SEND").doClick());
				BehindGate.waitFor(opened::exists);
				assertFalse(about.isShowing() || ask.isShowing());
			});
		}

		/** Clicks Send and waits for the confirmation that asks, with its text shown. */
		private static Window ask(AboutLogPanel log) throws Exception {
			BehindGate.run(() -> log.getSendButton().doClick());
			Window ask = BehindGate.dialog("ABOUT_LOG_SEND_FILES_TO_FILEFLOW");
			JEditorPane text = BehindGate.all(ask, JEditorPane.class).get(0);
			BehindGate.waitFor(() -> text.getDocument().getText(0, text.getDocument().getLength()).contains("Send your log files"));
			return ask;
		}
	}

	@Test
	public void sendLogAsksThenHandsItsAddressToTheBrowser() throws Exception {
		File bin = Files.createTempDirectory(BehindGate.HOME.toPath(), "bin").toFile();
		File opened = new File(bin, "opened");
		File xdgOpen = new File(bin, "xdg-open");
		Files.write(xdgOpen.toPath(), ("#!/bin/sh\nprintf '%s' \"$1\" > " + opened + ".part && mv " + opened + ".part " + opened + "\n").getBytes());
		xdgOpen.setExecutable(true);

		BehindGate.child(bin, SendLog.class.getName(), opened.getPath());
		assertEquals("https://logs.example/support/deliverLogs.jsp?id=TESTPRODUCT", new String(Files.readAllBytes(opened.toPath())));
	}
}
