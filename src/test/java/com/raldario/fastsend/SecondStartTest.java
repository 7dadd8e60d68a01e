/*
 * Calls MainFastSend.main a second time inside a program that is already running, with a file
 * path, with no argument, or with a path that does not exist. It then watches the sender list, the
 * window, or the error dialog. All tests share the instance that the @BeforeClass start brings up,
 * and they share its sender panel, so state left by one test, such as listed files or an open
 * dialog, is seen by the next.
 */
package com.raldario.fastsend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.raldario.fastsend.send.FileContainer;
import com.raldario.fastsend.send.SenderPanel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A second start (MainFastSend.main) while the program runs hands its argument to the running one
 * over FSPort on loopback and returns; the running one adds the file or tells it does not exist,
 * and with no argument brings its window back.
 */
public class SecondStartTest {

	/**
	 * This is the sender panel of the shared instance, fetched once. Its list keeps files across
	 * tests.
	 */
	private static SenderPanel sender;

	@BeforeClass
	public static void start() throws Exception {
		BehindGate.start();
		// The hand-over tests only make sense if this process owns the FSPort listener, which the
		// gate registers as "s".
		assertNotNull("this program is not the one listening on FSPort", BehindGate.get("s"));
		sender = BehindGate.tabs().getSenderPanel();
	}

	@Test
	public void theRunningProgramListsTheFile() throws Exception {
		File file = File.createTempFile("report", ".txt", BehindGate.HOME);
		// The 1234 zero bytes only give the file a size. Its content is never checked.
		Files.write(file.toPath(), new byte[1234]);
		MainFastSend.main(new String[] { file.getPath() });
		// The running instance adds the file after the second main has returned, so the test polls
		// the list instead of reading it once.
		BehindGate.waitFor(() -> sender.getFileDefaultListModel().getSize() == 1);
		assertEquals(file.getName(), BehindGate.edt(() -> ((FileContainer) sender.getFileDefaultListModel().get(0)).getFile().getName()));
	}

	@Test
	public void aStartWithNoFileBringsTheCoveredOrMinimisedWindowBack() throws Exception {
		JFrame frame = (JFrame) BehindGate.get("frame");
		Point middle = BehindGate.edt(() -> {
			Rectangle r = frame.getBounds();
			return new Point(r.x + r.width / 2, r.y + r.height / 2);
		});
		// A borderless magenta window laid exactly over the frame lets the Robot tell from the one
		// middle pixel whether the frame is covered.
		JWindow cover = BehindGate.edt(() -> {
			JWindow w = new JWindow();
			w.getContentPane().setBackground(Color.magenta);
			w.setBounds(frame.getBounds());
			w.setVisible(true);
			return w;
		});
		Robot robot = new Robot();
		// This waits until the cover is really painted on screen. Otherwise the wait after the
		// second start could pass at once.
		BehindGate.waitFor(() -> robot.getPixelColor(middle.x, middle.y).equals(Color.magenta));
		MainFastSend.main(new String[0]);
		BehindGate.waitFor(() -> !robot.getPixelColor(middle.x, middle.y).equals(Color.magenta));
		BehindGate.run(cover::dispose);

		// In the second half of the test, the same start with no argument must also restore a
		// minimised frame.
		BehindGate.run(() -> frame.setExtendedState(Frame.ICONIFIED));
		// ICONIFIED is a bit in the extended state, so it is masked instead of compared for
		// equality.
		BehindGate.waitFor(() -> (frame.getExtendedState() & Frame.ICONIFIED) != 0);
		MainFastSend.main(new String[0]);
		BehindGate.waitFor(() -> (frame.getExtendedState() & Frame.ICONIFIED) == 0 && frame.isShowing());
	}

	@Test
	public void aFileThatDoesNotExistGivesTheErrorMessage() throws Exception {
		MainFastSend.main(new String[] { "/no/such/file.txt" });
		// A path that does not exist leads to this dialog, whose message is compared in full, word
		// for word.
		JOptionPane pane = BehindGate.shown(JOptionPane.class);
		assertEquals("An error occured when starting FastSend. It may be that it is already running. Check the tray (beside the"
				+ " clock) on windows or the Dock on Mac for the FastSend icon.", pane.getMessage());
		assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
		// The dialog's window is disposed so that it does not stay open while the other tests run.
		BehindGate.run(() -> SwingUtilities.getWindowAncestor(pane).dispose());
	}
}
