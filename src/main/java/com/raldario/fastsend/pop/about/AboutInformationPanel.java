package com.raldario.fastsend.pop.about;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.EditorHyperlinkListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.text.html.parser.ParserDelegator;

public class AboutInformationPanel extends AdvancedPanelBg {

	private static final long serialVersionUID = 1L;

	private JEditorPane productDescriptionLabel = null;
	private JScrollPane descriptionScroll = null;

	private JTextField productIdentifierTextField = null;
	private JTextField expiryDateTextField = null;

	private FFJLabel productIdentifierTitleLabel = null;
	private FFJLabel expiryDateTitleLabel = null;
	private FFJLabel copyrightLabel = null;

	private JLabel productTypeLabel = null;
	private FFJLabel productTypeTitleLabel = null;

	private FFRoundedButton cancelButton = null;

	/**
	 * White at alpha 80 out of 255, shared by the fields and labels so that the panel's grey shows
	 * through them.
	 */
	private static final Color semiTransparentBackgroundColor = new Color(255,255,255,80);

	/**
	 * Day, short month name, four-digit year and a 12-hour clock with no AM/PM marker, so a
	 * morning time and an afternoon time with the same hour and minute print alike.
	 */
	private SimpleDateFormat dateFormatter = new SimpleDateFormat("d MMM yyyy hh:mm");


	/**
	 * Set as this panel's layout in the constructor and filled with constraints by updateGUI.
	 */
	private SpringLayout mainLayout = new SpringLayout();

	/**
	 * This is the default constructor
	 */
	public AboutInformationPanel() {
		super();
		this.setOpaque(true);
		this.setLayout(mainLayout);
		// initialize has to run before updateGUI, because the constraints refer to the component
		// fields that initialize assigns.
		initialize();
		updateGUI();
		// setOpaque(true) above lets Swing paint this light grey fill, which shows through the
		// semi-transparent children.
		this.setBackground(new Color(245,245,245));
	}

	/**
	 * Creates the child components and adds them to this panel.
	 */
	public void initialize() {


		// Each getter creates its component on the first call and returns the same instance
		// afterwards, so these assignments store the instance the getter has already kept.
		productDescriptionLabel = this.getProductDescriptionLabel();

		// The scroll pane, not the editor pane, is what gets added and constrained, so longer HTML
		// scrolls inside the fixed 150-pixel band set in updateGUI.
		descriptionScroll = new JScrollPane(productDescriptionLabel);
		descriptionScroll.setBorder(null);

		productIdentifierTextField = getProductIdentifierTextField();
		productIdentifierTitleLabel = getProductIdentifierTitleLabel();

		expiryDateTextField = getExpiryDateTextField();
		expiryDateTitleLabel = getExpiryDateTitleLabel();

		productTypeLabel = getProductTypeLabel();
		productTypeTitleLabel = getProductTypeTitleLabel();

		copyrightLabel = getCopyrightLabel();

		cancelButton = this.getCancelButton();

		// The order of adding sets the panel's component order, while the positions on screen come
		// only from the constraints in updateGUI.
		this.add(descriptionScroll);
		this.add(productIdentifierTextField);
		this.add(productIdentifierTitleLabel);
		this.add(expiryDateTextField);
		this.add(expiryDateTitleLabel);
		this.add(productTypeTitleLabel);
		this.add(productTypeLabel);
		this.add(copyrightLabel);
		this.add(cancelButton);

	}

