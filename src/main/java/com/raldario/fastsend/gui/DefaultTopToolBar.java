/*
 * Acts as a title bar for a JDialog. It is a grey menu bar with a disabled version label, a
 * centered title with an optional icon, and four 20x20 buttons that restore the default size,
 * enlarge the dialog, iconify the frame, or dispose the dialog. Each constructor stores the three
 * windows, registers the drag listeners, then calls initialize, which builds the layout through
 * lazy getters that create and cache each button and icon. Dragging the bar moves the dialog, and
 * each move or resize recenters the frame and parent dialog on it, so all three must be non-null
 * when events arrive.
 */
package com.raldario.fastsend.gui;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFJButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;

@SuppressWarnings("serial")
public class DefaultTopToolBar extends JMenuBar {

	private final static long serialVersionUID = 1L;

	//Variables that allows a dialog to be dragged
	private static Point origin = new Point();
	
	/**
	 * The window that is moved, resized and disposed; frame and parentDialog are only recentered
	 * on it, apart from the iconify button acting on frame.
	 */
	private JDialog dialog = null;
	private JFrame frame = null;
	private JDialog parentDialog = null;
	
	private FFJButton closeButton;
	private FFJButton iconifyButton;
	private FFJButton maximizeButton;
	private FFJButton defaultSizeButton;
	
	private ImageIcon closeImageIcon;
	private ImageIcon closeHoverImageIcon;
	private ImageIcon iconifyImageIcon;
	private ImageIcon iconifyHoverImageIcon;
	private ImageIcon maximizeImageIcon;
	private ImageIcon maximizeHoverImageIcon;
	private ImageIcon defaultSizeImageIcon;
	private ImageIcon defaultSizeHoverImageIcon;
	
	private JLabel settingsMenu;
	private String TITLE = null;
	private ImageIcon TITLE_ICON = null;
		
	/**
	 * Size applied by the default-size button; the MAXIMUM pair is the maximize button's target
	 * before it is reduced to fit the screen.
	 */
	public final static int DEFAULTWIDTH = 480;
	public final static int DEFAULTHEIGHT = 460;
	public final static int MAXIMUMWIDTH = 580;
	public final static int MAXIMUMHEIGHT = 560;
	
	private MouseAdapter mouseAdapter = null;
	private MouseMotionListener mouseMotionListener = null;
	
	/**
	 * Applied to the bar and to each of the four buttons.
	 */
	private Color backgroundColor = new Color(205, 205, 205);	
	
	//Constructor with no JLabel icon!
	public DefaultTopToolBar(JDialog dialog, JFrame frame, JDialog parentDialog, String titleText){
		
		this.dialog = dialog;
		this.frame = frame;
		this.parentDialog = parentDialog;
		TITLE = titleText;
		
		//Creates an instance of the Mouse listener
		mouseAdapter = getMouseAdapter();
		//Adds the mouse listeners to the Component.
		mouseMotionListener = getMouseMotionListener();		
		addMouseListener(mouseAdapter);
		addMouseMotionListener(mouseMotionListener);
		
		this.initialize();
		
	}	

	//Constructor that includes the icon of the JLabel that is in the center of the menu bar
	public DefaultTopToolBar(JDialog dialog, JFrame frame, JDialog parentDialog, String titleText, ImageIcon icon){
		
		this.dialog = dialog;
		this.frame = frame;
		this.parentDialog = parentDialog;
		TITLE = titleText;
		// Same setup as the other constructor, plus the icon that initialize places beside the
		// title text.
		TITLE_ICON = icon;
		
		//Creates an instance of the Mouse listener
		mouseAdapter = getMouseAdapter();
		//Adds the mouse listeners to the Component.
		mouseMotionListener = getMouseMotionListener();		
		addMouseListener(mouseAdapter);
		addMouseMotionListener(mouseMotionListener);
		
		this.initialize();
				
	}
				
	//Adds the mouse listeners for the toolbar so when dragged it will also move the entire dialog
	public MouseAdapter getMouseAdapter(){
		// Creates the listener once; later calls return the cached instance, which the constructor
		// also keeps in the field.
		if(mouseAdapter == null){
			mouseAdapter = new MouseAdapter(){
				public void mousePressed(MouseEvent e) {
					// Stores where in the bar the button went down; every drag offset is measured
					// from this point.
					origin.x = e.getX();
					origin.y = e.getY();
				}

				public void mouseReleased(MouseEvent e){
					
					// On release the dialog's top edge is clamped between 20 and screen height
					// minus 100: on a 900-pixel-high screen, a dialog at y 850 is moved to y 800,
					// with x shifted by the last mouse offset.
					Point p = dialog.getLocation();
					
					Toolkit toolkit = Toolkit.getDefaultToolkit();
					Dimension screenSize = toolkit.getScreenSize();					
					int height = screenSize.height;
					
					if(p.y < 20){
						dialog.setLocation(p.x + e.getX() - origin.x, 20);
					}
					if(p.y > (height - 100)){
						dialog.setLocation(p.x + e.getX() - origin.x, (height - 100));
					}
					//Sets the frame and parent dialog to be at the center of the dialog
					frame.setLocationRelativeTo(dialog);
					parentDialog.setLocationRelativeTo(dialog);				
				}					
			};
		}		
		return mouseAdapter;
	}
	
