/*
 * Tab pane look that removes tab padding and content border insets, sets the tab font and colors,
 * and keeps labels fixed when a tab is selected.
 */
package com.raldario.fastsend.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

//This class has been created to modify the UI from JTabbedPane
class ImageTabbedPaneUI extends BasicTabbedPaneUI {
	   
	public static ComponentUI createUI(final JComponent c) {    
		// These UIManager puts change global defaults each time a delegate is created, so they
		// reach any component reading these keys afterwards, not only this one.
		UIManager.put("TabbedPane.selectedTabPadInsets", new Insets(0, 0, 0, 0));
		UIManager.put("TabbedPane.textIconGap", 6);
		UIManager.put("TabbedPane.font", new Font("Arial", Font.PLAIN,15));
		UIManager.put("TabbedPane.focus", new Color(245,245,245));
		UIManager.put("TabbedPane.selected", new Color(235,235,235));		
		UIManager.put("TabbedPane.contentBorderInsets", new Insets(0, 0, 0, 0));		
		return new ImageTabbedPaneUI();    
	}   
	
	public void paint(Graphics g, JComponent c) {         
		super.paint(g, c);    
	}    

	/**
	 * Returning 0 on both axes stops the selected tab's label from shifting relative to unselected
	 * tabs.
	 */
	protected int getTabLabelShiftX(int tabPlacement, int tabIndex, boolean isSelected) {         
		return 0;    
	}    
   
	protected int getTabLabelShiftY(int tabPlacement, int tabIndex, boolean isSelected) {         
		return 0;    
	}
	
}
