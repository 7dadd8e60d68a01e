/*
 * Packs a transfer's chosen files and folders into one zip archive, then tells the server that
 * archive's byte length for a given upload id. The archive is named with a seconds timestamp and
 * placed in the configured folder, or in .fileflow under the user's home folder. zipList drives
 * the whole job: it clears old archives, optionally checks free space, and walks the items through
 * zipDirectory and zipFiles. Those two methods share the read buffer, the list of entry names
 * already used, and the packed byte counter. getPacked and getProgressBarValue read that counter
 * to show progress, and transfer.isStop() is polled between files and between buffer reads. The
 * archive name is fixed when the object is built, and zipEntryNames is only ever added to, so each
 * instance serves one archive.
 */
package com.raldario.fastsend.utils;

import com.raldario.fastsend.FastSendSettings;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.transfer.Transfer;
import com.raldario.serializable.FileObject;
import com.evretro.io.FilenameFilterExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

public class Compression{
	private long packed = 0l;
	private Transfer transfer;
	private File zipFile;
	/**
	 * One 8 KB buffer is reused for every file, so a single instance must not zip from two threads
	 * at once.
	 */
	byte[] buffer = new byte[8192];
	/**
	 * Holds every entry name written so far, each still ending in "/", and is used to detect
	 * duplicates.
	 */
	ArrayList<String> zipEntryNames = new ArrayList<String>();
	/**
	 * Holds the uncompressed size of the whole fileset, which is the denominator for progress and
	 * the threshold for the start-up free-space check.
	 */
	long total = 0l;
	private FastSendSettings settings = MainFastSend.getFastSendSettings();
	File directory = null;
	private boolean finished = false;
	public Compression(Transfer fileTransferViewer) {
		this.transfer = fileTransferViewer;
		String path = settings.getFileflowFolderPath();
		// A null or empty configured path falls back to the default folder.
		if (path != null && path.length() >= 1) {
			directory = new File(path);
		}else {
			directory = new File(System.getProperty("user.home") + File.separator + ".fileflow" + File.separator);
		}
		GregorianCalendar cal = new GregorianCalendar();
		Date date = cal.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		zipFile = new File(directory, format.format(date) + ".zip");
	}

	// Deletes archives whose timestamped names fall on the day two weeks ago, in last month or in last year
	public void cleanOldZip() {
		try {
			// File.list returns null when the folder is missing or unreadable, which the check
			// below handles.
			String[] zipFiles = directory.list(new FilenameFilterExtension("zip"));
			if (zipFiles != null && zipFiles.length > 0) {
				GregorianCalendar cal = new GregorianCalendar();
				cal.add(GregorianCalendar.DAY_OF_MONTH, -14);
				Date date = cal.getTime();
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				cal = new GregorianCalendar();
				cal.add(GregorianCalendar.MONTH, -1);
				Date date1 = cal.getTime();
				SimpleDateFormat format1 = new SimpleDateFormat("yyyyMM");
				cal = new GregorianCalendar();
				cal.add(GregorianCalendar.YEAR, -1);
				Date date2 = cal.getTime();
				SimpleDateFormat format2 = new SimpleDateFormat("yyyy");
				for (String s : zipFiles) {
					// The prefixes are matched against the start of the timestamped name. The
					// month prefix removes every archive from the whole previous calendar month,
					// and the year prefix removes all of last year's archives, while archives from
					// earlier months of the current year stay.
					if (s.startsWith(format.format(date)) || s.startsWith(format1.format(date1)) || s.startsWith(format2.format(date2))) {
						new File(directory, s).delete();
					}
				}
			}
		}catch (Exception e) {
			
		}
	}

