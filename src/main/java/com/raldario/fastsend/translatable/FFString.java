/*
 * Looks up a key in the "i18nMain" resource bundle for the language currently set in the
 * application settings.
 */
package com.raldario.fastsend.translatable;

import com.raldario.fastsend.MainFastSend;

import java.util.Locale;
import java.util.ResourceBundle;

public class FFString {
	public static String getString(String key) {
		return ResourceBundle.getBundle("i18nMain", new Locale(MainFastSend.getFastSendSettings().getDefaultLanguage())).getString(key);
	}
}