	public MouseMotionListener getMouseMotionListener(){
		if(mouseMotionListener == null){
			mouseMotionListener = new MouseMotionAdapter() {
				// Moves the dialog by the mouse offset from origin: pressed at x 50 and dragged to
				// x 58 moves it 8 pixels right. The bar moves with the dialog, so the next event
				// is measured from the new position and the offset stays small.
				public void mouseDragged(MouseEvent e) {
					Point p = dialog.getLocation();
					// While the top edge is above 20 it is reset to 20 and only horizontal
					// movement applies.
					if(p.y < 20){
						dialog.setLocation(p.x + e.getX() - origin.x, 20);
					}
					else{
						dialog.setLocation(p.x + e.getX() - origin.x, p.y + e.getY() - origin.y);
					}					
					//Sets the frame and parent dialog to be at the center of the dialog
					frame.setLocationRelativeTo(dialog);
					parentDialog.setLocationRelativeTo(dialog);
				}
			};
		}
		return mouseMotionListener;
	}
	
	public void initialize(){
				
        //Sets the background color of the toolbar
		setBackground(backgroundColor);
		
		// Disabled label at the far left of the bar, showing fixed product text.
		settingsMenu = new JLabel(" FastSend 3.2.1");
		settingsMenu.setMinimumSize(new Dimension(100, 20));
		settingsMenu.setEnabled(false);
		add(settingsMenu);
		
		JLabel label = new JLabel();
		//Verifies if a string has been given to the class
		if(TITLE == null){
			// Fallback title used when the constructor received a null text.
			label.setText("Fileflow");
		}
		else {
			label.setText(TITLE);
		}
		
		//If the label has been given an icon it will also appear in the center
		//of the menubar
		if(TITLE_ICON != null){
			label.setIcon(TITLE_ICON);
		}		
		label.setFont(FastSendConstants.DEFAULT_FONT);
		label.setForeground(new Color(255, 255, 255));
		label.setAlignmentY(0.5F);		
		// Glue on both sides pushes the title to the middle of the space between the left label
		// and the buttons.
		add(Box.createHorizontalGlue());
		add(label);
		add(Box.createHorizontalGlue());			
					
		//Adds the buttons
		closeButton = getCloseButton();
		iconifyButton = getIconifyButton();
		maximizeButton = getMaximizeButton();
		defaultSizeButton = getDefaultSizeButton();
				
		// Buttons are added left to right in this order, so close ends up at the right end of the
		// bar.
		add(defaultSizeButton);
		add(maximizeButton);
		add(iconifyButton);
		add(closeButton);
		
	}

	public FFJButton getCloseButton(){
		
		// Built on the first call, which initialize makes, and cached for every later call.
		if(closeButton == null){
			
			closeImageIcon = getCloseImageIcon();
			closeButton = new FFJButton(closeImageIcon);
			closeButton.setBackground(backgroundColor);
			closeButton.setPreferredSize(new Dimension(20, 20));
			closeButton.setBorderPainted(false);
			
			closeHoverImageIcon = getCloseHoverImageIcon();
			closeButton.setRolloverIcon(closeHoverImageIcon);

			//Sets a custom tooltip text for the button
			closeButton.setToolTipText("MENU_CLOSE");
		
			closeButton.addActionListener(new ActionListener(){
		
				public void actionPerformed(ActionEvent event){				
					// Only the dialog is disposed; the frame and parent dialog are left as they
					// are.
					dialog.dispose();																		
				}			
			});
			
		}		
				
		return closeButton;
	}
	
