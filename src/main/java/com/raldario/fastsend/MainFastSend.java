/*
 * Runs a desktop file-sending window. main first tries to hand its argument to an instance already
 * listening on a loopback socket, and starts only if none answers. It then loads the stored
 * settings and logs in. doLogin either reopens the login dialog with a red error or calls
 * startApplication. startApplication builds the undecorated JFrame with a menu bar that provides
 * dragging and window buttons, and listens for the arguments of later starts. The static
 * fastSendSettings is shared by every path: getFastSendSettings reads it lazily from a serialized
 * file, and deleteFastSendSettings clears it. An optional daemon Timer runs a KeepAliveTask that
 * taps Shift.
 */
package com.raldario.fastsend;

import com.raldario.fastsend.gui.AutoComplete;
import com.raldario.fastsend.gui.DefaultToolbar;
import com.raldario.fastsend.gui.JFileListBg;
import com.raldario.fastsend.gui.JTextFieldBg2;
import com.raldario.fastsend.pop.about.AboutPopPanel;
import com.raldario.fastsend.pop.advanced.AdvancedSettingsPopPanel;
import com.raldario.fastsend.pop.info.TrialInfoPop;
import com.raldario.fastsend.pop.profile.ProfileSettingsPopPanel;
import com.raldario.fastsend.pop.update.UpdatePopPanel;
import com.raldario.fastsend.send.FileContainer;
import com.raldario.fastsend.send.SenderPanel;
import com.raldario.fastsend.translatable.FFJButton;
import com.raldario.fastsend.translatable.FFJTextFieldBg;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.Login;
import com.raldario.fastsend.utils.LoginPop;
import com.raldario.fastsend.utils.NumberFormat;
import com.raldario.fastsend.utils.OSXAdapter;
import com.raldario.fastsend.utils.Pinger;
import com.raldario.serializable.CompleteProductIdentifierObject;
import com.raldario.utils.Logging;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Serves as the frame's content pane: a BorderLayout panel whose CENTER holds the panel returned
 * by getCenterPanel. Most state is static because the login flow runs before any instance exists
 * and then reads or replaces the same fields.
 */
public class MainFastSend extends JPanel {

    /**
     * Serial Version UID 
     */	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Title for the application window
	 */
	public static final String TITLE = "Fileflow";
	
	/**
	 * The main window of the application. 
	 * The JFrame is the window, the JPanel is the main application container,
	 * it contains a tabbed pane and the menu bar
	 */
	private static JFrame frame = null;
    /**
     * Built lazily by getCenterPanel as a TabbedPanePanel. addFileToSender and both language
     * handlers cast it to TabbedPanePanel, so any panel passed to setCenterPanel must be of that
     * type or those casts throw ClassCastException.
     */
    private JPanel centerPanel = null;
    
    /**
     * Menu items
     */
    private JMenuBar menuBar;
    /**
     * Settings Menu
     */
    private JMenu settingsMenu;    
    /**
     * ButtonGroup for Languages
     */
    private ButtonGroup group;
    
    /**
     * Menu Image Icon Placeholders
     */
    private ImageIcon englishFlagImageIcon, norwegianFlagImageIcon, frenchFlagImageIcon;
    private ImageIcon languageImageIcon;
    private JRadioButtonMenuItem englishRadioButtonMenuItem, norwegianRadioButtonMenuItem;
    /**
     * Each getXxxMenuItem method builds a new item on every call and stores it here. That is why
     * rebuilding the menu bar picks up fresh texts, while the language items and window buttons
     * are cached and reused.
     */
    private JMenuItem aboutMenuItem, advancedMenuItem, profileMenuItem, updateMenuItem, maximizeMenuItem, minimizeMenuItem,
    defaultSizeMenuItem, closeMenuItem;
    
    /**
     * Fastsend Image Icon Placeholders
     */
    private ImageIcon fastSendImageIcon = null;
    /**
     * Filled lazily by the matching getXxxImageIcon getter. A field stays null while its resource
     * cannot be found.
     */
    private ImageIcon aboutImageIcon, advancedImageIcon, profileImageIcon, updateImageIcon;
    private ImageIcon closeImageIcon, closeHoverImageIcon, iconifyImageIcon, iconifyHoverImageIcon;
    private ImageIcon maximizeImageIcon, maximizeHoverImageIcon, defaultSizeImageIcon, defaultSizeHoverImageIcon;
    
    /**
     * Menu buttons (not in menu)
     */
    private FFJButton closeButton, iconifyButton, maximizeButton, defaultSizeButton;
    
    /**
     * Update Pane
     */
    private UpdatePopPanel updatePopPanel;

    /**
     * File that is currently selected to send 
     */
    protected File f = null; // file selected to be sent
    
    /**
     * The size of the application window 
     */
    public static final int DEFAULTWIDTH = 500;
    public static final int DEFAULTHEIGHT = 500;
    
    /**
     * Upper bound of the window. It is also the frame's maximized bounds and the target size of
     * both maximize actions, which shrink it on small screens.
     */
    public static final int MAXIMUMWIDTH = 600;
    public static final int MAXIMUMHEIGHT = 600;
    
    /**
     * Variables to handle the JFrame dragging
     */
    private static Point origin = new Point();
    
    /**
     * Are we running on Mac OSX?
     */
    public static boolean MAC_OS_X = System.getProperty("os.name").toLowerCase().startsWith("mac os x");

    /**
     * settings and settings-task
     */
    private static FastSendSettings fastSendSettings = null;
    /**
     * Created together in getKeepAliveTask and cleared together in removeKeepAliveTask. Both are
     * null whenever keep-alive is off.
     */
    private static KeepAliveTask keepAliveTask = null;
    private static Timer keepAliveTimer = null;
    
    /**
     * Pinger instance
     */
    private static Pinger pinger = new Pinger();

    /**
     * Log4j Logger
     */
    private static Logger log;
    
    /**
     * Loopback server opened by startApplication on FastSendSettings.FSPort. While it is bound,
     * main in any later launch connects to it, hands over its argument and returns.
     */
    private static ServerSocket s;
    
    /**
     * A hashmap containing growl popups
     */
    public static HashMap<Integer,JFrame> growlFrames = new HashMap<Integer,JFrame>();
    
    /**
     * Objects for login to fileflow
     */
    private static LoginPop loginPop = null;
    /**
     * Null whenever no login dialog is open. getLoginDialog builds a dialog only when this is
     * null, and the login and cancel handlers reset it before doLogin runs.
     */
    private static JDialog loginDialog = null;
    /**
     * Result of Login.login. A null value means the credentials were rejected, and doLogin tests
     * that case before any other.
     */
    private static CompleteProductIdentifierObject completeProductIdentifierObject;
    /**
     * Set only by the success branch of doLogin. While it stays false, doLogin re-enters main.
     */
    private static boolean loggedIn = false;
    /**
     * Read from the saved settings in main or typed into the login dialog. startApplication writes
     * them back into the settings.
     */
    private static String uniqueProductName, password;
    /**
     * Arguments of the first main call. doLogin restarts main with them, and startApplication
     * reads the file to send from index 0.
     */
    private static String[] args2;
    /**
     * Pattern of day, short month name, year, hour and minute, used only to print the expiry date
     * in the rejected-login messages.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
    private static JDialog trialInfoDialog;

    /**
     * Constructor.
     */
    public MainFastSend() {
    	
    	getLog().info("Starting FastSend 3.2 Application");
        
        // Loads the shared settings or creates defaults. The language fallback below writes into
        // that same shared object.
        fastSendSettings = getFastSendSettings();

        // A null or blank language becomes "en". Both radio-item getters call equals on this
        // value, so it must not stay null.
        if (fastSendSettings.getDefaultLanguage()==null || fastSendSettings.getDefaultLanguage().trim().equals("")) {
        	fastSendSettings.setDefaultLanguage("en");
        }
        
        // The keep-alive timer starts only when the stored settings ask for it. getKeepAliveTask
        // does nothing if a task already exists.
        if (fastSendSettings.isKeepAlive()) {
        	keepAliveTask = getKeepAliveTask();
        }
        
        BorderLayout borderLayout = new BorderLayout();
        setLayout(borderLayout);

        // startApplication applies these same four size limits again to this panel and to the
        // frame.
        setSize(DEFAULTWIDTH, DEFAULTHEIGHT);
        setMinimumSize(new Dimension(DEFAULTWIDTH,DEFAULTHEIGHT));
        setPreferredSize(new Dimension(DEFAULTWIDTH, DEFAULTHEIGHT));
        setMaximumSize(new Dimension(MAXIMUMWIDTH,MAXIMUMHEIGHT));
        setOpaque(true);

		// initialize must run before updateGUI, because updateGUI adds centerPanel to the layout
		// and a null component cannot be added.
		initialize();

        updateGUI();
        
        // Only has an effect on macOS, where the quit, about and preferences events are routed to
        // this instance.
        registerForMacOSXEvents();
    }  

    /**
     * Same setup as the application constructor, but it skips registerForMacOSXEvents and does not
     * depend on startApplication.
     */
    public MainFastSend(JApplet fastApplet) {

    	getLog().info("Starting FastSend 3.2 Applet");

        fastSendSettings = getFastSendSettings();

        if (fastSendSettings.getDefaultLanguage()==null || fastSendSettings.getDefaultLanguage().trim().equals("")) {
        	fastSendSettings.setDefaultLanguage("en");
        }
        
        if (fastSendSettings.isKeepAlive()) {
        	keepAliveTask = getKeepAliveTask();
        }
        
        BorderLayout borderLayout = new BorderLayout();
        setLayout(borderLayout);

        setSize(DEFAULTWIDTH, DEFAULTHEIGHT);
        setMinimumSize(new Dimension(DEFAULTWIDTH,DEFAULTHEIGHT));
        setPreferredSize(new Dimension(DEFAULTWIDTH, DEFAULTHEIGHT));
        setMaximumSize(new Dimension(MAXIMUMWIDTH,MAXIMUMHEIGHT));
        setOpaque(true);
        
		initialize();

        updateGUI();
        
    }
    
