/*
 * Builds a proxy information panel: a bold title, a grey box listing the proxy settings reported
 * by Pinger, an HTML help page chosen by the configured language, and a Close button. The
 * constructor installs the SpringLayout, a 460x440 size and a white background, then calls
 * initialize to create and add the components and updateGUI to stack them vertically. updateGUI
 * needs the fields that initialize fills. A caller attaches the close behaviour through
 * addCancelBtnListener and embeds the panel returned by getComponent.
 */
package com.raldario.fastsend.pop.advanced;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.RoundedButton;
import com.raldario.fastsend.translatable.FFJPanel;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.Pinger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.text.html.parser.ParserDelegator;

public class ProxyPopPanel {

	/**
	 * Root panel returned by getComponent; all four components are added to it.
	 */
	private FFJPanel mainPanel = new AdvancedPanelBg();

	private RoundedButton cancelButton = null;

	private JLabel proxyTitleLabel = null;
	private JLabel proxyResultLabel = null;

	private JScrollPane proxyScrollPane = null;

	private JEditorPane proxyEditorPane = null;
	private JScrollPane proxyEditorScrollPane = null;

	/**
	 * Holds the constraints set in updateGUI; it must be the same instance installed on mainPanel.
	 */
	private SpringLayout mainSpringLayout = new SpringLayout();

	/**
	 * Layout first, then components, then constraints; reversing the last two would reference null
	 * fields.
	 */
	public ProxyPopPanel() {
		mainPanel.setLayout(this.mainSpringLayout);

		mainPanel.setPreferredSize(new Dimension(460, 440));
		mainPanel.setBackground(new Color(255, 255, 255));
		initialize();
		updateGUI();

	}

	public void initialize() {

		proxyTitleLabel = getProxyTitleLabel();
		proxyResultLabel = getProxyResultLabel();
		// Wrapping the result label lets long proxy settings scroll inside the 100-pixel box.
		proxyScrollPane = new JScrollPane(proxyResultLabel);
		proxyEditorPane = getProxyEditorPane();
		proxyEditorScrollPane = new JScrollPane(proxyEditorPane);

		cancelButton = getCancelButton();

		mainPanel.add(proxyTitleLabel);
		mainPanel.add(proxyScrollPane);
		mainPanel.add(proxyEditorScrollPane);
		mainPanel.add(cancelButton);

	}

	public void updateGUI() {

		mainSpringLayout.putConstraint(SpringLayout.EAST, proxyTitleLabel, -10, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, proxyTitleLabel, 10, SpringLayout.WEST, mainPanel);
		// The south edge 20 below its own north fixes the title height at 20 pixels.
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, proxyTitleLabel, 20, SpringLayout.NORTH, proxyTitleLabel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, proxyTitleLabel, 10, SpringLayout.NORTH, mainPanel);

