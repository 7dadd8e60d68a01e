/*
 * Builds a settings tab that stacks six white, titled panels: file compression, download
 * notification, keep alive, Growl notification, Growl sound and file preview. Each control takes
 * its starting state from MainFastSend.getFastSendSettings() and writes user changes back to it.
 * The compression and download-notification controls also send the new value to a remote service
 * over HTTP and read back one long through readResult. The constructor must call initialize before
 * updateGUI, because the SpringLayout constraints refer to panels that initialize creates. The
 * test Growl window shares the MainFastSend.growlFrames slot map with GrowlTask, which frees a
 * slot when its timer fires.
 */
package com.raldario.fastsend.settings;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.TabbedPanePanel;
import com.raldario.fastsend.transfer.GrowlPanel;
import com.raldario.fastsend.translatable.FFJCheckBox;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFJRadioButton;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.Sound;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.StopWatch;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Every component field starts as null and is filled by its lazy getter on the first call. Later
 * calls return the same instance, so listeners and layout constraints attached in a getter are
 * attached only once per panel.
 */
public class SettingsPanel extends JPanel {
	private static final long serialVersionUID = 2634962443013121522L;

	private FFJLabel settingsLabel = null;
	private ImageIcon settingsImageIcon = null;

	private JSlider compressionSlider = null;
	private JPanel compressionSliderPanel = null;

	private FFJCheckBox downloadNotificationCheckBox = null;
	private JPanel downloadNotificationPanel = null;

	private JPanel previewOptionPanel = null;
	private FFJRadioButton onButton = null;
	private FFJRadioButton iconsOnlyButton = null;
	private FFJRadioButton offButton = null;

	/**
	 * This layout belongs to the panel itself. Only updateGUI adds constraints to it; each titled
	 * sub-panel has its own SpringLayout.
	 */
	private SpringLayout layout = new SpringLayout();

	private ImageIcon downloadNotificationOnOffImageIcon;
	private FFJLabel downloadNotificationOnOffLabel;

	/**
	 * These icons are static and so are shared by every on/off label. createImageIcon returns null
	 * when the resource is missing, so either icon can be null.
	 */
	private final static ImageIcon ICON_ON = createImageIcon("images/button/icon_on_20.png");
	private final static ImageIcon ICON_OFF = createImageIcon("images/button/icon_off_20.png");

	/**
	 * Used only by the preview radio-button listeners to reach the sender panel and rebuild its
	 * preview area.
	 */
	private TabbedPanePanel tpp = null;
	/**
	 * Both images are loaded in initialize and painted in paintComponent. They stay null if
	 * loading throws.
	 */
	private BufferedImage backgroungImage = null;
	private BufferedImage bottomBar = null;

	private FFJCheckBox keepAliveCheckBox = null;
	private ImageIcon keepAliveOnOffImageIcon = null;
	private JLabel keepAliveOnOffLabel = null;
	private JPanel keepAlivePanel = null;

	private FFJCheckBox growlCheckBox = null;
	private ImageIcon growlOnOffImageIcon = null;
	private FFJLabel growlOnOffLabel = null;
	private JPanel growlPanel = null;

	private FFJCheckBox growlSoundCheckBox = null;
	private ImageIcon growlSoundOnOffImageIcon = null;
	private JLabel growlSoundOnOffLabel = null;
	private JPanel growlSoundPanel = null;

	private FFRoundedButton playSoundButton = null;
	private FFRoundedButton displayGrowlWindowButton = null;

	/**
	 * Static, so every SettingsPanel plays through the same Sound instance.
	 */
	private static final Sound sound = new Sound();

	/**
	 * The preferred size of 480×460 leaves room for the stacked sub-panels. updateGUI stacks them
	 * to a total height of 420 pixels.
	 */
	public SettingsPanel(TabbedPanePanel tpp) {
		this.tpp = tpp;

		setPreferredSize(new Dimension(480, 460));
		setLayout(layout);

		// initialize has to run first. Without it, updateGUI would pass null components to
		// putConstraint.
		initialize();
		updateGUI();
	}

	/**
	 * The order matters here. Each panel getter adds the label, check box or button fields
	 * directly instead of calling their getters, so those fields must be set before the panel
	 * getter runs. The preview panel is the exception, since it creates its own radio buttons.
	 */
	public void initialize() {
		compressionSlider = getCompressionSlider();
		compressionSliderPanel = getCompressionSliderPanel();

		downloadNotificationCheckBox = getDownloadNotificationCheckBox();
		downloadNotificationOnOffLabel = getDownloadNotificationOnOffLabel();
		downloadNotificationPanel = getDownloadNotificationPanel();
		previewOptionPanel = getPreviewOptionPanel();

		growlCheckBox = getGrowlCheckBox();
		growlOnOffLabel = getGrowlOnOffLabel();
		displayGrowlWindowButton = getDisplayGrowlWindowButton();
		growlPanel = getGrowlPanel();

		growlSoundCheckBox = getGrowlSoundCheckBox();
		growlSoundOnOffLabel = getGrowlSoundOnOffLabel();
		playSoundButton = getPlaySoundButton();
		growlSoundPanel = getGrowlSoundPanel();

		keepAliveCheckBox = getKeepAliveCheckBox();
		keepAliveOnOffLabel = getKeepAliveOnOffLabel();
		keepAlivePanel = getKeepAlivePanel();

		// The order of add calls does not decide the vertical order on screen; the constraint
		// chain in updateGUI does.
		add(compressionSliderPanel);
		add(downloadNotificationPanel);
		add(previewOptionPanel);
		add(growlPanel);
		add(growlSoundPanel);
		add(keepAlivePanel);

		// Both images are resolved relative to MainFastSend's package. An IOException is logged
		// and leaves the remaining fields null instead of aborting construction.
		try {
			backgroungImage = ImageIO.read(MainFastSend.class.getResource("images/background_top.png"));
			bottomBar = ImageIO.read(MainFastSend.class.getResource("images/bar.png"));
		} catch (IOException e) {
			MainFastSend.getLog().error(e.getMessage(), e);
		}
	}

