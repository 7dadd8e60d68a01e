package com.raldario.fastsend.pop.about;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.RoundedButton;
import com.raldario.fastsend.translatable.FFJPanel;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Confirmation shown before sending the log: an HTML message above a cancel button on the left
 * half and a send button on the right. It is not a component itself; callers put getComponent into
 * a window and wire the buttons through the add listener methods.
 */
public class SendLogToHelpdeskVerifyPop {

	private FFJPanel mainPanel = new FFJPanel();
	private SpringLayout mainSpringLayout = new SpringLayout();

	private JEditorPane titlePane = null;
	private JScrollPane titleScrollPane = null;

	private RoundedButton cancelButton = null;
	private RoundedButton okButton = null;

	public SendLogToHelpdeskVerifyPop() {

		mainPanel.setLayout(mainSpringLayout);
		mainPanel.setPreferredSize(new Dimension(460, 160));

		// initialize must run first, since updateGUI constrains the components it creates.
		initialize();
		updateGUI();
	}

	public void initialize() {
		
		// The add listener methods use these fields directly, so both buttons must exist before
		// either is called; the constructor ensures that.
		cancelButton = getCancelButton();
		okButton = getOkBtn();
		
		titlePane = getTitlePane();

		titleScrollPane = new JScrollPane(titlePane);
		titleScrollPane.setBorder(null);

		mainPanel.add(titleScrollPane);
		mainPanel.add(cancelButton);
		mainPanel.add(okButton);

	}

	/**
	 * Handles the layout of the components in the current container
	 */
	public void updateGUI() {
		
		mainSpringLayout.putConstraint(SpringLayout.EAST, titleScrollPane, 0,
				SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, titleScrollPane, 0,
				SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, titleScrollPane, 0,
				SpringLayout.NORTH, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, titleScrollPane, 0,
				SpringLayout.NORTH, mainPanel);
		
		
		SpringLayout.Constraints mainPanelConstraints = mainSpringLayout.getConstraints(mainPanel);
		// The width comes from the 460 by 160 preferred size set in the constructor, so cancel
		// ends at 230 and OK spans 230 to 460.
		mainPanelConstraints.setWidth(Spring.constant((int) mainPanel
				.getPreferredSize().getWidth()));
		
		
		SpringLayout.Constraints cancelButtonConstraints = mainSpringLayout.getConstraints(cancelButton);
		cancelButtonConstraints.setConstraint(
				SpringLayout.EAST, 
				Spring.sum(Spring.scale(mainPanelConstraints
								.getConstraint(SpringLayout.EAST),	.5f), Spring.constant(0)));
		mainSpringLayout.putConstraint(
				SpringLayout.WEST, cancelButton, 0,	SpringLayout.WEST,
				mainPanel);
		mainSpringLayout.putConstraint(
				SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH,
				mainPanel);
		// 40 pixel button row; the message gets the remaining 120 pixels of height.
		mainSpringLayout.putConstraint(SpringLayout.NORTH, 
				cancelButton, -40,	SpringLayout.SOUTH, mainPanel);

		mainSpringLayout.putConstraint(SpringLayout.EAST, okButton, 0,
				SpringLayout.EAST, mainPanel);
		// OK starts where cancel ends, so the two meet without gap or overlap.
		mainSpringLayout.putConstraint(SpringLayout.WEST, okButton, 0,
				SpringLayout.EAST, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, okButton, 0,
				SpringLayout.SOUTH, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, okButton, -40,
				SpringLayout.SOUTH, mainPanel);
		
	}
	
