/*
 * Writes AILA log entries through a commons-logging Log named "com.jalnenor.bbs.aila". The Log
 * comes from a DebugCommonsToDebugFactory created on first use. The overloads fill missing
 * arguments with null and delegate to one full logInfo or logWarn form. That form formats the
 * entry in buildLogEntry. Every public method first checks writeDebug, which is fixed at
 * construction, so a false value turns off all output.
 */
package com.jalnenor.bbs.aila.common;

import com.jalnenor.ecim.foundation.basic.DebugCommonsToDebugFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AilaLogger {
	
	/**
	 * The flag is checked before a Log is fetched or a message is built, so disabled logging
	 * formats no text.
	 */
	protected boolean writeDebug = false; 
	
	/**
	 *  create aila-logger. If true aila-objects' logger write log-entries else logging is disabled
	 *  
	 * @param writeDebug
	 */
	public AilaLogger(boolean writeDebug) {
		this.writeDebug = writeDebug;
	}

	/**
	 * This form passes null for groupCN and execUserId, which the full form hands on to
	 * buildLogEntry.
	 */
	public void logInfo(String logPrefix, String cwid, String result, String activeAccess) {
		logInfo(logPrefix, cwid, null, result, null, activeAccess);
	}

	public void logInfo(String logPrefix, String cwid, String result, String execUserId, String activeAccess) {
		logInfo(logPrefix, cwid, null, result, execUserId, activeAccess);
	}

	public void logInfo(String logPrefix, String cwid, String groupCN, String result, String execUserId,
			String activeAccess) {
		if (writeDebug) {
			getLog("com.jalnenor.bbs.aila").info(buildLogEntry(logPrefix, cwid, groupCN, result, execUserId, activeAccess));
		}
	}

	public void logWarn(String logPrefix, String cwid, String result, String execUserId, String activeAccess) {
		logWarn(logPrefix, cwid, null, result, execUserId, activeAccess);
	}

	public void logWarn(String logPrefix, String cwid, String result, String activeAccess) {
		logWarn(logPrefix, cwid, null, result, null, activeAccess);
	}
	
	/**
	 * These short forms skip buildLogEntry and join the prefix and the free text with " | ".
	 */
	public void logWarn(String logPrefix, String message) {
		if (writeDebug) {
			getLog("com.jalnenor.bbs.aila").warn(logPrefix + " | " + message );
    	}
	}

	public void logWarn(String logPrefix, String cwid, String groupCN, String result, String execUserId,
			String activeAccess) {
		if (writeDebug) {
			getLog("com.jalnenor.bbs.aila").warn(buildLogEntry(logPrefix, cwid, groupCN, result, execUserId, activeAccess));
		}
	}

	public void logError(String logPrefix, String message) {
		if (writeDebug) {
			getLog("com.jalnenor.bbs.aila").error(logPrefix + " | " + message );
    	}
	}

	/**
	 * The factory is created only when a message is actually logged, and it is kept for later
	 * calls.
	 */
	LogFactory logFac = null;
	
	private Log getLog(String loggerName) {
    	if (logFac == null) {
    		logFac = new DebugCommonsToDebugFactory();
    	}
    	return logFac.getInstance(loggerName);
	}
	
    private String buildLogEntry (String logPrefix, String cwid, String groupCN, String result, String execUserId,
	String activeAccess){
    	String logEntry = "";
		// The cwid part is always written, even when it is absent; a null cwid with prefix "add"
		// gives "add | cwid=null", because string concatenation prints null.
		logEntry += logPrefix+" | cwid="+ cwid;
		// The optional fields are appended in a fixed order and only when Functions.isEmptyString
		// rejects them, so a skipped field leaves no empty "key=" pair.
		if (!Functions.isEmptyString(groupCN)) {
			logEntry += " | groupCN="+groupCN;
		}
		if (!Functions.isEmptyString(result)) {
			logEntry += " | result="+result;
		}
		if (!Functions.isEmptyString(execUserId)) {
			logEntry += " | execUserId="+execUserId;
		}
		if (!Functions.isEmptyString(activeAccess)) {
			logEntry += " | activeAccess="+activeAccess;
		}	
		
		return logEntry;
    }

}
