/*
 * Stand-in for the maker's foundation library (com.jalnenor.ecim.foundation.basic), which no
 * registry serves: only the members that the AILA library calls.
 */
package com.jalnenor.ecim.foundation.basic;

public class BooleanTool {

	/** "true" or "false", in any case and with blanks around it, else the default. */
	public static boolean getBoolean(String value, boolean defaultValue) {
		if (value != null && value.trim().equalsIgnoreCase("true")) {
			return true;
		}
		if (value != null && value.trim().equalsIgnoreCase("false")) {
			return false;
		}
		return defaultValue;
	}
}
