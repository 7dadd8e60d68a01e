/*
 * Attaches a mouse listener to the outbox tree. On a popup trigger it records the click point,
 * classifies the node under it and shows one of four context menus, whose items all report back to
 * this handler. The click point is kept in loc and reused in actionPerformed to find the node
 * again, so a menu action relies on a popup having been opened first. Forward opens a dialog that
 * validates addresses, sends the upload id and addresses to a remote service with Java
 * serialization, and records one download entry per address. View details opens a summary dialog.
 * Resume restarts an unsent upload as a new transfer when its local zip file is still present.
 */
package com.raldario.fastsend.outbox;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.TabbedPanePanel;
import com.raldario.fastsend.cache.FieldCache;
import com.raldario.fastsend.gui.DefaultToolbar;
import com.raldario.fastsend.send.SenderPanel;
import com.raldario.fastsend.transfer.Transfer;
import com.raldario.fastsend.transfer.TransferPanel;
import com.raldario.fastsend.transfer.TransferResume;
import com.raldario.fastsend.translatable.FFJMenuItem;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.DownloadObject;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The PopupHandler class installs the popup menus on the outbox tree and is
 * also the listener for their items.
 */
class PopupHandler implements ActionListener, PopupMenuListener
{
	 JTree tree; // To be set when popup handler is constructed
	 private OutboxPanel outboxPanel = null;  // To be set when the popup handler is constructed
	 
	 private JPopupMenu popup;
	 private JPopupMenu popup2;
	 private JPopupMenu popup3;
	 private JPopupMenu popup4;
	 /**
	  * Holds the last classification from isUpload: 0 not an upload, 1 sent, 2 unsent and
	  * resumable, 3 sent but removed, 4 unsent and not resendable. It selects which menu is shown.
	  */
	 private int overRoot = 0;
	 /**
	  * Tree coordinates of the last popup trigger; actionPerformed looks the node up again from
	  * this point rather than from the tree selection.
	  */
	 private Point loc;
	 private FFJMenuItem forwardMenuItem;
	 private FFJMenuItem viewMenuItem;
	 private FFJMenuItem viewMenuItem2;
	 private FFJMenuItem viewMenuItem3;
	 private FFJMenuItem viewMenuItem4;
   private FFJMenuItem resumeMenuItem;
   /**
    * Collects each valid address entered in the forward dialog, even when other addresses in the
    * same entry are rejected.
    */
   private FieldCache cache = new FieldCache();
   
   
   /** 
    * Constructor, install a mouse listener on the tree passed as
    * parameter
    * @param tree
    * @param outboxPanel
    */
    
    public PopupHandler(JTree tree, OutboxPanel outboxPanel) {
    	this.tree = tree;
        // ma is a field initializer, so it already exists when the constructor body runs and can
        // be registered before the menus are built.
        tree.addMouseListener(ma);
        
        this.outboxPanel = outboxPanel;
        
    	// Menu contents follow the isUpload codes: popup offers details and forward, popup2
    	// details and resume, and popup3 and popup4 details only.
    	popup = new JPopupMenu();
        popup.add(getViewMenuItem());
        popup.add(getForwardMenuItem());
        popup.addPopupMenuListener(this);
        
        popup3 = new JPopupMenu();
        popup3.add(getViewMenuItem3());
        popup3.addPopupMenuListener(this);
        
        popup2 = new JPopupMenu();
        popup2.add(getViewMenuItem2());
        popup2.add(getResumeMenuItem());
        popup2.addPopupMenuListener(this);

        popup4 = new JPopupMenu();
        popup4.add(getViewMenuItem4());
        popup4.addPopupMenuListener(this);
    }
    
    private FFJMenuItem getForwardMenuItem(){
    	if(this.forwardMenuItem == null){
     		ImageIcon forwardIcon =createImageIcon("images/button/icon_forward_20_20.png", "Forward file(s)");
    		this.forwardMenuItem = new FFJMenuItem ("OUTBOX_FORWARD_FILES");
    		this.forwardMenuItem.setIcon(forwardIcon);
    		this.forwardMenuItem.setActionCommand("FORWARD FILE(S)");
    		this.forwardMenuItem.addActionListener(this);
    	}
    	return this.forwardMenuItem; 
    }
    