	/**
	 * All sub-panels share the compression panel's left and right edges, 5 pixels inside this
	 * panel. Each one sits 5 pixels below the one before it, in this order: compression, download
	 * notification, keep alive, Growl, Growl sound, preview.
	 */
	public void updateGUI() {
		layout.putConstraint(SpringLayout.EAST, compressionSliderPanel, -5,
				SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.WEST, compressionSliderPanel, 5,
				SpringLayout.WEST, this);
		// The south edge is tied to the north edge plus 90, which fixes the height at 90 even
		// though the panel's preferred height is 100.
		layout.putConstraint(SpringLayout.SOUTH, compressionSliderPanel,
				90,
				SpringLayout.NORTH, compressionSliderPanel);
		layout.putConstraint(SpringLayout.NORTH, compressionSliderPanel, 5,
				SpringLayout.NORTH, this);

		layout.putConstraint(SpringLayout.EAST, downloadNotificationPanel, 0, SpringLayout.EAST, compressionSliderPanel);
		layout.putConstraint(SpringLayout.WEST, downloadNotificationPanel, 0, SpringLayout.WEST, compressionSliderPanel);
		layout.putConstraint(SpringLayout.NORTH, downloadNotificationPanel, 5, SpringLayout.SOUTH, compressionSliderPanel);

		// The sub-panels below the compression panel have no south constraint, so they take their
		// preferred height of 60. Stacked, that gives 5 + 90 + 5 × (5 + 60) = 420 pixels.
		layout.putConstraint(SpringLayout.EAST, keepAlivePanel, 0, SpringLayout.EAST, compressionSliderPanel);
		layout.putConstraint(SpringLayout.WEST, keepAlivePanel, 0, SpringLayout.WEST, compressionSliderPanel);
		layout.putConstraint(SpringLayout.NORTH, keepAlivePanel, 5, SpringLayout.SOUTH, downloadNotificationPanel);

		layout.putConstraint(SpringLayout.EAST, growlPanel, 0, SpringLayout.EAST, compressionSliderPanel);
		layout.putConstraint(SpringLayout.WEST, growlPanel, 0, SpringLayout.WEST, compressionSliderPanel);
		layout.putConstraint(SpringLayout.NORTH, growlPanel, 5, SpringLayout.SOUTH, keepAlivePanel);

		layout.putConstraint(SpringLayout.EAST, growlSoundPanel, 0, SpringLayout.EAST, compressionSliderPanel);
		layout.putConstraint(SpringLayout.WEST, growlSoundPanel, 0, SpringLayout.WEST, compressionSliderPanel);
		layout.putConstraint(SpringLayout.NORTH, growlSoundPanel, 5, SpringLayout.SOUTH, growlPanel);

		layout.putConstraint(SpringLayout.EAST, previewOptionPanel, 0, SpringLayout.EAST, compressionSliderPanel);
		layout.putConstraint(SpringLayout.WEST, previewOptionPanel, 0, SpringLayout.WEST, compressionSliderPanel);
		layout.putConstraint(SpringLayout.NORTH, previewOptionPanel, 5, SpringLayout.SOUTH, growlSoundPanel);
	}

	/**
	 * The label is built on first request from the TAB_MENU_SETTINGS key. This panel never adds
	 * the label to itself; it is only handed out to callers.
	 */
	public FFJLabel getSettingsLabel() {
		if (settingsLabel == null) {
			settingsLabel = new FFJLabel("TAB_MENU_SETTINGS");
			settingsLabel.setIcon(settingsImageIcon);
			settingsLabel.setForeground(Color.BLACK);
			settingsLabel.setFont(new Font("Verdana", Font.BOLD, 14));
			settingsLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}

		return settingsLabel;
	}

