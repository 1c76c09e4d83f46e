package com.jalnenor.bbs.aila.ws.ldapmanagement.beans;

/**
 * Result of a web-service call that answers a list, such as group or member names.
 */
public class ArrayReturnObject extends SimpleReturnObject {

	/**
	 * Elements are typed Object, so callers cast or convert each one. Stays null if the answer
	 * carries no array.
	 */
	private Object[] array;

	public Object[] getArray() {
		return array;
	}

	public void setArray(Object[] array) {
		this.array = array;
	}
}
