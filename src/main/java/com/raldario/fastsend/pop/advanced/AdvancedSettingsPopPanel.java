package com.raldario.fastsend.pop.advanced;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.TabbedPanePanel;
import com.raldario.fastsend.gui.DefaultTopToolBar;
import com.raldario.fastsend.gui.JFileChooserOSDependant;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFJPanel;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.NumberFormat;
import com.evretro.io.FilenameFilterExtension;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Not a component itself: it builds and owns mainPanel, which callers get through getComponent()
 * and place in a dialog.
 */
public class AdvancedSettingsPopPanel {

  private static final long serialVersionUID = 1L;

  private FFJPanel             mainPanel = new AdvancedPanelBg();

  private FFJLabel             headerLabel = null;
  private ImageIcon            fastSendImageIcon = null;

  private FFJPanel             proxyPanel = null;
  private FFJLabel             proxyLabel = null;
  private FFRoundedButton      proxyButton = null;

  private FFJPanel             clearCachePanel = null;
  private FFRoundedButton      clearCacheButton = null;
  private JLabel               clearCacheLabel = null;

  private JFileChooser        fileDialog = new JFileChooserOSDependant();
  private JTextField          tempPathTextField = null;
  private FFRoundedButton      tempPathButton = null;
  private FFJPanel             tempPathPanel = null;

  private FFRoundedButton      cancelButton = null;

  private SpringLayout         mainSpringLayout = new SpringLayout();

  private MainFastSend         mainFastSend = null;

  private SizeCounter          sizeCounter = null;

  /**
   * Creates an instance of {@code AdvancedSettingsPopPanel}.
   *
   */
  public AdvancedSettingsPopPanel(MainFastSend mainFastSend) {
    super();
    this.mainFastSend = mainFastSend;
    //main layout is spring layout
    mainPanel.setLayout(mainSpringLayout);
    // The stacked sections and the 40 px button need 5+60+5+60+5+60+5+40 = 240 px, which matches
    // this preferred height.
    mainPanel.setPreferredSize(new Dimension(480, 240));
    mainPanel.setBackground(new Color(255, 255, 255));
    mainPanel.setOpaque(true);
    //initialize components
    initialize();
    //update gui
    updateGUI();
  }

  /**
   * Initializate components
   */
  public void initialize() {
    //create proxy label
    proxyLabel = getProxyLabel();
    //create proxy check button
    proxyButton = getProxyButton();
    //create proxy panel, border, layout, etc
    proxyPanel = getProxyPanel();

    // The label and button must exist before the panel getter runs, because that getter adds these
    // fields as its children.
    clearCacheLabel = getClearCacheLabel();
    clearCacheButton = getClearCacheButton();
    clearCachePanel = getClearCachePanel();

    // Same order as above: the text field and the button are added by getTempPathPanel().
    tempPathTextField = getTempPathTextField();
    tempPathButton = getTempPathButton();
    tempPathPanel = getTempPathPanel();
    //create cancel button
    cancelButton = getCancelButton();
    //add proxy panel to the main panel
    mainPanel.add(proxyPanel);
    mainPanel.add(clearCachePanel);
    mainPanel.add(tempPathPanel);
    //add cancel button to the main panel
    mainPanel.add(cancelButton);
  }

