/*
 * Builds a light-grey menu-bar strip that serves as the title bar of a JDialog. It shows a fixed
 * version label, the centred title text with an optional icon, and either four round window
 * buttons (when an owning Frame is given) or a single small icon. Pressing, dragging and releasing
 * the mouse on the strip moves the dialog and keeps its top edge inside limits. After each move or
 * resize, a non-null frame is re-placed with setLocationRelativeTo(dialog). Buttons and their
 * images are built lazily by getters that cache them in fields.
 */
package com.raldario.fastsend.gui;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFJButton;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JLabel;
import javax.swing.JMenuBar;

public class DefaultToolbar extends JMenuBar {

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so every toolbar instance shares one press point and each press overwrites it. It
	 * holds the press position in the bar's own coordinates, and drag and release offsets are
	 * measured from it.
	 */
	private static Point origin = new Point();

	/**
	 * Buttons for action menu
	 */
	private FFJButton closeButton;
	private FFJButton iconifyButton;
	private FFJButton maximizeButton;
	private FFJButton defaultSizeButton;

	/**
	 * Images for buttons in action menu
	 */
	private ImageIcon closeImageIcon;
	private ImageIcon closeHoverImageIcon;
	private ImageIcon iconifyImageIcon;
	private ImageIcon iconifyHoverImageIcon;
	private ImageIcon maximizeImageIcon;
	private ImageIcon maximizeHoverImageIcon;
	private ImageIcon defaultSizeImageIcon;
	private ImageIcon defaultSizeHoverImageIcon;

	/**
	 * Image for Icon Menu
	 */
	private JLabel settingsMenu;

	/**
	 * Title of window
	 */
	private String TITLE = null;
	private ImageIcon TITLE_ICON = null;

	/**
	 * Default Size of Dialog
	 */
	public static final int DEFAULTWIDTH = 480;
	/**
	 * The default pair is applied by the default-size button; the maximum pair is the target of
	 * the maximize button, reduced on small screens.
	 */
	public static final int DEFAULTHEIGHT = 460;
	public static final int MAXIMUMWIDTH = 580;
	public static final int MAXIMUMHEIGHT = 560;

	private MouseAdapter mouseAdapter = null;
	private MouseMotionListener mouseMotionListener = null;

	/**
	 * The same grey is used for the bar and for each button background so the buttons blend into
	 * the strip.
	 */
	private Color c = new Color(205, 205, 205);

	private JDialog dialog = null;

	private Frame frame = null;

	/**
	 * The dialog and frame fields must be set before the listeners are added and initialize runs,
	 * because both read them; the frame may be null, which limits the bar to moving the dialog.
	 */
	public DefaultToolbar(JDialog dialog, Frame frame, String titleText) {
		super();
		this.dialog = dialog;
		this.frame = frame;
		TITLE = titleText;
		mouseAdapter = getMouseAdapter();
		mouseMotionListener = getMouseMotionListener();
		addMouseListener(mouseAdapter);
		addMouseMotionListener(mouseMotionListener);
		initialize();
	}

	public DefaultToolbar(JDialog dialog, Frame frame, String titleText,
			ImageIcon icon) {
		super();
		this.dialog = dialog;
		this.frame = frame;
		TITLE = titleText;
		TITLE_ICON = icon;
		mouseAdapter = getMouseAdapter();
		mouseMotionListener = getMouseMotionListener();
		addMouseListener(mouseAdapter);
		addMouseMotionListener(mouseMotionListener);
		initialize();
	}

