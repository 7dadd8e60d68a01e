package com.raldario.fastsend;

import static com.raldario.fastsend.BehindGate.all;
import static com.raldario.fastsend.BehindGate.click;
import static com.raldario.fastsend.BehindGate.waitFor;
import static com.raldario.fastsend.BehindGate.windowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldario.fastsend.utils.LoginPop;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The two starts when the licence server can't be reached (these machines have no network): the
 * program's login dialog, and the applet as examples/AppletHost.java hosts it.
 */
public class StartTest {

	private static final String MARK = "OBSERVED ";

	@Test
	public void refusedLoginShowsRedMessageAndStaysUntilCancelEndsTheProgram() throws Exception {
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"),
				"-Djava.library.path=" + System.getProperty("java.library.path"), StartTest.class.getName())
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(child.getInputStream(), "UTF-8"));
		String observed = out.readLine();
		while (observed != null && !observed.startsWith(MARK)) {
			observed = out.readLine();
		}
		boolean ended = child.waitFor(60, TimeUnit.SECONDS);
		child.destroyForcibly();
		assertEquals(MARK + "Invalid login credentials. Click information buttons for information.|red|showing", observed);
		assertTrue("Cancel did not end the program", ended);
		assertEquals(0, child.exitValue());
	}

	/**
	 * The child JVM of the test above, with a home folder of its own (no stored settings): starts
	 * MainFastSend, logs in with a key and a password, prints what the dialog then shows, and
	 * clicks Cancel. On a failure it ends with 2.
	 */
	public static void main(String[] args) {
		try {
			BehindGate.HOME.getPath();
			// main hands its start to a FastSend that listens on FSPort (another build's test, say)
			for (long end = System.currentTimeMillis() + 120000; ; Thread.sleep(200)) {
				try (ServerSocket free = new ServerSocket(FastSendSettings.FSPort, 0, InetAddress.getByName("127.0.0.1"))) {
					break;
				} catch (IOException busy) {
					if (System.currentTimeMillis() > end) {
						throw busy;
					}
				}
			}
			MainFastSend.main(new String[0]);
			waitFor(() -> windowWith(LoginPop.class) != null);
			final LoginPop pop = all(windowWith(LoginPop.class), LoginPop.class).get(0);
			SwingUtilities.invokeAndWait(() -> {
				pop.getLicenceKeyTextField().setText("FS-1234-5678");
				pop.getPasswordTextField().setText("secret");
			});
			final String before = pop.getInformationLabel().getText();
			click(pop.getLoginButton());
			waitFor(() -> !before.equals(pop.getInformationLabel().getText()));
			System.out.println(MARK + pop.getInformationLabel().getText() + "|"
					+ (Color.red.equals(pop.getInformationLabel().getForeground()) ? "red" : "not red") + "|"
					+ (pop.isShowing() ? "showing" : "hidden"));
			click(pop.getCancelButton());
		} catch (Throwable e) {
			e.printStackTrace();
			System.exit(2);
		}
	}

	@Test
	public void refusedAppletLoginShowsTheExpiredPanel() throws Exception {
		BehindGate.HOME.getPath();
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
