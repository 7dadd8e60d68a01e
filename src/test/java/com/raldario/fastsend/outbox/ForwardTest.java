/*
 * Sends one file to a first address in class setup, then forwards that sent upload from the Outbox
 * tab three ways: the toolbar button, the node's right-click menu, and the transfer details
 * dialog, each time to a new address. Setup finds the Outbox panel, its tree and the tree's popup
 * menu once and keeps them in static fields that both tests share, while select() finds the upload
 * node again on each use. Recipients are read back from the download objects under the upload node
 * after a refresh. Invalid addresses must bring an error message and no CreateNewDownload request.
 */
package com.raldario.fastsend.outbox;

import static com.raldario.fastsend.BehindGate.click;
import static com.raldario.fastsend.BehindGate.dialog;
import static com.raldario.fastsend.BehindGate.edt;
import static com.raldario.fastsend.BehindGate.enter;
import static com.raldario.fastsend.BehindGate.requests;
import static org.junit.Assert.assertEquals;

import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.TabbedPanePanel;
import com.raldario.fastsend.send.SenderPanel;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.DownloadObject;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/** Forwarding a sent upload from the Outbox to more addresses. */
public class ForwardTest {

	/**
	 * Found once in setup and reused by each test that opens the menu with a right click.
	 */
	private static JPopupMenu menu;
	private static OutboxPanel outbox;
	private static JTree tree;

	/** Sends a file to one recipient from the Send tab and waits for the transfer to complete. */
	@BeforeClass
	public static void sendUpload() throws Exception {
		// The file is written under HOME and passed to start; the wait below expects it as the
		// single entry of the Send tab's file list.
		File file = new File(BehindGate.HOME, "report.txt");
		Files.write(file.toPath(), "the report to forward".getBytes());
		BehindGate.start(file.getPath());
		TabbedPanePanel tabs = BehindGate.tabs();
		SenderPanel sender = tabs.getSenderPanel();
		BehindGate.waitFor(() -> sender.getFileDefaultListModel().size() == 1);
		enter(sender.getEmailComboBox(), "first@example.com");
		click(sender.getSendButton());
		// Waits until settings list exactly one successful upload, so the Outbox has an upload to
		// forward.
		BehindGate.waitFor(() -> BehindGate.settings().getSuccessfulUploads().size() == 1);
		outbox = tabs.getOutboxPanel();
		tree = BehindGate.all(outbox, JTree.class).get(0);
		menu = BehindGate.all(tree, JPopupMenu.class).get(0);
		// Shows tab index 2, which holds the Outbox tree, so the tree can be selected, scrolled
		// and right-clicked.
		BehindGate.run(() -> tabs.getTabbedPane().setSelectedIndex(2));
	}

	@Test
	public void forwardFromToolbarMenuAndDetailsAddsDownloads() throws Exception {
		select();
		click(outbox.getForwardButton());
		// The dialogs from the toolbar and from the menu share the OUTBOX_FORWARD_FILES title,
		// while the one from details uses FORWARD_FILES_WINDOW_TITLE, so forwardTo takes the title
		// key.
		forwardTo("OUTBOX_FORWARD_FILES", "second@example.com");

		// rightClick gets the path that select returns, so the menu opens on the upload node.
		rightClick(select());
		click(menu, "OUTBOX_FORWARD_FILES");
		forwardTo("OUTBOX_FORWARD_FILES", "third@example.com");

		select();
		click(outbox.getViewDetailsButton());
		click(dialog("OUTBOX_TRANSFER_SUMMARY_TITLE"), "FASTSEND_OUTBOX_FORWARD_BUTTON");
		forwardTo("FORWARD_FILES_WINDOW_TITLE", "fourth@example.com");

		List<String> expected = Arrays.asList("first@example.com", "second@example.com", "third@example.com", "fourth@example.com");
		// Refreshes until all four addresses are listed; the equality check then also requires the
		// order: the setup address first, then one per forward.
		refreshUntil(() -> serverRecipients().containsAll(expected));
		assertEquals(expected, serverRecipients());
	}

