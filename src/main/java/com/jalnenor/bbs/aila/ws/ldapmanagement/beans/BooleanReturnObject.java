package com.jalnenor.bbs.aila.ws.ldapmanagement.beans;

/**
 * Result of a web-service call that answers yes or no.
 */
public class BooleanReturnObject extends SimpleReturnObject {

	/**
	 * Defaults to false, so an answer that leaves it out reads as no.
	 */
	private boolean flag;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
