/*
 * Builds the white, fixed-size trial information panel. It holds an HTML pane stating how many
 * trial transfers remain, or that the trial is over, followed by a list of purchase benefits.
 * Below the pane sit a buy button that opens the web shop in a browser and a close button. The
 * constructor creates the three components through their lazy getters and then pins them with
 * SpringLayout constraints. The close button has no action of its own, so the caller must attach
 * one with addCloseButtonListener after construction. Upload count and expiry date are read from
 * the settings once, when the pane is built, so the text never refreshes.
 */
package com.raldario.fastsend.pop.info;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.BrowserControl;
import com.raldario.fastsend.utils.EditorHyperlinkListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Help Pane for use in Trial mode of Fast Send Client.
 * 
 */
public class TrialInfoPop extends JPanel {
	/**
	 * These three fields are filled by the lazy getters, which initialize() calls before adding
	 * the components, and updateGUI() then constrains them.
	 */
	private JEditorPane trialInfoPane;
	private JButton closeButton;
	private JButton buyNowButton;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * This is used as both the actual and the preferred size, so the panel asks its container for
	 * exactly 480 by 460.
	 */
	private static final Dimension MAIN_SIZE = new Dimension(480,460);
	
	private SpringLayout mainSpringLayout = new SpringLayout();
	
	/**
	 * Formats the expiry date as day, abbreviated month and four-digit year. It is static, so all
	 * instances share it.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

	/**
	 * The layout must be installed before components are added. initialize() must also run before
	 * updateGUI(), because the constraints reference the component fields it fills.
	 */
	public TrialInfoPop() {
		setLayout(mainSpringLayout);
		setSize(MAIN_SIZE);
		setPreferredSize(MAIN_SIZE);
		setBackground(Color.white);
		
		initialize();
		updateGUI();
	}
	
	private void initialize() {
		trialInfoPane = getInfoPane();
		buyNowButton = getBuyNowButton();
		closeButton = getCloseButton();
		
		add(trialInfoPane);
		add(buyNowButton);
		add(closeButton);
	}
	
	/**
	 * At 480 by 460, the info pane spans x 10 to 470 and y 10 to 350. The buy button starts at y
	 * 350 and spans x 64 to 416, with its height taken from its preferred 48, so it ends at 398.
	 * The close button occupies x 10 to 470 and y 410 to 450.
	 */
	private void updateGUI() {
		// Positioning info pane in parent
		mainSpringLayout.putConstraint(SpringLayout.EAST, trialInfoPane, -10, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, trialInfoPane, 10, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, trialInfoPane, -110, SpringLayout.SOUTH, this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, trialInfoPane, 10, SpringLayout.NORTH, this);
		
		// Postioning buyNowButton
		mainSpringLayout.putConstraint(SpringLayout.EAST, buyNowButton, -64, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, buyNowButton, 64, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, buyNowButton, 0, SpringLayout.SOUTH, trialInfoPane);
		
		// Positioning Close button in parent
		mainSpringLayout.putConstraint(SpringLayout.EAST, closeButton, -10, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, closeButton, 10, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, closeButton, -10, SpringLayout.SOUTH, this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, closeButton, -50, SpringLayout.SOUTH, this);
	}
	
	
	/**
	 * Reads the upload count from settings each time it runs, so the text reflects the state at
	 * construction only.
	 */
	private JEditorPane createInfoPane() {
		JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.setContentType("text/html");
		// Non-opaque and borderless, so the panel's white background shows through the HTML.
		editorPane.setOpaque(false);
		editorPane.setBorder(null);
		
		ParserDelegator parserDelegator = new ParserDelegator();
		
		// The trial allows 5 successful uploads. With 2 recorded uploads this is 3, so the heading
		// announces a trial and states "3" transfers left, then the expiry date. With 5 or more
		// uploads it is 0 or negative, and the expired heading and "used up 5" text are shown
		// instead.
		int transfersLeft = 5 - MainFastSend.getFastSendSettings().getSuccessfulUploads().size();
		
		editorPane.setText("<html>"
				+ "<div style=\"font-family:Arial,Verdana,Helvetica,sans-serif;font-size:12px;\">"
				+ "<div style=\"text-align:center;color:#e20c35;font-size:14px;font-weight:bold;\">"
				+ (transfersLeft > 0 ? FFString.getString("TRIALINFO_THIS_IS_A_TRIAL_VERSION") : FFString.getString("TRIALINFO_TRIAL_EXPIRED")) + "<br>"
				+ (transfersLeft > 0 ?FFString.getString("TRIALINFO_YOU_HAVE") + " " + (5 - MainFastSend.getFastSendSettings().getSuccessfulUploads().size()) + " " + FFString.getString("TRIALINFO_TRANSFERS_LEFT_OR_UNITL")  + " " + sdf.format(MainFastSend.getFastSendSettings().getExpiryDate())
					: FFString.getString("TRIALINFO_YOU_HAVE_USED_UP_YOUR") + " " + 5 + " " + FFString.getString("TRIALINFO_TRANSFERS"))
				+ "</div>"
				+ "<br>"
				+ "<div style=\"padding-left:20px;\">"
				+ "<b style=\"color:#4D4D4D;\">"	+ FFString.getString("TRIALINFO_PURCHASING_FULL_GIVES_BENEFITS") + "</b>"
				+ "<ul>"
				+ "<li>" + FFString.getString("TRIALBENEFIT_UNLIMITED_USE") + "</li>"
				+ "<li>" + FFString.getString("TRIALBENEFIT_UNLIMITED_SIZE") + "</li>"
				+ "<li>" + FFString.getString("TRIALBENEFIT_UNLIMITED_TRANSFERS") + "</li>"
				+ "<li>" + FFString.getString("TRIALBENEFIT_SIMULTANEOUS_TRANSFERS") + "</li>"
				+ "<li>" + FFString.getString("TRIALBENEFIT_LICENCE_DISTRIBUTION") + "</li>"
				+ "<li>" + FFString.getString("TRIALBENEFIT_ADDITIONAL_PASSWORD") + "</li>"
				+ "<li>" + FFString.getString("TRIALBENEFIT_NO_POPUPS") + "</li>"
				+ "<li>" + FFString.getString("TRIALBENEFIT_SUPPORT") + "</li>"
				+ "</ul>"
				+ "</div><br><br>"
				+ "<div style=\"color:#666666;font-size:10px;text-align:center;\">" + FFString.getString("TRIALINFO_CONVERT_THIS_PRODUCT") + "<br />"
				+ FFString.getString("TRIALINFO_BY_LOGGING_IN") + "<br />"
				+ "</div>"
				+ "</div>"
				+ "</html>");
		
		
		
		return editorPane;
	}
	
