/*
 * Builds the compose-and-send form of the application: a recipient combo box, a subject field, a
 * message area, a file list with an optional preview column on the left, and a bottom row of add,
 * send, remove and reset buttons beside a total-size readout. The lazy getters create each
 * component once; initialize adds them to the panel, and updateGUI then pins them with one
 * SpringLayout. The list model and the running byte total totalFileSize are kept in step by the
 * add, remove and reset handlers, and every change is shown in the size label. Sending validates
 * the typed recipients and the list, optionally asks for a password, and turns the list into
 * FileObjects inside a CompleteUploadObject. That object goes to a Transfer, which is registered
 * with the transfer panel and started; the form is then cleared and the tabbed pane switches to
 * index 1.
 */
package com.raldario.fastsend.send;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.TabbedPanePanel;
import com.raldario.fastsend.cache.FieldCache;
import com.raldario.fastsend.contact.ContactTableModel;
import com.raldario.fastsend.contact.SendContactPop;
import com.raldario.fastsend.dnd.SwingDnD;
import com.raldario.fastsend.gui.AutoComplete;
import com.raldario.fastsend.gui.DefaultToolbar;
import com.raldario.fastsend.gui.JFileChooserOSDependant;
import com.raldario.fastsend.gui.JFileListBg;
import com.raldario.fastsend.gui.JTextFieldLimit;
import com.raldario.fastsend.pop.info.TrialInvalidPasswordProtectionPop;
import com.raldario.fastsend.pop.info.TrialInvalidSizePop;
import com.raldario.fastsend.preview.FilePreview;
import com.raldario.fastsend.serializable.SerialDefaultListModel;
import com.raldario.fastsend.transfer.Transfer;
import com.raldario.fastsend.transfer.TransferPanel;
import com.raldario.fastsend.translatable.FFJButton;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFJTextFieldBg;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.NumberFormat;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.DownloadObject;
import com.raldario.serializable.FileObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;

import org.apache.commons.validator.routines.EmailValidator;

/**
 * Keeps all compose state in instance fields, except the tab container and the transfer counter,
 * which are static and so shared by every instance.
 */
public class SenderPanel extends JPanel {

	
	private static final long serialVersionUID = 1L;
	
	/** Components */
	public AutoComplete emailComboBox = null;
	private ImageIcon addressBookImageIcon = null;
	private JButton addressBookButton = null;
	private FFJTextFieldBg subjectTextField = null;
	/**
	 * Password taken from the password dialog on a secure send; resetSenderPanel sets it back to
	 * an empty string, and the non-secure send passes its current value into the upload.
	 */
	private String password = null;
	/**
	 * Holds the trimmed phone text only when the password dialog reports an SMS send; otherwise it
	 * is null.
	 */
	private String phoneNumber = null;
	
	private JTextArea messageTextArea = null;
	private JScrollPane messageScrollPane = null;
	/**
	 * Chooses which background image the message area paints: true while the area has focus or
	 * holds non-blank text, false when it is blank and unfocused, so the hint image shows only
	 * then.
	 */
	private boolean messageTextAreaTransparentBg = false;
	
	private FilePreview filePreview = null;
	
	/**
	 * Running sum in bytes of getTotalSize of every FileContainer in the list model. The add
	 * handler increments it, the remove and reset handlers subtract per item, and resetSenderPanel
	 * zeroes it; the size label is formatted from it.
	 */
	private long totalFileSize = 0L;
	private JLabel totalFileSizeLabel = null;
	private FFJLabel totalFileSizeTitleLabel = null;
	
	public JFileListBg fileList = null;
	public JScrollPane fileScrollPane = null;
	private SerialDefaultListModel fileDefaultListModel = null;
	private FFJButton addButton = null;
	private FFJButton sendButton = null;
	private FFJButton removeButton = null;
	private FFJButton resetButton = null;
	private FFJLabel addButtonLabel = null;
	private FFJLabel sendButtonLabel = null;
	private FFJLabel removeButtonLabel = null;
	private FFJLabel resetButtonLabel = null;
	
	/**
	 * Loaded in initialize and stretched over the whole panel by paintComponent; it stays null if
	 * the first load fails.
	 */
	private BufferedImage backgroungImage = null;
	
	/**
	 * One chooser instance is reused for every click on the add button, so it keeps the directory
	 * the user last browsed.
	 */
	private JFileChooser fileDialog = new JFileChooserOSDependant();
	/**
	 * Serves the file list both as the drop listener of a DropTarget and as its TransferHandler.
	 */
	private SwingDnD dnd = new SwingDnD(this);
	
	/**
	 * Static and overwritten by each constructor call, so getTabbedPanePanel and every handler use
	 * the container of the most recently built panel.
	 */
	private static TabbedPanePanel tabbedPanePanel = null;
	/**
	 * Source of transfer ids handed out by getNewTransferId; the first id issued is 0.
	 */
	private static int transferId = 0;
	
	/**
	 * The single layout manager for the panel; updateGUI and setFilePreview write all constraints
	 * into it.
	 */
	private SpringLayout layout = new SpringLayout();
	
	/**
	 * Kept in a field so the dialog's OK and cancel handlers can reach the dialog and its text
	 * fields.
	 */
	private PasswordPop passwordPop = null;
	/**
	 * Set to true when the whole editor text is one valid address; it is passed to PasswordPop on
	 * a secure send.
	 */
	private boolean displaySMSButton = false;
	
	private FFJLabel profileButtonLabel = null;
	private FFJButton passwordButton = null;
	private FFJLabel passwordButtonLabel = null;
	
	/**
	 * The password button decides the current state by comparing its icon with this instance, so
	 * the button must always be given exactly these two icon objects.
	 */
	private static final ImageIcon passwordOnIcon = createImageIcon("images/button/icon_passwordON_20.png");
	private static final ImageIcon passwordOffIcon = createImageIcon("images/button/icon_passwordOFF_20.png");
	
	/**
	 * Loads the same animated resource that the add button uses as its disabled icon.
	 */
	public static final ImageIcon ADD_BUTTON_PAUSED_ICON = createImageIcon("images/button/animatedWheel_50_40.gif");
	 
	/**
	 * Supplies the initial combo items, and on each send it receives both the full recipient
	 * string and every single address.
	 */
	private FieldCache cache = new FieldCache();
	
	private JButton expandContractButton = null;
	/**
	 * Recomputed from the preview setting, true for values 1 or 2, each time initialize runs or
	 * the expand/contract button is built or clicked.
	 */
	private boolean displayPreview;
	
	/**
	 * Sits at the same bottom-left spot and size as the add button. Because it is added after the
	 * button, it is drawn beneath it, since Swing paints lower child indices on top.
	 */
	private JLabel addButtonBgLabel = null;
	
	/**
	 * The container is stored before initialize because handlers created there reach it through
	 * the static field; updateGUI must follow initialize because its constraints refer to
	 * components that initialize creates.
	 */
	public SenderPanel(TabbedPanePanel tpp) {
		tabbedPanePanel = tpp;
		setOpaque(true);
		setLayout(layout);
		initialize();
		updateGUI();
	}
	
	/**
	 * Can run more than once, because the expand/contract handler calls it again. The getters then
	 * return the existing instances, and each add of a child that is already present removes it
	 * and appends it again, which keeps the same stacking order. The background image is read
	 * again on every call.
	 */
	private void initialize() {
		// Setting values 1 and 2 both mean the preview is shown; 0 means it is hidden.
		displayPreview = (MainFastSend.getFastSendSettings().getFilePreviewSetting() == 1 ||
				MainFastSend.getFastSendSettings().getFilePreviewSetting() == 2) ? true : false;
		emailComboBox = getEmailComboBox();
		addressBookImageIcon = getAddressBookImageIcon();
		addressBookButton = getAddressBookButton();
		subjectTextField = getSubjectTextField();
		messageScrollPane = getMessageScrollPane();
		fileScrollPane = getFileScrollPane();
		addButton = getAddButton();
		addButtonBgLabel = getAddButtonBgLabel();
		sendButton = getSendButton();
		removeButton = getRemoveButton();
		resetButton = getResetButton();
		addButtonLabel = getAddButtonLabel();
		sendButtonLabel = getSendButtonLabel();
		removeButtonLabel = getRemoveButtonLabel();
		resetButtonLabel = getResetButtonLabel();
		totalFileSizeLabel = getTotalFileSizeLabel();
		totalFileSizeTitleLabel = getTotalFileSizeTitleLabel();
		passwordButton = getPasswordButton();	
		
		
		// Order sets stacking: earlier children paint over later ones, so the add button and its
		// label appear above addButtonBgLabel.
		add(emailComboBox);
		add(addressBookButton);
		add(subjectTextField);
		add(messageScrollPane);
		add(fileScrollPane);
		add(addButton);
		add(addButtonLabel);
		add(addButtonBgLabel);
		add(sendButton);
		add(sendButtonLabel);
		add(removeButton);
		add(removeButtonLabel);
		add(resetButton);
		add(resetButtonLabel);
		add(totalFileSizeTitleLabel);
		add(totalFileSizeLabel);
		add(passwordButton);
		
		expandContractButton = getExpandContractButton();
		add(expandContractButton);
		
		// A failed read is only logged; the image keeps its previous value, which is null on the
		// first pass.
		try {
			backgroungImage = ImageIO.read(MainFastSend.class.getResource("images/background_top.png"));
		} catch (IOException e) {
			MainFastSend.getLog().error("Error with fastsend bottom bar", e);
		}
	}
	
