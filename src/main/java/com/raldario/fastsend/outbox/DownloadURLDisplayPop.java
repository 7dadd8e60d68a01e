/*
 * Builds a small titled panel that shows the download link for an upload: a heading, a read-only
 * HTML pane holding the link, and a close button across the full width. The constructor stores the
 * upload first, and then initialize creates the three components through lazy getters and adds
 * them. Only after that does updateGUI pin them with SpringLayout constraints, because those
 * constraints refer to components that must already exist. The link is built from the upload's
 * first download, and callers attach the close action through addCancelBtnListener.
 */
package com.raldario.fastsend.outbox;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.EditorHyperlinkListener;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.DownloadObject;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.text.html.parser.ParserDelegator;

public class DownloadURLDisplayPop extends AdvancedPanelBg {
	
	private static final long serialVersionUID = 1L;
	private JLabel messageLabel = null;
	private FFRoundedButton cancelButton = null;
	private static final Dimension MAIN_SIZE = new Dimension(480, 130);
	private SpringLayout mainSpringLayout = new SpringLayout();
	/**
	 * getInformationLabel reads this during construction, so it must be non-null and hold at least
	 * one download before initialize runs.
	 */
	private CompleteUploadObject upload = null;
	private JEditorPane informationLabel = null;
	
	public DownloadURLDisplayPop(CompleteUploadObject upload) {
		this.upload = upload;
		setSize(MAIN_SIZE);
		setPreferredSize(MAIN_SIZE);
		setLayout(mainSpringLayout);
		setBorder(BorderFactory.createTitledBorder(FFString.getString("DOWNLOAD_URL_DIALOG_TITLE")));
		
		initialize();
		updateGUI();
	}
	
	public void initialize() {

		// preloads the default HTML DTD used by the HTML components
		new ParserDelegator();
		// The html prefix makes the label render its text as HTML, and the single-cell table gives
		// it zero cell padding.
		messageLabel = new JLabel(
				"<html><table cellpadding=\"0\"><tr><td>"
						+ 
						FFString.getString("OUTBOX_URL_FOR_DOWNLOADING_FILES")
						+ "</td></tr></table></html>",
				SwingConstants.CENTER);
		messageLabel.setOpaque(true);
				
		informationLabel = getInformationLabel();
		cancelButton = getCancelButton();
		
		add(messageLabel);
		add(informationLabel);
		add(cancelButton);
		
	}
	
	

	/**
	 * Stacks the components from top to bottom, each spanning the full width. The heading runs
	 * from 5 to 30 pixels below the top edge. The link pane starts 5 below that and is 20 high (35
	 * to 55). The button fills the last 40 pixels, which is 90 to 130 at the 130 pixel height.
	 */
	public void updateGUI() {
		mainSpringLayout.putConstraint(SpringLayout.EAST, messageLabel, 0, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, messageLabel, 0, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, messageLabel, 25, SpringLayout.NORTH, messageLabel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, messageLabel, 5, SpringLayout.NORTH, this);
		mainSpringLayout.putConstraint(SpringLayout.EAST, informationLabel, 0, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, informationLabel, 0, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, informationLabel, 20, SpringLayout.NORTH, informationLabel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, informationLabel, 5, SpringLayout.SOUTH, messageLabel);
		mainSpringLayout.putConstraint(SpringLayout.EAST, cancelButton, 0, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, this);
		
	}



	/**
	 * Created on the first call, which initialize makes; later calls return that same instance.
	 * The icon is null if the image resource is missing.
	 */
	public FFRoundedButton getCancelButton() {
		if (cancelButton == null) {
			ImageIcon cancelIcon = createImageIcon("images/button/icon_close_20_20.png", "Close window");
			cancelButton = new FFRoundedButton("MENU_CLOSE", cancelIcon);
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			cancelButton.setToolTipText("MENU_CLOSE");
		}
		return cancelButton;
	}

	

	/**
	 * Built once, from the first entry of the upload's download list; on an empty list,
	 * ArrayList.get(0) throws IndexOutOfBoundsException.
	 */
	public JEditorPane getInformationLabel() {
		if (informationLabel == null) {
			informationLabel = new JEditorPane();
			informationLabel.setEditable(false);
			ArrayList<DownloadObject> downloads = upload.getDownloads();
			 DownloadObject download = downloads.get(0);
			String downloadURL = ""; 
			 // For a secured upload the link carries only the download id; otherwise the download
			 // password is added as another query parameter.
			 if (upload.isSecured()) {
				 downloadURL = "https://downloads.example/app/download.jsp?id=" + download.getDownload_id() + "&type=" + 6;
			 } else {
				 downloadURL = "https://downloads.example/app/download.jsp?id=" + download.getDownload_id()+ "&pass=" + download.getDownload_password() +"&type=" + 6;
			 } 
			
			String content = "<html><table width=\"100%\">"
					+ "<tr><td align=\"center\" valign=\"middle\" style=\"font-family:Arial;font-size:10px;\"><b><a href=\""+ downloadURL+"\" target=\"_blank\" style=\"text-decoration:none;color:#000000;\">" + downloadURL + "</a></b></td></tr></table></html>";
			// The content type is set before setText so the markup is parsed as HTML and not shown
			// as literal text.
			informationLabel.setContentType("text/html");
			new ParserDelegator();
			informationLabel.setText(content);
			// Clicks on the link go to a listener that is given the same URL.
			informationLabel.addHyperlinkListener(new EditorHyperlinkListener(downloadURL));
			
		}
		return informationLabel;
	}

	
	/**
	 * Only works after construction, because initialize is what creates cancelButton.
	 */
	public void addCancelBtnListener(ActionListener al) {
		cancelButton.addActionListener(al);
	}
	
	
	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path, String description) {
		// A path without a leading slash resolves against MainFastSend's package. A missing
		// resource gives null, which callers pass on as the button icon.
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find image in system: " + path);
			return null;
		}
	}
	
	
	
}
