/*
 * JFileChooser subclass with no behavior of its own; its main method shows an open dialog owned by
 * a new, never-shown JFrame.
 */
package com.raldario.fastsend.gui;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class JFileChooserOSDependant extends JFileChooser {

	private static final long serialVersionUID = 8139134033819240474L;

	public static void main(String[] args){
		final JFrame frame = new JFrame();
		JFileChooserOSDependant fileChooserMac = new JFileChooserOSDependant();
		fileChooserMac.showOpenDialog(frame);
	}
}
