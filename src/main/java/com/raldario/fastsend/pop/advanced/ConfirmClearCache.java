/*
 * Builds a confirmation panel that shows a translated cache-clearing message above a Cancel button
 * and a Delete button. The constructor sets the SpringLayout and a 480x160 preferred size, then
 * calls initialize, which creates the components through lazy getters and adds them, and then
 * updateGUI, which pins them in place. The order matters: the layout constraints refer to the
 * component fields, so those fields must be filled first. A caller attaches behaviour through the
 * two add...Listener methods and embeds the panel returned by getComponent.
 */
package com.raldario.fastsend.pop.advanced;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.RoundedButton;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFJPanel;
import com.raldario.fastsend.translatable.FFString;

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

public class ConfirmClearCache {

	/**
	 * Root panel returned by getComponent; every visible component is added to it.
	 */
	private FFJPanel mainPanel = new AdvancedPanelBg();

	private FFJLabel titleLabel = null;

	private JEditorPane titlePane = null;
	private JScrollPane titleScrollPane = null;

	private RoundedButton cancelButton = null;
	private RoundedButton okButton = null;

	/**
	 * Single layout instance: the constraints set in updateGUI are stored in it per component, so
	 * it must be the same one installed on mainPanel.
	 */
	private SpringLayout mainSpringLayout = new SpringLayout();

	/**
	 * setLayout comes before any add so each component is registered with this SpringLayout.
	 */
	public ConfirmClearCache() {
		mainPanel.setLayout(this.mainSpringLayout);
		mainPanel.setPreferredSize(new Dimension(480, 160));

		initialize();
		updateGUI();

	}

	public void initialize() {

		titleLabel = getTitleLabel();

		cancelButton = getCancelButton();
		okButton = getOkBtn();
		titlePane = getTitlePane();
		// The message pane scrolls inside this pane if the text is taller than the space left
		// above the buttons.
		titleScrollPane = new JScrollPane(titlePane);
		titleScrollPane.setBorder(null);

		mainPanel.add(titleScrollPane);
		mainPanel.add(cancelButton);
		mainPanel.add(okButton);

	}

	public void updateGUI() {

		SpringLayout.Constraints mainPanelConstraints = mainSpringLayout.getConstraints(mainPanel);
		// Pinning the panel width to its preferred 480 makes its EAST edge a fixed value, which
		// the button split below depends on.
		mainPanelConstraints.setWidth(Spring.constant((int) mainPanel.getPreferredSize().getWidth()));

		mainSpringLayout.putConstraint(SpringLayout.EAST, titleScrollPane, 0, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, titleScrollPane, 0, SpringLayout.WEST, mainPanel);
		// The message fills everything from the top edge down to the top of the button row.
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, titleScrollPane, 0, SpringLayout.NORTH, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, titleScrollPane, 0, SpringLayout.NORTH, mainPanel);

		SpringLayout.Constraints cancelButtonConstraints = mainSpringLayout.getConstraints(this.cancelButton);
		// Places the split point at half the panel's east edge minus 5: with width 480 that is 480
		// * 0.5 - 5 = 235, so Cancel spans 0..235.
		cancelButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(Spring.scale(mainPanelConstraints.getConstraint(SpringLayout.EAST), 0.5f), Spring.constant(-5)));

		mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, mainPanel);
		// A north edge 40 above the bottom gives a 40-pixel button row, leaving 120 of the 160
		// pixels for the message.
		mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, mainPanel);

		mainSpringLayout.putConstraint(SpringLayout.EAST, okButton, 0, SpringLayout.EAST, mainPanel);
		// OK starts exactly where Cancel ends, so with the 480 width it spans 235..480 and the two
		// buttons touch.
		mainSpringLayout.putConstraint(SpringLayout.WEST, okButton, 0, SpringLayout.EAST, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, okButton, 0, SpringLayout.SOUTH, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, okButton, -40, SpringLayout.SOUTH, mainPanel);

	}

	/**
	 * Lazy getter: builds the label on the first call and returns the same instance afterwards.
	 */
	public FFJLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new FFJLabel("CLEAR_CACHE_CONFIRMATION_CONTENT");
			titleLabel.setFont(FastSendConstants.DEFAULT_FONT);
		}

		return titleLabel;
	}

	public JEditorPane getTitlePane() {

		if (titlePane == null) {
			titlePane = new JEditorPane();
			titlePane.setEditable(false);
			titlePane.setBorder(null);
			titlePane.setContentType("text/html");
			ParserDelegator pd = new ParserDelegator();
			// The translated text is inserted as is into a one-cell table, so any HTML markup
			// inside the translation is rendered; the inline style sets Arial at 10px.
			String html_text = "<html><table cellspacing=\"0\" cellpadding=\"4\" style=\"width:100%;\"><tr><td style=\"font-family:Arial;font-size:10px;\">"
					+ FFString.getString("CLEAR_CACHE_CONFIRMATION_CONTENT") + "</td></tr></table></html>";
			titlePane.setText(html_text);
			titlePane.setSize(100, 20);
			// Moving the caret to 0 keeps the view at the start of the text.
			titlePane.setCaretPosition(0);

		}
		return titlePane;
	}

	public RoundedButton getCancelButton() {

		if (cancelButton == null) {
			// The icon may be null if the image resource is missing (see createImageIcon).
			ImageIcon cancelIcon = createImageIcon("images/button/icon_cancel_20_20.png");
			cancelButton = new RoundedButton(FFString.getString("CANCEL_BUTTON"), cancelIcon);
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			cancelButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" + "<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
					+ FFString.getString("CANCEL_BUTTON") + "</td></tr></table></html>");
		}

		return cancelButton;
	}

	public RoundedButton getOkBtn() {

		// This is the confirming action, so it uses the delete label and delete icon.
		if (okButton == null) {
			ImageIcon sendIcon = createImageIcon("images/button/icon_delete_20_20.png");
			okButton = new RoundedButton(FFString.getString("BUTTON_DELETE"), sendIcon);
			okButton.setFont(FastSendConstants.DEFAULT_FONT);
			okButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>" + "<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString("BUTTON_DELETE") + "</td></tr></table></html>");
		}

		return okButton;

	}

	/**
	 * The button field is filled by initialize, which the constructor has already run, so this is
	 * usable right after construction.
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

	/**
	 * The path has no leading slash, so Class.getResource resolves it relative to MainFastSend's
	 * package; a missing image is logged and yields null.
	 */
	protected static ImageIcon createImageIcon(String path) {
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);

		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}

}
