/*
 * Turns the error code carried by a web-service SimpleReturnObject into a typed AilaException. A
 * caller passes each result to checkResult: a null error code means success and the method returns
 * normally, while any non-null code always ends in a throw. The code constants are grouped by
 * range: 10-14 for account operations, 19-26 for alias and cwid checks, 40-43 for lookups and
 * 97-99 for call failures. Each exception carries the service's own error message unchanged.
 */
package com.jalnenor.bbs.aila;

import com.jalnenor.bbs.aila.exception.AilaAliasInBlacklistException;
import com.jalnenor.bbs.aila.exception.AilaAliasTooShortException;
import com.jalnenor.bbs.aila.exception.AilaAliasUsedAsAliasException;
import com.jalnenor.bbs.aila.exception.AilaAliasUsedAsCwidException;
import com.jalnenor.bbs.aila.exception.AilaCallWebserviceException;
import com.jalnenor.bbs.aila.exception.AilaCwidInvalidCharException;
import com.jalnenor.bbs.aila.exception.AilaCwidUsedAsAliasException;
import com.jalnenor.bbs.aila.exception.AilaCwidUsedAsCwidException;
import com.jalnenor.bbs.aila.exception.AilaException;
import com.jalnenor.bbs.aila.exception.AilaGroupNotFoundException;
import com.jalnenor.bbs.aila.exception.AilaMultipleGroupFoundException;
import com.jalnenor.bbs.aila.exception.AilaMultipleUserFoundException;
import com.jalnenor.bbs.aila.exception.AilaOnlyTam6Exception;
import com.jalnenor.bbs.aila.exception.AilaReceiveNewCwidException;
import com.jalnenor.bbs.aila.exception.AilaReflectionException;
import com.jalnenor.bbs.aila.exception.AilaResultException;
import com.jalnenor.bbs.aila.exception.AilaSendMailException;
import com.jalnenor.bbs.aila.exception.AilaSetPasswordException;
import com.jalnenor.bbs.aila.exception.AilaSetTamSettingException;
import com.jalnenor.bbs.aila.exception.AilaUserNotFoundException;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.SimpleReturnObject;

public class AilaResultHelper {

	//error codes
	protected static final int ERROR_CODE_ONLY_TAM6 = 10;
	protected static final int ERROR_CODE_SET_PASSWORD = 11;
	protected static final int ERROR_CODE_SET_TAM_SETTING = 12;
	protected static final int ERROR_CODE_SEND_MAIL = 13;
	protected static final int ERROR_CODE_RECEIVE_NEW_CWID = 14;
	
	/**
	 * Codes 15 to 18 have no constant, so a result carrying one of them reaches the default branch
	 * and becomes a plain AilaResultException.
	 */
	protected static final int ERROR_CODE_ALIAS_TOO_SHORT = 19;
	protected static final int ERROR_CODE_ALIAS_IN_BLACKLIST = 20;
	protected static final int ERROR_CODE_ALIAS_USED_AS_ALIAS = 21;
	protected static final int ERROR_CODE_ALIAS_USED_AS_CWID = 22;
	protected static final int ERROR_CODE_CWID_INVALID_CHAR = 23;
	/**
	 * Code 24 is skipped in this block, so it also falls through to the default branch.
	 */
	protected static final int ERROR_CODE_CWID_USED_AS_CWID = 25;
	protected static final int ERROR_CODE_CWID_USED_AS_ALIAS = 26;
	
	protected static final int ERROR_CODE_USER_NOT_FOUND = 40;
	protected static final int ERROR_CODE_GROUP_NOT_FOUND = 41;
	protected static final int ERROR_CODE_MULTIPLE_USER_FOUND = 42;
	protected static final int ERROR_CODE_MULTIPLE_GROUP_FOUND = 43;
	
	protected static final int ERROR_CODE_CALL_WEBSERVICE = 97;
	protected static final int ERROR_CODE_REFLECTION = 98;
	protected static final int ERROR_CODE_GENERAL = 99;

	/**
	 * A null result fails on its first access with a NullPointerException before any code is
	 * inspected.
	 */
	public void checkResult(SimpleReturnObject result) throws AilaException {
		// A null code is the only path that returns without throwing, so callers can treat a
		// normal return as success.
		if (result.getErrorCode() != null) {
			// The code arrives as a String and is parsed here; text that is not a decimal integer,
			// such as "E40", throws NumberFormatException rather than an AilaException.
			int errorCode = new Integer(result.getErrorCode());
			String errorMsg = result.getErrorMessage();
			// Every branch throws, so no case needs a break; for example, "41" parses to 41 and
			// selects AilaGroupNotFoundException.
			switch (errorCode) {
			case ERROR_CODE_ONLY_TAM6:
				throw new AilaOnlyTam6Exception(errorMsg);
			case ERROR_CODE_SET_PASSWORD:
				throw new AilaSetPasswordException(errorMsg);
			case ERROR_CODE_SET_TAM_SETTING:
				throw new AilaSetTamSettingException(errorMsg);
			case ERROR_CODE_SEND_MAIL:
				throw new AilaSendMailException(errorMsg);
			case ERROR_CODE_RECEIVE_NEW_CWID:
				throw new AilaReceiveNewCwidException(errorMsg);
			
			case ERROR_CODE_ALIAS_TOO_SHORT:
				throw new AilaAliasTooShortException(errorMsg);
			case ERROR_CODE_ALIAS_IN_BLACKLIST:
				throw new AilaAliasInBlacklistException(errorMsg);
			case ERROR_CODE_ALIAS_USED_AS_ALIAS:
				throw new AilaAliasUsedAsAliasException(errorMsg);
			case ERROR_CODE_ALIAS_USED_AS_CWID:
				throw new AilaAliasUsedAsCwidException(errorMsg);
			case ERROR_CODE_CWID_INVALID_CHAR:
				throw new AilaCwidInvalidCharException(errorMsg);
			case ERROR_CODE_CWID_USED_AS_CWID:
				throw new AilaCwidUsedAsCwidException(errorMsg);
			case ERROR_CODE_CWID_USED_AS_ALIAS:
				throw new AilaCwidUsedAsAliasException(errorMsg);
			
			case ERROR_CODE_USER_NOT_FOUND:
				throw new AilaUserNotFoundException(errorMsg);
			case ERROR_CODE_GROUP_NOT_FOUND:
				throw new AilaGroupNotFoundException(errorMsg);
			case ERROR_CODE_MULTIPLE_USER_FOUND:
				throw new AilaMultipleUserFoundException(errorMsg);
			case ERROR_CODE_MULTIPLE_GROUP_FOUND:
				throw new AilaMultipleGroupFoundException(errorMsg);

			case ERROR_CODE_CALL_WEBSERVICE:
				throw new AilaCallWebserviceException(errorMsg);
			case ERROR_CODE_REFLECTION:
				throw new AilaReflectionException(errorMsg);
			// The general code 99 and every unlisted code both map to AilaResultException, so
			// callers cannot tell them apart by type, only by message.
			case ERROR_CODE_GENERAL:
				throw new AilaResultException(errorMsg);
				
			default:
				throw new AilaResultException(errorMsg);
			}
		}
	}

}
