package com.raldario.fastsend.pop.about;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.DefaultTopToolBar;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.BrowserControl;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

/**
 * Log tab of the about dialog: a read-only view of the error log above a 40 pixel row of three
 * buttons, each taking about a third of the width.
 */
public class AboutLogPanel extends AdvancedPanelBg {

	private static final long serialVersionUID = 1L;

	/**
	 * A text area where the log information will be displayed
	 */
	private JTextArea logTextArea = null;
	
	/**
	 * A scroll pane containing the {@link #logTextArea} 
	 */
	private JScrollPane descriptionScroll = null;

	/**
	 * View log button listens for actions to display an updated content in the
	 * text area
	 */
	private FFRoundedButton viewButton = null;
	
	/**
	 * Displays the option to send a log to the FastSend support
	 */
	private FFRoundedButton sendButton = null;

	/**
	 * The date formatter used to display the date in the log window.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
	
	/**
	 * The cancel button is used to hide the {@link AboutPopPanel}
	 */
	private FFRoundedButton cancelButton = null;

	/**
	 * This is the layout which specifies how the components are laid out on
	 * this panel
	 */
	private SpringLayout mainLayout = new SpringLayout();

	/**
	 * {@link AboutLogPanel} Constructor
	 */
	public AboutLogPanel() {
		setLayout(mainLayout);
		// initialize must run first, since the constraints in updateGUI refer to the components it
		// creates and adds.
		initialize();
		updateGUI();
	}

	/**
	 * Performs basic initialization for this panel
	 */
	public void initialize() {
		// This call also creates the view button and clicks it once, so the log is already loaded
		// when the panel is first shown.
		logTextArea = getLogTextArea();
		descriptionScroll = new JScrollPane(logTextArea);
		
		// Already created by getLogTextArea, so this returns that same instance.
		viewButton = getViewButton();
		sendButton = getSendButton();
		cancelButton = getCancelButton();
		
		add(descriptionScroll);
		add(viewButton);
		add(sendButton);
		add(cancelButton);
	}
	