	/**
	 * Creates the adapter only while the field is null, so repeated calls return the same
	 * instance.
	 */
	private MouseAdapter getMouseAdapter() {
		if (mouseAdapter == null) {
			mouseAdapter = new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					// This is only called when the user presses the
					// mouse button.
					origin.x = e.getX();
					origin.y = e.getY();

				}

				public void mouseReleased(MouseEvent e) {

					// The release check uses the location left by the last drag; when the top edge
					// ended above y=20 or below screen height minus 100, it is clamped to that
					// bound while x still takes the last pointer offset. For example, on a
					// 1080-pixel-high screen a dialog dropped at y=1000 is moved to y=980.
					Point p = dialog.getLocation();

					Toolkit toolkit = Toolkit.getDefaultToolkit();
					Dimension screenSize = toolkit.getScreenSize();
					int height = screenSize.height;

					if (p.y < 20) {
						dialog.setLocation(p.x + e.getX() - origin.x, 20);
					}
					if (p.y > height - 100) {
						dialog.setLocation(p.x + e.getX() - origin.x, height - 100);
					}

					if (frame != null) {
						frame.setLocationRelativeTo(dialog);
					}
				}

			};
		}
		return mouseAdapter;
	}

	private MouseMotionListener getMouseMotionListener() {
		if (mouseMotionListener == null) {
			mouseMotionListener = new MouseMotionAdapter() {
				// The user is dragging us, so we need to calculate the
				// location based on the mouse pointer position. We do
				// this by getting the original location of the mouse
				// when the user first clicked the popup, and then
				// the new location of the mouse when the user dragged
				// it.
				public void mouseDragged(MouseEvent e) {

					// The event coordinates are relative to the bar, which moves with the dialog,
					// so e.getX() - origin.x is the pointer movement since the last reposition.
					// For example, with origin.x=50, dialog x=300 and a drag event at x=60, the
					// dialog moves to x=310 and the pointer is again 50 pixels in. While the top
					// edge is above y=20, y is pinned at 20 and only x follows.
					Point p = dialog.getLocation();
					if (p.y < 20) {
						dialog.setLocation(p.x + e.getX() - origin.x, 20);
					} else {
						dialog.setLocation(p.x + e.getX() - origin.x, p.y
								+ e.getY() - origin.y);
					}

					if (frame != null) {
						frame.setLocationRelativeTo(dialog);
					}

				}
			};
		}
		return mouseMotionListener;
	}

	private void initialize() {
		setBackground(c);
		setOpaque(true);

		// Disabled so the label paints in the greyed-out style and does not react like a menu.
		settingsMenu = new JLabel(" FastSend 3.2.1");
		settingsMenu.setMinimumSize(new Dimension(100, 20));
		settingsMenu.setEnabled(false);
		settingsMenu.setOpaque(false);
		add(settingsMenu);

		JLabel label = new JLabel();
		// A null title falls back to a fixed default text.
		if (TITLE == null) {
			label.setText("Fileflow");
		} else {
			label.setText(TITLE);
		}

		if (TITLE_ICON != null)
			label.setIcon(TITLE_ICON);

		label.setFont(FastSendConstants.DEFAULT_FONT);

		// The title is dark grey when a frame is present and black otherwise.
		if (frame != null) {
			label.setForeground(new Color(85, 85, 85));
		} else {
			label.setForeground(new Color(0, 0, 0));
		}
		label.setAlignmentY(Component.CENTER_ALIGNMENT);

		// Glue on both sides centres the title between the version label and the right-hand
		// controls.
		add(Box.createHorizontalGlue());
		add(label);
		add(Box.createHorizontalGlue());

		// All four buttons are built in every case, but they are added only when a frame exists;
		// without one, a single icon label takes their place at the right end.
		closeButton = getCloseButton();
		iconifyButton = getIconifyButton();
		maximizeButton = getMaximizeButton();
		defaultSizeButton = getDefaultSizeButton();

		if (frame != null) {
			add(defaultSizeButton);
			add(maximizeButton);
			add(iconifyButton);
			add(closeButton);
		} else {
			add(new JLabel(createImageIcon("images/button/icon_password_14_14.png")));
		}
	}

	public FFJButton getCloseButton() {
		if (closeButton == null) {
			closeImageIcon = getCloseImageIcon();
			closeButton = new FFJButton(closeImageIcon);
			closeButton.setBackground(c);
			closeButton.setPreferredSize(new Dimension(20, 20));
			closeButton.setBorderPainted(false);
			closeHoverImageIcon = getCloseHoverImageIcon();
			closeButton.setRolloverIcon(closeHoverImageIcon);
			closeButton.setToolTipText("MENU_CLOSE");
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Only the dialog is disposed; the frame is left as it is.
					dialog.dispose();
				}
			});
			
		}
		return closeButton;
	}

	public FFJButton getIconifyButton() {
		if (iconifyButton == null) {
			iconifyImageIcon = getIconifyImageIcon();
			iconifyButton = new FFJButton(iconifyImageIcon);
			iconifyButton.setBackground(c);
			iconifyButton.setPreferredSize(new Dimension(20, 20));
			iconifyButton.setBorderPainted(false);
			iconifyHoverImageIcon = getIconifyHoverImageIcon();
			iconifyButton.setRolloverIcon(iconifyHoverImageIcon);
			iconifyButton.setToolTipText("MENU_MINIMIZE");
			iconifyButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Iconify the frame
					if (frame != null) {
						// OR-ing ICONIFIED into the current state keeps any other state bits
						// already set on the frame.
						frame.setExtendedState(frame.getExtendedState()
								| Frame.ICONIFIED);
					}
				}
			});
		}
		return iconifyButton;
	}

	public FFJButton getMaximizeButton() {
		if (maximizeButton == null) {
			maximizeImageIcon = getMaximizeImageIcon();
			maximizeButton = new FFJButton(maximizeImageIcon);
			maximizeButton.setPreferredSize(new Dimension(20, 20));
			maximizeButton.setBackground(c);
			maximizeButton.setBorderPainted(false);
			maximizeHoverImageIcon = getMaximizeHoverImageIcon();
			maximizeButton.setRolloverIcon(maximizeHoverImageIcon);
			maximizeButton.setToolTipText("MENU_MAXIMIZE");
			maximizeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					Toolkit toolkit = Toolkit.getDefaultToolkit();
					Dimension screenSize = toolkit.getScreenSize();

					int x = MAXIMUMWIDTH;
					int y = MAXIMUMHEIGHT;
					int screenWidth = screenSize.width;
					int screenHeight = screenSize.height;

					// Width drops to screen width minus 20 when the screen is narrower than 620;
					// height drops to screen height minus 40 when the screen is lower than 600.
					// For example, a 600x500 screen gives 580x460, and a 1920x1080 screen keeps
					// 580x560.
					if (screenWidth - 40 < x) {
						x = screenWidth - 20;
					}
					if (screenHeight - 40 < y) {
						y = screenHeight - 40;
					}

					dialog.setSize(new Dimension(x, y));
					// If the resized dialog's left edge is off the screen to the left, it is moved
					// to x=0 with its vertical position unchanged.
					if (dialog.getLocationOnScreen().getX() < 0) {
						dialog.setLocation(0, (int) dialog.getLocationOnScreen()
								.getY());
					}

					if (frame != null) {
						frame.setLocationRelativeTo(dialog);
					}

				}
			});
		}
		return maximizeButton;
	}

	public FFJButton getDefaultSizeButton() {
		if (defaultSizeButton == null) {
			defaultSizeImageIcon = getDefaultSizeImageIcon();

			defaultSizeButton = new FFJButton(defaultSizeImageIcon);
			defaultSizeButton.setBackground(c);
			defaultSizeButton.setPreferredSize(new Dimension(20, 20));
			defaultSizeButton.setBorderPainted(false);
			defaultSizeHoverImageIcon = getDefaultSizeHoverImageIcon();
			defaultSizeButton.setRolloverIcon(defaultSizeHoverImageIcon);
			defaultSizeButton.setToolTipText("MENU_DEFAULT_SIZE");
			defaultSizeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only the size is reset; the dialog keeps its current location.
					dialog.setSize(new Dimension(DEFAULTWIDTH, DEFAULTHEIGHT));
					if (frame != null) {
						frame.setLocationRelativeTo(dialog);
					}
				}
			});
		}
		return defaultSizeButton;
	}

	/**
	 * Each image getter loads once and caches; if the resource is missing, the field stays null,
	 * so the next call tries the lookup again, and a null icon reaches the button.
	 */
	public ImageIcon getCloseImageIcon() {
		if (closeImageIcon == null) {
			closeImageIcon = createImageIcon("images/menu/ball_red_16.png");
		}
		return closeImageIcon;
	}

	public ImageIcon getCloseHoverImageIcon() {
		if (closeHoverImageIcon == null) {
			closeHoverImageIcon = createImageIcon("images/menu/ball_red_hover_16.png");
		}
		return closeHoverImageIcon;
	}

	public ImageIcon getIconifyImageIcon() {
		if (iconifyImageIcon == null) {
			iconifyImageIcon = createImageIcon("images/menu/ball_yellow_16.png");
		}
		return iconifyImageIcon;
	}

	public ImageIcon getIconifyHoverImageIcon() {
		if (iconifyHoverImageIcon == null) {
			iconifyHoverImageIcon = createImageIcon("images/menu/ball_yellow_hover_16.png");
		}
		return iconifyHoverImageIcon;
	}

	public ImageIcon getMaximizeImageIcon() {
		if (maximizeImageIcon == null) {
			maximizeImageIcon = createImageIcon("images/menu/ball_green_16.png");
		}
		return maximizeImageIcon;
	}

	public ImageIcon getMaximizeHoverImageIcon() {
		if (maximizeHoverImageIcon == null) {
			maximizeHoverImageIcon = createImageIcon("images/menu/ball_green_hover_16.png");
		}
		return maximizeHoverImageIcon;
	}

	public ImageIcon getDefaultSizeImageIcon() {
		if (defaultSizeImageIcon == null) {
			defaultSizeImageIcon = createImageIcon("images/menu/ball_grey_16.png");
		}
		return defaultSizeImageIcon;
	}
	
	public ImageIcon getDefaultSizeHoverImageIcon() {
		if (defaultSizeHoverImageIcon == null) {
			defaultSizeHoverImageIcon = createImageIcon("images/menu/ball_grey_hover_16.png");
		}
		return defaultSizeHoverImageIcon;
	}

	/**
	 * Returns an ImageIcon, or null if the path was invalid.
	 */
	protected static ImageIcon createImageIcon(String path) {
		// A path without a leading slash is resolved relative to the package of MainFastSend. A
		// missing resource is logged and yields null instead of an exception.
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}

}