	/**
	 * With the preview setting above 0, the preview takes a column 120 wide at x = 10, spanning
	 * from y = 10 to y = 170, and the text fields start at x = 140 (10 + 120 + 10). With the
	 * setting at 0 they start at x = 10. The remaining constraints are the same in both cases.
	 */
	public void updateGUI() {
		int emailLabelWest = 10;
		if (MainFastSend.getFastSendSettings().getFilePreviewSetting() > 0) {
			filePreview = getFilePreviewPanel();
			add(filePreview);
			
			layout.putConstraint(SpringLayout.EAST, filePreview, 120, SpringLayout.WEST, filePreview);
			layout.putConstraint(SpringLayout.WEST, filePreview, 10, SpringLayout.WEST, this);
			layout.putConstraint(SpringLayout.SOUTH, filePreview, 170, SpringLayout.NORTH, this);			
			layout.putConstraint(SpringLayout.NORTH, filePreview, 10, SpringLayout.NORTH, this);
			emailLabelWest = 140;
		}
		
		// A strip 6 px wide at x = 2 that runs from y = 10 down to the bottom edge of the message
		// pane.
		layout.putConstraint(SpringLayout.EAST, expandContractButton, 6, SpringLayout.WEST, expandContractButton);
		layout.putConstraint(SpringLayout.WEST, expandContractButton, 2, SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.SOUTH, expandContractButton, 0, SpringLayout.SOUTH, messageScrollPane);	
		layout.putConstraint(SpringLayout.NORTH, expandContractButton, 10, SpringLayout.NORTH, this);
				
		// The address-book button is 20 px wide and 11 px in from the right edge. The combo runs
		// from emailLabelWest to 5 px left of that button, and from y = 10 to y = 32, so it is 22
		// px tall.
		layout.putConstraint(SpringLayout.EAST, addressBookButton, -11, SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.WEST, addressBookButton, -20, SpringLayout.EAST, addressBookButton);		
		layout.putConstraint(SpringLayout.NORTH, addressBookButton, 10, SpringLayout.NORTH, this);		
		layout.putConstraint(SpringLayout.EAST, emailComboBox, -5, SpringLayout.WEST, addressBookButton);
		layout.putConstraint(SpringLayout.WEST, emailComboBox, emailLabelWest, SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.SOUTH, emailComboBox, 32, SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.NORTH, emailComboBox, 0, SpringLayout.NORTH, addressBookButton);
		
		// The password button sits 5 px below the combo, right-aligned with the address-book
		// button above it.
		layout.putConstraint(SpringLayout.EAST, passwordButton, -11, SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.WEST, passwordButton, -20, SpringLayout.EAST, passwordButton);		
		layout.putConstraint(SpringLayout.NORTH, passwordButton, 5, SpringLayout.SOUTH, emailComboBox);
		
		// The subject field runs from 5 to 27 px below the combo (22 px tall, y = 37 to 59) and
		// stops 5 px left of the password button.
		layout.putConstraint(SpringLayout.EAST, subjectTextField, -5, SpringLayout.WEST, passwordButton);
		layout.putConstraint(SpringLayout.WEST, subjectTextField, 0, SpringLayout.WEST, emailComboBox);
		layout.putConstraint(SpringLayout.SOUTH, subjectTextField, 27, SpringLayout.SOUTH, emailComboBox);
		layout.putConstraint(SpringLayout.NORTH, subjectTextField, 5, SpringLayout.SOUTH, emailComboBox);
		
		// The message pane runs from 5 px below the subject (y = 64) to y = 170, so its bottom
		// lines up with the bottom of the preview column.
		layout.putConstraint(SpringLayout.EAST, messageScrollPane, -10, SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.WEST, messageScrollPane, 0, SpringLayout.WEST, emailComboBox);
		layout.putConstraint(SpringLayout.SOUTH, messageScrollPane, 170, SpringLayout.NORTH, this);			
		layout.putConstraint(SpringLayout.NORTH, messageScrollPane, 5, SpringLayout.SOUTH, subjectTextField);
		
		// The file list spans the full width minus 10 px on each side, from 5 px under the message
		// pane to 70 px above the panel's bottom, which leaves room for the button row.
		layout.putConstraint(SpringLayout.EAST, fileScrollPane, -10, SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.WEST, fileScrollPane, 10, SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.SOUTH, fileScrollPane, -70, SpringLayout.SOUTH, this);
		layout.putConstraint(SpringLayout.NORTH, fileScrollPane, 5, SpringLayout.SOUTH, messageScrollPane);
		
		// The 50 x 40 add button sits 10 px from the left and bottom edges. Its caption's bottom
		// edge is 3 px below the button's top, so the two overlap slightly.
		layout.putConstraint(SpringLayout.WEST, addButtonBgLabel, 10, SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.SOUTH, addButtonBgLabel, -10, SpringLayout.SOUTH, this);
		
		layout.putConstraint(SpringLayout.WEST, addButton, 10, SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.SOUTH, addButton, -10, SpringLayout.SOUTH, this);
		layout.putConstraint(SpringLayout.WEST, addButtonLabel, 0, SpringLayout.WEST, addButton);
		layout.putConstraint(SpringLayout.SOUTH, addButtonLabel, 3, SpringLayout.NORTH, addButton);
		
		// The send button sits 10 px right of the add button. Its caption, like the other captions
		// in this row, has its bottom 47 px above the panel's bottom edge.
		layout.putConstraint(SpringLayout.WEST, sendButton, 10, SpringLayout.EAST, addButton);
		layout.putConstraint(SpringLayout.SOUTH, sendButton, 0, SpringLayout.SOUTH, addButton);
		layout.putConstraint(SpringLayout.WEST, sendButtonLabel, 10, SpringLayout.EAST, addButton);
		layout.putConstraint(SpringLayout.SOUTH, sendButtonLabel, -47, SpringLayout.SOUTH, this);
		
		// Reset is pinned 12 px from the right edge, and remove sits 10 px left of reset; both
		// share the add button's bottom edge.
		layout.putConstraint(SpringLayout.EAST, resetButton, -12, SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.SOUTH, resetButton, 0, SpringLayout.SOUTH, addButton);
		layout.putConstraint(SpringLayout.EAST, resetButtonLabel, -12, SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.SOUTH, resetButtonLabel, -47, SpringLayout.SOUTH, this);
		
		layout.putConstraint(SpringLayout.EAST, removeButton, -10, SpringLayout.WEST, resetButton);
		layout.putConstraint(SpringLayout.SOUTH, removeButton, 0, SpringLayout.SOUTH, resetButton);
		layout.putConstraint(SpringLayout.EAST, removeButtonLabel, -10, SpringLayout.WEST, resetButton);
		layout.putConstraint(SpringLayout.SOUTH, removeButtonLabel, -47, SpringLayout.SOUTH, this);
		
		// Both edges of the size label are 160 px in from the panel's sides, so it stays centred
		// and stretches with the panel width. Its title uses the same edges and sits at the
		// caption height.
		layout.putConstraint(SpringLayout.EAST, totalFileSizeLabel, -160, SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.WEST, totalFileSizeLabel, 160, SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.SOUTH, totalFileSizeLabel, -10, SpringLayout.SOUTH, this);
		
		layout.putConstraint(SpringLayout.EAST, totalFileSizeTitleLabel, -160, SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.WEST, totalFileSizeTitleLabel, 160, SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.SOUTH, totalFileSizeTitleLabel, -47, SpringLayout.SOUTH, this);
		
		
	}
	
	/**
	 * getFilePreviewPanel creates a preview first if none exists, so the removal always has a
	 * component to act on. With the setting at 0, the field gets a fresh empty preview that is not
	 * added to the panel, so updateGUI leaves it off screen.
	 */
	public void removePreview() {
		remove(getFilePreviewPanel());
		if (MainFastSend.getFastSendSettings().getFilePreviewSetting() == 0) {
			filePreview = new FilePreview(null);
		}
	}
	
	/**
	 * Only stores the flag; the expand/contract button and its handler recompute displayPreview
	 * from the settings, which overwrites this value.
	 */
	public void setDisplayPreview(boolean display) {
		displayPreview = display;
	}
	
