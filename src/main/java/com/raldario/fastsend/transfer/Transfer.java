/*
 * Runs one upload as a background thread and shows its progress and outcome in the Swing transfer
 * table. run() first asks the server to create the upload and return its id. It then starts a
 * second thread that zips the local files, and streams the zip file to the server while it is
 * still being written. At the end it compares CRC32 checksums and shows a notification. pause(),
 * resuming() and interrupting() are called from other threads and share the pause and stop flags
 * with the sending loop, which waits on this object's monitor while paused.
 */
package com.raldario.fastsend.transfer;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.TabbedPanePanel;
import com.raldario.fastsend.gui.DefaultToolbar;
import com.raldario.fastsend.pop.info.CRC32InfoPop;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.Compression;
import com.raldario.fastsend.utils.Sound;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.DownloadObject;
import com.raldario.serializable.FileObject;
import com.raldario.serializable.StopWatch;
import com.raldario.utils.Logging;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;

/**
 * Also Serializable, but the Swing and stream fields it holds are only meaningful inside the
 * running client.
 */
public class Transfer extends Thread implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The upload's details; run() later stores the server-assigned upload id and download list
	 * here, so getters read different data before and after creation succeeds.
	 */
	protected CompleteUploadObject upload = null;
	protected long progressLong = 0L;
	protected TransferPanel transferPanel = null;
	protected StopWatch stopWatch = new StopWatch();
	protected int transferId = 0;
	/**
	 * Read by the sending loop between chunks; interrupting() and a failed zip thread set it, and
	 * the loop then deletes the zip and returns.
	 */
	protected boolean stop = false;

	public boolean isStop() {
		return stop;
	}

	public boolean isPause() {
		return pause;
	}

	/**
	 * While true, the sending loop blocks in wait() on this object until resuming() calls
	 * notify().
	 */
	protected boolean pause = false;
	/**
	 * Set to 1 by the constructor; this class only reads or writes it through its getter and
	 * setter.
	 */
	protected int transferStatus = 0;
	/**
	 * Static, so every transfer plays completion sounds through the same Sound instance.
	 */
	protected static final Sound sound = new Sound();
	protected TabbedPanePanel tabbedPanePanel = null;
	protected Compression compression = null;
	private JDialog cRC32InfoDialog;

	/**
	 * Built lazily by getTableRow() and cached, so the add and the delete of the table row use the
	 * same array instance.
	 */
	protected Object[] tableRow = null;
	/**
	 * The notification window for this transfer; the click listener and GrowlTask both dispose it.
	 */
	protected JFrame growlFrame;

	/**
	 * The transfer panel is taken from the tabbed pane at construction, so tp must already hold
	 * it; Compression gets a back-reference to this transfer.
	 */
	public Transfer(int id, TabbedPanePanel tp, CompleteUploadObject upload) {
		this.transferId = id;
		this.transferStatus = 1;
		this.tabbedPanePanel = tp;
		this.transferPanel = this.tabbedPanePanel.getTransferPanel();
		this.upload = upload;
		compression = new Compression(this);
	}

	/**
	 * Sets stop before resuming() so that a loop blocked in wait() wakes up, sees stop and exits
	 * instead of waiting again. It then posts the current upload id to the cancel endpoint and
	 * reads one boolean back.
	 */
	public void interrupting() {
		this.stop = true;
		resuming();
		try {
			URL url = new URL("https://n2.transfer-host.example/fileflow2/CancelUpload");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(os);
			// Before run() has received an id, this sends whatever id the upload object held when
			// it was built.
			oos.writeObject(upload.getUpload_id());
			InputStream is = conn.getInputStream();
			ObjectInputStream ois = new ObjectInputStream(is);
			boolean deleted = ois.readBoolean();
			ois.close();
			oos.close();
			conn.disconnect();
			if (deleted) {
				MainFastSend.getLog().info("Upload " + upload.getUpload_id() + " canceled and file deleted on server");
			} else {
				MainFastSend.getLog().info("Upload " + upload.getUpload_id() + " canceled but file is NOT deleted on server");
			}
		} catch (MalformedURLException e) {
			MainFastSend.getLog().error(e.getMessage(), e);
		} catch (IOException e) {
			MainFastSend.getLog().error(e.getMessage(), e);
		}
	}

	/**
	 * Only sets the flag; the sending loop checks it before writing each chunk, so the chunk in
	 * progress still completes.
	 */
	public void pause() {
		this.pause = true;
	}

	/**
	 * Must notify while holding this object's monitor, the same lock the sending loop waits on.
	 */
	public void resuming() {
		this.pause = false;
		synchronized (this) {
			notify();
		}
	}

	public ArrayList<FileObject> getFiles() {
		return upload.getFiles();
	}

	/**
	 * Two HTTP exchanges in order: CreateUpload returns the upload id, then Uploader4 receives the
	 * zip bytes. The zip thread has to be started between the two, because the upload loop reads
	 * the file it is still writing.
	 */
	@Override
	public void run() {
		URL url;
		try {
			this.stopWatch.start();
			addTableRow();
			stop = false;
			pause = false;

			long productIdentifier = 0;
			productIdentifier = MainFastSend.getFastSendSettings().getProductIdentifierId();

			// stop was reset to false just above, so this return is taken only if another thread
			// set it in between.
			if (stop) {
				return;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}

			String protocol = "http://";
			// Only ports 443 and 8443 switch to HTTPS; any other port uses plain HTTP.
			if (MainFastSend.getFastSendSettings().getPort() == 443 || MainFastSend.getFastSendSettings().getPort() == 8443) {
				protocol = "https://";
			}

			/* Create upload in DB and get upload id */
			url = new URL(protocol + MainFastSend.getFastSendSettings().getIp() + ":" + MainFastSend.getFastSendSettings().getPort() + "/fileflow2/CreateUpload");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setChunkedStreamingMode(1024 * 8);
			OutputStream os = conn.getOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(os);
			HashMap<String, String> map = new HashMap<String, String>();

			map.put("email", upload.getToEmails());
			map.put("subject", upload.getSubject());map.put("message", upload.getMessage());
			// Only the zip file's name is sent here; the zip is not written until the zip thread
			// starts further down.
			map.put("localZipName", compression.getZipFile().getName());
			if (upload.isSms() == true) {
				map.put("phone", upload.getPhoneNumber());
			}
			if (upload.getPassword() != null && upload.getPassword().length() > 0) {
				map.put("password", upload.getPassword());
			}

			// Describes the client's Java runtime, OS and local user name
			map.put("User-Agent", "Java version: " + System.getProperty("java.vendor") + " " + System.getProperty("java.version") + ", OS: " + System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch") + ", username: " + System.getProperty("user.name"));

			/* send array with upload information */
			oos.writeLong(productIdentifier);

			oos.writeObject(map);
			System.out.println("Creating upload in DB");

			/* send array with file list */
			/*
			 * Now we need to stringify the arraylist, as it is made of
			 * FileObjects which have an absolute path on the local disk
			 */
			ArrayList<String[]> fileArray = new ArrayList<String[]>();
			// Files that cannot be read are left out of the list sent to the server, though the
			// list given to the zipper is not filtered here. Each entry is the pair of name and
			// original size, the size as a decimal string, for example a 1536-byte file gives its
			// name and "1536".
			for (int i = 0; i < getFiles().size(); i++) {
				FileObject f = getFiles().get(i);
				if (f.getFile().canRead()) {
					String[] s = { f.getFilename(), new Long(f.getOriginal_file_size()).toString() };
					fileArray.add(s);
				}
			}
			oos.writeObject(fileArray);
			System.out.println("Adding files to upload in DB");

			/* recive upload id */
			ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());
			@SuppressWarnings("unchecked")
			ArrayList<DownloadObject> downloads = (ArrayList<DownloadObject>) ois.readObject();
			/* Set upload id */
			final Long uploadId = downloads.get(0).getUpload_fid();
			System.out.println("Got the upload id from db: " + uploadId);

			// This thread is responible of zipping all the local files to a
			// single zip file
			Thread zipThread = new Thread() {
				@Override
				public void run() {
					try {
						System.out.println("Start compressing...");
						compression.zipList(uploadId);
					} catch (IOException e) {
						System.err.println("IOError: " + e.getMessage());
						e.printStackTrace();
						MainFastSend.getLog().error("IO Exception in zip compression " + e.getMessage());
						// Sets the shared stop flag, so the sending loop aborts the upload the
						// next time it checks.
						stop = true;
					}
				}
			};
			zipThread.start();
			ois.close();
			upload.setUpload_id(uploadId);
			upload.setDownloads(downloads);

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}

			/* Start uploading file contents */
			url = new URL(protocol + MainFastSend.getFastSendSettings().getIp() + ":" + MainFastSend.getFastSendSettings().getPort() + "/fileflow2/Uploader4" + "?id=" + uploadId);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setChunkedStreamingMode(1024 * 8);
			os = conn.getOutputStream();

			// TODO: is this wait before sending really necessary?
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}

			byte[] buf = new byte[8192];
			int nread;

			InputStream filereader;
			try {
				System.out.println("Start sending files...");
				// The zip thread may not have created the file yet. After a FileNotFoundException
				// the code waits 5 seconds and tries once more; a second failure ends up in the
				// outer IOException handler.
				filereader = new FileInputStream(compression.getZipFile());
			} catch (FileNotFoundException e) {
				System.out.println("Could not find compressed file. Probably not yet created in previous thread. Waiting...");
				try {
					Thread.sleep(5000);
				} catch (InterruptedException ex) {
					MainFastSend.getLog().error(ex.getMessage(), ex);
				}
				filereader = new FileInputStream(compression.getZipFile());
			}
			// Computes the CRC32 checksum of everything read from the zip file
			CheckedInputStream cis = new CheckedInputStream(filereader, new CRC32());

			long written = 0;
			int attempts = 0;
			boolean finished = false;
			boolean zipDone = false;
			// Allows up to 11 passes. attempts is reset after every chunk written, so only
			// consecutive failures with no progress count toward the limit.
			while (!finished && attempts < 11) {
				try {
					// Keeps looping after end of file until the zip thread reports it has
					// finished. A read of -1 only means the upload has caught up with the zipper.
					while ((nread = cis.read(buf)) != -1 || zipDone != true) {
						try {
							synchronized (this) {
								while (pause) {
									wait();
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
							MainFastSend.getLog().error("InterruptedException" + e.getMessage());
						}

						if (stop == true) {
							System.out.println("Something happened and we need to stop");
							cis.close();
							conn.disconnect();
							compression.getZipFile().delete();
							return;
						}
						// When the upload has caught up, it sleeps 2 seconds and then updates
						// zipDone. The loop exits only once a read returns -1 after the
						// compression has reported finished.
						if (nread == -1) {
							/*
							 * Last reading -1. Sleep for 2 seconds and try to continue if we are not completely finished.
							 */
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								MainFastSend.getLog().error("InterruptedException 2" + e.getMessage());
							}
							zipDone = compression.isFinished();
							continue;
						}

						// Everything files in good, sent the data to the serserver
						os.write(buf, 0, nread);
						attempts = 0;
						written += nread;
						// Converts bytes sent into a percentage through Compression, and passes it
						// on as a whole number.
						int tmp = (int) compression.getProgressBarValue(written);

						System.out.println("Now sent " + written + " bytes = " + tmp + "%");
						updateStatus(tmp);
					}
					finished = true;
				} catch (IOException e) {
					try {
						int tmp = (int) compression.getProgressBarValue(written);
						updateStatus(tmp);
						MainFastSend.getLog().error("IOError when sending data. Will retry in 5 seconds. (attempt: " + attempts + ")\n" + e.getMessage());
						attempts++;
						System.out.println("IOError when sending data. Will retry in 5 seconds. (attempt: " + attempts + ")\n" + e.getMessage());
						Thread.sleep(5000);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
						MainFastSend.getLog().error("InterruptedException 3" + e.getMessage());
					}
				}
			}

			// Reached only when 11 passes in a row failed without writing a chunk; the thrown
			// IOException goes to the outer handler, which shows the connection-error dialog.
			if (attempts > 10) {
				MainFastSend.getLog().error("Could not continue sending after 10 attemps, aborting...");
				cis.close();
				conn.disconnect();
				throw new IOException("Could not continue sending after 10 attemps, aborting...");
			} else {
				MainFastSend.getLog().info("Upload finished");
				// The checksum covers every byte read through the CheckedInputStream, which is the
				// whole zip as it was sent.
				MainFastSend.getLog().info("CRC32 checksum: " + cis.getChecksum().getValue());
			}

			cis.close();
			filereader.close();
			os.close();
			// The zip is deleted before the server's reply is read, so a checksum mismatch cannot
			// be fixed by resending the same file.
			compression.getZipFile().delete(); // delete the temp file
			// The reply has to be read in the order the server writes it: the upload object first,
			// then the remote checksum as a long.
			ois = new ObjectInputStream(conn.getInputStream());
			CompleteUploadObject upl = (CompleteUploadObject) ois.readObject();
			Long remoteChecksum = ois.readLong();
			MainFastSend.getLog().info("Remote CRC32 Checksum: " + remoteChecksum);
			MainFastSend.getLog().info("Upload ID: " + upl.getUpload_id());
			System.out.println("Upload finished. CRC32 checksum: " + cis.getChecksum().getValue() + " and remote checksum: " + remoteChecksum);
			ois.close();

			// Long.equals with the autoboxed local value compares the numbers. A mismatch only
			// shows the warning dialog; the upload is still recorded as successful below.
			if (!remoteChecksum.equals(cis.getChecksum().getValue())) {
				MainFastSend.getLog().error("Wrong checksum for upload " + uploadId);
				System.err.println("Checksum mismatch!!!");
				this.getCRC32InfoDialog(upload);
			}

			stopWatch.stop();
			upload.setStopWatch(stopWatch);

			/* FINALLY the upload is really finished */
			upload.setUploaded(1);
			tabbedPanePanel.getOutboxPanel().addSuccessfulUpload(getUpload());

			if (MainFastSend.getFastSendSettings().isPlayingGrowlSound()) {
				sound.playSound();
			}
			if (MainFastSend.getFastSendSettings().isShowingGrowlNotification()) {
				final Frame window = (Frame) SwingUtilities.getWindowAncestor(transferPanel);
				Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
				Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(window.getGraphicsConfiguration());
				growlFrame = new JFrame(FFString.getString("SETTINGS_TRANSFER_COMPLETE"));
				JPanel contentPane = new GrowlPanel(upload);
				growlFrame.setContentPane(contentPane);
				growlFrame.setUndecorated(true);
				growlFrame.setBackground(new Color(255, 255, 255, 100));
				((JPanel) growlFrame.getContentPane()).setOpaque(true);
				growlFrame.setSize(new Dimension(250, 80));
				// Places the notification 5 pixels left of the right screen inset, with the frame
				// 250 by 80 pixels.
				int x = (int) (dim.getWidth() - (growlFrame.getWidth() + insets.right + 5));
				Set<Integer> ids = MainFastSend.growlFrames.keySet();
				Object[] keys = ids.toArray();
				int index = 0;
				// Picks the first free slot among the open notifications. If the keys come back as
				// 0, 1, 3, then at i=2 the test 2 < 3 is true and index becomes 2; if there is no
				// gap, index is the number of open notifications.
				for (int i = 0; i < keys.length; i++) {
					if (i < (Integer) keys[i]) {
						index = i;
						break;
					} else {
						index = keys.length;
					}
				}
				// Each slot raises the frame by 90 pixels, 10 more than its height, so stacked
				// notifications do not overlap.
				int y = (int) (dim.getHeight() - (growlFrame.getHeight() + insets.bottom)) - (index * 90);
				growlFrame.setLocation(x, y);
				growlFrame.setAlwaysOnTop(true);
				growlFrame.toFront();
				growlFrame.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						growlFrame.dispose();
					}
				});
				// Registers the slot so later notifications skip it; GrowlTask frees it when the
				// timer fires.
				MainFastSend.growlFrames.put(index, growlFrame);
				// Hide the notification after 15 seconds
				GrowlTask gtask = new GrowlTask(growlFrame, index);
				// A daemon timer, so a pending hide does not keep the JVM running.
				Timer timer = new Timer(true);
				timer.schedule(gtask, FastSendConstants.GROWL_DURATION_MILLISECS);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						growlFrame.setVisible(true);
					}
				});
			}
			removeTableRow();
			transferPanel.getTransfers().remove(Integer.valueOf(this.transferId));
			// Product type 0 re-enables the Send and Add buttons and shows the trial dialog after
			// each finished transfer.
			if (MainFastSend.getFastSendSettings().getProductType() == 0) {
				tabbedPanePanel.getOutboxPanel().refreshUploadInfo();
				tabbedPanePanel.getSenderPanel().getSendButton().setEnabled(true);
				tabbedPanePanel.getSenderPanel().getAddButton().setEnabled(true);
				MainFastSend.getTrialInfoDialog();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			System.err.println("Some URL error");
		} catch (IOException e) {
			System.err.println("Some IO error");
			MainFastSend.getLog().error("IOError. " + e.getMessage() + " Try again later.", e);
			JOptionPane.showMessageDialog(null, "FastSend could not start transfer.\n" + "This is most likely due to lack of internet connection\n" + "or other circumstances such as proxy servers or similar.", "Transfer error", JOptionPane.INFORMATION_MESSAGE);
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			System.err.println("Some ClassNotFound error - weird!");
			e.printStackTrace();
			removeTableRow();
			transferPanel.getTransfers().remove(Integer.valueOf(this.transferId));
			if (MainFastSend.getFastSendSettings().getProductType() == 0) {
				tabbedPanePanel.getSenderPanel().getSendButton().setEnabled(true);
				tabbedPanePanel.getSenderPanel().getAddButton().setEnabled(true);
			}
			JOptionPane.showMessageDialog(null, "FastSend could not complete transfer.", "Transfer error", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Adds this transfer's row to the transfer table, on the event thread.
	 */
	protected void addTableRow() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				transferPanel.getTransferTableModel().addRow(getTableRow());
			}
		});
	}

	/**
	 * Removes this transfer's row from the transfer table, on the event thread.
	 */
	protected void removeTableRow() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				transferPanel.getTransferTableModel().delRow(getTableRow());
			}
		});
	}

	public Object[] getTableRow() {
		if (tableRow == null) {
			// Column order: the transfer itself, start time, total size, subject, progress percent
			// starting at 0, then two columns set to 1.
			tableRow = new Object[] { this, new java.util.Date(), new Long(upload.getTotal_fileset_size()), upload.getSubject(), new Integer(0), new Integer(1), new Integer(1) };
		}
		return tableRow;
	}

	/**
	 * Hides and disposes one notification and frees its slot in the shared map, running on the
	 * event thread.
	 */
	protected class GrowlTask extends TimerTask {
		private JFrame growlFrame = null;
		private int index;

		public GrowlTask(JFrame growlFrame, int index) {
			this.growlFrame = growlFrame;
			this.index = index;
		}

		@Override
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					growlFrame.setVisible(false);
					growlFrame.dispose();
					MainFastSend.growlFrames.remove(Integer.valueOf(index));
				}
			});
		}
	}

	public StopWatch getStopWatch() {
		return stopWatch;
	}

	/**
	 * Resolves the path against MainFastSend's class location. It logs the error and returns null
	 * when the resource is missing, so callers must accept a null icon.
	 */
	protected static ImageIcon createImageIcon(String path) {
		java.net.URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}

	/**
	 * Byte units with powers of 1024, used to pick a unit for a size and format it.
	 */
	public enum StorageUnit {
		BYTE("B", 1L), KILOBYTE("KB", 1024L), MEGABYTE("MB", 1024L * 1024L), GIGABYTE("GB", 1024L * 1024L * 1024L), TERABYTE("TB", 1024L * 1024L * 1024L * 1024L), PETABYTE("PB", 1024L * 1024L * 1024L * 1024L * 1024L), EXABYTE("EB", 1024L * 1024L * 1024L * 1024L * 1024L * 1024L);

		public static final StorageUnit BASE = BYTE;
		private final String symbol;
		private final long divider;
		/**
		 * Shared by all units: no grouping and at most one decimal, for example 1536 bytes in
		 * KILOBYTE gives 1.5 KB.
		 */
		private static NumberFormat nf = NumberFormat.getInstance();

		static {
			nf.setGroupingUsed(false);
			nf.setMinimumFractionDigits(0);
			nf.setMaximumFractionDigits(1);
		}

		private StorageUnit(String name, long divider) {
			symbol = name;
			this.divider = divider;
		}

		/**
		 * Works on the negated value, so Long.MIN_VALUE, which cannot be negated, still compares
		 * correctly. For example 1536 becomes -1536, which is not above -1024 but is above
		 * -1048576, so the result is KILOBYTE. Negative sizes get the unit of their magnitude.
		 */
		public static StorageUnit of(long number) {
			long n = number > 0 ? -number : number;
			if (n > -KILOBYTE.divider) {
				return BYTE;
			}
			if (n > -MEGABYTE.divider) {
				return KILOBYTE;
			}
			if (n > -GIGABYTE.divider) {
				return MEGABYTE;
			}
			if (n > -TERABYTE.divider) {
				return GIGABYTE;
			}
			if (n > -PETABYTE.divider) {
				return TERABYTE;
			}
			if (n > -EXABYTE.divider) {
				return PETABYTE;
			}
			return EXABYTE;
		}

		public String format(long number) {
			// Divides in floating point, then rounds to one decimal through the shared formatter.
			return nf.format((double) number / divider) + (" ") + symbol;
		}
	}

	public CompleteUploadObject getUpload() {
		return upload;
	}

	public Vector<String> getRecipients() {
		return upload.getRecipientVector();
	}

	public String getPassword() {
		return upload.getPassword();
	}

	public String getSubject() {
		return upload.getSubject();
	}

	public int getTransferId() {
		return this.transferId;
	}

	public int getTransferStatus() {
		return this.transferStatus;
	}

	public void setTransferStatus(int transferStatus) {
		this.transferStatus = transferStatus;
	}

	/**
	 * Only ever raises the progress value, so a late or repeated lower percentage cannot move the
	 * bar back. The row is found again by transfer id on each call.
	 */
	public void updateStatus(int value) {
		// Column 4 of the transfer table holds the progress percentage
		try {
			if (((Integer) transferPanel.getTransferTableModel().getValueAt(transferPanel.getTransferTableModel().getRowIndex(transferId), 4)).intValue() < value) {
				transferPanel.getTransferTableModel().setValueAt(new Integer(value), transferPanel.getTransferTableModel().getRowIndex(transferId), 4);
			}
		} catch (ArrayIndexOutOfBoundsException e) {

		}
	}
	
	public long getTotalFilesetSize() {
		return upload.getTotal_fileset_size();
	}

	/**
	 * Builds and shows the dialog only on the first call; later calls return the same cached
	 * dialog without showing it again, even after its cancel button has disposed it.
	 */
	public JDialog getCRC32InfoDialog(final CompleteUploadObject upload) {
		if (this.cRC32InfoDialog == null) {
			final CRC32InfoPop cRC32InfoPop = new CRC32InfoPop(upload);
			cRC32InfoPop.addCancelBtnListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.getWindowAncestor(cRC32InfoPop.getComponent()).dispose();
					Logging.getLogger(Transfer.class, "fastsend", Level.DEBUG).info("CRC32 checksum mismatch window closed");
				}
			});
			// The cast assumes the tabbed pane's parent sits inside a Frame window.
			Frame window = (Frame) SwingUtilities.getWindowAncestor(tabbedPanePanel.getParent());
			cRC32InfoDialog = new JDialog(window, "CRC32 checksum mismatch");
			DefaultToolbar defaultToolBar = new DefaultToolbar(cRC32InfoDialog, window, "CRC32 checksum mismatch", Transfer.createImageIcon("images/button/icon_warning_16_16.png"));
			cRC32InfoDialog.setUndecorated(true);
			cRC32InfoDialog.setJMenuBar(defaultToolBar);
			cRC32InfoDialog.getContentPane().add(cRC32InfoPop.getComponent());
			cRC32InfoDialog.setResizable(false);
			cRC32InfoDialog.pack();
			cRC32InfoDialog.setAlwaysOnTop(true);
			cRC32InfoDialog.setLocationRelativeTo(window);
			cRC32InfoDialog.setVisible(true);
		}
		return this.cRC32InfoDialog;
	}
}
