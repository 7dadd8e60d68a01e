import com.raldario.fastsend.FastSendApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Does the applet host's part for FastSendApplet, and no more: a frame, a stub that answers the
 * parameters "u" (product name) and "p" (password), then init() and start().
 * Run: java -cp "target/classes:target/lib/*" examples/AppletHost.java PRODUCT PASSWORD
 */
public class AppletHost {
	public static void main(final String[] args) {
		FastSendApplet applet = new FastSendApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return "u".equals(name) ? args[0] : "p".equals(name) ? args[1] : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		JFrame frame = new JFrame("FastSend applet");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(applet);
		applet.init();
		applet.start();
		frame.setSize(500, 500);
		frame.setVisible(true);
	}
}
