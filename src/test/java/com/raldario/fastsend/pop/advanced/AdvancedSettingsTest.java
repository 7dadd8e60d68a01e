/*
 * Opens the Advanced settings dialog from the main frame's menu and checks three of its actions:
 * the proxy check's report with and without the JVM proxy properties, clearing the zip files from
 * the cache folder after confirmation, and choosing another cache folder through a file chooser.
 * The frame is started once for the class, and after each test every open dialog is disposed, so
 * each test opens a fresh Advanced dialog.
 */
package com.raldario.fastsend.pop.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.JFileChooserOSDependant;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Advanced settings dialog from the main menu: proxy check, clearing the cache, the cache folder. */
public class AdvancedSettingsTest {

	private static JFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = BehindGate.start();
	}

	@After
	public void closeDialogs() throws Exception {
		// Disposes every open Dialog, including any that a failed test left behind, so that a
		// later lookup by title finds only new ones.
		BehindGate.run(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog) {
					w.dispose();
				}
			}
		});
	}

	private static Dialog openAdvanced() throws Exception {
		BehindGate.run(() -> BehindGate.menuItem(frame, "MENU_ADVANCED_SETTINGS").doClick());
		return BehindGate.dialog("MENU_ADVANCED_SETTINGS");
	}

	/** Check proxy's result, as its dialog shows it. */
	private static String checkProxy(Dialog advanced) throws Exception {
		BehindGate.run(() -> BehindGate.button(advanced, "BUTTON_PROXY_CHECK").doClick());
		Dialog check = BehindGate.dialog("BUTTON_PROXY_CHECK");
		String result = BehindGate.edt(() -> {
			for (JLabel l : BehindGate.all(check, JLabel.class)) {
				// Takes the label whose text contains the detected-settings heading; if none has
				// it, null is returned and the caller's contains check throws
				// NullPointerException.
				if (l.getText() != null && l.getText().contains(FFString.getString("ADVANCED_PROXY_DETECTED_SETTINGS"))) {
					return l.getText();
				}
			}
			return null;
		});
		BehindGate.run(check::dispose);
		return result;
	}

	@Test
	public void checkProxyListsTheJvmsProxyOrNoProxy() throws Exception {
		Dialog advanced = openAdvanced();
		String withProxy = checkProxy(advanced);
		assertTrue(withProxy, withProxy.contains("Proxy hostname : 127.0.0.1<br>Proxy port : " + System.getProperty("https.proxyPort")));

		// A clone of all properties, put back in finally, brings the proxy settings back even if
		// the check below fails.
		Properties saved = (Properties) System.getProperties().clone();
		for (String scheme : new String[] { "http", "https" }) {
			// Both the http and https host and port are cleared, after which the report must say
			// DIRECT and no proxy.
			System.clearProperty(scheme + ".proxyHost");
			System.clearProperty(scheme + ".proxyPort");
		}
		try {
			String direct = checkProxy(advanced);
			assertTrue(direct, direct.contains("Proxy type : DIRECT<br>No Proxy"));
		} finally {
			System.setProperties(saved);
		}
	}

	@Test
	public void clearCacheDeletesTheCachedZipsAfterConfirmation() throws Exception {
		File cache = new File(MainFastSend.getFastSendSettings().getFileflowFolderPath());
		cache.mkdirs();
		// Two zips of 3000 bytes and one 10-byte text file; only the zips are expected to go.
		Files.write(new File(cache, "a.zip").toPath(), new byte[3000]);
		Files.write(new File(cache, "b.zip").toPath(), new byte[3000]);
		Files.write(new File(cache, "notes.txt").toPath(), new byte[10]);

		Dialog advanced = openAdvanced();
		JLabel usage = BehindGate.edt(() -> {
			for (JLabel l : BehindGate.all(advanced, JLabel.class)) {
				if (l.getText() != null && l.getText().startsWith(FFString.getString("DISK_SPACE_USAGE"))) {
					return l;
				}
			}
			return null;
		});
		String before = BehindGate.edt(usage::getText);
		// Before clearing, the usage label must not read 0 Bytes.
		assertFalse(before, before.endsWith(" 0 Bytes"));

		BehindGate.run(() -> BehindGate.button(advanced, "BUTTON_CLEAR_CACHE").doClick());
		Dialog confirm = BehindGate.dialog("CLEAR_CACHE_CONFIRMATION_DIALOG_TITLE");
		// The zip is still there while the confirmation is open, so nothing is deleted before
		// Delete is pressed.
		assertTrue(new File(cache, "a.zip").exists());
		BehindGate.run(() -> BehindGate.button(confirm, "BUTTON_DELETE").doClick());

		assertFalse(new File(cache, "a.zip").exists() || new File(cache, "b.zip").exists());
		assertTrue(new File(cache, "notes.txt").exists());
		// The same label, read again, must read 0 Bytes even though notes.txt stays in the folder.
		assertEquals(FFString.getString("DISK_SPACE_USAGE") + " 0 Bytes", BehindGate.edt(usage::getText));
	}

	@Test
	public void anotherCacheFolderIsKeptInTheSettings() throws Exception {
		File chosen = Files.createTempDirectory(BehindGate.HOME.toPath(), "cache").toFile();
		Dialog advanced = openAdvanced();
		BehindGate.click(advanced, "BROWSE_BUTTON");

		// the chooser and the question after it are modal: both are answered from here
		JFileChooser chooser = BehindGate.shown(JFileChooserOSDependant.class);
		// Sets the chosen folder and approves it, as the chooser's approve button would.
		BehindGate.run(() -> {
			chooser.setSelectedFile(chosen);
			chooser.approveSelection();
		});
		JOptionPane question = BehindGate.shown(JOptionPane.class);
		BehindGate.run(() -> {
			for (JButton b : BehindGate.all(question, JButton.class)) {
				// Presses the button whose text is the look and feel's Yes text for that button's
				// locale.
				if (b.getText().equals(UIManager.getString("OptionPane.yesButtonText", b.getLocale()))) {
					b.doClick();
				}
			}
		});

		// The settings must hold the chosen folder's absolute path, and the dialog's first text
		// field must then show the same path.
		BehindGate.waitFor(() -> chosen.getAbsolutePath().equals(MainFastSend.getFastSendSettings().getFileflowFolderPath()));
		assertEquals(chosen.getAbsolutePath(), BehindGate.edt(() -> BehindGate.all(advanced, JTextField.class).get(0).getText()));
	}
}