	/**
	 * The initial icon, tooltip and rollover come from the stored preview setting: a left arrow
	 * when it is 1 or 2, a right arrow when it is 0. The tooltip text differs between 1 and 2.
	 */
	public JButton getExpandContractButton() {
		if (expandContractButton == null) {
			expandContractButton = new JButton();
			expandContractButton.setBackground(new Color(235, 235, 235));
			displayPreview = (MainFastSend.getFastSendSettings().getFilePreviewSetting() == 1 ||
					MainFastSend.getFastSendSettings().getFilePreviewSetting() == 2) ? true : false;
			if (displayPreview) {
				expandContractButton.setIcon(createImageIcon("images/button/icon_expandLEFT_6_50.png"));
				if (MainFastSend.getFastSendSettings().getFilePreviewSetting() == 1) {
					expandContractButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString("SEND_ICONS_ONLY") + "</td></tr></table></html>");
				} else {
					expandContractButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString("SEND_PREVIEW_ON") + "</td></tr></table></html>");
				}
				expandContractButton.setRolloverEnabled(true);
				expandContractButton.setRolloverIcon(createImageIcon("images/button/icon_expandLEFT_mouseover_6_50.png"));
			} else { 
				expandContractButton.setIcon(createImageIcon("images/button/icon_expandRIGHT_6_50.png"));
				expandContractButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString("SEND_PREVIEW_OFF") + "</td></tr></table></html>");						
				expandContractButton.setRolloverEnabled(true);
				expandContractButton.setRolloverIcon(createImageIcon("images/button/icon_expandRIGHT_mouseover_6_50.png"));
			}
			expandContractButton.setBorder(null);
			expandContractButton.setBorderPainted(false);
			expandContractButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The handler decides from the stored setting, not the field. From 0 it writes
					// 2, and from 1 or 2 it writes 0. The write must come before removePreview and
					// updateGUI, because both read the setting to decide whether the preview
					// column is laid out.
					displayPreview = (MainFastSend.getFastSendSettings().getFilePreviewSetting() == 1 ||
							MainFastSend.getFastSendSettings().getFilePreviewSetting() == 2) ? true : false;					
					if (!displayPreview) {
						MainFastSend.getFastSendSettings().setFilePreviewSetting(2);

						// Rebuilds the layout: the old preview leaves the panel, initialize
						// re-adds the same components, updateGUI re-pins them with the new
						// emailLabelWest (140 or 10), and revalidate lays them out again.
						removePreview();
						initialize();
						updateGUI();
						revalidate();
						expandContractButton.setIcon(createImageIcon("images/button/icon_expandLEFT_6_50.png"));
						expandContractButton.setRolloverEnabled(true);
						expandContractButton.setRolloverIcon(createImageIcon("images/button/icon_expandLEFT_mouseover_6_50.png"));
						expandContractButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString("SEND_PREVIEW_ON") + "</td></tr></table></html>");							
						displayPreview = false;
						// Keeps the settings panel's preview choice matching the value just
						// written.
						tabbedPanePanel.getSettingsPanel().setSelectedPreviewOption(2);
						
					} else {
						expandContractButton.requestFocus();
						MainFastSend.getFastSendSettings().setFilePreviewSetting(0);
						removePreview();
						initialize();
						updateGUI();
						revalidate();
						expandContractButton.setIcon(createImageIcon("images/button/icon_expandRIGHT_6_50.png"));
						expandContractButton.setRolloverEnabled(true);
						expandContractButton.setRolloverIcon(createImageIcon("images/button/icon_expandRIGHT_mouseover_6_50.png"));
						expandContractButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString("SEND_PREVIEW_OFF") + "</td></tr></table></html>");					
						displayPreview = true;
						tabbedPanePanel.getSettingsPanel().setSelectedPreviewOption(0);
					}
				}			
			});
		}
		return expandContractButton;
	}
	
	/**
	 * Creates, on first use, a preview built with no file container, which is the empty state that
	 * setFilePreview also uses when zero or several files are selected.
	 */
	public FilePreview getFilePreviewPanel() {
		if (filePreview == null) {
			filePreview = new FilePreview(null);
		}
		return filePreview;
	}
	
	/** Get the comboBox where user inputs email */
	public AutoComplete getEmailComboBox() {
		if (emailComboBox == null) {
	
			String [] emails = cache.getEmails();
			Arrays.sort(emails);	
			emailComboBox = new AutoComplete(emails);
			
			emailComboBox.setFont(FastSendConstants.DEFAULT_FONT);
			emailComboBox.setEditable (true);
	 		
			
			emailComboBox.setPreferredSize(new Dimension(100, 20));
			// Hands the combo to the settings object, so code outside this panel can also reach
			// it.
			MainFastSend.getFastSendSettings().setEmailComboBox(emailComboBox);
		}
		return emailComboBox;
	}
	
	
	/**	Checks if email come from a valid recipient */		
	public static boolean isValidEmails(String text) {	
		System.err.println("email: " + text);
		
		boolean valResult = false;
		
		if (text == null) {
			return false;
		}
		
		String [] emails = text.split("[,;:]");
		
		for (String email : emails) {
			if (!EmailValidator.getInstance(true).isValid(email.trim())) {
				return false;
			}
			valResult = true;
		}

		return valResult;
	}
	
	
	/**
	 * Builds one new DownloadObject per piece that validates; invalid pieces are skipped, so only
	 * the count of valid addresses matters.
	 */
	public ArrayList<DownloadObject> getDownloadObjects(String emailString) {
		ArrayList<DownloadObject> downloadObjects = new ArrayList<DownloadObject>();
		
		String [] emails = emailString.split("[,;:]");
		
		for (String email : emails) {
			if (EmailValidator.getInstance(true).isValid(email.trim())) {
					DownloadObject downloadObject = new DownloadObject();
					downloadObjects.add(downloadObject);
			}
		}
	
		return downloadObjects;
	}
	
	public Vector<String> getRecipientVector(String emailString) {
		Vector<String> recipientVector = new Vector<String>();
		
		String [] emails = emailString.split("[,;:]");
		
		for (String email : emails) {
			if (EmailValidator.getInstance(true).isValid(email.trim())) {
					recipientVector.add(email.trim());		
			}
		}
	
		return recipientVector;
	}
	
	
	public ImageIcon getAddressBookImageIcon() {
		if (addressBookImageIcon == null) {
			addressBookImageIcon = createImageIcon("images/button/icon_addressbook_20.png");
		}
		return addressBookImageIcon;
	}
	
	
	/**
	 * The contacts dialog built on click is modeless, because this JDialog constructor does not
	 * set modality. The owner window is taken from this panel's ancestor and cast to Frame.
	 */
	public JButton getAddressBookButton() {
		if (addressBookButton == null) {
			addressBookButton = new FFJButton(addressBookImageIcon, "FASTSEND_CONTACTS_BUTTON_TOOLTIP");
			addressBookButton.setPreferredSize(new Dimension(20, 20));
			addressBookButton.setOpaque(false);
			addressBookButton.setBorder(null);
			addressBookButton.setFocusable(false);
			addressBookButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					
					SendContactPop sendContactPop = new SendContactPop();
					
					sendContactPop.addCancelBtnListener(new ActionListener() {

						public void actionPerformed(ActionEvent e) {
							SwingUtilities.getWindowAncestor(sendContactPop.getComponent()).dispose();							
						}
						
					});
					
					final ContactTableModel contactTableModel = sendContactPop.getContactTableModel();
					sendContactPop.addAddButtonListener(new ActionListener() {

						public void actionPerformed(ActionEvent e) {
							// Reads the editor's typed text, not the selected item, so unsubmitted
							// typing is included.
							ArrayList<JavaABPerson> persons = contactTableModel.getEmailData();
							String currentEmails = getEmailComboBox().getEditor().getItem().toString();

							String emailString = "";

                                                        if (isValidEmails(currentEmails)) {
								int nrPersons = persons.size();
                                                                emailString = currentEmails;
								for (int i=0;i<persons.size();i++) {
                                                                        --nrPersons;
									JavaABPerson person = persons.get(i);
                                                                        if (!currentEmails.contains(person.getEmail())) {
                                                                                emailString += ";" + person.getEmail();
                                                                        }
								}
							} else {
								// Otherwise the typed text is replaced. nrPersons counts down, so
								// a separator goes only between entries: contacts a, b and c give
								// "a;b;c" with no trailing ";".
								int nrPersons = persons.size();
                                                                for (int i=0;i<persons.size();i++) {
                                                                        --nrPersons;
                                                                        JavaABPerson person = persons.get(i);
                                                                        emailString += person.getEmail();
                                                                        if (nrPersons > 0) {
                                                                                emailString += ";";
                                                                        }
                                                                }
							}

							// An empty result, such as no selection over invalid text, leaves the
							// combo untouched. Any other result becomes item 0 and is selected,
							// which is also the item resetSenderPanel later replaces.
							if (emailString.length() > 0) {
								getEmailComboBox().insertItemAt(emailString, 0);
								getEmailComboBox().setSelectedIndex(0);
							}
							SwingUtilities.getWindowAncestor(sendContactPop.getComponent()).dispose();							
						}
						
					});
					
					
					Frame window = (Frame)SwingUtilities.getWindowAncestor(SenderPanel.this);
					JDialog dialog = new JDialog(window, FFString.getString("FASTSEND_CONTACTS_WINDOW_TITLE"));
					DefaultToolbar defaultToolBar = new DefaultToolbar(dialog, window, 
							FFString.getString("FASTSEND_CONTACTS_WINDOW_TITLE"), 
							createImageIcon("images/button/icon_addressbook_14_14.png"));
					dialog.setJMenuBar(defaultToolBar);
					dialog.setUndecorated(true);
					dialog.getContentPane().add(sendContactPop.getComponent());
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					dialog.setVisible(true);
					
				}
			});
		}
		return addressBookButton;
	}
	
	public FFJTextFieldBg getSubjectTextField() {
		if (subjectTextField == null) {
			// setDocument replaces the field's document, so any text set earlier would be lost;
			// nothing is set before it here.
			subjectTextField = new FFJTextFieldBg(FFJTextFieldBg.SUBJECT);
			subjectTextField.setFont(FastSendConstants.DEFAULT_FONT);
			subjectTextField.setColumns(15);
			subjectTextField.setDocument(new JTextFieldLimit(1000));
			subjectTextField.addFocusListener(new FocusListener() {

				// The hint image shows only while the field is unfocused and blank;
				// whitespace-only text counts as blank because of the trim.
				public void focusGained(FocusEvent e) {
					subjectTextField.setBackgroundImage(FFJTextFieldBg.TRANSPARENT);
					subjectTextField.validate();
					subjectTextField.repaint();					
				}

				public void focusLost(FocusEvent e) {
					if (subjectTextField.getText().trim().equals("")) {
						subjectTextField.setBackgroundImage(FFJTextFieldBg.SUBJECT);	
						subjectTextField.validate();
						subjectTextField.repaint();
					} else {
						subjectTextField.setBackgroundImage(FFJTextFieldBg.TRANSPARENT);
						subjectTextField.validate();
						subjectTextField.repaint();
					}
				}
				
			});
		}
		return subjectTextField;
	}
	
	public JScrollPane getMessageScrollPane() {
		if (messageScrollPane == null) {
			messageTextArea = getMessageTextArea();
			// The text area must exist before the scroll pane wraps it, which getMessageTextArea
			// guarantees.
			messageScrollPane = new JScrollPane(messageTextArea);
		}
		return messageScrollPane;
	}
	
	public JTextArea getMessageTextArea() {
		if (messageTextArea == null) {
			
			// The area is non-opaque, so the text component does not clear its own background. Its
			// paintComponent fills white, draws the chosen image at x = 2, and only then calls
			// super, so the text is drawn on top of the image.
			messageTextArea = new JTextArea() {
				private static final long serialVersionUID = 1L;
				
				private ImageIcon imageIcon = null;
				
				{
					setOpaque(false);
					setLineWrap(true);
					setWrapStyleWord(true);
					setName("MeassageTextArea");
				}
				
			    @Override
			    public void paintComponent(Graphics g) {
					g.setColor(Color.WHITE);
					g.fillRect(0, 0, getWidth(), getHeight());
					
					if (messageTextAreaTransparentBg) {
						// Both image paths come from translated strings, so the background can
						// differ by language. A new ImageIcon is built on every repaint.
						imageIcon = createImageIcon(FFString.getString("BG_IMAGE_TRANSPARENT"));
					} else {
						imageIcon = createImageIcon(FFString.getString("BG_IMAGE_MESSAGE"));
					}
			        g.drawImage(imageIcon.getImage(),	2, 0, imageIcon.getIconWidth(), imageIcon.getIconHeight(), this);
			        super.paintComponent(g);
				}
			};
			messageTextArea.setLineWrap(true);
			messageTextArea.setFont(FastSendConstants.DEFAULT_FONT);
			messageTextArea.addFocusListener(new FocusListener() {

				// Focus only flips the flag and repaints; the anonymous paintComponent reads the
				// flag to choose between the two images.
				public void focusGained(FocusEvent e) {
					messageTextAreaTransparentBg = true;
					messageTextArea.repaint();
				}
				
				public void focusLost(FocusEvent e) {
					if (messageTextArea.getText().trim().equals("")) {
						messageTextAreaTransparentBg = false;
						messageTextArea.repaint();
					} else {
						messageTextAreaTransparentBg = true;
						messageTextArea.repaint();
					}
				}
				
			});
			messageTextArea.setDocument(new JTextFieldLimit(6000));
		}
		return messageTextArea;
	}
	
	/** 
	 * Get the filescroll pane where file are displayed/added.
	 * @return filesrcoll pane containing a filelist and background
	 */
	public JScrollPane getFileScrollPane() {
		if (fileScrollPane == null) {
			fileList = getFileList();	
			fileScrollPane = new JScrollPane(fileList); 
		}
		return fileScrollPane;
	}
	/**
	 * Get the filelist witch containes the files that should be uploaded 
	 * @return fileList
	 */
	public JFileListBg getFileList() {
		if (fileList == null) {
			// The second argument and the background-image constants belong to JFileListBg. The
			// handlers switch between TRANSPARENT and DROP_FILES_HERE depending on whether the
			// list holds files.
			fileList = new JFileListBg(getFileDefaultListModel(), 0);
			fileList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// On an empty model this selects nothing, because JList ignores an index past the
			// model size.
			fileList.setSelectedIndex(0);
			fileList.setFont(FastSendConstants.DEFAULT_FONT);
			fileList.setDragEnabled(true);
			new DropTarget(fileList, dnd);
			fileList.setTransferHandler(dnd);
			fileList.setFixedCellHeight(18);
			// This font replaces the DEFAULT_FONT set two lines earlier, since the last setFont
			// call wins.
			fileList.setFont(new Font("Verdana", Font.PLAIN, 12));
			fileList.setSelectionBackground(new Color(9, 61, 124));	
			fileList.setCellRenderer(new FontListCellRenderer());
			
			ListSelectionListener listSelectionListener = new ListSelectionListener() {

				// Ignores intermediate drag-selection events. The preview is updated only when the
				// preview setting is above 0: exactly one selected item shows that file, and zero
				// or several selected items show the empty preview. The cast relies on the model
				// holding only FileContainer items.
				public void valueChanged(ListSelectionEvent listSelectionEvent) {					
					boolean adjust = listSelectionEvent.getValueIsAdjusting();
					if (!adjust && MainFastSend.getFastSendSettings().getFilePreviewSetting() > 0) {
						 JList list = (JList) listSelectionEvent.getSource();
						 int[] selections = list.getSelectedIndices();
						 Object[] selectionValues = list.getSelectedValues();
						 
						 if (selections.length == 1) {
							 FileContainer fc = (FileContainer)selectionValues[0];
							 setFilePreview(fc);
						 } else {
							 setFilePreview(null);
						 }

					}
				}
				
			};
			fileList.addListSelectionListener(listSelectionListener);
		}
		return fileList;
	}
	/**
	 * Swaps in a new preview component. Because SpringLayout keys constraints per component, the
	 * same 120 x 160 box at (10, 10) used by updateGUI must be written again for the new instance,
	 * and validate then lays it out.
	 */
	public void setFilePreview(FileContainer fc) {
		if (fc != null) {
			remove(filePreview);
			filePreview = new FilePreview(fc);
			add(filePreview);
			layout.putConstraint(SpringLayout.EAST, filePreview, 120, SpringLayout.WEST, filePreview);
			layout.putConstraint(SpringLayout.WEST, filePreview, 10, SpringLayout.WEST, this);
			layout.putConstraint(SpringLayout.SOUTH, filePreview, 170, SpringLayout.NORTH, this);			
			layout.putConstraint(SpringLayout.NORTH, filePreview, 10, SpringLayout.NORTH, this);
			this.validate();
		} else {
			remove(filePreview);
			filePreview = new FilePreview(null);
			add(filePreview);
			layout.putConstraint(SpringLayout.EAST, filePreview, 120, SpringLayout.WEST, filePreview);
			layout.putConstraint(SpringLayout.WEST, filePreview, 10, SpringLayout.WEST, this);
			layout.putConstraint(SpringLayout.SOUTH, filePreview, 170, SpringLayout.NORTH, this);			
			layout.putConstraint(SpringLayout.NORTH, filePreview, 10, SpringLayout.NORTH, this);
			this.validate();
		}
	}
	/**
	 * The default list model for the filelist
	 * @return fileDefaulListModel
	 */
	public SerialDefaultListModel getFileDefaultListModel() {
		// The remove and reset handlers cast the list's model to DefaultListModel, so this model
		// type must stay compatible with that cast.
		if (fileDefaultListModel == null) {
			fileDefaultListModel = new SerialDefaultListModel();
		}
		return fileDefaultListModel;
	}
	
	/**
	 * Get the add button for adding files from disk
	 * @return add button
	 */
	public FFJButton getAddButton() {
		if (addButton == null) {
			addButton = new FFJButton(createImageIcon("images/button/icon_add_enabled_50_40.png"));
			addButton.setPressedIcon(createImageIcon("images/button/icon_add_onclick_50_40.png"));
			// While disabled, the add button shows the animated wheel, which is what users see
			// during the worker thread below.
			addButton.setDisabledIcon(createImageIcon("images/button/animatedWheel_50_40.gif"));
			addButton.setToolTipText("MENU_FASTSEND_SEND_ADD_TOOLTIP");			
			addButton.setBorder(null);
			addButton.setPreferredSize(new Dimension(50, 40));
			addButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The chooser is set up again on each click, including a new ImagePreview
					// accessory, and the open dialog blocks this handler until the user closes it.
					fileDialog.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
					fileDialog.setMultiSelectionEnabled(true);
					fileDialog.setAccessory(new ImagePreview(fileDialog));
					fileDialog.setDragEnabled(true);
					fileDialog.setDialogTitle(FFString.getString("FASTSEND_SEND_FILECHOOSER_TITLE"));

					int returnVal = fileDialog.showOpenDialog(SenderPanel.this);
					
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						// The file work runs on a separate thread, so this handler returns as soon
						// as the chooser closes. Add and send stay disabled until the loop and the
						// label update finish.
						new Thread() {
							@Override
							public void run() {
								addButton.setEnabled(false);
								sendButton.setEnabled(false);
								
								getFileList().setBackgroundImage(JFileListBg.TRANSPARENT);	
								getFileList().repaint();
								
								File [] files = fileDialog.getSelectedFiles();
								FileContainer fileContainer;
								int properFileCounter = 0;
								
								ArrayList<File> badFiles = new ArrayList<File>();
								
								Window parentWindow = SwingUtilities.getWindowAncestor(SenderPanel.this);
								for (int i=0;i<files.length;i++) {
									fileContainer = new FileContainer(files[i]);
										
										// Each file is inserted at index 0, so the selection order
										// ends up reversed: choosing A, B and C gives the list C,
										// B, A. Every inserted container's getTotalSize is added
										// to the running total.
										getFileDefaultListModel().add(0, fileContainer);
										totalFileSize += fileContainer.getTotalSize();
										properFileCounter++;							
								}
								
								
								if (badFiles.size() > 0) {							
									String badFilesPaths = "";
									for (File f : badFiles) {
										badFilesPaths += "\n"+f.getAbsolutePath();
									}
									JOptionPane.showMessageDialog(parentWindow, "Softlink(s), alias(es) or shortcut(s) detected.\nPath(s): "+badFilesPaths+"\n" +
											"The above locations are merely pointers to a location and not the actual data." +
											"\nTIP: Try adding the files directly from their origin location.", "Shortcut file detected", JOptionPane.INFORMATION_MESSAGE);
								}
								NumberFormat nf = new NumberFormat();
								String filesize = nf.formatSize(totalFileSize);
								// A null result from formatSize is shown as "0 Bytes".
								if (filesize == null) {
									filesize = "0 Bytes";
								}
								getTotalFileSizeLabel().setText(filesize);
								// Selecting index 0 triggers the selection listener, which
								// previews the most recently inserted file when previews are on.
								if (properFileCounter > 0) {
									getFileList().setSelectedIndex(0);
								}
								addButton.setEnabled(true);
								sendButton.setEnabled(true);
								
								
								
								
								
								//Display trial warning if the product is not yet bought. (The trial product size limit is 500 MB)
								
								if (MainFastSend.getFastSendSettings().getProductType() == 0 && 
										totalFileSize > 500*1024*1024) {
								
									// With product type 0, once the total passes 500 * 1024 * 1024
									// = 524,288,000 bytes, the whole list is cleared, not only the
									// new files. The total is zeroed and a modal size notice is
									// shown.
									getFileDefaultListModel().removeAllElements();
									totalFileSize = 0;
									filesize = nf.formatSize(totalFileSize);		
									getTotalFileSizeLabel().setText(filesize);		
									getFileList().setBackgroundImage(JFileListBg.DROP_FILES_HERE);
									
									TrialInvalidSizePop trialInvalidSizePop = new TrialInvalidSizePop();
									
									trialInvalidSizePop.addCancelBtnListener(new ActionListener() {

										public void actionPerformed(ActionEvent e) {
											SwingUtilities.getWindowAncestor(trialInvalidSizePop.getComponent()).dispose();							
										}
										
									});
									Frame window = (Frame)SwingUtilities.getWindowAncestor(SenderPanel.this);
									JDialog dialog = new JDialog(window, FFString.getString("TRIAL_INVALID_FILE_SIZE"));
									// The custom title bar and undecorated style are applied only
									// when the owner is a JFrame; otherwise the dialog keeps its
									// normal decorations.
									if (window instanceof JFrame) {
										JFrame frame = (JFrame)window;
										DefaultToolbar defaultToolBar = new DefaultToolbar(dialog, frame, 
												FFString.getString("TRIAL_INVALID_FILE_SIZE"), 
												createImageIcon("images/button/icon_warning_16_16.png"));			
										dialog.setUndecorated(true);
										dialog.setJMenuBar(defaultToolBar);
									}
									dialog.getContentPane().add(trialInvalidSizePop.getComponent());
									dialog.setModal(true);
									dialog.pack();
									dialog.setLocationRelativeTo(window);
									dialog.setVisible(true);									
								}
							}
						}.start();	
					}
										
				}
			});
		}
		return addButton;
	}
	
	public JLabel getAddButtonBgLabel() {
		if (addButtonBgLabel == null) {
			// Same 50 x 40 size and position as the add button, so it forms a backdrop behind it.
			ImageIcon icon = createImageIcon("images/button/icon_add_bg_50_40.png");
			addButtonBgLabel = new JLabel(icon);
			addButtonBgLabel.setPreferredSize(new Dimension(50, 40));
		}
		return addButtonBgLabel;
	}
	
	/**
	 * Get the send button witch uppload the files
	 * @return send button
	 */
	public FFJButton getSendButton() {
		if (sendButton == null) {
			sendButton = new FFJButton(createImageIcon("images/button/icon_send_enabled_50_40.png"));
			sendButton.setDisabledIcon(createImageIcon("images/button/icon_send_disabled_50_40.png"));
			sendButton.setPressedIcon(createImageIcon("images/button/icon_send_onclick_50_40.png"));
			sendButton.setToolTipText("MENU_FASTSEND_SEND_SEND_INVALIDEMAIL_TOOLTIP");			
			sendButton.setEnabled(true);
			sendButton.setBorder(null);
			sendButton.setPreferredSize(new Dimension(50, 40));
			sendButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
						
						MainFastSend.getLog().info("START SEND");
						
						// With product type 0, once five successful uploads are recorded, clicking
						// send only opens the trial info dialog.
						if (MainFastSend.getFastSendSettings().getProductType() == 0 && 
								MainFastSend.getFastSendSettings().getSuccessfulUploads().size() >= 5) {
							MainFastSend.getTrialInfoDialog();
						} else {
						
							final String recipientEmails = getEmailComboBox().getEditor().getItem().toString();
							
							// Sending needs at least one file and typed text that passes
							// isValidEmails; otherwise InvalidSendPop is shown with the typed text
							// and the file count.
							if (getFileDefaultListModel().size() > 0 && isValidEmails(recipientEmails)) {			
								if (MainFastSend.getFastSendSettings().getSecure()) {
									
									String value = "";
									
									try {
									    int nrChars = ((JTextField)getEmailComboBox().getEditor().getEditorComponent()).getDocument().getLength();
									    value = ((JTextField)getEmailComboBox().getEditor().getEditorComponent()).getDocument().getText(0, nrChars);	
									    displaySMSButton = isValidSingleEmail(value);
									    MainFastSend.getLog().info("VALUE " + value);
									} catch (BadLocationException e1) {
										MainFastSend.getLog().error(e1.getMessage(), e1);
										e1.printStackTrace();
									}									
									passwordPop = new PasswordPop(displaySMSButton, value);

									passwordPop.addCancelBtnListener(new ActionListener() {
										public void actionPerformed(ActionEvent e) {
											SwingUtilities.getWindowAncestor(passwordPop).dispose();
										}
									});
									passwordPop.addOKButtonListener(new ActionListener() {
										// Builds the secure upload only after the user confirms,
										// reading the password and phone fields from the dialog at
										// that moment.
										public void actionPerformed(ActionEvent e) {							
												JTextField passwordTextField = passwordPop.getPasswordTextField();
												JTextField phoneTextField = passwordPop.getPhoneTextField();
												
												boolean isSMS = passwordPop.isSendSMS();	
												MainFastSend.getLog().info("IS SMS: " + isSMS + " " + phoneTextField.getText());
												
												FileObject fileObject;
												
												SerialDefaultListModel sdlm = getFileDefaultListModel();
												ArrayList<FileObject> fileObjects = new ArrayList<FileObject>();
												FileContainer fc;
												// Each FileContainer in list order becomes one
												// FileObject carrying its name, total size,
												// extension and file. The new list is separate from
												// the model, so clearing the model later does not
												// change it.
												for (int i=0;i<sdlm.getSize();i++) {
													fc = (FileContainer)sdlm.getElementAt(i);
													
													fileObject = new FileObject();
													fileObject.setFilename(fc.getFileName());
													fileObject.setOriginal_file_size(fc.getTotalSize());
													fileObject.setFile_type(fc.getFileExtension());
													fileObject.setFile(fc.getFile());													
													fileObjects.add(fileObject);
												}
												
												// The combined string is cached as one entry, and
												// each trimmed valid address is cached on its own.
												// upateValues then refreshes the combo's
												// suggestions.
												String emails = getEmailComboBox().getSelectedItem().toString();
												Vector<String> recipientVector = getRecipientVector(emails);
												cache.addNewEmail(emails);
												for (int i=0; i<recipientVector.size(); i++) {
													cache.addNewEmail(recipientVector.get(i).trim());
												}
												getEmailComboBox().upateValues();
												
												String subject = getSubjectTextField().getText();
												String message = getMessageTextArea().getText();
												
												password = passwordTextField.getText();
												if (isSMS) {
													phoneNumber = phoneTextField.getText().trim();
												} else {
													phoneNumber = null;
												}
												String sender_email = MainFastSend.getFastSendSettings().getProfilePerson().getEmail();
												String sender_name = MainFastSend.getFastSendSettings().getProfilePerson().getFullName();
												String sender_company = MainFastSend.getFastSendSettings().getProfilePerson().getCompanyName();
												
												int compression = MainFastSend.getFastSendSettings().getCompressionRate();
												MainFastSend.getLog().info("Compression before upload: " + compression);
												
												boolean downloadNotification = MainFastSend.getFastSendSettings().getNotifyDownload();								
												
												TransferPanel tp = tabbedPanePanel.getTransferPanel();
												int newId = getNewTransferId();
												
												// The secure flag is true here, and isSMS and
												// phoneNumber come from the dialog. totalFileSize is
												// copied into the object before resetSenderPanel
												// zeroes the field.
												CompleteUploadObject upload = new CompleteUploadObject(fileObjects, recipientVector, 
														subject, message, password, totalFileSize, true, emails, isSMS, 
														phoneNumber, sender_email, sender_name, sender_company, compression, downloadNotification);
												Transfer transfer = new Transfer(newId, tabbedPanePanel, upload);
												tp.addTransfer(newId, transfer);
												// Here the transfer starts before the form is
												// cleared, and the dialog is closed before switching
												// to tab index 1.
												transfer.start();
												resetSenderPanel();	
														
												SwingUtilities.getWindowAncestor(passwordPop).dispose();
												tabbedPanePanel.getTabbedPane().setSelectedIndex(1);
										}
									});
									// The password dialog is modeless and not resizable; its OK
									// handler does all the sending work.
									Frame window = (Frame)SwingUtilities.getWindowAncestor(SenderPanel.this);
									JDialog dialog = new JDialog(window, FFString.getString("SEND_PASSWORD_TITLE"));
									if (window instanceof JFrame) {
										JFrame frame = (JFrame)window;
										DefaultToolbar defaultToolBar = new DefaultToolbar(dialog, frame, 
												FFString.getString("SEND_PASSWORD_TITLE"), 
												createImageIcon("images/button/icon_password_14_14.png"));			
										dialog.setUndecorated(true);
										dialog.setJMenuBar(defaultToolBar);
									}
									dialog.getContentPane().add(passwordPop);
									dialog.setResizable(false);
									dialog.pack();
									dialog.setLocationRelativeTo(window);
									dialog.setVisible(true);	
								} else {
									// Same FileObject conversion as the secure path, without a
									// dialog.
									SerialDefaultListModel sdlm = getFileDefaultListModel();
									
									FileObject fileObject;
									
									ArrayList<FileObject> fileObjects = new ArrayList<FileObject>();
									FileContainer fc;
									for (int i=0;i<sdlm.getSize();i++) {
										fc = (FileContainer)sdlm.getElementAt(i);
										
										fileObject = new FileObject();
										fileObject.setFilename(fc.getFileName());
										fileObject.setOriginal_file_size(fc.getTotalSize());
										fileObject.setFile_type(fc.getFileExtension());
										fileObject.setFile(fc.getFile());
										
										fileObjects.add(fileObject);
									}
									
									String emails = getEmailComboBox().getSelectedItem().toString();
									Vector<String> recipientVector = getRecipientVector(emails);
									cache.addNewEmail(emails);
									for (int i=0; i<recipientVector.size(); i++) {
										cache.addNewEmail(recipientVector.get(i).trim());
									}
									getEmailComboBox().upateValues();
									
									String subject = getSubjectTextField().getText();
									String message = getMessageTextArea().getText();
									
									String sender_email = MainFastSend.getFastSendSettings().getProfilePerson().getEmail();
									String sender_name = MainFastSend.getFastSendSettings().getProfilePerson().getFullName();
									String sender_company = MainFastSend.getFastSendSettings().getProfilePerson().getCompanyName();
									
									int compression = MainFastSend.getFastSendSettings().getCompressionRate();
									boolean downloadNotification = MainFastSend.getFastSendSettings().getNotifyDownload();
									
									TransferPanel tp = tabbedPanePanel.getTransferPanel();
									int newId = getNewTransferId();
									
									// The secure flag and the SMS flag are false, the phone is
									// null, and the password field is passed as it stands.
									CompleteUploadObject upload = new CompleteUploadObject(fileObjects, recipientVector, 
																							subject, message, password, 
																							totalFileSize, false, 
																							emails, false, null, sender_email, 
																							sender_name, sender_company, compression, downloadNotification);
									Transfer transfer = new Transfer(newId, tabbedPanePanel, upload);
									tp.addTransfer(newId, transfer);
									
									// The form is reset before start here; the upload already
									// holds its own file list and size.
									resetSenderPanel();
									transfer.start();
									
									tabbedPanePanel.getTabbedPane().setSelectedIndex(1);
									// For product type 0, send and add stay disabled after a send;
									// nothing in this panel re-enables them except the add
									// handler's own completion.
									if (MainFastSend.getFastSendSettings().getProductType() == 0) {
										System.out.println("Set send button disabled");
										sendButton.setEnabled(false);
										addButton.setEnabled(false);
									}							
								}
							} else {
								InvalidSendPop invalidSendPop = new InvalidSendPop(recipientEmails, getFileDefaultListModel().size());
								invalidSendPop.addCancelBtnListener(new ActionListener() {
									public void actionPerformed(ActionEvent e) {
										SwingUtilities.getWindowAncestor(invalidSendPop.getComponent()).dispose();
									}
								});
								Frame window = (Frame)SwingUtilities.getWindowAncestor(SenderPanel.this);
								JDialog dialog = new JDialog(window, "Invalid send values");
								if (window instanceof JFrame) {
									JFrame frame = (JFrame)window;
									DefaultToolbar defaultToolBar = new DefaultToolbar(dialog, frame, FFString.getString("SEND_INVALID_SEND_VALUES"), 
											createImageIcon("images/button/icon_warning_16_16.png"));			
									dialog.setUndecorated(true);
									dialog.setJMenuBar(defaultToolBar);
								}
								dialog.getContentPane().add(invalidSendPop.getComponent());
								// The invalid-values dialog is modal, so this handler waits until
								// it is closed.
								dialog.setModal(true);
								dialog.pack();
								dialog.setLocationRelativeTo(window);
								dialog.setVisible(true);
							}
						}
					}
			});
		}
		return sendButton;
	}
	
	/**
	 * Post-increment, so the first id returned is 0, then 1, and so on. The counter is static, so
	 * every panel shares one sequence.
	 */
	public static int getNewTransferId() {
		return transferId++;
	}
	
	/**	Checks if email come from a valid recipient */		
	public static boolean isValidSingleEmail(String text) {			
		if (text != null) {
			text = text.trim();
		}
		
		return EmailValidator.getInstance(true).isValid(text);
	}
	
	public void resetSenderPanel() {
		// Item 0 is replaced with an empty string and selected, which clears the editor and
		// removes the entry the address-book handler inserted there.
		getEmailComboBox().removeItemAt(0);
		getEmailComboBox().insertItemAt("", 0);
		getEmailComboBox().setSelectedIndex(0);
		
		
		getSubjectTextField().setText("");		
		subjectTextField.setBackgroundImage(FFJTextFieldBg.SUBJECT);
		
		subjectTextField.repaint();
		getMessageTextArea().setText("");
		
		messageTextAreaTransparentBg = false;
		getMessageTextArea().repaint();
		
		// Clears the list, shows "0 B", zeroes the running total, empties the password, and
		// restores the drop hint on the list.
		getFileDefaultListModel().removeAllElements();
		getTotalFileSizeLabel().setText("0 B");
		setTotalFileSize(0);
		password = "";
		
		getFileList().setBackgroundImage(JFileListBg.DROP_FILES_HERE);	
	}
	/**
	 * Get the remove button that removes the selected files from the list
	 * @return removeButton
	 */
	public FFJButton getRemoveButton() {
		if (removeButton == null) {
			removeButton = new FFJButton(createImageIcon("images/button/icon_remove_enabled_50_40.png"));
			removeButton.setDisabledIcon(createImageIcon("images/button/icon_remove_disabled_50_40.png"));
			removeButton.setPressedIcon(createImageIcon("images/button/icon_remove_onclick_50_40.png"));			
			removeButton.setBorder(null);
			removeButton.setPreferredSize(new Dimension(50, 40));
			removeButton.setToolTipText("MENU_FASTSEND_SEND_REMOVE_TOOLTIP");
			removeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Does nothing when the list is empty or nothing is selected.
					if (fileDefaultListModel.size() > 0 && getFileList().getSelectedIndex() != -1) {
						DefaultListModel dlm = (DefaultListModel) getFileList().getModel();
						if (getFileList().getSelectedIndices().length > 0) {
							int [] tmp = getFileList().getSelectedIndices();
							int [] selectedIndices = getFileList().getSelectedIndices();
							FileContainer fc;
							// Indices are walked from the last to the first so that removing a
							// higher index does not shift the lower ones still to be removed. With
							// [1, 3] selected, index 3 goes first and then index 1; ascending
							// order would remove a different item the second time.
							for (int i=tmp.length-1;i>=0;i--) {
								fc = (FileContainer)dlm.getElementAt(selectedIndices[i]);
								totalFileSize -= fc.getTotalSize();
								dlm.removeElementAt(selectedIndices[i]);
							}
							NumberFormat nf = new NumberFormat();
							String filesize = nf.formatSize(totalFileSize);
							if (filesize == null) {
								filesize = "0 B";
							}
							getTotalFileSizeLabel().setText(filesize);							
							
							// An emptied list gets the drop hint back; otherwise the first item is
							// selected, which refreshes the preview through the selection
							// listener.
							if (getFileList().getModel().getSize() <= 0) {								
								getFileList().setBackgroundImage(JFileListBg.DROP_FILES_HERE);								
							} else {
								getFileList().setSelectedIndex(0);
							}
							
						}
					}
				}
			});
		}	
		return removeButton;
	}
	/**
	 * Get reset button ets everyting back to startvalues
	 * @return resetButton
	 */
	public FFJButton getResetButton() {
		if (resetButton == null) {
			resetButton = new FFJButton(createImageIcon("images/button/icon_reset_enabled_50_40.png"));
			resetButton.setDisabledIcon(createImageIcon("images/button/icon_reset_disabled_50_40.png"));
			resetButton.setPressedIcon(createImageIcon("images/button/icon_reset_onclick_50_40.png"));
			resetButton.setToolTipText("MENU_FASTSEND_SEND_RESET_TOOLTIP");
			resetButton.setBorder(null);
			resetButton.setPreferredSize(new Dimension(50, 40));
			resetButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The confirmation dialog is modal. Both of its buttons dispose it and set the
					// main window enabled again.
					final ConfirmResetPanel confirmResetPanel = new ConfirmResetPanel();
					confirmResetPanel.addCancelBtnListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							SwingUtilities.getWindowAncestor(confirmResetPanel.getComponent()).dispose();
							Frame window = (Frame)SwingUtilities.getWindowAncestor(SenderPanel.this);
							window.setEnabled(true);		
						}
					});
					confirmResetPanel.addOkBtnListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							DefaultListModel dlm = (DefaultListModel)getFileList().getModel();
							int tmp = getFileList().getModel().getSize();
							FileContainer fc;
							// Removes every item from the end, subtracting each size, so the total
							// returns to zero only if it matched the sum of the list. The size
							// label is then formatted from whatever remains.
							for (int i=tmp-1;i>=0;i--) {
								fc = (FileContainer)dlm.getElementAt(i);
								totalFileSize -= fc.getTotalSize();
								dlm.removeElementAt(i);
							}						
							// Replaces combo item 0 with an empty string, as resetSenderPanel
							// does, and clears the subject and message.
							getEmailComboBox().removeItemAt(0);
							getEmailComboBox().insertItemAt("", 0);
							getEmailComboBox().setSelectedIndex(0);
							getSubjectTextField().setText("");
							getMessageTextArea().setText("");
							messageTextAreaTransparentBg = false;
							getMessageTextArea().repaint();
							
							NumberFormat nf = new NumberFormat();
							String filesize = nf.formatSize(totalFileSize);
							if (filesize == null) {
								filesize = "0 B";
							}
							getTotalFileSizeLabel().setText(filesize);
	
							if (getFileList().getModel().getSize() <= 0) {							
								getFileList().setBackgroundImage(JFileListBg.DROP_FILES_HERE);								
							} else {
								getFileList().setSelectedIndex(0);
							}
							
							SwingUtilities.getWindowAncestor(confirmResetPanel.getComponent()).dispose();					
							Frame window = (Frame)SwingUtilities.getWindowAncestor(SenderPanel.this);
							window.setEnabled(true);		
						}
					});
					Frame window = (Frame)SwingUtilities.getWindowAncestor(SenderPanel.this);
					JDialog dialog = new JDialog(window, FFString.getString("SEND_RESET_PANEL_TITLE"));
					if (window instanceof JFrame) {
						JFrame frame = (JFrame)window;
						DefaultToolbar defaultToolBar = new DefaultToolbar(dialog, frame, 
							FFString.getString("SEND_RESET_PANEL_TITLE"), createImageIcon("images/button/icon_warning_16_16.png"));								
						dialog.setUndecorated(true);
						dialog.setJMenuBar(defaultToolBar);
					}
					dialog.getContentPane().add(confirmResetPanel.getComponent());
					dialog.setModal(true);
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					dialog.setVisible(true);	
				}
			});
		}
		return resetButton;
	}
	/**
	 * Get totalFileSizeLabel, witch the total of added files is set to
	 * @return totalFileSizeLabel
	 */
	public JLabel getTotalFileSizeLabel() { 
		if (totalFileSizeLabel == null) {
			// A 160 x 40 centred, opaque white label with a lowered bevel border. "0 B" is the
			// starting text, and resets write the same text.
			totalFileSizeLabel = new JLabel("0 B");  
			totalFileSizeLabel.setHorizontalAlignment(JLabel.CENTER);                   
			totalFileSizeLabel.setFont(new Font("Arial",Font.BOLD,20));  
			totalFileSizeLabel.setBackground(new Color(255, 255, 255));
			totalFileSizeLabel.setOpaque(true);
			totalFileSizeLabel.setForeground(new Color(0,0,0));
			totalFileSizeLabel.setPreferredSize(new Dimension(160, 40));       
			totalFileSizeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, 
					new Color(247, 247, 247), new Color(213, 213, 213),
					new Color(186, 186, 186), new Color(102, 102, 102))); 
		}
		return totalFileSizeLabel;
	}
	
	public FFJButton getPasswordButton() {
		if (passwordButton == null) {
			// The starting icon and tooltip follow the stored secure setting.
			if (MainFastSend.getFastSendSettings().getSecure()) {
				passwordButton = new FFJButton(passwordOnIcon);
				passwordButton.setToolTipText("MENU_FASTSEND_SEND_PASSWORD_ON_TOOLTIP");				
			} else {
				passwordButton = new FFJButton(passwordOffIcon);
				passwordButton.setToolTipText("MENU_FASTSEND_SEND_PASSWORD_OFF_TOOLTIP");		
			}
			passwordButton.setBorder(null);
			passwordButton.setOpaque(false);
			passwordButton.setPreferredSize(new Dimension(20, 20));
			passwordButton.setFocusable(false);
			passwordButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only product types above 0 may toggle; type 0 gets the modal
					// TrialInvalidPasswordProtectionPop.
					if (MainFastSend.getFastSendSettings().getProductType() > 0) {
						// The new state is the opposite of what the icon shows, and it is applied
						// only if it differs from the stored setting. With the on icon shown but
						// secure already false, both sides are false and nothing happens.
						boolean newValue = !passwordButton.getIcon().equals(passwordOnIcon);
						boolean currentValue = MainFastSend.getFastSendSettings().getSecure();
						if (newValue != currentValue) {

							try {
								String uniqueProductName = MainFastSend.getFastSendSettings().getUniqueProductName();
				            	// Reports the product name and the new flag to the service, then
				            	// reads one long from an object stream on the reply; a nonzero
				            	// value is logged as success. The handler waits for this reply
				            	// before updating the icon.
				            	URL url = new URL("https://n2.service.example/app2/UpdateSecurityPassword"
															+ "?product=" + uniqueProductName
															+ "&security=" + newValue);
				            	HttpURLConnection conn = (HttpURLConnection)url.openConnection();			            
				            	conn.setDoOutput(true);
				            	conn.setDoInput(true);
				            	conn.setChunkedStreamingMode(8192);
				            	conn.setUseCaches(false);
				            	
				            	long result = 0;
				            	ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());
								result = ois.readLong();
								ois.close();
								
								if (result != 0) MainFastSend.getLog().info("Success updating password security in db");
				            	
							} catch (MalformedURLException e1) {
								MainFastSend.getLog().error(e1.getMessage(), e1);
								e1.printStackTrace();
							} catch (IOException e2) {
								MainFastSend.getLog().error(e2.getMessage(), e2);
								e2.printStackTrace();
							}
							
							
					            
							// The setting and icon are updated after the try block, so they change
							// even when the request threw and was only logged.
							MainFastSend.getFastSendSettings().setSecure(newValue);

							if (newValue) {
								passwordButton.setIcon(passwordOnIcon);
								passwordButton.setToolTipText("MENU_FASTSEND_SEND_PASSWORD_ON_TOOLTIP");
								passwordButton.setBorder(null);
								passwordButton.setOpaque(false);
							} else {
								passwordButton.setIcon(passwordOffIcon);
								passwordButton.setToolTipText("MENU_FASTSEND_SEND_PASSWORD_OFF_TOOLTIP");
								passwordButton.setBorder(null);
								passwordButton.setOpaque(false);
							}
						}
					} else {
						
						TrialInvalidPasswordProtectionPop trialInvalidPasswordProtectionPop = new TrialInvalidPasswordProtectionPop();
						trialInvalidPasswordProtectionPop.addCancelBtnListener(new ActionListener() {

							public void actionPerformed(ActionEvent e) {
								SwingUtilities.getWindowAncestor(trialInvalidPasswordProtectionPop.getComponent()).dispose();							
							}
							
						});
						Frame window = (Frame)SwingUtilities.getWindowAncestor(SenderPanel.this);
						JDialog dialog = new JDialog(window, FFString.getString("TRIAL_PASSWORD_PROTECTION_UNAVAILABLE"));
						if (window instanceof JFrame) {
							JFrame frame = (JFrame)window;
							DefaultToolbar defaultToolBar = new DefaultToolbar(dialog, frame, 
									FFString.getString("TRIAL_PASSWORD_PROTECTION_UNAVAILABLE"), 
									createImageIcon("images/button/icon_warning_16_16.png"));			
							dialog.setUndecorated(true);
							dialog.setJMenuBar(defaultToolBar);
						}
						dialog.getContentPane().add(trialInvalidPasswordProtectionPop.getComponent());
						dialog.setModal(true);
						dialog.pack();
						dialog.setLocationRelativeTo(window);
						dialog.setVisible(true);						
					}					
				}
			});
		}
		return passwordButton;
	}
	
	public long getTotalFileSize() {
		return totalFileSize;
	}
	
	public void setTotalFileSize(long totalFileSize) {
		this.totalFileSize = totalFileSize;
	}
	
	public FFJLabel getTotalFileSizeTitleLabel() {
		if (totalFileSizeTitleLabel == null) {
			// Made through createButtonLabel, then widened to 110 px so the longer title fits
			// above the size label.
			totalFileSizeTitleLabel = createButtonLabel("MENU_FASTSEND_FILE_SIZE_TITLE");
			totalFileSizeTitleLabel.setForeground(new Color(255, 255, 255));
			totalFileSizeTitleLabel.setPreferredSize(new Dimension(110, 20));
		}
		return totalFileSizeTitleLabel;
	}
	
	public FFJLabel getAddButtonLabel() {
		if (addButtonLabel == null) {
			addButtonLabel = createButtonLabel("MENU_FASTSEND_SEND_ADD");
			addButtonLabel.setPreferredSize(new Dimension(50, 20));
		}
		return addButtonLabel;
	}
	
	public FFJLabel getSendButtonLabel() {
		if (sendButtonLabel == null) {
			sendButtonLabel = createButtonLabel("MENU_FASTSEND_SEND_SEND");
		}
		return sendButtonLabel;
	}
	
	public FFJLabel getRemoveButtonLabel() {
		if (removeButtonLabel == null) {
			removeButtonLabel = createButtonLabel("MENU_FASTSEND_SEND_REMOVE");
		}
		return removeButtonLabel;
	}
	
	public FFJLabel getResetButtonLabel() {
		if (resetButtonLabel == null) {
			resetButtonLabel = createButtonLabel("MENU_FASTSEND_SEND_RESET");
		}
		return resetButtonLabel;
	}
	
	public FFJLabel getProfileButtonLabel() {
		if (profileButtonLabel == null) {
			profileButtonLabel = createButtonLabel("MENU_FASTSEND_SEND_PROFILE");
		}
		return profileButtonLabel;
	}
	
	public FFJLabel getPasswordButtonLabel() {
		if (passwordButtonLabel == null) {
			passwordButtonLabel = createButtonLabel("MENU_FASTSEND_SEND_PASSWORD");
		}
		return passwordButtonLabel;
	}
	
	/**
	 * Every caption is white, 50 x 20 and centred; the text set is the key passed in.
	 */
	public FFJLabel createButtonLabel(String title) {	
		FFJLabel buttonLabel = new FFJLabel(title);
		buttonLabel.setFont(FastSendConstants.DEFAULT_BUTTON_TOP_TITLE_FONT);
		buttonLabel.setForeground(new Color(255, 255, 255));
		buttonLabel.setSize(50, 20);
		buttonLabel.setPreferredSize(new Dimension(50, 20));
		buttonLabel.setHorizontalAlignment(JLabel.CENTER);
		buttonLabel.setText(title);
		return buttonLabel;
	}	
	
	/**
	 * Runs the pipeline through /bin/sh and joins every output line with no separator. It returns
	 * true only when the result is exactly "Alias" in double quotes, the third
	 * whitespace-separated field of the matching line. An IOException gives false.
	 */
	public boolean isAlias(File f) {
	       try {
	           // the path is handed to the shell as a positional argument so it is never parsed as shell code
	           String cmd = "mdls \"$1\" |grep kMDItemKind|awk '{ print $3 }'";
	           String [] run = {"/bin/sh", "-c", cmd, "sh", f.getAbsolutePath()};
	           Process p = Runtime.getRuntime().exec(run);

	           BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));

	           String line = "";                    
	           String s = "";
	           while ((s=in.readLine()) != null) {
	              line+=s;
	           }
	           return line.equals("\"Alias\"");
	       } catch (IOException e) {
	           e.printStackTrace();
	           return false;
	       }
	 }
	 
	public static boolean isLink(File file) {
	      try {
	    	  
	    	  // A path that does not exist counts as a link.
	    	  if (!file.exists()) return true;
	    	  
	         String cnnpath = file.getCanonicalPath();
	         String abspath = file.getAbsolutePath();

	         // True whenever the absolute and canonical paths differ, which includes symbolic
	         // links and also paths such as /tmp/a/../b.txt whose ".." segment the canonical form
	         // resolves away. An IOException also gives true.
	         return !abspath.equals(cnnpath);
	        } catch (IOException ex) {
	      	   MainFastSend.getLog().error(ex.getMessage(), ex);
	        }

	        return true;
	   }
	
	/**
	 * Class.getResource resolves a relative path against MainFastSend's package. A missing
	 * resource is logged and null is returned, and the null reaches setIcon or the ImageIcon uses
	 * of the caller.
	 */
	public static ImageIcon createImageIcon(String path) {
		java.net.URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
	        return new ImageIcon(imgURL);
	    } else {
	        MainFastSend.getLog().error("Couldn't find image in system: " + path);
	        return null;
	    }
	}
	
	@Override
	public void paintComponent(Graphics g) {
		// Stretches the background image over the full panel instead of calling super, so this
		// draw is all that covers the panel area behind its children.
		g.drawImage(backgroungImage, 0, 0, getWidth(), getHeight(), this);
	}

	/**
	 * Returns the container stored by the latest constructor call, or null before any panel is
	 * built.
	 */
	public static TabbedPanePanel getTabbedPanePanel() {
		return tabbedPanePanel;
	}	
}
