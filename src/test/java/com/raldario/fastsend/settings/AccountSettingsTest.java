package com.raldario.fastsend.settings;

import static com.raldario.fastsend.ServiceSession.click;
import static com.raldario.fastsend.ServiceSession.dialog;
import static com.raldario.fastsend.ServiceSession.edt;
import static org.junit.Assert.assertEquals;

import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.FastSendSettings;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.ServiceSession;
import com.raldario.fastsend.TabbedPanePanel;
import com.raldario.fastsend.send.SenderPanel;

import java.awt.Dialog;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JSlider;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The account's settings that the Settings and Send tabs store on the service. The service gives
 * them back only in a login result, which the stand-in always refuses, so what it stored is read
 * from the line it prints for each change.
 */
public class AccountSettingsTest {

	private static TabbedPanePanel tabs;

	@BeforeClass
	public static void start() throws Exception {
		ServiceSession.start();
		tabs = SenderPanel.getTabbedPanePanel();
	}

	@Test
	public void compressionNotificationAndPasswordAreStoredOnTheService() throws Exception {
		settings().setProductType(1);
		SettingsPanel panel = tabs.getSettingsPanel();
		edt(() -> {
			tabs.getTabbedPane().setSelectedIndex(3);
			JSlider slider = panel.getCompressionSlider();
			slider.setValue(20);
			slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 5, 5,
					1, false, MouseEvent.BUTTON1));
			return null;
		});
		BehindGate.click(panel.getDownloadNotificationCheckBox());
		edt(() -> {
			tabs.getTabbedPane().setSelectedIndex(0);
			return null;
		});
		BehindGate.click(tabs.getSenderPanel().getPasswordButton());
		edt(() -> null);
		assertEquals(new HashSet<String>(Arrays.asList("level=7", "notify=true", "security=true")), stored());
	}

	@Test
	public void trialProductCannotTurnOnPasswordProtection() throws Exception {
		settings().setProductType(0);
		try {
			int calls = ServiceSession.out().split("UpdateSecurityPassword", -1).length;
			boolean secure = settings().getSecure();
			BehindGate.click(tabs.getSenderPanel().getPasswordButton());
			Dialog notice = dialog("TRIAL_PASSWORD_PROTECTION_UNAVAILABLE");
			click(notice, "MENU_CLOSE");
			BehindGate.waitFor(() -> !notice.isShowing());
			assertEquals(calls, ServiceSession.out().split("UpdateSecurityPassword", -1).length);
			assertEquals(secure, settings().getSecure());
		} finally {
			settings().setProductType(1);
		}
	}

	private static FastSendSettings settings() {
		return MainFastSend.getFastSendSettings();
	}

	/** The product's settings as the stand-in last printed them. */
	private static HashSet<String> stored() {
		String map = ServiceSession.lastOut("Settings of TESTPRODUCT: \\{([^}]*)\\}");
		return new HashSet<String>(Arrays.asList(map == null ? new String[0] : map.split(", ")));
	}
}
