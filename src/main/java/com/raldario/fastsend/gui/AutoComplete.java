package com.raldario.fastsend.gui;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.cache.FieldCache;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * The recipients box of the Send tab: an editable combo box of the cached addresses whose editor
 * (with the "To:" hint) completes the address being typed from them, while auto-completion is on.
 */
public class AutoComplete extends JComboBox<String> {

	private static final long serialVersionUID = 1L;
	private JTextFieldBg2 textField = new JTextFieldBg2(JTextFieldBg2.EMAIL);

	public AutoComplete(String[] items) {
		super(items);
		setEditor(new Editor(this, textField));
	}

	public JTextFieldBg2 getTextField() {
		return textField;
	}

	/** Reloads the items from the address cache, which a send has just added to. */
	public void upateValues() {
		String[] emails = new FieldCache().getEmails();
		Arrays.sort(emails);
		removeAllItems();
		for (String email : emails) {
			addItem(email);
		}
	}

	/**
	 * Editor that completes the last address of the text (after the last , ; or :) with the first
	 * item that starts with it, and selects the added part so that typing on replaces it.
	 */
	static class Editor extends BasicComboBoxEditor {

		private boolean settingItem = false;

		Editor(final JComboBox<String> box, JTextField field) {
			editor = field;
			editor.setBorder(null);
			((AbstractDocument) editor.getDocument()).setDocumentFilter(new DocumentFilter() {
				@Override
				public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
					fb.replace(offset, length, text, attrs);
					int end = fb.getDocument().getLength();
					if (settingItem || text == null || text.length() == 0 || offset + text.length() != end
							|| !MainFastSend.getFastSendSettings().isAutoCompletionEnabled()) {
						return;
					}
					String typed = fb.getDocument().getText(0, end);
					String last = typed.substring(Math.max(Math.max(typed.lastIndexOf(','), typed.lastIndexOf(';')), typed.lastIndexOf(':')) + 1).stripLeading();
					if (last.length() == 0) {
						return;
					}
					for (int i = 0; i < box.getItemCount(); i++) {
						String item = box.getItemAt(i);
						if (item != null && item.length() > last.length() && item.toLowerCase().startsWith(last.toLowerCase())) {
							fb.insertString(end, item.substring(last.length()), attrs);
							editor.setCaretPosition(fb.getDocument().getLength());
							editor.moveCaretPosition(end);
							return;
						}
					}
				}
			});
		}

		@Override
		public void setItem(Object item) {
			settingItem = true;
			super.setItem(item);
			settingItem = false;
		}
	}
}
