/*
 * Turns a menu bar into a title bar for a dialog: pressing and dragging on the bar moves that
 * dialog, and after every move a second dialog is placed relative to it with
 * setLocationRelativeTo. The constructors store both dialogs and the title, register the
 * press/release and drag listeners, then call initialize, which lays out a version label, a
 * centred title and a close button. Buttons and icons come from getters that build them on the
 * first call and cache them in fields. The static origin point is shared state: written on mouse
 * press and read by the drag and release handlers.
 */
package com.raldario.fastsend.gui;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFJButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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

public class DefaultInfoToolbar extends JMenuBar {

    private static final long serialVersionUID = 1L;
    /**
     * Static, so every toolbar instance shares one press offset. It holds the pointer position
     * inside the bar at the last press, and later events subtract it. Example: a press at x=50
     * followed by a drag event at x=53 moves the dialog 3 pixels right.
     */
    private static Point origin = new Point();
    /**
     * The dialog that this bar moves, resizes and disposes; parentDialog is only repositioned
     * relative to it after each drag or release.
     */
    private JDialog dialog = null;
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

    /**
     * When null, initialize shows the fallback title "Fileflow" instead.
     */
    private String TITLE = null;
    private ImageIcon TITLE_ICON = null;

    // Default and maximum dialog sizes
    public final static int DEFAULTWIDTH = 480;
    /**
     * Applied by the default-size button, which does not look at the screen size.
     */
    public final static int DEFAULTHEIGHT = 460;
    /**
     * Upper bounds for the maximize button, lowered further when the screen is too small.
     */
    public final static int MAXIMUMWIDTH = 580;
    public final static int MAXIMUMHEIGHT = 560;

    // Mouse Listener
    private MouseAdapter mouseAdapter = null;
    private MouseMotionListener mouseMotionListener = null;

    /**
     * Light grey shared by the bar and every button background so the buttons blend into the bar.
     */
    private Color c = new Color(205, 205, 205);

