/*
 * In run(), resumes an interrupted upload: it asks a fixed endpoint how many bytes the server
 * already holds, skips that many in the local zip file, and streams the rest gzip-compressed
 * behind a serialized copy of the upload object. While streaming it honours the pause and stop
 * flags that the table's pause and cancel actions act on, and reports whole-number percentages
 * through updateStatus. After the server answers with its own upload object and a checksum, the
 * upload is marked done and handed to the outbox, a sound and a stacked notification window are
 * shown if the settings ask for them, and its table row, map entry and zip file are removed.
 */
package com.raldario.fastsend.transfer;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.FastSendSettings;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.TabbedPanePanel;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.serializable.CompleteUploadObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.Timer;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class TransferResume extends Transfer{
	private static final long serialVersionUID = 1L;

	public TransferResume(int id,TabbedPanePanel tp,CompleteUploadObject upload) {
		super(id, tp, upload);
	}
	
	@Override
	public void run(){
		HttpURLConnection conn = null;
		CheckedInputStream cis = null;
		try{
			stopWatch.start();
			
			// Adds this transfer's row, then clears stop and pause so flags left over from an
			// earlier run cannot end or block this one.
			addTableRow();
	
			// clear stop
			stop = false;
			// clear pause
			pause = false;
			
			FastSendSettings settings = MainFastSend.getFastSendSettings();
			
			updateStatus(0);
			
			long written = 0;
			
			// Ask Server on how much data has been written to it
			URL url = new URL("https://n2.upload-service.example/fileflow2/StartResume");
			// The first request sends the upload object and reads back one long, the number of
			// bytes the server already has, which becomes both the skip offset and the starting
			// point of the progress count.
			conn = (HttpURLConnection) url.openConnection();		
			conn.setDoInput(true);
			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();	
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(upload);
			InputStream is = conn.getInputStream();
			ObjectInputStream ois = new ObjectInputStream(is);
			written = ois.readLong();
			ois.close();
			
			String protocol = "http://";
			if (settings.getPort()==443 || settings.getPort()==8443)
				protocol = "https://";
			
			// initiate stream to server
			url = new URL(protocol + settings.getIp() + ":" + settings.getPort() + "/fileflow2/ResumeUpload");
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setChunkedStreamingMode(8192);	
			os = conn.getOutputStream();	
			oos = new ObjectOutputStream(os);
		
			oos.writeObject(upload);
			
			// The upload object goes out uncompressed through its ObjectOutputStream; only the
			// file bytes after it pass through the GZIP stream that wraps the same connection
			// stream.
			GZIPOutputStream out = new GZIPOutputStream(os);
			
			byte[] buf = new byte[8192];
	
			File zipFile = new File(settings.getFileflowFolderPath() + File.separator + upload.getLocal_zip_name());
			InputStream filereader = new FileInputStream(zipFile);
			cis = new CheckedInputStream(filereader, new CRC32());

			// total size of the zip file, used for progress
			double length = new File(zipFile.getPath()).length();
			
			// skip data already loaded
			cis.skip(written);
	
			int c;
			int attempts = 0;
			boolean finished = false;
			// Allows up to 11 passes: an IOException while reading or writing logs a warning,
			// waits five seconds and restarts the inner loop on the same streams from where
			// reading stopped, while a clean end of file sets finished. When the attempts are used
			// up, the method still goes on to read the server's response.
			while(!finished && attempts<11){
				try{
					while ((c = cis.read(buf)) != -1){
						// block if the transfer is paused
						try {
							// Waits on this object's monitor while pause is set, so whatever
							// clears pause must notify on the same object; an interrupt is only
							// printed, and the loop then checks pause again.
							synchronized(this){
								while(pause) {
									wait();
								}
							}
						}
						catch (InterruptedException e) {
							e.printStackTrace();
						}
						// if stop is true return
						if (stop){
							// Returning here still runs the finally block, which closes the file
							// stream and disconnects, but the row, map entry and zip file stay in
							// place.
							return;
						}
						out.write(buf,0,c);
						written += c;
						
						// cast to int on purpose (truncates), don't want large numbers
						double doubletmp = ((double) written / length) * 100;
						// Progress counts from the resumed offset: with 3,000 of 12,000 bytes
						// already on the server and 3,000 more sent, written is 6,000 and the
						// status is 50.
						int tmp = (int) doubletmp;
						updateStatus(tmp);
					}
					finished = true;
				} catch (IOException e) {
					// pause before trying to upload again!
					try {
						MainFastSend.getLog().warn("IOError when sending data. Will retry in 5 seconds. (attempt: " + attempts +")\n" + e.getMessage());
						attempts++;
						Thread.sleep(5000);
					} catch (InterruptedException e1) {
						MainFastSend.getLog().error(e.getMessage() ,e1);
						e1.printStackTrace();
					}
				}
			}
			MainFastSend.getLog().info("CRC32 checksum: " + cis.getChecksum().getValue());
			filereader.close();
			cis.close();
			// Closing out finishes the GZIP data and ends the request body, so the response below
			// can be read.
			out.close();

			
			// Grabbing server response
			ois = new ObjectInputStream(conn.getInputStream());

			CompleteUploadObject upl = (CompleteUploadObject) ois.readObject();		
			Long remoteChecksum = ois.readLong();
			MainFastSend.getLog().info("Remorte CRC32 Checksum: " + remoteChecksum);
			
			MainFastSend.getLog().info("Upload ID: " + upl.getUpload_id());
			ois.close();
			
			stopWatch.stop();
			upload.setStopWatch(stopWatch);
			// update upload flag
			upload.setUploaded(1);
			
			tabbedPanePanel.getOutboxPanel().addSuccessfulUpload(this.getUpload());
	
			if (MainFastSend.getFastSendSettings().isPlayingGrowlSound()){
				sound.playSound();
			}
			
			if (MainFastSend.getFastSendSettings().isShowingGrowlNotification()){
				Frame window = (Frame) SwingUtilities.getWindowAncestor(transferPanel);
				Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
				Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(window.getGraphicsConfiguration());
				JFrame growlFrame = new JFrame(FFString.getString("SETTINGS_TRANSFER_COMPLETE"));
				JPanel contentPane = new GrowlPanel(upload);
				growlFrame.setContentPane(contentPane);
				growlFrame.setUndecorated(true);
		        growlFrame.setBackground(new Color(255,255,255,100));
		        ((JPanel) growlFrame.getContentPane()).setOpaque(false);
				growlFrame.setSize(new Dimension(250,80));
				int x = (int) (dim.getWidth() - (growlFrame.getWidth()+insets.right+5));
				
				Set<Integer> ids = MainFastSend.growlFrames.keySet();
				
				Object[] keys = ids.toArray();
				
				int index = 0;
				// check which keys exist and find the first non existent one
				for (int i=0;i<keys.length;i++){
					if (i<(Integer)(keys[i])){
						index = i;
						break;	
					}
					else{
						index = keys.length;
					}
				}
				
				// Each slot lifts the window 90 pixels above the bottom inset, its 80-pixel height
				// plus a 10-pixel gap.
				int y = (int) (dim.getHeight() - (growlFrame.getHeight()+insets.bottom)) - index*90;
				
				growlFrame.setLocation(x, y);
				growlFrame.setAlwaysOnTop(true);
				growlFrame.toFront();
				
				growlFrame.addMouseListener(new MouseAdapter(){
					public void mouseClicked(MouseEvent e){
						growlFrame.dispose();
					}
				});
				
				MainFastSend.growlFrames.put(index, growlFrame);
				GrowlTask gtask = new GrowlTask(growlFrame,index);
				Timer timer = new Timer(true);
				// A daemon Timer hands the frame and its slot to GrowlTask after the configured
				// duration, and the timer thread does not keep the application running.
				timer.schedule(gtask, FastSendConstants.GROWL_DURATION_MILLISECS);
				
				SwingUtilities.invokeLater(new Runnable(){
	                public void run(){
	                    growlFrame.setVisible(true);
	                }
	            });
			}
			
			// delete row from table
			removeTableRow();
			transferPanel.getTransfers().remove(new Integer(transferId));
			
			// delete the temporary zip file
			zipFile.delete();
			
		} catch (IOException e) {
			MainFastSend.getLog().error("IO Error: " + e.getMessage());
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			MainFastSend.getLog().error("Class Not Found: " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cis != null){
				try {
					cis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null){
				conn.disconnect();
			}
		}
	}
}
