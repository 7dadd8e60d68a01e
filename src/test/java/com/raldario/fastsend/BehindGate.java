package com.raldario.fastsend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.raldario.fastsend.contact.ContactPopTable;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.LoginPop;
import com.raldario.serializable.CompleteProductIdentifierObject;
import com.raldario.utils.Logging;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;

import standin.TransferService;

/**
 * Starts the program behind the licence gate as a test needs it: the transfer service stand-in on
 * loopback, a home folder of its own, a logger through MainFastSend.setLog, settings with a product
 * name and language, and a login result that the test builds, handed to startApplication. Then
 * drives it as a user does: on the event thread, with buttons, menu items and dialogs found by the
 * texts of their keys. Each test class runs in a JVM of its own (see pom.xml); what it prints is kept.
 */
public class BehindGate {

	/** This JVM's home folder, deleted at its exit; a child JVM (see child) works in its parent's. */
	public static final File HOME;
	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

	static {
		String parents = System.getProperty("behindgate.home");
		try {
			HOME = parents != null ? new File(parents) : Files.createTempDirectory("fastsend-home").toFile();
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
		if (parents == null) {
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				try (Stream<Path> tree = Files.walk(HOME.toPath())) {
					tree.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}));
		}
		// before FastSendSettings and FastSendConstants read it
		System.setProperty("user.home", HOME.getPath());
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
		}, true, StandardCharsets.UTF_8));
	}

	/** A login result as the licence service would give for a full, enabled product. */
	public static CompleteProductIdentifierObject loginResult(String ip, int port) {
		CompleteProductIdentifierObject login = new CompleteProductIdentifierObject();
		login.setProduct_fid(1);
		login.setTrial(1);
		login.setEnabled(true);
		login.setDate_expires(new Date(System.currentTimeMillis() + 86400000L * 365));
		// the stand-in's first account (see startWithSavedSettings)
		login.setProduct_identifier_id(1);
		login.setStorage_period_fid(8);
		login.setUnique_product_name("TESTPRODUCT");
		login.setUserEmail("owner@example.com");
		login.setUserFullName("Owner Name");
		login.setUserCompany("Owner Company");
		login.setIp(ip);
		login.setPort(port);
		return login;
	}

	/** Opens the main window with new settings (English, the cache in HOME); args are the files a start is given. */
	public static JFrame start(String... args) throws Exception {
		FastSendSettings settings = MainFastSend.getFastSendSettingsForApplet();
		settings.setDefaultLanguage("en");
		settings.setFileflowFolderPath(new File(HOME, "cache").getPath());
		return startWithSavedSettings(args);
	}

	/**
	 * Starts the stand-in with the login result's account as its only one, and opens the main window
	 * through startApplication, as a login that succeeded does, with the settings the program holds
	 * (or reads from its settings file). Every call of the program goes to the stand-in.
	 */
	public static JFrame startWithSavedSettings(String... args) throws Exception {
		MainFastSend.setLog(Logging.getLogger(MainFastSend.class, "fastsend", Level.DEBUG));
		CompleteProductIdentifierObject login = loginResult("127.0.0.1", startService());
		writeData("TRANSFER_STANDIN_ACCOUNTS", String.join("\t", login.getUnique_product_name(), login.getUserEmail(), login.getUserFullName(), login.getUserCompany()));
		set("completeProductIdentifierObject", login);
		set("uniqueProductName", "TESTPRODUCT");
		set("password", "secret");
		set("args2", args);
		MainFastSend.startApplication();
		JFrame frame = (JFrame) get("frame");
		waitFor(frame::isShowing);
		return frame;
	}

	/**
	 * Starts the transfer service stand-in on a free loopback port, storing under HOME/service, and
	 * points the JVM's proxy and trust store settings at it. Returns its port.
	 */
	public static int startService() throws Exception {
		final int port = freePort();
		Thread service = new Thread(() -> {
			try {
				TransferService.main(new String[] { String.valueOf(port), new File(HOME, "service").getPath() });
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		service.setDaemon(true);
		service.start();
		proxy(port);
		System.setProperty("javax.net.ssl.trustStore", "target/standin-truststore.jks");
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		waitFor(() -> {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return true;
			}
		});
		return port;
	}

	/** Points the JVM's proxies at a loopback port where nothing listens: every call is refused there, with no DNS look-up. */
	public static void closedProxy() throws IOException {
		proxy(freePort());
	}

	private static int freePort() throws IOException {
		try (ServerSocket probe = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			return probe.getLocalPort();
		}
	}

	private static void proxy(int port) {
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(port));
		}
	}

	/**
	 * Starts the program as a user does (MainFastSend.main), once no other FastSend listens on FSPort
	 * (main would hand its start over to it: another build's test, say), logs in with a key and a
	 * password and waits until the login dialog answers. Returns the dialog.
	 */
	public static LoginPop logIn(String key, String password) throws Exception {
		for (long end = System.currentTimeMillis() + 120000; ; Thread.sleep(200)) {
			try (ServerSocket free = new ServerSocket(FastSendSettings.FSPort, 0, InetAddress.getLoopbackAddress())) {
				break;
			} catch (IOException busy) {
				if (System.currentTimeMillis() > end) {
					throw busy;
				}
			}
		}
		MainFastSend.main(new String[0]);
		LoginPop pop = shown(LoginPop.class);
		String before = edt(() -> {
			pop.getLicenceKeyTextField().setText(key);
			pop.getPasswordTextField().setText(password);
			return pop.getInformationLabel().getText();
		});
		click(pop.getLoginButton());
		waitFor(() -> !before.equals(pop.getInformationLabel().getText()));
		return pop;
	}

	public static FastSendSettings settings() {
		return MainFastSend.getFastSendSettings();
	}

	/** The main window's tabs. */
	public static TabbedPanePanel tabs() throws Exception {
		return (TabbedPanePanel) ((MainFastSend) ((JFrame) get("frame")).getContentPane()).getCenterPanel();
	}

	/** Opens the contacts dialog with the Send tab's address book button; returns its table. */
	public static ContactPopTable contacts() throws Exception {
		click(tabs().getSenderPanel().getAddressBookButton());
		return shown(ContactPopTable.class);
	}

	private static void set(String field, Object value) throws Exception {
		Field f = MainFastSend.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	public static Object get(String field) throws Exception {
		Field f = MainFastSend.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(null);
	}

	/** Everything this JVM has printed (the stand-in prints each request it gets). */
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

	/** How many requests for a call the stand-in has printed. */
	public static int requests(String call) {
		int n = 0;
		for (Matcher m = Pattern.compile("(?m)^(GET|POST) /\\S*/" + call + "\\b").matcher(out()); m.find();) {
			n++;
		}
		return n;
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Waits up to 20 s for a condition, checked on the event thread. */
	public static void waitFor(Condition condition) throws Exception {
		final boolean[] held = new boolean[1];
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			SwingUtilities.invokeAndWait(() -> {
				try {
					held[0] = condition.holds();
				} catch (Exception e) {
					held[0] = false;
				}
			});
			if (held[0]) {
				return;
			}
		}
		throw new AssertionError("condition not met in time");
	}

	/** Calls on the event thread (at once when on it); what the call throws is thrown here. */
	public static <T> T edt(Callable<T> call) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return call.call();
		}
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeAndWait(task);
		try {
			return task.get();
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw (Exception) e.getCause();
		}
	}

	public interface Steps {
		void run() throws Exception;
	}

	/** Runs steps on the event thread, as edt calls. */
	public static void run(Steps steps) throws Exception {
		edt(() -> {
			steps.run();
			return null;
		});
	}

	/** Every component of a type under a container, in layout order. */
	public static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(all((Container) c, type));
			}
		}
		return found;
	}

	public static List<JTextField> fields(Container root) throws Exception {
		return edt(() -> all(root, JTextField.class));
	}

	/** The showing window whose components hold a component of the given type, or null. */
	private static Window windowWith(Class<? extends Component> type) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && !all(w, type).isEmpty()) {
				return w;
			}
		}
		return null;
	}

	/** Waits for a showing window that holds a component of a type, and returns the first such component. */
	public static <T extends Component> T shown(Class<T> type) throws Exception {
		waitFor(() -> windowWith(type) != null);
		return edt(() -> all(windowWith(type), type).get(0));
	}

	/** Picks files of one folder in the showing file chooser, once its list shows them (it lists on a thread of its own), and approves. */
	public static void choose(File... files) throws Exception {
		JFileChooser chooser = shown(JFileChooser.class);
		run(() -> chooser.setCurrentDirectory(files[0].getParentFile()));
		waitFor(() -> {
			List<File> listed = new ArrayList<File>();
			for (JList<?> list : all(chooser, JList.class)) {
				for (int i = 0; i < list.getModel().getSize(); i++) {
					if (list.getModel().getElementAt(i) instanceof File) {
						listed.add(new File(((File) list.getModel().getElementAt(i)).getPath()));
					}
				}
			}
			return listed.containsAll(Arrays.asList(files));
		});
		run(() -> {
			chooser.setSelectedFiles(files);
			chooser.approveSelection();
		});
	}

	/** The showing dialog with a title, or null. */
	public static Dialog shownDialog(String title) {
		for (Window w : Window.getWindows()) {
			if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
				return (Dialog) w;
			}
		}
		return null;
	}

	/** Waits for the showing dialog whose title is the text of a key. */
	public static Dialog dialog(String titleKey) throws Exception {
		final String title = FFString.getString(titleKey);
		final Dialog[] found = new Dialog[1];
		waitFor(() -> (found[0] = shownDialog(title)) != null);
		return found[0];
	}

	/** The showing button under root whose text is the text of a key, else the first whose tooltip is. */
	public static AbstractButton button(Container root, String key) throws Exception {
		final String text = FFString.getString(key);
		return edt(() -> {
			AbstractButton tipped = null;
			for (AbstractButton b : all(root, AbstractButton.class)) {
				// painting wraps a tooltip in html
				String tip = b.getToolTipText() == null ? "" : b.getToolTipText().replaceAll("<[^>]*>", "");
				if (b.isShowing() && text.equals(b.getText())) {
					return b;
				} else if (b.isShowing() && tipped == null && text.equals(tip)) {
					tipped = b;
				}
			}
			assertNotNull("no button " + key, tipped);
			return tipped;
		});
	}

	/** The item of the main window's menus whose text is the text of a key. */
	public static JMenuItem menuItem(JFrame frame, String key) throws Exception {
		final String text = FFString.getString(key);
		return edt(() -> {
			JMenuBar bar = frame.getJMenuBar();
			for (int m = 0; m < bar.getMenuCount(); m++) {
				for (int i = 0; bar.getMenu(m) != null && i < bar.getMenu(m).getItemCount(); i++) {
					JMenuItem item = bar.getMenu(m).getItem(i);
					if (item != null && text.equals(item.getText())) {
						return item;
					}
				}
			}
			throw new AssertionError("no menu item " + key);
		});
	}

	/** Clicks a button on the event thread without waiting for what it opens. */
	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Clicks the button of a key under root once it is enabled, without waiting for what it opens. */
	public static void click(Container root, String key) throws Exception {
		AbstractButton b = button(root, key);
		waitFor(b::isEnabled);
		click(b);
	}

	/** Types into a field: its listeners check the text on the key's release. */
	public static void type(JTextField field, String text) throws Exception {
		run(() -> {
			field.setText(text);
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED,
					KeyEvent.CHAR_UNDEFINED));
		});
	}

	/** Types into an editable combo box and presses Enter, which makes the text its selection. */
	public static void enter(JComboBox<?> box, String text) throws Exception {
		run(() -> {
			JTextField field = (JTextField) box.getEditor().getEditorComponent();
			field.setText(text);
			field.postActionEvent();
		});
	}

	/** Sends a mouse event with the given button held to a component, on the event thread; a right press opens menus. */
	public static void mouse(Component c, int id, int x, int y, int button) throws Exception {
		int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		run(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED ? 0 : mask,
				x, y, 1, id == MouseEvent.MOUSE_PRESSED && button == MouseEvent.BUTTON3, button)));
	}

	/** A drag with the left button from one point to another, as press, drag and release. */
	public static void drag(Component c, int x1, int y1, int x2, int y2) throws Exception {
		mouse(c, MouseEvent.MOUSE_PRESSED, x1, y1, MouseEvent.BUTTON1);
		mouse(c, MouseEvent.MOUSE_DRAGGED, x2, y2, MouseEvent.BUTTON1);
		mouse(c, MouseEvent.MOUSE_RELEASED, x2, y2, MouseEvent.BUTTON1);
	}

	/** A click with the left button (press and release) in a cell of a table. */
	public static void clickCell(JTable table, int row, int column) throws Exception {
		Rectangle cell = edt(() -> table.getCellRect(row, column, true));
		mouse(table, MouseEvent.MOUSE_PRESSED, cell.x + 5, cell.y + 5, MouseEvent.BUTTON1);
		mouse(table, MouseEvent.MOUSE_RELEASED, cell.x + 5, cell.y + 5, MouseEvent.BUTTON1);
	}

	/** Writes the lines of a stand-in's data file, named by an environment variable (set by pom.xml). */
	public static void writeData(String variable, String... lines) throws IOException {
		String path = System.getenv(variable);
		assertNotNull(variable + " is not set", path);
		Files.write(Paths.get(path), Arrays.asList(lines), StandardCharsets.UTF_8);
	}

	/**
	 * Runs a class's main in a new JVM with this test's class path, library path and home folder,
	 * with a folder put first on PATH when one is given; JVM options may come before the class's
	 * name. Fails unless it ends with 0 within 90 s; returns what it printed.
	 */
	public static String child(File pathFirst, String... command) throws Exception {
		List<String> line = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				"-Djava.library.path=" + System.getProperty("java.library.path"), "-Dbehindgate.home=" + HOME));
		line.addAll(Arrays.asList(command));
		File out = File.createTempFile("child", ".out", HOME);
		ProcessBuilder builder = new ProcessBuilder(line).redirectOutput(out).redirectError(ProcessBuilder.Redirect.INHERIT);
		if (pathFirst != null) {
			builder.environment().put("PATH", pathFirst.getPath() + File.pathSeparator + System.getenv("PATH"));
		}
		Process process = builder.start();
		if (!process.waitFor(90, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		String output = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertEquals(output, 0, process.isAlive() ? -1 : process.exitValue());
		return output;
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
