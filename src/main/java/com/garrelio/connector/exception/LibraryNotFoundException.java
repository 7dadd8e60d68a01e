package com.garrelio.connector.exception;

/**
 * Thrown when the connector's native library cannot be loaded.
 */
public class LibraryNotFoundException extends Exception {

	public LibraryNotFoundException(String message, String libraryName) {
		super(message);
	}
}
