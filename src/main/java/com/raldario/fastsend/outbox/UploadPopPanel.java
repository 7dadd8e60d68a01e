/*
 * Builds a read-only summary panel for one upload record: total size, transfer time, average
 * speed, start, finish and delete dates, a recipient table, the subject and message, a file table
 * and a row of action buttons. The constructor stores the upload and its owner window, then
 * initialize pulls every child from a lazy getter that creates the component on first call and
 * caches it in its field. It then places the children on mainPanel with one shared SpringLayout.
 * Which buttons appear depends on the finished flag, the removed flag, whether the local zip still
 * exists and the secured flag. Callers show the panel returned by getComponent and attach close
 * and resume handlers afterwards, while the forward action contacts a server and refreshes the
 * shared recipient table model.
 */
package com.raldario.fastsend.outbox;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.cache.FieldCache;
import com.raldario.fastsend.gui.DefaultTopToolBar;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.transfer.FileSizeCellRenderer;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.DownloadObject;
import com.raldario.serializable.FileObject;
import com.raldario.serializable.StopWatch;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Content is laid out on the inner mainPanel rather than on this panel, and getComponent hands
 * that inner panel out; the white background set in the constructor applies only to this outer
 * panel.
 */
public class UploadPopPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * The width of this size also becomes a fixed width spring for mainPanel in initialize, which
	 * in turn sets where the close button's west edge falls.
	 */
	private static final Dimension MAIN_SIZE = new Dimension(480, 460);
	/**
	 * Root container that every child component and constraint in initialize is attached to.
	 */
	private JPanel mainPanel = new AdvancedPanelBg();
	/**
	 * Layout shared by mainPanel only; the three statistic sub-panels each build their own
	 * SpringLayout, so constraints here never refer to their inner labels.
	 */
	private SpringLayout springLayout = new SpringLayout();
	// closeButton
	private FFRoundedButton closeButton = null;
	// fileSize upper left
	private JPanel fileSizePanel = null;
	private JLabel fileSizeImageIconLabel = null;
	private FFJLabel fileSizeTitleLabel = null;
	private JLabel fileSizeLabel = null;
	// time upper mid
	private JPanel timePanel = null;
	private JLabel timeImageIconLabel = null;
	private FFJLabel timeTitleLabel = null;
	private JLabel timeLabel = null;
	// transfer speed upper right
	private JLabel transferSpeedImageIconLabel = null;
	private FFJLabel transferSpeedTitleLabel = null;
	private JLabel transferSpeedLabel = null;
	private JPanel transferSpeedPanel = null;
	private JLabel dateDoneLabel = null;
	private JLabel dateDeleteLabel = null;
	private JLabel recipientLabel = null;
	private JLabel subjectLabel = null;
	// email recipients and statistics
	private JTable recipientTable = null;
	private RecipientTableModel recipientTableModel = null;
	private JScrollPane recipientScrollPane = null;
	private JLabel subjectAndMessageLabel = null;
	private JTextArea messageTextArea = null;
	private JScrollPane messageScrollPane = null;
	private JTable fileTable = null;
	private FileTableModel fileTableModel = null;
	private JScrollPane fileScrollPane = null;
	private FFRoundedButton passwordButton = null;
	private FFRoundedButton informationButton = null;
	private FFRoundedButton downloadButton = null;
	private FFRoundedButton forwardButton = null;
	private FFRoundedButton resumeButton = null;
	/**
	 * The single data source for every getter; the forward action also appends new download
	 * records to its download list, which the recipient table is then rebuilt from.
	 */
	private CompleteUploadObject upload = null;
	/**
	 * Owner window used to centre each pop-up dialog; when it is a JFrame the dialogs are also
	 * given an undecorated frame with a custom top bar.
	 */
	private Window window = null;
	/**
	 * One formatter instance shared by the start, finish and delete date labels, giving day, short
	 * month name, year and 24-hour time.
	 */
	private SimpleDateFormat dateFormatter = new SimpleDateFormat("d MMM yyyy HH:mm:ss");
	/**
	 * The three pop-up content fields are replaced on each button click, and each cancel listener
	 * reads its field to find and dispose the dialog holding it.
	 */
	private PasswordDisplayPop passwordDisplayPop = null;
	private InformationDisplayPop informationDisplayPop = null;
	private DownloadURLDisplayPop downloadURLDisplayPop = null;
	/**
	 * Every address that passes validation in the forward dialog is added to this cache, even when
	 * another address in the same input fails.
	 */
	private FieldCache cache = new FieldCache();
	/**
	 * Shared 35 by 35 preferred size for the icon-only information and download buttons; the
	 * SpringLayout takes their size from it because only edge positions are constrained.
	 */
	private Dimension d = new Dimension(35, 35);

	/**
	 * Both fields must be assigned before initialize runs, because every getter it calls reads the
	 * upload and some dialogs read the window.
	 */
	public UploadPopPanel(CompleteUploadObject upload, Window frame) {
		this.window = frame;
		this.upload = upload;
		setBackground(new Color(255, 255, 255));
		initialize();
	}

	/**
	 * Creates all children first and only then adds and constrains them, since every putConstraint
	 * call needs non-null components. It is meant to run once from the constructor; the getters
	 * return cached instances, but the scroll panes and the background strip are created anew on
	 * each call.
	 */
	public void initialize() {
		mainPanel.setLayout(springLayout);
		mainPanel.setBackground(new Color(255, 255, 255));
		mainPanel.setPreferredSize(MAIN_SIZE);
		mainPanel.setOpaque(true);
		// Each getter already stores the new component in the same field, so these assignments
		// keep the instance the getter cached.
		fileSizePanel = getFileSizePanel();
		timePanel = getTimePanel();
		transferSpeedPanel = getTransferSpeedPanel();
		dateDoneLabel = getDateDoneLabel();
		dateDeleteLabel = getDateDeleteLabel();
		recipientLabel = getRecipientLabel();
		recipientTable = getRecipientTable();
		// The table sits in a scroll pane so that its column header is shown and rows beyond the
		// 60 pixel height can be scrolled.
		recipientScrollPane = new JScrollPane(recipientTable);
		subjectAndMessageLabel = getSubjectAndMessageLabel();
		subjectLabel = getSubjectLabel();
		messageTextArea = getMessageTextArea();
		messageScrollPane = new JScrollPane(messageTextArea);
		// Only the top edge of the message pane is constrained below, so its height comes from
		// this preferred size of 55 pixels.
		messageScrollPane.setPreferredSize(new Dimension(400, 55));
		messageScrollPane.setBounds(new Rectangle(new Dimension(400, 55)));
		fileTable = getFileTable();
		fileScrollPane = new JScrollPane(fileTable);
		// For removed uploads the forward button stays null; it is only added in the finished
		// branch, which checks the removed flag again.
		if (!upload.isRemoved())
			forwardButton = getForwardButton();
		// Created in every case, even when not shown, so that addResumeButtonListener always has a
		// button to attach to.
		resumeButton = getResumeButton();
		closeButton = getCloseButton();
		informationButton = getInformationButton();
		downloadButton = getDownloadButton();
		JPanel bgPanel = new JPanel();
		bgPanel.setBackground(new Color(245, 245, 245));

		// A finished upload that is not removed gets the download button next to the information
		// button at the top and the forward button in the bottom-left half, from the left edge to
		// the close button and 40 pixels high.
		if (upload.getUploaded() == 1) {
			if (!upload.isRemoved()) {
				mainPanel.add(downloadButton);
				springLayout.putConstraint(SpringLayout.EAST, downloadButton, -5, SpringLayout.WEST, informationButton);
				springLayout.putConstraint(SpringLayout.NORTH, downloadButton, 0, SpringLayout.NORTH,
						informationButton);
				mainPanel.add(forwardButton);
				springLayout.putConstraint(SpringLayout.EAST, forwardButton, 0, SpringLayout.WEST, closeButton);
				springLayout.putConstraint(SpringLayout.WEST, forwardButton, 0, SpringLayout.WEST, mainPanel);
				springLayout.putConstraint(SpringLayout.SOUTH, forwardButton, 0, SpringLayout.SOUTH, mainPanel);
				springLayout.putConstraint(SpringLayout.NORTH, forwardButton, -40, SpringLayout.SOUTH, mainPanel);
			}
		} else {
			// For an unfinished upload the resume button is offered only if the local zip, at the
			// settings folder joined with the zip name by the platform separator, still exists and
			// the upload is not removed.
			File f = new File(
					MainFastSend.getFastSendSettings().getFileflowFolderPath() + File.separator
							+ upload.getLocal_zip_name());
			// The resume button takes the same bottom-left slot as the forward button; only one of
			// the two branches runs, so they never overlap.
			if (!upload.isRemoved() && f.exists()) {
				mainPanel.add(resumeButton);
				springLayout.putConstraint(SpringLayout.EAST, resumeButton, 0, SpringLayout.WEST, closeButton);
				springLayout.putConstraint(SpringLayout.WEST, resumeButton, 0, SpringLayout.WEST, mainPanel);
				springLayout.putConstraint(SpringLayout.SOUTH, resumeButton, 0, SpringLayout.SOUTH, mainPanel);
				springLayout.putConstraint(SpringLayout.NORTH, resumeButton, -40, SpringLayout.SOUTH, mainPanel);
			}
		}
		// The password button is placed 5 pixels left of the download button and takes its top and
		// bottom from the information button; downloadButton is created above in every case, so
		// the constraint always has a target.
		if (upload.isSecured()) {
			passwordButton = getPasswordButton();
			mainPanel.add(passwordButton);
			springLayout.putConstraint(SpringLayout.EAST, passwordButton, -5, SpringLayout.WEST, downloadButton);
			springLayout.putConstraint(SpringLayout.SOUTH, passwordButton, 0, SpringLayout.SOUTH, informationButton);
			springLayout.putConstraint(SpringLayout.NORTH, passwordButton, 0, SpringLayout.NORTH, informationButton);
		}
		mainPanel.add(informationButton);
		mainPanel.add(fileSizePanel);
		mainPanel.add(timePanel);
		mainPanel.add(transferSpeedPanel);
		mainPanel.add(dateDoneLabel);
		mainPanel.add(dateDeleteLabel);

		mainPanel.add(recipientLabel);
		mainPanel.add(recipientScrollPane);
		mainPanel.add(subjectAndMessageLabel);
		mainPanel.add(subjectLabel);
		mainPanel.add(messageScrollPane);
		mainPanel.add(fileScrollPane);
		mainPanel.add(closeButton);

		/**
		 * SPRING LAYOUT CONSTRAINTS FOR MAIN COMPONENTS.
		 */
		// size set here
		SpringLayout.Constraints mainPanelConstraints = this.springLayout.getConstraints(mainPanel);
		// Fixing the width spring at 480 makes the close button's half-width rule below resolve to
		// a fixed position instead of following the parent's size.
		mainPanelConstraints.setWidth(Spring.constant((int) mainPanel.getPreferredSize().getWidth()));
		// The three statistic panels sit in a row 5 pixels from the top and 30 pixels high: file
		// size spans x 3 to 113, time starts at 113 plus 5, so 118 to 228, and speed starts at 233
		// and is 120 wide, ending at 353.
		this.springLayout.putConstraint(SpringLayout.EAST, fileSizePanel, 110, SpringLayout.WEST, fileSizePanel);
		this.springLayout.putConstraint(SpringLayout.WEST, fileSizePanel, 3, SpringLayout.WEST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.SOUTH, fileSizePanel, 30, SpringLayout.NORTH, fileSizePanel);
		this.springLayout.putConstraint(SpringLayout.NORTH, fileSizePanel, 5, SpringLayout.NORTH, mainPanel);
		this.springLayout.putConstraint(SpringLayout.EAST, timePanel, 110, SpringLayout.WEST, timePanel);
		this.springLayout.putConstraint(SpringLayout.WEST, timePanel, 5, SpringLayout.EAST, fileSizePanel);
		this.springLayout.putConstraint(SpringLayout.SOUTH, timePanel, 30, SpringLayout.NORTH, timePanel);
		this.springLayout.putConstraint(SpringLayout.NORTH, timePanel, 5, SpringLayout.NORTH, mainPanel);
		this.springLayout.putConstraint(SpringLayout.EAST, transferSpeedPanel, 120, SpringLayout.WEST,
				transferSpeedPanel);
		this.springLayout.putConstraint(SpringLayout.WEST, transferSpeedPanel, 5, SpringLayout.EAST, timePanel);
		this.springLayout.putConstraint(SpringLayout.SOUTH, transferSpeedPanel, 30, SpringLayout.NORTH,
				transferSpeedPanel);
		this.springLayout.putConstraint(SpringLayout.NORTH, transferSpeedPanel, 5, SpringLayout.NORTH, mainPanel);
		// With the 35 pixel preferred width and a 480 pixel panel, the information button spans x
		// 435 to 470 and y 3 to 38, so it shares the top row with the statistics.
		this.springLayout.putConstraint(SpringLayout.EAST, informationButton, -10, SpringLayout.EAST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.NORTH, informationButton, 3, SpringLayout.NORTH, mainPanel);
		// The date row runs from y 40 to 60: the finished or started label spans x 10 to 240, and
		// the delete label starts 5 pixels later at 245 and runs to the right edge.
		this.springLayout.putConstraint(SpringLayout.EAST, dateDoneLabel, 230, SpringLayout.WEST, dateDoneLabel);
		this.springLayout.putConstraint(SpringLayout.WEST, dateDoneLabel, 10, SpringLayout.WEST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.SOUTH, dateDoneLabel, 20, SpringLayout.NORTH, dateDoneLabel);
		this.springLayout.putConstraint(SpringLayout.NORTH, dateDoneLabel, 40, SpringLayout.NORTH, mainPanel);
		this.springLayout.putConstraint(SpringLayout.EAST, dateDeleteLabel, 0, SpringLayout.EAST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.WEST, dateDeleteLabel, 5, SpringLayout.EAST, dateDoneLabel);
		this.springLayout.putConstraint(SpringLayout.SOUTH, dateDeleteLabel, 20, SpringLayout.NORTH, dateDeleteLabel);
		this.springLayout.putConstraint(SpringLayout.NORTH, dateDeleteLabel, 0, SpringLayout.NORTH, dateDoneLabel);
		// recipientlabel
		this.springLayout.putConstraint(SpringLayout.EAST, recipientLabel, -5, SpringLayout.EAST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.WEST, recipientLabel, 5, SpringLayout.WEST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.SOUTH, recipientLabel, 20, SpringLayout.NORTH, recipientLabel);
		// The vertical chain continues from the date row down: recipient label 60 to 80, recipient
		// table 85 to 145, subject-and-files heading 145 to 165, subject 170 to 190 and message
		// 191 to 246.
		this.springLayout.putConstraint(SpringLayout.NORTH, recipientLabel, 0, SpringLayout.SOUTH, dateDoneLabel);
		// recipientScrollPane
		this.springLayout.putConstraint(SpringLayout.EAST, recipientScrollPane, -1, SpringLayout.EAST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.WEST, recipientScrollPane, 1, SpringLayout.WEST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.SOUTH, recipientScrollPane, 60, SpringLayout.NORTH,
				recipientScrollPane);
		this.springLayout.putConstraint(SpringLayout.NORTH, recipientScrollPane, 5, SpringLayout.SOUTH, recipientLabel);
		// subject upperlabel
		this.springLayout.putConstraint(SpringLayout.EAST, subjectAndMessageLabel, 0, SpringLayout.EAST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.WEST, subjectAndMessageLabel, 0, SpringLayout.WEST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.SOUTH, subjectAndMessageLabel, 20, SpringLayout.NORTH,
				subjectAndMessageLabel);
		this.springLayout.putConstraint(SpringLayout.NORTH, subjectAndMessageLabel, 0, SpringLayout.SOUTH,
				recipientScrollPane);
		// subject label
		this.springLayout.putConstraint(SpringLayout.EAST, subjectLabel, -1, SpringLayout.EAST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.WEST, subjectLabel, 1, SpringLayout.WEST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.SOUTH, subjectLabel, 20, SpringLayout.NORTH, subjectLabel);
		this.springLayout.putConstraint(SpringLayout.NORTH, subjectLabel, 5, SpringLayout.SOUTH, subjectAndMessageLabel);
		// message
		this.springLayout.putConstraint(SpringLayout.EAST, messageScrollPane, -1, SpringLayout.EAST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.WEST, messageScrollPane, 1, SpringLayout.WEST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.NORTH, messageScrollPane, 1, SpringLayout.SOUTH, subjectLabel);
		// file scrollpane
		this.springLayout.putConstraint(SpringLayout.EAST, fileScrollPane, -1, SpringLayout.EAST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.WEST, fileScrollPane, 1, SpringLayout.WEST, mainPanel);
		// The file table takes whatever height remains between the message pane at 246 and the top
		// of the close button, which sits 40 pixels above the bottom, so it is the only part that
		// grows or shrinks with the panel height.
		this.springLayout.putConstraint(SpringLayout.SOUTH, fileScrollPane, 0, SpringLayout.NORTH, closeButton);
		this.springLayout.putConstraint(SpringLayout.NORTH, fileScrollPane, 0, SpringLayout.SOUTH, messageScrollPane);
		// close button lower right
		this.springLayout.putConstraint(SpringLayout.EAST, closeButton, 0, SpringLayout.EAST, mainPanel);
		SpringLayout.Constraints closeButtonConstraints = this.springLayout.getConstraints(closeButton);
		// The west edge is half of mainPanel's east edge; with the fixed 480 pixel width that is x
		// 240, so the close button fills the right half of the bottom row and the forward or
		// resume button fills the left half. Adding Spring.constant(0) leaves the value unchanged.
		closeButtonConstraints.setConstraint(SpringLayout.WEST,
				Spring.sum(Spring.scale(mainPanelConstraints.getConstraint(SpringLayout.EAST), .5f), Spring.constant(0)));
		this.springLayout.putConstraint(SpringLayout.SOUTH, closeButton, 0, SpringLayout.SOUTH, mainPanel);
		this.springLayout.putConstraint(SpringLayout.NORTH, closeButton, -40, SpringLayout.SOUTH, mainPanel);
		// grey background strip behind the date labels
		mainPanel.add(bgPanel);
		this.springLayout.putConstraint(SpringLayout.EAST, bgPanel, 0, SpringLayout.EAST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.WEST, bgPanel, 0, SpringLayout.WEST, mainPanel);
		this.springLayout.putConstraint(SpringLayout.SOUTH, bgPanel, 20, SpringLayout.NORTH, bgPanel);
		this.springLayout.putConstraint(SpringLayout.NORTH, bgPanel, 40, SpringLayout.NORTH, mainPanel);
	}

	/**************************************************************
	 * FILE UPLOAD DETAILS
	 **************************************************************/

	public JPanel getFileSizePanel() {
		// Inside the panel the icon takes x 0 to 40 over the full 30 pixel height, the title takes
		// the top half from y 0 to 15 and the value the bottom half from 15 to 30, both running
		// from x 40 to 110. The bounds the parent layout gives it in initialize set its final
		// size.
		if (fileSizePanel == null) {
			SpringLayout fileSizeLayout = new SpringLayout();
			fileSizePanel = new JPanel(fileSizeLayout);
			fileSizeImageIconLabel = getFileSizeImageIconLabel();
			fileSizeTitleLabel = getFileSizeTitleLabel();
			fileSizeLabel = getFileSizeLabel();
			fileSizePanel.setSize(new Dimension(150, 30));
			fileSizePanel.setOpaque(true);
			fileSizePanel.add(fileSizeImageIconLabel);
			fileSizePanel.add(fileSizeTitleLabel);
			fileSizePanel.add(fileSizeLabel);
			fileSizeLayout.putConstraint(SpringLayout.EAST, fileSizeImageIconLabel, 40, SpringLayout.WEST,
					fileSizeImageIconLabel);
			fileSizeLayout.putConstraint(SpringLayout.WEST, fileSizeImageIconLabel, 0, SpringLayout.WEST,
					fileSizePanel);
			fileSizeLayout.putConstraint(SpringLayout.SOUTH, fileSizeImageIconLabel, 30, SpringLayout.NORTH,
					fileSizePanel);
			fileSizeLayout.putConstraint(SpringLayout.NORTH, fileSizeImageIconLabel, 0, SpringLayout.NORTH,
					fileSizePanel);
			fileSizeLayout.putConstraint(SpringLayout.EAST, fileSizeTitleLabel, 110, SpringLayout.WEST, fileSizePanel);
			fileSizeLayout.putConstraint(SpringLayout.WEST, fileSizeTitleLabel, 0, SpringLayout.EAST,
					fileSizeImageIconLabel);
			fileSizeLayout.putConstraint(SpringLayout.SOUTH, fileSizeTitleLabel, 15, SpringLayout.NORTH,
					fileSizePanel);
			fileSizeLayout.putConstraint(SpringLayout.NORTH, fileSizeTitleLabel, 0, SpringLayout.NORTH, fileSizePanel);
			fileSizeLayout.putConstraint(SpringLayout.EAST, fileSizeLabel, 110, SpringLayout.WEST, fileSizePanel);
			fileSizeLayout.putConstraint(SpringLayout.WEST, fileSizeLabel, 0, SpringLayout.EAST, fileSizeImageIconLabel);
			fileSizeLayout.putConstraint(SpringLayout.SOUTH, fileSizeLabel, 30, SpringLayout.NORTH, fileSizePanel);
			fileSizeLayout.putConstraint(SpringLayout.NORTH, fileSizeLabel, 15, SpringLayout.NORTH, fileSizePanel);
		}
		return fileSizePanel;
	}

	/**
	 * Uses the same three-part arrangement as the file size panel: icon on the left, and title
	 * above value to its right.
	 */
	public JPanel getTimePanel() {
		if (timePanel == null) {
			SpringLayout timeLayout = new SpringLayout();
			timePanel = new JPanel(timeLayout);
			timeImageIconLabel = getTimeImageIconLabel();
			timeTitleLabel = getTimeTitleLabel();
			timeLabel = getTimeLabel();
			timePanel.setOpaque(true);
			timePanel.add(timeImageIconLabel);
			timePanel.add(timeTitleLabel);
			timePanel.add(timeLabel);
			timeLayout.putConstraint(SpringLayout.EAST, timeImageIconLabel, 40, SpringLayout.WEST, timeImageIconLabel);
			timeLayout.putConstraint(SpringLayout.WEST, timeImageIconLabel, 0, SpringLayout.WEST, timePanel);
			timeLayout.putConstraint(SpringLayout.SOUTH, timeImageIconLabel, 30, SpringLayout.NORTH, timePanel);
			timeLayout.putConstraint(SpringLayout.NORTH, timeImageIconLabel, 0, SpringLayout.NORTH, timePanel);
			timeLayout.putConstraint(SpringLayout.EAST, timeTitleLabel, 110, SpringLayout.WEST, timePanel);
			timeLayout.putConstraint(SpringLayout.WEST, timeTitleLabel, 0, SpringLayout.EAST, timeImageIconLabel);
			timeLayout.putConstraint(SpringLayout.SOUTH, timeTitleLabel, 15, SpringLayout.NORTH, timePanel);
			timeLayout.putConstraint(SpringLayout.NORTH, timeTitleLabel, 0, SpringLayout.NORTH, timePanel);
			timeLayout.putConstraint(SpringLayout.EAST, timeLabel, 110, SpringLayout.WEST, timePanel);
			timeLayout.putConstraint(SpringLayout.WEST, timeLabel, 0, SpringLayout.EAST, timeImageIconLabel);
			timeLayout.putConstraint(SpringLayout.SOUTH, timeLabel, 30, SpringLayout.NORTH, timePanel);
			timeLayout.putConstraint(SpringLayout.NORTH, timeLabel, 15, SpringLayout.NORTH, timePanel);
		}
		return timePanel;
	}

	/**
	 * Same arrangement as the other two statistic panels; the parent gives this one 120 pixels,
	 * while its text labels end at 110.
	 */
	public JPanel getTransferSpeedPanel() {
		if (transferSpeedPanel == null) {
			SpringLayout transferSpeedLayout = new SpringLayout();
			transferSpeedPanel = new JPanel(transferSpeedLayout);
			transferSpeedPanel.setOpaque(true);
			transferSpeedImageIconLabel = getTransferSpeedImageIconLabel();
			transferSpeedTitleLabel = getTransferSpeedTitleLabel();
			transferSpeedLabel = getTransferSpeedLabel();
			transferSpeedPanel.add(transferSpeedImageIconLabel);
			transferSpeedPanel.add(transferSpeedTitleLabel);
			transferSpeedPanel.add(transferSpeedLabel);
			transferSpeedLayout.putConstraint(SpringLayout.EAST, transferSpeedImageIconLabel, 40, SpringLayout.WEST,
					transferSpeedImageIconLabel);
			transferSpeedLayout.putConstraint(SpringLayout.WEST, transferSpeedImageIconLabel, 0, SpringLayout.WEST,
					transferSpeedPanel);
			transferSpeedLayout.putConstraint(SpringLayout.SOUTH, transferSpeedImageIconLabel, 30, SpringLayout.NORTH,
					transferSpeedPanel);
			transferSpeedLayout.putConstraint(SpringLayout.NORTH, transferSpeedImageIconLabel, 0, SpringLayout.NORTH,
					transferSpeedPanel);
			transferSpeedLayout.putConstraint(SpringLayout.EAST, transferSpeedTitleLabel, 110, SpringLayout.WEST,
					transferSpeedPanel);
			transferSpeedLayout.putConstraint(SpringLayout.WEST, transferSpeedTitleLabel, 0, SpringLayout.EAST,
					transferSpeedImageIconLabel);
			transferSpeedLayout.putConstraint(SpringLayout.SOUTH, transferSpeedTitleLabel, 15, SpringLayout.NORTH,
					transferSpeedPanel);
			transferSpeedLayout.putConstraint(SpringLayout.NORTH, transferSpeedTitleLabel, 0, SpringLayout.NORTH,
					transferSpeedPanel);
			transferSpeedLayout.putConstraint(SpringLayout.EAST, transferSpeedLabel, 110, SpringLayout.WEST,
					transferSpeedPanel);
			transferSpeedLayout.putConstraint(SpringLayout.WEST, transferSpeedLabel, 0, SpringLayout.EAST,
					transferSpeedImageIconLabel);
			transferSpeedLayout.putConstraint(SpringLayout.SOUTH, transferSpeedLabel, 30, SpringLayout.NORTH,
					transferSpeedPanel);
			transferSpeedLayout.putConstraint(SpringLayout.NORTH, transferSpeedLabel, 15, SpringLayout.NORTH,
					transferSpeedPanel);
		}
		return transferSpeedPanel;
	}

	public JLabel getFileSizeImageIconLabel() {
		if (fileSizeImageIconLabel == null) {
			// If the image resource is missing, createImageIcon logs it and returns null, and the
			// label is then built without an icon.
			ImageIcon fileSizeImageIcon = createImageIcon("images/button/icon_totalsize_30_30.png", "Total Size");
			fileSizeImageIconLabel = new JLabel(fileSizeImageIcon);
		}
		return fileSizeImageIconLabel;
	}

	public JLabel getTimeImageIconLabel() {
		if (timeImageIconLabel == null) {
			ImageIcon timeImageIcon = createImageIcon("images/button/icon_totaltime_30_30.png", "Transfer time");
			timeImageIconLabel = new JLabel(timeImageIcon);
		}
		return timeImageIconLabel;
	}

	public JLabel getTransferSpeedImageIconLabel() {
		if (transferSpeedImageIconLabel == null) {
			ImageIcon transferSpeedImageIcon = createImageIcon("images/button/icon_averagespeed_30_30.png",
					"Transfer speed");
			transferSpeedImageIconLabel = new JLabel(transferSpeedImageIcon);
		}
		return transferSpeedImageIconLabel;
	}

	public FFJLabel getFileSizeTitleLabel() {
		if (fileSizeTitleLabel == null) {
			fileSizeTitleLabel = new FFJLabel("OUTBOX_LABEL_TOTAL_SIZE");
			fileSizeTitleLabel.setToolTipText("OUTBOX_LABEL_TOTAL_SIZE");
			fileSizeTitleLabel.setSize(new Dimension(110, 15));
			// Title labels use the mid-grey 102,102,102 so they read as captions above the darker
			// values.
			fileSizeTitleLabel.setForeground(new Color(102, 102, 102)); // #666666
		}
		return fileSizeTitleLabel;
	}

	public FFJLabel getTimeTitleLabel() {
		if (timeTitleLabel == null) {
			timeTitleLabel = new FFJLabel("OUTBOX_LABEL_TOTAL_TIME");
			timeTitleLabel.setToolTipText("OUTBOX_LABEL_TOTAL_TIME");
			timeTitleLabel.setForeground(new Color(102, 102, 102)); // #666666
		}
		return timeTitleLabel;
	}

	public FFJLabel getTransferSpeedTitleLabel() {
		if (transferSpeedTitleLabel == null) {
			transferSpeedTitleLabel = new FFJLabel("OUTBOX_LABEL_AVERAGE_SPEED");
			transferSpeedTitleLabel.setToolTipText("OUTBOX_LABEL_AVERAGE_SPEED");
			transferSpeedTitleLabel.setForeground(new Color(102, 102, 102)); // #666666
		}
		return transferSpeedTitleLabel;
	}

	public JLabel getFileSizeLabel() {
		if (fileSizeLabel == null) {
			// StorageUnit.of picks the unit from the byte count and format divides by it, keeping
			// at most one decimal. Example: 1,500,000 bytes is at least 1,048,576, so MEGABYTE is
			// chosen, and 1,500,000 / 1,048,576 is about 1.43, which shows as 1.4 MB.
			fileSizeLabel = new JLabel(StorageUnit
					.of(upload.getTotal_fileset_size().longValue())
					.format(upload.getTotal_fileset_size().longValue()));
			// The tool tip repeats the same formatted size inside the HTML table style used by
			// every tool tip in this panel.
			fileSizeLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
					StorageUnit.of(upload.getTotal_fileset_size().longValue())
							.format(upload.getTotal_fileset_size().longValue())
					+ "</td></tr></table></html>");
		}
		return fileSizeLabel;
	}

	public JLabel getTimeLabel() {
		if (timeLabel == null) {
			StopWatch sw = upload.getStopWatch();
			// A finished upload shows hh:mm:ss in the label and the finer displayTime reading in
			// the tool tip; otherwise both show the unknown and incomplete texts.
			if (upload.getUploaded() == 1) {
				timeLabel = new JLabel(getElapsedTimeHoursMinutesSecondsString(sw.getElapsedTime()));
				timeLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
						"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
						+ displayTime(sw.getElapsedTime()) + "</td></tr></table></html>");
			} else {
				timeLabel = new JLabel(FFString.getString("OUTBOX_UNKNOWN"));
				timeLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
						"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
						+ FFString.getString("OUTBOX_INCOMPLETE") + "</td></tr></table></html>");
			}
		}
		return timeLabel;
	}

	public JLabel getTransferSpeedLabel() {
		if (transferSpeedLabel == null) {
			ParserDelegator pd = new ParserDelegator();

			// getTransferSpeed is called twice here, once for the label and once for the tool tip,
			// so its two log lines are written twice for each panel built.
			if (upload.getUploaded() == 1) {
				transferSpeedLabel = new JLabel(getTransferSpeed());
				transferSpeedLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
						"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\"><b>"
						+ getTransferSpeed() + "</b>" + "</td></tr></table></html>");
			} else {
				transferSpeedLabel = new JLabel(FFString.getString("OUTBOX_UNKNOWN"));
				transferSpeedLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
						"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
						+ FFString.getString("OUTBOX_INCOMPLETE") + "</td></tr></table></html>");
			}
		}
		return transferSpeedLabel;
	}

	public JLabel getDateDoneLabel() {
		if (dateDoneLabel == null) {
			dateDoneLabel = new JLabel();
			dateDoneLabel.setFont(FastSendConstants.DEFAULT_FONT);
			// A finished upload shows the stop time with the finished icon, and its tool tip lists
			// both start and stop; an unfinished one shows the start time with the started icon,
			// and the tool tip puts the not-completed text in place of the stop time.
			if (upload.getUploaded() == 1) {
				dateDoneLabel.setText(FFString.getString("OUTBOX_COMPLETE") + " "
						+ dateFormatter.format(new Date(upload.getStopWatch().getStopTime())));
				ImageIcon transferSpeedImageIcon = createImageIcon("images/button/icon_timefinished_16_16.png",
						"Date done");
				dateDoneLabel.setIcon(transferSpeedImageIcon);
				dateDoneLabel
						.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
								"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
								+ FFString.getString("OUTBOX_DATE_TRANSFER_STARTED") + "<br><b>"
								+ dateFormatter.format(new Date(upload.getStopWatch().getStartTime())) + "</b>"
								+ "<br>" + FFString.getString("OUTBOX_DATE_TRANSFER_COMPLETED") + "<br><b>"
								+ dateFormatter.format(new Date(upload.getStopWatch().getStopTime())) + "</b>"
								+ "</td></tr></table></html>");
			} else {
				dateDoneLabel.setText(FFString.getString("OUTBOX_STARTED") + " "
						+ dateFormatter.format(new Date(upload.getStopWatch().getStartTime())));
				ImageIcon transferSpeedImageIcon = createImageIcon("images/button/icon_timestarted_16_16.png",
						"Date started");
				dateDoneLabel.setIcon(transferSpeedImageIcon);
				dateDoneLabel
						.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
								"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
								+ FFString.getString("OUTBOX_DATE_TRANSFER_STARTED") + "<br><b>"
								+ dateFormatter.format(new Date(upload.getStopWatch().getStartTime())) + "</b>"
								+ "<br>" + FFString.getString("OUTBOX_DATE_TRANSFER_COMPLETED") + "<br><b>"
								+ FFString.getString("OUTBOX_NOT_COMPLETED") + "</b>"
								+ "</td></tr></table></html>");
			}
			dateDoneLabel.setAlignmentX(SwingConstants.LEFT);
			dateDoneLabel.setHorizontalAlignment(SwingConstants.LEFT);
			dateDoneLabel.setOpaque(false);
		}
		return dateDoneLabel;
	}

	public JLabel getDateDeleteLabel() {
		if (dateDeleteLabel == null) {
			ImageIcon transferSpeedImageIcon = createImageIcon("images/button/icon_timedeleted_16_16.png",
					"Date removed");
			dateDeleteLabel = new JLabel(transferSpeedImageIcon);
			dateDeleteLabel.setFont(FastSendConstants.DEFAULT_FONT);
			if (upload.getUploaded() == 1) {
				// When the upload carries no delete date, it is derived from the stop time plus
				// the configured storage hours. Example: 72 hours gives 72 × 60 × 60 × 1000 =
				// 259,200,000 ms. The 60L makes the product long arithmetic, so large hour values
				// cannot overflow int.
				Date deleteDate = upload.getDate_to_delete();
				if (deleteDate == null) {
					int storageHours = MainFastSend.getFastSendSettings().getStoragePeriodHours();
					long millisecondsStored = storageHours * 60L * 60 * 1000;
					deleteDate = new Date(upload.getStopWatch().getStopTime() + millisecondsStored);
				}
				String formattedDate = dateFormatter.format(deleteDate);
				String css_date_color = "";
				// The date is black only while the upload is not removed and the delete date is
				// now or later; a removed upload or a past date turns it dark red 102,0,0 in both
				// the label and the tool tip span.
				if (!upload.isRemoved() && !deleteDate.before(new Date())) {
					css_date_color = "#000000";
					dateDeleteLabel.setForeground(new Color(0, 0, 0));
				} else {
					css_date_color = "#660000";
					dateDeleteLabel.setForeground(new Color(102, 0, 0));
				}
				dateDeleteLabel.setText(FFString.getString("OUTBOX_DELETED") + " " + formattedDate);
				dateDeleteLabel
						.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
								"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
								+ FFString.getString("OUTBOX_DATE_FILES_ARE_DELETED") + "<br><span style=\"color:"
								+ css_date_color + ";\">" + formattedDate + "</span>"
								+ "</td></tr></table></html>");
			} else {
				// An unfinished upload has no delete date, so the not-completed text is shown in
				// dark red in the tool tip; the label keeps its default colour.
				dateDeleteLabel.setText(
						FFString.getString("OUTBOX_DELETED") + " " + FFString.getString("OUTBOX_NOT_COMPLETED"));
				dateDeleteLabel
						.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
								"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
								+ FFString.getString("OUTBOX_DATE_FILES_ARE_DELETED") + "<br>"
								+ "<span style=\"color:#660000;\">"
								+ FFString.getString("OUTBOX_NOT_COMPLETED") + "</span>"
								+ "</td></tr></table></html>");
			}
			dateDeleteLabel.setAlignmentX(SwingConstants.LEFT);
			dateDeleteLabel.setHorizontalAlignment(SwingConstants.LEFT);
			dateDeleteLabel.setOpaque(false);
		}
		return dateDeleteLabel;
	}

	public JLabel getRecipientLabel() {
		if (recipientLabel == null) {
			recipientLabel = new JLabel();
			recipientLabel.setHorizontalAlignment(SwingConstants.CENTER);
			recipientLabel.setForeground(new Color(102, 102, 102)); // #666666
			// The count comes from the recipient vector, while the rows of the recipient table
			// come from the download list, so the two are read from different collections.
			recipientLabel.setText(
					FFString.getString("OUTBOX_RECIPIENTS_OF_FILES") + ": " + upload.getRecipientVector().size());
			recipientLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("OUTBOX_RECIPIENTS_OF_FILES") + ": " + upload.getRecipientVector().size()
					+ "</td></tr></table></html>");

		}
		return recipientLabel;
	}

	/**
	 * Indexed by model column: 0 is the address, 1 the download count and 2 the last download
	 * date, matching the three values each row gets below. Field initializers run before the
	 * constructor body, so these texts are looked up when the panel is created.
	 */
	protected String[] recipientColumnToolTips = {
			"<html><table border=\"0\" cellpadding=\"4\"><tr>" +
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("OUTBOX_EMAIL_ADDRESS") + "</td></tr></table></html>",
			"<html><table border=\"0\" cellpadding=\"4\"><tr>" +
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("OUTBOX_TIMES_DOWNLOADED") + "</td></tr></table></html>",
			"<html><table border=\"0\" cellpadding=\"4\"><tr>" +
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("OUTBOX_DATE_OF_LAST_DOWNLOAD") + "</td></tr></table></html>"
	};

	public JTable getRecipientTable() {
		if (recipientTable == null) {
			recipientTable = new JTable(getRecipientTableModel()) {

				private static final long serialVersionUID = 1L;

				@Override
				protected JTableHeader createDefaultTableHeader() {
					return new JTableHeader(columnModel) {
						private static final long serialVersionUID = 1L;

						@Override
						public String getToolTipText(MouseEvent e) {
							// Implement table header tool tips.
							java.awt.Point p = e.getPoint();
							// The view column under the mouse is mapped to its model index, so
							// each header keeps its own tool tip even after the user drags columns
							// into a new order.
							int index = columnModel.getColumnIndexAtX(p.x);
							int realIndex = columnModel.getColumn(index).getModelIndex();
							return recipientColumnToolTips[realIndex];
						}
					};
				}
			};
			// Rows are 20 pixels high, so the 60 pixel scroll pane shows about two rows below the
			// header before scrolling.
			recipientTable.setRowHeight(20);
			recipientTable.setGridColor(new Color(238, 238, 238)); // #eeeeee
			recipientTable.setShowHorizontalLines(true);
			recipientTable.setShowVerticalLines(false);
			recipientTable.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return recipientTable;
	}

	/**
	 * Each download record becomes one row of address, count as a string and last download date,
	 * using Date.toString or the not-downloaded text when no date is set. The forward handler
	 * builds rows the same way, so both places must stay in step.
	 */
	public RecipientTableModel getRecipientTableModel() {
		if (recipientTableModel == null) {
			recipientTableModel = new RecipientTableModel();
			ArrayList<DownloadObject> downloads = upload.getDownloads();
			for (DownloadObject downloadObject : downloads) {
				Date lastDownloadDate = downloadObject.getDate_last_downloaded();
				String dateValue = "";
				if (lastDownloadDate == null) {
					dateValue = FFString.getString("OUTBOX_NOT_DOWNLOADED");
				} else {
					dateValue = lastDownloadDate.toString();
				}
				Object[] o = {
						downloadObject.getRecepient_email(),
						downloadObject.getNo_downloads() + "",
						dateValue };
				recipientTableModel.addRow(o);
			}
		}
		return recipientTableModel;
	}

	public JLabel getSubjectAndMessageLabel() {
		if (subjectAndMessageLabel == null) {
			subjectAndMessageLabel = new JLabel();
			subjectAndMessageLabel.setHorizontalAlignment(SwingConstants.CENTER);
			subjectAndMessageLabel.setForeground(new Color(102, 102, 102)); // #666666
			// The heading counts the top-level file items in the upload's file list and, in
			// brackets, the total file count stored on the upload.
			subjectAndMessageLabel.setText(FFString.getString("OUTBOX_SUBJECT_MESSAGE_AND") + " "
					+ upload.getFiles().size() + " " + FFString.getString("OUTBOX_FILE_ITEMS") + " ("
					+ upload.getTotal_nr_files() + " " + FFString.getString("OUTBOX_NR_FILES_TOTAL") + ")");
			subjectAndMessageLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("OUTBOX_SUBJECT_MESSAGE_AND") + " " + upload.getFiles().size() + " "
					+ FFString.getString("OUTBOX_FILE_ITEMS") + " (" + upload.getTotal_nr_files() + " "
					+ FFString.getString("OUTBOX_NR_FILES_TOTAL") + ")"
					+ "</td></tr></table></html>");

		}
		return subjectAndMessageLabel;
	}

	public JLabel getSubjectLabel() {
		if (subjectLabel == null) {
			subjectLabel = new JLabel();
			subjectLabel.setHorizontalAlignment(SwingConstants.LEFT);
			subjectLabel.setFont(new java.awt.Font("Arial", 0, 13));
			subjectLabel.setBackground(new Color(245, 245, 245));
			subjectLabel.setOpaque(true);
			subjectLabel.setText("  " + upload.getSubject());
			// A null subject first makes the label read "  null" from the line above; the empty
			// branch below then replaces that text with the no-subject marker.
			String htmlSafeSubject = upload.getSubject() == null ? null : upload.getSubject().trim();
			// begin of htmlifying process
			if (htmlSafeSubject == null || htmlSafeSubject.equals("")) {
				// The tool tip is HTML, so the marker's angle brackets are written as entities
				// here, while the plain label text above keeps literal brackets.
				htmlSafeSubject = "<span style=\"color:#666666;font-family:Arial;font-size:10px;\">" + "&lt;"
						+ FFString.getString("OUTBOX_NO_SUBJECT") + "&gt;" + "</span>";
				subjectLabel.setText("<" + FFString.getString("OUTBOX_NO_SUBJECT") + ">");
				subjectLabel.setForeground(new Color(102, 102, 102)); // #666666
				subjectLabel.setHorizontalAlignment(SwingConstants.CENTER);
				subjectLabel.setFont(FastSendConstants.DEFAULT_FONT);
			} else {
				// The ampersand is escaped first; otherwise the ampersands in the entities added
				// by the later replacements would be escaped again.
				htmlSafeSubject = htmlSafeSubject.replaceAll("&", "&amp;");
				htmlSafeSubject = htmlSafeSubject.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
				htmlSafeSubject = htmlSafeSubject.replaceAll("\ufffd", "&euro;");
				htmlSafeSubject = htmlSafeSubject.replaceAll("\"", "&quot;");
				// processing long field without spaces
				String lineBreakText = "";
				char character = ' ';
				boolean insert = false;
				int count = 0;
				// After every 50th character of the escaped subject a line break is wanted. It
				// goes after the next space, or after the 12th character from that mark if no
				// space comes. Example: a 70-character subject with no spaces gets one "<br>"
				// after index 61. Positions count the escaped text, so "&amp;" counts as five
				// characters.
				for (int i = 0; i < htmlSafeSubject.length(); i++) {
					character = htmlSafeSubject.charAt(i);
					lineBreakText = lineBreakText + character;
					if (i % 50 == 0 && i > 0) {
						insert = true;
						count = 0;
					}
					if ((insert && character == ' ') || count > 10) {
						lineBreakText = lineBreakText + "<br>";
						insert = false;
						count = 0;
					} else if (insert)
						count++;
				}
				htmlSafeSubject = lineBreakText;
			}
			ParserDelegator pd = new ParserDelegator();
			// end of htmlifying process
			subjectLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" +
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ "<span style=\"font-family:Arial;font-size:10px;\">" + htmlSafeSubject
					+ "</span>"
					+ "</td></tr></table></html>");

		}
		return subjectLabel;
	}

	public JTextArea getMessageTextArea() {
		if (messageTextArea == null) {
			messageTextArea = new JTextArea();
			messageTextArea.setFont(FastSendConstants.DEFAULT_FONT);
			// The message area is read-only and wraps at word boundaries; setting the caret to 0
			// keeps the view scrolled to the start of a long message.
			messageTextArea.setText(upload.getMessage());
			messageTextArea.setEditable(false);
			messageTextArea.setLineWrap(true);
			messageTextArea.setWrapStyleWord(true);
			messageTextArea.setCaretPosition(0);
		}
		return messageTextArea;
	}

	/**
	 * Indexed by model column: 0 is the file name and 1 the file size, matching the two values
	 * each file row gets.
	 */
	protected String[] fileColumnToolTips = {
			"<html><table border=\"0\" cellpadding=\"4\"><tr>" +
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("OUTBOX_TABLE_FILE_NAME") + "</td></tr></table></html>",
			"<html><table border=\"0\" cellpadding=\"4\"><tr>" +
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("OUTBOX_TABLE_FILE_SIZE") + "</td></tr></table></html>"
	};

	public JTable getFileTable() {
		if (fileTable == null) {
			fileTable = new JTable(getFileTableModel()) {

				private static final long serialVersionUID = 1L;

				@Override
				protected JTableHeader createDefaultTableHeader() {
					return new JTableHeader(columnModel) {
						private static final long serialVersionUID = 1L;

						@Override
						public String getToolTipText(MouseEvent e) {
							// Implement table header tool tips.
							java.awt.Point p = e.getPoint();
							int index = columnModel.getColumnIndexAtX(p.x);
							int realIndex = columnModel.getColumn(index).getModelIndex();
							return fileColumnToolTips[realIndex];
						}
					};
				}
			};
			fileTable.setRowHeight(20);
			fileTable.setGridColor(new Color(238, 238, 238)); // #eeeeee
			fileTable.setShowHorizontalLines(true);
			fileTable.setShowVerticalLines(false);
			// Column 0 holds the FileObject itself and is drawn by FileNameCellRenderer; column 1
			// holds a Long byte count drawn by FileSizeCellRenderer and is given a narrow
			// preferred width of 20.
			TableColumn fileNameColumn = fileTable.getColumnModel().getColumn(0);
			fileNameColumn.setCellRenderer(new FileNameCellRenderer(false));
			TableColumn sizeColumn = fileTable.getColumnModel().getColumn(1);
			sizeColumn.setPreferredWidth(20);
			sizeColumn.setCellRenderer(new FileSizeCellRenderer(false));

		}
		return fileTable;
	}

	public FileTableModel getFileTableModel() {
		if (fileTableModel == null) {
			fileTableModel = new FileTableModel();
			ArrayList<FileObject> files = upload.getFiles();
			for (int i = 0; i < files.size(); i++) {
				FileObject f = files.get(i);
				// The row stores the whole FileObject rather than a name, so the name renderer can
				// read what it needs, and stores the size boxed as a Long taken from the original
				// file size.
				Object[] o = { f, new Long(f.getOriginal_file_size().longValue()) };
				fileTableModel.addRow(o);
			}
		}
		return fileTableModel;
	}

	public FFRoundedButton getCloseButton() {
		if (closeButton == null) {
			ImageIcon successIcon = createImageIcon("images/button/icon_close_20_20.png", "Close Window");
			// No action is attached here; the owner adds one through addCloseButtonListener after
			// construction.
			closeButton = new FFRoundedButton("MENU_CLOSE", successIcon);
			closeButton.setFont(FastSendConstants.DEFAULT_FONT);
			closeButton.setToolTipText("MENU_CLOSE");
		}
		return closeButton;
	}

	public FFRoundedButton getInformationButton() {
		if (informationButton == null) {
			ImageIcon informationIcon = createImageIcon("images/button/icon_viewdetails_20_20.png", "More information");
			informationButton = new FFRoundedButton(informationIcon);
			informationButton.setPreferredSize(d);
			informationButton.setFont(FastSendConstants.DEFAULT_FONT);
			informationButton.setToolTipText("FASTSEND_OUTBOX_MORE_INFORMATION");
			// Each click builds a new pop-up and dialog. The window ancestor of getComponent is
			// cast to JDialog, so this panel must be shown inside a JDialog when the button is
			// pressed.
			informationButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					informationDisplayPop = new InformationDisplayPop(upload);
					informationDisplayPop.addCancelBtnListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							SwingUtilities.getWindowAncestor(informationDisplayPop).dispose();
						}
					});
					JDialog parentDialog = (JDialog) SwingUtilities.getWindowAncestor(getComponent());
					JDialog dialog = new JDialog(parentDialog,
							FFString.getString("FASTSEND_OUTBOX_ADDITIONAL_INFORMATION"));
					dialog.getContentPane().add(informationDisplayPop);

					// With a JFrame owner, the dialog drops native decorations and uses
					// DefaultTopToolBar as its menu bar; setUndecorated has to come before pack,
					// because it is only allowed while the dialog is not yet displayable.
					if (window instanceof JFrame) {
						JFrame frame = (JFrame) window;
						DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog, frame, parentDialog,
								FFString.getString("FASTSEND_OUTBOX_ADDITIONAL_INFORMATION"),
								UploadPopPanel.createImageIcon("images/button/icon_tab_settings_16.png", "Settings"));

						dialog.setUndecorated(true);
						dialog.setJMenuBar(defaultTopToolBar);
					}
					dialog.setResizable(false);
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					dialog.setVisible(true);
				}
			});
		}
		return informationButton;
	}

	public FFRoundedButton getDownloadButton() {
		if (downloadButton == null) {
			ImageIcon downloadIcon = createImageIcon("images/button/icon_downloadURL_20_20.png", "download");
			downloadButton = new FFRoundedButton(downloadIcon);
			downloadButton.setPreferredSize(d);
			downloadButton.setToolTipText("FASTSEND_OUTBOX_DOWNLOAD_BUTTON");
			// Follows the same dialog pattern as the information button, showing
			// DownloadURLDisplayPop for this upload.
			downloadButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					downloadURLDisplayPop = new DownloadURLDisplayPop(upload);
					downloadURLDisplayPop.addCancelBtnListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							SwingUtilities.getWindowAncestor(downloadURLDisplayPop).dispose();
						}
					});
					JDialog parentDialog = (JDialog) SwingUtilities.getWindowAncestor(getComponent());
					JDialog dialog = new JDialog(parentDialog, FFString.getString("DOWNLOAD_URL_DIALOG_TITLE"));
					dialog.getContentPane().add(downloadURLDisplayPop);

					if (window instanceof JFrame) {
						JFrame frame = (JFrame) window;
						DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog, frame, parentDialog,
								FFString.getString("DOWNLOAD_URL_DIALOG_TITLE"),
								UploadPopPanel.createImageIcon("images/button/icon_downloadURL_14_14.png", "download"));

						dialog.setUndecorated(true);
						dialog.setJMenuBar(defaultTopToolBar);
					}
					dialog.setResizable(false);
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					dialog.setVisible(true);
				}
			});
		}
		return downloadButton;
	}

	public FFRoundedButton getPasswordButton() {
		if (passwordButton == null) {
			ImageIcon passwordIcon = createImageIcon("images/button/icon_passwordON_20.png", "Display password");
			passwordButton = new FFRoundedButton(passwordIcon);
			passwordButton.setToolTipText("PASSWORD_REQUIRED_TO_DOWNLOAD_FILES");
			// Follows the same dialog pattern, showing PasswordDisplayPop; this button is only
			// built when the upload is secured.
			passwordButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					passwordDisplayPop = new PasswordDisplayPop(upload);
					passwordDisplayPop.addCancelBtnListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							SwingUtilities.getWindowAncestor(passwordDisplayPop).dispose();
						}
					});
					JDialog parentDialog = (JDialog) SwingUtilities.getWindowAncestor(getComponent());
					JDialog dialog = new JDialog(parentDialog, FFString.getString("CUSTOM_PASSWORD_DIALOG_TITLE"));
					dialog.getContentPane().add(passwordDisplayPop);

					if (window instanceof JFrame) {
						JFrame frame = (JFrame) window;
						DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog, frame, parentDialog,
								FFString.getString("CUSTOM_PASSWORD_DIALOG_TITLE"),
								UploadPopPanel.createImageIcon("images/button/icon_password_14_14.png", "Password"));

						dialog.setUndecorated(true);
						dialog.setJMenuBar(defaultTopToolBar);
					}
					dialog.setResizable(false);
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					dialog.setVisible(true);
				}
			});
		}
		return passwordButton;
	}

	public FFRoundedButton getForwardButton() {
		if (forwardButton == null) {
			ImageIcon successIcon = createImageIcon("images/button/icon_forward_20_20.png", "Forward file(s)");
			forwardButton = new FFRoundedButton("FASTSEND_OUTBOX_FORWARD_BUTTON", successIcon);
			forwardButton.setFont(FastSendConstants.DEFAULT_FONT);
			forwardButton.setToolTipText("FASTSEND_OUTBOX_FORWARD_BUTTON");
			// The forward dialog reads one or more addresses and, if all of them are valid, asks
			// the server to create downloads for them. The recipient table is then rebuilt and the
			// dialog closed.
			forwardButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					final ForwardPop forwardPop = new ForwardPop(upload);
					forwardPop.addCancelBtnListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							SwingUtilities.getWindowAncestor(forwardPop.getComponent()).dispose();
						}
					});
					forwardPop.addOKButtonListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// The selected combo item is used first; if nothing is selected, the
							// text typed into the editor is used instead.
							String email = (String) forwardPop.getEmailComboBox().getSelectedItem();
							if (email == null || email.length() == 0) {
								email = forwardPop.getEmailComboBox().getEditor().getItem().toString();
							}
							if (email != null && !email.equals("")) {
								Boolean validEmail = true;
								// Input is split on commas, semicolons and colons, and each part
								// is trimmed and checked. Example: with three parts where only the
								// second fails, the first and third are still cached, validEmail
								// ends false, and no request is sent.
								String[] emails = email.split("[,;:]");
								for (int i = 0; i < emails.length; i++) {
									if (!forwardPop.isValidEmailAddress(emails[i].trim())) {
										validEmail = false;
									} else {
										cache.addNewEmail(emails[i].trim());
									}
								}
								if (validEmail) {
									HttpURLConnection conn = null;
									try {
										// The local download rows are only added if this call and
										// the reply read succeed. On IOException or
										// ClassNotFoundException the error is logged and shown and no
										// rows are added. The table refresh and dialog close below
										// still run.
										URL url = new URL("https://upload.example/transfer2/CreateNewDownload");
										conn = (HttpURLConnection) url.openConnection();
										conn.setDoOutput(true);
										conn.setDoInput(true);
										// The request body is the upload id as a long followed by
										// the whole address string as one object, unsplit; the
										// reply is read as a single String and logged.
										long id = 0;
										id = upload.getUpload_id();
										ObjectOutputStream oos = new ObjectOutputStream(conn.getOutputStream());
										oos.writeLong(id);
										oos.writeObject(email);
										oos.flush();
										oos.close();
										// The reply stream resolves only the String class and
										// rejects proxies, so any other object in the reply raises
										// InvalidClassException, an IOException handled by the
										// first catch.
										ObjectInputStream ois = new ObjectInputStream(conn.getInputStream()) {
											@Override
											protected Class<?> resolveClass(ObjectStreamClass desc)
													throws IOException, ClassNotFoundException {
												if (!String.class.getName().equals(desc.getName())) {
													throw new InvalidClassException(desc.getName(),
															"Unexpected class in response");
												}
												return super.resolveClass(desc);
											}

											@Override
											protected Class<?> resolveProxyClass(String[] interfaces)
													throws IOException, ClassNotFoundException {
												throw new InvalidClassException("Unexpected proxy class in response");
											}
										};
										String message = (String) ois.readObject();
										MainFastSend.getLog().info(message);
										// add new downloadobject
										String[] s = email.split("[,;:]");
										for (String string : s) {
											DownloadObject downloadObject = new DownloadObject();
											downloadObject.setRecepient_email(string.trim());
											downloadObject.setUpload_fid(upload.getUpload_id());
											upload.getDownloads().add(downloadObject);
										}
									} catch (IOException e1) {
										MainFastSend.getLog().error("IO Error: " + e1.getMessage(), e1);
										e1.printStackTrace();
										JOptionPane.showConfirmDialog(forwardPop, "IO Error: " + e1.getMessage(),
												FFString.getString("OUTBOX_ERROR"), JOptionPane.CLOSED_OPTION,
												JOptionPane.ERROR_MESSAGE);
									} catch (ClassNotFoundException e1) {
										MainFastSend.getLog().error("IO Error: " + e1.getMessage(), e1);
										e1.printStackTrace();
										JOptionPane.showConfirmDialog(forwardPop, "IO Error: " + e1.getMessage(),
												FFString.getString("OUTBOX_ERROR"), JOptionPane.CLOSED_OPTION,
												JOptionPane.ERROR_MESSAGE);
									} finally {
										if (conn != null) {
											conn.disconnect();
										}
									}
								} else {
									JOptionPane.showConfirmDialog(forwardPop,
											FFString.getString("OUTBOX_PROVIDE_VALID_EMAIL"),
											FFString.getString("OUTBOX_ERROR"), JOptionPane.CLOSED_OPTION,
											JOptionPane.ERROR_MESSAGE);
								}
							} else {
								JOptionPane.showConfirmDialog(forwardPop,
										FFString.getString("OUTBOX_PROVIDE_VALID_EMAIL"),
										FFString.getString("OUTBOX_ERROR"), JOptionPane.CLOSED_OPTION,
										JOptionPane.ERROR_MESSAGE);
							}
							// update recipientTable
							ArrayList<DownloadObject> downloads = upload.getDownloads();
							Object[][] data = new Object[downloads.size()][3];
							for (int i = 0; i < downloads.size(); i++) {
								DownloadObject downloadObject = downloads.get(i);
								Date lastDownloadDate = downloadObject.getDate_last_downloaded();
								String dateValue = "";
								if (lastDownloadDate == null) {
									dateValue = FFString.getString("OUTBOX_NOT_DOWNLOADED");
								} else {
									dateValue = lastDownloadDate.toString();
								}
								Object[] o = {
										downloadObject.getRecepient_email(),
										downloadObject.getNo_downloads() + "",
										dateValue
								};
								data[i] = o;
							}
							getRecipientTableModel().setData(data);
							SwingUtilities.getWindowAncestor(forwardPop.getComponent()).dispose();
						}
					});
					// As with the other dialogs, the forward dialog's parent is the JDialog that
					// holds this panel, and it is centred on the owner window.
					JDialog parentDialog = (JDialog) SwingUtilities.getWindowAncestor(getComponent());
					JDialog dialog = new JDialog(parentDialog, FFString.getString("FORWARD_FILES_WINDOW_TITLE"));
					dialog.getContentPane().add(forwardPop.getComponent());
					if (window instanceof JFrame) {
						JFrame frame = (JFrame) window;
						DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog, frame, parentDialog,
								FFString.getString("FORWARD_FILES_WINDOW_TITLE"),
								UploadPopPanel.createImageIcon("images/button/icon_forward_14_14.png", "Forward"));

						dialog.setUndecorated(true);
						dialog.setJMenuBar(defaultTopToolBar);
					}
					dialog.setResizable(false);
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					dialog.setVisible(true);

				}
			});
		}
		return forwardButton;
	}

	/**
	 * No action is attached here; the owner adds one through addResumeButtonListener. The button
	 * is only placed on the panel for unfinished uploads whose local zip still exists.
	 */
	public FFRoundedButton getResumeButton() {
		if (resumeButton == null) {
			ImageIcon successIcon = createImageIcon("images/button/icon_resume_20_20.png", "Resume");
			resumeButton = new FFRoundedButton("OUTBOX_RESUME_BUTTON", successIcon);
			resumeButton.setFont(FastSendConstants.DEFAULT_FONT);
			resumeButton.setToolTipText("OUTBOX_RESUME_BUTTON_TOOLTIP");
		}
		return resumeButton;
	}

	/**
	 * Relies on initialize having created closeButton, which the constructor ensures.
	 */
	public void addCloseButtonListener(ActionListener al) {
		this.closeButton.addActionListener(al);
	}

	public void addResumeButtonListener(ActionListener al) {
		this.resumeButton.addActionListener(al);
	}

	/**
	 * Returns the inner panel that holds every child; callers place this in their dialog, and the
	 * button handlers use it to find that dialog as the parent.
	 */
	public JComponent getComponent() {
		return mainPanel;
	}

	/**
	 * Class.getResource resolves a path without a leading slash relative to MainFastSend's
	 * package; if the resource is missing, the error is logged and null is returned, so callers
	 * get a component without an icon.
	 */
	protected static ImageIcon createImageIcon(String path, String description) {
		java.net.URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}

	/**
	 * Converts the byte total to bits, then picks a band from bits per second using powers of
	 * 1024. The formatter uses the default locale, no grouping and at most two decimals, so the
	 * decimal separator depends on the user's locale.
	 */
	public String getTransferSpeed() {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		nf.setMinimumFractionDigits(0);
		nf.setMaximumFractionDigits(2);
		// Multiplying by 8 turns the stored byte count into bits, matching the bps, kbps, Mbps and
		// Gbps labels.
		long size = (upload.getTotal_fileset_size() * 8);
		StopWatch sw = upload.getStopWatch();
		double time = (double) sw.getElapsedTime();
		MainFastSend.getLog().info("Size of upload * 8: " + size);
		MainFastSend.getLog().info("Time of upload in in millis: " + time);

		// Example: 10,000,000 bytes in 20,000 ms is 80,000,000 bits, or 4,000,000 bit/s, which
		// falls in the Mbps band. 80,000,000 / 1,048,576 is about 76.29, and divided by 20 s it
		// shows "3.81 Mbps".
		if (time >= 1000) {
			if ((size / (time / 1000)) < 1024) {
				return nf.format((size / (time / 1000))) + " " + "bps";
			} else if ((1024 <= (size / (time / 1000))) && ((size / (time / 1000)) < 1024 * 1024)) {
				return nf.format(((size / 1024.0) / (time / 1000))) + " " + "kbps";
			} else if ((1024 * 1024 <= (size / (time / 1000))) && ((size / (time / 1000)) < 1024 * 1024 * 1024)) {
				return nf.format(((size / (1024.0 * 1024)) / (time / 1000))) + " " + "Mbps";
			} else {
				return nf.format(((size / (1024.0 * 1024 * 1024)) / (time / 1000))) + " " + "Gbps";
			}
		} else {
			// Under one second the size is shown as the amount per one second.
			if (size < 1024) {
				return nf.format((size)) + " " + "bps";
			} else if (size < 1024 * 1024) {
				return nf.format(((size / 1024.0))) + " " + "kbps";
			} else if (size < 1024 * 1024 * 1024) {
				return nf.format(((size / (1024.0 * 1024)))) + " " + "Mbps";
			} else {
				return nf.format(((size / (1024.0 * 1024 * 1024)))) + " " + "Gbps";
			}
		}
	}

	public String getElapsedTimeHoursMinutesSecondsString(long elapsedTime) {
		// The pattern string builds to %02d, padding each part to at least two digits. Example:
		// 3,725,000 ms is 3725 s, which gives 5 seconds, (3725 % 3600) / 60 = 2 minutes and 1
		// hour, shown as 01:02:05. Hours above 99 simply print more digits.
		String format = String.format("%%0%dd", 2);
		elapsedTime = elapsedTime / 1000;
		String seconds = String.format(format, elapsedTime % 60);
		String minutes = String.format(format, (elapsedTime % 3600) / 60);
		String hours = String.format(format, elapsedTime / 3600);
		String time = hours + ":" + minutes + ":" + seconds;
		return time;
	}

	/**
	 * Elapsed milliseconds go into four bands. Under 1000 the raw count is shown; under 60000
	 * seconds are rounded to two decimals, so 1500 gives 1.50. Minutes and hours are unrounded
	 * float values, so 90000 gives 1.5 minutes.
	 */
	public String displayTime(long elapsed) {
		if (elapsed < 1000) {
			return elapsed + " " + FFString.getString("OUTBOX_MILLISECONDS");
		} else if (elapsed >= 1000 && elapsed < 60000) {
			double x = elapsed / 1000.0f;

			// BigDecimal built from the float quotient keeps its binary expansion, and setScale(2)
			// with HALF_DOWN then cuts it to two decimals for display.
			BigDecimal bd = new BigDecimal(x);
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_DOWN);
			return bd + " " + FFString.getString("OUTBOX_SECONDS");
		} else if (elapsed >= 60000 && elapsed < 3600000) {
			return (elapsed / 60000.0f) + " " + FFString.getString("OUTBOX_MINUTES");
		} else
			return (elapsed / 3600000.0f) + " " + FFString.getString("OUTBOX_HOURS");

	}

	/**
	 * Binary size units, each with a display symbol and a divider that is a power of 1024; of
	 * picks the unit and format renders a byte count in it.
	 */
	public enum StorageUnit {
		BYTE("B", 1L),
		KILOBYTE("KB", 1024L),
		MEGABYTE("MB", 1024L * 1024L),
		GIGABYTE("GB", 1024L * 1024L * 1024L),
		TERABYTE("TB", 1024L * 1024L * 1024L * 1024L),
		PETABYTE("PB", 1024L * 1024L * 1024L * 1024L * 1024L),
		EXABYTE("EB", 1024L * 1024L * 1024L * 1024L * 1024L * 1024L);

		public static final StorageUnit BASE = BYTE;

		private final String symbol;
		/**
		 * Bytes per unit; EXABYTE's divider, 1024 to the sixth, still fits in a long.
		 */
		private final long divider;

		private StorageUnit(String symbol, long divider) {
			this.symbol = symbol;
			this.divider = divider;
		}

		/**
		 * Returns the largest unit whose divider does not exceed the absolute value. Example: 1023
		 * gives BYTE, 1024 gives KILOBYTE, and 0 or any negative value above -1024 gives BYTE.
		 */
		public static StorageUnit of(long number) {
			// compare on the negative side so that Long.MIN_VALUE is handled too
			long n = (number > 0) ? -number : number;
			if (n > -1024L) {
				return BYTE;
			} else if (n > -1024L * 1024L) {
				return KILOBYTE;
			} else if (n > -1024L * 1024L * 1024L) {
				return MEGABYTE;
			} else if (n > -1024L * 1024L * 1024L * 1024L) {
				return GIGABYTE;
			} else if (n > -1024L * 1024L * 1024L * 1024L * 1024L) {
				return TERABYTE;
			} else if (n > -1024L * 1024L * 1024L * 1024L * 1024L * 1024L) {
				return PETABYTE;
			} else
				return EXABYTE;
		}

		/**
		 * One formatter shared by all units and set up once in the static block: no grouping and
		 * at most one decimal, using the default locale.
		 */
		private static NumberFormat nf = NumberFormat.getInstance();
		static {
			nf.setGroupingUsed(false);
			nf.setMinimumFractionDigits(0);
			nf.setMaximumFractionDigits(1);
		}

		/**
		 * Divides in floating point so fractions survive. Example: KILOBYTE.format(1536) gives
		 * 1536 / 1024 = 1.5, shown as 1.5 KB.
		 */
		public String format(long number) {
			return nf.format((double) number / divider) + " " + symbol;
		}

	}

}