    private FFJMenuItem getViewMenuItem(){
    	if(this.viewMenuItem == null){
    		
    		ImageIcon viewDetailsIcon =createImageIcon("images/button/icon_viewdetails_20_20.png", "View details");
    		this.viewMenuItem = new FFJMenuItem ("OUTBOX_VIEW_DETAILS");
    		this.viewMenuItem.setIcon(viewDetailsIcon);
    		this.viewMenuItem.setActionCommand("VIEW DETAILS");
    		this.viewMenuItem.addActionListener(this);
    	}
    	return this.viewMenuItem; 
    }

    /**
     * Each menu gets its own item instance because a Swing component can have only one parent
     * container. All four items share the VIEW DETAILS command, so actionPerformed handles them
     * alike.
     */
    private FFJMenuItem getViewMenuItem2(){
    	if(this.viewMenuItem2 == null){
    		
    		ImageIcon viewDetailsIcon =createImageIcon("images/button/icon_viewdetails_20_20.png", "View details");
    		this.viewMenuItem2 = new FFJMenuItem ("OUTBOX_VIEW_DETAILS");
    		this.viewMenuItem2.setIcon(viewDetailsIcon);
    		this.viewMenuItem2.setActionCommand("VIEW DETAILS");
    		this.viewMenuItem2.addActionListener(this);
    	}
    	return this.viewMenuItem2; 
    }

    private FFJMenuItem getViewMenuItem3(){
    	if(this.viewMenuItem3 == null){
    		
    		ImageIcon viewDetailsIcon =createImageIcon("images/button/icon_viewdetails_20_20.png", "View details");
    		this.viewMenuItem3 = new FFJMenuItem ("OUTBOX_VIEW_DETAILS");
    		this.viewMenuItem3.setIcon(viewDetailsIcon);
    		this.viewMenuItem3.setActionCommand("VIEW DETAILS");
    		this.viewMenuItem3.addActionListener(this);
    	}
    	return this.viewMenuItem3; 
    }

    private FFJMenuItem getViewMenuItem4(){
    	if(this.viewMenuItem4 == null){
    		
    		ImageIcon viewDetailsIcon =createImageIcon("images/button/icon_viewdetails_20_20.png", "View details");
    		this.viewMenuItem4 = new FFJMenuItem ("OUTBOX_VIEW_DETAILS");
    		this.viewMenuItem4.setIcon(viewDetailsIcon);
    		this.viewMenuItem4.setActionCommand("VIEW DETAILS");
    		this.viewMenuItem4.addActionListener(this);
    	}
    	return this.viewMenuItem4; 
    }    

    private FFJMenuItem getResumeMenuItem(){
    	if(this.resumeMenuItem == null){
    		
    		ImageIcon resumeIcon =createImageIcon("images/button/icon_resume_20_20.png", "Resume");
    		this.resumeMenuItem = new FFJMenuItem ("OUTBOX_RESUME_BUTTON");
    		this.resumeMenuItem.setIcon(resumeIcon);
    		this.resumeMenuItem.setActionCommand("RESUME");
    		this.resumeMenuItem.addActionListener(this);
    	}
    	return this.resumeMenuItem; 
    }    
    