	/**
	 * Handles the layout for this panel
	 */
	public void updateGUI() {
		
		mainLayout.putConstraint(SpringLayout.EAST, descriptionScroll, 0,
				SpringLayout.EAST, this);
		mainLayout.putConstraint(SpringLayout.WEST, descriptionScroll, 0,
				SpringLayout.WEST, this);
		// The scroll pane fills everything above the button row, whose top is the cancel button's
		// top.
		mainLayout.putConstraint(SpringLayout.SOUTH, descriptionScroll, 0,
				SpringLayout.NORTH, cancelButton);
		mainLayout.putConstraint(SpringLayout.NORTH, descriptionScroll, 0,
				SpringLayout.NORTH, this);

		SpringLayout.Constraints aboutLogPanelConstraints = mainLayout
				.getConstraints(this);
		// Fixes the panel's EAST to its preferred width so the fractional edges below have a
		// definite value. For a width of 300, send covers 0 to 99, view 99 to 201 and cancel 201
		// to 300.
		aboutLogPanelConstraints
				.setWidth(Spring.constant((int) getPreferredSize().getWidth()));

		SpringLayout.Constraints sendButtonConstraints = mainLayout.getConstraints(sendButton);
		sendButtonConstraints.setConstraint(SpringLayout.EAST,
				Spring.sum(Spring.scale(aboutLogPanelConstraints
						.getConstraint(SpringLayout.EAST), .33f), Spring.constant(0)));
		mainLayout.putConstraint(SpringLayout.WEST, sendButton, 0,
				SpringLayout.WEST, this);
		mainLayout.putConstraint(SpringLayout.SOUTH, sendButton, 0,
				SpringLayout.SOUTH, this);
		// Top is 40 pixels above the bottom edge, so every button in the row is 40 pixels tall.
		mainLayout.putConstraint(SpringLayout.NORTH, sendButton, -40,
				SpringLayout.SOUTH, this);
		
		SpringLayout.Constraints viewButtonConstraints = mainLayout.getConstraints(viewButton);
		viewButtonConstraints.setConstraint(SpringLayout.EAST,
				Spring.sum(Spring.scale(aboutLogPanelConstraints
						.getConstraint(SpringLayout.EAST), .67f), Spring.constant(0)));
		viewButtonConstraints.setConstraint(SpringLayout.WEST,
				Spring.sum(Spring.scale(aboutLogPanelConstraints
						.getConstraint(SpringLayout.EAST), .33f), Spring.constant(0)));
		mainLayout.putConstraint(SpringLayout.SOUTH, viewButton, 0,
				SpringLayout.SOUTH, this);
		mainLayout.putConstraint(SpringLayout.NORTH, viewButton, -40,
				SpringLayout.SOUTH, this);
		
		SpringLayout.Constraints cancelButtonConstraints = mainLayout.getConstraints(cancelButton);
		mainLayout.putConstraint(SpringLayout.EAST, cancelButton, 0,
				SpringLayout.EAST, this);
		cancelButtonConstraints.setConstraint(SpringLayout.WEST,
				Spring.sum(Spring.scale(aboutLogPanelConstraints
						.getConstraint(SpringLayout.EAST), .67f), Spring.constant(0)));
		mainLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0,
				SpringLayout.SOUTH, this);
		mainLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40,
				SpringLayout.SOUTH, this);
			
	}
	
	/**
	 * Created on first call and the same instance afterwards, so close listeners added later
	 * through AboutPopPanel reach the button on screen. No listener is attached here.
	 */
	public FFRoundedButton getCancelButton() {
		if (cancelButton == null) {
			ImageIcon cancelIcon = createImageIcon(
					"images/button/icon_close_20_20.png",
					"Close window");
			
			cancelButton = new FFRoundedButton(
					"MENU_CLOSE", cancelIcon);
			
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			
			cancelButton
					.setToolTipText("MENU_CLOSE");
		}
		return cancelButton;
	}

	/**
	 * Used to display the log information gathered from the log file on the
	 * log tab
	 * 
	 * @return Return the text area where a bit of log information will be
	 *         displayed
	 */
	public JTextArea getLogTextArea() {
		if (logTextArea == null) {
			logTextArea = new JTextArea();
			logTextArea.setEditable(false);

			// Set the font for the text area
			logTextArea.setFont(FastSendConstants.DEFAULT_FONT);

			// Update the text in the area on first load
			getViewButton().doClick();

			// Set the caret at the first possition in text area
			logTextArea.setCaretPosition(0);
		}
		return logTextArea;
	}

	/**
	 * The {@link #sendButton} button will be used to submit the log files to
	 * the support
	 * 
	 * @return a new button which asks for confirmation and then opens the log
	 *         delivery page in the browser
	 */
	public FFRoundedButton getSendButton() {
		if (sendButton == null) {
			ImageIcon sendIcon = createImageIcon(
					"images/button/icon_logsend_20_20.png",
					"Send Log");
			
			sendButton = new FFRoundedButton(
					"ABOUT_POP_BUTTON_SEND",
					sendIcon);
			
			sendButton.setFont(FastSendConstants.DEFAULT_FONT);
			
			sendButton.setToolTipText("ABOUT_POP_BUTTON_SEND");
			
			// Opens a confirmation dialog. Only its OK button closes both windows and opens the
			// log delivery page.
			sendButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					
					final SendLogToHelpdeskVerifyPop verifySendLogPanel = new SendLogToHelpdeskVerifyPop();
					
					verifySendLogPanel.addCancelBtnListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// Cancel closes only the confirmation window; the about dialog stays
							// open.
							SwingUtilities.getWindowAncestor(
									verifySendLogPanel.getComponent())
									.dispose();
						}
					});
					
					verifySendLogPanel.addOkBtnListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							
							SwingUtilities.getWindowAncestor(
									verifySendLogPanel.getComponent())
									.dispose();
							
							// The about window is closed before the browser is opened.
							SwingUtilities.getWindowAncestor(AboutLogPanel.this).dispose();
							
							String uniqueProductName = MainFastSend.getFastSendSettings().getUniqueProductName();
							
							BrowserControl.displayURL("https://logs.example/support/deliverLogs.jsp?id="
									+ uniqueProductName);
						}
					});
					
					// Assumes the about panel sits in a JDialog whose owner is a Frame; otherwise
					// these casts throw ClassCastException.
					Frame window = (Frame) SwingUtilities
							.getWindowAncestor(SwingUtilities
									.getWindowAncestor(AboutLogPanel.this));

					JDialog parentDialog = (JDialog) SwingUtilities
							.getWindowAncestor(AboutLogPanel.this);
					
					
					JDialog dialog = new JDialog(window, FFString
							.getString("ABOUT_LOG_SEND_FILES_TO_FILEFLOW"));
					
					
					// The custom title bar replaces the window decorations only when the owner is
					// a JFrame; any other Frame keeps the standard decorations.
					if (window instanceof JFrame) {
						JFrame frame = (JFrame) window;
						DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(
								dialog,
								frame,
								parentDialog,
								FFString
										.getString("ABOUT_LOG_SEND_FILES_TO_FILEFLOW"),
								createImageIcon(
										"images/button/icon_warning_16_16.png",
										"send log"));
						// setUndecorated is only allowed while the dialog is not displayable, so
						// it has to come before pack and setVisible.
						dialog.setUndecorated(true);
						dialog.setJMenuBar(defaultTopToolBar);
					}

					dialog.getContentPane().add(verifySendLogPanel.getComponent());

					// Packing first gives the dialog its final size, which setLocationRelativeTo
					// needs in order to centre it.
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					dialog.setVisible(true);
				}
				
			});
		}

		return sendButton;
	}

	/**
	 * 
	 * The view button is used to display the log information
	 * 
	 * @return a button
	 */
	public FFRoundedButton getViewButton() {
		if (viewButton == null) {

			ImageIcon viewIcon = createImageIcon(
					"images/button/icon_logshow_20_20.png",
					"View Log");
			
			viewButton = new FFRoundedButton(
					"ABOUT_POP_BUTTON_VIEW", viewIcon);

			viewButton.setFont(FastSendConstants.DEFAULT_FONT);

			// Fast tips for the button at hoover
			viewButton.setToolTipText("ABOUT_POP_BUTTON_VIEW");

			// Add a new listener to the button
			// We will use this button to change the default text to the log
			// information
			viewButton.addActionListener(new ActionListener() {

				// Each click rebuilds the text: a header with the current time, then every line of
				// the log file.
				public void actionPerformed(ActionEvent e) {

					// The error log file of the application
					File selectedFile = new File(
							FastSendConstants.FASTSEND_ERRORLOG);

					// Get time
					String dateTime = sdf.format(new Date());

					// Add the date at the beginning of the document
					getLogTextArea().setText(
							"FastSend Error Log at: " + dateTime + "\n\n");

					// Display the content in the text area
					if (selectedFile.exists()) {

						// Bytes are decoded with the platform default charset.
						try (FileInputStream in = new FileInputStream(
									selectedFile);
								BufferedReader br = new BufferedReader(
									new InputStreamReader(in))) {

							String strLine;
							while ((strLine = br.readLine()) != null) {

								// readLine drops line terminators, so each line gets a single
								// newline back.
								getLogTextArea().append(strLine + "\n");
							}

						} catch (Exception e1) {
							// On a read error the header and the lines read so far stay in the
							// area; the error only goes to the log.
							MainFastSend.getLog().error("Unsuccessful file "
									+ "read! ", e1);
						}
					} else {
						// A missing file replaces the whole text, header included.
						getLogTextArea().setText(
								"Log file: " + selectedFile
										+ " does not exist");
					}

					// Set the caret at the first possition in text area
					getLogTextArea().setCaretPosition(0);
				}
			});
		}
		return viewButton;
	}

	/**
	 * Creates an {@link ImageIcon} from the URL retrieved by running
	 * {@link Class#getResource(String)} on the {@link MainFastSend} class
	 * 
	 * @param path
	 *            the relative or absolute path to a png or gif file
	 * @param description
	 *            a generic description of the image
	 * @return the ImageIcon
	 */
	protected static ImageIcon createImageIcon(String path, String description) {
		// A path without a leading slash is resolved against MainFastSend's package, so
		// "images/button/x.png" is looked up as com/raldario/fastsend/images/button/x.png.
		java.net.URL imgURL = MainFastSend.class.getResource(path);
		
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error(
					"Couldn't find image in system: " + path);
			// Callers pass this null on as the button icon.
			return null;
		}
	}
}
