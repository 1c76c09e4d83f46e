/*
 * Checks that AilaResultHelper.checkResult turns each web-service error code into its own
 * AilaException subclass, with a message that starts with the result's error message, and returns
 * normally for a result without a code. The CODES table pairs each code with the class it expects,
 * and both tests build their SimpleReturnObject through the same result helper.
 */
package com.jalnenor.bbs.aila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.bbs.aila.exception.*;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.SimpleReturnObject;

import org.junit.Test;

public class AilaResultHelperTest {

	/**
	 * Code "55" has no entry of its own and is expected to give the general AilaResultException,
	 * the same class as code "99".
	 */
	private static final Object[][] CODES = { { "10", AilaOnlyTam6Exception.class },
			{ "11", AilaSetPasswordException.class }, { "12", AilaSetTamSettingException.class },
			{ "13", AilaSendMailException.class }, { "14", AilaReceiveNewCwidException.class },
			{ "19", AilaAliasTooShortException.class }, { "20", AilaAliasInBlacklistException.class },
			{ "21", AilaAliasUsedAsAliasException.class }, { "22", AilaAliasUsedAsCwidException.class },
			{ "23", AilaCwidInvalidCharException.class }, { "25", AilaCwidUsedAsCwidException.class },
			{ "26", AilaCwidUsedAsAliasException.class }, { "40", AilaUserNotFoundException.class },
			{ "41", AilaGroupNotFoundException.class }, { "42", AilaMultipleUserFoundException.class },
			{ "43", AilaMultipleGroupFoundException.class }, { "97", AilaCallWebserviceException.class },
			{ "98", AilaReflectionException.class }, { "99", AilaResultException.class },
			{ "55", AilaResultException.class } };

	private static SimpleReturnObject result(String code) {
		SimpleReturnObject result = new SimpleReturnObject();
		result.setErrorCode(code);
		// The message is "message " plus the code, for example "message 40" for code 40, so each
		// assertion can tie an exception back to the code it came from.
		result.setErrorMessage("message " + code);
		return result;
	}

	@Test
	public void eachCodeGivesItsExceptionAndAnUnknownOneTheGeneralOne() {
		for (Object[] code : CODES) {
			try {
				new AilaResultHelper().checkResult(result((String) code[0]));
				// fail throws an AssertionError, which is not an AilaException, so it escapes the
				// catch below and fails the test.
				fail("no exception for code " + code[0]);
			} catch (AilaException e) {
				assertEquals("code " + code[0], code[1], e.getClass());
				// The check uses startsWith rather than equals, so the helper may add text after
				// the result's message.
				assertTrue(e.getMessage().startsWith("message " + code[0]));
			}
		}
	}

	@Test
	public void noCodeThrowsNothing() throws AilaException {
		// A null error code must not throw; any AilaException would fail the test through the
		// throws clause.
		new AilaResultHelper().checkResult(result(null));
	}
}
