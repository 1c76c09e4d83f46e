/*
 * Stand-in for the maker's foundation library (com.jalnenor.ecim.foundation.basic), which no
 * registry serves: only the members that the AILA library calls.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the application-wide singletons: a registry by id. A subclass initialises itself in its
 * constructor and reports the outcome; a successful one is registered, so that getSingleton(id)
 * hands out the same instance afterwards.
 */
public abstract class Singleton {

	private static final Map<String, Singleton> REGISTRY = new HashMap<String, Singleton>();

	private final String singletonId;

	private final boolean register;

	protected Singleton(String singletonId, boolean register) {
		this.singletonId = singletonId;
		this.register = register;
	}

	/** Registers this instance under its id, when it was made to be registered. */
	protected void initSucceeded(Class<?> singletonClass) {
		if (register) {
			synchronized (REGISTRY) {
				REGISTRY.put(singletonId, this);
			}
		}
	}

	/** Registers nothing and hands the failure on to the caller. */
	protected void initFailed(InitException exception) throws InitException {
		throw exception;
	}

	public static Singleton getSingleton(String singletonId) {
		synchronized (REGISTRY) {
			return REGISTRY.get(singletonId);
		}
	}
}
