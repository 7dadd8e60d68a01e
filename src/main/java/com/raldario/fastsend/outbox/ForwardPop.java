/*
 * Builds a forwarding form for an upload inside an inner panel that getComponent returns. The form
 * has a subject banner, a table of the upload's files with their sizes, a prompt, an editable
 * auto-complete box seeded with cached email addresses, and cancel and forward buttons side by
 * side. The constructor sizes the panel, then initialize builds the parts through lazy getters,
 * and then updateGUI lays them out; that order matters because the constraints refer to those
 * parts. Callers attach actions with the listener methods and can check typed addresses with the
 * static isValidEmails.
 */
package com.raldario.fastsend.outbox;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.cache.FieldCache;
import com.raldario.fastsend.gui.AutoCompleteForward;
import com.raldario.fastsend.gui.RoundedButton;
import com.raldario.fastsend.transfer.FileSizeCellRenderer;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.FileObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.text.html.parser.ParserDelegator;

import org.apache.commons.validator.routines.EmailValidator;

public class ForwardPop extends JPanel {
	
	private static final long serialVersionUID = 1L;
	private static final Dimension MAIN_SIZE = new Dimension(480, 250);
	/**
	 * All children are added here and not to ForwardPop itself, so callers must embed getComponent
	 * rather than this object.
	 */
	private JPanel mainPanel = new JPanel();
	private JLabel messageLabel = null;	
	private RoundedButton cancelButton = null;
	private RoundedButton forwardButton = null;
	private SpringLayout mainSpringLayout = new SpringLayout();
	private JLabel subjectLabel = null;
	private CompleteUploadObject upload = null;
	private JTable fileTable = null;
	private FileTableModel fileTableModel = null;
	private JScrollPane fileScrollPane = null;
	public AutoCompleteForward emailComboBox = null;
	/**
	 * getEmailComboBox reads the remembered addresses from here once.
	 */
	private FieldCache cache = new FieldCache();
	
	
	public ForwardPop(CompleteUploadObject upload) {
		this.upload = upload;
		mainPanel.setSize(MAIN_SIZE);
		mainPanel.setPreferredSize(MAIN_SIZE);
		mainPanel.setLayout(mainSpringLayout);
		initialize();
		updateGUI();
	}
	
	public void initialize() {
		// preloads the default HTML DTD used by the HTML components
		new ParserDelegator();
		messageLabel = new JLabel(
				"<html><table cellpadding=\"5\"><tr><td style=\"font-family:Arial;font-size:10px;\">"
						+ 
						FFString.getString("OUTBOX_FORWARD_TEXT")
						+ "</td></tr></table></html>",
				SwingConstants.CENTER);
		messageLabel.setToolTipText(
				"<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
				+ FFString.getString("OUTBOX_FORWARD_TEXT")
				+ "</td></tr></table></html>");
		emailComboBox = getEmailComboBox();
		cancelButton = getCancelButton();
		forwardButton = getForwardButton();
		subjectLabel = getSubjectLabel();
		fileTable = getFileTable();
		// The table sits inside a scroll pane, and it is the scroll pane, not the table, that gets
		// added and laid out.
		fileScrollPane = new JScrollPane(fileTable);
		mainPanel.add(fileScrollPane);
		mainPanel.add(subjectLabel);
		mainPanel.add(messageLabel);
		mainPanel.add(emailComboBox);
		mainPanel.add(cancelButton);
		mainPanel.add(forwardButton);
	}
	
	public JLabel getSubjectLabel() {
		if (subjectLabel == null) {
			subjectLabel = new JLabel();
			subjectLabel.setBackground(new Color(245, 245, 245));
			subjectLabel.setOpaque(true);
			subjectLabel.setFont(FastSendConstants.DEFAULT_FONT_BOLD);
			// A null or whitespace-only subject falls back to the no-subject text and tooltip.
			if (upload.getSubject() != null && !upload.getSubject().trim().equals("")) {
				subjectLabel.setText(FFString.getString("OUTBOX_FORWARD_SUBJECT") + ": " + upload.getSubject());
				subjectLabel.setHorizontalAlignment(SwingConstants.CENTER);
				subjectLabel.setToolTipText(
					"<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ upload.getSubject()
					+ "</td></tr></table></html>");
			} else {
				subjectLabel.setText(FFString.getString("OUTBOX_FORWARD_NO_SUBJECT"));
				subjectLabel.setHorizontalAlignment(SwingConstants.CENTER);
				subjectLabel.setToolTipText(
						"<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
						+ FFString.getString("OUTBOX_FORWARD_NO_SUBJECT")
						+ "</td></tr></table></html>");
			}
		}
		return subjectLabel;
	}
	
