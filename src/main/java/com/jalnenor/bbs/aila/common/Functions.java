package com.jalnenor.bbs.aila.common;

import com.jalnenor.bbs.aila.model.PasswordPolicy;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import java.util.Base64;

/**
 * 
 * This Class contains public methods, 
 * which depends on no Model Data
 *
 */
public class Functions {

	private static PasswordPolicy passwordPolicy;

	/**
	 * This method ensures if the user is a "core admin" and session property
	 * @param session the user session
	 * @param mustBeCoreAdmin 
	 * @return Boolean "is the session valid and property attribute correct"
	 * @throws Exception
	 */
	public static boolean isSessionValid(Map session, boolean mustBeCoreAdmin) throws Exception{

		// A session is valid only when the admin id and the logged-in marker are both present and
		// non-empty.
		if (session == null || session.get(Consts.KEY_ADMIN_ID) == null || "".equals(session.get(Consts.KEY_ADMIN_ID))) return false;

		if(session.get("logged-in") == null || "".equals(session.get("logged-in"))){
			return false;
		}

		if(mustBeCoreAdmin){
			// Only the exact String "true" grants core admin; a Boolean stored under this key
			// never equals it.
			if(session.get(Consts.KEY_IS_CORE_ADMIN) == null || !"true".equals(session.get(Consts.KEY_IS_CORE_ADMIN))){
				return false;
			}
		}

		return true;
	}

	/**
	 * This method returns is a string empty or null
	 * @param valueToTest string to test
	 * @return Boolean "is this a null or empty value"
	 */
	public static boolean isEmptyString(String valueToTest){
		// Strings of only whitespace also count as empty.
		if(valueToTest == null || "".equals(valueToTest.trim())) return true;
		return false;
	}      

	/**
	 * this method converts null value to empty String -> ""
	 * @param value the String to convert
	 * @return String the result
	 */
	public static String nullToEmpty(String value){
		if(value == null) value = "";
		return value;
	}

	/**
	 * this method checks if the given value exists in the core admin list
	 * @param value the value to check
	 * @return Boolean "is this a core admin"
	 */
	public static boolean isCoreAdmin(String value){
		// The value is upper-cased before lookup, so it matches only upper-case entries with no
		// spaces around the commas; a null value throws NullPointerException.
		if(Arrays.asList(Consts.CORE_ADMIN_LIST.split(",")).contains(value.toUpperCase())){
			return true;
		}
		return false;
	}
	
	/**
	 * this method checks if a List is not NULL and not size() = 0
	 * @param list the list which has to be checked
	 * @return Boolean <code>true</code> if List is not NULL and has objects in it, <code>false</code> otherwise
	 */
	public static final boolean isPopulated(List list) {
		return list != null ? list.size() > 0 : false;
	}

	/**
	 * 
	 * @return {@link PasswordPolicy}
	 */
	public static PasswordPolicy getPasswordPolicy() {
		// Created on the first call, then the same instance is returned to every later caller.
		if (passwordPolicy == null) {
			passwordPolicy = new PasswordPolicy();
		}
		return passwordPolicy;
	}

	/**
	 * This method creates a random password
	 * @return String random password
	 */
	public static String createRandomPassword() {
		// 6 bytes always encode to exactly 8 Base64 characters with no padding, since 6 is a
		// multiple of 3; '+' and '/' may appear.
		byte[] bytes = new byte[6];
		new SecureRandom().nextBytes(bytes);
		return Base64.getEncoder().encodeToString(bytes);
	}

	/**
	 * this method returns <code>amount</code> LineBreak characters in a <code>StringBuffer</code>
	 * @param amount the amount of LineBreaks
	 * @return StringBuffer the StringBuffer Object contain the LineBreaks
	 */
	public static StringBuffer getLineBreaks(int amount){
		StringBuffer sb = new StringBuffer();
		// A zero or negative amount yields an empty buffer.
		for (int i = 0; i < amount; i++) {
			sb.append("\n");
		}
		return sb;
	}
}
