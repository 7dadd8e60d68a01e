package com.raldario.fastsend.outbox;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.serializable.CompleteUploadObject;

import java.awt.Component;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Outbox CompleteUploadObject tree node renderer
 * 
 */
public class NodeRenderer extends DefaultTreeCellRenderer
{

	/**
	 * One renderer instance paints every row. Each call to the render method overwrites these
	 * fields, so they never keep state from one row to the next.
	 */
	private static final long serialVersionUID = 1L;
	private CompleteUploadObject upload = null;
	private SimpleDateFormat timeFormatter = new SimpleDateFormat ("hh:mm:ss a");
	private SimpleDateFormat dateFormatter = new SimpleDateFormat ("d MMM yyyy hh:mm:ss a");
	private String nodeText = null;

	
	/*
	 * Return component to be rendered
	 * 
	 * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	@Override
	public Component getTreeCellRendererComponent (final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row,
			final boolean hasFocus)
	{
		// The base call must come first. It sets selection colours and default text, and the code
		// below then overrides the text, icon and tooltip.
		super.getTreeCellRendererComponent (tree, value, selected, expanded, leaf, row, hasFocus);

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		
		// checks to see if the selected object is a CompleteUploadObject or just a string for the category
		if(isUpload (value))
		{
			upload = (CompleteUploadObject) node.getUserObject (); // sets up the object from the node
			String recipients = "<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">Sent to:<br>";
			Vector<String> recipientVector = upload.getRecipientVector();
			for(String email : recipientVector)
			{
				recipients += "" + PasswordDisplayPop.escapeHtml(email) + "<br>";
			}
			if(this.upload.isSecured())
			{
				// Secured uploads add the password line to the hover tooltip, below the recipient
				// list.
				recipients +=  "Password:<br>" + PasswordDisplayPop.escapeHtml(this.upload.getPassword());
			}
			recipients += "</td></tr></table></html>";
			
			// set subject text
			String subj = upload.getSubject();
			if (subj == null || subj.trim().equals ("")) subj = "<no subject>";

			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent(); // sets up a read only node in the tree for the parent node of this entry
			// An upload node's parent must hold a String as its category label. Any other type
			// fails this cast.
			String parentString = (String) parentNode.getUserObject(); // sets up a readable string from the node object
			String fDate = "";

			if(this.upload.isSecured())
			{
				if(this.upload.getUploaded() == 1)
				{
					ImageIcon icon = createImageIcon ("images/transfer/iconCompleteSecure_20.png"); // if the higher level package says the upload is complete and the selected entry is secured
					this.setIcon(icon);													// this image is assigned. At the moment all secured outbox entries will default to this image if successful.

					// Under the "Today" and "Yesterday" categories only the clock time is shown,
					// because the day is already known from the category. Other categories show
					// the full date.
					if (parentString.startsWith ("Today") || parentString.startsWith ("Yesterday"))
					{
						 fDate = timeFormatter.format (new Date(upload.getStopWatch().getStopTime()));
					}
					else
					{
						 fDate = dateFormatter.format (new Date(upload.getStopWatch().getStopTime()));
					}

				}
				else
				{
					// if the program detects that the upload is not done parts of the upload may be missing
					ImageIcon icon = createImageIcon ("images/transfer/iconIncompleteSecure_20.png");
					this.setIcon(icon);

					if (parentString.startsWith ("Today") || parentString.startsWith ("Yesterday"))
					{
						 fDate = "Started: " + timeFormatter.format (new Date(upload.getStopWatch().getStartTime()));
					}
					else
					{
						 fDate = "Started: " + dateFormatter.format (new Date(upload.getStopWatch().getStartTime()));
					}
				}
			}
			else
			{
				// An uploaded value of exactly 1 counts as complete and shows the stop time. Any
				// other value shows the start time, prefixed with "Started: ".
				if(this.upload.getUploaded() == 1)
				{
					ImageIcon icon = createImageIcon ("images/transfer/iconComplete_20.png");
					this.setIcon(icon);

					if (parentString.startsWith ("Today") || parentString.startsWith ("Yesterday"))
					{
						 fDate = timeFormatter.format (new Date(upload.getStopWatch().getStopTime()));
					}
					else
					{
						 fDate = dateFormatter.format (new Date(upload.getStopWatch().getStopTime()));
					}

				}
				else
				{
					ImageIcon icon = createImageIcon ("images/transfer/iconIncomplete_20.png");
					this.setIcon(icon);

					if (parentString.startsWith ("Today") || parentString.startsWith ("Yesterday"))
					{
						 fDate = "Started: " + timeFormatter.format (new Date(upload.getStopWatch().getStartTime()));
					}
					else
					{
						 fDate = "Started: " + dateFormatter.format (new Date(upload.getStopWatch().getStartTime()));
					}
				}
			}

			// set node text
			nodeText = fDate + " ("
	                 + StorageUnit.of (upload.getTotal_fileset_size().longValue())
	                                       .format (upload.getTotal_fileset_size().longValue())
	            + ") : " + subj;
			
			
			// Example text: "03:15:42 PM (1.5 KB) : Report".
			this.setText (nodeText);
			// set tooltip text
			this.setToolTipText(recipients);
		}
		
		// if the entry is a node that has a level of 1 it signifies that the node is only printing a string for the parent entry only
		// default is 2 since the root is level 0
		else if(node.getLevel() == 1)
		{
			String text = (String) node.getUserObject();
			this.setIcon(null);
			this.setText(text);
			this.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+text+"</td></tr></table></html>");
		}
        else // set icon
		{
			String text = (String) node.getUserObject();
			ImageIcon icon = createImageIcon ("images/tabs/tabOutbox_16.png");
			this.setIcon(icon);
			this.setText(text);
			this.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">"+text+"</td></tr></table></html>");
		}

		this.setFont(FastSendConstants.DEFAULT_FONT);
		return this;
	}
	
	/**
	 * Return if value is an instance of an upload
	 * 
	 * @param value
	 * @return
	 */
	private boolean isUpload (Object value)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		// This is an exact class match, so a subclass of CompleteUploadObject is rendered as a
		// plain string node. A node whose user object is null fails here.
		return node.getUserObject().getClass().equals(CompleteUploadObject.class);
	}
	
	/**
	 * Create ImageIcon from path
	 * 
	 * @param path
	 * @return
	 */
	protected static ImageIcon createImageIcon(String path) 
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
	
	public enum StorageUnit
	{
	    //@formatter:off
	    BYTE     ("B",  1L),
	    KILOBYTE ("KB", 1024L),
	    /**
	     * Each divider is built from the one before it, so the constants must stay in ascending
	     * order. EXABYTE, at 2^60, is the last one whose next step up, 2^70, would not fit in a
	     * long.
	     */
	    MEGABYTE ("MB", 1024L * KILOBYTE.divider),
	    GIGABYTE ("GB", 1024L * MEGABYTE.divider),
	    TERABYTE ("TB", 1024L * GIGABYTE.divider),
	    PETABYTE ("PB", 1024L * TERABYTE.divider),
	    EXABYTE  ("EB", 1024L * PETABYTE.divider);
	    //@formatter:on

	    public static final StorageUnit BASE = BYTE;

	    private final String symbol;
	    private final long divider;

	    private static NumberFormat nf;

	    static
	    {
	        nf = NumberFormat.getInstance();
	        // The output has no grouping separators and at most one decimal place, and the decimal
	        // separator follows the default locale. For example, 1,572,864 bytes divided by
	        // 1,048,576 gives "1.5".
	        nf.setGroupingUsed(false);
	        nf.setMinimumFractionDigits(0);
	        nf.setMaximumFractionDigits(1);
	    }

	    private StorageUnit(final String name, final long divider)
	    {
	        symbol = name;
	        this.divider = divider;
	    }

	    /**
	     * Return the largest measurement unit in which the parameter is at least one.
	     * 
	     * @param bytes A number of bytes, positive or negative.
	     * @return Largest {@code StorageUnit} in which {@code bytes} is at least one.
	     */
	    public static StorageUnit of(final long bytes)
	    {
	        // work with the negated magnitude so that Long.MIN_VALUE is handled too
	        final long negated = bytes > 0 ? -bytes : bytes;

	        // The checks compare against the negated magnitude, so the largest unit whose divider
	        // is not above the magnitude is chosen. For example, 1536 becomes -1536, which fails
	        // the KILOBYTE test and passes the MEGABYTE test, so the result is KILOBYTE.
	        if (negated > -KILOBYTE.divider)
	            return BYTE;
	        if (negated > -MEGABYTE.divider)
	            return KILOBYTE;
	        if (negated > -GIGABYTE.divider)
	            return MEGABYTE;
	        if (negated > -TERABYTE.divider)
	            return GIGABYTE;
	        if (negated > -PETABYTE.divider)
	            return TERABYTE;
	        if (negated > -EXABYTE.divider)
	            return PETABYTE;
	        return EXABYTE;
	    }

	    /**
	     * Convert a measurement in bytes to this unit. e.g:<br>
	     * {@code StorageUnit.MEGABYTE.format(747958686) -> "713.3 MB"}
	     * 
	     * @param bytes A number of bytes.
	     * @return A string representing the number of bytes in this unit to the nearest 10th.
	     */
	    public String format(final long bytes)
	    {
	        // For example, KILOBYTE.format(1536) gives 1536/1024 = 1.5, printed as "1.5 KB". A
	        // negative byte count keeps its minus sign.
	        return nf.format((double) bytes / divider) + " " + symbol;
	    }
	}
}
