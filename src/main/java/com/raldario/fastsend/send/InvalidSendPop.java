/*
 * Builds a fixed-size warning panel that explains why a send cannot go ahead. The constructor
 * stores the recipient text and attached-file count, then initialize creates an HTML message pane
 * and a close button, and updateGUI pins them in place with a SpringLayout. The message pane reads
 * both stored values only once, when it is first built, so they must be set before initialize
 * runs. Callers take the panel from getComponent and attach their own close handling through
 * addCancelBtnListener, while the static isValidEmails check needs no instance.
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

import org.apache.commons.validator.routines.EmailValidator;

/**
 * This is the main class for displaying a warning pop-up if send is invoked
 * without valid recipients or nrFilesAttached
 */

public class InvalidSendPop {

	/**
	 * Root panel with a 480x140 preferred size; it owns the layout and holds both children.
	 */
	private FFJPanel 	mainPanel 		= new AdvancedPanelBg();
	private JEditorPane titlePane	  	= null;
	private JScrollPane titleScrollPane = null;
	private RoundedButton cancelButton 		= null;
	private FFRoundedButton okButton 		= null;

	private SpringLayout mainSpringLayout = new SpringLayout();

	/**
	 * Inputs captured by the constructor; getTitlePane reads them to decide which error lines
	 * appear.
	 */
	private String recipientEmail = null;
	private int nrFilesAttached   = 0;

	public InvalidSendPop(String recipientEmail, int nrFilesAttached){
		this.recipientEmail = recipientEmail;
		this.nrFilesAttached = nrFilesAttached;

		mainPanel.setLayout( mainSpringLayout );
		mainPanel.setPreferredSize(new Dimension(480,140));

		// initialize must run before updateGUI, because the constraints refer to the scroll pane
		// and button that initialize creates.
		initialize();
		updateGUI();
	}

	public void initialize(){

		cancelButton = getCancelButton();

		this.titlePane = getTitlePane();
		this.titleScrollPane = new JScrollPane( this.titlePane );
		// The border is dropped so the wrapped pane blends into the panel background.
		this.titleScrollPane.setBorder(null);

		this.mainPanel.add( this.titleScrollPane );
		this.mainPanel.add( this.cancelButton );
	}

	/**
	 *  Orientates labels and text fields based on available space
	 */
	public void updateGUI(){

		SpringLayout.Constraints mainPanelConstraints = mainSpringLayout.getConstraints( this.mainPanel );
		// Fixes the panel's own width spring at its preferred width, 480, so children stretched
		// between its east and west edges get that width.
		mainPanelConstraints.setWidth( Spring.constant( ((int) this.mainPanel.getPreferredSize().getWidth()) ) );

		mainSpringLayout.putConstraint(SpringLayout.EAST, 	this.titleScrollPane, 		0, 	SpringLayout.EAST, 	  this.mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, 	this.titleScrollPane, 		0, 	SpringLayout.WEST, 	  this.mainPanel);
		// The title fills from the top of the panel down to the top of the button, so in a
		// 140-pixel panel it gets the 100 pixels left above the 40-pixel button.
		mainSpringLayout.putConstraint(SpringLayout.SOUTH,  this.titleScrollPane, 		0, 	SpringLayout.NORTH,   this.cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.NORTH,  this.titleScrollPane,  		0, 	SpringLayout.NORTH,   this.mainPanel);

		mainSpringLayout.putConstraint(SpringLayout.EAST, 	this.cancelButton, 			0, 	SpringLayout.EAST,    this.mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, 	this.cancelButton,			0, 	SpringLayout.WEST,    this.mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH,  this.cancelButton, 			0, 	SpringLayout.SOUTH,   this.mainPanel);
		// The button spans the full width and is exactly 40 pixels tall, because its top is 40
		// pixels above the panel's bottom.
		mainSpringLayout.putConstraint(SpringLayout.NORTH,  this.cancelButton,  		-40,SpringLayout.SOUTH,   this.mainPanel);

	}

	/**
	 * Creates the non-editable HTML pane showing the validation errors
	 */
	public JEditorPane getTitlePane(){
		if( this.titlePane == null ){
			this.titlePane = new JEditorPane();
			this.titlePane.setEditable(false);
			this.titlePane.setBorder(null);

			// Messages are concatenated: the invalid-recipients text first, then a line break and
			// the file text, so with both checks failing the pane shows two lines and with both
			// passing the cell is empty.
			String error = "";
			if( !isValidEmails( recipientEmail )){
				error += FFString.getString("MENU_FASTSEND_SEND_INVALID_EMAILS");
			}

			if( nrFilesAttached < 1 ){
				error += "<br>" + FFString.getString("MENU_FASTSEND_SEND_INVALID_FILES");
			}

			this.titlePane.setContentType("text/html");
			// constructing the delegator loads the HTML parser's default DTD
			new ParserDelegator();

			this.titlePane.setText("<html><table cellspacing=\"0\" cellpadding=\"10\" style=\"width:100%;\">" +
					"<tr><td style=\"font-family:Arial;font-size:10px;\">" +
					error +
					"</td></tr></table></html>");

			// A small size keeps the pane from claiming space on its own; the layout constraints
			// decide its real bounds.
			this.titlePane.setSize(100,20);
			this.titlePane.setPreferredSize(new Dimension(100,20));
			// A caret at 0 keeps the scroll view at the start of the text.
			this.titlePane.setCaretPosition(0);
		}
		return this.titlePane;
	}

	/**
	 * Gets, if needs initializing, the rounded close button
	 */
	public RoundedButton getCancelButton(){
		if( this.cancelButton == null ){
			// The icon may be null if the resource is missing; createImageIcon logs that case.
			ImageIcon cancelIcon = createImageIcon("images/button/icon_close_20_20.png");
			this.cancelButton = new RoundedButton( FFString.getString("PROFILE_BUTTON_CLOSE"), cancelIcon );
			this.cancelButton.setFont( FastSendConstants.DEFAULT_FONT );
			this.cancelButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;" +
					"font-family:Arial;font-size:10px;\">OK</td></tr></table></html>");
		}
		return this.cancelButton;
	}

	/**
	 * Adds an action listener to the cancel button
	 */
	public void addCancelBtnListener( ActionListener al ){
		this.cancelButton.addActionListener( al );
	}

	/**
	 * Adds an action listener to the OK button
	 */
	public void addOkBtnListener( ActionListener al ){
		this.okButton.addActionListener( al );
	}
	
	public JComponent getComponent(){
		return this.mainPanel;
	}

	/**
	 * Method checks a string of email addresses separated by , ; or :
	 * and returns true only if every one of them is valid
	 */
	public static boolean isValidEmails( String text ){
		// validates list of emails
		boolean valResult = false;
		if( text == null )
			return false;

		String[] emails = text.split("[,;:]");

		for( String email : emails ){
			if ( !EmailValidator.getInstance(true).isValid( email.trim() ) ){
				return false;
			}
			else 
				valResult = true;
		}
		// This stays false only when the split yields no entries, as for ",,," whose empty pieces
		// are all dropped. An empty string gives one empty entry, which fails the check above.
		return valResult;
	}

	/** 
	 * Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path) {
		// The path is resolved relative to MainFastSend's package, since it has no leading slash.
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path );
			return null;
		}
	}

}
