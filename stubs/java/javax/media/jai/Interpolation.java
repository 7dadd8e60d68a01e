// A small stand-in for Java Advanced Imaging (javax.media.jai), which no reachable registry serves:
// only what FileContainer uses, done with Java2D.
package javax.media.jai;

import java.awt.RenderingHints;

/**
 * How the "scale" operation samples the source, as a Java2D interpolation hint.
 */
public class Interpolation {

	public static final int INTERP_BICUBIC = 2;

	final Object renderingHint;

	private Interpolation(Object renderingHint) {
		this.renderingHint = renderingHint;
	}

	public static Interpolation getInstance(int type) {
		if (type != INTERP_BICUBIC) {
			throw new IllegalArgumentException("Unsupported interpolation type: " + type);
		}
		return new Interpolation(RenderingHints.VALUE_INTERPOLATION_BICUBIC);
	}
}
