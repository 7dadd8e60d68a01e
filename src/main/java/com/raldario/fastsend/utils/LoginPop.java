/*
 * Builds the login panel: a header, licence key and password rows each with an info button, a hint
 * line, and Cancel, Login, Register trial and Buy licence buttons over a stretched background
 * image. The constructor creates every child through lazy getters, adds them, and then pins them
 * with SpringLayout constraints, so the getters must run before the constraints are set. Info
 * buttons open child dialogs and the register and buy buttons open web pages. Cancel and Login get
 * their behaviour only from listeners the host attaches through addCancelButtonListener and
 * addLoginButtonListener.
 */
package com.raldario.fastsend.utils;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.DefaultInfoToolbar;
import com.raldario.fastsend.pop.info.LicenceKeyInfoPop;
import com.raldario.fastsend.pop.info.PasswordInfoPop;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class LoginPop extends JPanel {

    /**
     *  Include default Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Usual LookandFeel components
     */
    private JLabel headerLabel;
    /**
     * Each child field stays null until its getter below builds it; initialize calls every getter
     * once, and later getter calls return that same instance.
     */
    private JLabel licenceKeyLabel = null;
    private JLabel passwordLabel = null;
    private JTextField licenceKeyTextField;
    private JPasswordField passwordTextField;
    private JButton licenceKeyInfoButton;
    private JButton passwordInfoButton;
    private JLabel informationLabel;
    private JButton loginButton;
    private JButton cancelButton;
    private JButton registerButton;
    private JButton buyButton;

    /**
     * The color of the border of the entire component
     */
    private final static Color borderColor = new Color(204, 204, 204);

    /**
     * Size constants
     */
    private final static Dimension MAIN_SIZE = new Dimension(480, 240);

    /**
     * Current layout manager
     */
    private SpringLayout mainSpringLayout = new SpringLayout();

    /**
     * Components background images
     */
    private BufferedImage backgroungImage = null;

    public LoginPop() {
        //Setup main LoginPop component
        setLayout(mainSpringLayout);
        // Size and preferred size are both 480 by 240, so pack() on the hosting window sizes it to
        // this; the 5-pixel border is painted inside that area.
        setSize(MAIN_SIZE);
        setPreferredSize(MAIN_SIZE);
        setBorder(BorderFactory.createLineBorder(borderColor, 5));

        //Load LoginPop graphics
        try {
            // The image is looked up relative to the MainFastSend class; on a read error it stays
            // null and the panel still builds without it.
            backgroungImage = ImageIO.read(MainFastSend.class.getResource("images/background_top.png"));
        } catch (IOException e) {
            MainFastSend.getLog().error("Error with fastsend bottom bar", e);
        }

        // initialize must come first because updateGUI reads the child fields it sets.
        initialize();
        updateGUI();
    }

    /**
     * Initialize all components
     */
    private void initialize() {
        //Initialize components
        headerLabel = getHeaderLabel();
        licenceKeyLabel = getLicenceKeyLabel();
        licenceKeyTextField = getLicenceKeyTextField();
        licenceKeyInfoButton = getLicenceKeyInfoButton();
        passwordLabel = getPasswordLabel();
        passwordTextField = getPasswordTextField();
        passwordInfoButton = getPasswordInfoButton();
        informationLabel = getInformationLabel();
        cancelButton = getCancelButton();
        loginButton = getLoginButton();
        registerButton = getRegisterButton();
        buyButton = getBuyButton();
       
        //Add components
        add(headerLabel);
        add(licenceKeyLabel);
        add(licenceKeyTextField);
        add(licenceKeyInfoButton);
        add(passwordLabel);
        add(passwordTextField);
        add(passwordInfoButton);
        add(informationLabel);
        add(cancelButton);
        add(loginButton);
        add(registerButton);
        add(buyButton);

    }

    /**
     * Each child gets four constraints tying its edges to the panel's edges or to a neighbour;
     * offsets are pixels, and negative ones measure inward from the east or south edge.
     */
    private void updateGUI() {

        mainSpringLayout.putConstraint(SpringLayout.EAST, headerLabel, -10, SpringLayout.EAST, this);
        mainSpringLayout.putConstraint(SpringLayout.WEST, headerLabel, 10, SpringLayout.WEST, this);
        // Height is fixed by pinning SOUTH to the component's own NORTH plus 30; the rows below
        // use 24 the same way.
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, headerLabel, 30, SpringLayout.NORTH, headerLabel);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, headerLabel, 10, SpringLayout.NORTH, this);

        // The label spans from 10 to 145 past the panel's west edge, 135 pixels wide, and sits 10
        // below the header.
        mainSpringLayout.putConstraint(SpringLayout.EAST, licenceKeyLabel, 145, SpringLayout.WEST, this);
        mainSpringLayout.putConstraint(SpringLayout.WEST, licenceKeyLabel, 10, SpringLayout.WEST, this);
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, licenceKeyLabel, 24, SpringLayout.NORTH, licenceKeyLabel);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, licenceKeyLabel, 10, SpringLayout.SOUTH, headerLabel);

        // The field runs from 10 right of the label to 44 inside the east edge; those 44 pixels
        // hold the info button with a 10-pixel gap on each side, leaving 44 - 10 - 10 = 24, which
        // matches the 24-pixel row height.
        mainSpringLayout.putConstraint(SpringLayout.EAST, licenceKeyTextField, -44, SpringLayout.EAST, this);
        mainSpringLayout.putConstraint(SpringLayout.WEST, licenceKeyTextField, 10,  SpringLayout.EAST, licenceKeyLabel);
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, licenceKeyTextField, 24, SpringLayout.NORTH, licenceKeyTextField);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, licenceKeyTextField, 10, SpringLayout.SOUTH, headerLabel);

        mainSpringLayout.putConstraint(SpringLayout.EAST, licenceKeyInfoButton, -10, SpringLayout.EAST, this);
        mainSpringLayout.putConstraint(SpringLayout.WEST, licenceKeyInfoButton, 10, SpringLayout.EAST, licenceKeyTextField);
        // The button's SOUTH is measured from the text field's NORTH, so the button stays exactly
        // level with the field.
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, licenceKeyInfoButton, 24, SpringLayout.NORTH, licenceKeyTextField);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, licenceKeyInfoButton, 10, SpringLayout.SOUTH, headerLabel);

        mainSpringLayout.putConstraint(SpringLayout.EAST, passwordLabel, 145, SpringLayout.WEST, this);
        mainSpringLayout.putConstraint(SpringLayout.WEST, passwordLabel, 10, SpringLayout.WEST, this);
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, passwordLabel, 24, SpringLayout.NORTH, passwordLabel);
        // The password label stacks 10 below the licence label, while its field and button stack
        // on the licence text field; both rows are 24 high, so the two columns stay aligned.
        mainSpringLayout.putConstraint(SpringLayout.NORTH, passwordLabel, 10, SpringLayout.SOUTH, licenceKeyLabel);

        mainSpringLayout.putConstraint(SpringLayout.EAST, passwordTextField, -44, SpringLayout.EAST, this);
        mainSpringLayout.putConstraint(SpringLayout.WEST, passwordTextField, 10,  SpringLayout.EAST, passwordLabel);
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, passwordTextField, 24, SpringLayout.NORTH, passwordTextField);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, passwordTextField, 10, SpringLayout.SOUTH, licenceKeyTextField);

        mainSpringLayout.putConstraint(SpringLayout.EAST, passwordInfoButton, -10, SpringLayout.EAST, this);
        mainSpringLayout.putConstraint(SpringLayout.WEST, passwordInfoButton, 10, SpringLayout.EAST, passwordTextField);
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, passwordInfoButton, 24, SpringLayout.NORTH, passwordTextField);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, passwordInfoButton, 10, SpringLayout.SOUTH, licenceKeyTextField);

        mainSpringLayout.putConstraint(SpringLayout.EAST, informationLabel, -10, SpringLayout.EAST, this);
        mainSpringLayout.putConstraint(SpringLayout.WEST, informationLabel, 10, SpringLayout.WEST, this);
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, informationLabel, 24, SpringLayout.NORTH, informationLabel);
        // The hint line spans the panel width minus 10 on each side and sits 10 below the password
        // field.
        mainSpringLayout.putConstraint(SpringLayout.NORTH, informationLabel, 10, SpringLayout.SOUTH, passwordTextField);

        // Register takes the bottom-left slot, 10 to 230 from the west edge (220 wide), 40 high
        // and 5 above the south edge; Buy mirrors it on the right.
        mainSpringLayout.putConstraint(SpringLayout.EAST, registerButton, 230, SpringLayout.WEST, this);
        mainSpringLayout.putConstraint(SpringLayout.WEST, registerButton, 10, SpringLayout.WEST, this);
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, registerButton, -5, SpringLayout.SOUTH, this);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, registerButton, -40, SpringLayout.SOUTH, registerButton);

        mainSpringLayout.putConstraint(SpringLayout.EAST, buyButton, -10, SpringLayout.EAST, this);
        mainSpringLayout.putConstraint(SpringLayout.WEST, buyButton, -230, SpringLayout.EAST, this);
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, buyButton, -5, SpringLayout.SOUTH, this);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, buyButton, -40, SpringLayout.SOUTH, buyButton);

        mainSpringLayout.putConstraint(SpringLayout.EAST, cancelButton, 230, SpringLayout.WEST, this);
        mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 10, SpringLayout.WEST, this);
        // Cancel stacks 1 pixel above Register, and Login 1 above Buy, so the four buttons form a
        // 2 by 2 block anchored to the bottom edge.
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, -1, SpringLayout.NORTH, registerButton);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, cancelButton);

        mainSpringLayout.putConstraint(SpringLayout.EAST, loginButton, -10, SpringLayout.EAST, this);
        mainSpringLayout.putConstraint(SpringLayout.WEST, loginButton, -230, SpringLayout.EAST, this);
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, loginButton, -1, SpringLayout.NORTH, buyButton);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, loginButton, -40, SpringLayout.SOUTH, loginButton);
    }

    /*Begin Initialization Of Control Components*/
    private JLabel getHeaderLabel() {
        // Pattern shared by all the getters below: build and style the component only while the
        // field is null, otherwise return the existing instance.
        if (headerLabel == null) {

            // A null icon from createImageIcon leaves the label text-only. Font style 1 is
            // Font.BOLD.
            headerLabel = new JLabel("FastSend Login", createImageIcon("images/iconFastSend_28.png"), SwingConstants.CENTER);
            headerLabel.setFont(new java.awt.Font("Arial", 1, 20));
        }
        return headerLabel;
    }

    private JLabel getLicenceKeyLabel() {
        if (licenceKeyLabel == null) {
            licenceKeyLabel = new JLabel("Licence key", SwingConstants.LEFT);
            licenceKeyLabel.setOpaque(false);
            licenceKeyLabel.setBackground(new Color(235, 235, 235));
            licenceKeyLabel.setFont(new java.awt.Font("Arial, Verdana, sans-serif", 1, 14));

        }
        return licenceKeyLabel;
    }

    private JLabel getPasswordLabel() {
        if (passwordLabel == null) {
            passwordLabel = new JLabel("Account password", SwingConstants.LEFT);
            passwordLabel.setOpaque(false);
            passwordLabel.setBackground(new Color(235, 235, 235));
            passwordLabel.setFont(new java.awt.Font("Arial, Verdana, sans-serif", 1, 14));
        }
        return passwordLabel;
    }

    public JTextField getLicenceKeyTextField() {
        if (licenceKeyTextField == null) {
            licenceKeyTextField = new JTextField(30);
            licenceKeyTextField.setFont(FastSendConstants.DEFAULT_FONT);
            licenceKeyTextField.setToolTipText("Licence key");
        }
        return licenceKeyTextField;
    }

    public JPasswordField getPasswordTextField() {
        if (passwordTextField == null) {
            passwordTextField = new JPasswordField(30);
            passwordTextField.setFont(FastSendConstants.DEFAULT_FONT);
            passwordTextField.setToolTipText("Account password");
        }
        return passwordTextField;
    }

    public JButton getLicenceKeyInfoButton() {
        if (licenceKeyInfoButton == null) {
            // Clicking opens a LicenceKeyInfoPop in an undecorated dialog owned by this panel's
            // window; the pop's Cancel disposes the window that holds it, which is that dialog.
            licenceKeyInfoButton = new JButton(createImageIcon("images/button/icon_info_24.png"));

            licenceKeyInfoButton.setToolTipText("Click for more information");
            licenceKeyInfoButton.setFocusable(false);

            licenceKeyInfoButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final LicenceKeyInfoPop licenceKeyInfoPop = new LicenceKeyInfoPop();
                    licenceKeyInfoPop.addCancelButtonListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            SwingUtilities.getWindowAncestor(licenceKeyInfoPop).dispose();
                        }
                    });

                    // Casts the host window to JDialog, so this panel must be shown inside a
                    // JDialog when the button is pressed, or a ClassCastException is thrown.
                    JDialog window = (JDialog) SwingUtilities.getWindowAncestor(LoginPop.this);
                    final JDialog dialog = new JDialog(window, "Licence key information");
                    DefaultInfoToolbar defaultToolBar = new DefaultInfoToolbar(dialog, window, "Licence Key Information");
                    // Undecorated, so the only chrome is the DefaultInfoToolbar placed as the menu
                    // bar.
                    dialog.setUndecorated(true);
                    dialog.setJMenuBar(defaultToolBar);
                    dialog.getContentPane().add(licenceKeyInfoPop);
                    dialog.setResizable(false);
                    // pack sizes the dialog from the pop's preferred size before it is centred
                    // over the owner.
                    dialog.pack();
                    dialog.setLocationRelativeTo(window);
                    // Modality is set before setVisible, so setVisible blocks this listener until
                    // the dialog is disposed.
                    dialog.setModal(true);
                    dialog.setVisible(true);
                }
            });
        }
        return licenceKeyInfoButton;
    }

    public JButton getPasswordInfoButton() {
        if (passwordInfoButton == null) {
            passwordInfoButton = new JButton(createImageIcon("images/button/icon_info_24.png"));

            passwordInfoButton.setToolTipText("Click for more information");
            passwordInfoButton.setFocusable(false);

            passwordInfoButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final PasswordInfoPop passwordInfoPop = new PasswordInfoPop();
                    passwordInfoPop.addCancelButtonListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            SwingUtilities.getWindowAncestor(passwordInfoPop).dispose();
                        }
                    });

                    JDialog window = (JDialog) SwingUtilities.getWindowAncestor(LoginPop.this);
                    final JDialog dialog = new JDialog(window, "Password information");
                    DefaultInfoToolbar defaultToolBar = new DefaultInfoToolbar(dialog, window, "Password information");

                    dialog.setUndecorated(true);
                    dialog.setJMenuBar(defaultToolBar);
                    dialog.getContentPane().add(passwordInfoPop);
                    dialog.setResizable(false);
                    dialog.pack();
                    dialog.setLocationRelativeTo(window);
                    // There is no setModal call here, so this dialog is non-modal and setVisible
                    // returns at once, leaving the login window usable while it is open.
                    dialog.setVisible(true);
                }
            });
        }
        return passwordInfoButton;
    }

    public JButton getCancelButton() {
        if (cancelButton == null) {
            // No listener is attached here; what Cancel does comes only from
            // addCancelButtonListener.
            cancelButton = new JButton("Cancel", createImageIcon("images/button/icon_cancel_20_20.png"));
            cancelButton.setFont(new java.awt.Font("Arial, Verdana, sans-serif", 1, 18));
        }
        return cancelButton;
    }

    public JButton getLoginButton() {
        if (loginButton == null) {
            loginButton = new JButton("Login", createImageIcon("images/button/icon_save_24.png"));
            loginButton.setFont(new java.awt.Font("Arial, Verdana, sans-serif", 1, 18));
            // Binds Enter press and release to the actions the button runs for Space press and
            // release, at window scope, so Enter anywhere in the focused window clicks Login. Both
            // bindings are needed, because the press arms the button and the release fires it.
            loginButton.registerKeyboardAction(loginButton.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, false)), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
            loginButton.registerKeyboardAction(loginButton.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, true)), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
        return loginButton;
    }

    public JButton getRegisterButton() {
        if (registerButton == null) {
            registerButton = new JButton("Register trial", createImageIcon("images/button/icon_register_user_24.png"));
            registerButton.setFont(new java.awt.Font("Arial, Verdana, sans-serif", 1, 16));
            registerButton.setForeground(new Color(64, 64, 64));
            registerButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        // Opens the page through BrowserControl. The URL is a constant, so the
                        // catch runs only if that literal is malformed, and it logs through
                        // java.util.logging rather than the application log.
                        BrowserControl.displayURL(new URL("http://www.vendor.example/en/register-trial"));
                    } catch (MalformedURLException ex) {
                        Logger.getLogger(LoginPop.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
        }
        return registerButton;
    }

    public JButton getBuyButton() {
        if (buyButton == null) {
            buyButton = new JButton("Buy licence", createImageIcon("images/button/icon_buy_24.png"));
            buyButton.setFont(new java.awt.Font("Arial, Verdana, sans-serif", 1, 16));
            buyButton.setForeground(new Color(64, 64, 64));
            buyButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        // Same pattern as the register button, pointing at the shop page.
                        BrowserControl.displayURL(new URL("http://www.vendor.example/en/webshop"));
                    } catch (MalformedURLException ex) {
                        Logger.getLogger(LoginPop.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
        }
        return buyButton;
    }

    public JLabel getInformationLabel() {
        if (informationLabel == null) {
            informationLabel = new JLabel("Provide your FastSend licence key and your MyAccount account password ", SwingConstants.CENTER);
            informationLabel.setFont(FastSendConstants.DEFAULT_FONT);
            // Opaque with an alpha of 70 out of 255, the label paints a faint white band through
            // which the background image still shows.
            informationLabel.setOpaque(true);
            informationLabel.setBackground(new Color(255, 255, 255, 70));
        }
        return informationLabel;
    }

    /*End Initialization Of Control Components*/
    /**
     * Returns a new ImageIcon based on the location from within the package.
     *
     * @param path location of image in package.
     * @return A new ImageIcon or null if there was errors with the URL.
     */
    protected static ImageIcon createImageIcon(String path) {
        // getResource resolves a relative path against MainFastSend's package, so every image path
        // in this panel is relative to that package; a missing file logs an error and yields null
        // rather than throwing.
        java.net.URL imgURL = MainFastSend.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }

    public void addCancelButtonListener(ActionListener al) {
        // cancelButton is set by the constructor, so it is never null here; each call adds another
        // listener, and all of them run on a click.
        cancelButton.addActionListener(al);
    }

    public void addLoginButtonListener(ActionListener al) {
        // This is the only way Login does anything; Enter triggers the same listeners through the
        // bindings made in getLoginButton.
        loginButton.addActionListener(al);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // super paints first, then the image is stretched to the panel's current size; Swing
        // paints the children afterwards, so the image lies behind them.
        g.drawImage(backgroungImage, 0, 0, getWidth(), getHeight(), this);
    }
}