    /**
     * Uses the lazy getter so that centerPanel is non-null before updateGUI adds it.
     */
    private void initialize() {

    	centerPanel = getCenterPanel();
    	
    }
    
    private void updateGUI() {

    	add(centerPanel, BorderLayout.CENTER);
    
    }
    
    /**
     * Process a command-line argument. 
     * @param s Filename to be sent, or, if keyword "show": just show the application
     */
    private void process(String s) {
 
    	if (s.equals("show")) {
    		// Clearing only the ICONIFIED bit undoes a minimize from the iconify button or menu
    		// item and keeps any other state bits set.
    		frame.setExtendedState(frame.getExtendedState() & ~JFrame.ICONIFIED);
    		frame.setVisible(true);
    		frame.toFront();
    	} else if (new File(s).exists()) {
    		addFileToSender(new File(s));
    	} else {
    	    // A path that does not exist gets an error dialog, parented to a new hidden JFrame
    	    // instead of the main window.
    	    JOptionPane.showMessageDialog(new JFrame(), "An error occured when starting FastSend. It may be that it is already running. Check the tray (beside the clock) on windows or the Dock on Mac for the FastSend icon.", "error", JOptionPane.ERROR_MESSAGE);
    	}

    }

    /**
     * Add file to the list of files in SenderPanel
     * @param f File to send
     */
    private void addFileToSender(File f) {
        
    	// Reaches the sender panel through getCenterPanel, which must therefore hold a
    	// TabbedPanePanel.
    	final SenderPanel sp = ((TabbedPanePanel)getCenterPanel()).getSenderPanel();
    	final FileContainer fc = new FileContainer(f);
    	
        // A TRANSPARENT background hides the placeholder image of an empty list. The language
        // handlers apply the same rule: empty gets the placeholder, non-empty gets transparent.
        sp.getFileList().setBackgroundImage(JFileListBg.TRANSPARENT);
        sp.getFileList().repaint();
        
        // Index 0 puts the newest file at the top of the list.
        sp.getFileDefaultListModel().add(0, fc);
        // The running total grows by this container's size and is never recomputed from the list,
        // so removing files must subtract in the same way.
        sp.setTotalFileSize(sp.getTotalFileSize()+fc.getTotalSize());
        
    	NumberFormat nf = new NumberFormat();		
    	String filesize = nf.formatSize(sp.getTotalFileSize());
    	// formatSize can return null, which is shown as "0 B".
    	if (filesize == null) filesize = "0 B";
	    sp.getTotalFileSizeLabel().setText(filesize);
        
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
    	// Kept before anything else so that a retry from doLogin and the later startApplication
    	// both see the same arguments.
    	args2 = args;
    	// A running instance takes over the argument (or "show") and this start ends.
    	try {
    		// The connection succeeds only if the listener of a logged-in instance is bound to
    		// this port. Any IOException, including a refused connection, lets this launch
    		// continue.
    		Socket socket = new Socket(InetAddress.getByName("127.0.0.1"), FastSendSettings.FSPort);
    		// Only the first argument is sent, or "show" when there is none. The receiving
    		// listener reads it with readUTF and passes it to process.
    		new DataOutputStream(socket.getOutputStream()).writeUTF(args.length > 0 ? args[0] : "show");
    		socket.close();
    		return;
    	} catch (IOException e) {
    		// No instance is listening: this one starts.
    	}
    	// The logger is created only after the hand-off check, so a launch that hands over its
    	// argument and returns never creates one.
    	log = Logging.getLogger(MainFastSend.class, "fastsend", Level.DEBUG);
        // When the settings hold both credentials, the login runs without a dialog. Otherwise the
        // dialog's login button later calls Login.login and doLogin.
        if (getFastSendSettings().getUniqueProductName() != null && getFastSendSettings().getPassword() != null) {
        	uniqueProductName = getFastSendSettings().getUniqueProductName();
        	password = getFastSendSettings().getPassword();
        	completeProductIdentifierObject = Login.login(uniqueProductName, password);
        	doLogin();
        } else {
        	getLoginDialog();
        }
    }

    /**
     * Tests the login result in a fixed order: null result, product id other than 1, getTrial 0
     * with a transfer counter of at least 5 or an expired or disabled record, then getTrial above
     * 0 with an expired or disabled record. The first match deletes the settings file, makes sure
     * a login dialog exists and shows a red message. Otherwise the application starts. Example:
     * getTrial 0, counter 5, a future expiry and enabled still falls into the third branch.
     */
    public static void doLogin() {
    	if (completeProductIdentifierObject == null) {
    		Logging.getLogger(MainFastSend.class, "fastsend", Level.INFO).info("Invalid login credentials for FastSend");
    		System.out.println("Invalid login credentials for FastSend");
    		// Deletes the stored credentials so a restart cannot reuse them. It also sets
    		// fastSendSettings to null, so the next getFastSendSettings call reads from disk
    		// again.
    		deleteFastSendSettings();
	    	if (loginDialog == null) {
	    	  getLoginDialog();
	    	}
	    	// getLoginDialog creates loginPop through getLoginPop, so the label exists by this
	    	// point.
	    	loginPop.getInformationLabel().setText("Invalid login credentials. Click information buttons for information.");
	    	loginPop.getInformationLabel().setForeground(Color.red);
    	} else if (completeProductIdentifierObject.getProduct_fid() != 1) {
    		Logging.getLogger(MainFastSend.class, "fastsend", Level.INFO).info("Wrong product type for FastSend");
    		System.out.println("Wrong product type for FastSend");
    		deleteFastSendSettings();
	    	if (loginDialog == null) {
	    	  getLoginDialog();
	    	}
	    	loginPop.getInformationLabel().setText("Wrong product type");
	    	loginPop.getInformationLabel().setForeground(Color.red);
    	} else if (completeProductIdentifierObject.getTrial() == 0 && (completeProductIdentifierObject.getTransfer_counter() >= 5 || 
    			completeProductIdentifierObject.getDate_expires().before(new Date()) || !completeProductIdentifierObject.isEnabled())) {
    		Logging.getLogger(MainFastSend.class, "fastsend", Level.INFO).info("Trial FastSend is not valid (expired, sent 5 times or disabled");
    		System.out.println("Trial FastSend is not valid");
    		deleteFastSendSettings();
	    	if (loginDialog == null) {
	    	  getLoginDialog();
	    	}
	    	// The message is chosen only by isEnabled. A record rejected only because its transfer
	    	// counter reached 5 shows the expiry message with its date.
	    	if (!completeProductIdentifierObject.isEnabled()) {
	    		loginPop.getInformationLabel().setText("FastSend Trial is disabled. Contact helpdesk@vendor.example");
	    	} else {
	    		loginPop.getInformationLabel().setText("FastSend Trial has expired: " + sdf.format(completeProductIdentifierObject.getDate_expires()));
	    	}
	    	loginPop.getInformationLabel().setForeground(Color.red);
    	} else if (completeProductIdentifierObject.getTrial() > 0 && (completeProductIdentifierObject.getDate_expires().before(new Date()) || !completeProductIdentifierObject.isEnabled())) { 
        	Logging.getLogger(MainFastSend.class, "fastsend", Level.INFO).info("FastSend is not valid (expired or disabled");
        	System.out.println("Full FastSend is not valid");
    		deleteFastSendSettings();
	    	if (loginDialog == null) {
	    	  getLoginDialog();
	    	}
	    	if (!completeProductIdentifierObject.isEnabled()) {
	    		loginPop.getInformationLabel().setText("FastSend is disabled. Contact helpdesk@vendor.example");
	    	} else {
	    		loginPop.getInformationLabel().setText("FastSend has expired: " + sdf.format(completeProductIdentifierObject.getDate_expires()));
	    	}
	    	loginPop.getInformationLabel().setForeground(Color.red);
    	} else {
    		Logging.getLogger(MainFastSend.class, "fastsend", Level.INFO).info("FastSend logged in successfully");
    		System.out.println("FastSend logged in successfully");
	    	// Set before startApplication so the check below does not restart main.
	    	loggedIn = true;
	    	startApplication();
    	}
    	
    	// Any rejected login runs main again with the same arguments. That repeats the hand-off
    	// attempt and reloads settings from disk (now deleted). It then either logs in with
    	// whatever credentials the reloaded settings hold, or calls getLoginDialog, which returns
    	// the dialog already open.
    	if (!loggedIn) {
    		main(args2);
    	}
    	
    }
    
