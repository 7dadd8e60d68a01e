/*
 * Builds a Swing confirmation panel for deleting one profile: a translated prompt, a one-row table
 * with the person's email, full name and company, and Cancel and Delete buttons. The constructor
 * stores the person, installs a SpringLayout and then calls initialize to create and add the
 * components, followed by updateGUI to place them. The person must be set before initialize runs,
 * because the table reads from it. Callers embed getComponent() in their own window and react to
 * the buttons through the two add…Listener methods, which work only once construction has created
 * the buttons.
 */
package com.raldario.fastsend.pop.profile;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.RoundedButton;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFJPanel;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.profile.ABPerson;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Spring;
import javax.swing.SpringLayout;

public class ConfirmDeleteProfile {

	private FFJPanel mainPanel = new AdvancedPanelBg();

	private FFJLabel titleLabel = null;

	private RoundedButton cancelButton = null;

	private FFRoundedButton okButton = null;
	
	private ABPerson profilePerson = null;
	
	private JTable profileTable;

	private JScrollPane profileScrollPane;

	private SpringLayout mainSpringLayout = new SpringLayout();

	public ConfirmDeleteProfile(ABPerson profilePerson) {
		this.profilePerson = profilePerson;

		mainPanel.setLayout(mainSpringLayout);
		// The 480-pixel width is copied into the SpringLayout constraints in updateGUI, and the
		// button split is derived from it, while the 150-pixel height fixes the vertical space
		// left for the table.
		mainPanel.setPreferredSize(new Dimension(480, 150));

		initialize();
		updateGUI();
	}

	/**
	 * Each getter returns its field if already set, so calling initialize again reuses the same
	 * components but adds them to the panel again.
	 */
	public void initialize() {
		titleLabel = getTitleLabel();
		cancelButton = getCancelButton();
		okButton = getOkBtn();
		profileTable = getProfileTable();
		profileScrollPane = new JScrollPane(profileTable);

		mainPanel.add(titleLabel);
		mainPanel.add(cancelButton);
		mainPanel.add(okButton);
		mainPanel.add(profileScrollPane);
	}

	public void updateGUI() {
		SpringLayout.Constraints mainPanelConstraints = mainSpringLayout.getConstraints(mainPanel);
		// Fixing the panel's width spring gives its EAST edge a definite value, so the cancel
		// button's half-width rule below resolves to a concrete number.
		mainPanelConstraints.setWidth(Spring.constant((int) mainPanel.getPreferredSize().getWidth()));

		// Constraints for Title Label
		mainSpringLayout.putConstraint(SpringLayout.EAST, titleLabel, -10, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, titleLabel, 10, SpringLayout.WEST, mainPanel);
		// The label's south edge is tied to its own north edge, which fixes its height at 20
		// pixels, from y=5 to y=25.
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, titleLabel, 20, SpringLayout.NORTH, titleLabel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, titleLabel, 5, SpringLayout.NORTH, mainPanel);

		// Constraints for the profile scroll pane
		mainSpringLayout.putConstraint(SpringLayout.EAST, profileScrollPane, 0, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, profileScrollPane, 0, SpringLayout.WEST, mainPanel);
		// The table fills the gap between the title and the buttons: with a 150-pixel panel it
		// runs from y=30 to y=110.
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, profileScrollPane, 0, SpringLayout.NORTH, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, profileScrollPane, 5, SpringLayout.SOUTH, titleLabel);

		// Constraints for the Cancel Button
		SpringLayout.Constraints cancelButtonConstraints = mainSpringLayout.getConstraints(cancelButton);
		// The right edge is half of the panel's right edge: 480 × 0.5 = 240, so Cancel spans x
		// 0–240 and Delete spans x 240–480.
		cancelButtonConstraints.setConstraint(
				SpringLayout.EAST,
				Spring.sum(Spring.scale(mainPanelConstraints.getConstraint(SpringLayout.EAST), .5f),
						Spring.constant(0)));
		mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, mainPanel);
		// Both buttons are 40 pixels tall, pinned to the panel's bottom edge.
		mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, mainPanel);

		// Constraints for the Ok Button
		mainSpringLayout.putConstraint(SpringLayout.EAST, okButton, 0, SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, okButton, 0, SpringLayout.EAST, cancelButton);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, okButton, 0, SpringLayout.SOUTH, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, okButton, -40, SpringLayout.SOUTH, mainPanel);
	}

	public FFJLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new FFJLabel("PROFILE_DELETE_CONFIRMATION_CONTENT");
			titleLabel.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return titleLabel;
	}
	
	public JTable getProfileTable() {
		if (profileTable == null) {
			String[] columnNames = {FFString.getString("PROFILE_EMAIL_LABEL"),
					FFString.getString("PROFILE_NAME_LABEL"),
					FFString.getString("PROFILE_COMPANY_LABEL")};

			// The table has a single row, in the same column order as columnNames. A null
			// profilePerson fails here with a NullPointerException.
			String[][] dataValues = {
					{ profilePerson.getEmail(), profilePerson.getFullName(), profilePerson.getCompanyName() }
					};
			profileTable = new JTable(dataValues, columnNames);
		}
		return profileTable;
	}

	public RoundedButton getCancelButton() {
		if (cancelButton == null) {
			ImageIcon cancelIcon = createImageIcon("images/button/icon_cancel_20_20.png");
			cancelButton = new RoundedButton(FFString.getString("CANCEL_BUTTON"), cancelIcon);
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			// The tooltip is HTML so that it renders as a padded white cell around the translated
			// cancel text.
			cancelButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr>"+
					"<td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+
					FFString.getString("CANCEL_BUTTON") +
					"</td></tr></table></html>");
		}
		return cancelButton;
	}
	
	public FFRoundedButton getOkBtn() {
		if (okButton == null) {
			ImageIcon sendIcon = createImageIcon("images/button/icon_delete_20_20.png");
			okButton = new FFRoundedButton("BUTTON_DELETE", sendIcon);
			okButton.setFont(FastSendConstants.DEFAULT_FONT);
			okButton.setToolTipText("BUTTON_DELETE_PROFILE");
		}
		return okButton;
	}

	// Listeners
	public void addCancelBtnListener(ActionListener al) {
		// Throws NullPointerException if the button has not been created yet, which construction
		// prevents.
		cancelButton.addActionListener(al);
	}
	
	public void addOkBtnListener(ActionListener al) {
		okButton.addActionListener(al);
	}
	
	public JComponent getComponent() {
		return this.mainPanel;
	}
	
    /** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon createImageIcon(String path) {
        // A path without a leading slash resolves relative to MainFastSend's package.
        URL imgURL = MainFastSend.class.getResource(path );
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
        	MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }
}
