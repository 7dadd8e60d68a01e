package com.raldario.fastsend.gui;

import com.raldario.fastsend.translatable.FFString;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

/**
 * Tabbed pane drawn by ImageTabbedPaneUI, with the pane image behind the row of tabs and the tab
 * image behind the selected tab. Tab titles and tooltips are i18n keys, translated again on every
 * paint so that they follow a change of language.
 */
public class ImageTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	private ImageIcon tabBackground;
	private ImageIcon paneBackground;
	private ArrayList<String> titleKeys = new ArrayList<String>();
	private ArrayList<String> tooltipKeys = new ArrayList<String>();

	public ImageTabbedPane(ImageIcon tabBackground, ImageIcon paneBackground) {
		this.tabBackground = tabBackground;
		this.paneBackground = paneBackground;
		// createUI sets the UI defaults the delegate is made for
		ImageTabbedPaneUI.createUI(this);
		setUI(new ImageTabbedPaneUI() {
			@Override
			protected void paintTabArea(Graphics g, int tabPlacement, int selectedIndex) {
				if (ImageTabbedPane.this.paneBackground != null) {
					g.drawImage(ImageTabbedPane.this.paneBackground.getImage(), 0, 0, tabPane.getWidth(),
							calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight), tabPane);
				}
				super.paintTabArea(g, tabPlacement, selectedIndex);
			}

			@Override
			protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
				if (isSelected && ImageTabbedPane.this.tabBackground != null) {
					g.drawImage(ImageTabbedPane.this.tabBackground.getImage(), x, y, w, h, tabPane);
				} else {
					super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
				}
			}
		});
	}

	public void addTab(String titleKey, Icon icon, Component component, String tooltipKey, int index) {
		titleKeys.add(index, titleKey);
		tooltipKeys.add(index, tooltipKey);
		insertTab(FFString.getString(titleKey), icon, component, FFString.getString(tooltipKey), index);
	}

	@Override
	public void paintComponent(Graphics g) {
		for (int i = 0; i < titleKeys.size(); i++) {
			setTitleAt(i, FFString.getString(titleKeys.get(i)));
			setToolTipTextAt(i, FFString.getString(tooltipKeys.get(i)));
		}
		super.paintComponent(g);
	}
}
