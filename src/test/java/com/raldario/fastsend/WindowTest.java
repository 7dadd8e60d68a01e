/*
 * Starts the undecorated main window once for the whole class, then drives its menu items, a drag
 * on its menu bar and its bottom-right grip. After each action it reads the size or location on
 * the event dispatch thread. The tests share the frame, so each one first sets the size or
 * location that it depends on.
 */
package com.raldario.fastsend;

import static org.junit.Assert.assertEquals;

import com.raldario.fastsend.gui.WindowBottomRightLabel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

/** The undecorated main window's own controls. Its Close is checked in SettingsTabTest (it ends the JVM). */
public class WindowTest {

	private static JFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = BehindGate.start();
	}

	@Test
	public void defaultSizeMaximiseAndMinimise() throws Exception {
		assertEquals(new Dimension(500, 500), BehindGate.edt(frame::getSize));

		BehindGate.run(() -> BehindGate.menuItem(frame, "MENU_MAXIMIZE").doClick());
		// The maximise item is expected to give 600x600 in the test environment.
		assertEquals(new Dimension(600, 600), BehindGate.edt(frame::getSize));

		BehindGate.run(() -> BehindGate.menuItem(frame, "MENU_DEFAULT_SIZE").doClick());
		assertEquals(new Dimension(500, 500), BehindGate.edt(frame::getSize));

		BehindGate.run(() -> BehindGate.menuItem(frame, "MENU_MINIMIZE").doClick());
		BehindGate.waitFor(() -> (frame.getExtendedState() & Frame.ICONIFIED) != 0);
		// The frame is put back to its normal state so that the other tests, which share it, find
		// it on screen.
		BehindGate.run(() -> frame.setExtendedState(Frame.NORMAL));
	}

	@Test
	public void dragOnTheMenuBarMovesTheWindow() throws Exception {
		BehindGate.run(() -> frame.setLocation(40, 60));
		BehindGate.drag(frame.getJMenuBar(), 100, 5, 130, 25);
		// A drag from (100,5) to (130,25) moves the pointer by (30,20), so the location goes from
		// (40,60) to (70,80).
		assertEquals(new Point(70, 80), BehindGate.edt(frame::getLocation));
	}

	@Test
	public void theGripResizesTheWindow() throws Exception {
		WindowBottomRightLabel grip = BehindGate.all(frame, WindowBottomRightLabel.class).get(0);
		BehindGate.run(() -> frame.setSize(550, 550));

		BehindGate.drag(grip, 5, 5, 25, 15);
		// Dragging the grip from (5,5) to (25,15) adds 20 to the width and 10 to the height, so
		// 550x550 becomes 570x560.
		assertEquals(new Dimension(570, 560), BehindGate.edt(frame::getSize));
	}
}