  /**
   * Updates the layout of this panel
   */
  public void updateGUI() {
    //panels are stacked from the top, stretched to full width
    mainSpringLayout.putConstraint(SpringLayout.EAST, tempPathPanel, 0, SpringLayout.EAST, mainPanel);
    // Vertical order comes only from these constraints, not from the add order in initialize():
    // temp path, then clear cache, then proxy.
    mainSpringLayout.putConstraint(SpringLayout.WEST, tempPathPanel, 0, SpringLayout.WEST, mainPanel);
    // With 60 px preferred heights, the sections sit at y=5..65, 70..130 and 135..195.
    mainSpringLayout.putConstraint(SpringLayout.NORTH, tempPathPanel, 5, SpringLayout.NORTH, mainPanel);

    mainSpringLayout.putConstraint(SpringLayout.EAST, clearCachePanel, 0, SpringLayout.EAST, mainPanel);
    mainSpringLayout.putConstraint(SpringLayout.WEST, clearCachePanel, 0, SpringLayout.WEST, mainPanel);
    mainSpringLayout.putConstraint(SpringLayout.NORTH, clearCachePanel, 5, SpringLayout.SOUTH, tempPathPanel);

    mainSpringLayout.putConstraint(SpringLayout.EAST, proxyPanel, 0, SpringLayout.EAST, mainPanel);
    mainSpringLayout.putConstraint(SpringLayout.WEST, proxyPanel, 0, SpringLayout.WEST, mainPanel);
    mainSpringLayout.putConstraint(SpringLayout.NORTH, proxyPanel, 5, SpringLayout.SOUTH, clearCachePanel);
    //cancel button is fixed to the bottom
    mainSpringLayout.putConstraint(SpringLayout.EAST, cancelButton, 0, SpringLayout.EAST, mainPanel);
    mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, mainPanel);
    mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, mainPanel);
    // The north edge sits 40 px above the south edge, so the button is 40 px tall and always spans
    // the full width at the bottom.
    mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, mainPanel);
  }

  /**
   * @return <code>JLabel</code> header of this shadow panel
   */
  public FFJLabel getHeaderLabel() {
    // Built lazily and never added to mainPanel here; the caller decides where the header goes.
    if (headerLabel == null) {
      //create a new header label for this shadow panel
      headerLabel = new FFJLabel("MENU_ADVANCED_SETTINGS", SwingConstants.CENTER);
      //add the icon
      headerLabel.setIcon(getFastSendImageIcon());
      //align text centered
      headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
      //disable opaque
      headerLabel.setOpaque(false);
    }
    //return the generate header label
    return headerLabel;
  }

  /**
   * @return <code>ImageIcon</code> of advanced settings image icon
   */
  public ImageIcon getFastSendImageIcon() {
    if (fastSendImageIcon == null) {
      fastSendImageIcon = createImageIcon("images/menu/advancedSettings_16.png");
    }
    //return loaded icon
    return fastSendImageIcon;
  }

  /**
   * @return <code>FFJPanel</code> clear cache panel with the clear cache button and the disk usage label
   */
  private FFJPanel getClearCachePanel() {
    if (clearCachePanel == null) {
      clearCachePanel = new FFJPanel();
      SpringLayout clearCacheSpringLayout = new SpringLayout();
      clearCachePanel.setLayout(clearCacheSpringLayout);
      clearCachePanel.setBackground(new Color(255, 255, 255));
      clearCachePanel.setOpaque(true);
      clearCachePanel.setPreferredSize(new Dimension(400, 60));
      clearCachePanel.setTitleBorder("FASTSEND_ADVANCED_CLEAR_CACHE_TITLE");
      clearCachePanel.add(clearCacheLabel);
      clearCachePanel.add(clearCacheButton);

      // The button spans x=10..150 (140 px). The label starts 10 px to its right and ends 10 px
      // before the panel's right edge.
      clearCacheSpringLayout.putConstraint(SpringLayout.EAST, clearCacheButton, 150, SpringLayout.WEST, clearCachePanel);
      clearCacheSpringLayout.putConstraint(SpringLayout.WEST, clearCacheButton, 10, SpringLayout.WEST, clearCachePanel);
      clearCacheSpringLayout.putConstraint(SpringLayout.SOUTH, clearCacheButton, -3, SpringLayout.SOUTH, clearCachePanel);
      clearCacheSpringLayout.putConstraint(SpringLayout.NORTH, clearCacheButton, 0, SpringLayout.NORTH, clearCachePanel);
      // cache label will be to the EAST of button
      clearCacheSpringLayout.putConstraint(SpringLayout.EAST, clearCacheLabel, -10, SpringLayout.EAST, clearCachePanel);
      clearCacheSpringLayout.putConstraint(SpringLayout.WEST, clearCacheLabel, 10, SpringLayout.EAST, clearCacheButton);
      // align it to vertical center
      clearCacheSpringLayout.putConstraint(SpringLayout.SOUTH, clearCacheLabel, -3, SpringLayout.SOUTH, clearCachePanel);
      clearCacheSpringLayout.putConstraint(SpringLayout.NORTH, clearCacheLabel, 0, SpringLayout.NORTH, clearCachePanel);
    }

    return clearCachePanel;
  }

  public FFRoundedButton getClearCacheButton() {
    if (clearCacheButton == null) {
      ImageIcon clearCacheIcon = createImageIcon("images/button/icon_folder_delete_16_16.png");
      //create clear cache button
      clearCacheButton = new FFRoundedButton("BUTTON_CLEAR_CACHE", clearCacheIcon);
      clearCacheButton.setToolTipText("BUTTON_CLEAR_CACHE");
      clearCacheButton.setFont(FastSendConstants.DEFAULT_FONT);
      // The transfer state is checked once, when the button is built. Nothing here re-enables or
      // disables it afterwards.
      if(((TabbedPanePanel)mainFastSend.getCenterPanel()).getTransferPanel().isCurrentlyActive()){
        clearCacheButton.setEnabled(false);
      }
      //show clear cache confirmation dialog
      clearCacheButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // A new confirmation panel and dialog are created on every click.
          final ConfirmClearCache confirmClearCache = new ConfirmClearCache ();

          confirmClearCache.addCancelBtnListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
              // Closes the window holding the confirmation panel, not the settings dialog.
              SwingUtilities.getWindowAncestor(confirmClearCache.getComponent()).dispose();
            }

          });

          confirmClearCache.addOkBtnListener( new ActionListener(){
            public void actionPerformed(ActionEvent e) {
              // Clear the cache 
              String cachePath = MainFastSend.getFastSendSettings().getFileflowFolderPath();
              File f = new File(cachePath);
              // check if folder exists
              if (f.exists() && f.isDirectory()) {
                // get all the zipped folder files from the local folder
                File[] files = f.listFiles(new FilenameFilterExtension("zip"));
                // delete all the files
                for (File file : files) {
                  file.delete();
                }
                // update the label with a fresh scan of what remains
                sizeCounter = null;
                clearCacheLabel.setText(FFString.getString("DISK_SPACE_USAGE") + " " + getDiskSpaceUsage());
              } else {
                MainFastSend.getLog().warn("The cache location is not a valid folder");
              }
              // close dialog
              SwingUtilities.getWindowAncestor(confirmClearCache.getComponent()).dispose();
            }

          });


          // the frame owning the dialog that contains this panel
          Frame window = (Frame)SwingUtilities.getWindowAncestor(SwingUtilities.getWindowAncestor(getComponent()));
          // the dialog that contains this panel
          JDialog parentDialog = (JDialog)SwingUtilities.getWindowAncestor(getComponent());
          //by default not modal
          final JDialog dialog = new JDialog(window,
              FFString.getString("CLEAR_CACHE_CONFIRMATION_DIALOG_TITLE"));

          // Only a JFrame owner gets the custom top bar and an undecorated dialog. Any other Frame
          // owner leaves the dialog with default decorations. The casts above require this panel
          // to be inside a JDialog owned by a Frame.
          if(window instanceof JFrame){
            JFrame frame = (JFrame)window;
            //create the top bar of the confirmation dialog
            DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog,
                frame,
                parentDialog,
                FFString.getString("CLEAR_CACHE_CONFIRMATION_DIALOG_TITLE"),
                createImageIcon("images/button/icon_folder_delete_16_16.png"));

            dialog.setUndecorated(true);
            dialog.setJMenuBar(defaultTopToolBar);
          }
          // Content is added before pack(), so the dialog size is computed from the confirmation
          // panel.
          dialog.getContentPane().add(confirmClearCache.getComponent());
          //packe the main dialog
          dialog.pack();
          //center in the main dialog
          dialog.setLocationRelativeTo(window);
          //set visible the message
          dialog.setVisible(true);

        }
      });
    }
    return clearCacheButton;
  }

  /**
   * @return <code>JLabel</code>  get the disk space usage label
   */
  public JLabel getClearCacheLabel() {
    if (clearCacheLabel == null) {
      // Usage is computed once, when the label is created. Reopening the label does not rescan the
      // folder.
      clearCacheLabel = new JLabel(FFString.getString("DISK_SPACE_USAGE") + " " + getDiskSpaceUsage());
      clearCacheLabel.setFont(FastSendConstants.DEFAULT_FONT);
    }
    return clearCacheLabel;
  }

  public JTextField getTempPathTextField() {
    if (tempPathTextField == null) {
      tempPathTextField = new JTextField();
      // set the actual selected path as text
      String path = MainFastSend.getFastSendSettings().getFileflowFolderPath();
      // fall back to the default path when none is set
      if(path == null){
        // The fallback only affects the displayed text. The stored setting remains null.
        path = FastSendConstants.TMPDIR;
      }
      tempPathTextField.setText(path);
      // Read-only, so the browse button is the only way to change the path.
      tempPathTextField.setEditable(false);
    }
    return tempPathTextField;
  }


  /**
   * @return <code>FFRoundedButton</code> browse button for the temporary path
   */
  public FFRoundedButton getTempPathButton() {
    if (tempPathButton == null) {
      //create icon for browse icon
      ImageIcon browseIcon = createImageIcon("images/button/icon_folder_16_16.png");
      //create browse button with browse icon
      tempPathButton = new FFRoundedButton("BROWSE_BUTTON", browseIcon);
      //set tooltip text
      tempPathButton.setToolTipText("BROWSE_BUTTON_TOOLTIP");
      //set default font
      tempPathButton.setFont(FastSendConstants.DEFAULT_FONT);
      //if click is produced will show a file dialog to choose a folder
      tempPathButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          //set the dialog title
          fileDialog.setDialogTitle(FFString.getString("ADVANCED_SELECT_CACHE_DESTINATION"));
          //set the aprove text button
          fileDialog.setApproveButtonText(FFString.getString("ADVANCED_CHOOSE_CACHE_FOLEDER"));
          // fileDialog is a single chooser reused across clicks, so all of its options are
          // reapplied each time.
          fileDialog.setApproveButtonToolTipText(FFString.getString("ADVANCED_CHOOSE_CACHE_FOLEDER"));
          //show hidden files
          fileDialog.setFileHidingEnabled(false);
          //only directories can be selected
          fileDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
          //no multiple selection allowd
          fileDialog.setMultiSelectionEnabled(false);
          // set the actual selected path 
          fileDialog.setCurrentDirectory(new File(MainFastSend.getFastSendSettings().getFileflowFolderPath()));
          //we show the dialog on parent
          int returnVal = fileDialog.showOpenDialog(mainPanel);
          //check if a folder was approved
          if (returnVal == JFileChooser.APPROVE_OPTION) {
            // Do you really want to change temp path?
            int respons = JOptionPane.showConfirmDialog(mainPanel, 
                "Are you sure you want to change this location.\n" +
                "No resume will be possible for earlier transfers", 
                "Temporary Location changed", 
                JOptionPane.YES_NO_OPTION, 
                JOptionPane.WARNING_MESSAGE);
            // The new folder is stored only if the chooser was approved and the user answered Yes.
            // No or closing the prompt leaves the path unchanged.
            if(respons == JOptionPane.YES_OPTION){
              File file = fileDialog.getSelectedFile();
              //show the new folder and store it in the settings
              getTempPathTextField().setText(file.getAbsolutePath());
              // The text field and the setting are updated together, so they show the same path.
              MainFastSend.getFastSendSettings().setFileflowFolderPath(file.getAbsolutePath()); 
            }
          }
        }
      });
    }
    return tempPathButton;
  }


  public FFJPanel getTempPathPanel() {
    if (tempPathPanel == null) {
      tempPathPanel = new FFJPanel();
      tempPathPanel.setPreferredSize(new Dimension(400, 60));
      tempPathPanel.setBackground(new Color(255, 255, 255));
      tempPathPanel.setOpaque(true);
      // create layout for tempPathPanel
      SpringLayout tempPathLayout = new SpringLayout();
      tempPathPanel.setLayout(tempPathLayout);
      tempPathPanel.setTitleBorder("MENU_FASTSEND_SETTINGS_TEMP_PATH_TITLE");
      // add to panel the path text field
      tempPathPanel.add(tempPathTextField);
      // add to panel the browse button
      tempPathPanel.add(tempPathButton);
      // browse button will be to the WEST of panel
      tempPathLayout.putConstraint(SpringLayout.EAST, tempPathButton, 150, SpringLayout.WEST, tempPathPanel);
      // Same layout as the clear-cache section: a 140 px button on the left and the field filling
      // the rest.
      tempPathLayout.putConstraint(SpringLayout.WEST, tempPathButton, 10, SpringLayout.WEST, tempPathPanel);
      // align it to vertical center
      tempPathLayout.putConstraint(SpringLayout.SOUTH, tempPathButton, -3, SpringLayout.SOUTH, tempPathPanel);
      tempPathLayout.putConstraint(SpringLayout.NORTH, tempPathButton, 0, SpringLayout.NORTH, tempPathPanel);
      // path text field will be to the EAST of button
      tempPathLayout.putConstraint(SpringLayout.EAST, tempPathTextField, -10, SpringLayout.EAST, tempPathPanel);
      tempPathLayout.putConstraint(SpringLayout.WEST, tempPathTextField, 10, SpringLayout.EAST, tempPathButton);
      // align it to vertical center
      tempPathLayout.putConstraint(SpringLayout.SOUTH, tempPathTextField, -3, SpringLayout.SOUTH, tempPathPanel);
      tempPathLayout.putConstraint(SpringLayout.NORTH, tempPathTextField, 0, SpringLayout.NORTH, tempPathPanel);
    }
    return tempPathPanel;
  }

  /**
   * Deletes depth-first and stops at the first failure, so a failure can leave part of the tree
   * deleted. A plain file is deleted directly.
   */
  public static boolean deleteDir(File dir) {
    if (dir.isDirectory()) {
      String[] children = dir.list();
      for (int i=0; i<children.length; i++) {
        boolean success = deleteDir(new File(dir, children[i]));
        if (!success) {
          return false;
        }
      }
    }
    // The directory is now empty so delete it
    return dir.delete();
  }

  //****************************************************************************************************************//
  //                                         PROXY PANEL                                    					   //
  //****************************************************************************************************************//

  /**
   * @return <code>JLabel</code> with the proxy check description
   */
  private FFJLabel getProxyLabel() {
    if (proxyLabel == null) {
      proxyLabel = new FFJLabel("ADVANCED_SETTINGS_CHECK_PROXY_LABEL");
      proxyLabel.setFont(FastSendConstants.DEFAULT_FONT);
    }

    return proxyLabel;
  }

  /**
   * Get the disk usage for the local storage folder (cache)
   * @return formatted size of the cached zip files, or a message if the folder is missing
   */
  private String getDiskSpaceUsage(){
    // The result is a display string: a formatted size, "0 Bytes", or a fixed message when the
    // path is not an existing folder.
    String cachePath = MainFastSend.getFastSendSettings().getFileflowFolderPath();
    if (cachePath == null) {
      return "Folder not found";
    }
    File f = new File(cachePath);
    // check if folder exists
    if(f.exists() && f.isDirectory()) { 
      long size = getDirectorySize(new File(cachePath));

      NumberFormat nf = new NumberFormat();
      // Zero is shown as "0 Bytes", the same text the clear-cache action writes into the label.
      if(size == 0) {
        return "0 Bytes";
      }else {
        return nf.formatSize(size);
      }
    }
    return "Folder not found";
  }

  /**
   * @return <code>FFJPanel</code> proxy panel with on proxy button	
   */
  public FFJPanel getProxyPanel() {
    if (proxyPanel == null) {
      proxyPanel = new FFJPanel();
      //add proxy panel layout
      SpringLayout proxySpringLayout = new SpringLayout();
      proxyPanel.setLayout(proxySpringLayout);
      proxyPanel.setBackground(new Color(255, 255, 255));
      proxyPanel.setOpaque(true);
      proxyPanel.setPreferredSize(new Dimension(400, 60));
      proxyPanel.setTitleBorder("FASTSEND_ADVANCED_PROXY_TITLE");
      //add proxy button
      proxyPanel.add(proxyButton);
      //add proxy label
      proxyPanel.add(proxyLabel);
      // align proxy button
      //proxy button will be to the WEST of panel
      proxySpringLayout.putConstraint(SpringLayout.EAST, proxyButton, 150, SpringLayout.WEST, proxyPanel);
      // Same layout as the other sections: button at x=10..150, label from 160 to 10 px before the
      // right edge.
      proxySpringLayout.putConstraint(SpringLayout.WEST, proxyButton, 10, SpringLayout.WEST, proxyPanel);
      // align it to vertical center
      proxySpringLayout.putConstraint(SpringLayout.SOUTH, proxyButton, -3, SpringLayout.SOUTH, proxyPanel);
      proxySpringLayout.putConstraint(SpringLayout.NORTH, proxyButton, 0, SpringLayout.NORTH, proxyPanel);
      // proxy label will be to the EAST of button
      proxySpringLayout.putConstraint(SpringLayout.EAST, proxyLabel, -10, SpringLayout.EAST, proxyPanel);
      proxySpringLayout.putConstraint(SpringLayout.WEST, proxyLabel, 10, SpringLayout.EAST, proxyButton);
      // align it to vertical center
      proxySpringLayout.putConstraint(SpringLayout.SOUTH, proxyLabel, -3, SpringLayout.SOUTH, proxyPanel);
      proxySpringLayout.putConstraint(SpringLayout.NORTH, proxyLabel, 0, SpringLayout.NORTH, proxyPanel);
    }
    return proxyPanel;
  }

  /**
   * @return <code>FFRoundedButton</code> proxy shadow pop up show button
   */
  private FFRoundedButton getProxyButton() {
    if (proxyButton == null) {
      ImageIcon proxyIcon = createImageIcon("images/button/icon_proxy_16_16.png");
      //create proxy check button
      proxyButton = new FFRoundedButton("BUTTON_PROXY_CHECK", proxyIcon);
      proxyButton.setToolTipText("BUTTON_PROXY_CHECK");
      proxyButton.setFont(FastSendConstants.DEFAULT_FONT);
      //check proxy pop up shadow
      proxyButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {

          // Shadow
          final ProxyPopPanel proxyPopPanel = new ProxyPopPanel();

          // Cancel closes only the proxy dialog's window.
          proxyPopPanel.addCancelBtnListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
              SwingUtilities.getWindowAncestor(proxyPopPanel.getComponent()).dispose();
            }
          });

          // the frame owning the dialog that contains this panel
          final Frame window = (Frame)SwingUtilities.getWindowAncestor(SwingUtilities.getWindowAncestor(mainPanel));
          // the dialog that contains this panel
          final JDialog parentDialog = (JDialog)SwingUtilities.getWindowAncestor(getComponent());
          //by default not modal
          final JDialog dialog = new JDialog(window,
              FFString.getString("BUTTON_PROXY_CHECK"));

          // Same rule as for the clear-cache dialog: the custom top bar and undecorated dialog are
          // used only when the owner is a JFrame.
          if(window instanceof JFrame){
            JFrame frame = (JFrame)window;
            //create the top bar of the proxy dialog
            DefaultTopToolBar defaultTopToolBar = new DefaultTopToolBar(dialog,
                frame,
                parentDialog,
                FFString.getString("BUTTON_PROXY_CHECK"),
                createImageIcon("images/button/icon_proxy_16_16.png"));

            dialog.setUndecorated(true);
            dialog.setJMenuBar(defaultTopToolBar);
          }
          dialog.getContentPane().add(proxyPopPanel.getComponent());
          //packe the main dialog
          dialog.pack();
          //center in the main dialog
          dialog.setLocationRelativeTo(window);
          //set visible the message
          dialog.setVisible(true);
        }
      });
    }
    return proxyButton;
  }


  //****************************************************************************************************************//
  //                                         CANCEL PANEL                                           			   //
  //****************************************************************************************************************//

  /**
   * @return <code>FFRoundedButton the cancel button
   */
  public FFRoundedButton getCancelButton() {
    if (cancelButton == null) {
      //load icon for button
      ImageIcon cancelIcon = createImageIcon("images/button/icon_close_20_20.png");
      //add a close button
      cancelButton = new FFRoundedButton("MENU_CLOSE", cancelIcon);
      //set default font
      cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
      //set tooltip
      cancelButton.setToolTipText("MENU_CLOSE");
    }
    return cancelButton;
  }

  //****************************************************************************************************************//
  //                                         OTHER METHODS                                                        //
  //****************************************************************************************************************//
  /**
   * @param al listener added to the cancel button
   */
  public void addCancelBtnListener(ActionListener al) {
    // cancelButton is created in the constructor, so it is non-null after construction. Each call
    // adds another listener rather than replacing one.
    cancelButton.addActionListener(al);
  }

  /**
   * @return the main panel of this pop panel
   */
  public JComponent getComponent() {
    return mainPanel;
  }

  /** Returns an ImageIcon, or null if the path was invalid. */
  protected static ImageIcon createImageIcon(String path) {
    // The path is resolved relative to MainFastSend's package. A missing image is logged and
    // yields null, which callers pass on as the icon.
    URL imgURL = MainFastSend.class.getResource(path);
    if (imgURL != null) {
      return new ImageIcon(imgURL);
    } else {
      MainFastSend.getLog().error("Couldn't find image in system: " + path);
      return null;
    }
  }

  /**
   * Gets the total size of the zip files in the directory, recursive
   * @param file directory to scan
   * @return total size in bytes
   */
  private long getDirectorySize(File file) {
    // use the sizeCounter to get the size recursively
    if (sizeCounter == null) {
      // The counter is created and filled once. Later calls return that first total whatever file
      // is passed, until the counter is reset to null.
      sizeCounter = new SizeCounter();
      // listFiles is called only for its side effect. accept() always returns false, so the
      // returned array is empty and discarded.
      file.listFiles(sizeCounter); // populates sizeCounter
    }
    return sizeCounter.getTotal();
  }

  /**
   * Helper to calculate the size of the zip files in a folder recursively
   *
   */
  public static class SizeCounter implements FileFilter {
    /**
     * Totals only grow; nothing resets them, so one instance counts a single scan.
     */
    private long total = 0;
    public int recursiveNrFiles = 0;

    /**
     * Accepts pathnames for recursive listFiles() calculation of 
     * zip file size and total zip files in pathnames
     */
    public boolean accept(File pathname) {
      // Only regular files whose names end in ".zip" (case-sensitive) are counted. Anything else
      // that is not a file is descended into.
      if (pathname.isFile()) {
        if(pathname.getName().endsWith(".zip")){
          total += pathname.length();
          recursiveNrFiles ++;
        }
      } else {
        // Recurses with the same counter, so sizes from every depth add to the same total.
        pathname.listFiles(this); // recursive
      }
      // Rejecting every entry keeps listFiles from building result arrays; only the running totals
      // matter.
      return false;
    }

    //total size
    public long getTotal() {
      return total;
    }
    
    // total number of files
    public long getNrFiles() {
      return recursiveNrFiles;
    }
  }

}
