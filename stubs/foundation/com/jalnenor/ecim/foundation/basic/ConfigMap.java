/*
 * Stand-in for the maker's foundation library (com.jalnenor.ecim.foundation.basic), which no
 * registry serves: only the members that the AILA library calls.
 *
 * The configuration is one Java properties file: the path named by the system property
 * "ecim.config", or else the resource "ecim-config.properties" on the class path. A key
 * "<component>.<key>.<name>" is the entry <name> of the sub configuration (component, key),
 * for example "ldap.aila.applicationID=passwordadmin".
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConfigMap {

	public static final String FILE_PROPERTY = "ecim.config";

	public static final String RESOURCE = "ecim-config.properties";

	private static ConfigMap instance;

	private final Properties properties = new Properties();

	private ConfigMap() throws InitException {
		String file = System.getProperty(FILE_PROPERTY);
		try (InputStream in = (file != null) ? new FileInputStream(file)
				: ConfigMap.class.getClassLoader().getResourceAsStream(RESOURCE)) {
			if (in == null) {
				throw new InitException("no configuration: neither -D" + FILE_PROPERTY + " nor " + RESOURCE
						+ " on the class path");
			}
			properties.load(in);
		} catch (IOException e) {
			throw new InitException("configuration could not be read: " + file, e);
		}
	}

	public static synchronized ConfigMap get() throws InitException {
		if (instance == null) {
			instance = new ConfigMap();
		}
		return instance;
	}

	/** The entries of one sub configuration, in a new map that the caller may change. */
	public Map getSubConfig(String component, String key) throws InitException {
		String prefix = component + "." + key + ".";
		Map<String, String> subConfig = new HashMap<String, String>();
		for (String name : properties.stringPropertyNames()) {
			if (name.startsWith(prefix)) {
				subConfig.put(name.substring(prefix.length()), properties.getProperty(name));
			}
		}
		if (subConfig.isEmpty()) {
			throw new InitException("no entries " + prefix + "* in the configuration");
		}
		return subConfig;
	}
}
