package com.raldario.fastsend.transfer;

import static com.raldario.fastsend.BehindGate.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.TabbedPanePanel;
import com.raldario.fastsend.gui.RoundedButton;
import com.raldario.fastsend.send.PasswordPop;
import com.raldario.fastsend.send.SenderPanel;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.DownloadObject;
import com.raldario.serializable.FileObject;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sending, pausing, resuming and cancelling, resuming from the Outbox, and the CRC32 mismatch
 * branch, driven through the Send, Transfers and Outbox tabs with the transfer service stand-in.
 */
public class TransferJobsTest {

	/**
	 * Test input files are written here; start() creates the folder before any test runs.
	 */
	private static final File FILES = new File(BehindGate.HOME, "files");
	private static final File SERVICE = new File(BehindGate.HOME, "service");
	/**
	 * Typed into the password dialog by send() whenever protection is on; the first test expects
	 * it back in the Outbox listing.
	 */
	private static final String PASSWORD = "secret1";
	/** What the program logged. */
	private static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private static TabbedPanePanel tabs;

	@BeforeClass
	public static void start() throws Exception {
		BehindGate.start();
		// level 9 makes zipping the bigger test file slow enough that the upload catches up with it
		// and waits: the transfer is then still running when it is paused or cancelled
		settings().setCompressionRate(9);
		// Copies every message the program logs into log, from whichever thread logs it; the
		// synchronized list lets loggedChecksums read it while uploads may still be logging.
		MainFastSend.getLog().addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				log.add(String.valueOf(event.getMessage()));
			}

			// Messages are taken raw with String.valueOf, so no layout is needed.
			public boolean requiresLayout() {
				return false;
			}

