/*
 * Starts the program behind the gate and checks the English titles of its four tabs. It then
 * clicks the Norsk item of the language menu and waits until the titles equal the values that the
 * Norwegian resource file gives for the same four keys. Every title read goes through titles,
 * which runs on the event dispatch thread.
 */
package com.raldario.fastsend;

import static com.raldario.fastsend.BehindGate.click;
import static com.raldario.fastsend.BehindGate.edt;
import static com.raldario.fastsend.BehindGate.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.raldario.fastsend.gui.ImageTabbedPane;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

/** The main window behind the licence gate: its tabs, and the language menu that retitles them. */
public class MainWindowTest {

	/**
	 * The resource keys of the tabs, in tab order, because the loaded values are compared index by
	 * index with getTitleAt.
	 */
	private static final String[] TAB_KEYS = { "TAB_MENU_SEND", "TAB_MENU_TRANSFER", "TAB_MENU_OUTBOX", "TAB_MENU_SETTINGS" };

	@Test
	public void fourTabsInEnglishRetitledInNorwegianFromTheMenu() throws Exception {
		JFrame frame = BehindGate.start();
		final ImageTabbedPane tabs = BehindGate.tabs().getTabbedPane();
		assertEquals(Arrays.asList("Send", "Transfers", "Outbox", "Settings"), titles(tabs));

		Properties no = new Properties();
		// The path is relative to the working directory, so the test must run from the project
		// root.
		try (InputStream in = new FileInputStream("src/main/resources/i18nMain_no.properties")) {
			no.load(in);
		}
		final List<String> norwegian = new ArrayList<String>();
		for (String key : TAB_KEYS) {
			norwegian.add(no.getProperty(key));
		}
		JMenuItem norsk = null;
		// The language menu is taken to be the first component of the menu bar's first menu.
		for (Component c : ((JMenu) frame.getJMenuBar().getMenu(0).getMenuComponent(0)).getMenuComponents()) {
			if (c instanceof JMenuItem && "Norsk".equals(((JMenuItem) c).getText())) {
				norsk = (JMenuItem) c;
			}
		}
		assertNotNull("no Norsk item in the language menu", norsk);
		click(norsk);
		try {
			waitFor(() -> titles(tabs).equals(norwegian));
		} catch (AssertionError notInTime) {
			assertEquals(norwegian, titles(tabs));
		}
	}

	/**
	 * The tab count and titles are read on the event dispatch thread, so the list is never built
	 * while the language change is still updating the tabs.
	 */
	private static List<String> titles(ImageTabbedPane tabs) throws Exception {
		return edt(() -> {
			List<String> titles = new ArrayList<String>();
			for (int i = 0; i < tabs.getTabCount(); i++) {
				titles.add(tabs.getTitleAt(i));
			}
			return titles;
		});
	}
}
