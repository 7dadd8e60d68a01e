/*
 * Shows a fixed-size update panel with a header, a "checking" status label, an indeterminate
 * progress bar and a full-width Close button, stacked with SpringLayout. After the controls are
 * built and laid out, the constructor starts a daemon Timer that calls checkVersion once, 1000 ms
 * later, on the timer's background thread, and then shuts the timer down. The success and
 * newer-version labels are built on demand with a version string.
 */
package com.raldario.fastsend.pop.update;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

public class UpdatePopPanel extends AdvancedPanelBg {
	private static final long serialVersionUID = 1L;
	private FFJLabel headerLabel = null;
	private FFRoundedButton cancelButton = null;
	private FFJLabel checkStatusLabel = null;
	private JProgressBar progressBar = null;
	private JLabel successLabel = null;  /* The version installed is up to date */
	private JLabel newerVersionLabel = null; /* There is a newer version available */

	private SpringLayout mainSpringLayout = new SpringLayout();

	public UpdatePopPanel() {
		super();
		this.setLayout(mainSpringLayout);
		this.setPreferredSize(new Dimension(480, 230));
		this.setBackground(new Color(255, 255, 255));
		this.setOpaque(true);
		// initialize must come before updateGUI because the constraints refer to the component
		// fields that initialize fills.
		this.initialize();
		this.updateGUI();
		// The daemon flag means this timer thread does not keep the JVM alive after the rest of
		// the application exits.
		Timer timer = new Timer(true);
		GrowlTask gtask = new GrowlTask(timer);
		timer.schedule(gtask, 1000);
	}

	/**
	 * A one-shot task that holds its own Timer so it can cancel that timer when it finishes.
	 */
	private class GrowlTask extends TimerTask {
		private final Timer owner;

		GrowlTask(Timer owner) {
			this.owner = owner;
		}

		public void run() {
			try {
				// This runs on the timer thread, not the Swing event thread.
				checkVersion();
			} finally {
				// Cancelling in finally ends the timer thread even if checkVersion throws.
				owner.cancel();
			}
		}
	}

	public void initialize() {
		this.headerLabel = this.getHeaderLabel();
		this.checkStatusLabel = this.getCheckStatusLabel();
		this.progressBar = this.getProgressBar();
		this.cancelButton = this.getCancelButton();

		this.add(headerLabel);
		this.add(checkStatusLabel);
		this.add(progressBar);
		this.add(cancelButton);
	}

	public void updateGUI() {
		// POSITIONS AND SIZES OF CONTROLS.

		// HEADER TITLE
		mainSpringLayout.putConstraint(SpringLayout.EAST, headerLabel, 0, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, headerLabel, 0, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, headerLabel, 0, SpringLayout.NORTH, this);

		// CHECK STATUS LABEL
		mainSpringLayout.putConstraint(SpringLayout.EAST, checkStatusLabel, 0, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, checkStatusLabel, 0, SpringLayout.WEST, this);
		// Each row hangs 20 px below the bottom of the previous one: header, then status label,
		// then the progress bar, which is inset 10 px on each side.
		mainSpringLayout.putConstraint(SpringLayout.NORTH, checkStatusLabel, 20, SpringLayout.SOUTH, headerLabel);

		// CHECKING PROGRESS_BAR
		mainSpringLayout.putConstraint(SpringLayout.EAST, progressBar, -10, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, progressBar, 10, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.NORTH, progressBar, 20, SpringLayout.SOUTH, checkStatusLabel);

		// MAIN PANEL
		SpringLayout.Constraints advancedSettingsConstraints = mainSpringLayout.getConstraints(this);
		// The panel width is fixed at its preferred 480 px.
		advancedSettingsConstraints.setWidth(Spring.constant((int) this.getPreferredSize().getWidth()));

		// CANCEL BUTTON
		mainSpringLayout.putConstraint(SpringLayout.EAST, cancelButton, 0, SpringLayout.EAST, this);
		mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, this);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, this);
		// The Close button spans the full width in a 40 px strip along the bottom edge.
		mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, this);
	}

	public FFJLabel getHeaderLabel() {
		if (headerLabel == null) {
			headerLabel = new FFJLabel("MENU_UPDATE",SwingConstants.CENTER);
			headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
			headerLabel.setOpaque(false);
		}

		return headerLabel;
	}

	/**
	 * Get the Cancel Button of the update panel
	 * 
	 * @return cancelButton
	 */
	public FFRoundedButton getCancelButton() {
		if (cancelButton == null) {
			ImageIcon cancelIcon = createImageIcon("images/button/icon_close_20_20.png");
			cancelButton = new FFRoundedButton("MENU_CLOSE", cancelIcon);
			cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
			cancelButton.setToolTipText("MENU_CLOSE");
		}

		return cancelButton;
	}

	public void addCancelBtnListener(ActionListener al) {
		this.cancelButton.addActionListener(al);
	}


	private FFJLabel getCheckStatusLabel() {
		if (checkStatusLabel == null) {
			checkStatusLabel = new FFJLabel("CHECKING_FOR_NEW_SOFTWARE",SwingConstants.CENTER);
		}
		return checkStatusLabel;
	}

	private JProgressBar getProgressBar() {
		if (progressBar == null) {
			progressBar = new JProgressBar();
			// Indeterminate mode animates without a known completion value.
			progressBar.setIndeterminate(true);
		}
		return progressBar;
	}

	public void checkVersion() {
	}

	public JLabel getSuccessLabel(String currentVersion) {
		if (successLabel == null) {
			// The text, including the version, is set only on the first call; later calls return
			// the cached label and ignore their argument. Dark green marks the up-to-date result.
			successLabel = new JLabel(FFString.getString("YOUR_FASTSEND_IS_UP_TO_DATE") + " " + currentVersion, SwingConstants.CENTER);
			successLabel.setForeground(new Color(0, 102, 0));
		}
		return successLabel;
	}

	public JLabel getNewerVersionLabel(String newVersion) {
		if (newerVersionLabel == null) {
			// This is cached in the same way as the success label, and shown in dark blue.
			newerVersionLabel = new JLabel(FFString.getString("THERE_IS_A_NEWER_VERSION_AVAILABLE") + " " + newVersion, SwingConstants.CENTER);
			newerVersionLabel.setForeground(new Color(0, 0, 102));
		}
		return newerVersionLabel;
	}

	/** Returns an ImageIcon, or null if the path was invalid. */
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
