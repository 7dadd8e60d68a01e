package com.raldario.fastsend;

import static org.junit.Assert.assertEquals;

import com.raldario.fastsend.translatable.FFString;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Steps shared by the GUI tests beside BehindGate: work on the event thread, find buttons and
 * dialogs the way a user sees them (by their translated text or title), send mouse events, and run
 * a part of a test in a JVM of its own (for System.exit, or for a changed PATH).
 */
public class Gui {

	/** Starts the transfer service stand-in (so every call of the program stays on loopback) and the program behind the gate. */
	public static JFrame start() throws Exception {
		return BehindGate.start("127.0.0.1", BehindGate.startService());
	}

	public static TabbedPanePanel tabs(JFrame frame) {
		return (TabbedPanePanel) ((MainFastSend) frame.getContentPane()).getCenterPanel();
	}

	/** Runs on the event thread and returns the result; what it throws is thrown here. */
	public static <T> T onEdt(Callable<T> work) throws Exception {
		final List<Object> result = new ArrayList<Object>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(work.call());
			} catch (Throwable t) {
				result.add(new Error(t));
			}
		});
		if (result.get(0) instanceof Error) {
			throw new Exception(((Error) result.get(0)).getCause());
		}
		@SuppressWarnings("unchecked")
		T t = (T) result.get(0);
		return t;
	}

	/** The first button under a container whose text is the translation of a key. */
	public static AbstractButton button(Container root, String key) {
		for (AbstractButton b : BehindGate.all(root, AbstractButton.class)) {
			if (FFString.getString(key).equals(b.getText())) {
				return b;
			}
		}
		return null;
	}

	/** The item of the main window's menus whose text is the translation of a key. */
	public static JMenuItem menuItem(JFrame frame, String key) {
		JMenuBar bar = frame.getJMenuBar();
		for (int m = 0; m < bar.getMenuCount(); m++) {
			if (bar.getMenu(m) != null) {
				for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) {
					JMenuItem item = bar.getMenu(m).getItem(i);
					if (item != null && FFString.getString(key).equals(item.getText())) {
						return item;
					}
				}
			}
		}
		return null;
	}

	/** Waits for a showing dialog with the given title. */
	public static Dialog dialog(String title) throws Exception {
		final Dialog[] found = new Dialog[1];
		BehindGate.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle())) {
					found[0] = (Dialog) w;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Sends a mouse event with the given button held to a component, on the event thread. */
	public static void mouse(Component c, int id, int x, int y, int button) throws Exception {
		int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		onEdt(() -> {
			c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED ? 0 : mask,
					x, y, 1, false, button));
			return null;
		});
	}

	/** A drag with the left button from one point to another, as press, drag and release. */
	public static void drag(Component c, int x1, int y1, int x2, int y2) throws Exception {
		mouse(c, MouseEvent.MOUSE_PRESSED, x1, y1, MouseEvent.BUTTON1);
		mouse(c, MouseEvent.MOUSE_DRAGGED, x2, y2, MouseEvent.BUTTON1);
		mouse(c, MouseEvent.MOUSE_RELEASED, x2, y2, MouseEvent.BUTTON1);
	}

	/**
	 * Runs a class's main in a new JVM with this test's class path and library path, with a folder
	 * put first on PATH when one is given. Fails unless it ends with 0 within 90 s; returns its output.
	 */
	public static String child(Class<?> main, File pathFirst, String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.add("-cp");
		command.add(System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
		command.add("-Djava.library.path=" + System.getProperty("java.library.path"));
		command.add(main.getName());
		for (String a : args) {
			command.add(a);
		}
		File out = File.createTempFile("child", ".out");
		out.deleteOnExit();
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out);
		if (pathFirst != null) {
			builder.environment().put("PATH", pathFirst.getPath() + File.pathSeparator + System.getenv("PATH"));
		}
		Process process = builder.start();
		if (!process.waitFor(90, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		String output = new String(Files.readAllBytes(out.toPath()));
		assertEquals(output, 0, process.isAlive() ? -1 : process.exitValue());
		return output;
	}

	public interface Steps {
		void run() throws Throwable;
	}

	/** The body of a child's main: any failure ends the JVM with 1, and an end without exit with 0. */
	public static void childMain(Steps steps) {
		try {
			steps.run();
			System.exit(0);
		} catch (Throwable t) {
			t.printStackTrace(System.out);
			System.exit(1);
		}
	}
}
