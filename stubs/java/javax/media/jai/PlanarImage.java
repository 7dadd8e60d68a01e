// A small stand-in for Java Advanced Imaging (javax.media.jai), which no reachable registry serves:
// only what FileContainer uses, done with Java2D.
package javax.media.jai;

import java.awt.image.BufferedImage;

/**
 * An image held in memory.
 */
public class PlanarImage {

	final BufferedImage image;

	PlanarImage(BufferedImage image) {
		this.image = image;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public BufferedImage getAsBufferedImage() {
		return image;
	}
}