	public void updateGUI(){

		// Each child is stretched to the panel's full width by pinning its east and west edges to
		// the panel with no gap.
		mainLayout.putConstraint(SpringLayout.EAST, descriptionScroll, 0, SpringLayout.EAST, this);
		mainLayout.putConstraint(SpringLayout.WEST, descriptionScroll, 0, SpringLayout.WEST, this);
		// The description band has a fixed height, with its bottom 150 pixels below the panel's
		// top.
		mainLayout.putConstraint(SpringLayout.SOUTH, descriptionScroll, 150, SpringLayout.NORTH, this);
		mainLayout.putConstraint(SpringLayout.NORTH, descriptionScroll, 0, SpringLayout.NORTH, this);


		mainLayout.putConstraint(SpringLayout.EAST, productIdentifierTitleLabel, 0, SpringLayout.EAST, this);
		mainLayout.putConstraint(SpringLayout.WEST, productIdentifierTitleLabel, 0, SpringLayout.WEST, this);
		mainLayout.putConstraint(SpringLayout.NORTH, productIdentifierTitleLabel, 5, SpringLayout.SOUTH, descriptionScroll);


		mainLayout.putConstraint(SpringLayout.EAST, productIdentifierTextField, 0, SpringLayout.EAST, this);
		mainLayout.putConstraint(SpringLayout.WEST, productIdentifierTextField, 0, SpringLayout.WEST, this);
		mainLayout.putConstraint(SpringLayout.NORTH, productIdentifierTextField, 0, SpringLayout.SOUTH, productIdentifierTitleLabel);

		mainLayout.putConstraint(SpringLayout.EAST, expiryDateTitleLabel, 0, SpringLayout.EAST, this);
		mainLayout.putConstraint(SpringLayout.WEST, expiryDateTitleLabel, 0, SpringLayout.WEST, this);
		mainLayout.putConstraint(SpringLayout.NORTH, expiryDateTitleLabel, 5, SpringLayout.SOUTH, productIdentifierTextField);

		mainLayout.putConstraint(SpringLayout.EAST, expiryDateTextField, 0, SpringLayout.EAST, this);
		mainLayout.putConstraint(SpringLayout.WEST, expiryDateTextField, 0, SpringLayout.WEST, this);
		mainLayout.putConstraint(SpringLayout.NORTH, expiryDateTextField, 0, SpringLayout.SOUTH, expiryDateTitleLabel);


		mainLayout.putConstraint(SpringLayout.EAST, productTypeTitleLabel, 0, SpringLayout.EAST, this);
		mainLayout.putConstraint(SpringLayout.WEST, productTypeTitleLabel, 0, SpringLayout.WEST, this);
		mainLayout.putConstraint(SpringLayout.NORTH, productTypeTitleLabel, 5, SpringLayout.SOUTH, expiryDateTextField);


		mainLayout.putConstraint(SpringLayout.EAST, productTypeLabel, 0, SpringLayout.EAST, this);
		mainLayout.putConstraint(SpringLayout.WEST, productTypeLabel, 0, SpringLayout.WEST, this);
		mainLayout.putConstraint(SpringLayout.NORTH, productTypeLabel, 0, SpringLayout.SOUTH, productTypeTitleLabel);


		mainLayout.putConstraint(SpringLayout.EAST, copyrightLabel, 0, SpringLayout.EAST, this);
		mainLayout.putConstraint(SpringLayout.WEST, copyrightLabel, 0, SpringLayout.WEST, this);
		mainLayout.putConstraint(SpringLayout.NORTH, copyrightLabel, 5, SpringLayout.SOUTH, productTypeLabel);






		mainLayout.putConstraint(SpringLayout.EAST, cancelButton, 0, SpringLayout.EAST, this);
		mainLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, this);
		mainLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, this);
		// The button's top is 40 pixels above the panel's bottom and its bottom is the panel's
		// bottom, so it keeps a 40-pixel band at the foot whatever the panel height.
		mainLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, this);



	}


	public FFRoundedButton getCancelButton() {

		if (cancelButton == null) {

			// The path has no leading slash, so it resolves under MainFastSend's package, as
			// com/raldario/fastsend/images/button/icon_close_20_20.png. A missing file only logs
			// an error and yields a null icon.
			final ImageIcon cancelIcon = createImageIcon(
					"images/button/icon_close_20_20.png", "Close window");

			// The caption is passed as the key MENU_CLOSE, and the icon is null when the image
			// resource was not found.
			cancelButton = new FFRoundedButton("MENU_CLOSE",cancelIcon);

			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);

			cancelButton.setToolTipText("MENU_CLOSE");



		}

		return cancelButton;

	}


	/**
	 * Builds a read-only editor pane and fills it from a product description HTML resource that is
	 * chosen by the default language setting.
	 */
	private JEditorPane createEditorPane(){

		final JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(false);



		URL helpURL = null;

		// no and fr, in any letter case, each pick their own file, and any other value, including
		// null, picks the default file; the leading slash resolves each path from the classpath
		// root.
		if(MainFastSend.getFastSendSettings().getDefaultLanguage() != null && MainFastSend.getFastSendSettings().getDefaultLanguage().equalsIgnoreCase("no")){
			helpURL = MainFastSend.class.getResource("/html/productDescription_NO.html");
		}
		else if(MainFastSend.getFastSendSettings().getDefaultLanguage() != null && MainFastSend.getFastSendSettings().getDefaultLanguage().equalsIgnoreCase("fr")){
			helpURL = MainFastSend.class.getResource("/html/productDescription_FR.html");
		}
		else{
			helpURL = MainFastSend.class.getResource("/html/productDescription.html");
		}

	    if (helpURL != null) {
	        try {
	            @SuppressWarnings("unused")
				final
				ParserDelegator delegator = new ParserDelegator();
	            // setPage loads the resource into the pane; if it throws IOException, the error is
	            // logged and the pane is still returned, so the panel opens without the
	            // description.
	            editorPane.setPage(helpURL);
	        } catch (final IOException e) {
	        	MainFastSend.getLog().error("Attempted to read a bad URL: " + helpURL,e);
	        }
	    } else {
	    	// A missing resource leaves the pane without content, and only the log records which
	    	// language setting was tried.
	    	MainFastSend.getLog().error("Couldn't find file: productDescription.html for locale:"+MainFastSend.getFastSendSettings().getDefaultLanguage());
	    }



		return editorPane;

	}




	/**
	 * Lazily creates the editor pane showing the product description.
	 */
	public JEditorPane getProductDescriptionLabel() {

		if (productDescriptionLabel == null) {

			productDescriptionLabel = createEditorPane();

			// Links clicked in the description are handled by EditorHyperlinkListener, built with
			// a base site address.
			productDescriptionLabel.addHyperlinkListener(new EditorHyperlinkListener("http://www.product-site.example/")) ;

		}

		return productDescriptionLabel;

	}


	/**
	 * Lazily creates the read-only field showing the unique product name.
	 */
	public JTextField getProductIdentifierTextField() {

		if (productIdentifierTextField == null) {

			// The text is read from the settings only when the field is first created, so later
			// changes to the unique product name show only if the field is built again.
			productIdentifierTextField = new JTextField(MainFastSend.getFastSendSettings().getUniqueProductName());
			productIdentifierTextField.setHorizontalAlignment(SwingConstants.CENTER);

			productIdentifierTextField.setFont(new Font("Arial", Font.BOLD, 20));

			// The tooltip is HTML: one white, padded table cell in 10px Arial that wraps the
			// localized description text.
			productIdentifierTextField.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("ABOUT_UNIQUE_PRODUCT_IDENTIFIER_NAME")+"</td></tr></table></html>");

			productIdentifierTextField.setEnabled(true);
			productIdentifierTextField.setBackground(semiTransparentBackgroundColor);
			productIdentifierTextField.setForeground(new Color(0,0,0));
			productIdentifierTextField.setOpaque(true);

			productIdentifierTextField.setPreferredSize(new Dimension(180, 40));

			productIdentifierTextField.setBorder(null);

			// The field stays enabled but not editable, so its text can be selected and copied but
			// not changed.
			productIdentifierTextField.setEditable(false);


		}

		return productIdentifierTextField;

	}

	/**
	 * Lazily creates the read-only field showing the expiry date.
	 */
	public JTextField getExpiryDateTextField() {

		if (expiryDateTextField == null) {

			// The expiry date from the settings is formatted only once, on first creation, with
			// the pattern held in dateFormatter.
			expiryDateTextField = new JTextField(dateFormatter.format(MainFastSend.getFastSendSettings().getExpiryDate()));
			expiryDateTextField.setHorizontalAlignment(SwingConstants.CENTER);

			expiryDateTextField.setFont(new Font("Arial", Font.BOLD, 20));

			expiryDateTextField.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("ABOUT_EXPIRY_DATE")+"</td></tr></table></html>");

			expiryDateTextField.setEnabled(true);
			expiryDateTextField.setBackground(semiTransparentBackgroundColor);
			expiryDateTextField.setForeground(new Color(0,0,0));
			expiryDateTextField.setOpaque(true);

			expiryDateTextField.setPreferredSize(new Dimension(180, 40));

			expiryDateTextField.setBorder(null);

			expiryDateTextField.setEditable(false);

		}

		return expiryDateTextField;

	}

	public FFJLabel getProductIdentifierTitleLabel() {

		if (productIdentifierTitleLabel == null) {

			// FFJLabel receives a string key of the same form that the table headings pass to
			// FFString.getString, not literal text.
			productIdentifierTitleLabel = new FFJLabel("TAB_ABOUT_PRODUCTIDENTIFIER_TITLE");
			productIdentifierTitleLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			productIdentifierTitleLabel.setForeground(new Color(0,0,0));

			productIdentifierTitleLabel.setBackground(semiTransparentBackgroundColor);
			productIdentifierTitleLabel.setOpaque(true);

			// SpringLayout sets the bounds from its constraints, so this setSize is overwritten at
			// layout time; the 20-pixel preferred height sets the label's height, and the east and
			// west constraints set its width.
			productIdentifierTitleLabel.setSize(100,20);

			productIdentifierTitleLabel.setPreferredSize(new Dimension(100, 20));

			productIdentifierTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);

		}

		return productIdentifierTitleLabel;

	}

	public FFJLabel getExpiryDateTitleLabel() {

		if (expiryDateTitleLabel == null) {

			expiryDateTitleLabel = new FFJLabel("TAB_ABOUT_EXPIRY_DATE_TITLE");
			expiryDateTitleLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			expiryDateTitleLabel.setForeground(new Color(0,0,0));

			expiryDateTitleLabel.setBackground(semiTransparentBackgroundColor);

			expiryDateTitleLabel.setOpaque(true);
			expiryDateTitleLabel.setSize(100, 20);

			expiryDateTitleLabel.setPreferredSize(new Dimension(100, 20));

			expiryDateTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);

		}

		return expiryDateTitleLabel;

	}



	public FFJLabel getProductTypeTitleLabel() {

		if (productTypeTitleLabel == null) {

			productTypeTitleLabel = new FFJLabel("TAB_ABOUT_PRODUCT_TYPE_TITLE");
			productTypeTitleLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			productTypeTitleLabel.setForeground(new Color(0,0,0));

			productTypeTitleLabel.setBackground(semiTransparentBackgroundColor);

			productTypeTitleLabel.setOpaque(true);
			productTypeTitleLabel.setSize(100, 20);

			productTypeTitleLabel.setPreferredSize(new Dimension(100, 20));

			productTypeTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);

		}

		return productTypeTitleLabel;

	}



	/**
	 * Lazily creates the label describing the licence type
	 * (0 = trial, 1 = full, 2 = corporate).
	 */
	public JLabel getProductTypeLabel() {

		if (productTypeLabel == null) {

			String typeString = "";
			// The licence code is mapped to fixed English text; any value other than 0, 1 or 2
			// shows Unknown licence.
			if(MainFastSend.getFastSendSettings().getProductType() == 0){
				typeString = "Trial Product - limited to 5 sends for 10 days";
			}
			else if(MainFastSend.getFastSendSettings().getProductType() == 1){
				typeString = "Full product";
			}
			else if(MainFastSend.getFastSendSettings().getProductType() == 2){
				typeString = "Corporate product";
			}
			else{
				typeString = "Unknown licence";
			}
			productTypeLabel = new JLabel(typeString,SwingConstants.CENTER);
			productTypeLabel.setFont(new Font("Arial", Font.BOLD, 12));
			// This tooltip holds literal English text, while the other tooltips wrap a localized
			// string.
			productTypeLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">Product Type</td></tr></table></html>");
			productTypeLabel.setForeground(new Color(0,0,0));

			productTypeLabel.setBackground(semiTransparentBackgroundColor);

			productTypeLabel.setOpaque(true);
			productTypeLabel.setSize(100, 20);

			productTypeLabel.setPreferredSize(new Dimension(100, 20));

			productTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);

		}

		return productTypeLabel;

	}

	public FFJLabel getCopyrightLabel() {

		if (copyrightLabel == null) {

			// Styled like the title labels, and placed 5 pixels under the product type value as
			// the last link in the chain.
			copyrightLabel = new FFJLabel("TAB_ABOUT_COPYRIGHT_INFO");
			copyrightLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			copyrightLabel.setForeground(new Color(0,0,0));

			copyrightLabel.setBackground(semiTransparentBackgroundColor);

			copyrightLabel.setOpaque(true);
			copyrightLabel.setSize(100, 20);
			copyrightLabel.setPreferredSize(new Dimension(100, 20));


			copyrightLabel.setHorizontalAlignment(SwingConstants.CENTER);

		}

		return copyrightLabel;

	}



	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path,
			                                   String description) {
	    // A path with no leading slash resolves under MainFastSend's package; on a miss the error
	    // is logged and null is returned, so callers have to accept a null icon.
	    final java.net.URL imgURL = MainFastSend.class.getResource(path);
	    if (imgURL != null) {
	        return new ImageIcon(imgURL);
	    } else {
	    	MainFastSend.getLog().error("Couldn't find image in system: " + path);
	        return null;
	    }
	}

}
