package com.raldario.fastsend;

import com.raldario.fastsend.translatable.FFString;
import com.raldario.profile.ABPerson;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A session with the transfer service stand-in, as the tests of the service's jobs drive it: the
 * stand-in's printed lines are kept, dialogs and buttons are found by the texts of their keys, and
 * text is typed and entered as a user does.
 */
public class ServiceSession {

	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

	/**
	 * Keeps what is printed (the stand-in's log), starts the stand-in and the main window behind the
	 * gate, and makes the account the reply-to profile: the stand-in has no account person to send.
	 * The storage period (8: two days) is one that a licence gives; BehindGate's login result has
	 * none, and the Outbox details need one.
	 */
	public static JFrame start(String... args) throws Exception {
		final PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				write(new byte[] { (byte) b }, 0, 1);
			}

			public void write(byte[] b, int off, int len) {
				synchronized (OUT) {
					OUT.write(b, off, len);
				}
				console.write(b, off, len);
			}
		}, true));
		int port = BehindGate.startService();
		JFrame frame = BehindGate.start("127.0.0.1", port, args);
		MainFastSend.getFastSendSettings().setProfilePerson(new ABPerson("owner@example.com", "Owner Name", "Owner Company"));
		MainFastSend.getFastSendSettings().setStoragePeriodFid(8);
		return frame;
	}

	/** Everything printed since start. */
	public static String out() {
		synchronized (OUT) {
			return new String(OUT.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** The last match of a pattern's first group in what was printed, or null. */
	public static String lastOut(String regex) {
		String found = null;
		for (Matcher m = Pattern.compile(regex).matcher(out()); m.find();) {
			found = m.group(1);
		}
		return found;
	}

	/** Calls on the event thread. */
	public static <T> T edt(Callable<T> call) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return call.call();
		}
		final Object[] result = new Object[1];
		final Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/** Waits for the showing dialog whose title is the text of a key. */
	public static Dialog dialog(String titleKey) throws Exception {
		final String title = FFString.getString(titleKey);
		final Dialog[] found = new Dialog[1];
		BehindGate.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
					found[0] = (Dialog) w;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The showing button under root whose text or tooltip is the text of a key. */
	public static AbstractButton button(Container root, String key) throws Exception {
		final String text = FFString.getString(key);
		return edt(() -> {
			for (AbstractButton b : BehindGate.all(root, AbstractButton.class)) {
				String tip = b.getToolTipText() == null ? "" : b.getToolTipText().replaceAll("<[^>]*>", "");
				if (b.isShowing() && (text.equals(b.getText()) || text.equals(tip))) {
					return b;
				}
			}
			throw new AssertionError("no button " + key);
		});
	}

	/** Clicks the button of a key under root once it is enabled. */
	public static void click(Container root, String key) throws Exception {
		AbstractButton b = button(root, key);
		BehindGate.waitFor(b::isEnabled);
		BehindGate.click(b);
	}

	/** Types into a field: its listeners check the text on the key's release. */
	public static void type(JTextField field, String text) throws Exception {
		edt(() -> {
			field.setText(text);
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED,
					KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	/** Types into an editable combo box and presses Enter, which makes the text its selection. */
	public static void enter(JComboBox<?> box, String text) throws Exception {
		edt(() -> {
			JTextField field = (JTextField) box.getEditor().getEditorComponent();
			field.setText(text);
			field.postActionEvent();
			return null;
		});
	}
}
