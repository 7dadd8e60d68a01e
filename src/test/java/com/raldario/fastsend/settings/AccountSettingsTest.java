package com.raldario.fastsend.settings;

import static com.raldario.fastsend.BehindGate.click;
import static com.raldario.fastsend.BehindGate.dialog;
import static com.raldario.fastsend.BehindGate.edt;
import static com.raldario.fastsend.BehindGate.requests;
import static com.raldario.fastsend.BehindGate.run;
import static com.raldario.fastsend.BehindGate.settings;
import static org.junit.Assert.assertEquals;

import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.TabbedPanePanel;

import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashSet;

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
		BehindGate.start();
		tabs = BehindGate.tabs();
	}

	@Test
	public void compressionNotificationAndPasswordAreStoredOnTheService() throws Exception {
		settings().setProductType(1);
		SettingsPanel panel = tabs.getSettingsPanel();
		run(() -> {
			tabs.getTabbedPane().setSelectedIndex(3);
			panel.getCompressionSlider().setValue(20);
			BehindGate.mouse(panel.getCompressionSlider(), MouseEvent.MOUSE_RELEASED, 5, 5, MouseEvent.BUTTON1);
		});
		click(panel.getDownloadNotificationCheckBox());
		run(() -> tabs.getTabbedPane().setSelectedIndex(0));
		click(tabs.getSenderPanel().getPasswordButton());
		edt(() -> null);
		assertEquals(new HashSet<String>(Arrays.asList("level=7", "notify=true", "security=true")), stored());
	}

	@Test
	public void trialProductCannotTurnOnPasswordProtection() throws Exception {
		settings().setProductType(0);
		try {
			int calls = requests("UpdateSecurityPassword");
			boolean secure = settings().getSecure();
			click(tabs.getSenderPanel().getPasswordButton());
			Dialog notice = dialog("TRIAL_PASSWORD_PROTECTION_UNAVAILABLE");
			click(notice, "MENU_CLOSE");
			BehindGate.waitFor(() -> !notice.isShowing());
			assertEquals(calls, requests("UpdateSecurityPassword"));
			assertEquals(secure, settings().getSecure());
		} finally {
			settings().setProductType(1);
		}
	}

	/** The product's settings as the stand-in last printed them. */
	private static HashSet<String> stored() {
		String map = BehindGate.lastOut("Settings of TESTPRODUCT: \\{([^}]*)\\}");
		return new HashSet<String>(Arrays.asList(map == null ? new String[0] : map.split(", ")));
	}
}