	/**
	 * Builds the pane only on the first call and attaches the hyperlink listener then, so repeated
	 * calls return the same instance with a single listener.
	 */
	public JEditorPane getInfoPane() {
		if (trialInfoPane == null) {
			trialInfoPane = createInfoPane();
			trialInfoPane.addHyperlinkListener(new EditorHyperlinkListener(null));
		}
		
		return trialInfoPane;
	}
	
	/**
	 * If the icon resource is missing, createImageIcon yields null and the button shows its
	 * translated label only.
	 */
	public JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton(FFString.getString("MENU_CLOSE"), createImageIcon("images/button/icon_close_20_20.png"));
			closeButton.setFont(FastSendConstants.DEFAULT_FONT);
			closeButton.setToolTipText("Close information window");
		}
		
		return closeButton;
	}
	
	/**
	 * Depends on the constructor having created closeButton. Each call adds another listener, so
	 * registering twice runs both.
	 */
	public void addCloseButtonListener(ActionListener al) {
		closeButton.addActionListener(al);
	}
	
	public JButton getBuyNowButton() {
		if (buyNowButton == null) {
			// The language code "no" selects the localized button images; any other setting uses
			// the default images.
			if (MainFastSend.getFastSendSettings().getDefaultLanguage().equals("no")) {
				buyNowButton = new JButton(createImageIcon("images/buttons/button_buy_no.png"));
				buyNowButton.setPressedIcon(createImageIcon("images/buttons/button_buy_hover_no.png")); 
			} else {
				buyNowButton = new JButton(createImageIcon("images/buttons/button_buy.png"));
				buyNowButton.setPressedIcon(createImageIcon("images/buttons/button_buy_hover.png")); 
			}
			
			buyNowButton.setToolTipText("TRIALINFO_BUY_NOW");
			buyNowButton.setEnabled(true);
			buyNowButton.setBorder(null);
			buyNowButton.setPreferredSize(new Dimension(120, 48));	
			// Clicking opens the shop page through BrowserControl. A malformed URL is only logged,
			// and the user sees nothing.
			buyNowButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {
						BrowserControl.displayURL(new URL("https://www.vendor.example/MyAccount/faces/account/webshop.xhtml"));
					} catch (MalformedURLException ex) {
						Logger.getLogger(TrialInfoPop.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			});
			
		}
		
		return buyNowButton;
	}
	
	
	/** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon createImageIcon(String path) {
        // A path without a leading slash resolves relative to MainFastSend's package. For example,
        // "images/buttons/button_buy.png" becomes
        // com/raldario/fastsend/images/buttons/button_buy.png.
        URL imgURL = MainFastSend.class.getResource(path);
        // getResource returns null when the file is absent. The path is then logged, and callers
        // receive a null icon, which Swing treats as no icon.
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }
}
