/*
 * Builds a fixed-size Swing tile that previews one file: an image strip on top and four text rows
 * below showing name, path, size and modified date, each with an HTML tooltip. When constructed
 * with a null container, it shows a single gray panel holding a bundled default image instead. The
 * constructor sets size and layout, then initalize picks one of the two modes. Lazy getters create
 * each child once and cache it in a field, so later calls return the same component. imageIcon
 * must be set before getImageLabel first runs, because the label takes the icon only when it is
 * created.
 */
package com.raldario.fastsend.preview;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.send.FileContainer;

import java.awt.Color;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.EtchedBorder;

public class FilePreview extends JPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Exactly one of defaultPanel and fileInfoPanel is added by initalize, depending on whether
	 * fileContainer is null.
	 */
	private JPanel defaultPanel = null;
	/**
	 * Each SpringLayout belongs to one container: contentPaneSpringLayout to this panel,
	 * defaultSpringLayout to defaultPanel, fileInfoSpringLayout to fileInfoPanel. Constraints must
	 * go on the layout of the component's parent or they are ignored.
	 */
	private SpringLayout defaultSpringLayout = new SpringLayout();
	private SpringLayout contentPaneSpringLayout = new SpringLayout();
	private JPanel fileInfoPanel = null;
	private SpringLayout fileInfoSpringLayout = new SpringLayout();
	
	private JLabel fileInfoNameLabel = null;
	private JLabel fileInfoPathLabel = null;
	private JLabel fileInfoSizeLabel = null;
	private JLabel fileInfoModifiedLabel = null;
	
	/**
	 * Shared by this panel and the default panel; with the image strip fixed at 80 px tall, the
	 * info rows get the rest of the 160 px height.
	 */
	private Dimension defaultDimension = new Dimension(140, 160);
	
	/**
	 * Stays null when the constructor gets null, and that null is what selects the default mode in
	 * initalize.
	 */
	private FileContainer fileContainer = null;
	
	/**
	 * Comes from the container in file mode or from a classpath resource in default mode; may be
	 * null if the resource was not found, and the label then shows only its background.
	 */
	private ImageIcon imageIcon = null;
	private JLabel imageLabel = null;
	
	
	/**
	 * A null container is allowed and produces the default "no file" tile.
	 */
	public FilePreview(FileContainer fc) {
		super();
		if(fc != null){
			this.fileContainer = fc;
		}
		// Both size and preferred size are set so the tile keeps 140x160 whether or not the parent
		// uses a layout manager.
		this.setSize(defaultDimension);
		this.setPreferredSize(defaultDimension);
		this.setBackground(new Color(245, 245, 245));
		this.setOpaque(true);
		this.setLayout(contentPaneSpringLayout);
		
		// Runs last so the children are added to a panel whose SpringLayout is already installed.
		this.initalize();
	}
	
	public void initalize()
	{
		// Default mode: a single panel fills the whole tile.
		if(this.fileContainer == null){
			//init the default preview container
			defaultPanel = this.getDefaultPanel();
			
			//add default preview container to this preview object
			this.add(defaultPanel);
			
			//set the default positions based on the size of the content pane			
			contentPaneSpringLayout.putConstraint(SpringLayout.EAST, defaultPanel, 0, SpringLayout.EAST, this);
	      	// Zero offsets on all four edges pin the default panel to this panel's edges, so it
	      	// always fills the tile.
	      	contentPaneSpringLayout.putConstraint(SpringLayout.WEST, defaultPanel, 0, SpringLayout.WEST, this);
			contentPaneSpringLayout.putConstraint(SpringLayout.SOUTH, defaultPanel, 0, SpringLayout.SOUTH, this);
			contentPaneSpringLayout.putConstraint(SpringLayout.NORTH, defaultPanel, 0, SpringLayout.NORTH, this);
		}
		else
		{
			//initalize the imagelabel and add it to the contentpane
			this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			// Read before getImageLabel, which passes the current imageIcon to the new label.
			imageIcon = fileContainer.getImageIcon();
			imageLabel = this.getImageLabel();
			fileInfoPanel = this.getFileInfoPanel();
			
			// Combines all four values in one tooltip on the image; each info row below carries
			// its own one-value tooltip.
			imageLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
										"Name: <b>"+fileContainer.getFileName()+"</b><br>" +
										"Path: <b>"+fileContainer.getFilePath()+"</b><br>" +
										"File size: <b>"+fileContainer.getDisplayTotalSize()+"</b><br>" +
										"Modified: <b>"+fileContainer.getDisplayLastModifiedDate()+"</b>" +
										"</td></tr></table></html>");
			
			this.add(imageLabel);
			this.add(fileInfoPanel);
			
			//set the positions based on the size of the content pane			
			contentPaneSpringLayout.putConstraint(SpringLayout.EAST, imageLabel, 0, SpringLayout.EAST, this);
	      	contentPaneSpringLayout.putConstraint(SpringLayout.WEST, imageLabel, 0, SpringLayout.WEST, this);
			// SOUTH is 80 px below this panel's NORTH, giving the image strip a fixed 80 px height
			// across the full width.
			contentPaneSpringLayout.putConstraint(SpringLayout.SOUTH, imageLabel, 80, SpringLayout.NORTH, this);
			contentPaneSpringLayout.putConstraint(SpringLayout.NORTH, imageLabel, 0, SpringLayout.NORTH, this);
			
			contentPaneSpringLayout.putConstraint(SpringLayout.EAST, fileInfoPanel, 0, SpringLayout.EAST, this);
	      	contentPaneSpringLayout.putConstraint(SpringLayout.WEST, fileInfoPanel, 0, SpringLayout.WEST, this);
			contentPaneSpringLayout.putConstraint(SpringLayout.SOUTH, fileInfoPanel, 0, SpringLayout.SOUTH, this);
			// The info panel's top is chained to the image strip's bottom and its bottom to the
			// tile's bottom, so it takes whatever height is left.
			contentPaneSpringLayout.putConstraint(SpringLayout.NORTH, fileInfoPanel, 0, SpringLayout.SOUTH, imageLabel);
		}
		
	}
	
	/**
	 * Creates the panel once, adds the four row labels through their own getters and stacks them
	 * with SpringLayout constraints.
	 */
	public JPanel getFileInfoPanel(){
		if(fileInfoPanel == null){
			
			fileInfoPanel = new JPanel();
			fileInfoPanel.setLayout(fileInfoSpringLayout);
			fileInfoPanel.setBackground(new Color(245,245,245));
			fileInfoPanel.setForeground(new Color(0,0,0));
			fileInfoPanel.setSize(new Dimension(120,80));
			fileInfoPanel.setPreferredSize(new Dimension(120,80));
			
			fileInfoNameLabel = this.getFileInfoNameLabel();
			fileInfoPanel.add(fileInfoNameLabel);
			
			fileInfoPathLabel = this.getFileInfoPathLabel();
			fileInfoPanel.add(fileInfoPathLabel);
			
			fileInfoSizeLabel = this.getFileInfoSizeLabel();
			fileInfoPanel.add(fileInfoSizeLabel);
			
			fileInfoModifiedLabel = this.getFileInfoModifiedLabel();
			fileInfoPanel.add(fileInfoModifiedLabel);
			
			
			
			fileInfoSpringLayout.putConstraint(SpringLayout.EAST, fileInfoNameLabel, 0, SpringLayout.EAST, fileInfoPanel);
			fileInfoSpringLayout.putConstraint(SpringLayout.WEST, fileInfoNameLabel, 5, SpringLayout.WEST, fileInfoPanel);
			// Name row spans from y=2 to y=20 (18 px tall); every following row is also 18 px tall
			// and starts at the previous row's bottom, giving tops at 2, 20, 38 and 56 and a last
			// bottom at 74, inside the 80 px panel.
			fileInfoSpringLayout.putConstraint(SpringLayout.SOUTH, fileInfoNameLabel, 20, SpringLayout.NORTH, fileInfoPanel);
			fileInfoSpringLayout.putConstraint(SpringLayout.NORTH, fileInfoNameLabel, 2, SpringLayout.NORTH, fileInfoPanel);
			
			fileInfoSpringLayout.putConstraint(SpringLayout.EAST, fileInfoPathLabel, 0, SpringLayout.EAST, fileInfoPanel);
			fileInfoSpringLayout.putConstraint(SpringLayout.WEST, fileInfoPathLabel, 5, SpringLayout.WEST, fileInfoPanel);
			// Height comes from the row's own NORTH plus 18, overriding the 20 px preferred
			// height; each row is the panel width minus 5 px left inset.
			fileInfoSpringLayout.putConstraint(SpringLayout.SOUTH, fileInfoPathLabel, 18, SpringLayout.NORTH, fileInfoPathLabel);
			fileInfoSpringLayout.putConstraint(SpringLayout.NORTH, fileInfoPathLabel, 0, SpringLayout.SOUTH, fileInfoNameLabel);
			
			fileInfoSpringLayout.putConstraint(SpringLayout.EAST, fileInfoSizeLabel, 0, SpringLayout.EAST, fileInfoPanel);
			fileInfoSpringLayout.putConstraint(SpringLayout.WEST, fileInfoSizeLabel, 5, SpringLayout.WEST, fileInfoPanel);
			fileInfoSpringLayout.putConstraint(SpringLayout.SOUTH, fileInfoSizeLabel, 18, SpringLayout.NORTH, fileInfoSizeLabel);
			fileInfoSpringLayout.putConstraint(SpringLayout.NORTH, fileInfoSizeLabel, 0, SpringLayout.SOUTH, fileInfoPathLabel);
			
			fileInfoSpringLayout.putConstraint(SpringLayout.EAST, fileInfoModifiedLabel, 0, SpringLayout.EAST, fileInfoPanel);
			fileInfoSpringLayout.putConstraint(SpringLayout.WEST, fileInfoModifiedLabel, 5, SpringLayout.WEST, fileInfoPanel);
			fileInfoSpringLayout.putConstraint(SpringLayout.SOUTH, fileInfoModifiedLabel, 18, SpringLayout.NORTH, fileInfoModifiedLabel);
			fileInfoSpringLayout.putConstraint(SpringLayout.NORTH, fileInfoModifiedLabel, 0, SpringLayout.SOUTH, fileInfoSizeLabel);
			
			fileInfoPanel.setOpaque(true);
		}
		return fileInfoPanel;
	}
	
	/**
	 * Falls back to "None" when there is no container; initalize reaches these row getters only in
	 * file mode.
	 */
	public JLabel getFileInfoNameLabel(){
		if(fileInfoNameLabel == null){
			
			if(fileContainer != null){
				fileInfoNameLabel = new JLabel(fileContainer.getFileName(), JLabel.LEFT);
				fileInfoNameLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
						"Name: <b>"+fileContainer.getFileName()+"</b>" +
						"</td></tr></table></html>");
			} else {
				fileInfoNameLabel = new JLabel("None", JLabel.LEFT);
			}
			
			fileInfoNameLabel.setFont(FastSendConstants.DEFAULT_FONT);
			fileInfoNameLabel.setBackground(new Color(255, 255, 255));
			fileInfoNameLabel.setForeground(new Color(0, 0, 0));
			
			// The SpringLayout constraints set in getFileInfoPanel decide the actual bounds, so
			// these sizes serve only as defaults.
			fileInfoNameLabel.setSize(new Dimension(120,20));
			fileInfoNameLabel.setPreferredSize(new Dimension(120,20));
		}
		return fileInfoNameLabel;
	}

	public JLabel getFileInfoPathLabel(){
		if(fileInfoPathLabel == null){
			
			if(fileContainer != null){
				fileInfoPathLabel = new JLabel(fileContainer.getFilePath(), JLabel.LEFT);
				fileInfoPathLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
						"Path: <b>"+fileContainer.getFilePath()+"</b>" +
						"</td></tr></table></html>");
			} else {
				fileInfoPathLabel = new JLabel("None", JLabel.LEFT);
			}
			
			fileInfoPathLabel.setFont(FastSendConstants.DEFAULT_FONT);
			fileInfoPathLabel.setBackground(new Color(255, 255, 255));
			fileInfoPathLabel.setForeground(new Color(0, 0, 0));
			
			fileInfoPathLabel.setSize(new Dimension(120,20));
			fileInfoPathLabel.setPreferredSize(new Dimension(120,20));
		}
		return fileInfoPathLabel;
	}
	
	/**
	 * Picks one of three texts: a folder shows size and file count, for example "2 MB (12 files)";
	 * an item with width 640 and height 480 shows "… (640px * 480px)"; anything else shows size
	 * alone.
	 */
	public JLabel getFileInfoSizeLabel(){
		if(fileInfoSizeLabel == null){
			
			if(fileContainer != null){
				
				//file type 1 is a folder
				if(fileContainer.getFileType() == 1){
					fileInfoSizeLabel = new JLabel(fileContainer.getDisplayTotalSize() + " (" + fileContainer.getTotalNrFiles() + " files)", JLabel.LEFT);
					fileInfoSizeLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
							"Folder size: <b>"+fileContainer.getDisplayTotalSize()+"</b> ("+fileContainer.getTotalNrFiles()+" files)" +
							"</td></tr></table></html>");
				}
				else{
					
					// Both dimensions must be non-zero; if either is 0 the plain size text below
					// is used.
					if(fileContainer.getWidth() != 0 && fileContainer.getHeight() != 0){
				
						fileInfoSizeLabel = new JLabel(fileContainer.getDisplayTotalSize() + " (" + fileContainer.getWidth() + "px * " + fileContainer.getHeight() + "px)", JLabel.LEFT);
						fileInfoSizeLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
								"File size: <b>"+fileContainer.getDisplayTotalSize()+"</b> "+
								"(width:"+fileContainer.getWidth()+"px height:"+fileContainer.getHeight()+"px)" +
								"</td></tr></table></html>");
					}
					else{
						fileInfoSizeLabel = new JLabel(fileContainer.getDisplayTotalSize(), JLabel.LEFT);
						fileInfoSizeLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
								"File size: <b>"+fileContainer.getDisplayTotalSize()+"</b>" +
								"</td></tr></table></html>");
					}
				}
			} else {
				fileInfoSizeLabel = new JLabel("None", JLabel.LEFT);
			}
			
			
			fileInfoSizeLabel.setBackground(new Color(255, 255, 255));
			fileInfoSizeLabel.setFont(FastSendConstants.DEFAULT_FONT);
			fileInfoSizeLabel.setForeground(new Color(0, 0, 0));
			
			fileInfoSizeLabel.setSize(new Dimension(120,20));
			fileInfoSizeLabel.setPreferredSize(new Dimension(120,20));
		}
		return fileInfoSizeLabel;
	}
	
	/**
	 * Same pattern as the other rows, showing the container's formatted last-modified date.
	 */
	public JLabel getFileInfoModifiedLabel(){
		if(fileInfoModifiedLabel == null){
			
			if(fileContainer != null){
				fileInfoModifiedLabel = new JLabel(fileContainer.getDisplayLastModifiedDate(), JLabel.LEFT);
				fileInfoModifiedLabel.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" +
						"Last Modified: <b>"+fileContainer.getDisplayLastModifiedDate()+"</b>" +
						"</td></tr></table></html>");
			} else {
				fileInfoModifiedLabel = new JLabel("None", JLabel.LEFT);
			}
			
			fileInfoModifiedLabel.setBackground(new Color(255, 255, 255));
			fileInfoModifiedLabel.setFont(FastSendConstants.DEFAULT_FONT);
			fileInfoModifiedLabel.setForeground(new Color(0, 0, 0));
			
			fileInfoModifiedLabel.setSize(new Dimension(120,20));
			fileInfoModifiedLabel.setPreferredSize(new Dimension(120,20));
		}
		return fileInfoModifiedLabel;
	}
	
	/**
	 * Built once from whatever imageIcon holds at that moment; assigning imageIcon later does not
	 * change the label. Opaque so its gray background shows around a small or missing icon.
	 */
	public JLabel getImageLabel(){
		if(imageLabel == null){
			imageLabel = new JLabel(imageIcon, JLabel.CENTER);
			imageLabel.setPreferredSize(new Dimension(120,80));
			imageLabel.setBackground(new Color(235,235,235));
			imageLabel.setOpaque(true);
		}
		return imageLabel;
	}
	
	
	/**
	 * Used only in default mode; the image label is stretched to all four edges of this panel.
	 */
	public JPanel getDefaultPanel(){
		if(defaultPanel == null){
			defaultPanel = new JPanel();
			defaultPanel.setLayout(defaultSpringLayout);
			defaultPanel.setSize(defaultDimension);
			defaultPanel.setPreferredSize(defaultDimension);
			defaultPanel.setBackground(new Color(227, 227, 227));
			defaultPanel.setForeground(new Color(0, 0, 0));
			defaultPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			
			// Must run before getImageLabel so the new label picks up this icon.
			imageIcon = createImageIcon("images/preview/defaultPreviewInfo.png", "Default info icon");
			imageLabel = this.getImageLabel();
			
			defaultPanel.add(imageLabel);
			
			defaultSpringLayout.putConstraint(SpringLayout.EAST, imageLabel, 0, SpringLayout.EAST, defaultPanel);
			defaultSpringLayout.putConstraint(SpringLayout.WEST, imageLabel, 0, SpringLayout.WEST, defaultPanel);
			defaultSpringLayout.putConstraint(SpringLayout.SOUTH, imageLabel, 0, SpringLayout.SOUTH, defaultPanel);
			defaultSpringLayout.putConstraint(SpringLayout.NORTH, imageLabel, 0, SpringLayout.NORTH, defaultPanel);
		}
		return defaultPanel;
	}
	
	/** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon createImageIcon(String path, String description) {
    	// A path without a leading slash is resolved relative to MainFastSend's package; a missing
    	// resource gives null, which is logged and returned.
    	URL imgURL = MainFastSend.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
        	MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }
}
