package com.raldario.fastsend.dnd;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.DefaultToolbar;
import com.raldario.fastsend.gui.JFileListBg;
import com.raldario.fastsend.pop.info.TrialInvalidSizePop;
import com.raldario.fastsend.send.FileContainer;
import com.raldario.fastsend.send.SenderPanel;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.NumberFormat;

import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

/**
 * The Swing Drag and Drop class allows the user to drag and drop files onto
 * the file list in send panel. This enables the user to send files more easily
 * 
 * 
 */
public class SwingDnD extends TransferHandler implements DropTargetListener
{
    
    private static final long serialVersionUID = -2156360792670482289L;

    private SenderPanel senderPanel;
    private DefaultListModel fileList = new DefaultListModel();
    
    // GUI elements
    public static final ImageIcon ADD_BUTTON_PAUSED_ICON = createImageIcon("images/button/animatedWheel_50_40.gif");
    
    /**
     * Creates Drag and Drop swing transfer hander
     */
    public SwingDnD(SenderPanel senderPanel)
    {
        this.senderPanel = senderPanel;
        // The field's initial empty model is replaced here, so dropped files go straight into the
        // sender panel's list model.
        this.fileList = senderPanel.getFileDefaultListModel();
    }

    /**
     * It can only import files to send panel file list. Must be JList component
     * @see javax.swing.TransferHandler#canImport(javax.swing.JComponent, java.awt.datatransfer.DataFlavor[])
     * {@inheritDoc}
     */
    @Override
    public boolean canImport(JComponent comp, DataFlavor[] transferFlavors)
    {
        if (comp instanceof JList)
        {
            // Only a JList target is accepted, and only when every offered flavor is the file-list
            // flavor. A single other flavor rejects the whole transfer.
            for (int i = 0; i < transferFlavors.length; i++)
                if (!transferFlavors[i].equals(DataFlavor.javaFileListFlavor))
                    return false;
            return true;
        }
        else
            return false;
    }

    /**
     * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
     * {@inheritDoc}
     */
    public void dragEnter(DropTargetDragEvent dtde)
    {
        // Add and send stay disabled while a drag hovers over the list. They are enabled again on
        // exit and at the end of every drop.
        senderPanel.getAddButton().setEnabled(false);
        senderPanel.getSendButton().setEnabled(false);
    }

    /**
     * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
     * {@inheritDoc}
     */
    public void dragExit(DropTargetEvent dte)
    {
        senderPanel.getAddButton().setEnabled(true);
        senderPanel.getSendButton().setEnabled(true);
    }

    /**
     * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
     * {@inheritDoc}
     */
    public void dragOver(DropTargetDragEvent dtde)
    {
    }

