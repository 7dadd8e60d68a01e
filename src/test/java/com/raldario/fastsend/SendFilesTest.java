package com.raldario.fastsend;

import static com.raldario.fastsend.BehindGate.all;
import static com.raldario.fastsend.BehindGate.click;
import static com.raldario.fastsend.BehindGate.waitFor;
import static org.junit.Assert.assertEquals;

import com.raldario.fastsend.preview.FilePreview;
import com.raldario.fastsend.send.FileContainer;
import com.raldario.fastsend.send.SenderPanel;
import com.raldario.fastsend.utils.NumberFormat;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The Send tab's file list: files added from the command line and the file chooser, with thumbnails. */
public class SendFilesTest {

	@Test
	public void twoAddedImagesAreListedWithThumbnailsAndTotalSize() throws Exception {
		File wide = png("wide.png", 300, 200);
		File tall = png("tall.png", 100, 400);
		BehindGate.start(wide.getPath());
		final SenderPanel sender = BehindGate.tabs().getSenderPanel();
		MainFastSend.getFastSendSettings().setFilePreviewSetting(2);

		click(sender.getAddButton());
		BehindGate.choose(tall);
		final String total = new NumberFormat().formatSize(wide.length() + tall.length());
		// the add button is enabled again when the chooser's files are in
		waitFor(() -> sender.getFileDefaultListModel().size() == 2 && total.equals(sender.getTotalFileSizeLabel().getText())
				&& sender.getAddButton().isEnabled());

		assertEquals(Arrays.asList(tall, wide), Arrays.asList(file(sender, 0), file(sender, 1)));
		ImageIcon tallThumbnail = preview(sender, 0);
		assertEquals(Arrays.asList(20, 80), Arrays.asList(tallThumbnail.getIconWidth(), tallThumbnail.getIconHeight()));
		ImageIcon wideThumbnail = preview(sender, 1);
		assertEquals(Arrays.asList(120, 80), Arrays.asList(wideThumbnail.getIconWidth(), wideThumbnail.getIconHeight()));
		BufferedImage scaled = (BufferedImage) wideThumbnail.getImage();
		assertEquals(Color.red.getRGB(), scaled.getRGB(20, 40));
		assertEquals(Color.blue.getRGB(), scaled.getRGB(100, 40));
	}

	/** An image, red on its left half and blue on its right, written as PNG. */
	private static File png(String name, int width, int height) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, width / 2, height);
		g.setColor(Color.blue);
		g.fillRect(width / 2, 0, width - width / 2, height);
		g.dispose();
		File file = new File(BehindGate.HOME, name);
		ImageIO.write(image, "png", file);
		return file;
	}

	private static File file(SenderPanel sender, int row) {
		return ((FileContainer) sender.getFileDefaultListModel().get(row)).getFile();
	}

	/** Selects a row of the file list, as a click does, and returns the icon of the preview shown. */
	private static ImageIcon preview(final SenderPanel sender, final int row) throws Exception {
		final ImageIcon[] icon = new ImageIcon[1];
		SwingUtilities.invokeAndWait(() -> {
			sender.getFileList().setSelectedIndex(row);
			icon[0] = (ImageIcon) all(sender, FilePreview.class).get(0).getImageLabel().getIcon();
		});
		assertEquals(((FileContainer) sender.getFileDefaultListModel().get(row)).getImageIcon(), icon[0]);
		return icon[0];
	}
}