	public void zipList(long id) throws IOException {
		this.finished = false;
		try {
			// Waits half a second before the status is reset to 0 and compression begins.
			Thread.sleep(500);
			transfer.updateStatus(0);
			this.total = transfer.getTotalFilesetSize();
			// The division is done on longs before widening to double, so a total of 1000 and a
			// total of 1010 both give 40.0.
			double dividend = total / 25;
			if (!directory.exists()) {
				directory.mkdirs();
			}
			cleanOldZip();
			// The free-space checks run only when the java.version string contains "1.6".
			if (System.getProperty("java.version").contains("1.6")) {
				if (!checkFreeSpaceBeforeStart()) {
					throw new IOException("Aborted by user because of little free space.");
				}
			}
			// The stream is closed in the finally block even on an early stop, so the file handle
			// is released.
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
			try {
			MainFastSend.getLog().info("Compression rate: " + settings.getCompressionRate());
			// ZipOutputStream.setLevel accepts -1 to 9 and throws IllegalArgumentException for any
			// other setting value.
			out.setLevel(settings.getCompressionRate());
			for (int i = 0; i < transfer.getFiles().size(); i++) {
				if (transfer.isStop()) {
					// Stopping returns before the server is told the size, so finished stays
					// false.
					return;
				}
				File f = transfer.getFiles().get(i).getFile();
				if (f.isFile()) {
					// Entry paths are relative to each selected item's parent, so a selected
					// folder appears as a top-level folder in the archive.
					String rootDir = f.getParent();
					zipFiles(out, dividend, f, rootDir);
				} else if (f.isDirectory()) {
					String rootDir = f.getParent();
					zipDirectory(out, dividend, f, rootDir);
				}
			}
			} finally {
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		String protocol = "http://";
		// https is used only for ports 443 and 8443; every other port uses plain http.
		if (MainFastSend.getFastSendSettings().getPort() == 443 || MainFastSend.getFastSendSettings().getPort() == 8443) {
			protocol = "https://";
		}
		// Passes the upload id and the archive's final length in bytes as query parameters.
		URL url = new URL(protocol+MainFastSend.getFastSendSettings().getIp()+":"+MainFastSend.getFastSendSettings().getPort()+"/fileflow2/SetUploadSize"+"?id="+id+"&length="+zipFile.length());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setRequestMethod("GET");
		// Calling getResponseCode is what actually sends the request; without it the size would
		// never reach the server.
		System.out.println("Finished compressing. Total size: " + zipFile.length() + " sent to server. Response code: " + conn.getResponseCode());
		// This is set only after the server has answered, so isFinished means both packed and
		// reported.
		finished = true;
	}

	/**
	 * Recurses through subfolders while keeping the selected item's parent as the root. Only files
	 * become entries, so empty folders don't appear in the archive, and unlistable folders are
	 * skipped.
	 */
	public void zipDirectory(ZipOutputStream out, double dividend, File directory, String rootDir) throws IOException {
		String[] files = directory.list();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (transfer.isStop()) {
				return;
			}
			File tmp = new File(directory, files[i]);
			if (tmp.isFile()) {
				zipFiles(out, dividend, tmp, rootDir);
			} else if (tmp.isDirectory()) {
				zipDirectory(out, dividend, tmp, rootDir);
			}
		}
	}

	public void zipFiles(ZipOutputStream out, double dividend, File f, String root) throws IOException {
		System.out.println("Compressing file " + f.getAbsolutePath());
		String rootDir = root;
		// The trailing separator is added so that stripping the root also removes the separator
		// after it, leaving a relative path.
		if (rootDir.charAt(rootDir.length()-1) != File.separatorChar) {
			rootDir += File.separator;
		}
		// Tries to make the file readable, then shows a warning, and skips the file if it still
		// can't be read.
		if (!f.canRead()) {
			f.setReadable(true);
			if (!f.canRead()) {
				JOptionPane.showMessageDialog(null, f.getAbsolutePath() + " is locked.\nPlease close any application that uses this file.", "Locked file", JOptionPane.WARNING_MESSAGE);
				if (!f.canRead()) {
					return;
				}
			}
		}
		FileInputStream in = new FileInputStream(f);
		try {
		String s = f.getAbsolutePath();
		// A root of "/" can't be removed with replace without losing every separator, so only the
		// leading slash is dropped.
		if (!rootDir.equals("/")) {
			s = f.getAbsolutePath().replace(rootDir, "").replace("\\", "/");
		}else {
			s = s.substring(1);
		}
		String[] dirs = s.split("[/]");
		String zipEntryName = "";
		for (String dir : dirs) {
			// Each path segment is trimmed, three Nordic letters are spelled out in ASCII, and a
			// "/" is appended after every segment, the last one included.
			zipEntryName += dir.trim().replace("å", "aa").replace("æ", "ae").replace("ø", "oe") + "/";
		}
		// Duplicate entry names get a "(n)" counter before the extension
		int i = 1;
		// For example, a second "docs/a.txt/" becomes "docs/a(1).txt/", and a third one, after the
		// loop replaces from the last "(", becomes "docs/a(2).txt/". A name with no dot gets the
		// counter just before the trailing slash, so "docs/readme/" becomes "docs/readme(1)/".
		if (zipEntryNames.contains(zipEntryName)) {
			zipEntryName = zipEntryName.substring(0, extensionIndex(zipEntryName)) + "(" + i + ")" + zipEntryName.substring(extensionIndex(zipEntryName));
			i++;
		}
		while (zipEntryNames.contains(zipEntryName)) {
			zipEntryName = zipEntryName.substring(0, zipEntryName.lastIndexOf("(")) + "(" + i + ")" + zipEntryName.substring(extensionIndex(zipEntryName));
			i++;
		}
		zipEntryNames.add(zipEntryName);
		// The trailing slash is removed so the entry is stored as a file, not a folder.
		ZipEntry zipEntry = new ZipEntry(zipEntryName.substring(0, zipEntryName.length()-1));
		out.putNextEntry(zipEntry);
		int bytesRead;
		long size = 0l;
		while ((bytesRead = in.read(buffer)) != -1) {
			if (transfer.isStop()) {
				return;
			}
			if (System.getProperty("java.version").contains("1.6")) {
				if (!checkFreeSpaceWhenSending()) {
					throw new IOException("Aborted by user because of little free space.");
				}
			}
			out.write(buffer, 0, bytesRead);
			size += bytesRead;
			// Counts uncompressed bytes read across all files, which is what the progress
			// calculation uses.
			packed += bytesRead;
		}
		} finally {
			in.close();
		}
		out.closeEntry();
		System.out.println("Finished compressing file " + f.getAbsolutePath());
	}

	public boolean checkFreeSpaceBeforeStart() {
		// Compares free space in the archive folder with the uncompressed total, and lets the user
		// go on anyway.
		if (directory.getFreeSpace() < total) {
			int result = JOptionPane.showConfirmDialog(null, "You may have too little free space. You should delete some files before continuing. Are you sure you want to continue?", "Too little space.", JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.NO_OPTION) {
				return false;
			}
		}
		return true;
	}
	public boolean checkFreeSpaceWhenSending() {
		// Prompts when less than one buffer's worth (8192 bytes) is free. OK checks again by
		// recursion, and Cancel deletes the partly written archive.
		if (directory.getFreeSpace() < 8192) {
			int result = JOptionPane.showConfirmDialog(null, "You have too little free space to continue this sending. You must delete some files. When ready, click \"ok\" to continue or \"cancel\" to cancel", "Too little space.", JOptionPane.OK_CANCEL_OPTION);
			if (result == JOptionPane.CANCEL_OPTION) {
				zipFile.delete();
				return false;
			}else {
				return checkFreeSpaceWhenSending();
			}
		}
		return true;
	}

	/**
	 * Returns the index of the last dot, or, when there is none, the index of the final character,
	 * which in entry names is the trailing "/".
	 */
	private int extensionIndex(String name) {
		int dot = name.lastIndexOf(".");
		return dot >= 0 ? dot : name.length() - 1;
	}

	public long getPacked() {
		return packed;
	}

	public void setPacked(int packed) {
		this.packed = packed;
	}

	public File getZipFile() {
		return new File(zipFile.getAbsolutePath());
	}
	public void resuming() {
		synchronized (this) {
			this.notify();
		}
	}
	public boolean isFinished() {
		return finished;
	}
	/**
	 * Returns the smaller of upload progress against the archive length and packing progress
	 * against the total. For example, 50 of 200 bytes written gives 25 and 600 of 1000 packed
	 * gives 60, so the result is 25.
	 */
	public double getProgressBarValue(long written) {
		return Math.min((double) (100 * written) / getZipFile().length(), (double) (100 * packed) / total);
	}
}