	/**
	 * The slider uses positions 0 to 30, and the label table names each tick. The stored
	 * compression rate uses a different scale, so values are converted in both directions: here
	 * when the slider is loaded, and in the listener when a change is saved.
	 */
	public JSlider getCompressionSlider() {
		if (compressionSlider == null) {
			compressionSlider = new JSlider();
			// With ticks every 10, a range of 0..30 and snapping on, a user drag settles on one of
			// four positions: 0, 10, 20 or 30.
			compressionSlider.setMajorTickSpacing(10);
			compressionSlider.setMaximum(30);
			compressionSlider.setMinimum(0);
			compressionSlider.setSnapToTicks(true);
			compressionSlider.setPaintTicks(true);

			Hashtable<Integer, JLabel> table = new Hashtable<Integer, JLabel>();
			table.put(0, new JLabel("None"));
			table.put(10, new JLabel("Low"));
			table.put(20, new JLabel("Default"));
			table.put(30, new JLabel("Maximum"));

			compressionSlider.setLabelTable(table);

			// Stored compression levels 3, 7 and 9 map to slider positions 10, 20 and 30
			int compressionLevel = MainFastSend.getFastSendSettings().getCompressionRate();
			// Any stored value other than 3, 7 or 9 is used directly as the slider position. For
			// example, a stored 0 leaves the slider at "None".
			if (compressionLevel == 3) {
				compressionLevel = 10;
			} else if (compressionLevel == 7) {
				compressionLevel = 20;
			} else if (compressionLevel == 9) {
				compressionLevel = 30;
			}

			compressionSlider.setValue(compressionLevel);

			compressionSlider.setPaintLabels(true);
			// The setting is saved once the slider settles, whether moved by mouse or keyboard.
			compressionSlider.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Events fired mid-drag are skipped, so only the final position is saved and
					// sent, once.
					if (compressionSlider.getValueIsAdjusting()) {
						return;
					}
					int newValue = compressionSlider.getValue();
					int existingValue = MainFastSend.getFastSendSettings().getCompressionRate();

					// The check passes only for a tick position that differs from the stored rate.
					// The position is then turned into the stored level: 10 becomes 3, 20 becomes
					// 7, 30 becomes 9, and 0 stays 0. For example, dropping the slider on
					// "Default" sends level 7.
					if ((newValue == 0 || newValue == 10 || newValue == 20 || newValue == 30)
							&& (newValue != existingValue)) {
						if (newValue == 10) {
							newValue = 3;
						} else if (newValue == 20) {
							newValue = 7;
						} else if (newValue == 30) {
							newValue = 9;
						}

						// The request puts the product name and the new level in the query string.
						// A failure here is logged and swallowed, so it never stops the local
						// setting from changing below.
						try {
							String uniqueProductName = MainFastSend.getFastSendSettings().getUniqueProductName();

							URL url = new URL("https://n2.sendhost.example/transfer2/UpdateFileCompression?product="
									+ uniqueProductName
									+ "&level=" + newValue);

							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							conn.setDoOutput(true);
							conn.setDoInput(true);
							conn.setChunkedStreamingMode(8192);
							conn.setUseCaches(false);

							long result = readResult(conn);

							// readResult returns the single long the server sent back. Only a
							// non-zero reply is logged; a zero reply passes silently.
							if (result != 0) {
								MainFastSend.getLog().info("Success updating compression level in db");
							}
						} catch (MalformedURLException e1) {
							MainFastSend.getLog().error(e1.getMessage(), e1);
							e1.printStackTrace();
						} catch (IOException e2) {
							MainFastSend.getLog().error(e2.getMessage(), e2);
							e2.printStackTrace();
						}

						// The stored rate is updated even when the request above threw, so the
						// local setting and the remote record can disagree.
						MainFastSend.getFastSendSettings().setCompressionRate(newValue);
					}
				}
			});
		}

		return compressionSlider;
	}

	/**
	 * The slider is pinned to all four edges of this panel, with 10 pixels of side margin, so it
	 * fills the space inside the border. This getter reads the compressionSlider field directly,
	 * so the slider must already exist.
	 */
	public JPanel getCompressionSliderPanel() {
		if (compressionSliderPanel == null) {
			compressionSliderPanel = new JPanel();
			compressionSliderPanel.setPreferredSize(new Dimension(400, 100));

			SpringLayout compressionSliderLayout = new SpringLayout();
			compressionSliderPanel.setLayout(compressionSliderLayout);

			// The border title is looked up in the i18nMain bundle for the language named in the
			// settings. The title is fixed when the panel is built and does not follow later
			// language changes.
			Border border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
					ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage()))
							.getString("MENU_FASTSEND_SETTINGS_FILE_COMPRESSION"),
					TitledBorder.LEFT, TitledBorder.TOP, FastSendConstants.DEFAULT_FONT, new Color(0x55, 0x55,
							0x55));

			compressionSliderPanel.setBorder(border);
			compressionSliderPanel.add(compressionSlider);
			compressionSliderPanel.setBackground(new Color(255, 255, 255));
			compressionSliderPanel.setOpaque(true);

			compressionSliderLayout.putConstraint(SpringLayout.EAST, compressionSlider, -10,
					SpringLayout.EAST, compressionSliderPanel);
			compressionSliderLayout.putConstraint(SpringLayout.WEST, compressionSlider,
					10, SpringLayout.WEST, compressionSliderPanel);
			compressionSliderLayout.putConstraint(SpringLayout.SOUTH, compressionSlider, 0, SpringLayout.SOUTH,
					compressionSliderPanel);
			compressionSliderLayout.putConstraint(SpringLayout.NORTH, compressionSlider, 0, SpringLayout.NORTH,
					compressionSliderPanel);
		}

		return compressionSliderPanel;
	}

	/**
	 * The check box starts checked when download notification is enabled in the settings. On a
	 * change it updates the remote record, the stored flag and the on/off indicator label.
	 */
	public FFJCheckBox getDownloadNotificationCheckBox() {
		if (downloadNotificationCheckBox == null) {
			downloadNotificationCheckBox = new FFJCheckBox("MENU_FASTSEND_SETTINGS_DOWNLOAD_NOTIFICATION");
			downloadNotificationCheckBox.setMnemonic(KeyEvent.VK_D);
			downloadNotificationCheckBox.setFont(FastSendConstants.DEFAULT_FONT);

			if (MainFastSend.getFastSendSettings().getNotifyDownload()) {
				downloadNotificationCheckBox.setSelected(true);
			}

			downloadNotificationCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					boolean newValue = downloadNotificationCheckBox.isSelected();
					boolean currentValue = MainFastSend.getFastSendSettings().getNotifyDownload();

					// This skips the request when the box already matches the stored flag, so
					// repeated events for the same state send nothing.
					if (newValue != currentValue) {
						try {
							String uniqueProductName = MainFastSend.getFastSendSettings().getUniqueProductName();

							URL url = new URL("https://n2.sendhost.example/transfer2/UpdateDownloadNotification?product="
									+ uniqueProductName
									+ "&notify=" + newValue);

							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							conn.setDoOutput(true);
							conn.setDoInput(true);
							conn.setChunkedStreamingMode(8192);
							conn.setUseCaches(false);

							long result = readResult(conn);

							if (result != 0) {
								MainFastSend.getLog().info("Success updating download notification in db");
							}
						} catch (MalformedURLException e1) {
							MainFastSend.getLog().error(e1.getMessage(), e1);
							e1.printStackTrace();
						} catch (IOException e2) {
							MainFastSend.getLog().error(e2.getMessage(), e2);
							e2.printStackTrace();
						}

						// As with compression, the local flag is saved whether or not the request
						// succeeded.
						MainFastSend.getFastSendSettings().setNotifyDownload(newValue);

						String toolTip = "";

						// The indicator icon and the tooltip key always flip together. The tooltip
						// is a resource key, passed to the FFJLabel as it is.
						if (newValue == true) {
							downloadNotificationOnOffImageIcon = ICON_ON;
							toolTip = "SETTINGS_DOWNLOAD_NOTIFICATION_LABEL_ON";
						} else {
							downloadNotificationOnOffImageIcon = ICON_OFF;
							toolTip = "SETTINGS_DOWNLOAD_NOTIFICATION_LABEL_OFF";
						}

						// Calling the label's lazy getter still works even if the field were null.
						// updateUI resets the label's look-and-feel delegate before the repaint.
						getDownloadNotificationOnOffLabel().setIcon(downloadNotificationOnOffImageIcon);
						getDownloadNotificationOnOffLabel().setToolTipText(toolTip);
						getDownloadNotificationOnOffLabel().validate();
						getDownloadNotificationOnOffLabel().updateUI();
						getDownloadNotificationOnOffLabel().repaint();
					}
				}
			});
		}

		return downloadNotificationCheckBox;
	}

	/**
	 * Only horizontal positions are constrained for the two children. The label and check box rely
	 * on the layout's default vertical placement.
	 */
	public JPanel getDownloadNotificationPanel() {
		if (downloadNotificationPanel == null) {
			downloadNotificationPanel = new JPanel();

			SpringLayout downloadNotificationSpringLayout = new SpringLayout();
			downloadNotificationPanel.setLayout(downloadNotificationSpringLayout);
			downloadNotificationPanel.setBackground(new Color(255, 255, 255));
			downloadNotificationPanel.setOpaque(true);
			downloadNotificationPanel.setPreferredSize(new Dimension(400, 60));

			Border border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
					ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage()))
							.getString("MENU_FASTSEND_SETTINGS_DOWNLOAD_NOTIFICATION_TITLE"),
					TitledBorder.LEFT, TitledBorder.TOP, FastSendConstants.DEFAULT_FONT, new Color(0x55, 0x55,
							0x55));

			downloadNotificationPanel.setBorder(border);

			downloadNotificationPanel.add(downloadNotificationOnOffLabel);
			downloadNotificationPanel.add(downloadNotificationCheckBox);

			// The label's east edge is 80 pixels from the panel's west edge, and its west edge is
			// 20 pixels before its own east edge. The label therefore spans x = 60 to 80, which is
			// wide enough for the 20-pixel icons.
			downloadNotificationSpringLayout.putConstraint(SpringLayout.EAST, downloadNotificationOnOffLabel,
					80, SpringLayout.WEST, downloadNotificationPanel);

			downloadNotificationSpringLayout.putConstraint(SpringLayout.WEST, downloadNotificationOnOffLabel,
					-20, SpringLayout.EAST, downloadNotificationOnOffLabel);

			// The check box starts 10 pixels to the right of the label, at x = 90.
			downloadNotificationSpringLayout.putConstraint(SpringLayout.WEST, downloadNotificationCheckBox,
					10, SpringLayout.EAST, downloadNotificationOnOffLabel);
		}

		return downloadNotificationPanel;
	}

	/**
	 * The starting icon and tooltip key come from the stored flag, using the same ON/OFF pairing
	 * as the check box listener.
	 */
	public FFJLabel getDownloadNotificationOnOffLabel() {
		if (downloadNotificationOnOffLabel == null) {
			downloadNotificationOnOffLabel = new FFJLabel();

			if (MainFastSend.getFastSendSettings().getNotifyDownload()) {
				downloadNotificationOnOffImageIcon = ICON_ON;

				downloadNotificationOnOffLabel.setIcon(downloadNotificationOnOffImageIcon);
				downloadNotificationOnOffLabel.setToolTipText("SETTINGS_DOWNLOAD_NOTIFICATION_LABEL_ON");
			} else {
				downloadNotificationOnOffImageIcon = ICON_OFF;

				downloadNotificationOnOffLabel.setIcon(downloadNotificationOnOffImageIcon);
				downloadNotificationOnOffLabel.setToolTipText("SETTINGS_DOWNLOAD_NOTIFICATION_LABEL_OFF");
			}
		}

		return downloadNotificationOnOffLabel;
	}

	/**
	 * 0 selects off, 1 selects icons only and 2 selects on; any other value leaves the selection
	 * as it is. The radio buttons must already exist. setSelected fires no ActionEvent, so the
	 * stored preview setting and the sender panel are not updated by this call.
	 */
	public void setSelectedPreviewOption(int option) {
		if (option == 0) {
			offButton.setSelected(true);
		} else if (option == 1) {
			iconsOnlyButton.setSelected(true);
		} else if (option == 2) {
			onButton.setSelected(true);
		}
	}

	/**
	 * The three preview button getters only build and cache each radio button. Listeners, grouping
	 * and initial selection are added in getPreviewOptionPanel.
	 */
	public FFJRadioButton getPreviewOnButton() {
		if (onButton == null) {
			onButton = new FFJRadioButton("MENU_FASTSEND_SETTINGS_PREVIEW_ON");
			onButton.setFont(FastSendConstants.DEFAULT_FONT);
			onButton.setMnemonic(KeyEvent.VK_O);
		}

		return onButton;
	}

	public FFJRadioButton getPreviewIconsOnlyButton() {
		if (iconsOnlyButton == null) {
			iconsOnlyButton = new FFJRadioButton("MENU_FASTSEND_SETTINGS_PREVIEW_ICONS_ONLY");
			iconsOnlyButton.setFont(FastSendConstants.DEFAULT_FONT);
			iconsOnlyButton.setMnemonic(KeyEvent.VK_I);
		}

		return iconsOnlyButton;
	}

	public FFJRadioButton getPreviewOffButton() {
		if (offButton == null) {
			offButton = new FFJRadioButton("MENU_FASTSEND_SETTINGS_PREVIEW_OFF");
			offButton.setFont(FastSendConstants.DEFAULT_FONT);
			offButton.setMnemonic(KeyEvent.VK_E);
		}

		return offButton;
	}

	/**
	 * The stored preview setting uses 0 for off, 1 for icons only and 2 for on. Each button is
	 * preselected from that value, and its listener saves the value and rebuilds the sender
	 * panel's preview.
	 */
	public JPanel getPreviewOptionPanel() {
		if (previewOptionPanel == null) {
			previewOptionPanel = new JPanel();
			previewOptionPanel.setBackground(new Color(0xff, 0xff, 0xff));
			previewOptionPanel.setOpaque(true);
			previewOptionPanel.setPreferredSize(new Dimension(400, 60));

			SpringLayout previewOptionLayout = new SpringLayout();
			previewOptionPanel.setLayout(previewOptionLayout);

			Border border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
					ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage()))
							.getString("MENU_FASTSEND_SETTINGS_PREVIEW_TITLE"),
					TitledBorder.LEFT, TitledBorder.TOP, FastSendConstants.DEFAULT_FONT, new Color(0x55, 0x55,
							0x55));

			previewOptionPanel.setBorder(border);

			// At most one of the three initial setSelected calls can match the stored value. If
			// none matches, no button starts selected.
			onButton = getPreviewOnButton();
			if (MainFastSend.getFastSendSettings().getFilePreviewSetting() == 2) {
				onButton.setSelected(true);
			}
			onButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					Object source = e.getSource();
					// The listener acts only for its own button, and only when the stored setting
					// is not already 2. Clicking the already-selected button therefore does
					// nothing.
					if ((source == onButton) && (MainFastSend.getFastSendSettings().getFilePreviewSetting() != 2)) {
						MainFastSend.getFastSendSettings().setFilePreviewSetting(2);

						// The on and icons-only choices both use the left-pointing expand icons.
						// Only the off choice switches to the right-pointing pair.
						tpp.getSenderPanel().getExpandContractButton().setIcon(
								createImageIcon("images/button/icon_expandLEFT_6_50.png"));
						tpp.getSenderPanel().getExpandContractButton().setRolloverIcon(
								createImageIcon("images/button/icon_expandLEFT_mouseover_6_50.png"));
						tpp.getSenderPanel().getExpandContractButton().setToolTipText(
								"<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
										+ FFString.getString("SEND_PREVIEW_ON") + "</td></tr></table></html>");

						// The setting is saved before the sender panel is told to show previews,
						// drop its current preview and lay itself out again.
						tpp.getSenderPanel().setDisplayPreview(true);
						tpp.getSenderPanel().removePreview();
						tpp.getSenderPanel().updateGUI();
					}
				}
			});

			iconsOnlyButton = getPreviewIconsOnlyButton();
			if (MainFastSend.getFastSendSettings().getFilePreviewSetting() == 1) {
				iconsOnlyButton.setSelected(true);
			}
			iconsOnlyButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Object source = e.getSource();
					if ((source == iconsOnlyButton) && (MainFastSend.getFastSendSettings().getFilePreviewSetting() != 1)) {
						MainFastSend.getFastSendSettings().setFilePreviewSetting(1);

						tpp.getSenderPanel().getExpandContractButton().setIcon(
								createImageIcon("images/button/icon_expandLEFT_6_50.png"));
						tpp.getSenderPanel().getExpandContractButton().setRolloverIcon(
								createImageIcon("images/button/icon_expandLEFT_mouseover_6_50.png"));
						tpp.getSenderPanel().getExpandContractButton().setToolTipText(
								"<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
										+ FFString.getString("SEND_ICONS_ONLY") + "</td></tr></table></html>");

						tpp.getSenderPanel().setDisplayPreview(true);
						tpp.getSenderPanel().removePreview();
						tpp.getSenderPanel().updateGUI();
					}
				}
			});

			offButton = getPreviewOffButton();
			if (MainFastSend.getFastSendSettings().getFilePreviewSetting() == 0) {
				offButton.setSelected(true);
			}
			offButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Object source = e.getSource();
					// This mirrors the on listener for value 0. It uses the right-pointing icons
					// and hides the preview instead of showing it.
					if ((source == offButton) && (MainFastSend.getFastSendSettings().getFilePreviewSetting() != 0)) {
						MainFastSend.getFastSendSettings().setFilePreviewSetting(0);

						tpp.getSenderPanel().getExpandContractButton().setIcon(
								createImageIcon("images/button/icon_expandRIGHT_6_50.png"));
						tpp.getSenderPanel().getExpandContractButton().setRolloverIcon(
								createImageIcon("images/button/icon_expandRIGHT_mouseover_6_50.png"));
						tpp.getSenderPanel().getExpandContractButton().setToolTipText(
								"<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"
										+ FFString.getString("SEND_PREVIEW_OFF") + "</td></tr></table></html>");

						// The old preview is removed in every case before updateGUI rebuilds the
						// sender panel.
						tpp.getSenderPanel().setDisplayPreview(false);
						tpp.getSenderPanel().removePreview();
						tpp.getSenderPanel().updateGUI();
					}
				}
			});

			//  Add the radio buttons to a group
			ButtonGroup group = new ButtonGroup();
			group.add(onButton);
			group.add(iconsOnlyButton);
			group.add(offButton);

			previewOptionPanel.add(onButton);
			previewOptionPanel.add(iconsOnlyButton);
			previewOptionPanel.add(offButton);

			// The panel's own east spring is sized from its preferred width of 400. The buttons
			// below are placed at fractions of it.
			SpringLayout.Constraints previewConstraints = previewOptionLayout.getConstraints(previewOptionPanel);
			previewConstraints.setWidth(Spring.constant((int) previewOptionPanel.getPreferredSize().getWidth()));

			// The on button's east edge is 33% of the panel's east edge. With an east edge at 400,
			// the button ends at x = 132 and starts 10 pixels in from the left.
			SpringLayout.Constraints onButtonConstraints = previewOptionLayout.getConstraints(onButton);
			onButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(
					Spring.scale(previewConstraints.getConstraint(SpringLayout.EAST), .33f), Spring.constant(0)));
			previewOptionLayout.putConstraint(SpringLayout.WEST, onButton, 10,
					SpringLayout.WEST, previewOptionPanel);
			previewOptionLayout.putConstraint(SpringLayout.SOUTH, onButton, 0, SpringLayout.SOUTH, previewOptionPanel);
			previewOptionLayout.putConstraint(SpringLayout.NORTH, onButton, 0, SpringLayout.NORTH, previewOptionPanel);

			// The icons-only button spans 40% to 67% of the east edge. With an east edge at 400,
			// that is x = 160 to 268, which keeps it clear of the on button's right end.
			SpringLayout.Constraints iconsOnlyButtonConstraints = previewOptionLayout.getConstraints(iconsOnlyButton);
			iconsOnlyButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(
					Spring.scale(previewConstraints.getConstraint(SpringLayout.EAST), .67f), Spring.constant(0)));
			iconsOnlyButtonConstraints.setConstraint(SpringLayout.WEST, Spring.sum(
					Spring.scale(previewConstraints.getConstraint(SpringLayout.EAST), .40f), Spring.constant(0)));

			previewOptionLayout.putConstraint(SpringLayout.SOUTH, iconsOnlyButton, 0, SpringLayout.SOUTH,
					previewOptionPanel);
			previewOptionLayout.putConstraint(SpringLayout.NORTH, iconsOnlyButton, 0, SpringLayout.NORTH,
					previewOptionPanel);

			// The off button is anchored 10 pixels in from the right edge, and its width comes
			// from its preferred size.
			previewOptionLayout.putConstraint(SpringLayout.EAST, offButton, -10,
					SpringLayout.EAST, previewOptionPanel);
			previewOptionLayout.putConstraint(SpringLayout.SOUTH, offButton, 0, SpringLayout.SOUTH, previewOptionPanel);
			previewOptionLayout.putConstraint(SpringLayout.NORTH, offButton, 0, SpringLayout.NORTH, previewOptionPanel);
		}

		return previewOptionPanel;
	}

	/**
	 * Unlike compression and download notification, a keep-alive change is stored only locally. No
	 * server request is sent.
	 */
	public FFJCheckBox getKeepAliveCheckBox() {
		if (keepAliveCheckBox == null) {
			keepAliveCheckBox = new FFJCheckBox("FASTSEND_ADVANCED_KEEP_ALIVE");
			keepAliveCheckBox.setFont(FastSendConstants.DEFAULT_FONT);
			keepAliveCheckBox.setMnemonic(KeyEvent.VK_F2);

			if (MainFastSend.getFastSendSettings().isKeepAlive()) {
				keepAliveCheckBox.setSelected(true);
			}

			keepAliveCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					boolean newValue = keepAliveCheckBox.isSelected();
					boolean currentVal = MainFastSend.getFastSendSettings().isKeepAlive();

					// When the value changes, the flag is saved first and then the keep-alive task
					// is started or removed through MainFastSend.
					if (newValue != currentVal) {
						MainFastSend.getFastSendSettings().setKeepAlive(newValue);

						String toolTip = "";

						// getKeepAliveTask is called only for its effect; its return value is
						// discarded.
						if (newValue == true) {
							MainFastSend.getKeepAliveTask();
							keepAliveOnOffImageIcon = ICON_ON;
							toolTip = "SETTINGS_KEEP_ALIVE_ON";
						} else {
							MainFastSend.removeKeepAliveTask();
							keepAliveOnOffImageIcon = ICON_OFF;
							toolTip = "SETTINGS_KEEP_ALIVE_OFF";
						}

						getKeepAliveOnOffLabel().setIcon(keepAliveOnOffImageIcon);
						getKeepAliveOnOffLabel().setToolTipText(toolTip);
						getKeepAliveOnOffLabel().validate();
						getKeepAliveOnOffLabel().updateUI();
						getKeepAliveOnOffLabel().repaint();
					}
				}
			});
		}

		return keepAliveCheckBox;
	}

	/**
	 * This uses the same layout as the download notification panel: an on/off label at x = 60..80,
	 * with the check box 10 pixels to its right.
	 */
	public JPanel getKeepAlivePanel() {
		if (keepAlivePanel == null) {
			keepAlivePanel = new JPanel();

			SpringLayout keepAliveSpringLayout = new SpringLayout();
			keepAlivePanel.setLayout(keepAliveSpringLayout);
			keepAlivePanel.setBackground(new Color(255, 255, 255));
			keepAlivePanel.setOpaque(true);
			keepAlivePanel.setPreferredSize(new Dimension(400, 60));

			Border border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
					ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage()))
							.getString("FASTSEND_ADVANCED_KEEP_ALIVE_TITLE"),
					TitledBorder.LEFT, TitledBorder.TOP, FastSendConstants.DEFAULT_FONT, new Color(0x55, 0x55,
							0x55));

			keepAlivePanel.setBorder(border);

			keepAlivePanel.add(keepAliveOnOffLabel);
			keepAlivePanel.add(keepAliveCheckBox);

			keepAliveSpringLayout.putConstraint(SpringLayout.EAST, keepAliveOnOffLabel,
					80, SpringLayout.WEST, keepAlivePanel);

			keepAliveSpringLayout.putConstraint(SpringLayout.WEST, keepAliveOnOffLabel,
					-20, SpringLayout.EAST, keepAliveOnOffLabel);

			keepAliveSpringLayout.putConstraint(SpringLayout.WEST, keepAliveCheckBox,
					10, SpringLayout.EAST, keepAliveOnOffLabel);
		}

		return keepAlivePanel;
	}

	/**
	 * The field is declared as JLabel but holds an FFJLabel. The starting icon and tooltip key
	 * follow the stored keep-alive flag.
	 */
	public JLabel getKeepAliveOnOffLabel() {
		if (keepAliveOnOffLabel == null) {
			keepAliveOnOffLabel = new FFJLabel();

			if (MainFastSend.getFastSendSettings().isKeepAlive()) {
				keepAliveOnOffImageIcon = ICON_ON;

				keepAliveOnOffLabel.setIcon(keepAliveOnOffImageIcon);
				keepAliveOnOffLabel.setToolTipText("SETTINGS_KEEP_ALIVE_ON");
			} else {
				keepAliveOnOffImageIcon = ICON_OFF;

				keepAliveOnOffLabel.setIcon(keepAliveOnOffImageIcon);
				keepAliveOnOffLabel.setToolTipText("SETTINGS_KEEP_ALIVE_OFF");
			}
		}

		return keepAliveOnOffLabel;
	}

	/**
	 * The Growl check box changes only the stored flag and its indicator label. It does not touch
	 * any window that is already showing.
	 */
	public FFJCheckBox getGrowlCheckBox() {
		if (growlCheckBox == null) {
			growlCheckBox = new FFJCheckBox("FASTSEND_ADVANCED_GROWL");
			growlCheckBox.setFont(FastSendConstants.DEFAULT_FONT);
			growlCheckBox.setMnemonic(KeyEvent.VK_F1);

			if (MainFastSend.getFastSendSettings().isShowingGrowlNotification()) {
				growlCheckBox.setSelected(true);
			}

			growlCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					boolean newValue = growlCheckBox.isSelected();
					boolean currentVal = MainFastSend.getFastSendSettings().isShowingGrowlNotification();

					if (newValue != currentVal) {
						MainFastSend.getFastSendSettings().setShowingGrowlNotification(newValue);

						String toolTip = "";

						if (newValue == true) {
							growlOnOffImageIcon = ICON_ON;
							toolTip = "SETTINGS_GROWL_NOTIFICATION_ON";
						} else {
							growlOnOffImageIcon = ICON_OFF;
							toolTip = "SETTINGS_GROWL_NOTIFICATION_OFF";
						}

						getGrowlOnOffLabel().setIcon(growlOnOffImageIcon);
						getGrowlOnOffLabel().setToolTipText(toolTip);
						getGrowlOnOffLabel().validate();
						getGrowlOnOffLabel().updateUI();
						getGrowlOnOffLabel().repaint();
					}
				}
			});
		}

		return growlCheckBox;
	}

	/**
	 * The starting icon and tooltip key come from the stored Growl notification flag.
	 */
	public FFJLabel getGrowlOnOffLabel() {
		if (growlOnOffLabel == null) {
			growlOnOffLabel = new FFJLabel();

			if (MainFastSend.getFastSendSettings().isShowingGrowlNotification()) {
				growlOnOffImageIcon = ICON_ON;

				growlOnOffLabel.setIcon(growlOnOffImageIcon);
				growlOnOffLabel.setToolTipText("SETTINGS_GROWL_NOTIFICATION_ON");
			} else {
				growlOnOffImageIcon = ICON_OFF;

				growlOnOffLabel.setIcon(growlOnOffImageIcon);
				growlOnOffLabel.setToolTipText("SETTINGS_GROWL_NOTIFICATION_OFF");
			}
		}

		return growlOnOffLabel;
	}

	/**
	 * This follows the same pattern as the Growl check box, but for the stored play-sound flag.
	 */
	public FFJCheckBox getGrowlSoundCheckBox() {
		if (growlSoundCheckBox == null) {
			growlSoundCheckBox = new FFJCheckBox("FASTSEND_ADVANCED_GROWL_SOUND");
			growlSoundCheckBox.setFont(FastSendConstants.DEFAULT_FONT);
			growlSoundCheckBox.setMnemonic(KeyEvent.VK_F3);

			if (MainFastSend.getFastSendSettings().isPlayingGrowlSound()) {
				growlSoundCheckBox.setSelected(true);
			}

			growlSoundCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					boolean newValue = growlSoundCheckBox.isSelected();
					boolean currentVal = MainFastSend.getFastSendSettings().isPlayingGrowlSound();

					if (newValue != currentVal) {
						MainFastSend.getFastSendSettings().setPlayingGrowlSound(newValue);

						String toolTip = "";

						if (newValue == true) {
							growlSoundOnOffImageIcon = ICON_ON;
							toolTip = "SETTINGS_GROWL_SOUND_ON";
						} else {
							growlSoundOnOffImageIcon = ICON_OFF;
							toolTip = "SETTINGS_GROWL_SOUND_OFF";
						}

						getGrowlSoundOnOffLabel().setIcon(growlSoundOnOffImageIcon);
						getGrowlSoundOnOffLabel().setToolTipText(toolTip);
						getGrowlSoundOnOffLabel().validate();
						getGrowlSoundOnOffLabel().updateUI();
						getGrowlSoundOnOffLabel().repaint();
					}
				}
			});
		}

		return growlSoundCheckBox;
	}

	/**
	 * The field is declared as JLabel but holds an FFJLabel. Its icon follows the stored
	 * play-sound flag.
	 */
	public JLabel getGrowlSoundOnOffLabel() {
		if (growlSoundOnOffLabel == null) {
			growlSoundOnOffLabel = new FFJLabel();

			if (MainFastSend.getFastSendSettings().isPlayingGrowlSound()) {
				growlSoundOnOffImageIcon = ICON_ON;

				growlSoundOnOffLabel.setIcon(growlSoundOnOffImageIcon);
				growlSoundOnOffLabel.setToolTipText("SETTINGS_GROWL_SOUND_ON");
			} else {
				growlSoundOnOffImageIcon = ICON_OFF;

				growlSoundOnOffLabel.setIcon(growlSoundOnOffImageIcon);
				growlSoundOnOffLabel.setToolTipText("SETTINGS_GROWL_SOUND_OFF");
			}
		}

		return growlSoundOnOffLabel;
	}

	/**
	 * The layout adds a play-sound button on the right to the usual on/off label and check box.
	 */
	public JPanel getGrowlSoundPanel() {
		if (growlSoundPanel == null) {
			growlSoundPanel = new JPanel();

			SpringLayout growlSoundSpringLayout = new SpringLayout();
			growlSoundPanel.setLayout(growlSoundSpringLayout);
			growlSoundPanel.setBackground(new Color(255, 255, 255));
			growlSoundPanel.setOpaque(true);
			growlSoundPanel.setPreferredSize(new Dimension(400, 60));

			Border border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
					ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage()))
							.getString("FASTSEND_ADVANCED_GROWL_SOUND_TITLE"),
					TitledBorder.LEFT, TitledBorder.TOP, FastSendConstants.DEFAULT_FONT, new Color(0x55, 0x55,
							0x55));

			growlSoundPanel.setBorder(border);

			growlSoundPanel.add(growlSoundOnOffLabel);
			growlSoundPanel.add(growlSoundCheckBox);
			growlSoundPanel.add(playSoundButton);

			growlSoundSpringLayout.putConstraint(SpringLayout.EAST, growlSoundOnOffLabel,
					80, SpringLayout.WEST, growlSoundPanel);

			growlSoundSpringLayout.putConstraint(SpringLayout.WEST, growlSoundOnOffLabel,
					-20, SpringLayout.EAST, growlSoundOnOffLabel);

			growlSoundSpringLayout.putConstraint(SpringLayout.WEST, growlSoundCheckBox,
					10, SpringLayout.EAST, growlSoundOnOffLabel);

			// The button's right edge sits 10 pixels inside the panel, and its west edge sits 100
			// pixels left of that, so the button is always 100 pixels wide.
			growlSoundSpringLayout.putConstraint(SpringLayout.EAST, playSoundButton,
					-10, SpringLayout.EAST, growlSoundPanel);

			growlSoundSpringLayout.putConstraint(SpringLayout.WEST, playSoundButton, (100 * -1), SpringLayout.EAST,
					playSoundButton);
		}

		return growlSoundPanel;
	}

	/**
	 * This is laid out like the Growl sound panel, with the test-window button fixed at 100 pixels
	 * wide on the right.
	 */
	public JPanel getGrowlPanel() {
		if (growlPanel == null) {
			growlPanel = new JPanel();

			SpringLayout growlSpringLayout = new SpringLayout();
			growlPanel.setLayout(growlSpringLayout);
			growlPanel.setBackground(new Color(255, 255, 255));
			growlPanel.setOpaque(true);
			growlPanel.setPreferredSize(new Dimension(400, 60));

			Border border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
					ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage()))
							.getString("FASTSEND_ADVANCED_GROWL_TITLE"),
					TitledBorder.LEFT, TitledBorder.TOP, FastSendConstants.DEFAULT_FONT, new Color(0x55, 0x55,
							0x55));

			growlPanel.setBorder(border);

			growlPanel.add(growlOnOffLabel);
			growlPanel.add(growlCheckBox);
			growlPanel.add(displayGrowlWindowButton);

			growlSpringLayout.putConstraint(SpringLayout.EAST, growlOnOffLabel,
					80, SpringLayout.WEST, growlPanel);

			growlSpringLayout.putConstraint(SpringLayout.WEST, growlOnOffLabel,
					-20, SpringLayout.EAST, growlOnOffLabel);

			growlSpringLayout.putConstraint(SpringLayout.WEST, growlCheckBox, 10,
					SpringLayout.EAST, growlOnOffLabel);

			growlSpringLayout.putConstraint(SpringLayout.EAST, displayGrowlWindowButton,
					-10, SpringLayout.EAST, growlPanel);

			growlSpringLayout.putConstraint(SpringLayout.WEST, displayGrowlWindowButton, (100 * -1), SpringLayout.EAST,
					displayGrowlWindowButton);
		}

		return growlPanel;
	}

	/**
	 * Clicking plays the shared static sound. It ignores the stored play-sound flag, so the sound
	 * can be previewed while it is turned off.
	 */
	public FFRoundedButton getPlaySoundButton() {
		if (playSoundButton == null) {
			ImageIcon playIcon = createImageIcon("images/symbols/notifyNote_16.png");
			playSoundButton = new FFRoundedButton("MENU_FASTSEND_SETTINGS_PLAY_SOUND", playIcon);
			playSoundButton.setToolTipText("MENU_FASTSEND_SETTINGS_PLAY_SOUND_TOOLTIP");
			playSoundButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					sound.playSound();
				}
			});
		}

		return playSoundButton;
	}

	/**
	 * Clicking shows a sample Growl window built from a made-up upload. The window stacks above
	 * any windows already on screen, closes on click, and is removed by a GrowlTask after
	 * FastSendConstants.GROWL_DURATION_MILLISECS.
	 */
	public FFRoundedButton getDisplayGrowlWindowButton() {
		if (displayGrowlWindowButton == null) {
			ImageIcon growlIcon = createImageIcon("images/button/icon_growl_16_16.png");
			displayGrowlWindowButton = new FFRoundedButton("MENU_FASTSEND_SETTINGS_DISPLAY_WINDOW", growlIcon);
			displayGrowlWindowButton.setToolTipText("MENU_FASTSEND_SETTINGS_DISPLAY_WINDOW_TOOLTIP");
			displayGrowlWindowButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The sample upload reports 1024 × 1024 = 1,048,576 bytes. Its stopwatch runs
					// exactly 1000 ms, from now to now plus 1000.
					CompleteUploadObject testUpload = new CompleteUploadObject();
					testUpload.setSubject(FFString.getString("SETTINGS_GROWL_TEST_SUBJECT"));
					testUpload.setTotal_fileset_size(1024L * 1024L);
					StopWatch stopWatch = new StopWatch();

					Date now = new Date();
					stopWatch.setStartTime(now.getTime());
					stopWatch.setStopTime(now.getTime() + 1000);
					testUpload.setStopWatch(stopWatch);

					// The cast requires this panel to be inside a Frame. The frame's graphics
					// configuration is then used to find the screen insets, such as a taskbar.
					Frame window = (Frame) SwingUtilities.getWindowAncestor(SettingsPanel.this);

					Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
					Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(window.getGraphicsConfiguration());

					final JFrame growlFrame = new JFrame(FFString.getString("SETTINGS_TRANSFER_COMPLETE"));
					JPanel contentPane = new GrowlPanel(testUpload);
					growlFrame.setContentPane(contentPane);
					growlFrame.setUndecorated(true);
					growlFrame.setBackground(new Color(255, 255, 255, 100));
					((JPanel) growlFrame.getContentPane()).setOpaque(true);
					growlFrame.setSize(new Dimension(250, 80));

					// The window is placed 5 pixels left of the right screen inset. On a
					// 1440-pixel-wide screen with no right inset: x = 1440 − (250 + 0 + 5) = 1185.
					int x = (int) (dim.getWidth() - (growlFrame.getWidth() + insets.right + 5));

					// The keys of growlFrames are the stack slots in use. A slot index is the
					// window's position counted upward from the bottom of the screen.
					Set<Integer> ids = MainFastSend.growlFrames.keySet();
					Object[] keys = ids.toArray();

					// Use the first free slot so stacked notifications don't overlap
					int index = 0;
					// A free slot is found when position i is smaller than the key found there.
					// For example, with keys iterated as 0, 1, 3, the loop stops at i = 2 and uses
					// slot 2. With keys 0 and 1 it uses slot 2, after the last one. With no keys
					// the loop does not run and slot 0 is used.
					for (int i = 0; i < keys.length; i++) {
						if (i < (Integer) keys[i]) {
							index = i;
							break;
						} else {
							index = keys.length;
						}
					}

					// Each slot is 90 pixels higher than the one below: an 80-pixel window plus a
					// 10-pixel gap. On a 900-pixel-high screen with a 40-pixel bottom inset, slot
					// 0 gets y = 900 − 120 = 780 and slot 1 gets y = 690.
					int y = (int) (dim.getHeight() - (growlFrame.getHeight() + insets.bottom)) - (index * 90);
					growlFrame.setLocation(x, y);

					growlFrame.setAlwaysOnTop(true);
					growlFrame.toFront();

					// A click only disposes the window. Its slot stays in growlFrames until the
					// GrowlTask runs, so a new test window shown before then stacks above it.
					growlFrame.addMouseListener(new MouseAdapter() {
						public void mouseClicked(MouseEvent e) {
							growlFrame.dispose();
						}
					});

					// The slot is claimed before the timer is scheduled, so a second click right
					// away finds it taken.
					MainFastSend.growlFrames.put(index, growlFrame);
					GrowlTask gtask = new GrowlTask(growlFrame, index);
					// Each click creates a new daemon Timer. Its thread does not keep the JVM
					// alive, and it only schedules the GrowlTask.
					Timer timer = new Timer(true);
					timer.schedule(gtask, FastSendConstants.GROWL_DURATION_MILLISECS);

					// The window becomes visible in a later event on the event dispatch thread,
					// after its position and listeners have been set.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							growlFrame.setVisible(true);
						}
					});
				}
			});
		}

		return displayGrowlWindowButton;
	}

	/**
	 * Reads the server's reply, one Java-serialized long, and closes the stream and the connection.
	 */
	private static long readResult(HttpURLConnection conn) throws IOException {
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(conn.getInputStream());
			return ois.readLong();
		} finally {
			// The stream is closed and the connection disconnected even when creating the stream
			// or reading from it throws. The exception still propagates to the listener's catch
			// blocks.
			if (ois != null) {
				ois.close();
			}
			conn.disconnect();
		}
	}

	/**
	 * Dismisses one test window after its delay and frees its stacking slot. It is triggered on
	 * the timer's background thread and does its work on the event dispatch thread.
	 */
	private class GrowlTask extends TimerTask {
		private JFrame growlFrame = null;
		private int index = 0;

		public GrowlTask(JFrame growlFrame, int index) {
			this.growlFrame = growlFrame;
			this.index = index;
		}

		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					growlFrame.setVisible(false);
					growlFrame.dispose();

					// Removing the slot lets the next test window reuse this position. The button
					// is then set enabled, which the listener in this panel never changes.
					MainFastSend.growlFrames.remove(Integer.valueOf(index));
					displayGrowlWindowButton.setEnabled(true);
				}
			});
		}
	}

	/**
	 * The path is resolved relative to MainFastSend's package. A missing resource is logged and
	 * gives null instead of an exception, so callers may pass null on to setIcon.
	 */
	protected static ImageIcon createImageIcon(String path) {
		java.net.URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		g.drawImage(backgroungImage, 0, 0, getWidth(), getHeight(), this);
		// The bar is drawn 26 pixels high, starting 16 pixels above the bottom edge and stretched
		// to the full width.
		g.drawImage(bottomBar, 0, getHeight() - 16, getWidth(), 26, this);
	}
}
