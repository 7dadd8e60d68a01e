/*
 * Builds the Swing form for adding a profile: email, name and company fields laid out with
 * SpringLayout above a red warning line and a cancel/send button row. The send button stays
 * disabled until isValidEmails accepts the email text, checked on every key release and focus
 * loss. Pressing send asks the owning ProfileSettingsPopPanel whether that email already has a
 * profile; if so a warning shows for four seconds, otherwise the form values go to an HTTP
 * endpoint on a background thread. On a non-zero reply the event thread swaps the form for an HTML
 * success message and a close button; on failure it shows a warning and re-enables send.
 */
package com.raldario.fastsend.pop.profile;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.JTextFieldBg;
import com.raldario.fastsend.gui.JTextFieldLimit;
import com.raldario.fastsend.outbox.EmailFilter;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.EmailVerifier;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.text.PlainDocument;
import javax.swing.text.html.parser.ParserDelegator;

import org.apache.commons.validator.routines.EmailValidator;

/**
 * Wraps an AdvancedPanelBg and exposes it through getComponent; the constructor must run
 * initialize before updateGUI, because the layout constraints refer to the component fields that
 * initialize assigns.
 */
public class ProfileAddPopPanel {

	/**
	 * updateGUI and the success layout both read this width (480) to pin the panel's east edge,
	 * from which the button splits are scaled.
	 */
	private static final Dimension MAIN_SIZE = new Dimension(480, 180);
	private JPanel mainPanel = new AdvancedPanelBg();

	private FFJLabel emailLabel = null;
	private FFJLabel nameLabel = null;
	private FFJLabel companyLabel = null;

	private JLabel warningLabel = null;
	private JTextFieldBg emailInputTextField;
	private JTextFieldBg nameInputTextField;
	private JTextFieldBg companyInputTextField;

	/**
	 * Stays null until a request succeeds; getSuccessEditorPane then builds it once and reuses it.
	 */
	private JEditorPane successEditorPane = null;

	private FFRoundedButton cancelBtn = null;
	/**
	 * Created during initialize but added to the panel only after a successful request, replacing
	 * the cancel and send buttons.
	 */
	private FFRoundedButton closeButton = null;
	private FFRoundedButton sendButton = null;

	private ProfileSettingsPopPanel pspopPanel = null;

	private SpringLayout layout = new SpringLayout();

	/**
	 * Background of the email field as first built; the key listener restores it once the text is
	 * valid or empty.
	 */
	private Color defaultEmailColor = null;

	public ProfileAddPopPanel(ProfileSettingsPopPanel pspopPanel) {

		this.pspopPanel = pspopPanel;

		mainPanel.setLayout(layout);
		mainPanel.setPreferredSize(MAIN_SIZE);
		mainPanel.setBorder(BorderFactory.createTitledBorder(FFString.getString("ADD_PROFILE_WINDOW_TITLE")));

		initialize();
		updateGUI();
	}

	/**
	 * Each getter creates its component only while the field is null, so the assignments here and
	 * in the getters refer to the same instance; the close button is created but deliberately left
	 * off the panel.
	 */
	public void initialize() {

		warningLabel = getWarningLabel();
		emailInputTextField = getEmailInputTextField();
		nameInputTextField = getNameInputTextField();
		companyInputTextField = getCompanyInputTextField();

		cancelBtn = getCancelButton();
		closeButton = getCloseButton();
		sendButton = getSendButton();
		emailLabel = getEmailLabel();
		nameLabel = getNameLabel();
		companyLabel = getCompanyLabel();

		mainPanel.add(emailLabel);
		mainPanel.add(nameLabel);
		mainPanel.add(companyLabel);
		mainPanel.add(emailInputTextField);
		mainPanel.add(nameInputTextField);
		mainPanel.add(companyInputTextField);

		mainPanel.add(warningLabel);

		mainPanel.add(cancelBtn);
		mainPanel.add(sendButton);
	}

