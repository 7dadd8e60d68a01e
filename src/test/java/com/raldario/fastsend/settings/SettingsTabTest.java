package com.raldario.fastsend.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.transfer.GrowlLabel;
import com.raldario.fastsend.transfer.GrowlPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Settings tab's choices are kept in the settings file when the window's Close ends the
 * program (a first run in a JVM of its own, in this test's home), and the next start reads them
 * back from that file; then the tab's notification test button, and the notification label's painting.
 */
public class SettingsTabTest {

	/** The first run, in a JVM of its own: turns each choice away from its default, then Close. */
	public static class FirstRun {
		public static void main(String[] args) {
			BehindGate.childMain(() -> {
				JFrame frame = BehindGate.start();
				SettingsPanel settings = BehindGate.tabs().getSettingsPanel();
				BehindGate.run(() -> {
					settings.getPreviewOffButton().doClick();
					settings.getKeepAliveCheckBox().doClick();
					settings.getGrowlCheckBox().doClick();
					settings.getGrowlSoundCheckBox().doClick();
					BehindGate.menuItem(frame, "MENU_CLOSE").doClick();
				});
				throw new AssertionError("Close did not end the program");
			});
		}
	}

	private static SettingsPanel settings;

	@BeforeClass
	public static void closeThenStartAgain() throws Exception {
		BehindGate.child(null, FirstRun.class.getName());
		// the next start, as a login that succeeded makes it: the settings come from the file
		BehindGate.startWithSavedSettings();
		settings = BehindGate.tabs().getSettingsPanel();
	}

	@Test
	public void choicesSavedOnCloseAreShownAtTheNextStart() throws Exception {
		assertEquals(Arrays.asList(false, true, true, true, true), BehindGate.edt(() -> Arrays.asList(
				settings.getPreviewIconsOnlyButton().isSelected(), settings.getPreviewOffButton().isSelected(),
				settings.getKeepAliveCheckBox().isSelected(), settings.getGrowlCheckBox().isSelected(),
				settings.getGrowlSoundCheckBox().isSelected())));
	}

	@Test
	public void notificationTestButtonShowsTheNotification() throws Exception {
		BehindGate.run(() -> settings.getDisplayGrowlWindowButton().doClick());
		BehindGate.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JFrame && ((JFrame) w).getContentPane() instanceof GrowlPanel) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void notificationLabelTextIsPaintedOverItsBackground() throws Exception {
		assertTrue(BehindGate.edt(() -> {
			GrowlLabel label = new GrowlLabel("Transfer complete");
			label.setForeground(Color.RED);
			label.setSize(250, 80);
			BufferedImage image = new BufferedImage(250, 80, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			label.paint(g);
			g.dispose();
			for (int x = 0; x < 250; x++) {
				for (int y = 0; y < 80; y++) {
					if (image.getRGB(x, y) == Color.RED.getRGB()) {
						return true;
					}
				}
			}
			return false;
		}));
	}
}
