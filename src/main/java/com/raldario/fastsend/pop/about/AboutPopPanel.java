package com.raldario.fastsend.pop.about;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFJPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SpringLayout;

/**
 * a simple dialog window which displays program information and the log
 */
public class AboutPopPanel extends JDialog {

	private static final long serialVersionUID = 1L;

	private FFJPanel mainPanel = new FFJPanel();
	private SpringLayout mainSpringLayout = new SpringLayout();

	private AboutTabbedPane aboutTabs = null;

	/**
	 * The {@link #AboutPopPanel()} created a new JDialog formatted to display
	 * information about this version of the application
	 */
	public AboutPopPanel() {
		// Created before the layout below, which constrains it.
		aboutTabs = getAboutTabbedPane();

		mainPanel.setLayout(mainSpringLayout);
		// Same 480 by 460 size the tabbed pane asks for.
		mainPanel.setPreferredSize(new Dimension(480, 460));

		setBackground(new Color(255, 255, 255));
		mainPanel.setBackground(new Color(255, 255, 255));
		mainPanel.setOpaque(true);

		mainPanel.add(aboutTabs);

		mainSpringLayout.putConstraint(SpringLayout.EAST, aboutTabs, 0,
				SpringLayout.EAST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.WEST, aboutTabs, 0,
				SpringLayout.WEST, mainPanel);
		mainSpringLayout.putConstraint(SpringLayout.SOUTH, aboutTabs, 0,
				SpringLayout.SOUTH, mainPanel);
		// The -5 places the tabs five pixels above the panel top, so their top edge is cut off.
		mainSpringLayout.putConstraint(SpringLayout.NORTH, aboutTabs, -5,
				SpringLayout.NORTH, mainPanel);

	}

	public AboutTabbedPane getAboutTabbedPane() {
		if (aboutTabs == null) {
			aboutTabs = new AboutTabbedPane();
		}
		return aboutTabs;
	}

	/**
	 * Registers a listener on the close buttons of the about panels
	 * 
	 * @param al
	 *            the action listener to notify when a close button is pressed
	 */
	public void addCancelButtonListener(ActionListener al) {
		// The same listener goes on all three close buttons. The getters create each panel on
		// first use and then return it, so calling this before or after display reaches the same
		// buttons.
		getAboutTabbedPane().getAboutLogPanel().getCancelButton()
				.addActionListener(al);
		
		getAboutTabbedPane().getLicencePanel().getCancelButton()
				.addActionListener(al);
		
		getAboutTabbedPane().getInformationTabPanel().getCancelButton()
				.addActionListener(al);
	}

	/**
	 * Returns the main panel component for this pop
	 * 
	 * @return a JComponent containing the main panel for this about pop
	 */
	public JComponent getComponent() {
		// The constructor never adds this panel to the dialog's own content pane; callers place
		// it.
		return mainPanel;
	}

	/**
	 * Utility method for creating new image icons from the specified class
	 * instance This will call {@link Class#getResource(String)} to retrieve the
	 * desired image. The class used for the lookup is {@link MainFastSend}
	 * 
	 * @param path
	 *            the file and it's location or package name on class path
	 * @return a new image icon from the specified location
	 */
	protected static ImageIcon createImageIcon(String path) {
		java.net.URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error(
					"Couldn't find image in system: " + path);
			return null;
		}
	}
}