    /**
     * Start the FastSend application
     */
    public static void startApplication() {
	   	// Stores the login result and the credentials in the settings before the window is built.
	   	getFastSendSettings().updateApplicationSettings(completeProductIdentifierObject, uniqueProductName, password);
	   	System.setProperty("sun.awt.noerasebackground", "true");
	   	System.setProperty("sun.awt.erasebackgroundonresize", "false");
	   	// Keeps the menu bar inside the window on macOS. That bar carries the drag handling and
	   	// the window buttons, which the undecorated frame has no other source for.
	   	System.setProperty("apple.laf.useScreenMenuBar", "false");
	   	
	   	// The constructor loads the settings and builds the center panel. The size calls that
	   	// follow repeat the values it already set.
	   	final MainFastSend mainFastSend = new MainFastSend();   	
	   	mainFastSend.setSize(DEFAULTWIDTH,DEFAULTHEIGHT);
	    mainFastSend.setMinimumSize(new Dimension(DEFAULTWIDTH,DEFAULTHEIGHT));
	    mainFastSend.setPreferredSize(new Dimension(DEFAULTWIDTH, DEFAULTHEIGHT));
	    mainFastSend.setMaximumSize(new Dimension(MAXIMUMWIDTH,MAXIMUMHEIGHT));
    	
	   	// getMenuBar builds the bar once and caches it in the instance field menuBar.
	   	JMenuBar menuBar = mainFastSend.getMenuBar();
	    
	    frame = new JFrame(TITLE);
	    // Without native decorations, moving, minimizing, maximizing and closing come only from
	    // the menu bar's mouse listeners, buttons and menu items.
	    frame.setUndecorated(true);
	    frame.setSize(DEFAULTWIDTH,DEFAULTHEIGHT);
	    frame.setMinimumSize(new Dimension(DEFAULTWIDTH,DEFAULTHEIGHT));
	    frame.setPreferredSize(new Dimension(DEFAULTWIDTH, DEFAULTHEIGHT));
	    frame.setMaximumSize(new Dimension(MAXIMUMWIDTH,MAXIMUMHEIGHT));
	    
	    // A native maximize is pinned to 600 by 600 at the top-left corner of the screen.
	    Rectangle maximizedBounds = new Rectangle(0,0,MAXIMUMWIDTH,MAXIMUMHEIGHT); 
	    frame.setMaximizedBounds(maximizedBounds);
	    
	    // EXIT_ON_CLOSE ends the JVM, which also stops the daemon listener thread and the
	    // keep-alive timer. This path does not save the settings.
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    // A null reference component centers the frame on the screen.
	    frame.setLocationRelativeTo(null);
	    frame.setJMenuBar(menuBar);
	    // The icon resource must be present, because createImageIcon returns null for a missing
	    // path.
	    frame.setIconImage(createImageIcon("images/iconFastSend_28.png").getImage());
	    
	    frame.setContentPane(mainFastSend);
	    // Passes each frame resize on to the center panel's own component listeners, so
	    // size-dependent children update, and then lays that panel out again.
	    frame.addComponentListener(new ComponentAdapter() {
	    	public void componentResized(ComponentEvent e) {
		    	JPanel p = ((MainFastSend)frame.getContentPane()).getCenterPanel();
		    	ComponentListener[] l = p.getComponentListeners();
		    	for (ComponentListener ll : l) {
		    		ll.componentResized(e);
		    	}
		    	p.doLayout(); 
	       	}
	    });

	    // only the first argument is used
		if (args2.length > 0) {
			log.info("argument to main: " + args2[0]);
	    	// Only stored here and added later on the event thread. Unlike process, this path does
	    	// not check whether the file exists.
	    	mainFastSend.f = new File(args2[0]);
		}
        
	    //Display the window.
	    javax.swing.SwingUtilities.invokeLater(new Runnable() {
	    	// Runs on the event dispatch thread, so the file is in the list before the frame first
	    	// becomes visible.
	    	public void run() {

	    		if (mainFastSend.f != null) {
	    			mainFastSend.addFileToSender(mainFastSend.f);
	    		}
	    		frame.setVisible(true);
	    	}
	    });

	    // Only a logged-in instance listens for the arguments of later starts (see main).
	    try {
	    	s = new ServerSocket(FastSendSettings.FSPort, 0, InetAddress.getByName("127.0.0.1"));
	    	Thread listener = new Thread() {
	    		public void run() {
	    			// Accepts one connection at a time for as long as the server socket stays
	    			// open.
	    			while (!s.isClosed()) {
	    				try {
	    					Socket socket = s.accept();
	    					// Each connection carries exactly one UTF string, the counterpart of
	    					// the writeUTF call in main.
	    					final String arg = new DataInputStream(socket.getInputStream()).readUTF();
	    					socket.close();
	    					// process touches Swing components, so it is queued onto the event
	    					// dispatch thread instead of running on this listener thread.
	    					SwingUtilities.invokeLater(new Runnable() {
	    						public void run() {
	    							mainFastSend.process(arg);
	    						}
	    					});
	    				} catch (IOException e) {
	    					// A failed accept or read is logged, and the loop waits for the next
	    					// connection.
	    					log.error(e.getMessage(), e);
	    				}
	    			}
	    		}
	    	};
	    	// As a daemon thread, the listener does not keep the JVM alive after the last window
	    	// exits.
	    	listener.setDaemon(true);
	    	listener.start();
	    } catch (IOException e) {
	    	log.error(e.getMessage(), e);
	    }
	   	
	   	// When getTrial is 0, the modal trial information dialog opens right after start. Its
	   	// setVisible call blocks the caller until the dialog is closed.
	   	if (completeProductIdentifierObject.getTrial() == 0) {
	   		getTrialInfoDialog();
	   	}

    }
    
    // get login dialog
    public static JDialog getLoginDialog() {
    	// Builds a dialog only when none is open. Before the first start, frame is still null, so
    	// the dialog has no visible owner window.
    	if (loginDialog == null) {
        	loginPop = getLoginPop();
    	  	loginDialog = new JDialog(frame, "Login");
    	  	// Because the dialog is undecorated, this toolbar takes the place of its title bar.
    	  	DefaultToolbar menuBar = new DefaultToolbar(loginDialog, null, "Login              ");
    	  	loginDialog.setUndecorated(true);
    	  	loginDialog.setJMenuBar(menuBar);
			loginDialog.getContentPane().add(loginPop);
    	  	loginDialog.setResizable(false);
    	  	loginDialog.pack();
    	  	loginDialog.setLocationRelativeTo(null);
    	  	// The dialog is non-modal, so this returns at once. The login then continues in the
    	  	// login button's listener.
    	  	loginDialog.setVisible(true);
    	}    	
    	return loginDialog;
    }
    
    // get the login pop
    public static LoginPop getLoginPop() {
		// The panel and its two listeners are created once and reused by every later login dialog.
		if (loginPop == null) {
          loginPop = new LoginPop();
          loginPop.addCancelButtonListener(
          	new ActionListener() {
          	  public void actionPerformed(ActionEvent ae) {
            	// Cancelling the login exits the whole JVM.
            	loginDialog.dispose();
            	loginDialog = null;
            	Logging.getLogger(MainFastSend.class, "fastsend", Level.DEBUG).info("Cancel login to FastSend 3.2 and exit");
              System.exit(0);
          	  }
          	}
          );
          loginPop.addLoginButtonListener(
          	new ActionListener() {
          	  public void actionPerformed(ActionEvent ae) {
	            	// Reads the credentials, asks Login.login, then disposes the dialog and clears
	            	// the field before doLogin. doLogin then sees loginDialog as null and opens a
	            	// fresh dialog to show any error.
	            	uniqueProductName = loginPop.getLicenceKeyTextField().getText();
	            	password = new String(loginPop.getPasswordTextField().getPassword());
	            	completeProductIdentifierObject = Login.login(uniqueProductName, password);    
	                loginDialog.dispose();
	                loginDialog = null;
	            	doLogin();
          	  }
          	}
          );    	
		}
		return loginPop;
    }
    
    // get trialinfo dialog
    public static JDialog getTrialInfoDialog() {
	  	// Builds and shows the dialog only when the field is null. The close listener resets the
	  	// field, so a later call builds a new dialog.
	  	if (trialInfoDialog == null) {
	          TrialInfoPop trialInfoPop = new TrialInfoPop();
	          trialInfoPop.addCloseButtonListener(
	          	new ActionListener() {
	          	  public void actionPerformed(ActionEvent ae) {
	            	trialInfoDialog.dispose();
	            	trialInfoDialog = null;
	            	Logging.getLogger(MainFastSend.class, "fastsend", Level.DEBUG).info("Trial info window closed");
	          	  }
	          	}
	          );    	
	
        	// The true argument makes the dialog modal, so setVisible below does not return until
        	// the close button disposes it.
        	trialInfoDialog = new JDialog(frame, FFString.getString("TRIALINFO_INFORMATION"), true);
    	  	DefaultToolbar menuBar = new DefaultToolbar(trialInfoDialog, frame, FFString.getString("TRIALINFO_INFORMATION"));
    	  	trialInfoDialog.setUndecorated(true);
    	  	trialInfoDialog.setJMenuBar(menuBar);
			trialInfoDialog.getContentPane().add(trialInfoPop);
			trialInfoDialog.setResizable(false);
			trialInfoDialog.pack();
			// Kept above other windows while open, so it cannot be hidden behind the main frame.
			trialInfoDialog.setAlwaysOnTop(true);
    	  	trialInfoDialog.setLocationRelativeTo(frame);
    	  	trialInfoDialog.setVisible(true);
    	  	 	  	
		}
		return trialInfoDialog;
    }
    
    public static void deleteFastSendSettings() {
		// Looks in the same two places that getFastSendSettings reads: the configured path first,
		// and only if no file is there, the fallback under /.fileflow/.
		File f = new File(FastSendSettings.settingsDirectory+FastSendSettings.fileName+FastSendSettings.fileExtension);
		if (f.exists()) {
			boolean success = f.delete(); 
    		if (!success) {
    			Logging.getLogger(MainFastSend.class, "fastsend", Level.DEBUG).error("Delete: "+ FastSendSettings.settingsDirectory + FastSendSettings.fileName + FastSendSettings.fileExtension + "  failed\n");
    		} else {
    			Logging.getLogger(MainFastSend.class, "fastsend", Level.DEBUG).info("Successfully deleted settings file: " + FastSendSettings.settingsDirectory + FastSendSettings.fileName + FastSendSettings.fileExtension + "\n");
    		}
		} else {
			// If the fallback file does not exist either, File.delete returns false and the
			// attempt is logged as a failure.
			f = new File("/.fileflow/"+FastSendSettings.fileName+FastSendSettings.fileExtension);
			boolean success = f.delete(); 
    		if (!success) {
    			Logging.getLogger(MainFastSend.class, "fastsend", Level.DEBUG).error("Delete: /.fileflow/"+ FastSendSettings.fileName + FastSendSettings.fileExtension + "  failed\n");
    		} else {
    			Logging.getLogger(MainFastSend.class, "fastsend", Level.DEBUG).info("Successfully deleted settings file: /.fileflow/" + FastSendSettings.fileName + FastSendSettings.fileExtension + "\n");
    		}
		}
		// Clearing the field makes the next getFastSendSettings call read from disk again, or
		// create defaults if nothing is found.
		fastSendSettings = null;
    }
    
    /**
     * Register the applicaton for MacOSX
     */
    private void registerForMacOSXEvents() {
        // The handlers are looked up by name with no parameters. Renaming quit, about or
        // preferences makes getDeclaredMethod throw, and that exception is caught and logged.
        if (MAC_OS_X) {
        	
        	getLog().info("Mac OSX detected, adding events");
        	
            try {
                // Register the methods of this class used as delegates for the quit, about and preferences events
                OSXAdapter.setQuitHandler(this, getClass().getDeclaredMethod("quit", (Class[])null));
                OSXAdapter.setAboutHandler(this, getClass().getDeclaredMethod("about", (Class[])null));
                OSXAdapter.setPreferencesHandler(this, getClass().getDeclaredMethod("preferences", (Class[])null));
            } catch (Exception e) {
            	getLog().error("Error while loading the OSXAdapter:", e);
                e.printStackTrace();
            }
        }
    }

