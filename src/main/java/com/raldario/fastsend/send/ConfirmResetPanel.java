/*
 * Builds a Swing confirmation panel for a reset action, with an HTML message above a Cancel button
 * and a reset button that split the bottom row. The constructor creates the components through
 * lazy getters and adds them to a background panel. It then sets SpringLayout constraints, so
 * every component exists before a constraint refers to it. Callers attach behaviour with the
 * listener methods and embed the panel through getComponent.
 */
package com.raldario.fastsend.send;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.RoundedButton;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFJPanel;
import com.raldario.fastsend.translatable.FFRoundedButton;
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

public class ConfirmResetPanel
{
	/**
	 * Root container that getComponent returns; its fixed preferred size also sets the button
	 * widths.
	 */
	private FFJPanel mainPanel = new AdvancedPanelBg();
	private JEditorPane titlePane = null;
	private JScrollPane titleScrollPane = null;
	private RoundedButton cancelButton = null;
	private FFRoundedButton okButton = null;
	private SpringLayout mainSpringLayout = new SpringLayout();

	/**
	 * initialize must run before updateGUI, because the constraints there refer to the three
	 * components it creates and adds.
	 */
	public ConfirmResetPanel()
	{
		mainPanel.setLayout(mainSpringLayout);
		mainPanel.setPreferredSize(new Dimension(480, 140));

		initialize();
		updateGUI();
	}

	/**
	 * Each getter builds its component on its first call and caches it in the field it is assigned
	 * to here.
	 */
	public void initialize()
	{
		cancelButton = getCancelButton();
		okButton = getOkBtn();
		titlePane = getTitlePane();
		titleScrollPane = new JScrollPane(titlePane);
		titleScrollPane.setBorder(null);

		mainPanel.add(titleScrollPane);
		mainPanel.add(cancelButton);
		mainPanel.add(okButton);
	}

	public void updateGUI()
	{

		// Pins the panel width to its preferred 480 pixels, so the half-width calculation below
		// gives a fixed value.
		SpringLayout.Constraints mainPanelConstraints = mainSpringLayout.getConstraints(mainPanel);
		mainPanelConstraints.setWidth(Spring.constant((int) mainPanel.getPreferredSize().getWidth()));

		// set title scroll pane
		mainSpringLayout.putConstraint(SpringLayout.EAST, titleScrollPane, 0, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, titleScrollPane, 0, SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, titleScrollPane, 0, SpringLayout.NORTH, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, titleScrollPane, 0, SpringLayout.NORTH, mainPanel);

		// set cancel button
		SpringLayout.Constraints cancelButtonConstraints = mainSpringLayout.getConstraints(cancelButton);
		// Cancel's right edge is half of the panel's right edge. With a 480-pixel panel it ends at
		// x=240, and the OK button starts there, so each button takes half the row.
		cancelButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(Spring.scale(mainPanelConstraints.getConstraint(SpringLayout.EAST), 0.5f), Spring.constant(0)));
		mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, mainPanel);
		// Both buttons are 40 pixels tall, measured up from the panel bottom; the title area fills
		// everything above Cancel, which is 100 pixels of the 140-pixel panel.
		mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, mainPanel);

		// set ok button
		mainSpringLayout.putConstraint(SpringLayout.EAST, okButton, 0, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, okButton, 0, SpringLayout.EAST, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, okButton, 0, SpringLayout.SOUTH, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, okButton, -40, SpringLayout.SOUTH, mainPanel);
	}

	public JEditorPane getTitlePane()
	{
		if (titlePane == null)
		{
			titlePane = new JEditorPane();
			titlePane.setEditable(false);
			titlePane.setBorder(null);
			// The content type must be set before setText, so the markup is rendered as HTML
			// rather than shown as raw tags.
			titlePane.setContentType("text/html");
			new ParserDelegator();
			titlePane.setText("<html>"
					+ "<table cellspacing=\"0\" cellpadding=\"10\" style=\"width:100%;\">"
					+ "<tr><td style=\"font-family:Arial;font-size:10px;\">" 
					+ FFString.getString("RESET_SENDER_PANEL_CONFIRMATION_CONTENT") + "</td></tr>"
					+ "</table>"
					+ "</html>");
			titlePane.setSize(100, 20);
			titlePane.setPreferredSize(new Dimension(100, 20));
			// Moving the caret to the start keeps the scroll pane showing the top of the message.
			titlePane.setCaretPosition(0);
		}

		return titlePane;
	}

	public RoundedButton getCancelButton()
	{
		if (cancelButton == null)
		{
			ImageIcon cancelIcon = createImageIcon("images/button/icon_cancel_20_20.png");
			// The label and the tooltip text both come from an FFString lookup of the same key.
			cancelButton = new RoundedButton(FFString.getString("CANCEL_BUTTON"), cancelIcon);
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			cancelButton.setToolTipText("<html>"
					+ "<table border=\"0\" cellpadding=\"4\">"
					+ "<tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" 
					+ FFString.getString("CANCEL_BUTTON") 
					+ "</td></tr>"
					+ "</table>" 
					+ "</html>");
		}

		return cancelButton;
	}

	public FFRoundedButton getOkBtn()
	{
		if (okButton == null)
		{
			ImageIcon sendIcon = createImageIcon("images/button/icon_reset_20_20.png");
			// The OK button is a translatable button built from a key rather than from a resolved
			// string.
			okButton = new FFRoundedButton("SEND_BUTTON_RESET", sendIcon);
			okButton.setFont(FastSendConstants.DEFAULT_FONT);
			okButton.setToolTipText("SEND_BUTTON_RESET");
		}

		return okButton;
	}

	/**
	 * Listeners go onto the buttons the constructor created, so they can be attached at any time
	 * after construction.
	 */
	public void addCancelBtnListener(ActionListener al)
	{
		cancelButton.addActionListener(al);
	}

	public void addOkBtnListener(ActionListener al)
	{
		okButton.addActionListener(al);
	}

	public JComponent getComponent()
	{
		return mainPanel;
	}

	/**
	 * Resolves the path against MainFastSend's class location; when the resource is absent it logs
	 * and returns null, and the button is then built with that null icon.
	 */
	protected static ImageIcon createImageIcon(String path)
	{
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null)
		{
			return new ImageIcon(imgURL);
		}
		else
		{
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}
}
