/*
 * Stand-in for the maker's foundation library (com.jalnenor.ecim.foundation.basic), which no
 * registry serves: only the members that the AILA library calls.
 */
package com.jalnenor.ecim.foundation.basic;

/** Raised when a singleton or the configuration cannot be initialised. */
public class InitException extends Exception {

	private static final long serialVersionUID = 1L;

	public InitException(String message) {
		super(message);
	}

	public InitException(String message, Throwable cause) {
		super(message, cause);
	}
}
