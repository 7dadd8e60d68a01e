package com.raldario.fastsend.pop.about;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.TabbedPanePanel;
import com.raldario.fastsend.gui.ImageTabbedPane;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;

import java.awt.Color;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.SpringLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * About panel displays information about the product as well as the content
 * of the log file
 */
public class AboutTabbedPane extends AdvancedPanelBg {

	private static final long serialVersionUID = 1L;

	private ImageTabbedPane tabbedPane = null;

	private ImageIcon tabInfoImageIcon = null;
	private ImageIcon tabLogsImageIcon = null;
	private ImageIcon tabLicenceImageIcon = null;
	

	private SpringLayout layout = new SpringLayout();

	/**
	 * This is the first tab displayed to the users
	 */
	private AboutInformationPanel infoTabPanel = null;
	
	/**
	 * The second tab, with the log information about the errors in the system.
	 */
	private AboutLogPanel tabLogs = null;
	
	private AboutLicencePanel tabLicence = null;
	
	/**
	 * Keep a global reference to the previous selected tab in the
	 * tabbedPane. We will use it to change the background of the
	 * previously selected tab only
	 */
	private int previousSelectedTabIndex = 0;
	/**
	 * Same grey the second tab starts with in initialize. The change listener paints it on the tab
	 * that loses selection.
	 */
	private Color unSelectedColor = new Color(204, 204, 204);

	/**
	 * The Constructor
	 */
	public AboutTabbedPane() {
		setBackground(new Color(255, 255, 255));
		setPreferredSize(new Dimension(480, 460));

		setLayout(layout);

		// initialize must run first, since updateGUI constrains the tabbed pane it creates.
		initialize();
		updateGUI();
	}

	/**
	 * Basic initialization procedure
	 */
	public void initialize() {
		// Created with its change listener before any tab is added, so selecting the first tab on
		// insertion also runs the listener.
		tabbedPane = getTabbedPane();

		// Create the information tab which is visible by default
		infoTabPanel = getInformationTabPanel();
		
		// Create the second tab which will display log information to the user
		tabLogs = getAboutLogPanel();
		
		// Create the Image Icon for each Tab panel
		tabInfoImageIcon = createImageIcon("images/button/icon_tab_info_16_16.png");
		tabLogsImageIcon = createImageIcon("images/button/icon_tab_log_16_16.png");
		

		// Now add the panels as tabs to here
		tabbedPane.addTab("TAB_ABOUT_INFORMATION", tabInfoImageIcon, infoTabPanel,
				"TAB_ABOUT_INFORMATION_TOOLTIP", 0);
		
		tabbedPane.addTab("TAB_ABOUT_LOG", tabLogsImageIcon, tabLogs,
				"TAB_ABOUT_LOG_TOOLTIP", 1);
		
		// Only the first tab starts selected, so the second starts grey; the listener keeps the
		// colours in step afterwards.
		tabbedPane.setBackgroundAt(1, new Color(204, 204, 204));

		add(tabbedPane);
	}

	/**
	 * Handles the updates to the pane layout
	 */
	public void updateGUI() {

		layout.putConstraint(SpringLayout.EAST, tabbedPane, 0,
				SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.WEST, tabbedPane, 0,
				SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.SOUTH, tabbedPane, 0,
				SpringLayout.SOUTH, this);
		layout.putConstraint(SpringLayout.NORTH, tabbedPane, 0,
				SpringLayout.NORTH, this);
	}
	
	/**
	 * Handles the information about the licence stored on the client system
	 * @return the licence panel
	 */
	public AboutLicencePanel getLicencePanel() {
		if (tabLicence == null) {
			tabLicence = new AboutLicencePanel();
		}
		return tabLicence;
	}

	/**
	 * Gets the panel displaying the content of the error log
	 * 
	 * @return the log tab panel
	 */
	public AboutLogPanel getAboutLogPanel() {
		if (tabLogs == null) {
			tabLogs = new AboutLogPanel();
		}
		return tabLogs;
	}
	
	/**
	 * Gets the panel containing information about the system and it's
	 * dependencies
	 * 
	 * @return one tab panel with extra information beside the log stored in the
	 *         tabs next to this panel
	 */
	public AboutInformationPanel getInformationTabPanel() {
		if (infoTabPanel == null) {
			infoTabPanel = new AboutInformationPanel();
		}
		return infoTabPanel;
	}

	/**
	 * Initialize the tabbed pane that holds the about tabs. The background of
	 * the previously selected tab is reset whenever the selection changes
	 * 
	 * @return The Tabbed Pane holding the about tabs
	 */
	public ImageTabbedPane getTabbedPane() {

		if (tabbedPane == null) {
			
			ImageIcon tabBackground = createImageIcon("images/tabs/tab_100.png");
			ImageIcon paneBackground = createImageIcon("images/tabs/tabPane_40.png");
			
			tabbedPane = new ImageTabbedPane(tabBackground, paneBackground);
			
			tabbedPane .addChangeListener(new ChangeListener() {
				
				public void stateChanged(ChangeEvent e) {
					
					// getSelectedIndex is -1 when no tab is selected, and the guard skips that
					// case.
					int index = tabbedPane.getSelectedIndex();
			        if (index >= 0) {
			          // The old tab is greyed before the new one is cleared, so reselecting the
			          // same index still ends with no background.
			          tabbedPane .setBackgroundAt(previousSelectedTabIndex,
			              unSelectedColor);
			          tabbedPane.setBackgroundAt(index, null);
			          previousSelectedTabIndex = index;
			        }
					
				}
			});
		}

		return tabbedPane;
	}

	/**
	 * Utility method for creating new image icons from the specified class
	 * instance This will call {@link Class#getResource(String)} to retrieve the
	 * desired image. The class that this lines of code is found within is
	 * {@link TabbedPanePanel} Not the actual same package where the image is
	 * located. The whole application will store all images to a single folder
	 * defined in the path parameter in this method.
	 * 
	 * @param path
	 *            the file and it's location or package name on class path
	 * @return a new image icon from the specified location
	 */
	protected static ImageIcon createImageIcon(String path) {
		// Resolved against TabbedPanePanel's package, com.raldario.fastsend, which is also
		// MainFastSend's package, so these paths reach the same images as the other about classes.
		java.net.URL imgURL = TabbedPanePanel.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error(
					"Couldn't find image in system: " + path);
			return null;
		}
	}
}
