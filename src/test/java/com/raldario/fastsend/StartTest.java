package com.raldario.fastsend;

import static org.junit.Assert.assertTrue;

import com.raldario.fastsend.utils.LoginPop;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The two starts when the licence server can't be reached (the JVM's proxy is a closed loopback
 * port): the program's login dialog, and the applet as examples/AppletHost.java hosts it.
 */
public class StartTest {

	private static final String MARK = "OBSERVED ";

	@Test
	public void refusedLoginShowsRedMessageAndStaysUntilCancelEndsTheProgram() throws Exception {
		String output = BehindGate.child(null, StartTest.class.getName());
		assertTrue(output, ("\n" + output).contains("\n" + MARK + "Invalid login credentials. Click information buttons for information.|red|showing\n"));
	}

	/**
	 * The child JVM of the test above: starts MainFastSend, logs in with a key and a password,
	 * prints what the dialog then shows, and clicks Cancel, which must end the program with 0.
	 */
	public static void main(String[] args) {
		BehindGate.childMain(() -> {
			BehindGate.closedProxy();
			LoginPop pop = BehindGate.logIn("FS-1234-5678", "secret");
			System.out.println(MARK + pop.getInformationLabel().getText() + "|"
					+ (Color.red.equals(pop.getInformationLabel().getForeground()) ? "red" : "not red") + "|"
					+ (pop.isShowing() ? "showing" : "hidden"));
			BehindGate.click(pop.getCancelButton());
			Thread.sleep(60000);
			throw new AssertionError("Cancel did not end the program");
		});
	}

	@Test
	public void refusedAppletLoginShowsTheExpiredPanel() throws Exception {
		BehindGate.closedProxy();
		final FastSendApplet applet = new FastSendApplet();
		SwingUtilities.invokeAndWait(() -> {
			applet.setStub(new AppletStub() {
				public boolean isActive() { return true; }
				public URL getDocumentBase() { return null; }
				public URL getCodeBase() { return null; }
				public String getParameter(String name) { return "u".equals(name) ? "FS-1234-5678" : "p".equals(name) ? "secret" : null; }
				public AppletContext getAppletContext() { return null; }
				public void appletResize(int width, int height) { }
			});
			JFrame frame = new JFrame("FastSend applet");
			frame.add(applet);
			applet.init();
			applet.start();
			frame.setSize(500, 500);
			frame.setVisible(true);
		});
		assertTrue(applet.getContentPane() instanceof ExpiredAppletPanel);
	}
}
