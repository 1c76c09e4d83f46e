/*
 * Stand-in for the maker's foundation library (com.jalnenor.ecim.foundation.basic), which no
 * registry serves: only the members that the AILA library calls.
 */
package com.jalnenor.ecim.foundation.basic;

public class StringTool {

	public static boolean isTrimmedEmptyOrNull(String value) {
		return value == null || value.trim().length() == 0;
	}
}
