package com.raldario.fastsend.settings;

import static org.junit.Assert.assertEquals;

import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.Gui;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.transfer.GrowlPanel;
import com.raldario.utils.Logging;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import javax.swing.JFrame;

import org.apache.log4j.Level;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Settings tab's choices are kept in the settings file when the window's Close ends the
 * program (a first run in a JVM of its own), and the next start reads them back from that file;
 * then the tab's two test buttons.
 */
public class SettingsTabTest {

	private static final String SETTINGS = ".fileflow/FastSendSettings.ser";

	/** The first run, in a JVM of its own: turns each choice away from its default, then Close. */
	public static class FirstRun {
		public static void main(String[] args) {
			Gui.childMain(() -> {
				JFrame frame = Gui.start();
				System.out.println("HOME=" + BehindGate.HOME);
				SettingsPanel settings = Gui.tabs(frame).getSettingsPanel();
				Gui.onEdt(() -> {
					settings.getPreviewOffButton().doClick();
					settings.getKeepAliveCheckBox().doClick();
					settings.getGrowlCheckBox().doClick();
					settings.getGrowlSoundCheckBox().doClick();
					Gui.menuItem(frame, "MENU_CLOSE").doClick();
					return null;
				});
				throw new AssertionError("Close did not end the program");
			});
		}
	}

	private static SettingsPanel settings;

	@BeforeClass
	public static void closeThenStartAgain() throws Exception {
		String output = Gui.child(FirstRun.class, null);
		String home = output.replaceAll("(?s).*HOME=([^\\n]*)\\n.*", "$1");
		File saved = new File(BehindGate.HOME, SETTINGS);
		saved.getParentFile().mkdirs();
		Files.copy(new File(home, SETTINGS).toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);

		// the next start, as a login that succeeded makes it: the settings come from the file
		MainFastSend.setLog(Logging.getLogger(MainFastSend.class, "fastsend", Level.DEBUG));
		BehindGate.set("completeProductIdentifierObject", BehindGate.loginResult("127.0.0.1", BehindGate.startService()));
		BehindGate.set("uniqueProductName", "TESTPRODUCT");
		BehindGate.set("password", "secret");
		BehindGate.set("args2", new String[0]);
		MainFastSend.startApplication();
		JFrame frame = (JFrame) BehindGate.get("frame");
		BehindGate.waitFor(frame::isShowing);
		settings = Gui.tabs(frame).getSettingsPanel();
	}

	@Test
	public void choicesSavedOnCloseAreShownAtTheNextStart() throws Exception {
		assertEquals(Arrays.asList(false, true, true, true, true), Gui.onEdt(() -> Arrays.asList(
				settings.getPreviewIconsOnlyButton().isSelected(), settings.getPreviewOffButton().isSelected(),
				settings.getKeepAliveCheckBox().isSelected(), settings.getGrowlCheckBox().isSelected(),
				settings.getGrowlSoundCheckBox().isSelected())));
	}

	@Test
	public void testButtonsPlayTheChimeAndShowTheNotification() throws Exception {
		// no sound device here: the chime plays silently, and the button must not fail
		Gui.onEdt(() -> { settings.getPlaySoundButton().doClick(); return null; });

		Gui.onEdt(() -> { settings.getDisplayGrowlWindowButton().doClick(); return null; });
		BehindGate.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JFrame && ((JFrame) w).getContentPane() instanceof GrowlPanel) {
					return true;
				}
			}
			return false;
		});
	}
}
