/*
 * Exception directly under AilaException whose constructors only forward message and cause; it
 * overrides none of the message-building methods.
 */
package com.jalnenor.bbs.aila.exception;

public class AilaLdapAccessInitException extends AilaException {

	private static final long serialVersionUID = 1L;

	public AilaLdapAccessInitException() {
	}

	public AilaLdapAccessInitException(String msg) {
		super(msg);
	}

	public AilaLdapAccessInitException(Exception e) {
		super(e);
	}

	public AilaLdapAccessInitException(String msg, Exception e) {
		super(msg, e);
	}

}
