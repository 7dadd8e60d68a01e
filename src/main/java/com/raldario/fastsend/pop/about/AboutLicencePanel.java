/*
 * Builds an about panel that shows the licence agreement HTML in a scrollable, read-only editor
 * pane above a close button. The constructor runs initialize, which obtains both children through
 * their lazy getters and adds them, and then runs updateGUI. updateGUI pins the button to a
 * 40-pixel band at the bottom and stretches the scroll pane from the panel's top down to the
 * button's top. The agreement and the button icon are classpath resources, and a failed lookup is
 * only written to the application log.
 */
package com.raldario.fastsend.pop.about;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFRoundedButton;

import java.awt.Color;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.text.html.parser.ParserDelegator;

public class AboutLicencePanel extends AdvancedPanelBg {

	private static final long serialVersionUID = 1L;


	SpringLayout mainLayout = new SpringLayout();

	private JEditorPane licenceEditorPane = null;
	private JScrollPane licenceScroll = null;

	private FFRoundedButton cancelButton = null;


	/**
	 * This is the default constructor
	 */
	public AboutLicencePanel() {
		super();
		this.setLayout(mainLayout);
		// initialize has to come before updateGUI, because the constraints refer to licenceScroll
		// and cancelButton, which initialize assigns.
		initialize();
		updateGUI();
		this.setBackground(new Color(245,245,245));
	}

	/**
	 * Creates the child components and adds them to this panel.
	 */
	public void initialize() {

		licenceEditorPane = this.getLicenceEditorPane();

		licenceScroll = new JScrollPane(licenceEditorPane);
		cancelButton = getCancelButton();

		this.add(licenceScroll);
		this.add(cancelButton);

	}

	public void updateGUI(){

		mainLayout.putConstraint(SpringLayout.EAST, licenceScroll, 0, SpringLayout.EAST, this);
		mainLayout.putConstraint(SpringLayout.WEST, licenceScroll, 0, SpringLayout.WEST, this);
		// The scroll pane's bottom follows the button's top instead of a fixed offset, so it takes
		// all the height the button leaves; a 300-pixel panel, for example, leaves 260 pixels for
		// the licence text.
		mainLayout.putConstraint(SpringLayout.SOUTH, licenceScroll, 0, SpringLayout.NORTH, cancelButton);
		mainLayout.putConstraint(SpringLayout.NORTH, licenceScroll, 0, SpringLayout.NORTH, this);


		mainLayout.putConstraint(SpringLayout.EAST, cancelButton, 0, SpringLayout.EAST, this);
		mainLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, this);
		mainLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, this);
		mainLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, this);



	}


	public FFRoundedButton getCancelButton() {

		if (cancelButton == null) {

			final ImageIcon cancelIcon = createImageIcon(
					"images/button/icon_close_20_20.png", "Close window");

			cancelButton = new FFRoundedButton("MENU_CLOSE",cancelIcon);

			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);

			cancelButton.setToolTipText("MENU_CLOSE");



		}

		return cancelButton;

	}


	/**
	 * Lazily creates the read-only editor pane showing the licence agreement.
	 */
	public JEditorPane getLicenceEditorPane() {

		if (licenceEditorPane == null) {

			licenceEditorPane = new JEditorPane();
			licenceEditorPane.setEditable(false);
			// Besides being read-only, the pane takes no keyboard focus, and its 480 by 200
			// preferred size is what the scroll pane sizes around.
			licenceEditorPane.setFocusable(false);
			licenceEditorPane.setBorder(null);


			licenceEditorPane.setPreferredSize(new Dimension(480, 200));

			URL helpURL = null;


			helpURL = MainFastSend.class.getResource("/html/pop/eula.html");

		    if (helpURL != null) {
		        try {
		            @SuppressWarnings("unused")
					final
					ParserDelegator delegator = new ParserDelegator();
		            // Loads the agreement from the classpath root; on IOException the error is
		            // logged and the pane is returned without its content.
		            licenceEditorPane.setPage(helpURL);
		        } catch (final IOException e) {
		        	MainFastSend.getLog().error("Attempted to read a bad URL: " + helpURL,e);
		        }
		    } else {
		    	MainFastSend.getLog().error("Couldn't find file: productDescription.html for locale:"+MainFastSend.getFastSendSettings().getDefaultLanguage());
		    }


		}

		return licenceEditorPane;

	}




	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path,
			                                   String description) {
	    // Same lookup as the one in AboutInformationPanel: a relative path resolves under
	    // MainFastSend's package, and a missing image is logged and returns null.
	    final java.net.URL imgURL = MainFastSend.class.getResource(path);
	    if (imgURL != null) {
	        return new ImageIcon(imgURL);
	    } else {
	    	MainFastSend.getLog().error("Couldn't find image in system: " + path);
	        return null;
	    }
	}

}
