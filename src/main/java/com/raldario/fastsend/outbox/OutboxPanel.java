/*
 * Shows the user's sent uploads as a tree, grouped first into completed and not-completed and then
 * into day buckets, with a toolbar to refresh, search, view details and forward. The refresh
 * button fetches the upload list over HTTP on a background thread and stores it in the shared
 * settings as a successful list and a failed list. It then rebuilds the tree on the event thread.
 * Every rebuild calls populateRootNode first, because getUploadInfo, searchUploadInfo, expandPaths
 * and addSuccessfulUpload all add into, or expand, the ten bucket nodes that method stores in
 * fields. The details and forward actions open dialogs for the selected upload node, and resume
 * starts a new transfer from a locally kept zip.
 */
package com.raldario.fastsend.outbox;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.TabbedPanePanel;
import com.raldario.fastsend.cache.FieldCache;
import com.raldario.fastsend.gui.DefaultToolbar;
import com.raldario.fastsend.send.SenderPanel;
import com.raldario.fastsend.transfer.Transfer;
import com.raldario.fastsend.transfer.TransferPanel;
import com.raldario.fastsend.transfer.TransferResume;
import com.raldario.fastsend.translatable.FFDefaultMutableTreeNode;
import com.raldario.fastsend.translatable.FFJComboBox;
import com.raldario.fastsend.translatable.FFJLabel;
import com.raldario.fastsend.translatable.FFJTextField;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.NameFilter;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.DownloadObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.LineBorder;
import javax.swing.text.PlainDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Swing panel laid out with a SpringLayout; the components are created lazily by their getters,
 * and the constraints between them are set afterwards in updateGUI.
 */
