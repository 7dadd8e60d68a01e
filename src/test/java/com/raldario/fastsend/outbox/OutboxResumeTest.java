package com.raldario.fastsend.outbox;

import static org.junit.Assert.assertEquals;

import com.raldario.fastsend.BehindGate;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.TabbedPanePanel;
import com.raldario.fastsend.transfer.TransferResume;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.DownloadObject;
import com.raldario.serializable.FileObject;
import com.raldario.serializable.StopWatch;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** An upload that did not complete, opened from the Outbox's View button, is resumed from its details. */
public class OutboxResumeTest {

	@Test
	public void resumeFromTheViewButtonStartsATransfer() throws Exception {
		BehindGate.start();
		TabbedPanePanel tabs = BehindGate.tabs();
		OutboxPanel outbox = tabs.getOutboxPanel();

		File cache = new File(MainFastSend.getFastSendSettings().getFileflowFolderPath());
		cache.mkdirs();
		Files.write(new File(cache, "upload-9.zip").toPath(), new byte[2048]);
		CompleteUploadObject upload = new CompleteUploadObject();
		upload.setUpload_id(9);
		upload.setSubject("Quarterly figures");
		upload.setMessage("As promised");
		upload.setToEmails("ann@example.com");
		upload.setLocal_zip_name("upload-9.zip");
		upload.setTotal_fileset_size(2048L);
		upload.setTotal_nr_files(1L);
		upload.setFiles(new ArrayList<FileObject>());
		upload.setDownloads(new ArrayList<DownloadObject>());
		StopWatch stopWatch = new StopWatch();
		stopWatch.setStartTime(System.currentTimeMillis() - 60000);
		stopWatch.setStopTime(System.currentTimeMillis());
		upload.setStopWatch(stopWatch);
		MainFastSend.getFastSendSettings().addFailedUpload(upload);

		// the outbox lists it again from the settings when searched with an empty search text
		JTree tree = BehindGate.all(outbox, JTree.class).get(0);
		BehindGate.run(() -> {
			outbox.getSearchButton().doClick();
			Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
			while (nodes.hasMoreElements()) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
				if (node.getUserObject() == upload) {
					tree.setSelectionPath(new TreePath(node.getPath()));
				}
			}
			outbox.getViewDetailsButton().doClick();
		});
		Dialog details = BehindGate.dialog("OUTBOX_TRANSFER_SUMMARY_TITLE");
		BehindGate.run(() -> BehindGate.button(details, "OUTBOX_RESUME_BUTTON").doClick());

		BehindGate.waitFor(() -> tabs.getTransferPanel().getTransferTableModel().getRowCount() == 1);
		assertEquals(TransferResume.class, BehindGate.edt(() -> tabs.getTransferPanel().getTransferTableModel().getValueAt(0, 0).getClass()));
		assertEquals(1, (int) BehindGate.edt(() -> tabs.getTabbedPane().getSelectedIndex()));
	}
}
