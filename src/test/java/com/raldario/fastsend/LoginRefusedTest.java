/*
 * Logs in with an arbitrary key and password against the service that BehindGate starts, then
 * checks the refusal. The dialog must stay showing with a red message, the service must have
 * received the login POST, and no main frame may be opened.
 */
package com.raldario.fastsend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldario.fastsend.utils.LoginPop;

import java.awt.Color;

import org.junit.Test;

/** A login with any key and password, with the transfer service stand-in reachable. */
public class LoginRefusedTest {

	@Test
	public void serviceRefusesAnyKeyAndPassword() throws Exception {
		BehindGate.startService();
		LoginPop pop = BehindGate.logIn("ANY-KEY-1234", "any password");
		BehindGate.waitFor(() -> pop.getInformationLabel().getText().startsWith("Invalid login credentials") && pop.isShowing());
		assertEquals(Color.red, pop.getInformationLabel().getForeground());
		assertTrue(BehindGate.out().contains("POST /fileflow2/FastSendLogin"));
		// The main frame is registered only after a successful login, so null here means the
		// refusal kept the program at the dialog.
		assertNull(BehindGate.get("frame"));
	}
}
