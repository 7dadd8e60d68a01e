/*
 * Builds a confirmation panel with an HTML message above two buttons that split the width: no on
 * the left half, yes on the right. The constructor sets the SpringLayout and a 480×140 preferred
 * size, then calls initialize and updateGUI. initialize creates the components through lazy
 * getters and adds them; updateGUI then constrains the fields that initialize filled, so it must
 * run afterwards. Callers attach behaviour with the two listener methods and place getComponent in
 * their own window.
 */
package com.raldario.fastsend.transfer;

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

public class ConfirmCancelTransferPop
{
	private FFJPanel 				mainPanel = new AdvancedPanelBg();
	private JEditorPane 			titlePane = null;
	private JScrollPane 			titleScrollPane = null;
	private RoundedButton 			cancelButton = null;
	private FFRoundedButton 		okButton = null;
	private SpringLayout 			mainSpringLayout = new SpringLayout();

	public ConfirmCancelTransferPop()
	{
		mainPanel.setLayout(mainSpringLayout);
		// updateGUI reads this preferred width back to fix the panel width, so the button split
		// depends on it.
		mainPanel.setPreferredSize(new Dimension(480,140));
		initialize();
		updateGUI();
	}

	public void initialize()
	{
		// Each getter builds its component only while the field is null, so the button and pane
		// objects are created once.
		cancelButton = getCancelButton();


		okButton = getOkBtn();

		titlePane = getTitlePane();
		// The scroll pane lets a long message scroll within the space above the buttons; removing
		// its border lets it blend with the panel background.
		titleScrollPane = new JScrollPane(titlePane);
		titleScrollPane.setBorder(null);

		mainPanel.add(titleScrollPane);
		mainPanel.add(cancelButton);
		mainPanel.add(okButton);

	}


	public void updateGUI()
	{
		SpringLayout.Constraints mainPanelConstraints = mainSpringLayout.getConstraints(mainPanel);
		// Pins the panel width to its preferred 480, so the half-width expression for the cancel
		// button resolves to a fixed value.
		mainPanelConstraints.setWidth(Spring.constant((int)mainPanel.getPreferredSize().getWidth()));

		mainSpringLayout.putConstraint(SpringLayout.EAST, titleScrollPane, 0, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, titleScrollPane, 0, SpringLayout.WEST, mainPanel);
		// The message fills from the top down to the buttons' top edge. With a height of 140 and
		// 40-pixel buttons, that leaves 100 pixels.
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, titleScrollPane, 0, SpringLayout.NORTH, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, titleScrollPane, 0, SpringLayout.NORTH, mainPanel);

		SpringLayout.Constraints cancelButtonConstraints = mainSpringLayout.getConstraints(cancelButton);
		// The cancel button's east edge is half the panel's east edge. With a width of 480 it ends
		// at x=240, so the two buttons get equal halves. Adding constant 0 leaves the value
		// unchanged.
		cancelButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(Spring.scale(mainPanelConstraints.getConstraint(SpringLayout.EAST),0.5f),Spring.constant(0)));
		mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, mainPanel);
		// North is 40 above the panel bottom and south is at the bottom, making the button 40
		// pixels high.
		mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, mainPanel);

		mainSpringLayout.putConstraint(SpringLayout.EAST, okButton, 0, SpringLayout.EAST, mainPanel);
		// The ok button starts where cancel ends and runs to the panel's right edge.
		mainSpringLayout.putConstraint(SpringLayout.WEST, okButton, 0, SpringLayout.EAST, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, okButton, 0, SpringLayout.SOUTH, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, okButton, -40, SpringLayout.SOUTH, mainPanel);

	}

	/**
	 * @return the title pane
	 */
	public JEditorPane getTitlePane()
	{
		if(titlePane == null)
		{

			titlePane = new JEditorPane();
			titlePane.setEditable(false);
			titlePane.setBorder(null);
			titlePane.setContentType("text/html");	
			new ParserDelegator();		
			titlePane.setText("<html><table cellspacing=\"0\" cellpadding=\"10\" style=\"width:100%;\"><tr><td style=\"font-family:Arial;font-size:10px;\">" + FFString.getString("TRANSFER_TABLE_CONFIRM_ABORT") + "</td></tr></table></html>");
			titlePane.setSize(100, 20);
			// Moving the caret to 0 keeps the scroll pane showing the start of the message.
			titlePane.setCaretPosition(0);
		}

		return titlePane;
	}

	/**
	 * @return the cancelButton
	 */
	public RoundedButton getCancelButton()
	{
		if(cancelButton == null)
		{
			ImageIcon cancelIcon = createImageIcon("images/button/icon_cancel_20_20.png");

			// Here the label is translated through FFString before construction, whereas the ok
			// button's FFRoundedButton is given the key itself.
			cancelButton  = new RoundedButton(FFString.getString("TRANSFER_TABLE_NO_BUTTON"),cancelIcon);
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			cancelButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString("TRANSFER_TABLE_NO_BUTTON") + "</td></tr></table></html>");
		}
		return cancelButton;
	}

	public FFRoundedButton getOkBtn()
	{
		if(okButton == null)
		{
			ImageIcon sendIcon = createImageIcon("images/button/icon_delete_20_20.png");
			okButton = new FFRoundedButton("TRANSFER_TABLE_YES_BUTTON",sendIcon);
			okButton.setFont(FastSendConstants.DEFAULT_FONT);
			okButton.setToolTipText("TRANSFER_TABLE_YES_BUTTON");
		}
		return okButton;
	}

	/**
	 * @param al the listener to add to the cancel button
	 */
	public void addCancelBtnListener(ActionListener al)
	{
		// The constructor always creates the button first, so this does not see null. Each call
		// adds another listener, so registering the same one twice makes it fire twice.
		cancelButton.addActionListener(al);
	}

	/**
	 * @param al the listener to add to the ok button
	 */
	public void addOkBtnListener(ActionListener al)
	{
		okButton.addActionListener(al);
	}

	public JComponent getComponent()
	{
		return mainPanel;
	}

	/**
	 * Resolves the path relative to MainFastSend on the classpath. A missing image is logged and
	 * null is returned, so the button is then built without an icon.
	 */
	protected static ImageIcon createImageIcon(String path)
	{
		URL imgURL = MainFastSend.class.getResource(path);
		if(imgURL != null)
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
