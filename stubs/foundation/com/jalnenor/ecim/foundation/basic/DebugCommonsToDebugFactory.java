/*
 * Stand-in for the maker's foundation library (com.jalnenor.ecim.foundation.basic), which no
 * registry serves: only the members that the AILA library calls.
 */
package com.jalnenor.ecim.foundation.basic;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogConfigurationException;
import org.apache.commons.logging.LogFactory;

/**
 * A commons-logging factory that hands every logger on to commons-logging's own configured
 * factory, so the debug entries land wherever the calling application sends commons-logging.
 */
public class DebugCommonsToDebugFactory extends LogFactory {

	private LogFactory target() {
		return LogFactory.getFactory();
	}

	public Log getInstance(String name) throws LogConfigurationException {
		return target().getInstance(name);
	}

	public Log getInstance(Class clazz) throws LogConfigurationException {
		return target().getInstance(clazz);
	}

	public Object getAttribute(String name) {
		return target().getAttribute(name);
	}

	public String[] getAttributeNames() {
		return target().getAttributeNames();
	}

	public void removeAttribute(String name) {
		target().removeAttribute(name);
	}

	public void setAttribute(String name, Object value) {
		target().setAttribute(name, value);
	}

	public void release() {
		target().release();
	}
}