public class OutboxPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    private JScrollPane scrollPane = null;
    private JTree tree = null;
    
    

    /**
     * Top-level group nodes under the hidden root. They are replaced with new instances on every
     * populateRootNode call, so any reference kept from before a rebuild points at a detached
     * node.
     */
    private DefaultMutableTreeNode notCompletedUploads = null;
    private DefaultMutableTreeNode completedUploads = null;
    
    /**
     * Day buckets under the completed group, in display order. Upload nodes are added to these
     * fields, so they must be the instances currently attached to the tree.
     */
    private DefaultMutableTreeNode today1 = null;
    private DefaultMutableTreeNode yesterday1 = null;
    private DefaultMutableTreeNode  thisWeek1 = null;
    private DefaultMutableTreeNode  lastWeek1 = null;
    private DefaultMutableTreeNode  earlier1 = null;
    
    /**
     * Day buckets under the not-completed group, mirroring the completed set and replaced at the
     * same time.
     */
    private DefaultMutableTreeNode today2 = null;
    private DefaultMutableTreeNode yesterday2 = null;
    private DefaultMutableTreeNode  thisWeek2 = null;
    private DefaultMutableTreeNode  lastWeek2 = null;
    private DefaultMutableTreeNode  earlier2 = null;

    /**
     * Used only to build the Today and Yesterday labels; the day matching in getUploadInfo and
     * searchUploadInfo uses its own formatter with the same pattern, so the labels and the
     * matching agree.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy");
    private SpringLayout layout = new SpringLayout();
    /**
     * Painted by paintComponent, and left null if loading them throws an IOException.
     */
    private BufferedImage backgroungImage = null;
    private BufferedImage bottomBar = null;

    private FFRoundedButton refreshOutboxButton = null;
    private FFRoundedButton searchButton = null;
    private FFJTextField searchField = null;
    private FFJComboBox searchComboBox = null;
    private FFRoundedButton viewDetailsButton = null;
    private FFRoundedButton forwardButton = null;
    
    private FFJLabel searchFieldTitleLabel = null;
    private FFJLabel searchComboTitleLabel = null;
    
    /**
     * Receives every address that passes validation in the forward dialog.
     */
    private FieldCache cache = new FieldCache();

    /**
     * initialize must run before updateGUI, because every constraint in updateGUI refers to
     * component fields that initialize assigns.
     */
    public OutboxPanel() {
        this.setPreferredSize(new Dimension(480, 460));
        this.setLayout(layout);
        this.initialize();
        this.updateGUI();
    }



    /**
     * Each getter creates its component only on first call, so these assignments build every
     * component exactly once. getScrollPane also builds the tree, which already reads the stored
     * upload lists from settings.
     */
    public void initialize() {
        refreshOutboxButton = this.getRefreshOutboxButton();
        viewDetailsButton = this.getViewDetailsButton();
        forwardButton = this.getForwardButton();     
        
        searchComboTitleLabel = this.getSearchComboTitleLabel();
        searchFieldTitleLabel = this.getSearchFieldTitleLabel();
        searchField = this.getSearchField();
        searchButton = this.getSearchButton();
        searchComboBox = this.getSearchComboBox();

        scrollPane = this.getScrollPane();

        this.add(searchComboTitleLabel);
        this.add(searchFieldTitleLabel);
        this.add(searchField);
        this.add(searchButton);
        this.add(searchComboBox);
        
        this.add(refreshOutboxButton);
        this.add(viewDetailsButton);
        this.add(forwardButton);
        this.add(scrollPane);

        // Both images are resolved relative to the MainFastSend class; on an IOException the error
        // is logged and the panel still works without them.
        try {
            backgroungImage = ImageIO.read(MainFastSend.class.getResource("images/background_top.png"));
            bottomBar = ImageIO.read(MainFastSend.class.getResource("images/bar.png"));
        } catch (IOException e) {
            e.printStackTrace();
            MainFastSend.getLog().error("Error with fastsend bottom bar", e);
        }
    }

    /**
     * Three buttons in a row anchored at the left, the search button anchored 7px from the right,
     * the combo and the search field between them with small title labels above, and the scroll
     * pane filling the rest.
     */
    public void updateGUI() {
        layout.putConstraint(SpringLayout.WEST, refreshOutboxButton, 7, SpringLayout.WEST, this);
        layout.putConstraint(SpringLayout.NORTH, refreshOutboxButton, 3, SpringLayout.NORTH, this);
        layout.putConstraint(SpringLayout.WEST, viewDetailsButton, 5, SpringLayout.EAST, refreshOutboxButton);
        layout.putConstraint(SpringLayout.NORTH, viewDetailsButton, 3, SpringLayout.NORTH, this);
        layout.putConstraint(SpringLayout.WEST, forwardButton, 5, SpringLayout.EAST, viewDetailsButton);
        layout.putConstraint(SpringLayout.NORTH, forwardButton, 3, SpringLayout.NORTH, this);
        
        layout.putConstraint(SpringLayout.EAST, searchButton, -7, SpringLayout.EAST, this);
        layout.putConstraint(SpringLayout.NORTH, searchButton, 3, SpringLayout.NORTH, this);     
        
        // Tying the EAST edge to the component's own WEST edge fixes the width at 160px for both
        // the combo label and the combo box.
        layout.putConstraint(SpringLayout.EAST, searchComboTitleLabel, 160, SpringLayout.WEST, searchComboTitleLabel);
        layout.putConstraint(SpringLayout.WEST, searchComboTitleLabel, 20, SpringLayout.EAST, forwardButton);
        layout.putConstraint(SpringLayout.SOUTH, searchComboTitleLabel, 1, SpringLayout.NORTH, searchComboBox);
        layout.putConstraint(SpringLayout.EAST, searchComboBox, 160, SpringLayout.WEST, searchComboBox);
        layout.putConstraint(SpringLayout.WEST, searchComboBox, 20, SpringLayout.EAST, forwardButton);
        // The field label stretches from just after the combo label to 2px before the search
        // button, so it grows with the panel width.
        layout.putConstraint(SpringLayout.EAST, searchFieldTitleLabel, -2, SpringLayout.WEST, searchButton);
        layout.putConstraint(SpringLayout.WEST, searchFieldTitleLabel, -2, SpringLayout.EAST, searchComboTitleLabel);
        layout.putConstraint(SpringLayout.SOUTH, searchFieldTitleLabel, 2, SpringLayout.NORTH, searchField);
        layout.putConstraint(SpringLayout.EAST, searchField, -2, SpringLayout.WEST, searchButton);
        // The field and combo offsets differ by platform. On Windows the field gets a 5px gap, is
        // top-aligned with the combo, and both sit 4px above the scroll pane. Elsewhere they sit
        // flush, with 0 and -1px offsets.
        if (System.getProperty("os.name").toLowerCase().contains("win")) {
            layout.putConstraint(SpringLayout.WEST, searchField, 5, SpringLayout.EAST, searchComboTitleLabel);
            layout.putConstraint(SpringLayout.SOUTH, searchComboBox, -4, SpringLayout.NORTH, scrollPane);
            layout.putConstraint(SpringLayout.SOUTH, searchField, -4, SpringLayout.NORTH, scrollPane);
            layout.putConstraint(SpringLayout.NORTH, searchField, 0, SpringLayout.NORTH, searchComboBox);
        } else {
            layout.putConstraint(SpringLayout.WEST, searchField, -2, SpringLayout.EAST, searchComboTitleLabel);
            layout.putConstraint(SpringLayout.SOUTH, searchComboBox, 0, SpringLayout.NORTH, scrollPane);
            layout.putConstraint(SpringLayout.SOUTH, searchField,  -1, SpringLayout.NORTH, scrollPane);
        }
        
        // The scroll pane spans the full width, starts 4px below the refresh button and stops 15px
        // above the bottom, which leaves room for the bottom bar drawn by paintComponent.
        layout.putConstraint(SpringLayout.EAST, scrollPane, -1, SpringLayout.EAST, this);
        layout.putConstraint(SpringLayout.WEST, scrollPane, 0, SpringLayout.WEST, this);
        layout.putConstraint(SpringLayout.SOUTH, scrollPane, -15, SpringLayout.SOUTH, this);
        layout.putConstraint(SpringLayout.NORTH, scrollPane, 4, SpringLayout.SOUTH, refreshOutboxButton);
    }
    
    /**
     * Lazily built label over the search field; the text is a translation key resolved by
     * FFJLabel, shown at 11pt in the default font family.
     */
    public FFJLabel getSearchFieldTitleLabel() {
        if (searchFieldTitleLabel == null) {
            searchFieldTitleLabel = new FFJLabel("OUTBOX_SEARCH_TEXT", SwingConstants.CENTER);
            searchFieldTitleLabel.setFont(new Font(FastSendConstants.DEFAULT_FONT.getName(), Font.PLAIN, 11));
        }
        return searchFieldTitleLabel;
    }
    
    public FFJLabel getSearchComboTitleLabel() {
        if (searchComboTitleLabel == null) {
            searchComboTitleLabel = new FFJLabel("OUTBOX_SEARCH_CRITERIA", SwingConstants.CENTER);
            searchComboTitleLabel.setFont(new Font(FastSendConstants.DEFAULT_FONT.getName(), Font.PLAIN, 11));
        }
        return searchComboTitleLabel;
    }

    /**
     * The refresh button is disabled for the whole refresh so the user cannot start another fetch
     * while one is running. It is re-enabled in the event-thread task, which always runs because
     * refreshUploadInfo catches its own exceptions.
     */
    public FFRoundedButton getRefreshOutboxButton() {
        if (refreshOutboxButton == null) {
            ImageIcon refreshIcon = createImageIcon("images/button/icon_refresh_20_20.png");
            refreshOutboxButton = new FFRoundedButton(refreshIcon);
            refreshOutboxButton.setPreferredSize(new Dimension(35, 35));
            refreshOutboxButton.setToolTipText("FASTSEND_OUTBOX_REFRESH_BUTTON_TOOLTIP");
            refreshOutboxButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    refreshOutboxButton.setEnabled(false);
                    new Thread() {
                        @Override
                        public void run() {
                            // the service is asked here; the tree is rebuilt on the event thread
                            refreshUploadInfo();
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    DefaultMutableTreeNode root = (DefaultMutableTreeNode) getTree().getModel().getRoot();
                                    
                                    // Clearing the root and calling populateRootNode creates fresh
                                    // bucket fields; getUploadInfo has to come after this, because
                                    // it adds into exactly those fields.
                                    root.removeAllChildren();
                                    populateRootNode(root);
                                    
                                    // Reads the lists that refreshUploadInfo just stored. If the
                                    // fetch failed, the previously stored lists are shown again.
                                    getUploadInfo();
                                    expandPaths();
                                    

                                    // Children were changed directly on the nodes without model
                                    // events, so updateUI is what makes the tree recompute its
                                    // rows.
                                    getTree().updateUI();
                                    refreshOutboxButton.setEnabled(true);
                                }
                            });
                        }
                    }.start();
                }
            });
        }

        return refreshOutboxButton;
    }



    /**
     * Lazily wraps the tree in a black-bordered scroll pane; the first call is what builds the
     * tree.
     */
    private JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setViewportView(getTree());
            scrollPane.setBorder(new LineBorder(Color.BLACK));
        }

        return scrollPane;
    }

    /**
     * The root is hidden, so the completed and not-completed groups appear as the top level. The
     * buckets are filled and expanded before the renderer is installed. Single selection
     * guarantees that getSelectionPath returns the one node the buttons act on.
     */
    private JTree getTree() {
        if (tree == null) {
            FFDefaultMutableTreeNode root = new FFDefaultMutableTreeNode("OUTBOX_OUTBOX");
            DefaultTreeModel treeModel = new DefaultTreeModel(root);
            tree = new JTree(treeModel);
            tree.setRootVisible(false);
            
            PopupHandler handler = new PopupHandler(tree, this);
            tree.add(handler.getPopup());
            
            populateRootNode(root);
            
            getUploadInfo();
            expandPaths();
            tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            // A JTree only shows per-node tooltips once it is registered with the shared
            // ToolTipManager, so this registration is what lets tooltips from NodeRenderer appear.
            ToolTipManager.sharedInstance().registerComponent(tree);
            NodeRenderer renderer = new NodeRenderer(); 
            tree.setCellRenderer(renderer);
           
            tree.addMouseListener(new MouseAdapter() {
                
                @Override
                public void mouseClicked(MouseEvent e) {
                	// Only a double click on an upload leaf opens the details. Group and bucket
                	// nodes hold Strings, so the instanceof check skips them. The mouse press has
                	// already moved the selection to the clicked row.
                	if (e.getClickCount() == 2) {
    	                TreePath path = tree.getSelectionPath();
    	                
    	                if (path != null) {
    	                    final DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
    	                    if (node.getUserObject() instanceof CompleteUploadObject) {
    	                        final CompleteUploadObject up = (CompleteUploadObject) node.getUserObject();
                            
	                        // The window ancestor is cast to Frame and becomes the owner of the
	                        // details dialog.
	                        final Frame window = (Frame) SwingUtilities.getWindowAncestor(OutboxPanel.this);
	                        final UploadPopPanel uploadPopPanel = new UploadPopPanel(up, window);
	                        uploadPopPanel.addCloseButtonListener(new ActionListener() {
	                            @Override
	                            public void actionPerformed(ActionEvent e) {
	                                SwingUtilities.getWindowAncestor(uploadPopPanel.getComponent()).dispose();
	                            }
	                        });
	                        // Wires the resume button so that a resumable upload can be restarted
	                        // straight from this dialog.
	                        addResumeListener(up, uploadPopPanel);
	                        
	                        JDialog dialog = new JDialog(window, FFString.getString("FASTSEND_OUTBOX_TRANSFER_POP_WINDOW_TITLE"));
	                        dialog.getContentPane().add(uploadPopPanel.getComponent());
	                        dialog.getContentPane().setBackground(new Color(255, 255, 255));
	                        
	                        // Inside a JFrame the dialog drops its native decorations and uses
	                        // DefaultToolbar as its title bar. Otherwise it keeps the standard
	                        // decorations.
	                        if (window instanceof JFrame) {
	                            System.out.println("FastSend application outbox transfer details");
	                            DefaultToolbar defaultToolBar = new DefaultToolbar(dialog, window, FFString.getString("FASTSEND_OUTBOX_TRANSFER_POP_WINDOW_TITLE"), createImageIcon("images/button/icon_viewdetails_14_14.png"));
	                            dialog.setUndecorated(true);
	                            dialog.setJMenuBar(defaultToolBar);
	                        } else {
	                            System.out.println("FastSend applet outbox transfer details");
	                        }
	                        
	                        // pack sizes the dialog to the panel before it is centred over the
	                        // owning window.
	                        dialog.pack();
	                        dialog.setLocationRelativeTo(window);
	                        dialog.setVisible(true);
	                        dialog.setAlwaysOnTop(true);
	                        dialog.setModal(true);
	                    }
	                }
                }
                }
            });
        }

    return tree;
    }

    /**
     * Resume needs the zip named by the upload under the settings folder, for example folder +
     * separator + local zip name. When the zip is present, the details dialog closes, a new
     * transfer id is taken from SenderPanel, and a TransferResume is registered under that id,
     * started, and shown by selecting tab 1. When it is missing, only an error is logged and the
     * dialog stays open.
     */
    public void addResumeListener(final CompleteUploadObject up, final UploadPopPanel uploadPopPanel) {
        uploadPopPanel.addResumeButtonListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                File file = new File(MainFastSend.getFastSendSettings().getFileflowFolderPath() + File.separator + up.getLocal_zip_name());
                if(file.exists()) {
                    SwingUtilities.getWindowAncestor(uploadPopPanel.getComponent()).dispose();
                    int newId = SenderPanel.getNewTransferId();
                    TabbedPanePanel tabbedPanePanel = SenderPanel.getTabbedPanePanel();
                    TransferPanel tp = tabbedPanePanel.getTransferPanel();
                    Transfer transfer = new TransferResume(newId, tabbedPanePanel, up);
                    tp.addTransfer(newId, transfer);
                    transfer.start();
                    tabbedPanePanel.getTabbedPane().setSelectedIndex(1);
                } else {
                    MainFastSend.getLog().error("Zip file: " + MainFastSend.getFastSendSettings().getFileflowFolderPath() + File.separator + up.getLocal_zip_name() + " does not exists.");
                }
            }
        });
    }

    /**
     * Builds the fixed skeleton: completed first, then not-completed, each with Today, Yesterday,
     * This Week, Last Week and Older in that order. The labels here are plain text, not
     * translation keys.
     */
    public void populateRootNode(DefaultMutableTreeNode root) {
        GregorianCalendar cal = new GregorianCalendar();
        String todayDisplayDate = formatter.format(cal.getTime());
        // Stepping the calendar back one day rolls across month and year boundaries correctly,
        // which string arithmetic on the date would not.
        cal.add(Calendar.DATE, -1);
        String yesterDayDisplayDate = formatter.format(cal.getTime());
        
        notCompletedUploads = new DefaultMutableTreeNode("Not Completed");
        completedUploads = new DefaultMutableTreeNode("Completed Upload");
        
        today1 = new DefaultMutableTreeNode("Today: " + todayDisplayDate + "");
        yesterday1 = new DefaultMutableTreeNode("Yesterday: " + yesterDayDisplayDate + "");
        thisWeek1 = new DefaultMutableTreeNode("This Week");
        lastWeek1 = new DefaultMutableTreeNode("Last Week");
        earlier1 = new DefaultMutableTreeNode("Older");
        
        today2 = new DefaultMutableTreeNode("Today: " + todayDisplayDate + "");
        yesterday2 = new DefaultMutableTreeNode("Yesterday: " + yesterDayDisplayDate);
        thisWeek2 = new DefaultMutableTreeNode("This Week");
        lastWeek2 = new DefaultMutableTreeNode("Last Week");
        earlier2 = new DefaultMutableTreeNode("Older");
        
        root.add(completedUploads);
        completedUploads.add(today1);
        completedUploads.add(yesterday1);
        completedUploads.add(thisWeek1);
        completedUploads.add(lastWeek1);
        completedUploads.add(earlier1);
        
        root.add(notCompletedUploads);
        notCompletedUploads.add(today2);
        notCompletedUploads.add(yesterday2);
        notCompletedUploads.add(thisWeek2);
        notCompletedUploads.add(lastWeek2);
        notCompletedUploads.add(earlier2);
    }
    
    /**
     * Merges the successful list and then the failed list from settings. Each upload is placed by
     * its own uploaded flag, not by the list it came from: completed ones are keyed on stop time,
     * the others on start time.
     */
    public void getUploadInfo() {
        ArrayList<CompleteUploadObject> allUploads = new ArrayList<CompleteUploadObject>();
        ArrayList<CompleteUploadObject> uploads = MainFastSend.getFastSendSettings().getSuccessfulUploads();
        ArrayList<CompleteUploadObject> failedUploads = MainFastSend.getFastSendSettings().getFailedUploads();
        allUploads.addAll(uploads);
        allUploads.addAll(failedUploads);
        
        // This calendar only produces the two week cutoffs. It steps back 1, 1 and then 6 days, so
        // thisWeek is now minus 8 days, and after another 7 days lastWeek is now minus 15 days.
        GregorianCalendar cal = new GregorianCalendar();
        
        cal.add(Calendar.DATE, -1);
        cal.add(Calendar.DATE, -1);
        
        // A separate calendar gives today and yesterday as formatted day strings, so any time
        // within that calendar day matches its bucket.
        GregorianCalendar cal2 = new GregorianCalendar();
        Date toDay = cal2.getTime();
        SimpleDateFormat dayFormat = new SimpleDateFormat("d MMM yyyy");
        String todayFormattedString = dayFormat.format(toDay);
        
        cal2.add(Calendar.DATE, -1);
        Date yesterDay = cal2.getTime();
        String yesterdayFormattedString = dayFormat.format(yesterDay);
        
        cal.add(Calendar.DATE, -6);
        Date thisWeek = cal.getTime();
        
        cal.add(Calendar.DATE, -7);
        Date lastWeek = cal.getTime();
        
        // Worked example with these cutoffs: stopped 3 days ago goes to This Week, 10 days ago to
        // Last Week (not before now-15, but before now-8), and 20 days ago to Older. lastWeek is
        // tested before thisWeek because any date before lastWeek is also before thisWeek.
        for(int i=0; i<allUploads.size(); i++) {
            CompleteUploadObject upload = allUploads.get(i);
            // The stopwatch values are millisecond times turned into Dates; within a bucket, nodes
            // keep the order of the merged list.
            Date stopDate = new Date(upload.getStopWatch().getStopTime());
            Date startDate = new Date (upload.getStopWatch().getStartTime());
            DefaultMutableTreeNode uploadNode = new DefaultMutableTreeNode(upload);
            
            if (upload.getUploaded() == 1) {
                if (todayFormattedString.equals(dayFormat.format(stopDate))) {
                    today1.add(uploadNode);
                } else if (yesterdayFormattedString.equals(dayFormat.format(stopDate))) {
                    yesterday1.add(uploadNode);
                } else if(stopDate.before(lastWeek)) {
                    earlier1.add(uploadNode);
                } else if(stopDate.before(thisWeek)) {
                    lastWeek1.add(uploadNode);
                } else {
                    thisWeek1.add(uploadNode);
                }
            } else {
                if (todayFormattedString.equals(dayFormat.format(startDate))) {
                    today2.add(uploadNode);
                } else if (yesterdayFormattedString.equals(dayFormat.format(startDate))) {
                    yesterday2.add(uploadNode);
                } else if(startDate.before(lastWeek)) {
                    earlier2.add(uploadNode);
                } else if(startDate.before(thisWeek)) {
                    lastWeek2.add(uploadNode);
                } else {
                    thisWeek2.add(uploadNode);
                }
            }
        }
    }
    
	/**
	 * Sends the product identifier to the upload service with Java serialization and reads back an
	 * ArrayList of CompleteUploadObject. It splits that list by the uploaded flag, stores both
	 * parts in settings, and runs on the refresh thread, not the event thread.
	 */
	@SuppressWarnings("unchecked")
	public void refreshUploadInfo() {
		try {
			URL url = new URL("https://n2.sendhost.example/service2/GetUploadInfo");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// With doOutput set, HttpURLConnection sends the request as a POST, and the body must
			// be fully written before the response stream is opened.
			conn.setDoOutput(true);
			conn.setDoInput(true);

			ObjectOutputStream oos = new ObjectOutputStream(conn.getOutputStream());
			long productIdentifierId = MainFastSend.getFastSendSettings().getProductIdentifierId();
			oos.writeLong(productIdentifierId);
			oos.flush();
			oos.close();

			ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());
			ArrayList<CompleteUploadObject> uploads = (ArrayList<CompleteUploadObject>) ois.readObject();

			ArrayList<CompleteUploadObject> failedUploads = new ArrayList<CompleteUploadObject>();
			ArrayList<CompleteUploadObject> successUploads = new ArrayList<CompleteUploadObject>();

			// Each item is inserted at index 0, so every stored list is in reverse response order:
			// a response of A, B, C, all completed, is stored as C, B, A.
			for (int i = 0; i < uploads.size(); i++) {
				CompleteUploadObject upload = uploads.get(i);
				if (upload.getUploaded() == 1) {
				    successUploads.add(0, upload);
				} else {
				    failedUploads.add(0, upload);
				}
			}

			MainFastSend.getFastSendSettings().setSuccessfulUploads(successUploads);
			MainFastSend.getFastSendSettings().setFailedUploads(failedUploads);

			// Any IOException or ClassNotFoundException is printed and swallowed, and the lists
			// already in settings stay as they were.
			ois.close();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Searches only the lists already in settings, without contacting the service. The skeleton is
	 * rebuilt first so that only matches end up in the fresh buckets.
	 */
	public FFRoundedButton getSearchButton() {
	    if (searchButton == null) {
	        ImageIcon refreshIcon = createImageIcon("images/button/icon_search_20_20.png");
	        searchButton = new FFRoundedButton(refreshIcon);
	        searchButton.setPreferredSize(new Dimension(35, 35));
	        searchButton.setToolTipText("FASTSEND_OUTBOX_SEARCH_BUTTON_TOOLTIP");
	        searchButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    DefaultMutableTreeNode root = (DefaultMutableTreeNode) getTree().getModel().getRoot();
                    root.removeAllChildren();
                    populateRootNode(root);
                    
                    // An empty query matches every upload, because contains on an empty string is
                    // always true.
                    String searchString = getSearchField().getText();
                    searchUploadInfo(searchString);
                    expandPaths();
                   
                    getTree().updateUI();
                }
	        });
	    }
	    
	    return searchButton;
	}
	
	/**
	 * The field starts with an EmailFilter limited to 100 characters, matching the combo's initial
	 * index 0. The combo listener swaps the document whenever the criterion changes.
	 */
	private FFJTextField getSearchField() {
	    if (searchField == null) {
	        searchField = new FFJTextField(10);
	        searchField.setFont(FastSendConstants.DEFAULT_FONT);
	        searchField.setToolTipText("FASTSEND_OUTBOX_SEARCH_BUTTON_TOOLTIP");
	        PlainDocument doc = new PlainDocument();
	        doc.setDocumentFilter(new EmailFilter(100));
	        searchField.setDocument(doc);
	        // Both focus and click clear the text, so each new search starts from an empty field.
	        searchField.addFocusListener(new FocusAdapter() {
	            @Override
	            public void focusGained(FocusEvent e) {
	                searchField.setText("");
	            }
	        });
	        searchField.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    searchField.setText("");
                }
            });
	        searchField.addKeyListener(new KeyAdapter() {
	            public void keyPressed(KeyEvent ke) {
	                // Key code 10 is KeyEvent.VK_ENTER, so pressing Enter runs the same path as
	                // clicking the search button.
	                if (ke.getKeyCode() == 10) {
	                    getSearchButton().doClick();
	                }
	            }
	        });
	    }
	    return searchField;
	}
	
	/**
	 * The options are translation keys resolved by FFJComboBox; the index, not the text, selects
	 * the filter here and the matched field in searchUploadInfo.
	 */
	private FFJComboBox getSearchComboBox() {
	    if (searchComboBox == null) {
	        String[] options = {"FASTSEND_OUTBOX_SEARCH_COMBO_EMAIL", "FASTSEND_OUTBOX_SEARCH_COMBO_SUBJECT", "FASTSEND_OUTBOX_SEARCH_COMBO_MESSAGE"};
	        searchComboBox = new FFJComboBox(options);
	        searchComboBox.setFont(FastSendConstants.DEFAULT_FONT);
	        searchComboBox.setToolTipText("CONTACTS_SEARCH_CRITERIA");
	        searchComboBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    MainFastSend.getLog().info("COMBO: " + searchComboBox.getSelectedItem());
                    int selectedIndex = getSearchComboBox().getSelectedIndex();
                    // A negative index means nothing is selected; it is reset to the first option
                    // so the email filter applies.
                    if(selectedIndex < 0) {
                        selectedIndex = 0;
                        searchComboBox.setSelectedIndex(0);
                    }
                    // Index 0 gets an EmailFilter and indexes 1 and 2 get a NameFilter, each
                    // limited to 100 characters. Installing a new document discards any text
                    // already typed.
                    if (selectedIndex == 0) {
                        PlainDocument doc = new PlainDocument();
                        doc.setDocumentFilter(new EmailFilter(100));
                        searchField.setDocument(doc);
                    } else if (selectedIndex == 1) {
                        PlainDocument doc = new PlainDocument();
                        doc.setDocumentFilter(new NameFilter(100));
                        searchField.setDocument(doc);
                    } else if (selectedIndex == 2) {
                        PlainDocument doc = new PlainDocument();
                        doc.setDocumentFilter(new NameFilter(100));
                        searchField.setDocument(doc);
                    }
                }
            });
	    }
	    return searchComboBox;
	}
	
    /**
     * Matches case-insensitively on recipients, subject or message according to the combo index,
     * which is read again for each upload, and places matches with the same bucket logic as
     * getUploadInfo.
     */
    public void searchUploadInfo(String searchString) {
        ArrayList<CompleteUploadObject> allUploads = new ArrayList<CompleteUploadObject>();
        ArrayList<CompleteUploadObject> uploads = MainFastSend.getFastSendSettings().getSuccessfulUploads();
        ArrayList<CompleteUploadObject> failedUploads = MainFastSend.getFastSendSettings().getFailedUploads();
        allUploads.addAll(uploads);
        allUploads.addAll(failedUploads);
        
        GregorianCalendar cal2 = new GregorianCalendar();
        Date toDay = cal2.getTime();
        SimpleDateFormat dayFormat = new SimpleDateFormat("d MMM yyyy");
        String todayFormattedString = dayFormat.format(toDay);
        
        // Here one calendar steps back 1 and then 6 days, so thisWeek is now minus 7 days and
        // lastWeek is now minus 14 days. An upload that stopped 10 days ago lands in Last Week,
        // and one that stopped 16 days ago lands in Older.
        cal2.add(Calendar.DATE, -1);
        Date yesterDay = cal2.getTime();
        String yesterdayFormattedString = dayFormat.format(yesterDay);
        
        cal2.add(Calendar.DATE, -6);
        Date thisWeek = cal2.getTime();
        
        cal2.add(Calendar.DATE, -7);
        Date lastWeek = cal2.getTime();
        
        boolean found = false;
        
        for(int i=0; i<allUploads.size(); i++) {
            CompleteUploadObject upload = allUploads.get(i);
            int selectedIndex = getSearchComboBox().getSelectedIndex();
            if (selectedIndex == 0) {
                found = upload.getToEmails().toLowerCase().contains(searchString.toLowerCase());
            } else if (selectedIndex == 1) {
                found = upload.getSubject().toLowerCase().contains(searchString.toLowerCase());
            } else if (selectedIndex == 2) {
                found = upload.getMessage().toLowerCase().contains(searchString.toLowerCase());
            }
            if (found) {
                // Both groups are placed by stop time in this method, including uploads that are
                // not completed.
                Date stopDate = new Date(upload.getStopWatch().getStopTime());
                DefaultMutableTreeNode uploadNode = new DefaultMutableTreeNode(upload);
                if (upload.getUploaded() == 1) {
                    if (todayFormattedString.equals(dayFormat.format(stopDate))) {
                        today1.add(uploadNode);
                    } else if (yesterdayFormattedString.equals(dayFormat.format(stopDate))) {
                        yesterday1.add(uploadNode);
                    } else if(stopDate.before(lastWeek)) {
                        earlier1.add(uploadNode);
                    } else if(stopDate.before(thisWeek)) {
                        lastWeek1.add(uploadNode);
                    } else {
                        thisWeek1.add(uploadNode);
                    }
                } else {
                    if (todayFormattedString.equals(dayFormat.format(stopDate))) {
                        today2.add(uploadNode);
                    } else if (yesterdayFormattedString.equals(dayFormat.format(stopDate))) {
                        yesterday2.add(uploadNode);
                    } else if(stopDate.before(lastWeek)) {
                        earlier2.add(uploadNode);
                    } else if(stopDate.before(thisWeek)) {
                        lastWeek2.add(uploadNode);
                    } else {
                        thisWeek2.add(uploadNode);
                    }
                }
            }
        }
    }
    
	/**
	 * Opens the same details dialog as a double click, titled with the summary key. It reads the
	 * tree field directly, which is set because initialize builds the scroll pane before any
	 * button can be clicked.
	 */
	public FFRoundedButton getViewDetailsButton() {
		if (viewDetailsButton == null) {
		    ImageIcon viewDetailsIcon = createImageIcon("images/button/icon_viewdetails_20_20.png");
			viewDetailsButton = new FFRoundedButton(viewDetailsIcon);
			viewDetailsButton.setPreferredSize(new Dimension(35, 35));
			viewDetailsButton.setToolTipText("FASTSEND_OUTBOX_VIEW_BUTTON_TOOLTIP");
			viewDetailsButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    TreePath path = tree.getSelectionPath();
                    
                    if (path != null) {
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                        if (node.getUserObject() instanceof CompleteUploadObject) {
                            final CompleteUploadObject up = (CompleteUploadObject) node.getUserObject();
                        
                            final Frame window = (Frame) SwingUtilities.getWindowAncestor(OutboxPanel.this);
                            final UploadPopPanel uploadPopPanel = new UploadPopPanel(up, window);
                            uploadPopPanel.addCloseButtonListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    SwingUtilities.getWindowAncestor(uploadPopPanel.getComponent()).dispose();
                                }
                            });
                            addResumeListener(up, uploadPopPanel);
                            
                            // The dialog is owned by the panel's frame; closing and resuming are
                            // wired exactly as for the double-click path.
                            JDialog dialog = new JDialog(window, FFString.getString("OUTBOX_TRANSFER_SUMMARY_TITLE"));
                            dialog.getContentPane().add(uploadPopPanel.getComponent());
                            dialog.getContentPane().setBackground(new Color(255, 255, 255));
                            
                            if (window instanceof JFrame) {
                                JFrame frame = (JFrame) window;
                                DefaultToolbar defaultToolBar = new DefaultToolbar(dialog, frame, FFString.getString("OUTBOX_TRANSFER_SUMMARY_TITLE"), createImageIcon("images/button/icon_viewdetails_14_14.png"));
                                dialog.setUndecorated(true);
                                dialog.setJMenuBar(defaultToolBar);
                            }
                            
                            dialog.pack();
                            dialog.setLocationRelativeTo(window);
                            dialog.setVisible(true);
                            dialog.setAlwaysOnTop(true);
                            dialog.setModal(true);
                        }
                    }
                }
            });
		}
		return viewDetailsButton;
	}
	
	/**
	 * Forwards the selected upload to new recipients by asking the service to create downloads for
	 * it. Uploads flagged as removed only get an information message.
	 */
	public FFRoundedButton getForwardButton() {
		if (forwardButton == null) {
		    ImageIcon forwardIcon = createImageIcon("images/button/icon_forward_20_20.png");
			forwardButton = new FFRoundedButton(forwardIcon);
			forwardButton.setPreferredSize(new Dimension(35, 35));
			forwardButton.setFont(new Font("Verdana", Font.PLAIN, 14));
			forwardButton.setToolTipText("FASTSEND_OUTBOX_FORWARD_BUTTON_TOOLTIP");
			forwardButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    TreePath path = tree.getSelectionPath();
                    
                    if (path != null) {
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                        if (node.getUserObject() instanceof CompleteUploadObject) {
                            final CompleteUploadObject up = (CompleteUploadObject) node.getUserObject();

                            if(up.isRemoved()){
                                JOptionPane.showMessageDialog(OutboxPanel.this, FFString.getString("OUTBOX_FORWARD_DELETED"), "Cannot Forward", JOptionPane.INFORMATION_MESSAGE);
                            } else {


                            final ForwardPop forwardPop = new ForwardPop(up);
                            forwardPop.addCancelBtnListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    SwingUtilities.getWindowAncestor(forwardPop.getComponent()).dispose();
                                }
                            });
                            forwardPop.addOKButtonListener(new ActionListener() {
                                
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    
                                    // The selected combo item is empty when the user typed an
                                    // address instead of picking one, so the editor's text is used
                                    // in that case.
                                    String email = (String) forwardPop.getEmailComboBox().getSelectedItem();
                                    
                                    if(email.length() == 0) {
                                        email = forwardPop.getEmailComboBox().getEditor().getItem().toString();
                                    }
                                    
                                    if (email == null || email.equals("")) { 
                                        JOptionPane.showConfirmDialog(forwardPop, FFString.getString("OUTBOX_FORWARD_INVALID_EMAIL"), "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                                    } else {
                                        Boolean validEmail = true;
                                        String emails[] = email.split("[,;:]");

                                        // Valid addresses are remembered in the field cache
                                        for(int i=0; i<emails.length; i++){
                                            if (forwardPop.isValidEmailAddress(emails[i].trim())) {
                                                cache.addNewEmail(emails[i].trim());
                                            } else {
                                                validEmail = false;
                                            }
                                        } 
                                        if(validEmail){

                                        try {
                                            
                                            URL url = new URL("https://n2.sendhost.example/service2/CreateNewDownload");
                                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                            conn.setDoOutput(true);
                                            conn.setDoInput(true);
                                            
                                            long id = 0L;
                                            id = up.getUpload_id();
                                            
                                            // The request carries the upload id followed by the
                                            // unsplit address string, and the service replies with
                                            // a String message, which is only logged.
                                            ObjectOutputStream oos = new ObjectOutputStream(conn.getOutputStream());
                                            oos.writeLong(id);
                                            oos.writeObject(email);
                                            oos.flush();
                                            oos.close();
                                            
                                            ObjectInputStream ois = new ObjectInputStream(conn.getInputStream());
                                            String message = (String) ois.readObject();
                                            ois.close();
                                            MainFastSend.getLog().info(message);
                                            
                                            
                                            // One DownloadObject is added locally per recipient,
                                            // so the upload's downloads list reflects the forward
                                            // without a refresh.
                                            String[] s = email.split("[,;:]");
                                            
                                            for (String string : s) {
                                                DownloadObject downloadObject = new DownloadObject();
                                                downloadObject.setRecepient_email(string.trim());
                                                downloadObject.setUpload_fid(up.getUpload_id());
                                                up.getDownloads().add(downloadObject);
                                            }
                                            
                                        } catch (IOException e1) {
                                            MainFastSend.getLog().error("IO Error: " + e1.getMessage(), e1);
                                            e1.printStackTrace();
                                            JOptionPane.showConfirmDialog(forwardPop, e1.getMessage(), "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                                        } catch (ClassNotFoundException e1) {
                                            MainFastSend.getLog().error("IO Error: " + e1.getMessage(), e1);
                                            e1.printStackTrace();
                                        }
                                        } else{
                                            JOptionPane.showConfirmDialog(forwardPop, FFString.getString("OUTBOX_FORWARD_INVALID_EMAIL"), "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);

                                        }
                                    }
                                    // The forward dialog is disposed after every OK click,
                                    // including after an error message has been shown and
                                    // dismissed.
                                    SwingUtilities.getWindowAncestor(forwardPop.getComponent()).dispose();
                                    MainFastSend.getLog().info("Send files to : " + email);
                                    
                                }
                            });
                            
                            // This dialog is not made modal and is not resizable; it gets the
                            // toolbar title bar only when the owner is a JFrame.
                            Frame window = (Frame) SwingUtilities.getWindowAncestor(OutboxPanel.this);
                            
                            JDialog dialog = new JDialog(window, FFString.getString("OUTBOX_FORWARD_FILES"));
                            
                            if (window instanceof JFrame) {
                                JFrame frame = (JFrame) window;
                                DefaultToolbar defaultToolBar = new DefaultToolbar(dialog, frame, FFString.getString("OUTBOX_FORWARD_FILES"), createImageIcon("images/button/icon_forward_14_14.png"));
                                dialog.setUndecorated(true);
                                dialog.setJMenuBar(defaultToolBar);
                            }
                            
                            dialog.getContentPane().add(forwardPop.getComponent());
                            dialog.setResizable(false);
                            dialog.pack();
                            dialog.setLocationRelativeTo(window);
                            dialog.setVisible(true);
                            
                        }
                    }
                    }
                }
            });
            
		}
		return forwardButton;
	}
	
	/**
	 * Records a finished upload in settings and puts it at the top of the completed Today bucket.
	 * It relies on populateRootNode having run, which the constructor guarantees through getTree.
	 */
	public void addSuccessfulUpload(CompleteUploadObject upload) {
        MainFastSend.getFastSendSettings().addSuccessfulUpload(upload);
        
        DefaultMutableTreeNode uploadNode = new DefaultMutableTreeNode(upload);
        today1.insert(uploadNode, 0);
        
        // Expands the Today bucket and everything below it so the new entry is visible straight
        // away.
        expand(getTree(), getPath(today1));
        getTree().updateUI();
    }
	
	/**
	 * Walks parent links from the node up to the root, then reverses the list, so the path runs
	 * root first as TreePath expects.
	 */
	public TreePath getPath(TreeNode node) {
        ArrayList<TreeNode> list = new ArrayList<TreeNode>();
        
        while(node != null) {
            list.add(node);
            node = node.getParent();
        }
        Collections.reverse(list);
        return new TreePath(list.toArray());
    }
	
	/**
	 * Expands every bucket, which also expands the group above it. An empty bucket is a leaf, and
	 * expandPath leaves leaves unchanged.
	 */
	public void expandPaths() {
	    tree.expandPath(new TreePath(today1.getPath()));
	    tree.expandPath(new TreePath(yesterday1.getPath()));
	    tree.expandPath(new TreePath(thisWeek1.getPath()));
	    tree.expandPath(new TreePath(lastWeek1.getPath()));
	    tree.expandPath(new TreePath(earlier1.getPath()));
	    
	    tree.expandPath(new TreePath(today2.getPath()));
        tree.expandPath(new TreePath(yesterday2.getPath()));
        tree.expandPath(new TreePath(thisWeek2.getPath()));
        tree.expandPath(new TreePath(lastWeek2.getPath()));
        tree.expandPath(new TreePath(earlier2.getPath()));
	}
	
	/**
	 * Recursively expands depth-first, children before the parent; the calls on leaf nodes have no
	 * effect.
	 */
	private void expand(final JTree tree, final TreePath parent) {
        // Traverse children
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        if (node.getChildCount() >= 0) {
            for (Enumeration<?> e=node.children(); e.hasMoreElements(); ) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                expand(tree, path);
            }
        }

        // Expand the node itself after its children
        tree.expandPath(parent);
    }
	
	/**
     * Returns an ImageIcon, or null if the path was invalid.
     */
    protected static ImageIcon createImageIcon(String path) {
        // A relative path is resolved against the package of MainFastSend.
        java.net.URL imgURL = MainFastSend.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }
    
    /**
     * The background is stretched over the whole panel. The bottom bar starts 16px above the
     * bottom edge with a height of 26px, so its lower 10px fall outside the panel, in the space
     * left under the scroll pane.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(backgroungImage, 0, 0, this.getWidth(), this.getHeight(), this);
        g.drawImage(bottomBar, 0, this.getHeight() - 16, this.getWidth(), 26, this);
    }
}
