package com.jalnenor.bbs.aila.common;

import java.util.Base64;

/**
 * Base64 text of binary values, as LDIF writes them after a double colon.
 */
public class CBBase64 {

	/**
	 * Basic alphabet with padding and no line breaks, so a value stays on one LDIF line.
	 */
	public static String binaryToString(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