		mainSpringLayout.putConstraint(SpringLayout.EAST, proxyScrollPane, -1, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, proxyScrollPane, 1, SpringLayout.WEST, mainPanel);
		// Same self-reference trick: the result box is fixed at 100 pixels high.
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, proxyScrollPane, 100, SpringLayout.NORTH, proxyScrollPane);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, proxyScrollPane, 5, SpringLayout.SOUTH, proxyTitleLabel);

		mainSpringLayout.putConstraint(SpringLayout.EAST, proxyEditorScrollPane, -1, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, proxyEditorScrollPane, 1, SpringLayout.WEST, mainPanel);
		// The help page takes whatever height remains: 440 - (10 + 20 + 5 + 100) - 40 = 265
		// pixels.
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, proxyEditorScrollPane, 0, SpringLayout.NORTH, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, proxyEditorScrollPane, 0, SpringLayout.SOUTH, proxyScrollPane);

		mainSpringLayout.putConstraint(SpringLayout.EAST, cancelButton, 0, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, mainPanel);
		// The north edge 40 above the bottom gives the Close button a 40-pixel, full-width row.
		mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, mainPanel);

	}

	/**
	 * cancelButton is filled during construction, so this works right after the constructor
	 * returns.
	 */
	public void addCancelBtnListener(ActionListener al) {
		cancelButton.addActionListener(al);
	}

	public JComponent getComponent() {
		return mainPanel;
	}

	/**
	 * Lazy getter: created once and centred; later calls return the same label.
	 */
	public JLabel getProxyTitleLabel() {
		if (proxyTitleLabel == null) {
			proxyTitleLabel = new JLabel(FFString.getString("ADVANCED_PROXY_ATTEMPTING_TO_DETECT_PROXY"), JLabel.CENTER);
			proxyTitleLabel.setFont(FastSendConstants.DEFAULT_FONT_BOLD);

		}
		return proxyTitleLabel;
	}

	public JLabel getProxyResultLabel() {
		if (proxyResultLabel == null) {
			String proxySettings = "";
			// The value returned here is discarded; the text below comes from the static
			// Pinger.getProxySettings().
			MainFastSend.getPinger();

			ParserDelegator pd = new ParserDelegator();
			// Built only once, so the label keeps the settings read on the first call; later
			// changes are not reflected unless a new panel is made.
			proxySettings = "<html><table width=\"100%\" cellpadding=\"10\"><tr><td style=\"font-family:Arial;font-size:10px;\">" + FFString.getString("ADVANCED_PROXY_DETECTED_SETTINGS") + ":<br>" + Pinger.getProxySettings()
					+ "</td></tr></table></html>";
			proxyResultLabel = new JLabel(proxySettings);
			// JLabel is not opaque by default, so setOpaque(true) is needed for the grey
			// background to paint.
			proxyResultLabel.setBackground(new Color(245, 245, 245));
			proxyResultLabel.setOpaque(true);

		}

		return proxyResultLabel;

	}

	public RoundedButton getCancelButton() {

		if (cancelButton == null) {
			ImageIcon closeIcon = createImageIcon("images/button/icon_cancel_20_20.png");
			cancelButton = new RoundedButton(FFString.getString("PROFILE_BUTTON_CLOSE"), closeIcon);
			// Uses a fixed Verdana 14 font rather than the shared default font.
			cancelButton.setFont(new Font("Verdana", Font.PLAIN, 14));
			cancelButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString("PROFILE_BUTTON_CLOSE")
					+ "</td></tr></table></html>");
		}
		return cancelButton;
	}

	public JEditorPane getProxyEditorPane() {

		if (proxyEditorPane == null) {
			proxyEditorPane = new JEditorPane();
			proxyEditorPane.setEditable(false);
			proxyEditorPane.setFocusable(false);
			proxyEditorPane.setBorder(null);
			proxyEditorPane.setPreferredSize(new Dimension(480, 200));
			URL helpURL = null;

			// The language code is compared case-insensitively: "no" picks the NO page, "fr" the
			// FR page, and null or any other value the default page. The null checks prevent
			// calling equalsIgnoreCase on null. The leading slash resolves the paths from the
			// classpath root.
			if ((MainFastSend.getFastSendSettings().getDefaultLanguage() != null) && MainFastSend.getFastSendSettings().getDefaultLanguage().equalsIgnoreCase("no"))
				helpURL = MainFastSend.class.getResource("/html/pop/proxyInfo_NO.html");
			else if ((MainFastSend.getFastSendSettings().getDefaultLanguage() != null) && MainFastSend.getFastSendSettings().getDefaultLanguage().equalsIgnoreCase("fr"))
				helpURL = MainFastSend.class.getResource("/html/pop/proxyInfo_FR.html");
			else
				helpURL = MainFastSend.class.getResource("/html/pop/proxyInfo.html");

			if (helpURL != null) {
				try {
					ParserDelegator pd = new ParserDelegator();
					// setPage loads the page into the pane; on IOException the error is logged and
					// the pane stays empty.
					proxyEditorPane.setPage(helpURL);
				} catch (IOException e) {
					MainFastSend.getLog().error("Attempted to read a bad URL (IO err): " + helpURL, e);

				}
			} else {
				// A missing resource is logged with the configured language and leaves the pane
				// empty.
				MainFastSend.getLog().error("Couldn't find file: proxyInfo.html for locale:" + MainFastSend.getFastSendSettings().getDefaultLanguage());

			}

		}

		return proxyEditorPane;
	}

	/**
	 * Relative path resolved against MainFastSend's package; a missing image is logged and returns
	 * null.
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
