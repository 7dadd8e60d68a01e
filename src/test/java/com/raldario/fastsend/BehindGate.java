package com.raldario.fastsend;

import com.raldario.serializable.CompleteProductIdentifierObject;
import com.raldario.utils.Logging;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;

import standin.TransferService;

/**
 * Starts the program behind the licence gate as a test needs it: a home folder of its own, a logger
 * through MainFastSend.setLog, settings with a product name and language, and a login result that
 * the test builds, handed to startApplication. Each test class runs in a JVM of its own (see pom.xml).
 */
public class BehindGate {

	public static final File HOME;

	static {
		try {
			HOME = Files.createTempDirectory("fastsend-home").toFile();
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
		// before FastSendSettings and FastSendConstants read it
		System.setProperty("user.home", HOME.getPath());
	}

	/** A login result as the licence service would give for a full, enabled product. */
	public static CompleteProductIdentifierObject loginResult(String ip, int port) {
		CompleteProductIdentifierObject login = new CompleteProductIdentifierObject();
		login.setProduct_fid(1);
		login.setTrial(1);
		login.setEnabled(true);
		login.setDate_expires(new Date(System.currentTimeMillis() + 86400000L * 365));
		login.setProduct_identifier_id(7);
		login.setStorage_period_fid(8);
		login.setUnique_product_name("TESTPRODUCT");
		login.setUserEmail("owner@example.com");
		login.setUserFullName("Owner Name");
		login.setUserCompany("Owner Company");
		login.setIp(ip);
		login.setPort(port);
		return login;
	}

	/** Opens the main window through startApplication; the upload calls go to ip:port. */
	public static JFrame start(String ip, int port, String... args) throws Exception {
		MainFastSend.setLog(Logging.getLogger(MainFastSend.class, "fastsend", Level.DEBUG));
		FastSendSettings settings = MainFastSend.getFastSendSettingsForApplet();
		settings.setDefaultLanguage("en");
		settings.setFileflowFolderPath(new File(HOME, "cache").getPath());
		set("completeProductIdentifierObject", loginResult(ip, port));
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
		final int port;
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		Thread service = new Thread(() -> {
			try {
				TransferService.main(new String[] { String.valueOf(port), new File(HOME, "service").getPath() });
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		service.setDaemon(true);
		service.start();
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(port));
		}
		System.setProperty("javax.net.ssl.trustStore", "target/standin-truststore.jks");
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		waitFor(() -> {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return true;
			}
		});
		return port;
	}

	public static void set(String field, Object value) throws Exception {
		Field f = MainFastSend.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	public static Object get(String field) throws Exception {
		Field f = MainFastSend.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(null);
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

	/** The showing window whose components hold a component of the given type, or null. */
	public static Window windowWith(Class<? extends Component> type) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && !all(w, type).isEmpty()) {
				return w;
			}
		}
		return null;
	}

	/** Clicks a button on the event thread without waiting for what it opens. */
	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}
}