	/**
	 * At the 250 pixel height, the subject spans 5 to 25 and the table 30 to 120. The prompt spans
	 * 130 to 160. The email box spans 165 to 195, inset 50 pixels on each side. Both buttons take
	 * the last 40 pixels, 210 to 250.
	 */
	public void updateGUI() {
		// Fixes the panel's width constraint to its preferred width, so the cancel button's east
		// edge below can be derived from it.
		SpringLayout.Constraints mainPanelConstraints = mainSpringLayout.getConstraints(mainPanel);
		mainPanelConstraints.setWidth(Spring.constant((int) mainPanel.getPreferredSize().getWidth()));	
		mainSpringLayout.putConstraint(SpringLayout.EAST, subjectLabel, -1, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, subjectLabel, 1, SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, subjectLabel, 20, SpringLayout.NORTH, subjectLabel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, subjectLabel, 5, SpringLayout.NORTH, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.EAST, fileScrollPane, -1, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, fileScrollPane, 1, SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, fileScrollPane, 90, SpringLayout.NORTH, fileScrollPane);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, fileScrollPane, 5, SpringLayout.SOUTH, subjectLabel);
		mainSpringLayout.putConstraint(SpringLayout.EAST, messageLabel, 0, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, messageLabel, 0, SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, messageLabel, 30, SpringLayout.NORTH, messageLabel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, messageLabel, 10, SpringLayout.SOUTH, fileScrollPane);
		mainSpringLayout.putConstraint(SpringLayout.EAST, emailComboBox, -50, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, emailComboBox, 50, SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, emailComboBox, 30, SpringLayout.NORTH, emailComboBox);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, emailComboBox, 5, SpringLayout.SOUTH, messageLabel);
		SpringLayout.Constraints cancelButtonConstraints = mainSpringLayout.getConstraints(cancelButton);
		// The cancel button's east edge is half the panel's east edge plus zero. At 480 wide that
		// is 240, so cancel covers 0 to 240, and forward, whose west edge follows cancel, covers
		// 240 to 480.
		cancelButtonConstraints.setConstraint("East", 
			Spring.sum(
					Spring.scale(
							mainPanelConstraints.getConstraint(SpringLayout.EAST), 
							0.5f
					),
					Spring.constant(0)
			));	
		mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.EAST, forwardButton, 0, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, forwardButton, 0, SpringLayout.EAST, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, forwardButton, 0, SpringLayout.SOUTH, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, forwardButton, -40, SpringLayout.SOUTH, mainPanel);
		
	}
	
	/**
	 * Created on the first call, which initialize makes; later calls return that instance.
	 */
	public RoundedButton getCancelButton() {
		if (cancelButton == null) {
			ImageIcon successIcon = createImageIcon("images/button/icon_cancel_20_20.png", "Cancel forward");
			cancelButton = new RoundedButton(
					FFString.getString("CANCEL_BUTTON"), successIcon);
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			cancelButton.setToolTipText(
					"<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
							+ 
							FFString.getString("CANCEL_BUTTON")
							+ "</td></tr></table></html>"
			);
		}
		return cancelButton;
	}
	
	public RoundedButton getForwardButton() {
		if (forwardButton == null) {
			ImageIcon successIcon = createImageIcon("images/button/icon_forward_20_20.png", "Forward file(s)");
			forwardButton = new RoundedButton(
					FFString.getString("OUTBOX_FORWARD_FILES"), successIcon);
			forwardButton.setFont(FastSendConstants.DEFAULT_FONT);
			forwardButton.setToolTipText(
					"<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
							+ 
							FFString.getString("OUTBOX_FORWARD_FILES")
							+ "</td></tr></table></html>"
			);
		}
		return forwardButton;
	}

	/**
	 * The whole string must match. It needs a domain followed by at least one dot segment, so a
	 * domain with no dot fails. Underscores are accepted in that final segment but nowhere else in
	 * the domain.
	 */
	public boolean isValidEmailAddress(String email) {
		return email.matches(	   
				// this will check the local part
				"^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*" 
				// this will check for the @ and the domain part
				+ "@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*" 
				// this will check for the top level domain
				+ "(\\.[_A-Za-z0-9-]+)");
	}
	
	public JComponent getComponent() {
		return mainPanel;
	}

	public void addCancelBtnListener(ActionListener al) {
		cancelButton.addActionListener(al);
	}
	
	public void addOKButtonListener(ActionListener al) {
		forwardButton.addActionListener(al);
	}

	
	public AutoCompleteForward getEmailComboBox() {
		if (emailComboBox == null) {
			// Sorted in place in natural String order, which is case-sensitive, so uppercase
			// entries come before lowercase ones.
			String[] emails = cache.getEmails();
			Arrays.sort(emails);
			emailComboBox = new AutoCompleteForward(	    			
					emails
			);
			emailComboBox.setEditable(true);
			emailComboBox.setPreferredSize(new Dimension(100, 20));
			
		}
		return emailComboBox;
	}
	
	/**
	 * Indexed by model column: entry 0 is for the file name and entry 1 for the size. Instance
	 * field initializers run before the constructor body, so the array is ready when initialize
	 * builds the table.
	 */
	protected String[] fileColumnToolTips = {
			"<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + 
			FFString.getString("OUTBOX_TABLE_FILE_NAME") + "</td></tr></table></html>",
			"<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
			FFString.getString("OUTBOX_TABLE_FILE_SIZE") + "</td></tr></table></html>"
	};
	
	public JTable getFileTable() {
		if (fileTable == null) {
			fileTable = new JTable(getFileTableModel()) {
			
				private static final long serialVersionUID = 1L;
				//  Implement table header tool tips.
				protected JTableHeader createDefaultTableHeader() {
					return new JTableHeader(columnModel) {
						
						private static final long serialVersionUID = 1L;

						// Maps the view column under the mouse to its model index, so each tip
						// stays with its column after the user drags columns into a new order.
						public String getToolTipText(MouseEvent e) {
							Point p = e.getPoint();
							int index = columnModel.getColumnIndexAtX(p.x);
							int realIndex = 
								columnModel.getColumn(index).getModelIndex();
							return fileColumnToolTips[realIndex];
						}
					};
				}
			};
			fileTable.setRowHeight(20);
			fileTable.setGridColor(new Color(238, 238, 238));
			fileTable.setShowHorizontalLines(true);
			fileTable.setShowVerticalLines(false);
			// Column 0 holds FileObject values and column 1 holds Long sizes, which is what the
			// two renderers set here receive.
			TableColumn fileNameColumn = fileTable.getColumnModel().getColumn(0);
			fileNameColumn.setCellRenderer(new FileNameCellRenderer(false));
			TableColumn sizeColumn = fileTable.getColumnModel().getColumn(1);
			sizeColumn.setCellRenderer(new FileSizeCellRenderer(false));
			
		}
		return fileTable;
	}
	
	/**
	 * Built once with one row per file, in the upload's order. Each row pairs the FileObject with
	 * its original size as a Long.
	 */
	public FileTableModel getFileTableModel() {
		if (fileTableModel == null) {
			fileTableModel = new FileTableModel();
			ArrayList<FileObject> files = upload.getFiles();
			for (int i = 0; i < files.size(); i++) {
				FileObject f = files.get(i);
				Object[] o = { f, new Long(f.getOriginal_file_size())};
				fileTableModel.addRow(o);
			}
		}
		return fileTableModel;
	}

	/**
	 * Splits on commas, semicolons and colons, then checks each trimmed part with the Commons
	 * EmailValidator with local addresses allowed, skipping blank parts. The result is true only
	 * if at least one part is valid and none is invalid. An empty string or "; ;" gives false, and
	 * the first bad part returns false at once.
	 */
	public static boolean isValidEmails(String text) {
		boolean valResult = false;
        String[] emails = text.split("[,;:]");
        for (String email: emails) {
            if (EmailValidator.getInstance(true).isValid(email.trim())) {
            	valResult = true;
            } else if (email == null || email.trim().length() < 1) {
            	// blank entries are skipped
            } else {
            	return false;
            }
        }		
		return valResult;
	}
	
	
	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path, String description) {
		// A missing resource is logged as an error and yields null, which then becomes the
		// button's icon.
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}
}
