/*
 * Builds a small panel that shows an upload's password in bold inside a read-only HTML pane, under
 * a translated heading and above a close button. The constructor stores the upload, then
 * initialize creates the components through lazy getters that read that upload, and updateGUI pins
 * them in place with SpringLayout constraints. The upload must therefore be set before either step
 * runs. When the upload is flagged for SMS, a phone-number row is added under the password and the
 * panel grows from 135 to 155 pixels high.
 */
package com.raldario.fastsend.outbox;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.serializable.CompleteUploadObject;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.SpringLayout;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Display the password of the upload
 *
 */
public class PasswordDisplayPop extends AdvancedPanelBg {
	private static final long serialVersionUID = 1L;
	
	private JLabel messageLabel = null;
	private FFRoundedButton cancelButton = null; 
	
	/**
	 * Base height fits the stacked rows: 5 gap + 25 message + 5 gap + 25 password = 60 pixels.
	 * That leaves room above the 40-pixel button pinned to the bottom edge, which spans 95 to 135.
	 */
	private static final Dimension MAIN_SIZE = new Dimension(480, 135);
	/**
	 * The extra 20 pixels hold the SMS phone row: 60 + 5 gap + 25 = 90 pixels of rows, with the
	 * button then spanning 115 to 155.
	 */
	private static final Dimension MAIN_EXPANDED_SIZE = new Dimension(480, 155);
	private SpringLayout mainSpringLayout 	= new SpringLayout();	
	
	private CompleteUploadObject upload = null;
	private JEditorPane informationLabel = null;
	private JLabel phoneLabel = null;
	
	public PasswordDisplayPop(CompleteUploadObject upload) {
		super();
		
		// Stored before initialize, because the getters read the password, phone number and SMS
		// flag from it; a null upload fails there.
		this.upload = upload;

		this.setSize(MAIN_SIZE);
		this.setPreferredSize(MAIN_SIZE);
		this.setLayout(mainSpringLayout);	
		
		this.setBorder(BorderFactory.createTitledBorder(FFString.getString("OUTBOX_PASSOWORD_POP_DIALOG_TITLE")));
		
		initialize();
		
		updateGUI();
	}
	
	/**
	 * Initialize Component
	 */
	public void initialize() {	
		new ParserDelegator();
		this.messageLabel  	 	= new JLabel("<html><table cellpadding=\"0\"><tr><td>"+FFString.getString("OUTBOX_FOLLOWING_PASSWORD_REQUIRED")+"</td></tr></table></html>",JLabel.CENTER);
		this.messageLabel.setOpaque(true);	
		this.informationLabel 	= getInformationLabel();
		this.cancelButton		  = getCancelButton();
		
		this.add(messageLabel);
		this.add(informationLabel);		
		this.add(cancelButton);
		
		//layout depending on the sms sending
		if(upload.isSms()){
			phoneLabel= getPhoneLabel();
			this.add(phoneLabel);
			
			mainSpringLayout.putConstraint(SpringLayout.EAST,  phoneLabel, 0, SpringLayout.EAST, 	this);
			mainSpringLayout.putConstraint(SpringLayout.WEST,  phoneLabel, 0, SpringLayout.WEST, 	this);
			// The phone row's constraints are set here rather than in updateGUI because the label
			// exists only for SMS uploads.
			mainSpringLayout.putConstraint(SpringLayout.SOUTH, phoneLabel, 25, SpringLayout.NORTH, phoneLabel);				
			mainSpringLayout.putConstraint(SpringLayout.NORTH, phoneLabel, 5, SpringLayout.SOUTH, informationLabel);
			
			//we expand the popup to fit the phone information
			this.setSize(MAIN_EXPANDED_SIZE);
			this.setPreferredSize(MAIN_EXPANDED_SIZE);
		}
	}
	
	
	/**
	 * update the GUI
	 */
	public void updateGUI() {
		// Message Label
		mainSpringLayout.putConstraint(SpringLayout.EAST,  this.messageLabel, 0, SpringLayout.EAST, 	this);
		mainSpringLayout.putConstraint(SpringLayout.WEST,  this.messageLabel, 0, SpringLayout.WEST, 	this);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, this.messageLabel, 25, SpringLayout.NORTH, this.messageLabel);				
		// Each row is made 25 pixels tall by tying its SOUTH edge to its own NORTH edge plus 25.
		// EAST and WEST offsets of 0 stretch it across the full width.
		mainSpringLayout.putConstraint(SpringLayout.NORTH, this.messageLabel, 5, SpringLayout.NORTH, 	this);
		
