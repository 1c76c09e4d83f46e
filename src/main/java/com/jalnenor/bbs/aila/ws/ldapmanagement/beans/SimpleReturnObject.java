package com.jalnenor.bbs.aila.ws.ldapmanagement.beans;

/**
 * Result of a web-service call: an error code (a decimal number) and its message, both null on success.
 */
public class SimpleReturnObject {

	/**
	 * Kept as the text the service sends. Code that compares it as a number must parse it first.
	 */
	private String errorCode;

	private String errorMessage;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
