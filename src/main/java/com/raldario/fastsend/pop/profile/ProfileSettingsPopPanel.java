/*
 * Builds a profile-settings panel that shows the account email and the current reply-to profile
 * email, and lets the user pick, add, edit, delete and reload reply-to profiles held in the
 * application settings. The constructor creates every child through lazy getters and then lays
 * them out with SpringLayout, so initialize must run before updateGUI. The drop-down is built with
 * the account person at index 0 followed by the validated profiles. Its listener and the button
 * handlers keep the select, edit and delete buttons enabled to match the current choice. The
 * select, edit, delete and refresh handlers call server endpoints over HTTP, read a serialized
 * reply, and then mirror the result into the settings object and the drop-down, while edit, delete
 * and add open child dialogs owned by the frame above the dialog that hosts this panel.
 */
package com.raldario.fastsend.pop.profile;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.DefaultTopToolBar;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFJPanel;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.StringEncrypter;
import com.raldario.profile.ABPerson;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Every child is created on the first call of its getter and cached in a field, so later calls
 * return the same instance. getReplyToEmailsComboBox also creates the select, edit and delete
 * buttons as a side effect, so getSelectReplyToEmailsPanel later receives those already-built
 * buttons from their getters.
 */
public class ProfileSettingsPopPanel {
	/**
	 * Root component returned by getComponent; it uses mainSpringLayout, whose constraints are set
	 * in updateGUI.
	 */
	private FFJPanel mainPanel = new AdvancedPanelBg();
	private JPanel accountPanel = null;
	private JLabel accountEmailLabel = null;
	private JLabel accountEmailInfoLabel = null;
	/**
	 * Layout used only by accountPanel; its constraints are added in getAccountPanel when the
	 * panel is first built.
	 */
	private SpringLayout accountSpringLayout = new SpringLayout();
	
	private JPanel replyToPanel = null;
	private JLabel replyToEmailLabel = null;
	private JLabel replyToEmailInfoLabel = null;
	private SpringLayout replyToSpringLayout = new SpringLayout();
	
	private FFJLabel replyToEmailsComboBoxTitleLabel	= null;
	/**
	 * Index 0 holds the account person and indexes 1..n hold the validated profiles in list order,
	 * so index i maps to persons.get(i-1) whenever the box is built or refreshed.
	 */
	private JComboBox	replyToEmailsComboBox	= null;
	private FFJPanel 	selectReplyToEmailsPanel				= null;
	private FFRoundedButton	deleteButton	= null;
	private FFRoundedButton	selectButton	= null;
	private FFRoundedButton addButton		= null;
	private FFRoundedButton refreshButton	= null;
	private FFRoundedButton	editButton		= null;
	private FFRoundedButton	cancelButton	= null;
	
	private SpringLayout mainSpringLayout = new SpringLayout();
		
