/*
 * Checked failure of init or exit that keeps the underlying cause, which is null when no adapter
 * exists.
 */
package com.prirotor.nsdk.exception;

public class NSdkException extends Exception {

	public NSdkException(String message, Throwable cause) {
		super(message, cause);
	}
}