    // Asks the user to confirm quitting
    public boolean quit() {
        // Returns true only when the user picks Yes. Closing the dialog or picking No returns
        // false.
        int option = JOptionPane.showConfirmDialog(this, "Are you sure you want to quit?", "Quit?", JOptionPane.YES_NO_OPTION);
        return (option==JOptionPane.YES_OPTION);
    }
    
    // Shows the about dialog
    public void about() {
		// Builds the same dialog as the About menu item's listener. The cancel button disposes
		// whichever window holds the panel's component.
		AboutPopPanel aboutPopPanel = new AboutPopPanel();
		aboutPopPanel.setUndecorated(true);
		aboutPopPanel.addCancelButtonListener(
			new ActionListener() {
		  	  public void actionPerformed(ActionEvent e) {
              SwingUtilities.getWindowAncestor(aboutPopPanel.getComponent()).dispose();
              }
		    }
		);
		Frame f = (Frame)SwingUtilities.getWindowAncestor(this);
		JDialog dialog = new JDialog(f, FFString.getString("MENU_ABOUT_FASTSEND_DIALOG_TITLE") + " " + "3.2.1");
		// The custom toolbar and the undecorated style are used only when the owner is a JFrame.
		// Otherwise the dialog keeps native decorations.
		if (f instanceof JFrame) {
			JFrame jframe = (JFrame)f;
    	  	DefaultToolbar menuBar = new DefaultToolbar(dialog, jframe, FFString.getString("MENU_ABOUT_FASTSEND_DIALOG_TITLE"), createImageIcon("images/button/icon_info_14_14.png"));
    	  	dialog.setUndecorated(true);
    	  	dialog.setJMenuBar(menuBar);
		}
		dialog.getContentPane().add(aboutPopPanel.getComponent());
		dialog.pack();
		dialog.setLocationRelativeTo(f);
		dialog.setVisible(true);
    }
    
    // Shows the global application preferences
    public void preferences() {
    	// Opens the advanced settings panel, giving it this instance, in a dialog built the same
    	// way as in about.
    	final AdvancedSettingsPopPanel advancedSettingsPopPanel = new AdvancedSettingsPopPanel(this);
		advancedSettingsPopPanel.addCancelBtnListener(
		new ActionListener() {
	  	  public void actionPerformed(ActionEvent e) {
             SwingUtilities.getWindowAncestor(advancedSettingsPopPanel.getComponent()).dispose();
          }
		});
		Frame f = (Frame)SwingUtilities.getWindowAncestor(this);
		// The dialog title here is a fixed English string, while the toolbar text comes from
		// FFString.
		JDialog dialog = new JDialog(f, "Advanced Settings FastSend ");
		if (f instanceof JFrame) {
			JFrame frame = (JFrame)f;
    	  	DefaultToolbar menuBar = new DefaultToolbar(dialog, frame, FFString.getString("MENU_ADVANCED_SETTINGS"), getAdvancedImageIcon());
    	  	dialog.setUndecorated(true);
    	  	dialog.setJMenuBar(menuBar);
		}
		dialog.getContentPane().add(advancedSettingsPopPanel.getComponent());
		dialog.pack();
		dialog.setLocationRelativeTo(f);
		dialog.setVisible(true);
    }
    
