/*
 * Builds the main window's four-tab pane for send, transfer, outbox and settings, stretches it
 * over the whole panel and paints a bar image along the top. The constructor calls initialize and
 * then updateGUI. updateGUI must run second because its SpringLayout constraints refer to the
 * tabbedPane that initialize creates and adds. A change listener tracks previousSelectedTabIndex
 * so that only the selected tab uses the pane's own colours while the others are greyed.
 */
package com.raldario.fastsend;

import com.raldario.fastsend.gui.ImageTabbedPane;
import com.raldario.fastsend.gui.ResizePanel;
import com.raldario.fastsend.outbox.OutboxPanel;
import com.raldario.fastsend.send.SenderPanel;
import com.raldario.fastsend.settings.SettingsPanel;
import com.raldario.fastsend.transfer.TransferPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.SpringLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tabbed pane included in FileFlow FastSend
 *
 */

public class TabbedPanePanel extends ResizePanel {

	private static final long serialVersionUID = 1L;

	private ImageTabbedPane tabbedPane = null;

	private ImageIcon tabSendImageIcon = null;	
	private ImageIcon tabTransferImageIcon = null;
	private ImageIcon tabSettingsImageIcon = null;
	private ImageIcon tabOutboxImageIcon = null;
	
	private SenderPanel senderPanel = null;
	private TransferPanel transferPanel = null;
	private OutboxPanel outboxPanel = null;
	private SettingsPanel settingsPanel = null;
	
	private BufferedImage topBgBar = null;
	
	/**
	 * Starts at 0 because the first addTab makes tab 0 the selected tab, and it is the one tab
	 * initialize leaves uncoloured.
	 */
	private int previousSelectedTabIndex = 0;
	private Color unSelectedTabBackgroundColor = new Color(214, 214, 214);
	private Color unSelectedTabForegroundColor = new Color(70, 70, 70);

	public TabbedPanePanel() {
		setBackground(new Color(255, 255, 255));
		initialize();
		updateGUI();
	}
	
	public void initialize() { 
		
		tabbedPane = getTabbedPane();
		senderPanel = getSenderPanel();
		transferPanel = getTransferPanel();
		outboxPanel = getOutboxPanel();
		settingsPanel = getSettingsPanel();
				
		tabSendImageIcon = createImageIcon(ImageConstant.MENU_SEND_TAB_16);
		tabTransferImageIcon = createImageIcon(ImageConstant.MENU_TRANSFER_TAB_16);
		tabOutboxImageIcon = createImageIcon(ImageConstant.MENU_OUTBOX_TAB_16);
		tabSettingsImageIcon = createImageIcon(ImageConstant.MENU_SETTINGS_TAB_16);
		
		// Add the tabs
		tabbedPane.addTab("TAB_MENU_SEND", tabSendImageIcon, senderPanel, "TAB_MENU_SEND_TOOLTIP", 0);
		tabbedPane.addTab("TAB_MENU_TRANSFER", tabTransferImageIcon, transferPanel, "TAB_MENU_TRANSFER_TOOLTIP", 1);
		tabbedPane.addTab("TAB_MENU_OUTBOX", tabOutboxImageIcon, outboxPanel, "TAB_MENU_OUTBOX_TOOLTIP", 2);
		tabbedPane.addTab("TAB_MENU_SETTINGS", tabSettingsImageIcon, settingsPanel, "TAB_MENU_SETTINGS_TOOLTIP", 3);
		
		// Tab 0 keeps its default colours; only tabs 1 to 3 start grey, which matches the state
		// the change listener maintains from here on.
		tabbedPane.setBackgroundAt(1, unSelectedTabBackgroundColor);
		tabbedPane.setBackgroundAt(2, unSelectedTabBackgroundColor);
		tabbedPane.setBackgroundAt(3, unSelectedTabBackgroundColor);
		
		tabbedPane.setForegroundAt(1, unSelectedTabForegroundColor);
		tabbedPane.setForegroundAt(2, unSelectedTabForegroundColor);
		tabbedPane.setForegroundAt(3, unSelectedTabForegroundColor);
		
		add(tabbedPane);
		
		/** Red bar image **/
		try {
			// MainFastSend.class is in the same package as TabbedPanePanel, so the relative path
			// resolves to the same file createImageIcon would find. Only IOException is caught,
			// and on that path topBgBar stays null.
			topBgBar = ImageIO.read(MainFastSend.class.getResource(ImageConstant.FF_RED_BAR_IMAGE));			
		} catch (IOException e) {
			MainFastSend.getLog().error("Error with fastsend bottom bar", e);			
		}
	}
	