    /**
     * The listeners are built through the lazy getters before they are registered, and initialize
     * runs last because it reads TITLE.
     */
    public DefaultInfoToolbar(JDialog dialog, JDialog parentDialog, String titleText) {
        this.dialog = dialog;
        this.parentDialog = parentDialog;
        TITLE = titleText;
        mouseAdapter = getMouseAdapter();
        mouseMotionListener = getMouseMotionListener();
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseMotionListener);
        initialize();
    }

    /**
     * Same as the other constructor, but TITLE_ICON must be set before initialize, which places
     * the icon beside the title text.
     */
    public DefaultInfoToolbar(JDialog dialog, JDialog parentDialog, String titleText, ImageIcon icon) {
        this.dialog = dialog;
        this.parentDialog = parentDialog;
        TITLE = titleText;
        TITLE_ICON = icon;
        mouseAdapter = getMouseAdapter();
        mouseMotionListener = getMouseMotionListener();
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseMotionListener);
        initialize();
    }

    /**
     * Creates the adapter only once; the constructors call this while the field is still null and
     * keep the result.
     */
    public MouseAdapter getMouseAdapter() {
        if (mouseAdapter == null) {
            mouseAdapter = new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // Coordinates are relative to the bar, not the screen, so they record where on
                    // the bar the user grabbed it.
                    origin.x = e.getX();
                    origin.y = e.getY();
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    // On release the vertical position is clamped to stay between 20 and screen
                    // height minus 100. Example: on a 1080-pixel-high screen, a dialog released at
                    // y=1000 is moved to y=980, with x shifted by the pointer's offset from the
                    // press point.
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

                    // Keeps the second dialog following the moved dialog once the drag ends.
                    parentDialog.setLocationRelativeTo(dialog);
                }
            };
        }
        return mouseAdapter;
    }

    public MouseMotionListener getMouseMotionListener() {
        if (mouseMotionListener == null) {
            mouseMotionListener = new MouseMotionAdapter() {
                @Override
                public void mouseDragged(MouseEvent e) {

                    // Each drag event moves the dialog by the pointer's offset from the press
                    // point. Because the bar moves with the dialog, the offset is only the
                    // movement since the previous event. Example: origin (50,10), event at
                    // (58,12), dialog at (300,200) gives (308,202). While y is below 20, y is
                    // pinned at 20 and only x follows the pointer.
                    Point p = dialog.getLocation();

                    if (p.y < 20) {
                        dialog.setLocation(p.x + e.getX() - origin.x, 20);
                    } else {
                        dialog.setLocation(p.x + e.getX() - origin.x, p.y + e.getY() - origin.y);
                    }
                    parentDialog.setLocationRelativeTo(dialog);
                }
            };
        }

        return mouseMotionListener;
    }

    /**
     * Components are added left to right. The glue on both sides of the title takes up the spare
     * width, so the title sits centred between the version label and the close button.
     */
    public void initialize() {
        setBackground(c);
        setOpaque(true);

        // Version label
        settingsMenu = new JLabel(" FastSend 3.2.1");
        settingsMenu.setMinimumSize(new Dimension(100, 20));
        // Disabled so the label draws in the look and feel's inactive style, setting it apart from
        // the title.
        settingsMenu.setEnabled(false);
        settingsMenu.setOpaque(false);
        add(settingsMenu);

        JLabel titleText = new JLabel();
        if (TITLE == null) {
            titleText.setText("Fileflow");
        } else {
            titleText.setText(TITLE);
        }
        if (TITLE_ICON != null) {
            titleText.setIcon(TITLE_ICON);
        }

        titleText.setFont(FastSendConstants.DEFAULT_FONT);
        titleText.setForeground(new Color(0, 0, 0));
        titleText.setAlignmentY(Component.CENTER_ALIGNMENT);

        add(Box.createHorizontalGlue());
        add(titleText);
        add(Box.createHorizontalGlue());

        // Buttons
        closeButton = getCloseButton();

        iconifyButton = getIconifyButton();

        maximizeButton = getMaximizeButton();

        defaultSizeButton = getDefaultSizeButton();

        add(closeButton);

    }

    /**
     * Built once with the red icons, and clicking it disposes the controlled dialog.
     */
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
                @Override
                public void actionPerformed(ActionEvent event) {
                    // Only the controlled dialog is disposed; parentDialog is left as it is.
                    dialog.dispose();
                }
            });

        }

        return closeButton;

    }

    /**
     * Built once with the yellow icons and the same 20x20 borderless styling as the other buttons.
     */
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
                @Override
                public void actionPerformed(ActionEvent e) {
                }
            });

        }

        return iconifyButton;
    }

    /**
     * Built once with the green icons; clicking it resizes the dialog within the screen-dependent
     * bounds.
     */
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
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Size is capped at MAXIMUMWIDTH x MAXIMUMHEIGHT and shrunk on small screens.
                    // On 1920x1080 it gives 580x560. On 590x500 the width test (570 < 580) gives
                    // 570 and the height test (460 < 560) gives 460.
                    Toolkit toolkit = Toolkit.getDefaultToolkit();
                    Dimension screenSize = toolkit.getScreenSize();

                    int x = MAXIMUMWIDTH;
                    int y = MAXIMUMHEIGHT;

                    int width = screenSize.width;
                    int height = screenSize.height;

                    if (width - 20 < MAXIMUMWIDTH) {
                        x = width - 20;
                    }

                    if (height - 40 < MAXIMUMHEIGHT) {
                        y = height - 40;
                    }

                    dialog.setSize(new Dimension(x, y));

                    // After resizing, a dialog whose left edge is off screen is moved to x=0,
                    // keeping its y. getLocationOnScreen requires the dialog to be showing.
                    if ((dialog.getLocationOnScreen().getX()) < 0) {
                        dialog.setLocation(0, (int) dialog.getLocationOnScreen().getY());
                    }
                }
            });

        }

        return maximizeButton;
    }

    /**
     * Built once with the grey icons; clicking it restores 480x460 without moving the dialog.
     */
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
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The fixed size is used even on screens smaller than 480x460, unlike the
                    // maximize bounds.
                    dialog.setSize(new Dimension(DEFAULTWIDTH, DEFAULTHEIGHT));
                }
            });
        }

        return defaultSizeButton;
    }

    /**
     * Each icon getter loads its image once. If the resource is missing, createImageIcon returns
     * null, the field stays null, and the lookup is tried again on the next call.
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

    /** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon createImageIcon(String path) {
        // The path has no leading slash, so it is resolved relative to the package of MainFastSend
        // on the classpath.
        URL imgURL = MainFastSend.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            // A missing image is logged and reported as null rather than thrown, so the caller
            // receives a null icon.
            MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }

}
