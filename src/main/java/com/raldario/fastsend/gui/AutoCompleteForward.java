package com.raldario.fastsend.gui;

import javax.swing.JComboBox;

/**
 * The recipients box of the Forward dialog: the same completion of cached addresses as
 * AutoComplete, in a JTextFieldBg3 editor.
 */
public class AutoCompleteForward extends JComboBox<String> {

	private static final long serialVersionUID = 1L;

	public AutoCompleteForward(String[] items) {
		super(items);
		setEditor(new AutoComplete.Editor(this, new JTextFieldBg3(JTextFieldBg3.EMAIL)));
	}
}