	/**
	 * Same lazy pattern as the other label getters: built once with a text key and the shared
	 * default font.
	 */
	public FFJLabel getEmailLabel() {
		if (emailLabel == null) {
			emailLabel = new FFJLabel("PROFILE_EMAIL_LABEL");
			emailLabel.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return emailLabel;
	}

	public FFJLabel getNameLabel() {
		if (nameLabel == null) {
			nameLabel = new FFJLabel("PROFILE_NAME_LABEL");
			nameLabel.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return nameLabel;
	}

	public FFJLabel getCompanyLabel() {
		if (companyLabel == null) {
			companyLabel = new FFJLabel("PROFILE_COMPANY_LABEL");
			companyLabel.setFont(FastSendConstants.DEFAULT_FONT);
		}
		return companyLabel;
	}

	/**
	 * Rows sit 30 px apart: labels at y 4, 34 and 64, their fields 2 px higher at 2, 32 and 62,
	 * each field starting 90 px from the left edge and ending 5 px from the right.
	 */
	public void updateGUI() {

		// Email
		layout.putConstraint(SpringLayout.WEST, emailLabel, 5, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, emailLabel, 4, SpringLayout.NORTH, mainPanel);

		layout.putConstraint(SpringLayout.EAST, emailInputTextField, -5, SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, emailInputTextField, 90, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, emailInputTextField, 2, SpringLayout.NORTH, mainPanel);

		// Name
		layout.putConstraint(SpringLayout.WEST, nameLabel, 5, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, nameLabel, 34, SpringLayout.NORTH, mainPanel);

		layout.putConstraint(SpringLayout.EAST, nameInputTextField, -5, SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, nameInputTextField, 90, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, nameInputTextField, 32, SpringLayout.NORTH, mainPanel);

		// Company
		layout.putConstraint(SpringLayout.WEST, companyLabel, 5, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, companyLabel, 64, SpringLayout.NORTH, mainPanel);

		layout.putConstraint(SpringLayout.EAST, companyInputTextField, -5, SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, companyInputTextField, 90, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, companyInputTextField, 62, SpringLayout.NORTH, mainPanel);

		layout.putConstraint(SpringLayout.EAST, warningLabel, -5, SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, warningLabel, 5, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, warningLabel, 5, SpringLayout.SOUTH, companyInputTextField);

		SpringLayout.Constraints mainPanelConstraints = layout.getConstraints(mainPanel);
		// Fixing the panel width spring to the preferred width (480) gives the east edge a
		// constant value that the cancel button can scale.
		mainPanelConstraints.setWidth(Spring.constant((int) mainPanel.getPreferredSize().getWidth()));

		// Cancel Button
		SpringLayout.Constraints cancelButtonConstraints = layout.getConstraints(cancelBtn);
		// Cancel's east edge is half the panel's east edge, 0.5 × 480 = 240; send starts at that
		// edge and runs to the right side, so each button takes half the row. The added zero
		// constant changes nothing.
		cancelButtonConstraints.setConstraint(
				SpringLayout.EAST,
				Spring.sum(Spring.scale(mainPanelConstraints.getConstraint(SpringLayout.EAST), .5f), Spring
						.constant(0)));

		layout.putConstraint(SpringLayout.WEST, cancelBtn, 0, SpringLayout.WEST, mainPanel);
		layout.putConstraint(SpringLayout.SOUTH, cancelBtn, 0, SpringLayout.SOUTH, mainPanel);
		// Both buttons fill the bottom 40 px of the panel.
		layout.putConstraint(SpringLayout.NORTH, cancelBtn, -40, SpringLayout.SOUTH, mainPanel);

		// Send Button
		layout.putConstraint(SpringLayout.EAST, sendButton, 0, SpringLayout.EAST, mainPanel);
		layout.putConstraint(SpringLayout.WEST, sendButton, 0, SpringLayout.EAST, cancelBtn);
		layout.putConstraint(SpringLayout.SOUTH, sendButton, 0, SpringLayout.SOUTH, mainPanel);
		layout.putConstraint(SpringLayout.NORTH, sendButton, -40, SpringLayout.SOUTH, mainPanel);

	}

	public void addCancelBtnListener(ActionListener al) {
		cancelBtn.addActionListener(al);
	}

	/**
	 * Attaches to the close button, which is only visible after a successful request.
	 */
	public void addAddButtonListener(ActionListener al) {
		closeButton.addActionListener(al);
	}

	public JComponent getComponent() {
		return mainPanel;
	}

	public JLabel getWarningLabel() {
		if (warningLabel == null) {
			warningLabel = new JLabel("", JLabel.CENTER);
			warningLabel.setForeground(new Color(255, 0, 0));
			warningLabel.setFont(new Font("Arial", Font.BOLD, 12));
			warningLabel.setSize(new Dimension(460, 20));
		}
		return warningLabel;
	}

	public FFRoundedButton getCancelButton() {

		if (cancelBtn == null) {
			// createImageIcon returns null when the resource is missing, so the button is then
			// built without an icon.
			ImageIcon successIcon = ProfileAddPopPanel
					.createImageIcon("images/button/icon_cancel_20_20.png", "Cancel");
			cancelBtn = new FFRoundedButton("PROFILE_BUTTON_CANCEL", successIcon);
			cancelBtn.setFont(FastSendConstants.DEFAULT_FONT);
			cancelBtn.setToolTipText("PROFILE_BUTTON_CANCEL");

		}
		return cancelBtn;

	}

	public FFRoundedButton getCloseButton() {
		if (closeButton == null) {
			ImageIcon editIcon = ProfileAddPopPanel.createImageIcon("images/button/icon_close_20_20.png", "Close");
			closeButton = new FFRoundedButton("PROFILE_BUTTON_CLOSE", editIcon);
			closeButton.setFont(FastSendConstants.DEFAULT_FONT);
			closeButton.setToolTipText("PROFILE_BUTTON_CLOSE");

		}
		return closeButton;
	}

	public FFRoundedButton getSendButton() {

		if (sendButton == null) {
			ImageIcon editIcon = ProfileAddPopPanel.createImageIcon("images/button/icon_save_20_20.png", "Add contact");
			sendButton = new FFRoundedButton("PROFILE_BUTTON_UPDATE", editIcon);
			sendButton.setFont(FastSendConstants.DEFAULT_FONT);
			sendButton.setToolTipText("PROFILE_BUTTON_UPDATE");
			// Starts disabled; only the email field's key and focus listeners enable it.
			sendButton.setEnabled(false);

			sendButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// request a verification email for the new profile, then show the success message

					String email = emailInputTextField.getText().toLowerCase().trim();
					String fullName = nameInputTextField.getText();
					String companyName = companyInputTextField.getText();
					String uniqueProductName = MainFastSend.getFastSendSettings().getUniqueProductName();

					// if email profile exists already, output warn message
					if (pspopPanel.isProfileEmailExisting(email)) {

						MainFastSend.getLog().warn("This email profile alreay exists");

						// The warning names the email that was checked, after the translated
						// message.
						warningLabel.setText(FFString.getString("PROFILE_WARNING_EMAIL_EXISTS") + " " + email);
						warningLabel.setBackground(new Color(204, 204, 204));
						warningLabel.setOpaque(true);

						// Clears the warning after 4000 ms; each press makes its own daemon Timer,
						// so a pending reset never keeps the JVM alive.
						class GrowlTask extends TimerTask {
							@Override
							public void run() {
								// reset warningLabel
								warningLabel.setText("");
								warningLabel.setOpaque(false);
							}
						}

						GrowlTask gtask = new GrowlTask();
						Timer timer = new Timer(true);
						timer.schedule(gtask, 4000);
					}

					else {
						// send verification email request, off the event thread so that a slow
						// network does not freeze the window; the form changes on the event thread
						sendButton.setEnabled(false);
						new Thread() {
							@Override
							public void run() {
								boolean sent = false;
								try {
									// Email, name and company are URL-encoded as UTF-8; the
									// product name is appended as read from the settings.
									URL url = new URL(
											"https://n2.sendservice.example/app2/ProfileVerificationEmailServer?id="
													+ URLEncoder.encode(email, "UTF-8")
													+ "&product=" + uniqueProductName + "&name="
													+ URLEncoder.encode(fullName, "UTF-8") + "&company="
													+ URLEncoder.encode(companyName, "UTF-8"));
									HttpURLConnection conn = (HttpURLConnection) url.openConnection();
									conn.setDoOutput(true);
									conn.setDoInput(true);
									conn.setChunkedStreamingMode(8192);
									conn.setUseCaches(false);
									long result = 0;
									// The response body is expected to be a Java-serialized long. A
									// non-zero value is success; zero means the request failed.
									ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());
									result = ois.readLong();
									MainFastSend.getLog().info("The returned id after upload is: " + result);

									ois.close();

									if (result != 0) {
										MainFastSend.getLog().info("Success sending mail");
										sent = true;
									}

								} catch (MalformedURLException e1) {
									MainFastSend.getLog().error(e1.getMessage(), e1);
									e1.printStackTrace();
								} catch (IOException e2) {
									MainFastSend.getLog().error(e2.getMessage(), e2);
									e2.printStackTrace();
								}
								// sent is reassigned above and so cannot be captured by the inner
								// class; this final copy carries the outcome to the event thread.
								final boolean verificationSent = sent;
								// All component changes happen through invokeLater so that Swing
								// is only touched on the event dispatch thread.
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										// a failed request leaves the form, with a warning, for another try
										if (!verificationSent) {
											warningLabel.setText(FFString.getString("PROFILE_WARNING_VERIFICATION_FAILED"));
											warningLabel.setBackground(new Color(204, 204, 204));
											warningLabel.setOpaque(true);
											sendButton.setEnabled(true);
											mainPanel.repaint();
											return;
										}
										// update GUI
										mainPanel.remove(emailLabel);
										mainPanel.remove(nameLabel);
										mainPanel.remove(companyLabel);
										mainPanel.remove(emailInputTextField);
										mainPanel.remove(nameInputTextField);
										mainPanel.remove(companyInputTextField);
										mainPanel.remove(warningLabel);
										mainPanel.remove(cancelBtn);
										mainPanel.remove(sendButton);

										// Passes the same lowercased, trimmed email that was sent
										// in the request.
										successEditorPane = getSuccessEditorPane(email);
										mainPanel.add(successEditorPane);

										closeButton = getCloseButton();
										mainPanel.add(closeButton);

										// Layout Borders
										SpringLayout.Constraints aboutLogPanelConstraints = layout.getConstraints(mainPanel);
										aboutLogPanelConstraints.setWidth(Spring.constant((int) mainPanel.getPreferredSize().getWidth()));

										layout.putConstraint(SpringLayout.EAST, successEditorPane, -5, SpringLayout.EAST, mainPanel);
										layout.putConstraint(SpringLayout.WEST, successEditorPane, 5, SpringLayout.WEST, mainPanel);
										// Tying the pane's south edge to its own north edge fixes
										// its height at 110 px.
										layout.putConstraint(SpringLayout.SOUTH, successEditorPane, 110, SpringLayout.NORTH,
												successEditorPane);
										layout.putConstraint(SpringLayout.NORTH, successEditorPane, 2, SpringLayout.NORTH, mainPanel);

										SpringLayout.Constraints cancelButtonConstraints = layout.getConstraints(closeButton);
										layout.putConstraint(SpringLayout.EAST, closeButton, 0, SpringLayout.EAST, mainPanel);
										// The close button starts at 0.67 of the panel's east
										// edge, about 321 px of 480, so it fills roughly the right
										// third of the bottom row.
										cancelButtonConstraints.setConstraint(
												SpringLayout.WEST,
												Spring.sum(
														Spring.scale(aboutLogPanelConstraints.getConstraint(SpringLayout.EAST), .67f),
														Spring.constant(0)));

										layout.putConstraint(SpringLayout.SOUTH, closeButton, 0, SpringLayout.SOUTH, mainPanel);

										// Components were removed and added, so the panel must be
										// laid out again before repainting.
										mainPanel.revalidate();
										mainPanel.repaint();
									}
								});
							}
						}.start();
					}

				}
			});
		}
		return sendButton;
	}

	/**
	 * Built only on the first call; later calls return the cached pane and ignore userEmail.
	 */
	public JEditorPane getSuccessEditorPane(String userEmail) {

		if (successEditorPane == null) {

			successEditorPane = new JEditorPane();
			successEditorPane.setEditable(false);

			// generate default success message with user's email
			String successContent = FFString.getString("ADD_PROFILE_SUCCESS_MESSAGE_PART1") + " " + userEmail
					+ FFString.getString("ADD_PROFILE_SUCCESS_MESSAGE_PART2");

			// The content type is set before setText so the message text is parsed and rendered as
			// HTML rather than shown as plain text.
			successEditorPane.setContentType("text/html");
			new ParserDelegator();
			successEditorPane.setText(successContent);
			successEditorPane.setOpaque(true);
		}

		return successEditorPane;
	}

	public JTextFieldBg getEmailInputTextField() {

		if (emailInputTextField == null) {
			emailInputTextField = new JTextFieldBg(JTextFieldBg.EMAIL);
			emailInputTextField.setColumns(25);
			// put tool tip
			emailInputTextField
					.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
							+ FFString.getString("PROFILE_EMAIL_LABEL") + "</td></tr></table></html>");

			// put filter for invalid symbols
			PlainDocument doc = new PlainDocument();
			// The filter is installed on a fresh PlainDocument that replaces the field's default
			// one, so it screens typed and pasted text alike.
			doc.setDocumentFilter(new EmailFilter(500));
			emailInputTextField.setDocument(doc);

			// set email verifier
			emailInputTextField.setInputVerifier(new EmailVerifier());
			// Captured here, before any listener has run, so it is the field's initial background.
			defaultEmailColor = emailInputTextField.getBackground();

			// check for valid email
			emailInputTextField.addKeyListener(new KeyAdapter() {

				@Override
				public void keyReleased(KeyEvent e) {

					// Send is recomputed on every key release, so deleting one character can
					// disable it again.
					String value = emailInputTextField.getText();

					if (isValidEmails(value)) {
						sendButton.setEnabled(true);
					}

					else {
						sendButton.setEnabled(false);
					}

					// The background is reset only for valid or empty text; invalid non-empty text
					// leaves whatever background the field has.
					if (isValidEmails(value) || emailInputTextField.getText().equals("")) {
						emailInputTextField.setBackground(defaultEmailColor);
					}
				}

			});
			emailInputTextField.addFocusListener(new FocusAdapter() {

				// Gaining focus hides the background image; losing focus brings it back only if
				// the field is empty.
				public void focusGained(FocusEvent e) {
					emailInputTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
					emailInputTextField.repaint();

				}

				public void focusLost(FocusEvent e) {
					String value = emailInputTextField.getText();

					if (isValidEmails(value)) {
						sendButton.setEnabled(true);
					}

					else {
						sendButton.setEnabled(false);
					}

					// This is an exact empty-string check, so an email field holding only spaces
					// keeps the transparent background, unlike the name and company fields, which
					// trim.
					if (emailInputTextField.getText().equals("")) {
						emailInputTextField.setBackgroundImage(JTextFieldBg.EMAIL);
						emailInputTextField.repaint();
					}
					// if there is email address only
					else {
						emailInputTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
						emailInputTextField.repaint();
					}
				}
			});

		}
		return emailInputTextField;
	}

	public static boolean isValidEmails(String text) {
		boolean valResult = false;
		String[] emails = text.split("[,;:]");
		for (String email : emails) {
			if (EmailValidator.getInstance(true).isValid(email.trim())) {
				valResult = true;
			} else if (email != null && email.trim().length() < 1) {
				continue;
			} else {
				return false;
			}
		}
		return valResult;
	}

	public JTextFieldBg getNameInputTextField() {

		if (nameInputTextField == null) {

			nameInputTextField = new JTextFieldBg(JTextFieldBg.NAME);
			nameInputTextField.setColumns(25);
			nameInputTextField.setDocument(new JTextFieldLimit(120));
			nameInputTextField.addFocusListener(new FocusListener() {

				@Override
				public void focusGained(FocusEvent e) {
					nameInputTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
					nameInputTextField.repaint();

				}

				@Override
				public void focusLost(FocusEvent e) {

					// The text is trimmed first, so a name of only spaces brings the background
					// image back.
					if (nameInputTextField.getText().trim().equals("")) {
						nameInputTextField.setBackgroundImage(JTextFieldBg.NAME);
						nameInputTextField.repaint();
					} else {
						nameInputTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
						nameInputTextField.repaint();
					}
				}
			});
		}
		return nameInputTextField;
	}

	public JTextFieldBg getCompanyInputTextField() {

		if (companyInputTextField == null) {
			companyInputTextField = new JTextFieldBg(JTextFieldBg.COMPANY);
			companyInputTextField.setColumns(25);
			companyInputTextField.setDocument(new JTextFieldLimit(120));

			companyInputTextField.addFocusListener(new FocusListener() {

				@Override
				public void focusGained(FocusEvent e) {
					companyInputTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
					companyInputTextField.repaint();
				}

				@Override
				public void focusLost(FocusEvent e) {

					// Same rule as the name field: empty or whitespace-only text restores the
					// background image.
					if (companyInputTextField.getText().trim().equals("")) {
						companyInputTextField.setBackgroundImage(JTextFieldBg.COMPANY);
						companyInputTextField.repaint();
					} else {
						companyInputTextField.setBackgroundImage(JTextFieldBg.TRANSPARENT);
						companyInputTextField.repaint();
					}

				}
			});
		}
		return companyInputTextField;
	}

	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path, String description) {
		// The path has no leading slash, so Class.getResource resolves it relative to the package
		// of MainFastSend.
		java.net.URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}

}
