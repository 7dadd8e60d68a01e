/*
 * Shows a fixed HTML note telling the user where to find a licence key, with account, trial and
 * purchase links, above a Close button. The constructor sets a SpringLayout, a fixed 460x220 size
 * and a white background. It then calls initialize(), which builds the pane and the button through
 * their lazy getters, and updateGUI(), which anchors both to the panel edges. The caller supplies
 * close behaviour through addCancelButtonListener after construction.
 */
package com.raldario.fastsend.pop.info;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.utils.EditorHyperlinkListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.text.html.parser.ParserDelegator;

public class LicenceKeyInfoPop extends JPanel {
	private JEditorPane licenceKeyInfoPane;
	private JButton closeButton;

	private static final long serialVersionUID = 1L;
	private static final Dimension MAIN_SIZE = new Dimension(460, 220);

	private SpringLayout mainSpringLayout = new SpringLayout();

	/**
	 * initialize must come before updateGUI because the constraints refer to the components it
	 * creates.
	 */
	public LicenceKeyInfoPop() {
		this.setLayout(mainSpringLayout);

		this.setSize(MAIN_SIZE);
		this.setPreferredSize(MAIN_SIZE);
		this.setBackground(Color.white);

		initialize();
		updateGUI();
	}

	private void initialize() {
		licenceKeyInfoPane = getInfoPane();
		closeButton = getCloseButton();

		this.add(licenceKeyInfoPane);
		this.add(closeButton);
	}

	/**
	 * At 460x220 the pane spans x 10 to 450 and y 10 to 160. The button spans the same width at y
	 * 170 to 210, giving 10-pixel margins and a 40-pixel button.
	 */
	private void updateGUI() {
		mainSpringLayout.putConstraint(SpringLayout.EAST, licenceKeyInfoPane, -10, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, licenceKeyInfoPane, 10, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, licenceKeyInfoPane, -60, SpringLayout.SOUTH, this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, licenceKeyInfoPane, 10, SpringLayout.NORTH, this);

		mainSpringLayout.putConstraint(SpringLayout.EAST, closeButton, -10, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, closeButton, 10, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, closeButton, -10, SpringLayout.SOUTH, this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, closeButton, -50, SpringLayout.SOUTH, this);
	}

	/**
	 * The pane is non-opaque, so the panel's white background shows behind the text.
	 */
	private JEditorPane createInfoPane() {
		JEditorPane infoPane = new JEditorPane();
		infoPane.setEditable(false);
		infoPane.setContentType("text/html");
		infoPane.setOpaque(false);
		// Makes sure the default HTML DTD is loaded
		new ParserDelegator();

		infoPane.setText("<html><div style=\"font-family:Arial,Verdana,Helvetica,sans-serif;font-size:11px;text-align:center;\">" +
				"The licence key is located in your MyTransfer account under Home.<br>" +
				"It can also be found in your purchase or trial confirmation email.<br>" +
				"<br>" +
				"<a href=\"https://www.transfer.example/\" style=\"text-decoration:underline;color:#00667D;\">Log into your MyTransfer account now</a>" +
				"<br><br>" +
				"<span style=\"font-weight:bold;\">Are you a new user?</span><br><br>" +
				"<a href=\"http://www.transfer.example/en/login-mytransfer/new-mytransfer-user\" style=\"text-decoration:underline;color:#00667D;\">Register a free trial</a> or <a href=\"http://www.transfer.example/en/webshop-transfer\" style=\"text-decoration:underline;color:#00667D;\">buy a full licence now</a>" +
				"</div></html>");

		return infoPane;
	}

	/**
	 * Built once, with its hyperlink listener attached only at creation, so repeated calls do not
	 * stack listeners.
	 */
	public JEditorPane getInfoPane() {
        if (licenceKeyInfoPane == null) {
        	licenceKeyInfoPane = createInfoPane();
        	licenceKeyInfoPane.addHyperlinkListener(new EditorHyperlinkListener(null));
        }
        return licenceKeyInfoPane;
    }

	/**
	 * The button is built once. If the image resource is missing, it shows only its text.
	 */
	public JButton getCloseButton() {
		if (closeButton == null) {
			ImageIcon closeIcon = createImageIcon("images/button/icon_close_20_20.png");
			closeButton = new JButton("Close", closeIcon);
			closeButton.setFont(FastSendConstants.DEFAULT_FONT);
			closeButton.setToolTipText("Close information window");
		}
		return closeButton;
	}

	/**
	 * The button must already exist; the constructor creates it.
	 */
	public void addCancelButtonListener(ActionListener al) {
		closeButton.addActionListener(al);
	}

	/**
	 * Returns an ImageIcon, or null if the path was invalid.
	 */
	protected static ImageIcon createImageIcon(String path) {
		// A path without a leading slash resolves relative to MainFastSend's package, and a
		// missing resource is logged and yields null.
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}
}