	/**
	 * Create and return an editor pane component. The displayed message will be inside a panel,
	 * so there is no need to create a new panel for this
	 * @return a new Editor Pane containing the confirmation message for sending the logs,
	 * in the selected language
	 */
	public JEditorPane getTitlePane() {
		if (titlePane == null) {
			titlePane = new JEditorPane();
			titlePane.setEditable(false);
			titlePane.setBorder(null);
			titlePane.setFont(new Font("Verdana", Font.PLAIN, 12));
			titlePane.setForeground(new Color(0, 0, 0));
			
			titlePane.setSize(100,20);
			titlePane.setPreferredSize(new Dimension(100,20));
			
			// Update the correct content depending on selected language
			URL helpURL = null;
			// Matched case-insensitively: "no" and "fr" get their own page; null or any other
			// language gets the default page.
			if (MainFastSend.getFastSendSettings().getDefaultLanguage() != null
					&& MainFastSend.getFastSendSettings().getDefaultLanguage()
							.equalsIgnoreCase("no")) {
				helpURL = MainFastSend.class
						.getResource("/html/pop/confirmSendLogs_NO.html");
			} else if (MainFastSend.getFastSendSettings().getDefaultLanguage() != null
					&& MainFastSend.getFastSendSettings().getDefaultLanguage()
							.equalsIgnoreCase("fr")) {
				helpURL = MainFastSend.class
						.getResource("/html/pop/confirmSendLogs_FR.html");
			} else {
				helpURL = MainFastSend.class
						.getResource("/html/pop/confirmSendLogs.html");
			}
			
			// If no page is found the error is logged and the pane gets no page.
			if (helpURL != null) {
				try {
					new ParserDelegator();
					titlePane.setPage(helpURL);
				} catch (IOException e) {
					MainFastSend.getLog().error("Attempted to read a bad URL: " + helpURL, e);
				}
			} else {
				MainFastSend.getLog().error("Couldn't find file: productDescription.html"
						+ " for locale:" + MainFastSend.getFastSendSettings().getDefaultLanguage());
			}
		}
		
		return titlePane;
	}
	
	public RoundedButton getCancelButton() {
		if (cancelButton == null) {
			
			ImageIcon cancelIcon = createImageIcon(
					"images/button/icon_cancel_20_20.png");
			
			// Unlike the about panel buttons, these receive text already looked up through
			// FFString.
			cancelButton = new RoundedButton(
					FFString.getString("PROFILE_BUTTON_CANCEL"), cancelIcon);
			
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);

			// The translated label is wrapped in a one-cell HTML table with a white background and
			// 4 pixel padding.
			String tooltip = "<html><table border=\"0\" cellpadding=\"4\"><tr>"
					+ "<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("PROFILE_BUTTON_CANCEL")
					+ "</td></tr></table></html>";
			
			cancelButton.setToolTipText(tooltip);
		}

		return cancelButton;
	}

	public RoundedButton getOkBtn() {
		if (okButton == null) {
			
			ImageIcon sendIcon = createImageIcon(
					"images/button/icon_logsend_20_20.png");
			okButton = new RoundedButton(
					FFString.getString("ABOUT_POP_BUTTON_SEND"), sendIcon);
			
			okButton.setFont(FastSendConstants.DEFAULT_FONT);
			
			String tooltip = "<html><table border=\"0\" cellpadding=\"4\"><tr>"
					+ "<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("ABOUT_POP_BUTTON_SEND")
					+ "</td></tr></table></html>";

			okButton.setToolTipText(tooltip);
		}

		return okButton;
	}

	public void addCancelBtnListener(ActionListener al) {
		cancelButton.addActionListener(al);
	}
	
	public void addOkBtnListener(ActionListener al) {
		okButton.addActionListener(al);
	}

	/**
	 * Needs to be able to get the current main panel for this dialog
	 * window
	 * 
	 * @return a {@link JComponent} containing the main panel
	 */
	public JComponent getComponent() {
		return mainPanel;
	}

	/**
	 * Utility method for creating new image icons from the specified class
	 * instance This will call {@link Class#getResource(String)} to retrieve the
	 * desired image. The class used for the lookup is {@link MainFastSend}
	 * 
	 * @param path
	 *            the file and it's location or package name on class path
	 * @return a new image icon from the specified location
	 */
	protected static ImageIcon createImageIcon(String path) {
		// A relative path is resolved against MainFastSend's package.
		java.net.URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error(
					"Couldn't find image in system: " + path);
			return null;
		}
	}
}
