/*
 * Shows in-progress transfers as a seven-column Swing table inside a scroll pane, painted over a
 * stretched background image with a bar along the bottom. The constructor builds the table and its
 * single lazily created TransferTableModel, loads both images, then pins the scroll pane to the
 * panel's edges. Transfers are tracked twice: by id in a Hashtable that callers fill through
 * addTransfer and read through getTransfers, and as rows in the model whose column 0 holds the
 * Transfer itself. Double clicks on the cancel and pause columns act on the Transfer in the
 * clicked row, and cancelling goes through a confirmation dialog.
 */
package com.raldario.fastsend.transfer;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.DefaultToolbar;
import com.raldario.fastsend.translatable.FFString;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

// This Panel contains a datagrid representing 'in-progress' Uploads / Transfers
public class TransferPanel extends JPanel{
	private static final long serialVersionUID = 1L;
	private JTable transferTable = null;
	private JScrollPane scrollPane = null;
	private TransferTableModel transferTableModel = null;
	/**
	 * Keyed by transfer id; put replaces any earlier Transfer under the same id, and
	 * isCurrentlyActive scans these values, not the table rows.
	 */
	private Hashtable<Integer,Transfer> transfers = new Hashtable<Integer,Transfer>();
	
	private BufferedImage backgroungImage = null;
	private BufferedImage bottomBar = null;
	
	private SpringLayout layout = new SpringLayout();
	
	/**
	 * Row of the most recent double click, set by the table's mouse listener.
	 */
	private int rowIndex = 0;
	
	public TransferPanel(){
		this.setPreferredSize(new Dimension(480,460));
		this.setLayout(layout);
		initialize();
		// initialize must run first, because the constraints set here refer to the scroll pane it
		// creates.
		this.updateGUI();
	}
	
	public void initialize(){
		transferTable = getTransferTable();
		scrollPane = new JScrollPane(transferTable);
		this.add(scrollPane);
		
		try {
			// An IOException from either read is only logged, so construction carries on without
			// the images.
			backgroungImage = ImageIO.read(MainFastSend.class.getResource("images/background_top.png"));
			bottomBar = ImageIO.read(MainFastSend.class.getResource("images/bar.png"));
		} catch (IOException e) {
			MainFastSend.getLog().error("Error with fastsend bottom bar" ,e);
		}
	}
	
	public void updateGUI(){
		layout.putConstraint(SpringLayout.EAST, scrollPane, 0, SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.WEST, scrollPane, 0, SpringLayout.WEST, this);
		// The 15-pixel gap at the bottom leaves room for the bar that paintComponent draws from 16
		// pixels above the bottom edge.
		layout.putConstraint(SpringLayout.SOUTH, scrollPane, -15, SpringLayout.SOUTH, this);
		layout.putConstraint(SpringLayout.NORTH, scrollPane, 0, SpringLayout.NORTH, this);
	}
	
	public Hashtable<Integer,Transfer> getTransfers(){
		return transfers;
	}
	
	public void addTransfer(int id,Transfer t){
		transfers.put(id,t);
	}
	
	// string array for the tool tips
	protected String[] columnToolTips = 
	{
		FFString.getString("TRANSFER_TABLE_STATUS"),
		FFString.getString("TRANSFER_TABLE_TIME_START"),
		FFString.getString("TRANSFER_TABLE_SIZE"),
		FFString.getString("TRANSFER_TABLE_SUBJECT"),
		FFString.getString("TRANSFER_TABLE_PROGRESS"),
		FFString.getString("TRANSFER_TABLE_CANCEL"),
		FFString.getString("TRANSFER_TABLE_PAUSE"),
	};
	
