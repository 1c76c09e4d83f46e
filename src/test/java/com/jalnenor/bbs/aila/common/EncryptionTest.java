/*
 * Checks that Encryption.decrypt gives back exactly what encrypt took, and that decrypt throws
 * AilaCommonException for a string that is not ciphertext.
 */
package com.jalnenor.bbs.aila.common;

import static org.junit.Assert.assertEquals;

import com.jalnenor.bbs.aila.exception.AilaCommonException;

import org.junit.Test;

public class EncryptionTest {

	@Test
	public void decryptGivesBackWhatEncryptTook() throws Exception {
		Encryption encryption = new Encryption();
		// The text is longer than one block, so the round trip covers more than a single block.
		String text = "a secret of more than one block: 0123456789 !?";
		assertEquals(text, encryption.decrypt(encryption.encrypt(text)));
	}

	@Test(expected = AilaCommonException.class)
	public void aStringThatIsNoCiphertextIsRefused() throws Exception {
		new Encryption().decrypt("no ciphertext at all");
	}
}
