package com.raldario.fastsend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldario.fastsend.utils.LoginPop;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Issue 4, job 1: a login with any key and password, with the transfer service stand-in reachable. */
public class LoginRefusedTest {

	@Test
	public void serviceRefusesAnyKeyAndPassword() throws Exception {
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				synchronized (printed) {
					printed.write(b);
				}
			}
		}, true));
		BehindGate.startService();
		// no other FastSend runs here: main would hand its start over to it
		BehindGate.waitFor(() -> {
			try (Socket s = new Socket("127.0.0.1", FastSendSettings.FSPort)) {
				return false;
			} catch (IOException e) {
				return true;
			}
		});
		MainFastSend.main(new String[0]);
		BehindGate.waitFor(() -> BehindGate.windowWith(LoginPop.class) != null);
		LoginPop pop = BehindGate.all(BehindGate.windowWith(LoginPop.class), LoginPop.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			pop.getLicenceKeyTextField().setText("ANY-KEY-1234");
			pop.getPasswordTextField().setText("any password");
		});
		BehindGate.click(pop.getLoginButton());
		BehindGate.waitFor(() -> pop.getInformationLabel().getText().startsWith("Invalid login credentials") && pop.isShowing());
		assertEquals(Color.red, pop.getInformationLabel().getForeground());
		synchronized (printed) {
			assertTrue(printed.toString().contains("POST /fileflow2/FastSendLogin"));
		}
		assertNull(BehindGate.get("frame"));
	}
}