	/**
	 * Builds the table on the first call and returns the same instance afterwards, so column
	 * widths, renderers and the double-click listener are set up only once.
	 */
	public JTable getTransferTable(){
		if (transferTable==null){
			transferTable = new JTable(getTransferTableModel()){
				private static final long serialVersionUID = 1L;
				
				//Override to provide Helpful tooltips to table headers
				protected JTableHeader createDefaultTableHeader(){
					return new JTableHeader(columnModel){
						private static final long serialVersionUID = 1L;

						public String getToolTipText(MouseEvent e){
					    	Point p = e.getPoint();
				            // Maps the mouse's x to a view column, then to its model index, so the
				            // tip follows model order; columnToolTips lists the same seven keys in
				            // the same order as TransferTableModel's column names. As an instance
				            // field it is filled before the constructor body calls initialize.
				            int index = columnModel.getColumnIndexAtX(p.x);
				            int realIndex = columnModel.getColumn(index).getModelIndex();
					    	return "<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + columnToolTips[realIndex] + "</td></tr></table></html>";
					    
					    }
				    };
				}
			};
			// With reordering off, view and model column indices stay equal, so the fixed 5 and 6
			// in the click handler keep pointing at cancel and pause.
			transferTable.getTableHeader().setReorderingAllowed(false);
			transferTable.setRowHeight(24);
			transferTable.setGridColor(new Color(238,238,238));
			transferTable.setShowHorizontalLines(true);
			transferTable.setShowVerticalLines(false);
			
			// Columns are fetched by positions 0 to 6, which needs the model to report seven
			// columns, as TransferTableModel does from its name array.
			TableColumn statusColumn = transferTable.getColumnModel().getColumn(0);
            TableColumn dateColumn = transferTable.getColumnModel().getColumn(1);
            TableColumn sizeColumn = transferTable.getColumnModel().getColumn(2);
            TableColumn subjectColumn = transferTable.getColumnModel().getColumn(3);
            TableColumn progressColumn = transferTable.getColumnModel().getColumn(4);
            TableColumn cancelColumn = transferTable.getColumnModel().getColumn(5);
            TableColumn pauseColumn = transferTable.getColumnModel().getColumn(6);
            
            // Status, cancel and pause are held at 30 pixels and cannot be resized; the other four
            // start from preferred widths of 40, 50, 120 and 60.
            statusColumn.setMaxWidth(30);
            statusColumn.setResizable(false);
            statusColumn.setPreferredWidth(30);
            dateColumn.setPreferredWidth(40);
            sizeColumn.setPreferredWidth(50);
            subjectColumn.setPreferredWidth(120);
            progressColumn.setPreferredWidth(60);
            cancelColumn.setMaxWidth(30);
            cancelColumn.setResizable(false);
            cancelColumn.setPreferredWidth(30);
            pauseColumn.setMaxWidth(30);
            pauseColumn.setResizable(false);
            pauseColumn.setPreferredWidth(30);
            
            statusColumn.setCellRenderer(new StatusCellRenderer(false));
            dateColumn.setCellRenderer(new DateCellRenderer(false));
            sizeColumn.setCellRenderer(new FileSizeCellRenderer(false));
            subjectColumn.setCellRenderer(new SubjectCellRenderer(false));
            progressColumn.setCellRenderer(new ProgressCellRenderer(false));
            cancelColumn.setCellRenderer(new CancelButtonRenderer(false));
            pauseColumn.setCellRenderer(new PauseButtonRenderer(false));
            
            // add the cancel / pause transfer event listener
            transferTable.addMouseListener(new MouseAdapter(){
            	public void mouseClicked(MouseEvent e){
            		// only care about double clicks on the cancel and pause columns
            		if (e.getClickCount()==2){
	            		// Reads the position from the table's selection rather than from the event
	            		// point, taking the first selected row and the first selected column.
	            		int[] selection = transferTable.getSelectedRows();
	          	        rowIndex = selection[0];
	          	        int columnIndex = transferTable.getSelectedColumn();
	          	        // cancel column
	          	        if (columnIndex==5){
	          	        	final Transfer t = (Transfer) getTransferTableModel().getValueAt(rowIndex, 0);
	          	        	// Remembers whether the transfer was already paused, so dismissing the
	          	        	// dialog resumes only a transfer that this click paused.
	          	        	final boolean wasPaused = t.isPause();
	          	        	if (!wasPaused){
	          	        		t.pause();
	          	        	}
	          	        	
          	        		final ConfirmCancelTransferPop confirmCancelTransferPop = new ConfirmCancelTransferPop();
          	        		
          	        		confirmCancelTransferPop.addCancelBtnListener(new ActionListener(){
          	        			public void actionPerformed(ActionEvent ae){
          	        				SwingUtilities.getWindowAncestor(confirmCancelTransferPop.getComponent()).dispose();
          	        				if (!wasPaused){
          	        					t.resuming();
          	        				}
          	        			}
          	        		});
          	        		
          	        		confirmCancelTransferPop.addOkBtnListener(new ActionListener(){
          	        			public void actionPerformed(ActionEvent ae){
			        	        	// On confirm the transfer is interrupted and its row is
			        	        	// removed by matching the row array it reports through
			        	        	// getTableRow, then the dialog is closed.
			        	        	t.interrupting();
			                        getTransferTableModel().delRow(t.getTableRow());
          	        				SwingUtilities.getWindowAncestor(confirmCancelTransferPop.getComponent()).dispose();
          	        			}
          	        		});
          	        		
          	        		// Create and set up the confirmation dialog
          	        		Frame window = (Frame) SwingUtilities.getWindowAncestor(TransferPanel.this);
          	        		// The panel's window ancestor is cast to Frame to own the dialog; only
          	        		// when it is a JFrame does the dialog drop its native decoration and
          	        		// use a DefaultToolbar as its menu bar.
          	        		JDialog dialog = new JDialog(window,"Cancel transfer confirmation");
          	        		if (window instanceof JFrame){
	          	        		JFrame frame = (JFrame) window;	
								DefaultToolbar defaultToolBar = new DefaultToolbar(dialog , frame , FFString.getString("TRANSFER_CANCEL") , createImageIcon("images/button/icon_warning_16_16.png"));
								dialog.setUndecorated(true);
          	        			dialog.setJMenuBar(defaultToolBar);
          	        		}
          	        		dialog.getContentPane().add(confirmCancelTransferPop.getComponent());
          	        		dialog.pack();
          	        		dialog.setLocationRelativeTo(window);  
          	        		// This dialog is modeless, so the handler returns at once and the two
          	        		// button listeners finish the work.
          	        		dialog.setVisible(true);
	          	        }
	          	        // pause action
	          	        else if (columnIndex==6){
	          	        	Transfer t = (Transfer) getTransferTableModel().getValueAt(rowIndex , 0);
	          	        	// Toggles pause and writes 2 after pausing or 1 after resuming into
	          	        	// column 6, whose setValueAt fires an update for that cell; the
	          	        	// repaint redraws the whole table as well.
	          	        	if (!t.isPause()){
	          	        		t.pause();
	          	        		getTransferTableModel().setValueAt(new Integer(2), rowIndex, 6);
	          	        	}else{
	          	        		t.resuming();
	          	        		getTransferTableModel().setValueAt(new Integer(1), rowIndex, 6);
	          	        	}
	          	        	transferTable.repaint();
	          	        }
            		}
            	}
            });
		}
		return transferTable;
	}
	
	/**
	 * Created once, so the table, the click handler and callers all work on one model instance.
	 */
	public TransferTableModel getTransferTableModel(){
		if (transferTableModel==null)
			transferTableModel = new TransferTableModel();
		return transferTableModel;
	}
	
	public boolean isCurrentlyActive(){
		Enumeration<Transfer> e = transfers.elements();
		while (e.hasMoreElements()){
			Transfer t = e.nextElement();
			// True as soon as any tracked transfer reports status 1 or 2; an empty map gives
			// false.
			if (t.getTransferStatus()==1 || t.getTransferStatus() == 2)
				return true;
		}
		return false;
	}
	
    /** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon createImageIcon(String path) {
        java.net.URL imgURL = MainFastSend.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
        	// The null return is passed on as it is, for example as the icon of the cancel
        	// dialog's toolbar.
        	MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }
    
    public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The background is stretched to the panel's current size on every paint; the bar is drawn
		// 26 pixels tall from 16 pixels above the bottom, so only its top 16 pixels fall inside
		// the panel.
		g.drawImage(backgroungImage, 0, 0, this.getWidth(),this.getHeight(), this);
		g.drawImage(bottomBar, 0, this.getHeight()-16, this.getWidth(),26,this);
	}
}
