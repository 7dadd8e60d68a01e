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
		frame = Gui.start();
	}

	@Test
	public void defaultSizeMaximiseAndMinimise() throws Exception {
		assertEquals(new Dimension(500, 500), Gui.onEdt(frame::getSize));

		Gui.onEdt(() -> { Gui.menuItem(frame, "MENU_MAXIMIZE").doClick(); return null; });
		assertEquals(new Dimension(600, 600), Gui.onEdt(frame::getSize));

		Gui.onEdt(() -> { Gui.menuItem(frame, "MENU_DEFAULT_SIZE").doClick(); return null; });
		assertEquals(new Dimension(500, 500), Gui.onEdt(frame::getSize));

		Gui.onEdt(() -> { Gui.menuItem(frame, "MENU_MINIMIZE").doClick(); return null; });
		BehindGate.waitFor(() -> (frame.getExtendedState() & Frame.ICONIFIED) != 0);
		Gui.onEdt(() -> { frame.setExtendedState(Frame.NORMAL); return null; });
	}

	@Test
	public void dragOnTheMenuBarMovesTheWindow() throws Exception {
		Gui.onEdt(() -> { frame.setLocation(40, 60); return null; });
		Gui.drag(frame.getJMenuBar(), 100, 5, 130, 25);
		assertEquals(new Point(70, 80), Gui.onEdt(frame::getLocation));
	}

	@Test
	public void theGripResizesBothWays() throws Exception {
		WindowBottomRightLabel grip = BehindGate.all(frame, WindowBottomRightLabel.class).get(0);
		Gui.onEdt(() -> { frame.setSize(550, 550); return null; });

		Gui.drag(grip, 5, 5, 25, 15);
		assertEquals(new Dimension(570, 560), Gui.onEdt(frame::getSize));

		Gui.drag(grip, 20, 20, 10, 5);
		assertEquals(new Dimension(560, 545), Gui.onEdt(frame::getSize));
	}
}
