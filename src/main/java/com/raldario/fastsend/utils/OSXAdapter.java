/*
 * Registers anonymous Desktop handlers that each call a no-argument Method on the target by
 * reflection through invoke, which logs any failure and returns null instead of throwing.
 */
package com.raldario.fastsend.utils;

import com.raldario.fastsend.MainFastSend;

import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.PreferencesEvent;
import java.awt.desktop.PreferencesHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
import java.lang.reflect.Method;

/**
 * Routes the Mac OS X application menu's Quit, About and Preferences to methods of the target.
 * The quit method returns whether quitting may go on.
 */
public class OSXAdapter {

	public static void setQuitHandler(final Object target, final Method handler) {
		Desktop.getDesktop().setQuitHandler(new QuitHandler() {
			public void handleQuitRequestWith(QuitEvent e, QuitResponse response) {
				// Only a Boolean TRUE result quits; false, any other result or a failed call
				// (null) cancels, and one of performQuit or cancelQuit must answer each request.
				if (Boolean.TRUE.equals(invoke(target, handler))) {
					response.performQuit();
				} else {
					response.cancelQuit();
				}
			}
		});
	}

	public static void setAboutHandler(final Object target, final Method handler) {
		Desktop.getDesktop().setAboutHandler(new AboutHandler() {
			public void handleAbout(AboutEvent e) {
				invoke(target, handler);
			}
		});
	}

	public static void setPreferencesHandler(final Object target, final Method handler) {
		Desktop.getDesktop().setPreferencesHandler(new PreferencesHandler() {
			public void handlePreferences(PreferencesEvent e) {
				invoke(target, handler);
			}
		});
	}

	private static Object invoke(Object target, Method handler) {
		try {
			// The handler must take no parameters, and be static when target is null; otherwise
			// invoke throws and the failure is only logged.
			return handler.invoke(target);
		} catch (Exception e) {
			MainFastSend.getLog().error("Mac OS X menu handler " + handler.getName() + " failed", e);
			return null;
		}
	}
}