	/**
	 * The preferred size 480x460 leaves room for three 70-pixel sections stacked with 10-pixel
	 * gaps (240 pixels from the top) plus the 40-pixel close button at the bottom.
	 */
	public ProfileSettingsPopPanel(){
		mainPanel.setLayout(mainSpringLayout);
		mainPanel.setPreferredSize(new Dimension(480, 460));
		mainPanel.setBackground(new Color(255, 255, 255));
		mainPanel.setOpaque(true);
		// initialize must come before updateGUI because the constraints reference the section
		// fields, which stay null until initialize assigns them.
		initialize();
		updateGUI();
	}
	/**
	 * Creates the three sections and the close button and adds them to mainPanel without
	 * positioning them; positioning is left to updateGUI.
	 */
	public void initialize(){
		accountPanel = getAccountPanel();
		replyToPanel = getReplyToPanel();
		selectReplyToEmailsPanel = getSelectReplyToEmailsPanel();
		cancelButton = getCancelButton();
		mainPanel.add(selectReplyToEmailsPanel);
		mainPanel.add(cancelButton);
		mainPanel.add(accountPanel);
		mainPanel.add(replyToPanel);
	}
	/**
	 * Stacks the sections: the account panel sits 10 pixels below the top, the reply-to panel 10
	 * below it and the selection panel 10 below that, each stretched to the full width. The close
	 * button spans the full width along the bottom edge with its top 40 pixels above it, which
	 * makes it 40 pixels high.
	 */
	public void updateGUI(){
		mainSpringLayout.putConstraint(SpringLayout.EAST, accountPanel, 0, 
                SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, accountPanel, 0,
                SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, accountPanel, 10,
                SpringLayout.NORTH, mainPanel);
		
		
		mainSpringLayout.putConstraint(SpringLayout.EAST, replyToPanel, 0,
                SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, replyToPanel, 0,
                SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, replyToPanel, 10,
                SpringLayout.SOUTH, accountPanel);
	
		mainSpringLayout.putConstraint(SpringLayout.EAST, selectReplyToEmailsPanel, 0, 
                SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, selectReplyToEmailsPanel, 0,
                SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, selectReplyToEmailsPanel, 10,
                SpringLayout.SOUTH, replyToPanel);
		
		
		mainSpringLayout.putConstraint(SpringLayout.EAST, cancelButton, 0, 
                SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 0,
                SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0,
                SpringLayout.SOUTH, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40,
                SpringLayout.SOUTH, mainPanel);

	}
	/**
	 * Builds the titled account section once. Each of its two labels is 20 pixels tall because
	 * SOUTH is pinned 20 below its own NORTH, and the explanatory label starts where the email
	 * label ends.
	 */
	private JPanel getAccountPanel(){
		if(accountPanel == null){
			accountPanel = new JPanel();
			accountPanel.setPreferredSize(new Dimension(480, 70));
			accountPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)), 
					FFString.getString("PROFILE_ACCOUNT_EMAIL_EXPLANATION"),	TitledBorder.CENTER, TitledBorder.TOP, 
					FastSendConstants.DEFAULT_FONT_BOLD));
			accountPanel.setBackground(new Color(255, 255, 255));
			accountPanel.setFont(FastSendConstants.DEFAULT_FONT);
			accountPanel.setLayout(accountSpringLayout);
			
			accountEmailLabel = getAccountEmailLabel();
			accountEmailInfoLabel = getAccountEmailInfoLabel();
			
			accountPanel.add(accountEmailLabel);
			accountPanel.add(accountEmailInfoLabel);
			
			accountSpringLayout.putConstraint(SpringLayout.EAST, accountEmailLabel, 0, 
	                SpringLayout.EAST, accountPanel);
			accountSpringLayout.putConstraint(SpringLayout.WEST, accountEmailLabel, 0,
	                SpringLayout.WEST, accountPanel);
			accountSpringLayout.putConstraint(SpringLayout.SOUTH, accountEmailLabel, 20,
	                SpringLayout.NORTH, accountEmailLabel);
			accountSpringLayout.putConstraint(SpringLayout.NORTH, accountEmailLabel, 0,
	                SpringLayout.NORTH, accountPanel);
			
			accountSpringLayout.putConstraint(SpringLayout.EAST, accountEmailInfoLabel, 0,
	                 SpringLayout.EAST, accountPanel);
			accountSpringLayout.putConstraint(SpringLayout.WEST, accountEmailInfoLabel, 0,
	                SpringLayout.WEST, accountPanel);
			accountSpringLayout.putConstraint(SpringLayout.SOUTH, accountEmailInfoLabel, 20,
	                SpringLayout.NORTH, accountEmailInfoLabel);
			accountSpringLayout.putConstraint(SpringLayout.NORTH, accountEmailInfoLabel, 0,
	                SpringLayout.SOUTH, accountEmailLabel);	
			
		}
		return accountPanel;
	}
	/**
	 * The text is the account person's email read from settings when the label is first created;
	 * nothing in this class changes it afterwards.
	 */
	public JLabel getAccountEmailLabel(){
		if(accountEmailLabel == null){
			accountEmailLabel = new JLabel(MainFastSend.getFastSendSettings().getAccountPerson().getEmail(), SwingConstants.CENTER);
			accountEmailLabel.setForeground(new Color(0, 0, 102));
			accountEmailLabel.setFont(FastSendConstants.DEFAULT_FONT_BOLD);
		}
		return accountEmailLabel;
	}
	public JLabel getAccountEmailInfoLabel(){
		if(accountEmailInfoLabel == null){
			accountEmailInfoLabel = new JLabel(FFString.getString("PROFILE_ACCOUNT_EMAIL_EXPLANATION_UNDER"), SwingConstants.CENTER);
			accountEmailInfoLabel.setForeground(new Color(102, 102, 102));
			accountEmailInfoLabel.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return accountEmailInfoLabel;
	}
	
	/**
	 * Same structure as the account section, but the top label shows the reply-to profile email,
	 * and the select handler rewrites that label's text after the server accepts a change.
	 */
	private JPanel getReplyToPanel(){
		if(replyToPanel == null){
			replyToPanel = new JPanel();
			replyToPanel.setPreferredSize(new Dimension(480, 70));
			replyToPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)), 
					FFString.getString("PROFILE_PROFILE_EMAIL_EXPLANATION"),	TitledBorder.CENTER, TitledBorder.TOP, 
					FastSendConstants.DEFAULT_FONT_BOLD));
			replyToPanel.setBackground(new Color(255, 255, 255));
			replyToPanel.setLayout(replyToSpringLayout);
			
			replyToEmailLabel = getReplyToEmailLabel();
			replyToEmailInfoLabel = getReplyToEmailInfoLabel();
			
			replyToPanel.add(replyToEmailLabel);
			replyToPanel.add(replyToEmailInfoLabel);
			
			replyToSpringLayout.putConstraint(SpringLayout.EAST, replyToEmailLabel, 0, 
	                SpringLayout.EAST, replyToPanel);
			replyToSpringLayout.putConstraint(SpringLayout.WEST, replyToEmailLabel, 0,
	                SpringLayout.WEST, replyToPanel);
			replyToSpringLayout.putConstraint(SpringLayout.SOUTH, replyToEmailLabel, 20,
	                SpringLayout.NORTH, replyToEmailLabel);
			replyToSpringLayout.putConstraint(SpringLayout.NORTH, replyToEmailLabel, 0,
	                SpringLayout.NORTH, replyToPanel);
			
			replyToSpringLayout.putConstraint(SpringLayout.EAST, replyToEmailInfoLabel, 0,
	                 SpringLayout.EAST, replyToPanel);
			replyToSpringLayout.putConstraint(SpringLayout.WEST, replyToEmailInfoLabel, 0,
	                SpringLayout.WEST, replyToPanel);
			replyToSpringLayout.putConstraint(SpringLayout.SOUTH, replyToEmailInfoLabel, 20,
	                SpringLayout.NORTH, replyToEmailInfoLabel);
			replyToSpringLayout.putConstraint(SpringLayout.NORTH, replyToEmailInfoLabel, 0,
	                SpringLayout.SOUTH, replyToEmailLabel);	
			
		}
		return replyToPanel;
	}
	/**
	 * The initial text is the profile person's email at creation time; the select button's handler
	 * calls setText on this label when a new profile is accepted.
	 */
	public JLabel getReplyToEmailLabel(){
		if(replyToEmailLabel == null){
			replyToEmailLabel = new JLabel(MainFastSend.getFastSendSettings().getProfilePerson().getEmail(), SwingConstants.CENTER);
			replyToEmailLabel.setForeground(new Color(0, 102, 0));
			replyToEmailLabel.setFont(FastSendConstants.DEFAULT_FONT_BOLD);
		}
		return replyToEmailLabel;
	}
	public JLabel getReplyToEmailInfoLabel(){
		if(replyToEmailInfoLabel == null){
			replyToEmailInfoLabel = new JLabel(FFString.getString("PROFILE_PROFILE_EMAIL_EXPLANATION_UNDER"), SwingConstants.CENTER);
			replyToEmailInfoLabel.setForeground(new Color(102, 102, 102));
			replyToEmailInfoLabel.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return replyToEmailInfoLabel;
	}
	/**
	 * Lays out one row. The refresh button sits 5 pixels from the right edge, and delete, edit,
	 * add and select are each chained 5 pixels to the left of the button before them, all 4 pixels
	 * below the top. The drop-down fills the gap from 5 pixels inside the left edge to 5 pixels
	 * left of the select button, 8 pixels below the top.
	 */
	private FFJPanel getSelectReplyToEmailsPanel(){
		if(selectReplyToEmailsPanel == null){
			SpringLayout panelLayout = new SpringLayout();
			selectReplyToEmailsPanel = new FFJPanel();
			selectReplyToEmailsPanel.setLayout(panelLayout);
			selectReplyToEmailsPanel.setPreferredSize(new Dimension(460, 70));
			selectReplyToEmailsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)), 
					FFString.getString("PROFILE_EXPLANATION_TITLE_TEXT"),	TitledBorder.CENTER, TitledBorder.TOP, 
					FastSendConstants.DEFAULT_FONT_BOLD));
			selectReplyToEmailsPanel.setBackground(new Color(255, 255, 255));
			// The combo box must be created first, because its getter also creates and disables
			// the select, edit and delete buttons that the following getters then return.
			replyToEmailsComboBox = getReplyToEmailsComboBox();
			deleteButton = getDeleteButton();
			editButton = getEditButton();
			selectButton = getSelectButton();
			addButton = getAddButton();
			refreshButton = getRefreshButton();
			selectReplyToEmailsPanel.add(replyToEmailsComboBox);
			selectReplyToEmailsPanel.add(selectButton);
			selectReplyToEmailsPanel.add(addButton);
			selectReplyToEmailsPanel.add(editButton);
			selectReplyToEmailsPanel.add(deleteButton);
			selectReplyToEmailsPanel.add(refreshButton);
			
			// The constraints chain from right to left, so each button's place depends on its
			// right-hand neighbour; removing or reordering a button means re-pointing the next
			// button's EAST constraint.
			panelLayout.putConstraint(SpringLayout.EAST, refreshButton, -5,
	                SpringLayout.EAST, selectReplyToEmailsPanel);
			panelLayout.putConstraint(SpringLayout.NORTH, refreshButton, 4,
	                SpringLayout.NORTH, selectReplyToEmailsPanel);
			
			
			panelLayout.putConstraint(SpringLayout.EAST, deleteButton, -5,
	                SpringLayout.WEST, refreshButton);
			panelLayout.putConstraint(SpringLayout.NORTH, deleteButton, 4,
	                SpringLayout.NORTH, selectReplyToEmailsPanel);
			
			
			panelLayout.putConstraint(SpringLayout.EAST, editButton, -5,
	                SpringLayout.WEST, deleteButton);
			panelLayout.putConstraint(SpringLayout.NORTH, editButton, 4,
	                SpringLayout.NORTH, selectReplyToEmailsPanel);
			
			panelLayout.putConstraint(SpringLayout.EAST, addButton, -5,
	                SpringLayout.WEST, editButton);
			panelLayout.putConstraint(SpringLayout.NORTH, addButton, 4,
	                SpringLayout.NORTH, selectReplyToEmailsPanel);
			
			panelLayout.putConstraint(SpringLayout.EAST, selectButton, -5,
	                SpringLayout.WEST, addButton);
			panelLayout.putConstraint(SpringLayout.NORTH, selectButton, 4,
	                SpringLayout.NORTH, selectReplyToEmailsPanel);
			
			panelLayout.putConstraint(SpringLayout.EAST, replyToEmailsComboBox, -5,
	                SpringLayout.WEST, selectButton);
			panelLayout.putConstraint(SpringLayout.WEST, replyToEmailsComboBox, 5,
	                SpringLayout.WEST, selectReplyToEmailsPanel);
			panelLayout.putConstraint(SpringLayout.NORTH, replyToEmailsComboBox, 8,
	                SpringLayout.NORTH, selectReplyToEmailsPanel);
			
			
		}
		return selectReplyToEmailsPanel;
	}
	/**
	 * The delete handler asks for confirmation in a child dialog. When OK is pressed it calls the
	 * delete endpoint with the product name, the profile id and the URL-encoded email, then
	 * removes the profile locally.
	 */
	public FFRoundedButton getDeleteButton(){
		if(deleteButton == null){
			ImageIcon deleteIcon = createImageIcon("images/button/icon_delete_20_20.png");
			deleteButton = new FFRoundedButton(deleteIcon);
			deleteButton.setToolTipText("BUTTON_DELETE_PROFILE");
			deleteButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The person is captured when the button is pressed, so the OK handler works
					// on this person even if the combo selection changes while the confirmation is
					// open.
					final ABPerson oldPerson = (ABPerson)getReplyToEmailsComboBox().getSelectedItem();
					
					// The panel must sit in a JDialog whose owner is a Frame. The inner call finds
					// that dialog and the outer call returns its owner, and both casts here and
					// below throw ClassCastException if the hosting windows are of other types.
					Frame window = (Frame) SwingUtilities.getWindowAncestor(SwingUtilities.getWindowAncestor(getComponent()));
					final ConfirmDeleteProfile confirmDeleteProfile = new ConfirmDeleteProfile(oldPerson);
					confirmDeleteProfile.addCancelBtnListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							SwingUtilities.getWindowAncestor(confirmDeleteProfile.getComponent()).dispose();
						}
					});
					confirmDeleteProfile.addOkBtnListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							try {
								String uniqueProductName = MainFastSend.getFastSendSettings().getUniqueProductName();
								// URLEncoder escapes characters such as '@' and '+' so the email
								// stays a single query value; the product name and the numeric id
								// are appended as they are.
								URL url = new URL("https://n2.sendservice.example/app/DeleteProfileServer?product=" + uniqueProductName +
										"&up=" + oldPerson.getUserProfileId() + 
										"&email=" + URLEncoder.encode(oldPerson.getEmail(), "UTF-8"));
								HttpURLConnection conn = (HttpURLConnection)url.openConnection();
								
								conn.setDoOutput(true);
								conn.setDoInput(true);
								conn.setChunkedStreamingMode(8192);
								conn.setUseCaches(false);
								long result = 0;
								// The reply is a Java serialization stream. The ObjectInputStream
								// constructor reads its header, readLong then takes one long, and
								// the finally block closes the stream and disconnects even if the
								// read throws.
								ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());
								//This call may block, if for example the connection is lost then it may block until TCP times out  
								// reading the ack from server.
								try {
									result = ois.readLong();
								} finally {
									ois.close();
									conn.disconnect();
								}
								// Only this log line depends on the returned value; a zero reply
								// still falls through to the local removal below.
								if(result != 0){
									MainFastSend.getLog().info("Success deleting profile in db");
								}
							} catch (MalformedURLException e1) {
								MainFastSend.getLog().error(e1.getMessage(), e1);
								e1.printStackTrace();
							} catch (IOException e2) {
								MainFastSend.getLog().error(e2.getMessage(), e2);
								e2.printStackTrace();
								return;
							}
							
							// Index 0 is the account person and -1 means nothing is selected;
							// neither is removed, so the account entry cannot be deleted through
							// this handler.
							int selectedIndex = getReplyToEmailsComboBox().getSelectedIndex();
							if(selectedIndex != -1 && selectedIndex != 0){
								
								MainFastSend.getFastSendSettings().removeValidatedProfileData(oldPerson);
								
								getReplyToEmailsComboBox().removeItem(oldPerson);
								// The selection moves to the item equal to the current profile
								// person, and JComboBox.setSelectedItem fires an action event, so
								// the combo listener resets the button states.
								getReplyToEmailsComboBox().setSelectedItem(MainFastSend.getFastSendSettings().getProfilePerson());
							}
							
							SwingUtilities.getWindowAncestor(confirmDeleteProfile.getComponent()).dispose();
						}
					});
					// The new dialog is owned by the frame, not by parentDialog; parentDialog is
					// only handed to DefaultTopToolBar.
					final JDialog parentDialog = (JDialog) SwingUtilities.getWindowAncestor(getComponent());
					final JDialog dialog = new JDialog(window, FFString.getString("BUTTON_DELETE_PROFILE"));
					// Only a JFrame owner gets the custom title bar, with the dialog made
					// undecorated and the toolbar installed as its menu bar; under any other Frame
					// the dialog keeps normal window decorations.
					if(window instanceof JFrame){
						JFrame frame = (JFrame)window;
						DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog, frame, parentDialog, FFString.getString("BUTTON_DELETE_PROFILE"), 
								createImageIcon("images/button/icon_profile_delete_14_14.png"));
						dialog.setUndecorated(true);
						dialog.setJMenuBar(defaultTopToolBar);
					}
					dialog.getContentPane().add(confirmDeleteProfile.getComponent());
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					// The JDialog(Frame, String) constructor makes a non-modal dialog, so
					// setVisible returns at once and this handler ends while the confirmation
					// stays open; its OK and cancel listeners finish the work.
					dialog.setVisible(true);
				}
			});
		}
		return deleteButton;
	}
	/**
	 * Does nothing when the selection is empty or the account person at index 0. For a profile row
	 * it opens a form built from that profile. On save it sends the new email, name and company
	 * with the old profile id to the update endpoint, then replaces the profile in the settings
	 * and the drop-down.
	 */
	public FFRoundedButton getEditButton(){
		if(editButton == null){
			ImageIcon editIcon = createImageIcon("images/button/icon_profile_edit_20_20.png");
			editButton = new FFRoundedButton(editIcon);
			editButton.setToolTipText("BUTTON_EDIT_PROFILE");
			editButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					
					int selectedIndex = getReplyToEmailsComboBox().getSelectedIndex();
					if(selectedIndex != -1 && selectedIndex != 0){
						final ABPerson oldPerson = (ABPerson)getReplyToEmailsComboBox().getSelectedItem();
						final ProfileEditPopPanel profileEditPopPanel = new ProfileEditPopPanel(oldPerson);
						profileEditPopPanel.addCancelBtnListener(new ActionListener(){
							public void actionPerformed(ActionEvent e) {
								SwingUtilities.getWindowAncestor(profileEditPopPanel.getComponent()).dispose();
							}
						});
						
						// The fields are fetched once, and the save handler reads their text when
						// it runs, so it picks up whatever the user typed.
						final JTextField emailTextField = profileEditPopPanel.getEmailInputTextField();
						final JTextField nameTextField = profileEditPopPanel.getNameInputTextField();
						final JTextField companyTextField = profileEditPopPanel.getCompanyInputTextField();
						
						profileEditPopPanel.addAddButtonListener(new ActionListener(){
							public void actionPerformed(ActionEvent e) {
								String newEmail = emailTextField.getText();
								String newName = nameTextField.getText();
								String newCompany = companyTextField.getText();
								
								// The new person keeps the old profile id, so the update request
								// and the local replacement both refer to the same profile id;
								// only the email, name and company come from the form.
								ABPerson newPerson = new ABPerson(newEmail, newName, newCompany);
								newPerson.setUserProfileId(oldPerson.getUserProfileId());
								try {
									String uniqueProductName = MainFastSend.getFastSendSettings().getUniqueProductName();
									URL url = new URL("https://n2.sendservice.example/app/UpdateProfileServer?product=" + uniqueProductName +
											"&up=" + newPerson.getUserProfileId() + 
											"&email=" + URLEncoder.encode(newEmail, "UTF-8") +
											"&name=" + URLEncoder.encode(newName, "UTF-8") +
											"&company=" + URLEncoder.encode(newCompany, "UTF-8"));
									HttpURLConnection conn = (HttpURLConnection)url.openConnection();
									
									conn.setDoOutput(true);
									conn.setDoInput(true);
									conn.setChunkedStreamingMode(8192);
									conn.setUseCaches(false);
									long result = 0;
									ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());
									//This call may block, if for example the connection is lost then it may block until TCP times out  
									// reading the ack from server.
									try {
										result = ois.readLong();
									} finally {
										ois.close();
										conn.disconnect();
									}
									if(result != 0){
										MainFastSend.getLog().info("Success updating profile in db");
									}
								} catch (MalformedURLException e1) {
									MainFastSend.getLog().error(e1.getMessage(), e1);
									e1.printStackTrace();
								} catch (IOException e2) {
									MainFastSend.getLog().error(e2.getMessage(), e2);
									e2.printStackTrace();
									// After an I/O failure nothing changes locally and the edit
									// dialog stays open.
									return;
								}
								
								// Remove the old profile
								MainFastSend.getFastSendSettings().removeValidatedProfileData(oldPerson);
								// Add new profile
								MainFastSend.getFastSendSettings().addValidatedProfilesData(newPerson);
								
								// also update the drop down
								getReplyToEmailsComboBox().removeItem(oldPerson);
								// The edited entry is appended at the end rather than put back in
								// its old place: with [account, a, b], editing a yields [account,
								// b, a']. Selecting it fires the combo listener, which updates the
								// buttons.
								getReplyToEmailsComboBox().addItem(newPerson);
								getReplyToEmailsComboBox().setSelectedItem(newPerson);
												
								SwingUtilities.getWindowAncestor(profileEditPopPanel.getComponent()).dispose();
							}
						});
						
						Frame window = (Frame) SwingUtilities.getWindowAncestor(SwingUtilities.getWindowAncestor(getComponent()));
						final JDialog parentDialog = (JDialog) SwingUtilities.getWindowAncestor(getComponent());
						final JDialog dialog = new JDialog(window, FFString.getString("EDIT_PROFILE_WINDOW_TITLE"));
						if(window instanceof JFrame){
							JFrame frame = (JFrame)window;
							DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog, frame, parentDialog, FFString.getString("EDIT_PROFILE_WINDOW_TITLE"), 
									createImageIcon("images/button/icon_profile_edit_14_14.png"));
							dialog.setUndecorated(true);
							dialog.setJMenuBar(defaultTopToolBar);
						}
						dialog.getContentPane().add(profileEditPopPanel.getComponent());
						dialog.pack();
						dialog.setLocationRelativeTo(window);
						dialog.setVisible(true);
					}
				}
			});
		}
		return editButton;
	}
	/**
	 *  This button should change the profile info in the server
	 */
	public FFRoundedButton getSelectButton(){
		// Sends the chosen profile id to the set-profile endpoint, using 1 for the account person
		// at index 0. A non-zero reply updates the settings' profile person and the reply-to
		// label, and the buttons are then enabled or disabled to match the new state.
		if(selectButton == null){
			ImageIcon deleteIcon = createImageIcon("images/button/icon_profile_select_20_20.png");
			selectButton = new FFRoundedButton(deleteIcon);
			selectButton.setToolTipText("BUTTON_SELECT_PROFILE");
			selectButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					
					// With nothing selected the index is -1, the id stays 1 and selectedPerson is
					// null. Index 0 also sends 1, whatever the account person's own id is.
					ABPerson selectedPerson =  (ABPerson)getReplyToEmailsComboBox().getSelectedItem();
					int selectedIndex = getReplyToEmailsComboBox().getSelectedIndex();
					long userProfileId = 1;
					if(selectedIndex > 0 ){
						userProfileId = selectedPerson.getUserProfileId();
					}
					try {
						String uniqueProductName = MainFastSend.getFastSendSettings().getUniqueProductName();
						// The code parameter comes from getEncryptedEmailNonce applied to the
						// product name.
						URL url = new URL("https://n2.sendservice.example/app/SetProfileServer?product=" + uniqueProductName +
								"&up=" + userProfileId + 
								"&code=" + getEncryptedEmailNonce(uniqueProductName));
						HttpURLConnection conn = (HttpURLConnection)url.openConnection();
						
						conn.setDoOutput(true);
						conn.setDoInput(true);
						conn.setChunkedStreamingMode(8192);
						conn.setUseCaches(false);
						long result = 0;
						ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());
						//This call may block, if for example the connection is lost then it may block until TCP times out  
						// reading the ack from server.
						result = ois.readLong();
						ois.close();
						// A zero reply leaves the settings, the label and the buttons unchanged;
						// only a non-zero reply applies the change locally.
						if(result != 0){
							MainFastSend.getFastSendSettings().setProfilePerson(selectedPerson);
							
							getReplyToEmailLabel().setText(MainFastSend.getFastSendSettings().getProfilePerson().getEmail());
							// With the account person chosen, edit and delete stay off because
							// index 0 can be neither edited nor removed. Select is turned off when
							// the new profile person equals item 0.
							if(selectedIndex == 0 ){
								getDeleteButton().setEnabled(false);
								getEditButton().setEnabled(false);
								if(MainFastSend.getFastSendSettings().getProfilePerson().equals((ABPerson)getReplyToEmailsComboBox().getItemAt(0))){
									getSelectButton().setEnabled(false);
									MainFastSend.getLog().info("The first person is selected so disable ");
								}else{
									getSelectButton().setEnabled(true);
									MainFastSend.getLog().info("The first person is not selected so enable ");
								}
							}else{
								// For a profile row, all three buttons are disabled when that row
								// is now the active profile and enabled otherwise.
								if(selectedPerson.equals(MainFastSend.getFastSendSettings().getProfilePerson())){
									getDeleteButton().setEnabled(false);
									getEditButton().setEnabled(false);
									getSelectButton().setEnabled(false);
									MainFastSend.getLog().info("The main profile person is same as slected disable");
								}else{
									getDeleteButton().setEnabled(true);
									getEditButton().setEnabled(true);
									getSelectButton().setEnabled(true);
								}
							}
							MainFastSend.getLog().info("Success updating profile in db");
						}
					} catch (MalformedURLException e1) {
						MainFastSend.getLog().error(e1.getMessage(), e1);
						e1.printStackTrace();
					} catch (IOException e2) {
						MainFastSend.getLog().error(e2.getMessage(), e2);
						e2.printStackTrace();
					}
	
				}
			});
		}
		return selectButton;
	}
	public boolean isProfileEmailExisting(String newEmail){
		boolean value = false;
		newEmail = newEmail.trim().toLowerCase();
		for(int i=0;i<getReplyToEmailsComboBox().getItemCount();i++){
			ABPerson p = (ABPerson)getReplyToEmailsComboBox().getItemAt(i);
			String oldEmail = p.getEmail().trim().toLowerCase();
			if(oldEmail.equals(newEmail)){
				return true;
			}
		}
		return value;
	}
	/**
	 * The add form receives this panel as a constructor argument. The listener registered here
	 * only closes the dialog and logs; nothing in this handler touches the settings or the
	 * drop-down, which are next rebuilt by the refresh button.
	 */
	public FFRoundedButton getAddButton(){
		if(addButton == null){
			ImageIcon addIcon = createImageIcon("images/button/icon_profile_add_20_20.png");
			addButton = new FFRoundedButton(addIcon);
			addButton.setToolTipText("BUTTON_ADD_PROFILE");
			addButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
				
					final ProfileAddPopPanel profileAddPopPanel = new ProfileAddPopPanel(ProfileSettingsPopPanel.this);
					profileAddPopPanel.addCancelBtnListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							SwingUtilities.getWindowAncestor(profileAddPopPanel.getComponent()).dispose();
						}
					});
					profileAddPopPanel.addAddButtonListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
									SwingUtilities.getWindowAncestor(profileAddPopPanel.getComponent()).dispose();
									MainFastSend.getLog().info("Send email to provided email with confirmation link");
							}
						});
					Frame window = (Frame) SwingUtilities.getWindowAncestor(SwingUtilities.getWindowAncestor(getComponent()));
					final JDialog parentDialog = (JDialog) SwingUtilities.getWindowAncestor(getComponent());
					final JDialog dialog = new JDialog(window, FFString.getString("ADD_PROFILE_WINDOW_TITLE"));
					if(window instanceof JFrame){
						JFrame frame = (JFrame)window;
						DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog, frame, parentDialog, FFString.getString("ADD_PROFILE_WINDOW_TITLE"), 
								createImageIcon("images/button/icon_addrecipient_14_14.png"));
						dialog.setUndecorated(true);
						dialog.setJMenuBar(defaultTopToolBar);
					}
					dialog.getContentPane().add(profileAddPopPanel.getComponent());
					dialog.pack();
					dialog.setLocationRelativeTo(window);
					dialog.setVisible(true);
				}
			});
		}
		return addButton;
	}
	/**
	 * Downloads the profile list from the server and rebuilds both the drop-down and the settings
	 * copy from it, keeping the account person at index 0.
	 */
	public FFRoundedButton getRefreshButton(){
		if(refreshButton == null){
			ImageIcon refreshIcon = createImageIcon("images/button/icon_refresh_20_20.png");
			refreshButton = new FFRoundedButton(refreshIcon);
			refreshButton.setToolTipText("BUTTON_REFRESH_PROFILE");
			refreshButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					ArrayList<ABPerson> persons = new ArrayList<ABPerson>();
					try {
						String uniqueProductName = MainFastSend.getFastSendSettings().getUniqueProductName();
						URL url = new URL("https://n2.sendservice.example/app/GetProfilesServer?product=" + uniqueProductName);
						HttpURLConnection conn = (HttpURLConnection)url.openConnection();
								
						conn.setDoOutput(true);
						conn.setDoInput(true);
						conn.setChunkedStreamingMode(8192);
						conn.setUseCaches(false);
						// A reply that names a class outside the set allowed by isProfileDataClass
						// fails with InvalidClassException. That exception is an IOException and
						// is thrown by readObject before removeAllItems, so the drop-down stays
						// untouched.
						ObjectInputStream ois = createProfilesInputStream(conn.getInputStream());
						// This call may block, if for example the connection is lost then it may block until TCP times out 
						//  reading the ack from server.
						try {
						// The reply is expected to be an ArrayList of ABPerson; an element of
						// another type fails with ClassCastException when persons.get is assigned
						// below.
						persons = (ArrayList<ABPerson>)ois.readObject();
						ABPerson person = MainFastSend.getFastSendSettings().getAccountPerson();
						ABPerson profilePerson = MainFastSend.getFastSendSettings().getProfilePerson();
						MainFastSend.getLog().info("Account person email: " + person.getEmail());
						MainFastSend.getLog().info("Profile person email: " + profilePerson.getEmail());
						
						// Clearing and inserting items can fire the combo listener with
						// intermediate selections; the final setSelectedIndex, which always fires
						// an action event, is what settles the button states.
						replyToEmailsComboBox.removeAllItems();
						replyToEmailsComboBox.insertItemAt(person, 0);
												
						// Picks the row whose email matches the profile person, ignoring case.
						// With a server list [a, b] where b matches, selectedIndex becomes 2; with
						// no match it stays 0, the account person, and with several matches the
						// last one wins.
						int selectedIndex = 0;
						for (int i=1;i<=persons.size();i++){
							ABPerson p= persons.get(i-1);
							replyToEmailsComboBox.addItem(p);
							if(p.getEmail().equalsIgnoreCase(profilePerson.getEmail())){
								selectedIndex = i;
							}
						}
						// The settings list is replaced wholesale with the server list, which does
						// not include the account person shown at index 0.
						MainFastSend.getFastSendSettings().setValidatedProfilesData(persons);
						replyToEmailsComboBox.setSelectedIndex(selectedIndex);
						MainFastSend.getLog().info("The returned id after upload is count of persons: " + persons.size());
						} finally {
							ois.close();
						}

					} catch (MalformedURLException e1) {
						MainFastSend.getLog().error(e1.getMessage(), e1);
						e1.printStackTrace();
					} catch (IOException e2) {
						MainFastSend.getLog().error(e2.getMessage(), e2);
						e2.printStackTrace();
					} catch (ClassNotFoundException e3) {
						MainFastSend.getLog().error(e3.getMessage(), e3);
						e3.printStackTrace();
					}
					
				}
				});
		}
		return refreshButton;
	}
	/**
	 * Builds the drop-down from the settings on its first call, using the same account-first order
	 * and matching rule as the refresh handler. The three action buttons start disabled here
	 * because the listener is attached only after setSelectedIndex, so that first selection does
	 * not run it.
	 */
	public JComboBox getReplyToEmailsComboBox(){
		if(replyToEmailsComboBox == null){
			
			ArrayList<ABPerson> persons = MainFastSend.getFastSendSettings().getValidatedProfilesData();
			replyToEmailsComboBox = new JComboBox();
			replyToEmailsComboBox.setEditable(false);
			
			ABPerson person = MainFastSend.getFastSendSettings().getAccountPerson();
			replyToEmailsComboBox.insertItemAt(person, 0);
			
			ABPerson profilePerson = MainFastSend.getFastSendSettings().getProfilePerson();
			
			int selectedIndex = 0;
			for (int i=1;i<=persons.size();i++){
				ABPerson p= persons.get(i-1);
				replyToEmailsComboBox.addItem(p);
				// With profiles [a, b] and b matching the profile email, selectedIndex becomes 2;
				// with no match the account person at index 0 stays selected.
				if(p.getEmail().equalsIgnoreCase(profilePerson.getEmail())){
					selectedIndex = i;
				}
			}
			replyToEmailsComboBox.setSelectedIndex(selectedIndex);
			getSelectButton().setEnabled(false);
			getEditButton().setEnabled(false);
			getDeleteButton().setEnabled(false);
			
			replyToEmailsComboBox.addActionListener (new ActionListener () {
				public void actionPerformed(ActionEvent e) {
					
					int selectedIndex = replyToEmailsComboBox.getSelectedIndex();
					// set the default first
					if(selectedIndex < 0 && replyToEmailsComboBox.getModel().getSize() > 0 ){
						selectedIndex = 0;
						replyToEmailsComboBox.setSelectedIndex(0);
					}
				    ABPerson selectedPerson = (ABPerson)replyToEmailsComboBox.getSelectedItem();
				 	ABPerson profilePerson = MainFastSend.getFastSendSettings().getProfilePerson();
				 	MainFastSend.getLog().info("The selected index in drop down : " + selectedIndex);
				 
				 	// Select is disabled only when the chosen row is already the active profile,
				 	// compared by email ignoring case; a null selection leaves it enabled.
				 	if((selectedPerson != null && selectedPerson.getEmail().equalsIgnoreCase(profilePerson.getEmail()))){
				 		getSelectButton().setEnabled(false);
				 	}else{
				 		getSelectButton().setEnabled(true);
				 	}
				 	
				 	// Edit and delete are also disabled for index 0, matching the delete and edit
				 	// handlers, which refuse to act on the account person.
				 	if((selectedPerson != null && selectedPerson.getEmail().equalsIgnoreCase(profilePerson.getEmail())) || 
				 			selectedIndex == 0){
				 		getDeleteButton().setEnabled(false);
				 		getEditButton().setEnabled(false);
				 	}else{
				 		getDeleteButton().setEnabled(true);
				 		getEditButton().setEnabled(true);
				 	}
				}
			} );
		}
		return replyToEmailsComboBox;
	}
	/**
	 * Requires initialize to have run, because cancelButton is null before it; the constructor
	 * makes sure of this.
	 */
	public void addCancelBtnListener(ActionListener al){
		cancelButton.addActionListener(al);
	}
	/**
	 * The close button has no action listener of its own; callers attach one through
	 * addCancelBtnListener.
	 */
	public FFRoundedButton getCancelButton(){
		if(cancelButton == null){
			ImageIcon cancelIcon = createImageIcon("images/button/icon_close_20_20.png");
			cancelButton = new FFRoundedButton("MENU_CLOSE", cancelIcon);
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			cancelButton.setToolTipText("MENU_CLOSE");
			
		}
		return cancelButton;
	}
	
	/**
	 * Lazily creates a label whose white background has alpha 100 of 255, so the background is
	 * partly see-through even though the label is opaque.
	 */
	public FFJLabel getReplyToEmailsComboBoxTitleLabel(){
		if(replyToEmailsComboBoxTitleLabel == null){
			replyToEmailsComboBoxTitleLabel = new FFJLabel("MENU_PROFILE_SETTINGS_REPLY_TO_DROPDOWN_TITLE");
			replyToEmailsComboBoxTitleLabel.setBackground(new Color(255, 255, 255, 100));
			replyToEmailsComboBoxTitleLabel.setOpaque(true);
			
		}
		return replyToEmailsComboBoxTitleLabel;
	}
	public JComponent getComponent(){
		return mainPanel;
	}
	/**
	 * Class.getResource resolves the path relative to MainFastSend's package. A missing image is
	 * logged and null is returned, and the button getters pass that null straight to the button
	 * constructors.
	 */
	protected static ImageIcon createImageIcon(String path) {
	    java.net.URL imgURL = MainFastSend.class.getResource(path);
	    if (imgURL != null) {
	        return new ImageIcon(imgURL);
	    } else {
	    	MainFastSend.getLog().error("Couldn't find image in system: "+ path);
	        return null;
	    }
	}
	/**
	 * Wraps the response in an ObjectInputStream whose resolveClass throws InvalidClassException
	 * for any class name that isProfileDataClass rejects, before super.resolveClass loads the
	 * class.
	 */
	private static ObjectInputStream createProfilesInputStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!isProfileDataClass(name)) {
					throw new InvalidClassException(name, "Unexpected class in profile data");
				}
				return super.resolveClass(desc);
			}
		};
	}
	/**
	 * Peels leading array brackets first: "[J" becomes "J", a single letter, and passes as a
	 * primitive array, while "[Lcom.raldario.profile.ABPerson;" loses its L and semicolon to
	 * become the plain class name. After that only ArrayList, ABPerson, names under com.raldario.
	 * and classes directly in java.lang pass.
	 */
	private static boolean isProfileDataClass(String name) {
		while (name.startsWith("[")) {
			name = name.substring(1);
		}
		if (name.length() == 1) {
			return true;
		}
		if (name.startsWith("L") && name.endsWith(";")) {
			name = name.substring(1, name.length() - 1);
		}
		if (name.equals(ArrayList.class.getName()) || name.equals(ABPerson.class.getName())
				|| name.startsWith("com.raldario.")) {
			return true;
		}
		// Accepts only direct members of java.lang: "java.lang.Long" passes, while
		// "java.lang.reflect.Proxy" has another dot after the prefix and is rejected.
		return name.startsWith("java.lang.") && name.indexOf('.', "java.lang.".length()) < 0;
	}
	/**
	 * Encrypts the argument with StringEncrypter using DESede (triple DES), keeps the first 8
	 * characters of the result and URL-encodes them. If encryption fails it returns its initial
	 * empty value, and if encoding fails it returns the unencoded 8-character prefix.
	 */
	public static String getEncryptedEmailNonce(String email){
		 String encryptionKey = "ENCRYPTION_KEY_PLACEHOLDER_CHANGE_ME_0000000000";
		 String encryptionScheme = "DESede";
		 StringEncrypter encrypter = null;
		 String encryptedString = "";
		 try {
			 encrypter = new StringEncrypter(encryptionScheme, encryptionKey);
			 encryptedString = encrypter.encrypt(email);
			 encryptedString = encryptedString.substring(0, 8);
			 // The encrypted text may contain characters that are reserved in a query string, so
			 // it is encoded before the select handler appends it to the URL.
			 encryptedString = URLEncoder.encode(encryptedString, "UTF-8");
		 } catch (StringEncrypter.EncryptionException e) {
			 MainFastSend.getLog().error(e.getMessage(), e);
			 e.printStackTrace();
		 } catch (UnsupportedEncodingException e) {
			 MainFastSend.getLog().error(e.getMessage(), e);
			 e.printStackTrace();
		 }
		 return encryptedString;
	}
}
