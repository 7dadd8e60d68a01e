/*
 * Builds a 250 by 80 pixel transfer-complete notification for one finished upload. It stacks a
 * green title, the total size with elapsed time, and the subject over a stretched background
 * image. The constructor stores the upload, initialize creates the three labels from it, and
 * updateGUI pins them with SpringLayout constraints; that order is required because the
 * constraints refer to the labels initialize creates.
 */
package com.raldario.fastsend.transfer;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.StopWatch;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

public class GrowlPanel extends JPanel
{

	private static final long serialVersionUID = 1L;
	private BufferedImage backgroungImage = null;
	private JLabel gTitleLabel = null;
	private JLabel gSubjectLabel = null;
	private JLabel gSizeLabel = null;
	private CompleteUploadObject upload = null;
	private SpringLayout growlSpringLayout = new SpringLayout();

	public GrowlPanel(CompleteUploadObject upload)
	{
		this.upload = upload;
		// Non-opaque, so any parts the background image leaves transparent show whatever lies
		// behind the panel.
		setOpaque(false);
		setSize(new Dimension(250, 80));
		setLayout(growlSpringLayout);
		initialize();
		updateGUI();
	}

	/**
	 * Initialize GUI
	 * 
	 */
	public void initialize()
	{
		// The unit is chosen from the total fileset size, and that same total is then formatted in
		// it.
		String size = Transfer.StorageUnit.of(upload.getTotal_fileset_size()).format(upload.getTotal_fileset_size());

		gTitleLabel = new JLabel(FFString.getString("SETTINGS_TRANSFER_COMPLETE"), SwingConstants.LEFT);
		gTitleLabel.setForeground(new Color(0, 102, 0));
		gTitleLabel.setFont(new Font("Arial", Font.PLAIN, 13));
		gSubjectLabel = new JLabel();
		// A null or whitespace-only subject is replaced by the localized placeholder in angle
		// brackets and centered; a real subject is shown as typed and left-aligned.
		if (upload.getSubject() == null || upload.getSubject().trim().equals(""))
		{
			gSubjectLabel.setText("<" + FFString.getString("OUTBOX_NO_SUBJECT") + ">");
			gSubjectLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		else
		{
			gSubjectLabel.setText(upload.getSubject());
			gSubjectLabel.setHorizontalAlignment(SwingConstants.LEFT);
		}
		try
		{
			// A failed read is only logged, which leaves the background image null.
			backgroungImage = ImageIO.read(MainFastSend.class.getResource("images/bg/growlNotification.png"));
		}
		catch (IOException e1)
		{
			MainFastSend.getLog().error("Error with Growl Label bg", e1);
		}
		gSubjectLabel.setFont(new Font("Arial", Font.PLAIN, 13));
		gSubjectLabel.setForeground(new Color(0, 0, 0));
		StopWatch stopWatch = upload.getStopWatch();
		// Size and elapsed time share one label, separated by three spaces.
		gSizeLabel = new JLabel(size + "   " + stopWatch.getElapsedTimeDisplay());
		gSizeLabel.setForeground(new Color(51, 51, 51));
		gSizeLabel.setFont(new Font("Arial", Font.PLAIN, 13));

		add(gTitleLabel);
		add(gSubjectLabel);
		add(gSizeLabel);
	}

	/**
	 * Update layout constraints of GUI objects
	 */
	public void updateGUI()
	{
		// Each label is 20 pixels tall and reaches the right edge; title and size start 50 pixels
		// in, the subject 10. Stacked from 5 pixels below the top, the title spans 5 to 25, the
		// size 25 to 45 and the subject 45 to 65 of the 80-pixel height.
		growlSpringLayout.putConstraint(SpringLayout.EAST, gTitleLabel, 0, SpringLayout.EAST, this);
		growlSpringLayout.putConstraint(SpringLayout.WEST, gTitleLabel, 50, SpringLayout.WEST, this);
		growlSpringLayout.putConstraint(SpringLayout.SOUTH, gTitleLabel, 20, SpringLayout.NORTH, gTitleLabel);
		growlSpringLayout.putConstraint(SpringLayout.NORTH, gTitleLabel, 5, SpringLayout.NORTH, this);

		growlSpringLayout.putConstraint(SpringLayout.EAST, gSizeLabel, 0, SpringLayout.EAST, this);
		growlSpringLayout.putConstraint(SpringLayout.WEST, gSizeLabel, 50, SpringLayout.WEST, this);
		growlSpringLayout.putConstraint(SpringLayout.SOUTH, gSizeLabel, 20, SpringLayout.NORTH, gSizeLabel);
		growlSpringLayout.putConstraint(SpringLayout.NORTH, gSizeLabel, 0, SpringLayout.SOUTH, gTitleLabel);

		growlSpringLayout.putConstraint(SpringLayout.EAST, gSubjectLabel, 0, SpringLayout.EAST, this);
		growlSpringLayout.putConstraint(SpringLayout.WEST, gSubjectLabel, 10, SpringLayout.WEST, this);
		growlSpringLayout.putConstraint(SpringLayout.SOUTH, gSubjectLabel, 20, SpringLayout.NORTH, gSubjectLabel);
		growlSpringLayout.putConstraint(SpringLayout.NORTH, gSubjectLabel, 0, SpringLayout.SOUTH, gSizeLabel);

	}

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// The image is scaled to the panel's current width and height rather than drawn at its
		// natural size.
		g.drawImage(backgroungImage, 0, 0, getWidth(), getHeight(), this);
	}
}