	public FFJButton getIconifyButton(){
		
		if(iconifyButton == null){
			
			iconifyImageIcon = getIconifyImageIcon();
			iconifyButton = new FFJButton(iconifyImageIcon);
			iconifyButton.setBackground(backgroundColor);
			iconifyButton.setPreferredSize(new Dimension(20, 20));
			iconifyButton.setBorderPainted(false);
			
			iconifyHoverImageIcon = getIconifyHoverImageIcon();
			iconifyButton.setRolloverIcon(iconifyHoverImageIcon);

			//Sets a custom tooltip text for the button
			iconifyButton.setToolTipText("MENU_MINIMIZE");
		
			iconifyButton.addActionListener(new ActionListener(){
		
				public void actionPerformed(ActionEvent e){
					// ORs ICONIFIED into the frame's current state so other bits, such as a
					// maximized state, are kept while it is minimized.
					frame.setExtendedState(frame.getExtendedState() | Frame.ICONIFIED);
				}
			
			});			
		}				
		return iconifyButton;
	}
	
	
	public FFJButton getMaximizeButton(){
		
		if(maximizeButton == null){
			
			maximizeImageIcon = getMaximizeImageIcon();
			maximizeButton = new FFJButton(maximizeImageIcon);
			maximizeButton.setBackground(backgroundColor);
			maximizeButton.setPreferredSize(new Dimension(20, 20));
			maximizeButton.setBorderPainted(false);
			
			maximizeHoverImageIcon = getMaximizeHoverImageIcon();
			maximizeButton.setRolloverIcon(maximizeHoverImageIcon);

			//Sets a custom tooltip text for the button
			maximizeButton.setToolTipText("MENU_MAXIMIZE");
		
			maximizeButton.addActionListener(new ActionListener(){
		
				public void actionPerformed(ActionEvent e){
					
					Toolkit toolkit = Toolkit.getDefaultToolkit();
					Dimension screenSize = toolkit.getScreenSize();					
					// Starts from 580x560 and shrinks to fit the screen: on a 1024x580 screen the
					// height check finds 540 below 560 and uses 540, while the width stays 580.
					int x = MAXIMUMWIDTH;
					int y = MAXIMUMHEIGHT;
					int width = screenSize.width;
					int height = screenSize.height;
					
					if((width - 40) < x){
						x = width - 20;
					}
					if((height - 40) < y){
						y = height - 40;
					}
					
					dialog.setSize(new Dimension(x,y));
					//Keeps the dialog from going past the left edge of the screen
					if(dialog.getLocationOnScreen().getX() < 0){
						dialog.setLocation(0, (int)dialog.getLocationOnScreen().getY());
					}
					// Recenters the other two windows on the resized dialog, as the default-size
					// button also does.
					frame.setLocationRelativeTo(dialog);
					parentDialog.setLocationRelativeTo(dialog);
				}
			});			
		}
		return maximizeButton;
	}

	public FFJButton getDefaultSizeButton(){
		
		if(defaultSizeButton == null){
			
			defaultSizeImageIcon = getDefaultSizeImageIcon();
			defaultSizeButton = new FFJButton(defaultSizeImageIcon);
			defaultSizeButton.setBackground(backgroundColor);
			defaultSizeButton.setPreferredSize(new Dimension(20, 20));
			defaultSizeButton.setBorderPainted(false);
			
			defaultSizeHoverImageIcon = getDefaultSizeHoverImageIcon();
			defaultSizeButton.setRolloverIcon(defaultSizeHoverImageIcon);

			//Sets a custom tooltip text for the button
			defaultSizeButton.setToolTipText("MENU_DEFAULT_SIZE");
		
			defaultSizeButton.addActionListener(new ActionListener(){
		
				public void actionPerformed(ActionEvent e){
					// Restores 480x460 without moving the dialog itself; only the other two
					// windows are recentered.
					dialog.setSize(new Dimension(DEFAULTWIDTH, DEFAULTHEIGHT));
					frame.setLocationRelativeTo(dialog);
					parentDialog.setLocationRelativeTo(dialog);
				}
			
			});	
		}
		return defaultSizeButton;
	}
		
	/** Returns an ImageIcon, or null if the path was invalid. */
	public ImageIcon getCloseImageIcon(){
		
		// Cached after the first successful lookup; while the resource is missing, each call
		// retries the lookup and returns null.
		if(closeImageIcon == null){
			closeImageIcon = createImageIcon("images/menu/ball_red_16.png");
		}
		return closeImageIcon;	
	}
	
	public ImageIcon getCloseHoverImageIcon(){
		
		if(closeHoverImageIcon == null){
			closeHoverImageIcon = createImageIcon("images/menu/ball_red_hover_16.png");
		}
		return closeHoverImageIcon;
	}
	
	public ImageIcon getIconifyImageIcon(){
		
		if(iconifyImageIcon == null){
			iconifyImageIcon = createImageIcon("images/menu/ball_yellow_16.png");
		} 
		return iconifyImageIcon;
	}
	
	public ImageIcon getIconifyHoverImageIcon(){
		
		if(iconifyHoverImageIcon == null){
			iconifyHoverImageIcon = createImageIcon("images/menu/ball_yellow_hover_16.png");
		}
		return iconifyHoverImageIcon;
	}
	
	public ImageIcon getMaximizeImageIcon(){
		
		if(maximizeImageIcon == null){
			maximizeImageIcon = createImageIcon("images/menu/ball_green_16.png");
		}
		return maximizeImageIcon;
	}
	
	public ImageIcon getMaximizeHoverImageIcon(){
		
		
		if(maximizeHoverImageIcon == null){
			maximizeHoverImageIcon = createImageIcon("images/menu/ball_green_hover_16.png");
		}
		return maximizeHoverImageIcon;
	}
	
	public ImageIcon getDefaultSizeImageIcon(){
		
		if(defaultSizeImageIcon == null){
			defaultSizeImageIcon = createImageIcon("images/menu/ball_grey_16.png");
		}
		return defaultSizeImageIcon;
	}
	
	public ImageIcon getDefaultSizeHoverImageIcon(){
		
		if(defaultSizeHoverImageIcon == null){
			defaultSizeHoverImageIcon = createImageIcon("images/menu/ball_grey_hover_16.png");
		}
		return defaultSizeHoverImageIcon;
	}	
		
	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path) {
		// A relative path is resolved against the package of MainFastSend on the classpath; a
		// missing resource is logged and returned as null rather than thrown.
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}	
		
}