    /**
     * Method to get the menu bar for the applet
     * @return the settings JMenuBar
     */
    public JMenuBar getAppletMenuBar() {
      // Builds the same settings menu as getMenuBar, but without the window commands, drag
      // listeners and buttons. Both methods share the menuBar field, so whichever runs first
      // decides what the other returns.
      if (menuBar == null) {
    	menuBar = new JMenuBar();
    	
        //Build the settings menu.
        settingsMenu = new JMenu("FastSend 3.2.1");
        settingsMenu.setIcon(getFastSendImageIcon());
        settingsMenu.setMinimumSize(new Dimension(100,20));
        settingsMenu.getAccessibleContext().setAccessibleDescription("Global application settings");
        
        //Set the primary language menu
        JMenu languageMenu = new JMenu("Language");
        languageMenu.setMnemonic(KeyEvent.VK_L);
        languageMenu.setIcon(getLanguageImageIcon());
        
        languageMenu.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">Language / Spr\u00e5k</td></tr></table></html>");
 
        // The ButtonGroup makes the two language items mutually exclusive.
        group = new ButtonGroup();
        englishRadioButtonMenuItem = getRadioButtonEnglishMenuItem();
        norwegianRadioButtonMenuItem = getRadioButtonNorwegianMenuItem();
        group.add(englishRadioButtonMenuItem);
        group.add(norwegianRadioButtonMenuItem);
        
        languageMenu.add(englishRadioButtonMenuItem);
        languageMenu.add(norwegianRadioButtonMenuItem);
 
        settingsMenu.add(languageMenu);
        
        settingsMenu.addSeparator();
        
        //About program
        aboutMenuItem = getAboutMenuItem();
        settingsMenu.add(aboutMenuItem);

        //Advanced settings
        advancedMenuItem = getAdvancedMenuItem();
        settingsMenu.add(advancedMenuItem);

        //Profile settings
        profileMenuItem = getProfileMenuItem();
        settingsMenu.add(profileMenuItem);

        menuBar.add(settingsMenu);
        
        JLabel brand = new JLabel("Fileflow");
        brand.setFont(new Font("Verdana", Font.PLAIN, 12));
        brand.setForeground(new Color(120,120,120));
        brand.setAlignmentY(CENTER_ALIGNMENT);
        
        // Glue on both sides centers the label in the space left over by the settings menu.
        menuBar.add(Box.createHorizontalGlue());
        menuBar.add(brand);
        menuBar.add(Box.createHorizontalGlue());
        
        menuBar.add(Box.createHorizontalGlue());
        }
        return menuBar;
    }

    /**
     * Method to get the menu bar for the application
     * @return the settings JMenuBar
     */
    public JMenuBar getMenuBar() {
      // Built once. The language handlers set menuBar to null and call this method again to build
      // a bar with freshly read texts.
      if (menuBar == null) {
        menuBar = new JMenuBar();
        menuBar.addMouseListener(
      	    new MouseAdapter() {
      	      // Records where inside the bar the drag started, in the static origin field that the
      	      // drag and release handlers subtract.
      	      public void mousePressed(MouseEvent e) {
    	        origin.x = e.getX();
    	        origin.y = e.getY();
    	      }
      	      // After a drag ends, the vertical position is clamped so the bar stays reachable.
      	      // The x position is recomputed from the pointer offset. Example: on a screen 800
      	      // pixels high, releasing with the top edge at 750 moves it to 700.
      	      public void mouseReleased(MouseEvent e) {
      	    	Point origin = frame.getLocation();
            	Toolkit toolkit = Toolkit.getDefaultToolkit();
            	Dimension screenSize = toolkit.getScreenSize();
            	int height = screenSize.height;
      	    	if (origin.y < 20)
      	    		frame.setLocation(origin.x + e.getX() - MainFastSend.origin.x, 20);
            	if (origin.y > height-100)
      	    		frame.setLocation(origin.x + e.getX() - MainFastSend.origin.x, height-100);
              }
    	    }
      	  );
      	  menuBar.addMouseMotionListener(
            new MouseMotionAdapter() {
              // Moves the frame by the pointer's offset from where the press happened. Example:
              // press at (30,5) and a drag event at (50,8) move the frame 20 right and 3 down.
              // While the top edge is above 20, y is held at 20.
              public void mouseDragged(MouseEvent e) {
      	        Point origin = frame.getLocation();
      	        if (origin.y < 20)
      	    		frame.setLocation(origin.x + e.getX() - MainFastSend.origin.x, 20);
      	        else
      	          frame.setLocation(origin.x + e.getX() - MainFastSend.origin.x, origin.y + e.getY() - MainFastSend.origin.y);
              }
            }
          );    	  
    	  
    	//Build the settings menu.
        settingsMenu = new JMenu("FastSend 3.2.1");
        settingsMenu.setIcon(getFastSendImageIcon());
        settingsMenu.setMinimumSize(new Dimension(100,20));
        settingsMenu.getAccessibleContext().setAccessibleDescription("Global application settings");
        
        //Set the primary language menu
        JMenu languageMenu = new JMenu("Language");
        languageMenu.setMnemonic(KeyEvent.VK_L);
        languageMenu.setIcon(getLanguageImageIcon());
        
        languageMenu.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">Language / Spr\u00e5k</td></tr></table></html>");
 
        // A new group is made on every rebuild. The language items themselves are cached, so the
        // same two objects, with their fixed labels and listeners, are added again.
        group = new ButtonGroup();
        englishRadioButtonMenuItem = getRadioButtonEnglishMenuItem();
        norwegianRadioButtonMenuItem = getRadioButtonNorwegianMenuItem();
        group.add(englishRadioButtonMenuItem);
        group.add(norwegianRadioButtonMenuItem);
        
        languageMenu.add(englishRadioButtonMenuItem);
        languageMenu.add(norwegianRadioButtonMenuItem);
 
        settingsMenu.add(languageMenu);
        
        settingsMenu.addSeparator();
        
        //About program
        aboutMenuItem = getAboutMenuItem();
        settingsMenu.add(aboutMenuItem);

        //Advanced settings
        advancedMenuItem = getAdvancedMenuItem();
        settingsMenu.add(advancedMenuItem);

        //Profile settings
        profileMenuItem = getProfileMenuItem();
        settingsMenu.add(profileMenuItem);

        settingsMenu.addSeparator();

        //Various realtime commands
        defaultSizeMenuItem = getDefaultSizeMenuItem();
        minimizeMenuItem = getMinimizeMenuItem();
        maximizeMenuItem = getMaximizeMenuItem();
        closeMenuItem = getCloseMenuItem();
        settingsMenu.add(defaultSizeMenuItem);
        settingsMenu.add(maximizeMenuItem);
        settingsMenu.add(minimizeMenuItem);
        settingsMenu.add(closeMenuItem);
        
        menuBar.add(settingsMenu);
        
        JLabel brand = new JLabel("Fileflow");
        brand.setFont(new Font("Verdana", Font.PLAIN, 12));
        brand.setForeground(new Color(120,120,120));
        brand.setAlignmentY(CENTER_ALIGNMENT);
        
        menuBar.add(Box.createHorizontalGlue());
        menuBar.add(brand);
        menuBar.add(Box.createHorizontalGlue());
        
        // The window buttons are cached, so a rebuild moves the same four buttons into the new
        // bar.
        closeButton = getCloseButton();
        iconifyButton = getIconifyButton();
        maximizeButton = getMaximizeButton();
        defaultSizeButton = getDefaultSizeButton();
        menuBar.add(defaultSizeButton);
        menuBar.add(maximizeButton);
        menuBar.add(iconifyButton);
        menuBar.add(closeButton);
        
        }
        return menuBar;
    }

    /**
     * Method to get the JRadioButtonMenuItem for English changes
     * @return the JRadioButtonMenuItem
     */
    public JRadioButtonMenuItem getRadioButtonEnglishMenuItem() {
    	// Created once. Its initial selection reflects whether the stored language is "en", which
    	// requires a non-null language.
    	if (englishRadioButtonMenuItem == null) {
			englishFlagImageIcon = getEnglishFlagImageIcon();
			englishRadioButtonMenuItem = new JRadioButtonMenuItem("English", englishFlagImageIcon);
			englishRadioButtonMenuItem.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\"><b>Change language settings to English</b></td></tr></table></html>");
			englishRadioButtonMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_MASK));
			englishRadioButtonMenuItem.setMnemonic(KeyEvent.VK_E);
			englishRadioButtonMenuItem.setSelected(getFastSendSettings().getDefaultLanguage().equals("en"));
			englishRadioButtonMenuItem.addActionListener(
	          	new ActionListener() {
	           	  public void actionPerformed(ActionEvent e) {
	       		     // Stores the new language, then discards and rebuilds the menu bar so the
	       		     // newly created items read their texts again.
	       		     getFastSendSettings().setDefaultLanguage("en");
	        		 menuBar = null; // rebuild the menu in the new language
	        		 frame.setJMenuBar(getMenuBar());
	        		 FFJTextFieldBg textFieldSubject = ((TabbedPanePanel)getCenterPanel()).getSenderPanel().getSubjectTextField();
	        		 // Each input gets its background again: empty or blank text shows its own
	        		 // placeholder type from getBG_TYPE, and any other text shows TRANSPARENT.
	        		 // Example: an empty subject gets the placeholder, while the subject "Report"
	        		 // gets transparent.
	        		 if (textFieldSubject.getText().trim().equals("")) {
	        			 textFieldSubject.setBackgroundImage(textFieldSubject.getBG_TYPE());
	        		 } else {
	        			 textFieldSubject.setBackgroundImage(FFJTextFieldBg.TRANSPARENT);
	        		 }
	        		 ((TabbedPanePanel)getCenterPanel()).getSenderPanel().getSubjectTextField().validate();
	        		 ((TabbedPanePanel)getCenterPanel()).getSenderPanel().getSubjectTextField().repaint();
	        		 AutoComplete auto = ((TabbedPanePanel)getCenterPanel()).getSenderPanel().getEmailComboBox();
	        		 JTextFieldBg2 textField = auto.getTextField();
	        		 if (textField.getText().trim().equals("")) {
	        			 textField.setBackgroundImage(textField.getBG_TYPE());
	        		 } else {
	        			 textField.setBackgroundImage(JTextFieldBg2.TRANSPARENT);
	        		 }
	        		 textField.validate();
	        		 textField.repaint();
	        		 JFileListBg fileList = ((TabbedPanePanel)getCenterPanel()).getSenderPanel().getFileList();
	        		 // An empty file list shows its placeholder image. One or more entries make
	        		 // the background transparent.
	        		 if (fileList.getModel().getSize() < 1) {
	        			 fileList.setBackgroundImage(fileList.getBG_TYPE());
	        		 } else {
	        			 fileList.setBackgroundImage(JFileListBg.TRANSPARENT);
	        		 }
	        		 fileList.validate();
	        		 fileList.repaint();
	        		 // Validating the frame lays out the menu bar that was just swapped in.
	        		 frame.validate();
	        		 MainFastSend.this.repaint();
	        		}
	    		});
    	}
    	return englishRadioButtonMenuItem;
    }

    /**
     * Method to get the JRadioButtonMenuItem for Norwegian changes
     * @return the JRadioButtonMenuItem
     */
    public JRadioButtonMenuItem getRadioButtonNorwegianMenuItem() {
    	// Mirrors the English item with the code "no". Both items share one ButtonGroup, so
    	// selecting this one deselects the other.
    	if (norwegianRadioButtonMenuItem == null) {
			norwegianFlagImageIcon = getNorwegianFlagImageIcon();
			norwegianRadioButtonMenuItem = new JRadioButtonMenuItem("Norsk", norwegianFlagImageIcon);
			norwegianRadioButtonMenuItem.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\"><b>Endre spr\u00e5kinnstillinger til norsk</b></td></tr></table></html>");
			norwegianRadioButtonMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.ALT_MASK));
			norwegianRadioButtonMenuItem.setMnemonic(KeyEvent.VK_N);
			norwegianRadioButtonMenuItem.setSelected(getFastSendSettings().getDefaultLanguage().equals("no"));
			norwegianRadioButtonMenuItem.addActionListener(
	          	new ActionListener() {
	           	  public void actionPerformed(ActionEvent e) {
	       		     getFastSendSettings().setDefaultLanguage("no");
	        		 menuBar = null; // rebuild the menu in the new language
	        		 frame.setJMenuBar(getMenuBar());
	        		 FFJTextFieldBg textFieldSubject = ((TabbedPanePanel)getCenterPanel()).getSenderPanel().getSubjectTextField();
	        		 if (textFieldSubject.getText().trim().equals("")) {
	        			 textFieldSubject.setBackgroundImage(textFieldSubject.getBG_TYPE());
	        		 } else {
	        			 textFieldSubject.setBackgroundImage(FFJTextFieldBg.TRANSPARENT);
	        		 }
	        		 ((TabbedPanePanel)getCenterPanel()).getSenderPanel().getSubjectTextField().validate();
	        		 ((TabbedPanePanel)getCenterPanel()).getSenderPanel().getSubjectTextField().repaint();
	        		 AutoComplete auto = ((TabbedPanePanel)getCenterPanel()).getSenderPanel().getEmailComboBox();
	        		 JTextFieldBg2 textField = auto.getTextField();
	        		 if (textField.getText().trim().equals("")) {
	        			 textField.setBackgroundImage(textField.getBG_TYPE());
	        		 } else {
	        			 textField.setBackgroundImage(JTextFieldBg2.TRANSPARENT);
	        		 }
	        		 textField.validate();
	        		 textField.repaint();
	        		 JFileListBg fileList = ((TabbedPanePanel)getCenterPanel()).getSenderPanel().getFileList();
	        		 if (fileList.getModel().getSize() < 1) {
	        			 fileList.setBackgroundImage(fileList.getBG_TYPE());
	        		 } else {
	        			 fileList.setBackgroundImage(JFileListBg.TRANSPARENT);
	        		 }
	        		 fileList.validate();
	        		 fileList.repaint();
	        		 frame.validate();
	        		 MainFastSend.this.repaint();
	        		}
	    		});
    	}
    	return norwegianRadioButtonMenuItem;
    }
        
    /**
     * Method to get the JMenuItem for the About menu
     * @return the JMenuItem for the About menu
     */
    public JMenuItem getAboutMenuItem() {

        // A new item is made on every call, with its label taken from FFString at that moment. The
        // Alt+A accelerator opens the same dialog as about.
        aboutMenuItem = new JMenuItem(FFString.getString("MENU_ABOUT_FASTSEND"));
        aboutMenuItem.setIcon(getAboutImageIcon());
        aboutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK));
        aboutMenuItem.getAccessibleContext().setAccessibleDescription("Information about FastSend");
        aboutMenuItem.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("MENU_ABOUT_FASTSEND")+"</td></tr></table></html>");

        aboutMenuItem.addActionListener(
           	new ActionListener() {
           	  public void actionPerformed(ActionEvent e) {
           		// Builds the same About dialog as the about method, here parented to the window
           		// that holds this panel.
           		AboutPopPanel aboutPopPanel = new AboutPopPanel();
           		aboutPopPanel.setUndecorated(true);
           		aboutPopPanel.addCancelButtonListener(
           			new ActionListener() {
           		  	  public void actionPerformed(ActionEvent e) {
	         		       SwingUtilities.getWindowAncestor(aboutPopPanel.getComponent()).dispose();
	         		      }
           		    }
           		);
             	Frame f = (Frame)SwingUtilities.getWindowAncestor(MainFastSend.this);
          		JDialog dialog = new JDialog(f, FFString.getString("MENU_ABOUT_FASTSEND_DIALOG_TITLE") + " " + "3.2.1");
          		if (f instanceof JFrame) {
          			JFrame frame = (JFrame)f;
                  	DefaultToolbar menuBar = new DefaultToolbar(dialog, frame, FFString.getString("MENU_ABOUT_FASTSEND_DIALOG_TITLE"), createImageIcon("images/button/icon_info_14_14.png"));
                  	dialog.setUndecorated(true);
                  	dialog.setJMenuBar(menuBar);
          		}
          		dialog.getContentPane().add(aboutPopPanel.getComponent());
          		dialog.pack();
          		dialog.setLocationRelativeTo(f);
          		dialog.setVisible(true);         		
        		}
        	});    

        return aboutMenuItem;
        
    }

    /**
     * Method to get the JMenuItem for the Advanced Settings menu
     * @return the JMenuItem for the Advanced Settings menu
     */
    public JMenuItem getAdvancedMenuItem() {

        // New item on every call, with the Alt+S accelerator. Each click opens a new, separate
        // advanced settings dialog.
        advancedMenuItem = new JMenuItem(FFString.getString("MENU_ADVANCED_SETTINGS"));
        advancedMenuItem.setIcon(getAdvancedImageIcon());
        advancedMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_MASK));
        advancedMenuItem.getAccessibleContext().setAccessibleDescription("Advanced FastSend Settings");
        advancedMenuItem.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("MENU_ADVANCED_SETTINGS")+"</td></tr></table></html>");
        advancedMenuItem.addActionListener(
              	new ActionListener() {
              	  public void actionPerformed(ActionEvent e) {
   				    getLog().info("Advanced settings");
        			final AdvancedSettingsPopPanel advancedSettingsPopPanel = new AdvancedSettingsPopPanel(MainFastSend.this);
            		advancedSettingsPopPanel.addCancelBtnListener(new ActionListener() {
            	  	  	public void actionPerformed(ActionEvent e) {
            		      SwingUtilities.getWindowAncestor(advancedSettingsPopPanel.getComponent()).dispose();
            		}});
          			//Create and set up the window.
          			Frame f = (Frame)SwingUtilities.getWindowAncestor(MainFastSend.this);
          			JDialog dialog = new JDialog(f, FFString.getString("MENU_ADVANCED_SETTINGS"));
          			if (f instanceof JFrame) {
          				JFrame frame = (JFrame)f;
	              	  	DefaultToolbar menuBar = new DefaultToolbar(dialog, frame, FFString.getString("MENU_ADVANCED_SETTINGS"), getAdvancedImageIcon());
	              	  	dialog.setUndecorated(true);
	              	  	dialog.setJMenuBar(menuBar);
          			}
          			dialog.getContentPane().add(advancedSettingsPopPanel.getComponent());
              		dialog.pack();
          			dialog.setLocationRelativeTo(f);
              		dialog.setVisible(true);         		
               	  }
               	});    

        return advancedMenuItem;
        
    }
 
    /**
     * Method to get the JMenuItem for the Profile Settings menu
     * @return the JMenuItem for the Profile Settings menu
     */
    public JMenuItem getProfileMenuItem() {

        // New item on every call, with the Alt+P accelerator. Each click opens a new profile
        // settings dialog whose cancel button disposes its own window.
        profileMenuItem = new JMenuItem(FFString.getString("MENU_PROFILE_SETTINGS"));
        profileMenuItem.setIcon(getProfileImageIcon());
        profileMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_MASK));
        profileMenuItem.getAccessibleContext().setAccessibleDescription("Profile Settings");
        profileMenuItem.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("MENU_PROFILE_SETTINGS")+"</td></tr></table></html>");

        profileMenuItem.addActionListener(
              	new ActionListener() {
              	  public void actionPerformed(ActionEvent e) {
   				    getLog().info("Profile settings");
        			final ProfileSettingsPopPanel profileSettingsPopPanel = new ProfileSettingsPopPanel();
            		profileSettingsPopPanel.addCancelBtnListener(new ActionListener() {
            	  	  	public void actionPerformed(ActionEvent e) {
            		      SwingUtilities.getWindowAncestor(profileSettingsPopPanel.getComponent()).dispose();
            		}});
          			//Create and set up the window.
          			Frame f = (Frame)SwingUtilities.getWindowAncestor(MainFastSend.this);
          			JDialog dialog = new JDialog(f, FFString.getString("MENU_PROFILE_SETTINGS"));
          			if (f instanceof JFrame) {
          				JFrame frame = (JFrame)f;
	              	  	DefaultToolbar menuBar = new DefaultToolbar(dialog, frame, FFString.getString("MENU_PROFILE_SETTINGS"), createImageIcon("images/button/icon_profile_14_14.png"));
	              	  	dialog.setUndecorated(true);
	              	  	dialog.setJMenuBar(menuBar);
          			}
          			dialog.getContentPane().add(profileSettingsPopPanel.getComponent());
              		dialog.pack();
          			dialog.setLocationRelativeTo(f);
              		dialog.setVisible(true);            		         		
               	  }
               	});    

        return profileMenuItem;
        
    }

    
    /**
     * Method to get the JMenuItem for the Update menu
     * @return the JMenuItem for the Update menu
     */
    public JMenuItem getUpdateMenuItem() {

        // New item on every call, with the Alt+U accelerator.
        updateMenuItem = new JMenuItem(FFString.getString("MENU_UPDATE"));
        updateMenuItem.setIcon(getUpdateImageIcon());
        updateMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.ALT_MASK));
        updateMenuItem.getAccessibleContext().setAccessibleDescription("Software Update");
        updateMenuItem.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("MENU_UPDATE")+"</td></tr></table></html>");

        updateMenuItem.addActionListener(
              	new ActionListener() {
              	  public void actionPerformed(ActionEvent e) {
   				    getLog().info("Software update");
        			// The cancel listener reads this field when it is clicked, so it disposes the
        			// window that holds the most recently created update panel.
        			updatePopPanel = new UpdatePopPanel();
        			updatePopPanel.addCancelBtnListener(new ActionListener() {
            	  	  	public void actionPerformed(ActionEvent e) {
            		      SwingUtilities.getWindowAncestor(updatePopPanel).dispose();
            		}});
          			//Create and set up the window.
          			Frame f = (Frame)SwingUtilities.getWindowAncestor(MainFastSend.this);
          			JDialog dialog = new JDialog(f, FFString.getString("MENU_UPDATE"));
          			if (f instanceof JFrame) {
          				JFrame frame = (JFrame)f;
	              	  	DefaultToolbar menuBar = new DefaultToolbar(dialog, frame, FFString.getString("MENU_UPDATE"), createImageIcon("images/button/icon_update_14_14.png"));
	              	  	dialog.setUndecorated(true);
	              	  	dialog.setJMenuBar(menuBar);
          			}
          			dialog.getContentPane().add(updatePopPanel);
              		dialog.pack();
          			dialog.setLocationRelativeTo(f);
              		dialog.setVisible(true);
               	  }
               	});    
        return updateMenuItem;
        
    }
    
    /**
     * Method to get the JMenuItem for the Default Size menu
     * @return the JMenuItem for the Default Size menu
     */
    public JMenuItem getDefaultSizeMenuItem() {

        defaultSizeMenuItem = new JMenuItem(FFString.getString("MENU_DEFAULT_SIZE"));
        defaultSizeImageIcon = getDefaultSizeImageIcon();
        defaultSizeMenuItem.setIcon(defaultSizeImageIcon);
        defaultSizeMenuItem.setMnemonic(KeyEvent.VK_T);
        defaultSizeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.ALT_MASK));
        defaultSizeMenuItem.getAccessibleContext().setAccessibleDescription("Set application window to default size");
        defaultSizeMenuItem.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("MENU_DEFAULT_SIZE")+"</td></tr></table></html>");

        defaultSizeMenuItem.addActionListener(
              	new ActionListener() {
              	  public void actionPerformed(ActionEvent e) {
              		  getLog().info("Resize Application Window to Default Size");
              		  // Resets the frame to 500 by 500 without moving it.
              		  frame.setSize(new Dimension(DEFAULTWIDTH, DEFAULTHEIGHT));
              	}});
        return defaultSizeMenuItem;
        
    }
    
    /**
     * Method to get the JMenuItem for the Maximize menu
     * @return the JMenuItem for the Maximize menu
     */
    public JMenuItem getMaximizeMenuItem() {

        maximizeMenuItem = new JMenuItem(FFString.getString("MENU_MAXIMIZE"));
        maximizeImageIcon = getMaximizeImageIcon();
        maximizeMenuItem.setIcon(maximizeImageIcon);
        maximizeMenuItem.setMnemonic(KeyEvent.VK_T);
        maximizeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.ALT_MASK));
        maximizeMenuItem.getAccessibleContext().setAccessibleDescription("Maxmimize program window");
        maximizeMenuItem.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("MENU_MAXIMIZE")+"</td></tr></table></html>");

        maximizeMenuItem.addActionListener(
              	new ActionListener() {
              	  public void actionPerformed(ActionEvent e) {
              		  getLog().info("Maximize Application Window");
            	   	  	Toolkit toolkit = Toolkit.getDefaultToolkit();
              	    	Dimension screenSize = toolkit.getScreenSize();
              	    	// Both dimensions start at 600 and shrink on small screens: the width
              	    	// becomes screenWidth-20 when screenWidth-40 is below 600, and the height
              	    	// becomes screenHeight-40 under the same test. Example: on a 1024 by 600
              	    	// screen, 984 is not below 600, so the width stays 600, while 560 is below
              	    	// 600, so the height becomes 560.
              	    	int width = MAXIMUMWIDTH;
              	    	int height = MAXIMUMHEIGHT;
              	
              	    	int screenWidth = (int)screenSize.getWidth();
              	    	int screenHeight = (int)screenSize.getHeight();
              	
              	    	if (screenWidth-40 < MAXIMUMWIDTH) {
              	      		width = screenWidth-20;
              	    	}
              	    	if (screenHeight-40 < MAXIMUMHEIGHT) {
              	      		height = screenHeight-40;
              	    	}
              	    	frame.setSize(new Dimension(width, height));
              	    	
              	    	// keep the window from starting left of the screen
              	    	if (frame.getLocationOnScreen().getX() < 0)
              	    	  frame.setLocation(0, (int)frame.getLocationOnScreen().getY());
              	    	
                      }
              	});    

        return maximizeMenuItem;
        
    }
    
    /**
     * Method to get the JMenuItem for the Minimize menu
     * @return the JMenuItem for the Minimize menu
     */
    public JMenuItem getMinimizeMenuItem() {

        minimizeMenuItem = new JMenuItem(FFString.getString("MENU_MINIMIZE"));
        iconifyImageIcon = getIconifyImageIcon();
        minimizeMenuItem.setIcon(iconifyImageIcon);
        minimizeMenuItem.setMnemonic(KeyEvent.VK_T);
        minimizeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.ALT_MASK));
        minimizeMenuItem.getAccessibleContext().setAccessibleDescription("Minimize program window");
        minimizeMenuItem.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("MENU_MINIMIZE")+"</td></tr></table></html>");

        minimizeMenuItem.addActionListener(
              	new ActionListener() {
              	  public void actionPerformed(ActionEvent e) {
              		  getLog().info("Minimize Application Window");
                  	  // Sets only the ICONIFIED bit and keeps the others. process("show") later
                  	  // clears that same bit.
                  	  frame.setExtendedState(frame.getExtendedState()|JFrame.ICONIFIED);
                      }
              	});    

        return minimizeMenuItem;
        
    }
    
    /**
     * Method to get the JMenuItem for the Close menu
     * @return the JMenuItem for the Close menu
     */
    public JMenuItem getCloseMenuItem() {

        closeMenuItem = new JMenuItem(FFString.getString("MENU_CLOSE"));
        closeImageIcon = getCloseImageIcon();
        closeMenuItem.setIcon(closeImageIcon);
        closeMenuItem.setMnemonic(KeyEvent.VK_T);
        closeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.ALT_MASK));
        closeMenuItem.getAccessibleContext().setAccessibleDescription("Close program");
        closeMenuItem.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+FFString.getString("MENU_CLOSE")+"</td></tr></table></html>");

        closeMenuItem.addActionListener(
              	new ActionListener() {
              	  public void actionPerformed(ActionEvent e) {
              		  getLog().info("Saving settings before exiting application window");
              		  // Unlike the frame's EXIT_ON_CLOSE, this path saves the settings before
              		  // ending the JVM.
              		  getFastSendSettings().saveSettings();
              		  System.exit(0); //close application
                      }
              	});    

        return closeMenuItem;
        
    }
    
    /**
     * Method to get the ImageIcon for the Update menu
     * @return the ImageIcon for the Update menu
     */
    public ImageIcon getUpdateImageIcon() {
      	// Each icon getter loads once and caches the result. A missing resource leaves the field
      	// null, so the next call looks it up again and logs the error again.
      	if (updateImageIcon == null) {
      	  updateImageIcon = createImageIcon("images/menu/iconUpdate_16.png");
      	}
      	return updateImageIcon;
    }

    /**
     * Method to get the ImageIcon for the Profile menu
     * @return the ImageIcon for the Profile menu
     */
    public ImageIcon getProfileImageIcon() {
      	if (profileImageIcon == null) {
      	  profileImageIcon = createImageIcon("images/button/icon_profile_16.png");
      	}
      	return profileImageIcon;
    }

    /**
     * Method to get the ImageIcon for the Advanced Settings menu
     * @return the ImageIcon for the Advanced Settings menu
     */
    public ImageIcon getAdvancedImageIcon() {
      	if (advancedImageIcon == null) {
      	  advancedImageIcon = createImageIcon("images/menu/advancedSettings_16.png");
      	}
      	return advancedImageIcon;
    }

    /**
     * Method to get the Image Icon for the Fastsend Program
     * @return the Image Icon for the Fastsend Program
     */
    public ImageIcon getFastSendImageIcon() {
      	if (fastSendImageIcon == null) {
      	  fastSendImageIcon = createImageIcon("images/iconFastSend_16.png");
      	}
      	return fastSendImageIcon;
    }

    /**
     * Method to get the Image Icon for the About Settings menu
     * @return the Image Icon for the About Settings menu
     */
    public ImageIcon getAboutImageIcon() {
      	if (aboutImageIcon == null) {
      	  aboutImageIcon = createImageIcon("images/button/icon_info_16_16.png");
      	}
      	return aboutImageIcon;
    }

    /**
     * Method to get the Image Icon for the Language menu
     * @return the Image Icon for the Language menu
     */
    public ImageIcon getLanguageImageIcon() {
      	if (languageImageIcon == null) {
      	  languageImageIcon = createImageIcon("images/menu/iconLanguages.png");
      	}
      	return languageImageIcon;
    }
    
    /**
     * Method to get the Image Icon for the English changes
     * @return the Image Icon for the English changes
     */
    public ImageIcon getEnglishFlagImageIcon() {
    	if (englishFlagImageIcon == null) {
    		englishFlagImageIcon = createImageIcon("images/button/icon_flag_british_20.png");
    	}
    	return englishFlagImageIcon;
    }

    /**
     * Method to get the Image Icon for the Norwegian changes
     * @return the Image Icon for the Norwegian changes
     */
    public ImageIcon getNorwegianFlagImageIcon() {
    	// Loads the Norwegian flag icon once. The Norwegian radio item takes its icon from this
    	// getter.
    	if (norwegianFlagImageIcon == null) {
    		norwegianFlagImageIcon = createImageIcon("images/button/icon_flag_norwegian_20.png");
    	}
    	return norwegianFlagImageIcon;
    }

    /**
     * Method to get the Image Icon for the French changes
     * @return the Image Icon for the French changes
     */
    public ImageIcon getFrenchFlagImageIcon() {
    	if (frenchFlagImageIcon == null) {
    		frenchFlagImageIcon = createImageIcon("images/button/icon_flag_french_20.png");
    	}
    	return frenchFlagImageIcon;
    }

    /**
     * Method to get the close button
     * @return the close button
     */
    public FFJButton getCloseButton() {
    	// Built once and reused across menu rebuilds. It is 20 by 20 with no border, and the
    	// rollover icon swaps to the hover image.
    	if (closeButton == null) {
        	closeImageIcon = getCloseImageIcon();
        	closeButton = new FFJButton(closeImageIcon);
        	closeButton.setPreferredSize(new Dimension(20,20));
        	closeButton.setBorderPainted(false);
        	closeHoverImageIcon = getCloseHoverImageIcon();
        	closeButton.setRolloverIcon(closeHoverImageIcon);
        	closeButton.setToolTipText("MENU_CLOSE");
        	closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                	getLog().info("Saving settings before exiting application window");
                  	getFastSendSettings().saveSettings();
                  	// Same exit path as the Close menu item: the settings are saved first, then
                  	// the JVM ends.
                  	System.exit(0); //close application
                }});
    	}
       	return closeButton;    	
    }     
    
    /**
     * Method to get the iconify button
     * @return the iconify button
     */
    public FFJButton getIconifyButton() {
      	if (iconifyButton == null) {
      		iconifyImageIcon = getIconifyImageIcon();
      		iconifyButton = new FFJButton(iconifyImageIcon);
      		iconifyButton.setPreferredSize(new Dimension(20,20));
      		iconifyButton.setBorderPainted(false);
      		iconifyHoverImageIcon = getIconifyHoverImageIcon();
      		iconifyButton.setRolloverIcon(iconifyHoverImageIcon);
      		iconifyButton.setToolTipText("MENU_MINIMIZE");
      		iconifyButton.addActionListener(new ActionListener() {
              	public void actionPerformed(ActionEvent e) {
                	// Same bit operation as the Minimize menu item, undone by process("show").
                	frame.setExtendedState(frame.getExtendedState()|JFrame.ICONIFIED);
              	}});
      	}
       	return iconifyButton;
    }
    
    /**
     * Method to get the maximize button
     * @return the maximize button
     */
    public FFJButton getMaximizeButton() {
      	if (maximizeButton == null) {
      		maximizeImageIcon = getMaximizeImageIcon();
      		maximizeButton = new FFJButton(maximizeImageIcon);
      		maximizeButton.setPreferredSize(new Dimension(20,20));
      		maximizeButton.setBorderPainted(false);
      		maximizeHoverImageIcon = getMaximizeHoverImageIcon();
      		maximizeButton.setRolloverIcon(maximizeHoverImageIcon);
      		maximizeButton.setToolTipText("MENU_MAXIMIZE");
      		maximizeButton.addActionListener(new ActionListener() {
              	public void actionPerformed(ActionEvent e) {
            	   	// Uses the same size rule as the Maximize menu item, so the button and Alt+2
            	   	// give identical results.
            	   	Toolkit toolkit = Toolkit.getDefaultToolkit();
              	    Dimension screenSize = toolkit.getScreenSize();
                  	int width = MAXIMUMWIDTH;
                  	int height = MAXIMUMHEIGHT;
                  	
                  	int screenWidth = (int)screenSize.getWidth();
                  	int screenHeight = (int)screenSize.getHeight();
                  	
                  	if (screenWidth-40 < MAXIMUMWIDTH) {
                  	  width = screenWidth-20;
                  	}
                  	if (screenHeight-40 < MAXIMUMHEIGHT) {
                  	  height = screenHeight-40;
                  	}
                  	
                  	frame.setSize(new Dimension(width, height));
              	    
               	    // keep the window from starting left of the screen
               	    if (frame.getLocationOnScreen().getX() < 0)
               	      frame.setLocation(0, (int)frame.getLocationOnScreen().getY());
                  }});
      	}
       	return maximizeButton;
    }
    
    /**
     * Method to get the default size button
     * @return the default size button
     */
    public FFJButton getDefaultSizeButton() {
      	if (defaultSizeButton == null) {
      		defaultSizeImageIcon = getDefaultSizeImageIcon();
      		defaultSizeButton = new FFJButton(defaultSizeImageIcon);
      		defaultSizeButton.setPreferredSize(new Dimension(20,20));
      		defaultSizeButton.setBorderPainted(false);
      		defaultSizeHoverImageIcon = getDefaultSizeHoverImageIcon();
      		defaultSizeButton.setRolloverIcon(defaultSizeHoverImageIcon);
      		defaultSizeButton.setToolTipText("MENU_DEFAULT_SIZE");
      		defaultSizeButton.addActionListener(new ActionListener() {
              	public void actionPerformed(ActionEvent e) {
              	  // Restores 500 by 500 and keeps the current position.
              	  frame.setSize(new Dimension(DEFAULTWIDTH, DEFAULTHEIGHT));
              	}});
      	}
       	return defaultSizeButton;
    }    
    
    /**
     * Method to get the ImageIcon for the Close
     * @return the ImageIcon for the Close
     */
    public ImageIcon getCloseImageIcon() {
      	if (closeImageIcon == null) {
      	  closeImageIcon = createImageIcon("images/menu/ball_red_16.png");
      	}
      	return closeImageIcon;
    }

    /**
     * Method to get the ImageIcon for the Close Hover
     * @return the ImageIcon for the Close Hover
     */
    public ImageIcon getCloseHoverImageIcon() {
      	if (closeHoverImageIcon == null) {
      	  closeHoverImageIcon = createImageIcon("images/menu/ball_red_hover_16.png");
      	}
      	return closeHoverImageIcon;
    }

    /**
     * Method to get the ImageIcon for the Iconify
     * @return the ImageIcon for the Iconify
     */
    public ImageIcon getIconifyImageIcon() {
      	if (iconifyImageIcon == null) {
      	  iconifyImageIcon = createImageIcon("images/menu/ball_yellow_16.png");
      	}
      	return iconifyImageIcon;
    }

    /**
     * Method to get the ImageIcon for the Iconify Hover
     * @return the ImageIcon for the Iconify Hover
     */
    public ImageIcon getIconifyHoverImageIcon() {
      	if (iconifyHoverImageIcon == null) {
      		iconifyHoverImageIcon = createImageIcon("images/menu/ball_yellow_hover_16.png");
      	}
      	return iconifyHoverImageIcon;
    }
    
    /**
     * Method to get the ImageIcon for the Maximize
     * @return the ImageIcon for the Maximize
     */
    public ImageIcon getMaximizeImageIcon() {
      	if (maximizeImageIcon == null) {
      	  maximizeImageIcon = createImageIcon("images/menu/ball_green_16.png");
      	}
      	return maximizeImageIcon;
    }

    /**
     * Method to get the ImageIcon for the Maximize Hover
     * @return the ImageIcon for the Maximize Hover
     */
    public ImageIcon getMaximizeHoverImageIcon() {
      	if (maximizeHoverImageIcon == null) {
      		maximizeHoverImageIcon = createImageIcon("images/menu/ball_green_hover_16.png");
      	}
      	return maximizeHoverImageIcon;
    }
   
    /**
     * Method to get the ImageIcon for the Defaut Size
     * @return the ImageIcon for the Default Size
     */
    public ImageIcon getDefaultSizeImageIcon() {
      	if (defaultSizeImageIcon == null) {
      	  defaultSizeImageIcon = createImageIcon("images/menu/ball_grey_16.png");
      	}
      	return defaultSizeImageIcon;
    }

    /**
     * Method to get the ImageIcon for the Defaut Size Hover
     * @return the ImageIcon for the Default Size Hover
     */
    public ImageIcon getDefaultSizeHoverImageIcon() {
      	if (defaultSizeHoverImageIcon == null) {
      		defaultSizeHoverImageIcon = createImageIcon("images/menu/ball_grey_hover_16.png");
      	}
      	return defaultSizeHoverImageIcon;
    }
    
    public void setCenterPanel(JPanel panel) {
    	// The new panel first takes the current center size and gets a resize event, so its
    	// size-dependent children are laid out before the swap.
    	panel.setSize(getCenterPanel().getWidth(), getCenterPanel().getHeight());
    	ComponentListener[] l = panel.getComponentListeners();
    	for (ComponentListener ll : l) {
    		ll.componentResized(new ComponentEvent(panel,ComponentEvent.COMPONENT_RESIZED)); //call resize event to get propper size in subcomponents
    	}
    	// The old panel is removed first, because the CENTER area of a BorderLayout shows only the
    	// component added to it last.
    	this.remove(centerPanel);
    	centerPanel = panel;
    	add(centerPanel, BorderLayout.CENTER);
    	getCenterPanel().doLayout(); 
    	this.doLayout();
    	this.validate();
    	this.repaint();
    }
    
    public JPanel getCenterPanel() {
      // Created on first use. The constructor's initialize call is normally that first use.
      if (centerPanel == null) {
    	centerPanel = new TabbedPanePanel();
      }
      return centerPanel;
    }

    /** Returns an ImageIcon, or null if the path was invalid. */
   protected static ImageIcon createImageIcon(String path) {
	   
	   	// The path is resolved through Class.getResource relative to this class's package. A
	   	// missing resource is logged and yields null.
	   	URL imgURL = MainFastSend.class.getResource(path);
	   	if (imgURL != null) {
	   		return new ImageIcon(imgURL);
	   	} else {
	   		getLog().error("Couldn't find image in system: " + path);
	   		return null;
	   	}
	   	
   }
   
   /**
    * Creates fresh settings for the applet
    * @return the new settings
    */
   public static FastSendSettings getFastSendSettingsForApplet() {
		// Replaces the shared settings with fresh defaults without reading any file.
		fastSendSettings = new FastSendSettings();
		return fastSendSettings;
   }
   
   /**
    * Gets the settings used by fastsend Object
    */
   public static FastSendSettings getFastSendSettings() {
	      // Loads the settings once: from the configured file, else from the /.fileflow/ fallback
	      // (followed by saveSettings), else as new defaults. Any IOException or
	      // ClassNotFoundException also yields new defaults, so the method returns non-null.
	      if (fastSendSettings == null) {
		      try {
		    	  File f = new File(FastSendSettings.settingsDirectory+FastSendSettings.fileName+FastSendSettings.fileExtension);
		    	  if (f.exists()) {
		    	      //use buffering
		    	      InputStream file = new FileInputStream(f);
		    	      InputStream buffer = new BufferedInputStream(file);
		    	      ObjectInput input;
		    	      try {
		    	        // If the stream header cannot be read, the file stream is closed here and
		    	        // the exception goes on to the outer catch, which falls back to defaults.
		    	        input = new ObjectInputStream (buffer);
		    	      } catch (IOException e) {
		    	        file.close();
		    	        throw e;
		    	      }
		    	      try{
		    	    	fastSendSettings = (FastSendSettings)input.readObject();
		    	      } finally {
		    	        // Closing the ObjectInputStream also closes the buffered and file streams
		    	        // beneath it.
		    	        input.close();
		    	      }
		    	  } else {
		    		  // fall back to the settings file in /.fileflow/ and save it to the current location
		    		  f = new File("/.fileflow/"+FastSendSettings.fileName+FastSendSettings.fileExtension);
		    		  if (f.exists()) {
			    	      //use buffering
			    	      InputStream file = new FileInputStream(f);
			    	      InputStream buffer = new BufferedInputStream(file);
			    	      ObjectInput input;
			    	      try {
			    	        input = new ObjectInputStream (buffer);
			    	      } catch (IOException e) {
			    	        file.close();
			    	        throw e;
			    	      }
			    	      try{
			    	    	fastSendSettings = (FastSendSettings)input.readObject();
			    	      } finally {
			    	        input.close();
			    	      }
			    	      // After a settings object is read from the fallback location,
			    	      // saveSettings is called on it at once.
			    	      fastSendSettings.saveSettings();
		    		  } else {
		    			  fastSendSettings = new FastSendSettings();
		    		  }
		    	  }
		      } catch (ClassNotFoundException ex) {
		    	fastSendSettings = new FastSendSettings();
		        getLog().error("Cannot load settings. Class not found\n", ex);
				ex.printStackTrace();
				fastSendSettings = new FastSendSettings();
		      } catch (IOException ex) {
		    	getLog().error("Cannot load settings", ex);
		    	ex.printStackTrace();
		    	fastSendSettings = new FastSendSettings();
		      }
	      } 
		  return fastSendSettings;
   }
   
   /**
    * Instantiates a KeepAliveTask
    * @return the KeepAliveTask
    */
   public static KeepAliveTask getKeepAliveTask() {
	   
	   if (keepAliveTask == null) {
		   
		   // The Timer is a daemon, so it never keeps the JVM alive. The first run comes after
		   // 2000 ms, then one every 59000 ms at a fixed rate.
		   keepAliveTask = new KeepAliveTask();
		   keepAliveTimer = new Timer(true);
		   keepAliveTimer.scheduleAtFixedRate(keepAliveTask, 2000, 59000); // every 59 secs
		   
	   }
	   
	   return keepAliveTask;
	   
   }
   
   /**
    * Cancels the keep-alive task
    */
   public static void removeKeepAliveTask() {
	   
	   // The task and the daemon Timer that ran it are both cancelled. Setting the field to
	   // null lets a later getKeepAliveTask create and schedule a new task.
	   if (keepAliveTask != null) {
		   keepAliveTask.cancel(); // stop
	   }
	   if (keepAliveTimer != null) {
		   // A cancelled Timer cannot schedule again, which is why getKeepAliveTask creates a new
		   // one instead of reusing it.
		   keepAliveTimer.cancel();
		   keepAliveTimer = null;
	   }
	   keepAliveTask = null; 
	   
   }
   
   /**
    * KeepAliveTask does not send mouse movements but use the Robot to perform basic keyboard operations.
    */
   public static class KeepAliveTask extends TimerTask {
	   
	   private Robot robot = null;
	   
	   /**
	    * If the Robot cannot be created, the AWTException is logged, robot stays null, and every
	    * later run does nothing.
	    */
	   public KeepAliveTask() {
		    try {
		    	robot = new Robot();
			} catch (AWTException e) {
				e.printStackTrace();
				getLog().error("Unable to create Robot for keep-alive", e);
			}
	   }

	   /**
	    * Presses and releases Shift in one step. The synchronized modifier keeps concurrent
	    * callers from interleaving their presses and releases.
	    */
	   public synchronized void typeShift() {
		    if (robot != null) {
		    	robot.keyPress(KeyEvent.VK_SHIFT);
		    	robot.keyRelease(KeyEvent.VK_SHIFT);
		    }
	   }
	   
	   /**
	    * Do the keep alive routine
	    */
	   public void run() {
		   // Runs on the Timer's background thread at each scheduled tick.
		   typeShift();
	   }
	   
   }
   
    /**
     * Returns the Pinger instance
     * @return the Pinger instance
     */
    public static Pinger getPinger() {
    	// Returns the shared static instance created at class load unless setPinger replaced it.
    	return pinger;
    }
    
    /**
     * Sets the Pinger instance
     */    
    public static void setPinger(Pinger pinger) {
    	MainFastSend.pinger = pinger;
    }
 
    public static Logger getLog() {
		return log;
	}

    /**
     * main installs the logger built by Logging here, and getLog returns whatever was set last.
     */
    public static void setLog(Logger log) {
		MainFastSend.log = log;
	}

}
