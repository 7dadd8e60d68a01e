/*
 * Follows the chooser's folder and selection changes by forgetting the thumbnail, and reads the
 * image lazily on the next paint, so files are only read while the preview is drawn. A file that
 * does not read as an image is dropped so later paints don't read it again.
 */
package com.raldario.fastsend.send;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * File chooser accessory that shows a thumbnail of the selected image file.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;
	private static final int SIZE = 100;

	private File file = null;
	private BufferedImage image = null;

	public ImagePreview(JFileChooser fileChooser) {
		setPreferredSize(new Dimension(SIZE + 10, SIZE + 10));
		fileChooser.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent e) {
		String property = e.getPropertyName();
		if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(property)) {
			file = null;
		} else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(property)) {
			file = (File) e.getNewValue();
		} else {
			return;
		}
		image = null;
		if (isShowing()) {
			repaint();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (image == null && file != null && file.isFile()) {
			try {
				image = ImageIO.read(file);
			} catch (IOException e) {
				// not a readable image: nothing to show
			}
			// ImageIO.read returns null when no reader recognizes the file; clearing file stops
			// further attempts until the selection changes.
			if (image == null) {
				file = null;
			}
		}
		if (image != null) {
			// Images only shrink: 400x200 gets scale 0.25 and is drawn 100x50, centered; 60x40
			// stays at full size.
			double scale = Math.min(1.0, (double) SIZE / Math.max(image.getWidth(), image.getHeight()));
			int w = (int) Math.max(1, image.getWidth() * scale);
			int h = (int) Math.max(1, image.getHeight() * scale);
			((Graphics2D) g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(image, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, this);
		}
	}
}
