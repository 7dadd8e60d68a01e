package com.raldario.fastsend.pop.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.Gui;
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
	private static int servicePort;

	@BeforeClass
	public static void start() throws Exception {
		servicePort = BehindGate.startService();
		frame = BehindGate.start("127.0.0.1", servicePort);
	}

	@After
	public void closeDialogs() throws Exception {
		Gui.onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog) {
					w.dispose();
				}
			}
			return null;
		});
	}

	private static Dialog openAdvanced() throws Exception {
		Gui.onEdt(() -> { Gui.menuItem(frame, "MENU_ADVANCED_SETTINGS").doClick(); return null; });
		return Gui.dialog(FFString.getString("MENU_ADVANCED_SETTINGS"));
	}

	/** Check proxy's result, as its dialog shows it. */
	private static String checkProxy(Dialog advanced) throws Exception {
		Gui.onEdt(() -> { Gui.button(advanced, "BUTTON_PROXY_CHECK").doClick(); return null; });
		Dialog check = Gui.dialog(FFString.getString("BUTTON_PROXY_CHECK"));
		String result = Gui.onEdt(() -> {
			for (JLabel l : BehindGate.all(check, JLabel.class)) {
				if (l.getText() != null && l.getText().contains(FFString.getString("ADVANCED_PROXY_DETECTED_SETTINGS"))) {
					return l.getText();
				}
			}
			return null;
		});
		Gui.onEdt(() -> { check.dispose(); return null; });
		return result;
	}

	@Test
	public void checkProxyListsTheJvmsProxyOrNoProxy() throws Exception {
		Dialog advanced = openAdvanced();
		String withProxy = checkProxy(advanced);
		assertTrue(withProxy, withProxy.contains("Proxy hostname : 127.0.0.1<br>Proxy port : " + servicePort));

		Properties saved = (Properties) System.getProperties().clone();
		for (String scheme : new String[] { "http", "https" }) {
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
		Files.write(new File(cache, "a.zip").toPath(), new byte[3000]);
		Files.write(new File(cache, "b.zip").toPath(), new byte[3000]);
		Files.write(new File(cache, "notes.txt").toPath(), new byte[10]);

		Dialog advanced = openAdvanced();
		JLabel usage = Gui.onEdt(() -> {
			for (JLabel l : BehindGate.all(advanced, JLabel.class)) {
				if (l.getText() != null && l.getText().startsWith(FFString.getString("DISK_SPACE_USAGE"))) {
					return l;
				}
			}
			return null;
		});
		String before = Gui.onEdt(usage::getText);
		assertFalse(before, before.endsWith(" 0 Bytes"));

		Gui.onEdt(() -> { Gui.button(advanced, "BUTTON_CLEAR_CACHE").doClick(); return null; });
		Dialog confirm = Gui.dialog(FFString.getString("CLEAR_CACHE_CONFIRMATION_DIALOG_TITLE"));
		assertTrue(new File(cache, "a.zip").exists());
		Gui.onEdt(() -> { Gui.button(confirm, "BUTTON_DELETE").doClick(); return null; });

		assertFalse(new File(cache, "a.zip").exists() || new File(cache, "b.zip").exists());
		assertTrue(new File(cache, "notes.txt").exists());
		assertEquals(FFString.getString("DISK_SPACE_USAGE") + " 0 Bytes", Gui.onEdt(usage::getText));
	}

	@Test
	public void anotherCacheFolderIsKeptInTheSettings() throws Exception {
		File chosen = Files.createTempDirectory("cache").toFile();
		Dialog advanced = openAdvanced();
		BehindGate.click(Gui.button(advanced, "BROWSE_BUTTON"));

		// the chooser and the question after it are modal: both are answered from here
		BehindGate.waitFor(() -> BehindGate.windowWith(JFileChooserOSDependant.class) != null);
		Gui.onEdt(() -> {
			JFileChooser chooser = BehindGate.all(BehindGate.windowWith(JFileChooserOSDependant.class), JFileChooser.class).get(0);
			chooser.setSelectedFile(chosen);
			chooser.approveSelection();
			return null;
		});
		BehindGate.waitFor(() -> BehindGate.windowWith(JOptionPane.class) != null);
		Gui.onEdt(() -> {
			for (JButton b : BehindGate.all(BehindGate.windowWith(JOptionPane.class), JButton.class)) {
				if (b.getText().equals(UIManager.getString("OptionPane.yesButtonText", b.getLocale()))) {
					b.doClick();
				}
			}
			return null;
		});

		BehindGate.waitFor(() -> chosen.getAbsolutePath().equals(MainFastSend.getFastSendSettings().getFileflowFolderPath()));
		assertEquals(chosen.getAbsolutePath(), Gui.onEdt(() -> BehindGate.all(advanced, JTextField.class).get(0).getText()));
	}
}
