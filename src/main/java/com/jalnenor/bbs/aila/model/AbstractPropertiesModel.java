package com.jalnenor.bbs.aila.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the property models: a key/value store of string settings.
 */
public abstract class AbstractPropertiesModel {

	/**
	 * Setting a key again replaces its value. HashMap accepts null keys and null values.
	 */
	private final Map<String, String> values = new HashMap<String, String>();

	protected String getValue(String key) {
		return values.get(key);
	}

	protected void setValue(String key, String value) {
		values.put(key, value);
	}

	/**
	 * This is the live map, not a copy, so a change made through it changes the model.
	 */
	public Map<String, String> getValues() {
		return values;
	}

	public abstract AbstractPropertiesModel createClone();
}