	@Test
	public void forwardToInvalidAddressIsRefusedFromToolbarAndMenu() throws Exception {
		// Counted first; the same count at the end shows that neither refused forward sent a
		// CreateNewDownload request.
		int calls = requests("CreateNewDownload");
		select();
		click(outbox.getForwardButton());
		refuseInvalidAddress();
		rightClick(select());
		click(menu, "OUTBOX_FORWARD_FILES");
		refuseInvalidAddress();
		assertEquals(calls, requests("CreateNewDownload"));
	}

	/** Enters an invalid address in the forward dialog, forwards, and closes the message that refuses it. */
	private static void refuseInvalidAddress() throws Exception {
		Dialog forward = dialog("OUTBOX_FORWARD_FILES");
		// The forward dialog's first JComboBox takes the address.
		enter(edt(() -> BehindGate.all(forward, JComboBox.class).get(0)), "not-an-address");
		click(forward, "OUTBOX_FORWARD_FILES");
		JOptionPane message = BehindGate.shown(JOptionPane.class);
		// The message text is compared word for word, so any change to its wording breaks this
		// test.
		assertEquals("Enter a valid e-mail address.", edt(message::getMessage));
		// Closes the message with its first button; the wait then needs the forward dialog gone as
		// well.
		click(edt(() -> BehindGate.all(message, JButton.class).get(0)));
		BehindGate.waitFor(() -> !forward.isShowing());
	}

	/** Selects the upload's node in the Outbox tree. */
	private static TreePath select() throws Exception {
		return edt(() -> {
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			// Walks the tree depth first and returns the first node holding a
			// CompleteUploadObject, after selecting it and scrolling it into view.
			for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
				if (node.getUserObject() instanceof CompleteUploadObject) {
					TreePath path = new TreePath(node.getPath());
					tree.setSelectionPath(path);
					tree.scrollPathToVisible(path);
					return path;
				}
			}
			// Thrown inside edt when no node holds an upload, which fails the calling test.
			throw new AssertionError("no upload in the Outbox");
		});
	}

	/** Presses the right mouse button on a node, which opens the Outbox's menu. */
	private static void rightClick(TreePath path) throws Exception {
		Rectangle r = edt(() -> tree.getPathBounds(path));
		// Presses button 3 five pixels in from the node's top-left corner, a point inside its
		// bounds.
		BehindGate.mouse(tree, MouseEvent.MOUSE_PRESSED, r.x + 5, r.y + 5, MouseEvent.BUTTON3);
	}

	/** Enters an address in the forward dialog of a title and forwards. */
	private static void forwardTo(String titleKey, String address) throws Exception {
		Dialog forward = dialog(titleKey);
		enter(edt(() -> BehindGate.all(forward, JComboBox.class).get(0)), address);
		click(forward, "OUTBOX_FORWARD_FILES");
		BehindGate.waitFor(() -> !forward.isShowing());
	}

	/** Refreshes the Outbox from the service until a condition holds. */
	private static void refreshUntil(BehindGate.Condition condition) throws Exception {
		// Waits for the refresh button to be enabled first, since a click on a disabled button
		// does nothing.
		BehindGate.waitFor(outbox.getRefreshOutboxButton()::isEnabled);
		click(outbox.getRefreshOutboxButton());
		BehindGate.waitFor(condition);
	}

	/** The recipients of the downloads that the service made for the upload, as the Outbox lists them. */
	private static List<String> serverRecipients() {
		List<String> recipients = new ArrayList<String>();
		// Lists, in depth-first order of the nodes and then in download order, the recipient of
		// each download with a non-zero id; downloads with id 0 are left out.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
			Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
			if (o instanceof CompleteUploadObject) {
				for (DownloadObject d : ((CompleteUploadObject) o).getDownloads()) {
					if (d.getDownload_id() != 0) {
						recipients.add(d.getRecepient_email());
					}
				}
			}
		}
		return recipients;
	}
}
