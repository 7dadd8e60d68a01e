// A small stand-in for Java Advanced Imaging (javax.media.jai), which no reachable registry serves:
// only what FileContainer uses, done with Java2D.
package javax.media.jai;

import java.awt.image.BufferedImage;

/**
 * A PlanarImage over an image already in memory.
 */
public class RenderedImageAdapter extends PlanarImage {

	public RenderedImageAdapter(BufferedImage image) {
		super(image);
	}
}
