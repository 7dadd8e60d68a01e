package com.garrelio.util.invoker;

/**
 * Thrown to a submitter whose request the invoker thread can no longer run.
 */
public class InvalidRequestException extends Exception {

	public InvalidRequestException(String message) {
		super(message);
	}
}