	public void updateGUI() {
		// The east edge is offset by 1, so the pane reaches one pixel past the panel's right edge.
		// On a 400-wide panel it spans from x 0 to x 401.
		layout.putConstraint(SpringLayout.EAST, tabbedPane, 1, SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.WEST, tabbedPane, 0, SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.SOUTH, tabbedPane, 0, SpringLayout.SOUTH, this);
		layout.putConstraint(SpringLayout.NORTH, tabbedPane, 0, SpringLayout.NORTH, this);
	}
	
	/**
	 * Each getter builds its panel on the first call and returns the same instance afterward;
	 * SenderPanel and SettingsPanel receive this panel as their constructor argument.
	 */
	public SenderPanel getSenderPanel() {
		if (senderPanel == null)
			senderPanel = new SenderPanel(this);
		return senderPanel;
	}
	
	public TransferPanel getTransferPanel() {
		if (transferPanel == null)
			transferPanel = new TransferPanel();		
		return transferPanel;
	}
	
	public SettingsPanel getSettingsPanel() {
		if (settingsPanel == null) 
			settingsPanel = new SettingsPanel(this);
		return settingsPanel;		
	}
	
	public OutboxPanel getOutboxPanel() {
		if (outboxPanel == null)
			outboxPanel = new OutboxPanel();		
		return outboxPanel;
	}
	
	/**
     * Returns the tabbedPane 
     */
	public ImageTabbedPane getTabbedPane() {
    	if (tabbedPane == null) {    		
    		ImageIcon tabBackground = createImageIcon(ImageConstant.MENU_TAB_BACKGROUND);
    		ImageIcon paneBackground = createImageIcon(ImageConstant.MEUN_ABOUT_TABPANE_BACKGROUND);
			
			tabbedPane = new ImageTabbedPane(tabBackground, paneBackground);
			
			tabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent changeEvent) {
					int index = tabbedPane.getSelectedIndex();
					
					// getSelectedIndex gives -1 when no tab is selected, for example after the
					// last tab is removed, and the recolouring is then skipped.
					if (index >= 0) {
						// The old tab is greyed before the new one is cleared, so reselecting the
						// same index (previous 2, new 2) still ends with tab 2 uncoloured. A null
						// colour makes that tab fall back to the pane's own background and
						// foreground.
						tabbedPane.setBackgroundAt(previousSelectedTabIndex, unSelectedTabBackgroundColor);
						tabbedPane.setForegroundAt(previousSelectedTabIndex, unSelectedTabForegroundColor);
						tabbedPane.setBackgroundAt(index, null);
						tabbedPane.setForegroundAt(index, null);
						previousSelectedTabIndex = index;	
					}
				}
			});			
    	}
    	return tabbedPane;
    }
	
	/** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon createImageIcon(String path) {        
    	// With no leading slash, the path resolves under com/raldario/fastsend, and a missing file
    	// is logged and null is returned.
    	URL imgURL = TabbedPanePanel.class.getResource(path);

		if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
        	MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }
    
    /** Paint component with image */
    @Override
    public void paintComponent(Graphics g) {        	
    	super.paintComponent(g); 
    	
    	// The bar is drawn after super.paintComponent, stretched to the current width and 26
    	// pixels high at the top. Child components such as the tabbed pane are painted afterwards
    	// and cover the bar wherever they overlap it.
    	g.drawImage(topBgBar, 0, 0, getWidth(), 26, this);
    }
}