    public JPopupMenu getPopup() {
    	return this.popup;
    }

    
    /**
     * Handle the popup menu items
     */
	public void actionPerformed(ActionEvent e) {
        // The command string, not the source item, decides the branch, so the four view items
        // behave identically.
        String ac = e.getActionCommand();                
        
        // Resolved once for every branch; it is null when no row lies at the stored point.
        TreePath path = tree.getPathForLocation(loc.x, loc.y);
        
        if (ac.equals("FORWARD FILE(S)")) {
        	MainFastSend.getLog().info("Foward files");
        	
        	if (path != null) {
        		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        		// Uses instanceof here, whereas isUpload compares exact classes.
        		if ( !(node.getUserObject() instanceof CompleteUploadObject) ){
        			return;
        		}
        		final CompleteUploadObject upload = (CompleteUploadObject) node.getUserObject();
        		
        		final ForwardPop forwardPop = new ForwardPop(upload);
        		forwardPop.addCancelBtnListener(new ActionListener() {
        			public void actionPerformed(ActionEvent e) {
        				SwingUtilities.getWindowAncestor(forwardPop.getComponent()).dispose();
        			}
        		});
        		forwardPop.addOKButtonListener(new ActionListener() {
        			public void actionPerformed(ActionEvent e) {
        				String email;
        				
        				// Prefers the combo's selected item and falls back to the editor text when
        				// nothing, or an empty string, is selected. This covers an address typed
        				// but not yet committed to the combo's model.
        				email = (String) forwardPop.getEmailComboBox().getSelectedItem();
        				if(email == null || email.length() == 0){
        					email = forwardPop.getEmailComboBox().getEditor().getItem().toString();
        				}
        				if(email!= null && !email.equals("")){
        					Boolean validEmail = true;
        					String[] emails = email.split("[,;:]");
            				for (int i = 0; i < emails.length; i++) {
            					if(!forwardPop.isValidEmailAddress(emails[i].trim())){
            						validEmail = false;
            					}
            					else{
            						//add the new email to the cache
            						cache.addNewEmail(emails[i].trim());
            					}
							}
            			
            				//Tell the api to send the mail
                			if(validEmail){
                            	// conn.disconnect in the inner finally block runs after both
                            	// success and failure of the exchange.
                            	try {      
                            		URL url = new URL("https://n2.transfer-host.example/transfer2/CreateNewDownload");
                             		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                             		try {
                            		conn.setDoOutput (true); 
                            		conn.setDoInput (true);
                            		
                            		long  id = 0;
                					id = upload.getUpload_id();                        
                            		// The request body is a serialized long upload id followed by
                            		// the original, unsplit address string. The output stream is
                            		// closed before the response is read.
                            		ObjectOutputStream oos = new ObjectOutputStream (conn.getOutputStream ());
                            		oos.writeLong(id);
                            		oos.writeObject(email);

                            		oos.flush(); 
                            		oos.close(); 
                            		// resolveClass rejects every class name except String, so a
                            		// response carrying any other object type ends in
                            		// InvalidClassException. That exception is a subclass of
                            		// IOException and is handled by the IOException branch below.
                            		ObjectInputStream ois = new ObjectInputStream (conn.getInputStream ()) {
                            			@Override
                            			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                            				if (!String.class.getName().equals(desc.getName())) {
                            					throw new InvalidClassException(desc.getName(), "Unexpected class in server response");
                            				}
                            				return super.resolveClass(desc);
                            			}
                            		};
                            		String message=null;
                            		// The server's reply text is only logged, not shown to the
                            		// user.
                            		message= (String) ois.readObject();
                            		ois.close();
                            		
                            		MainFastSend.getLog().info(message);
                            		
                            		// Splits the same way as the validation above, so each address
                            		// becomes a DownloadObject added to the upload's download
                            		// list. This happens only after a reply was read without
                            		// error.
                            		String s[] = email.split("[,;:]");
                            		for(String string:s){
                            			DownloadObject downloadObject = new DownloadObject();
                            			downloadObject.setRecepient_email(string.trim());
                            			downloadObject.setUpload_fid(upload.getUpload_id());
                            			upload.getDownloads().add(downloadObject);
                            		}                            		
                             		} finally {
                             			conn.disconnect();
                             		}
                            	} catch (IOException e1) {
                            		MainFastSend.getLog().error("IO Error: " + e1.getMessage(), e1);
                                	e1.printStackTrace();
                                	// Errors are shown with the forward panel as their parent
                                	// before the dialog is disposed below.
                                	JOptionPane.showConfirmDialog(forwardPop, e1.getMessage(), "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                            	} catch ( java.lang.ClassNotFoundException e1) {
                            		MainFastSend.getLog().error("IO Error: " + e1.getMessage(), e1);
                            		e1.printStackTrace();
                            	}						
                			}
                			
                			else{  //email not valid
                				JOptionPane.showConfirmDialog(forwardPop,FFString.getString("OUTBOX_FORWARD_INVALID_EMAIL"), "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                				
                			}
        				}
        				else{//no email
            				JOptionPane.showConfirmDialog(forwardPop,FFString.getString("OUTBOX_FORWARD_INVALID_EMAIL"), "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);	
        				}
        				
        				// Reached after success, an invalid address or an empty field alike, so
        				// the forward dialog closes after every OK press.
        				SwingUtilities.getWindowAncestor(forwardPop.getComponent()).dispose();

        				MainFastSend.getLog().info("Send files to : "+email);			
        				
        			}
        		});
        		
        		// The cast expects the outbox panel to sit inside a Frame. When that frame is a
        		// JFrame, the dialog is made undecorated and DefaultToolbar supplies its title
        		// bar.
        		Frame window = (Frame)SwingUtilities.getWindowAncestor(outboxPanel);

        		JDialog dialog = new JDialog(window, FFString.getString("OUTBOX_FORWARD_FILES"));
        		if(window instanceof JFrame){
        			JFrame frame = (JFrame)window;
        			// Use the default toolbar in place of the dialog decorations
        			DefaultToolbar defaultToolBar = new DefaultToolbar(dialog, frame,FFString.getString("OUTBOX_FORWARD_FILES"),createImageIcon("images/button/icon_forward_14_14.png",FFString.getString("OUTBOX_FORWARD_FILES")));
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
        
        // These checks are separate ifs; each command string matches at most one of them.
        if (ac.equals("VIEW DETAILS")) {
        	MainFastSend.getLog().info("View Details");
        	open(path);
        }
        
        if (ac.equals("RESUME")) {
        	// The item carrying this command is only in popup2, which is shown for code 2, so the
        	// node here holds an upload. The zip file is checked again because it may have been
        	// deleted since the menu opened. If it is present, a TransferResume gets a fresh id,
        	// is registered with the transfer panel and started, and the tabbed pane switches to
        	// index 1.
        	DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
    		CompleteUploadObject upload = (CompleteUploadObject)(node.getUserObject());
        	//check if the zip file exists

    		if(new File(MainFastSend.getFastSendSettings().getFileflowFolderPath()+File.separator+upload.getLocal_zip_name()).exists()){
    			//new transfer
    			int newId=SenderPanel.getNewTransferId();
    			//get the tabbedPanePanel so that the new transfer has the right size
    			TabbedPanePanel tabbedPanePanel =  SenderPanel.getTabbedPanePanel();
    			//get the transfer panel
    			TransferPanel tp = tabbedPanePanel.getTransferPanel();
    			//create the new transfer
    			Transfer transfer = new TransferResume(newId, tabbedPanePanel, upload);															
    			//add the new transfer to the transferPanel
    			tp.addTransfer(newId, transfer);			
    			//start the transfer
    			transfer.start();
    			//display the status panel
   				tabbedPanePanel.getTabbedPane().setSelectedIndex(1);
    		}
    		else{
    			MainFastSend.getLog().error("Zip file: "+MainFastSend.getFastSendSettings().getFileflowFolderPath()+File.separator+upload.getLocal_zip_name()+"does not exist");
        		
    		}		
        }
        
        
        
    }

    /**
     * Open the details of the selected upload
     * @param path
     */
    private void open(TreePath path){
 	   if (path != null) {
		   
		   DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		   // Nodes whose user object is not an upload open nothing.
		   if ( !(node.getUserObject() instanceof CompleteUploadObject) ){
			   return;
		   }
		   CompleteUploadObject up = (CompleteUploadObject) node.getUserObject();
		   
		   final Frame window = (Frame)SwingUtilities.getWindowAncestor(outboxPanel);
		   			   
		   //create the upload pop
		   final UploadPopPanel uploadPopPanel = new UploadPopPanel(up,window);
		   uploadPopPanel.addCloseButtonListener(new ActionListener() {					
			   public void actionPerformed(ActionEvent e) {
				   SwingUtilities.getWindowAncestor(uploadPopPanel.getComponent()).dispose();
			   }
		   });				
		   outboxPanel.addResumeListener(up, uploadPopPanel);
		   
		   JDialog dialog = new JDialog(window, FFString.getString("OUTBOX_TRANSFER_SUMMARY_TITLE"));
		   if(window instanceof JFrame){
			   JFrame frame = (JFrame)window;
			   // Use the default toolbar in place of the dialog decorations
			   DefaultToolbar defaultToolBar = new DefaultToolbar(dialog, frame,FFString.getString("OUTBOX_TRANSFER_SUMMARY_TITLE"),createImageIcon("images/button/icon_viewdetails_14_14.png","view"));
			   dialog.setUndecorated(true);
			   dialog.setJMenuBar(defaultToolBar);
		   }
		   
		   dialog.getContentPane().add(uploadPopPanel.getComponent());
		   dialog.getContentPane().setBackground(new Color(255, 255, 255));
		   
		   dialog.pack();
		   
		   dialog.setLocationRelativeTo(window);
		   dialog.setVisible(true);
		   dialog.setAlwaysOnTop(true);
		   
		   dialog.setModal(true);
	   }			
   }	

    
    /**
     * MouseListener for the JTree to manage popup
     */
    private MouseListener ma = new MouseAdapter() {
        private void checkForPopup(MouseEvent e) {
            // isPopupTrigger is true on mouse press on some platforms and on release on others,
            // which is why all three mouse callbacks run the same check.
            if (e.isPopupTrigger()) {
            	loc = e.getPoint();
        		TreePath path = tree.getPathForLocation(loc.x,loc.y);
        		// Popup triggers over empty tree space are consumed and show no menu.
        		if(path==null){
        			e.consume();
        			return;
        		}
        		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        		// Code 0 matches none of the branches below, so non-upload nodes get no menu.
        		overRoot = isUpload(node);
                if (overRoot==1) {
                	popup.show(tree, loc.x, loc.y);
                }
                else if(overRoot ==2){
                	popup2.show(tree, loc.x, loc.y);
                	
                }
                else if(overRoot ==3){
                	popup3.show(tree, loc.x, loc.y);
                	
                }
                else if(overRoot ==4){
                	popup4.show(tree, loc.x, loc.y);
                	
                }
            }
        }
        public void mousePressed(MouseEvent e) {
            checkForPopup(e);
        }
        public void mouseReleased(MouseEvent e) {
            checkForPopup(e);
        }
        
        public void mouseClicked(MouseEvent e) {
            checkForPopup(e);        
        }
    };
    
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }
    public void popupMenuCanceled(PopupMenuEvent e) {
    }
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { 
    }

    /**
     * Check if a node is an upload
     * @param value
     * @return integer
     */    
    private int isUpload(Object value) {
    	DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
    	// Compares exact classes, so a subclass of CompleteUploadObject is classified as 0. An
    	// uploaded value of 1 marks a sent upload; any other value is treated as unsent.
    	if(node.getUserObject().getClass().equals(CompleteUploadObject.class)){
    		if(((CompleteUploadObject)(node.getUserObject())).getUploaded()==1){
        		if(((CompleteUploadObject)(node.getUserObject())).isRemoved()){
        			return 3;//sent upload that has been removed
        		}	
        		return 1;//sent upload
        	}
        	else{
        		// An unsent upload counts as resendable (2) only when it is not removed and its
        		// zip is still in the configured folder. For example, a deleted zip yields 4,
        		// which offers details but no resume.
        		if(((CompleteUploadObject)(node.getUserObject())).isRemoved()||!(new File(MainFastSend.getFastSendSettings().getFileflowFolderPath()+File.separator+((CompleteUploadObject)(node.getUserObject())).getLocal_zip_name()).exists())){
        			return 4;//unsent upload that cannot be resent
        		}

        		return 2;//unsent upload
        	}      			
    	}

        return 0;//not an upload;
    }	 
    
    
	/**
	 * Return icon (image) of the toolbar button
	 * @param path
	 * @param description
	 * @return
	 */
    protected static ImageIcon createImageIcon(String path, String description)  {
    	// Same lookup as in PasswordDisplayPop: the path is relative to MainFastSend, and a
    	// missing resource is logged and returns null, which the menu items and toolbars then
    	// receive as their icon.
    	URL imgURL = MainFastSend.class.getResource(path);
        if (imgURL != null)
            return new ImageIcon(imgURL);
        else {
            MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }    
}
