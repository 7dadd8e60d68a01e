/*
 * Builds a 480 by 140 notice shown in trial mode. It holds a bold translated message about
 * password protection, an upgrade line with a clickable web shop link, and a single close button
 * beneath. The class does not extend a component itself; it fills an AdvancedPanelBg and hands it
 * out through getComponent. The caller embeds that panel and wires the close action through
 * addCancelBtnListener once construction is done. The text sits in a scroll pane that takes all
 * the height above the 40 px button strip.
 */
package com.raldario.fastsend.pop.info;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.RoundedButton;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFJPanel;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.EditorHyperlinkListener;
import com.raldario.fastsend.utils.NumberFormat;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.text.html.parser.ParserDelegator;

public class TrialInvalidPasswordProtectionPop {
	/**
	 * This is the root panel that getComponent returns; every child is added to it.
	 */
	private FFJPanel mainPanel = new AdvancedPanelBg();
	private JEditorPane titlePane = null;
	private JScrollPane titleScrollPane = null;
	private RoundedButton cancelButton = null;
	private FFRoundedButton okButton = null;
	private SpringLayout mainSpringLayout = new SpringLayout();

	/**
	 * The preferred size must be set before updateGUI(), which reads it to fix the width.
	 */
	public TrialInvalidPasswordProtectionPop() {
		mainPanel.setLayout(mainSpringLayout);
		
		mainPanel.setPreferredSize(new Dimension(480, 140));

		initialize();
		updateGUI();
	}

	private void initialize() {
		cancelButton = getCancelButton();
		titlePane = getTitlePane();
		
		titleScrollPane = new JScrollPane(titlePane);
		titleScrollPane.setBorder(null);
		
		
		mainPanel.add(titleScrollPane);
		mainPanel.add(cancelButton);
	}

	private void updateGUI() {
		// Fixing the width of the main panel to its preferred width
		SpringLayout.Constraints mainPanelConstraints = mainSpringLayout.getConstraints(mainPanel);
		
		// Pins the panel's own width spring to the 480 just set as preferred, so the layout keeps
		// that width.
		mainPanelConstraints.setWidth(Spring.constant((int) mainPanel.getPreferredSize().getWidth()));
		
		// Positioning titleScrollPane in panel
		mainSpringLayout.putConstraint(SpringLayout.EAST, titleScrollPane, 0, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, titleScrollPane, 0, SpringLayout.WEST, mainPanel);
		// Tying the scroll pane's bottom to the button's top gives the text whatever remains: 140
		// - 40 = 100 px at the preferred size.
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, titleScrollPane, 0, SpringLayout.NORTH, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, titleScrollPane, 0, SpringLayout.NORTH, mainPanel);

		// Positioning buttons
		mainSpringLayout.putConstraint(SpringLayout.EAST, cancelButton, 0, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, mainPanel);
		// The close button fills the full width in a 40 px band along the bottom edge.
		mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, mainPanel);
	}

	/**
	 * Lazy: the first call builds the pane and later calls return it unchanged. The content type
	 * is set before setText, so the string is parsed as HTML with a live link that
	 * EditorHyperlinkListener handles.
	 */
	public JEditorPane getTitlePane() {
		if (titlePane == null) {
			titlePane = new JEditorPane();
			titlePane.setEditable(false);
			titlePane.setBorder(null);
			NumberFormat nf = new NumberFormat();
			String error = "<b>" + FFString.getString("TRIAL_INVALID_PASSWORD_PROTECTION") + "</b><br><br>"
					+ FFString.getString("TRIAL_UPGRADE_PRODUCT_TO_FULL") + " "
					+ "<a href=\"" + "https://www.vendor.example/MyAccount/faces/account/webshop.xhtml" + "\" style=\"text-decoration:none;\">MyAccount Webshop</a> "
					+ FFString.getString("TRIAL_TO_SEND_FILES_WITHOUT_LIMITATIONS");

			titlePane.setContentType("text/html");
		
			ParserDelegator parserDelegator = new ParserDelegator();
			titlePane.setText("<html><table cellspacing=\"0\" cellpadding=\"10\" style=\"width:100%;\"><tr><td style=\"font-family:Arial,Verdana,Helvetica,sans-serif;font-size:10px;\">" + error + "</td></tr></table></html>");
			titlePane.setSize(100, 20);
			// Moving the caret to the start keeps the enclosing scroll pane showing the beginning
			// of the message.
			titlePane.setCaretPosition(0);
			titlePane.addHyperlinkListener(new EditorHyperlinkListener(null));
		}

		return titlePane;
	}

	/**
	 * The label comes from the translation table. The tooltip is an HTML snippet that renders "OK"
	 * on a white background.
	 */
	public RoundedButton getCancelButton() {
		if (cancelButton == null) {
			ImageIcon cancelIcon = createImageIcon("images/button/icon_close_20_20.png");
			cancelButton = new RoundedButton(FFString.getString("MENU_CLOSE"), cancelIcon);
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);    
			cancelButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">OK</td></tr></table></html>");
		}

		return cancelButton;
	}

	/**
	 * Must be called after construction, since cancelButton is created in the constructor. Each
	 * call adds another listener.
	 */
	public void addCancelBtnListener(ActionListener al) {
		cancelButton.addActionListener(al);
	}
	
	public void addOkBtnListener(ActionListener al) {
		okButton.addActionListener(al);
	}

	public JComponent getComponent() {
		return mainPanel;
	}

	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path) {
		// A relative path resolves against MainFastSend's package. A missing file is logged and
		// returns null, leaving the button without an icon.
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}
}
