// A small stand-in for Java Advanced Imaging (javax.media.jai), which no reachable registry serves:
// only what FileContainer uses, done with Java2D.
package javax.media.jai;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;

/**
 * Runs the "scale" operation: source 0 a PlanarImage; parameters x scale, y scale, x and y
 * translation (Floats) and an Interpolation. The translation only moves the image's origin, so
 * the pixels returned do not depend on it.
 */
public class JAI {

	public static PlanarImage create(String opName, ParameterBlock args) {
		if (!"scale".equalsIgnoreCase(opName)) {
			throw new IllegalArgumentException("Unsupported operation: " + opName);
		}
		BufferedImage source = ((PlanarImage) args.getSource(0)).getAsBufferedImage();
		int width = Math.max(1, Math.round(source.getWidth() * args.getFloatParameter(0)));
		int height = Math.max(1, Math.round(source.getHeight() * args.getFloatParameter(1)));
		Interpolation interpolation = (Interpolation) args.getObjectParameter(4);

		BufferedImage scaled = new BufferedImage(width, height,
				source.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation.renderingHint);
		g.drawImage(source, 0, 0, width, height, null);
		g.dispose();
		return new PlanarImage(scaled);
	}
}