			public void close() {
			}
		});
		tabs = BehindGate.tabs();
		FILES.mkdirs();
	}

	@Test
	public void sendsTwoFilesToTwoRecipientsWithPassword() throws Exception {
		File report = file("report.txt", "Quarterly report\n".getBytes("UTF-8"));
		byte[] random = new byte[200000];
		new Random(2).nextBytes(random);
		File photo = file("photo.bin", random);
		// Clicked only when protection is off, because the assert below needs it on, whatever
		// earlier tests left.
		if (!settings().getSecure()) {
			SwingUtilities.invokeAndWait(() -> tabs.getSenderPanel().getPasswordButton().doClick());
		}
		assertTrue(settings().getSecure());
		log.clear();
		// send() waits for a Transfers row with this subject, so each test uses a subject of its
		// own.
		Transfer t = send("anna@example.com, bob@example.com", "Two files", "Here they are", report, photo);
		// Tab index 1 is the Transfers tab, which sending switches to.
		assertEquals(1, tabs.getTabbedPane().getSelectedIndex());
		// A finished transfer leaves the Transfers table, which is taken here as the end of the
		// upload.
		BehindGate.waitFor(() -> !listed(t));
		assertEquals(1, t.getUpload().getUploaded());
		File stored = stored(t);
		Map<String, byte[]> entries = new HashMap<String, byte[]>();
		try (ZipFile zip = new ZipFile(stored)) {
			for (ZipEntry e : Collections.list(zip.entries())) {
				entries.put(e.getName(), zip.getInputStream(e).readAllBytes());
			}
		}
		assertEquals(new HashSet<String>(Arrays.asList("report.txt", "photo.bin")), entries.keySet());
		assertTrue(Arrays.equals(Files.readAllBytes(report.toPath()), entries.get("report.txt")));
		assertTrue(Arrays.equals(random, entries.get("photo.bin")));
		assertEquals(Arrays.asList(crc(stored), crc(stored)), loggedChecksums());

		DefaultMutableTreeNode node = refreshOutbox(t.getUpload().getUpload_id());
		CompleteUploadObject listed = (CompleteUploadObject) node.getUserObject();
		assertNotSame(t.getUpload(), listed);
		assertEquals("Completed Upload", group(node));
		HashSet<String> names = new HashSet<String>();
		for (FileObject f : listed.getFiles()) {
			names.add(f.getFilename());
		}
		assertEquals(entries.keySet(), names);
		HashSet<String> recipients = new HashSet<String>();
		for (DownloadObject d : listed.getDownloads()) {
			recipients.add(d.getRecepient_email());
		}
		assertEquals(new HashSet<String>(Arrays.asList("anna@example.com", "bob@example.com")), recipients);
		assertEquals("Two files", listed.getSubject());
		assertEquals("Here they are", listed.getMessage());
		assertTrue(listed.isSecured());
		assertEquals(PASSWORD, listed.getPassword());
		// the reply-to person, the account, as More information shows it
		assertEquals("owner@example.com", listed.getSender_email());
	}

	@Test
	public void sendsTwoFilesOfOneNameWithoutExtension() throws Exception {
		// A file also named notes but in another folder, added before the send, so the zip would
		// hold two entries of one name; the expected map has the file from other renamed notes(1).
		new File(FILES, "other").mkdirs();
		File other = file("other/notes", "other notes".getBytes("UTF-8"));
		BehindGate.click(tabs.getSenderPanel().getAddButton());
		BehindGate.choose(other);
		// Waiting for the Add button to be enabled again means the chooser has finished, so fill()
		// counts one row before it adds its own.
		BehindGate.waitFor(() -> tabs.getSenderPanel().getFileDefaultListModel().size() == 1 && tabs.getSenderPanel().getAddButton().isEnabled());
		Transfer t = send("fred@example.com", "Notes", "", file("notes", "notes".getBytes("UTF-8")));
		BehindGate.waitFor(() -> !listed(t));
		Map<String, String> entries = new HashMap<String, String>();
		try (ZipFile zip = new ZipFile(stored(t))) {
			for (ZipEntry e : Collections.list(zip.entries())) {
				entries.put(e.getName(), new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
			}
		}
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("notes", "notes");
		expected.put("notes(1)", "other notes");
		assertEquals(expected, entries);
	}

	@Test
	public void sendWithoutRecipientShowsInvalidSend() throws Exception {
		// Counts taken before, to show afterwards that a send with no recipient creates no upload
		// on the service and no transfer row.
		int created = BehindGate.requests("CreateUpload");
		int transfers = tabs.getTransferPanel().getTransfers().size();
		SenderPanel sender = tabs.getSenderPanel();
		fill("", "No one", "", file("lonely.txt", "alone".getBytes("UTF-8")));
		BehindGate.click(sender.getSendButton());
		BehindGate.waitFor(() -> BehindGate.shownDialog("Invalid send values") != null);
		Dialog invalid = BehindGate.shownDialog("Invalid send values");
		String text = BehindGate.all(invalid, JEditorPane.class).get(0).getText();
		assertTrue(text.contains(FFString.getString("MENU_FASTSEND_SEND_INVALID_EMAILS")));
		// Only the emails message is expected, since the file list is not empty.
		assertFalse(text.contains(FFString.getString("MENU_FASTSEND_SEND_INVALID_FILES")));
		BehindGate.click(invalid, "PROFILE_BUTTON_CLOSE");
		BehindGate.waitFor(() -> !invalid.isShowing());
		assertEquals(transfers, tabs.getTransferPanel().getTransfers().size());
		assertEquals(created, BehindGate.requests("CreateUpload"));
		// Empties the file list again, as the assert checks, so later tests start from no files.
		SwingUtilities.invokeAndWait(() -> sender.getRemoveButton().doClick());
		assertEquals(0, sender.getFileDefaultListModel().size());
	}

	@Test
	public void pausesResumesAndCancelsRunningTransfers() throws Exception {
		File sequence = sequence("paused.txt");
		log.clear();
		Transfer t = send("carl@example.com", "Paused", "", sequence);
		waitForBytes(t);
		doubleClick(t, 6);
		assertTrue(t.isPause());
		assertEquals(2, cell(t, 6));
		// Half a second lets bytes already in flight arrive; for the next three seconds the stored
		// length must then stay the same while paused.
		Thread.sleep(500);
		long held = stored(t).length();
		Thread.sleep(3000);
		assertEquals(held, stored(t).length());
		assertTrue(listed(t));
		doubleClick(t, 6);
		assertFalse(t.isPause());
		BehindGate.waitFor(() -> !listed(t));
		// Resuming continues the same upload: the stored file grows past the paused length and
		// both checksums still match it.
		assertTrue(stored(t).length() > held);
		assertEquals(Arrays.asList(crc(stored(t)), crc(stored(t))), loggedChecksums());

		Transfer c = send("dora@example.com", "Cancelled", "", sequence("cancelled.txt"));
		waitForBytes(c);
		// Column 5 first asks for confirmation; nothing is cancelled until Yes is clicked.
		doubleClick(c, 5);
		BehindGate.waitFor(() -> BehindGate.shownDialog("Cancel transfer confirmation") != null);
		BehindGate.click(BehindGate.shownDialog("Cancel transfer confirmation"), "TRANSFER_TABLE_YES_BUTTON");
		BehindGate.waitFor(() -> !listed(c) && !stored(c).exists() && !c.isAlive());
		DefaultMutableTreeNode node = refreshOutbox(c.getUpload().getUpload_id());
		assertTrue(((CompleteUploadObject) node.getUserObject()).isRemoved());
		// A removed upload is listed under Not Completed.
		assertEquals("Not Completed", group(node));
	}

	@Test
	public void resumesUnfinishedUploadFromOutbox() throws Exception {
		Transfer t = send("erik@example.com", "Resumed later", "", sequence("resumed.txt"));
		waitForBytes(t);
		doubleClick(t, 6);
		long id = t.getUpload().getUpload_id();
		// the local zip is whole once the program has told the service its size
		BehindGate.waitFor(() -> uploadSize(id) > 0);
		long size = uploadSize(id);
		DefaultMutableTreeNode node = refreshOutbox(id);
		assertEquals("Not Completed", group(node));
		// The program's own local zip, in its folder, under the name recorded in the Outbox entry.
		File zip = new File(settings().getFileflowFolderPath(), ((CompleteUploadObject) node.getUserObject()).getLocal_zip_name());
		assertEquals(size, zip.length());
		// Still paused, so the service holds only part of the zip.
		assertTrue(stored(id).length() < size);
		long expected = crc(zip);
		log.clear();
		JTree tree = BehindGate.all(tabs.getOutboxPanel(), JTree.class).get(0);
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(node.getPath())));
		BehindGate.click(tabs.getOutboxPanel().getViewDetailsButton());
		BehindGate.click(BehindGate.dialog("OUTBOX_TRANSFER_SUMMARY_TITLE"), "OUTBOX_RESUME_BUTTON");
		// The local zip's removal is taken as the end of the resumed upload.
		BehindGate.waitFor(() -> !zip.exists());
		assertEquals(size, stored(id).length());
		assertEquals(expected, crc(stored(id)));
		// Both CRC32s equal the whole local zip's, which shows the resume appended exactly the
		// missing tail to the stored part.
		assertEquals(Arrays.asList(expected, expected), loggedChecksums());
		assertEquals(1, ((CompleteUploadObject) refreshOutbox(id).getUserObject()).getUploaded());
	}

	@Test
	public void checksumMismatchShowsWarning() throws Exception {
		Transfer t = send("fred@example.com", "Damaged", "", sequence("damaged.txt"));
		waitForBytes(t);
		doubleClick(t, 6);
		// Lets the paused upload settle before the stored part is edited.
		Thread.sleep(500);
		// the service's copy of the part already received is damaged
		try (RandomAccessFile f = new RandomAccessFile(stored(t), "rw")) {
			int first = f.read();
			f.seek(0);
			// XOR with 0xff flips all eight bits of the first byte (0x41 becomes 0xbe), so the
			// stored zip's CRC32 can no longer match the program's.
			f.write(first ^ 0xff);
		}
		log.clear();
		// Resume appends the rest to the damaged part: the program's CRC32 (index 0) is of its own
		// zip, the service's (index 1) of the damaged file, so they differ.
		doubleClick(t, 6);
		BehindGate.waitFor(() -> BehindGate.shownDialog("CRC32 checksum mismatch") != null);
		List<Long> checksums = loggedChecksums();
		assertEquals(crc(stored(t)), (long) checksums.get(1));
		assertNotEquals(checksums.get(0), checksums.get(1));
		// Closes the warning with its first RoundedButton, then waits until the dialog is gone.
		BehindGate.click(BehindGate.all(BehindGate.shownDialog("CRC32 checksum mismatch"), RoundedButton.class).get(0));
		BehindGate.waitFor(() -> BehindGate.shownDialog("CRC32 checksum mismatch") == null);
	}

	private static File file(String name, byte[] content) throws IOException {
		File f = new File(FILES, name);
		Files.write(f.toPath(), content);
		return f;
	}

	/** 3 MB of random letters A, C, G and T: slow to zip at level 9. */
	private static File sequence(String name) throws IOException {
		// 3 << 20 is 3 × 1,048,576 = 3,145,728 bytes; seeding with the name's hash makes the
		// content repeat for a given name on every run.
		byte[] letters = new byte[3 << 20];
		Random random = new Random(name.hashCode());
		for (int i = 0; i < letters.length; i++) {
			letters[i] = (byte) "ACGT".charAt(random.nextInt(4));
		}
		return file(name, letters);
	}

	/** Adds the files through the Add button's file chooser and types recipients, subject and message. */
	private static void fill(String to, String subject, String message, File... files) throws Exception {
		SenderPanel sender = tabs.getSenderPanel();
		// Counted on the event thread before adding, so the wait below expects exactly
		// files.length more rows and an enabled Send button.
		int listed = BehindGate.edt(sender.getFileDefaultListModel()::size);
		BehindGate.click(sender.getAddButton());
		BehindGate.choose(files);
		BehindGate.waitFor(() -> sender.getFileDefaultListModel().size() == listed + files.length && sender.getSendButton().isEnabled());
		BehindGate.enter(sender.getEmailComboBox(), to);
		SwingUtilities.invokeAndWait(() -> {
			sender.getSubjectTextField().setText(subject);
			sender.getMessageTextArea().setText(message);
		});
	}

	/** Sends through the Send button (and the password dialog when password protection is on); returns the new transfer. */
	private static Transfer send(String to, String subject, String message, File... files) throws Exception {
		fill(to, subject, message, files);
		BehindGate.click(tabs.getSenderPanel().getSendButton());
		if (settings().getSecure()) {
			PasswordPop pop = BehindGate.shown(PasswordPop.class);
			BehindGate.type(pop.getPasswordTextField(), PASSWORD);
			SwingUtilities.invokeAndWait(pop.getOKButton()::doClick);
		}
		// A one-element array lets the lambda hand back the row; the loop does not stop, so a
		// later row with the same subject wins.
		final Transfer[] found = new Transfer[1];
		BehindGate.waitFor(() -> {
			TransferTableModel model = tabs.getTransferPanel().getTransferTableModel();
			for (int i = 0; i < model.getRowCount(); i++) {
				// Column 0 of the model holds the Transfer object itself.
				if (subject.equals(((Transfer) model.getValueAt(i, 0)).getSubject())) {
					found[0] = (Transfer) model.getValueAt(i, 0);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Whether the Transfers tab lists the transfer. */
	private static boolean listed(Transfer t) {
		TransferTableModel model = tabs.getTransferPanel().getTransferTableModel();
		for (int i = 0; i < model.getRowCount(); i++) {
			// Compared by identity, not subject, so another transfer of the same subject is not
			// taken for this one.
			if (model.getValueAt(i, 0) == t) {
				return true;
			}
		}
		return false;
	}

	private static Object cell(Transfer t, int column) {
		TransferTableModel model = tabs.getTransferPanel().getTransferTableModel();
		// The row index is asked of the model by transfer id on each call rather than kept.
		return model.getValueAt(model.getRowIndex(t.getTransferId()), column);
	}

	/** Double-clicks the transfer's cell in a column of the Transfers tab (5 cancel, 6 pause). */
	private static void doubleClick(Transfer t, int column) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTable table = tabs.getTransferPanel().getTransferTable();
			// Selects the cell, then dispatches a synthetic MOUSE_CLICKED with click count 2 at
			// the cell's centre straight to the table, so no real mouse or window focus is needed.
			int row = tabs.getTransferPanel().getTransferTableModel().getRowIndex(t.getTransferId());
			table.changeSelection(row, column, false, false);
			Rectangle r = table.getCellRect(row, column, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + r.width / 2, r.y + r.height / 2, 2, false, MouseEvent.BUTTON1));
		});
	}

	/** The stand-in's stored zip of an upload. */
	private static File stored(long id) {
		return new File(SERVICE, id + ".zip");
	}

	private static File stored(Transfer t) {
		return stored(t.getUpload().getUpload_id());
	}

	/** Waits until the stand-in holds part of the transfer's zip. */
	private static void waitForBytes(Transfer t) throws Exception {
		// Upload id 0 means CreateUpload has not answered yet; until then stored(t) would name the
		// file of id 0.
		BehindGate.waitFor(() -> t.getUpload().getUpload_id() != 0 && stored(t).length() > 0);
	}

	private static long crc(File f) throws IOException {
		CRC32 crc = new CRC32();
		// Reads the whole file at once, so the value is of the bytes present at that moment.
		crc.update(Files.readAllBytes(f.toPath()));
		return crc.getValue();
	}

	/** The CRC32s logged since the log was last cleared: the program's own, then the service's. */
	private static List<Long> loggedChecksums() {
		List<Long> found = new ArrayList<Long>();
		synchronized (log) {
			for (String message : log) {
				// Accepts both casings and takes the digits at the end of the message; messages
				// keep the order in which they were logged.
				Matcher m = Pattern.compile("CRC32 [Cc]hecksum: (\\d+)$").matcher(message);
				if (m.find()) {
					found.add(Long.valueOf(m.group(1)));
				}
			}
		}
		return found;
	}

	/** The zip size that the program reported to the stand-in for an upload, or -1. */
	private static long uploadSize(long id) {
		Matcher m = Pattern.compile("SetUploadSize\\?id=" + id + "&length=(\\d+)").matcher(BehindGate.out());
		return m.find() ? Long.parseLong(m.group(1)) : -1;
	}

	/** Clicks the Outbox's refresh button and returns the tree node of the upload. */
	private static DefaultMutableTreeNode refreshOutbox(long id) throws Exception {
		AbstractButton refresh = tabs.getOutboxPanel().getRefreshOutboxButton();
		// Counting GetUploadInfo calls before the click tells a new answer from an older one;
		// waiting for the button to be enabled again lets the tree finish rebuilding.
		int asked = BehindGate.requests("GetUploadInfo");
		SwingUtilities.invokeAndWait(refresh::doClick);
		BehindGate.waitFor(() -> BehindGate.requests("GetUploadInfo") > asked && refresh.isEnabled());
		final DefaultMutableTreeNode[] found = new DefaultMutableTreeNode[1];
		SwingUtilities.invokeAndWait(() -> {
			JTree tree = BehindGate.all(tabs.getOutboxPanel(), JTree.class).get(0);
			// Walks the whole tree depth-first, skipping nodes whose user object is not an upload;
			// null comes back when the id is not listed.
			Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
			while (nodes.hasMoreElements()) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
				if (node.getUserObject() instanceof CompleteUploadObject && ((CompleteUploadObject) node.getUserObject()).getUpload_id() == id) {
					found[0] = node;
				}
			}
		});
		return found[0];
	}

	/** The Outbox group ("Completed Upload" or "Not Completed") that holds an upload's node. */
	private static Object group(DefaultMutableTreeNode node) {
		// The group is two levels above the upload's node.
		return ((DefaultMutableTreeNode) node.getParent().getParent()).getUserObject();
	}
}
