/*
 * Starts the applet by setting up logging and settings and logging in with the page's u and p
 * parameters. When login returns null it shows the expired panel; otherwise it shows the full
 * application panel with its menu bar.
 */
package com.raldario.fastsend;

import com.raldario.fastsend.utils.Login;
import com.raldario.serializable.CompleteProductIdentifierObject;
import com.raldario.utils.Logging;

import javax.swing.JApplet;
import javax.swing.JMenuBar;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class FastSendApplet extends JApplet {
	private static final long serialVersionUID = 1L;

	private static Logger log;
	@Override
	public void init() {
		log = Logging.getLogger(this.getClass(), "fastsend", Level.DEBUG);
		MainFastSend.getFastSendSettingsForApplet();
		MainFastSend.setLog(log);

		// The returned product object chooses the branch; on success it updates the settings
		// before the main panel is constructed.
		CompleteProductIdentifierObject completeProductIdentifierObject = Login.appletlogin(getParameter("u"),getParameter("p"));
		if(completeProductIdentifierObject==null) {
			//load the expired applet panel
			System.setProperty("sun.awt.noerasebackground","true");
			System.setProperty("sun.awt.erasebackgroundonresize","false");
			System.setProperty("apple.laf.useScreenMenuBar","false");
			setSize(500,500);
			setContentPane(new ExpiredAppletPanel());
		}
		else {
			MainFastSend.getFastSendSettings().updateAppletSettings(completeProductIdentifierObject);
			
			System.setProperty("sun.awt.noerasebackground","true");
			System.setProperty("sun.awt.erasebackgroundonresize","false");
			System.setProperty("apple.laf.useScreenMenuBar","false");
			MainFastSend mainFastSend = new MainFastSend(this); 
			setSize(500,500);
			JMenuBar menuBar = mainFastSend.getAppletMenuBar();
			setJMenuBar(menuBar);
			setContentPane(mainFastSend);
		}
	}
}