    /**
     * Allows the user to drag and drop multiple files onto the file list in
     * send panel
     */
    @SuppressWarnings("unchecked")
    public void drop(DropTargetDropEvent dtde)
    {
        try {
            // The drop has to be accepted before the transfer data is read.
            dtde.acceptDrop(DnDConstants.ACTION_COPY);
            
            // Change the file list background while dropping
            senderPanel.getFileList().setBackgroundImage(JFileListBg.TRANSPARENT);
            
            // Obtain list of files being dragged into file list
            List<File> files = (List<File>) dtde.getTransferable().getTransferData(
                    DataFlavor.javaFileListFlavor);
            
            // For each file add to fileList
            for (int i = 0; i < files.size(); i++)
            {
                File f = files.get(i);
                
                FileContainer fileContainer = new FileContainer(f);
                // Inserting at index 0 puts each file ahead of the previous one, so the last file
                // of the drop ends up first. The total keeps adding to the size of any files
                // already listed.
                fileList.add(0, fileContainer);
                senderPanel.setTotalFileSize(senderPanel.getTotalFileSize() + fileContainer.getTotalSize());
            }
            
            // Obtain number format when total size used in sender panel is
            // calculated and update file size label
            NumberFormat nf = new NumberFormat();
            String filesize = nf.formatSize(senderPanel.getTotalFileSize());
            
            // A null result from formatSize is shown as "0 Bytes".
            if (filesize == null)
                filesize = "0 Bytes";
            
            senderPanel.getTotalFileSizeLabel().setText(filesize);
            
            // The trial stops user from adding more than 500mb
            if (MainFastSend.getFastSendSettings().getProductType() == 0)
            if (senderPanel.getTotalFileSize() > 500 * 1024 * 1024)
            {
                // Empty the file list in send panel if trial user goes over
                // max file size
                senderPanel.getFileDefaultListModel().removeAllElements();
                // For product type 0 the limit is 500 * 1024 * 1024 = 524,288,000 bytes. Going
                // over clears every listed file, not only this drop, so the total restarts at 0.
                senderPanel.setTotalFileSize(0);
                
                filesize = nf.formatSize(senderPanel.getTotalFileSize());
                senderPanel.getTotalFileSizeLabel().setText(filesize);
                senderPanel.getFileList().setBackgroundImage(JFileListBg.DROP_FILES_HERE);
                // Opens dialog box telling user they cannot add more than 500mb
                // in trial
                TrialInvalidSizePop trialInvalidSizePop = new TrialInvalidSizePop(); // Creates
                                                                                     // trial
                                                                                     // more
                                                                                     // than
                                                                                     // 500mb
                                                                                     // dialog
                                                                                     // box
                trialInvalidSizePop.addCancelBtnListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        SwingUtilities.getWindowAncestor(trialInvalidSizePop.getComponent()).dispose();
                    }
                });

                // The window holding the sender panel is cast to Frame to own the dialog. The
                // toolbar replaces the window decoration only when that window is a JFrame.
                final Frame window = (Frame) SwingUtilities.getWindowAncestor(senderPanel);
                JDialog dialog = new JDialog(window, FFString.getString("TRIAL_INVALID_FILE_SIZE"));

                // Sets an toolbar to indicate what the dialog is about
                if (window instanceof JFrame)
                {
                    final JFrame frame = (JFrame) window;
                    final DefaultToolbar defaultToolBar = new DefaultToolbar(dialog, frame, FFString.getString("TRIAL_INVALID_FILE_SIZE"),
                            createImageIcon("images/button/icon_warning_16_16.png"));
                    dialog.setUndecorated(true);
                    dialog.setJMenuBar(defaultToolBar);
                }
                dialog.getContentPane().add(trialInvalidSizePop.getComponent());
                // The dialog is modal, so setVisible blocks until it is closed, and dropComplete
                // is reached only afterwards.
                dialog.setModal(true);
                dialog.pack();
                dialog.setLocationRelativeTo(window);
                dialog.setVisible(true);
            } // Ends if condition for trial version more than 500 mb

            dtde.getDropTargetContext().dropComplete(true);
        } catch (UnsupportedFlavorException e)
        {
            // When the data cannot be read, dropComplete reports failure, and the code below still
            // runs and re-enables the buttons.
            e.printStackTrace();
            dtde.getDropTargetContext().dropComplete(false);
        } catch (IOException e)
        {
            e.printStackTrace();
            dtde.getDropTargetContext().dropComplete(false);
        }
        
        // When files are dropped set drop selected in fileList
        if (senderPanel != null)
        {
            // After the model is set, index 0 is selected. That is the newest file, or nothing
            // when the trial limit emptied the list.
            senderPanel.getFileList().setModel(fileList);
            // Set drop first item in list selected
            senderPanel.getFileList().setSelectedIndex(0);
        }

        senderPanel.getAddButton().setEnabled(true);
        senderPanel.getSendButton().setEnabled(true);
    } // End of drop(DropTargetDropEvent)

    /**
     * Creates the image icon from the given path
     * 
     * @param path
     * @return the image icon, or null if the path was invalid
     */
    public static ImageIcon createImageIcon(String path)
    {
        URL imgURL = MainFastSend.class.getResource(path);
        if (imgURL != null)
        {
            return new ImageIcon(imgURL);
        }
        else
        {
            MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }

    /**
     * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
     * {@inheritDoc}
     */
    public void dropActionChanged(DropTargetDragEvent dtde)
    {
    }
}