		// Information Label
		mainSpringLayout.putConstraint(SpringLayout.EAST,  this.informationLabel, 0, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST,  this.informationLabel, 0, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, this.informationLabel, 25, SpringLayout.NORTH, this.informationLabel);				
		mainSpringLayout.putConstraint(SpringLayout.NORTH, this.informationLabel, 5, SpringLayout.SOUTH, this.messageLabel);		
		
		// Cancel Button
		mainSpringLayout.putConstraint(SpringLayout.EAST,  this.cancelButton, 0, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST,  this.cancelButton, 0, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, this.cancelButton, 0, SpringLayout.SOUTH, this);				
		// NORTH at -40 from the panel's bottom and SOUTH at 0 give the button a fixed 40-pixel
		// band at the bottom, whatever the panel height.
		mainSpringLayout.putConstraint(SpringLayout.NORTH, this.cancelButton, -40, SpringLayout.SOUTH, this);				
	}
	
	
	/**
	 * Return the cancel button
	 * @return
	 */
	public FFRoundedButton getCancelButton(){
		if(this.cancelButton == null){
			ImageIcon cancelIcon = createImageIcon("images/button/icon_close_20_20.png", "Close window");
			this.cancelButton = new FFRoundedButton("MENU_CLOSE", cancelIcon);
			this.cancelButton.setFont(FastSendConstants.DEFAULT_FONT); 
			this.cancelButton.setToolTipText("MENU_CLOSE");			
		}
		return this.cancelButton;
	}
	
	/**
	 * @return information label
	 */
	public JEditorPane getInformationLabel(){
		if(this.informationLabel == null){
			
			this.informationLabel = new JEditorPane();
			this.informationLabel.setEditable(false);
			// The password is escaped before it is embedded, so characters such as < or & display
			// literally instead of changing the markup.
			String content = "<html><table width=\"100%\"><tr><td align=\"center\" valign=\"middle\" style=\"font-family:Arial;font-size:10px;\"><b>"
				+escapeHtml(upload.getPassword())
				+"</b></td></tr></table></html>";
			
			this.informationLabel.setContentType("text/html");	
			new ParserDelegator();			
			this.informationLabel.setText(content);
		}
		return this.informationLabel;
	}
	
	/**
	 * Escape the characters that HTML would otherwise parse as markup
	 */
	static String escapeHtml(String text) {
		if (text == null) return null;
		// Ampersands are replaced first so the entities added by the later replacements are not
		// escaped again. For example a<b&c becomes a&lt;b&amp;c, whereas replacing < first would
		// give a&amp;lt;b&amp;c.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * @return phoneLabel
	 */
	public JLabel getPhoneLabel(){
		if(this.phoneLabel == null){
			new ParserDelegator();
			this.phoneLabel  	 	= new JLabel("<html><table cellpadding=\"0\"><tr><td>"+FFString.getString("OUTBOX_PASSWORD_SENT_BY_SMS_TO")+" "+upload.getPhoneNumber()+"</td></tr></table></html>",JLabel.CENTER);
			this.phoneLabel.setOpaque(true);	
		}
		return this.phoneLabel;
	}
	
	/**
	 * Add the listener to the cancel button
	 * @param al
	 */
	public void addCancelBtnListener(ActionListener al){
		// Requires the button built during construction; each call adds another listener rather
		// than replacing earlier ones.
		this.cancelButton.addActionListener(al);
	}
	
	
	/**
	 * Return icon (image) of the toolbar button
	 * @param path
	 * @param description
	 * @return
	 */
    protected static ImageIcon createImageIcon(String path, String description)  {
    	// Resolves the path relative to the MainFastSend class. When the resource is absent it
    	// logs an error and returns null, so callers receive a null icon.
    	URL imgURL = MainFastSend.class.getResource(path);
        if (imgURL != null)
            return new ImageIcon(imgURL);
        else {
            MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }
}
