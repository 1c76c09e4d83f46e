/*
 * Records what commons-logging writes to the java.util.logging logger of the package by attaching
 * a handler that keeps each message text, then runs one intranet group call with debug on and two
 * with debug off. The first assertion pins the exact entry: operation, each argument, result,
 * executing user and active access, joined by " | ". The handler is removed in finally because the
 * logger lives for the whole JVM, and a leftover handler would collect entries of other tests.
 */
package com.jalnenor.bbs.aila;

import static org.junit.Assert.assertEquals;

import com.jalnenor.bbs.aila.stubs.StandInServers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

/** The debug entries reach commons-logging (here bound to java.util.logging) only with debug on. */
public class AilaAccessDebugLogTest {

	@Test
	public void aCallWritesItsEntryOnlyWithDebugOn() throws Exception {
		StandInServers.start();
		final List<String> entries = new ArrayList<String>();
		Handler recorder = new Handler() {
			public void publish(LogRecord record) {
				entries.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		Logger logger = Logger.getLogger("com.jalnenor.bbs.aila");
		logger.addHandler(recorder);
		try {
			new AilaAccess(AilaAccess.APP_PASSWORDADMIN, AilaAccess.ACCESS_QA, true, true)
					.addIntranetUserToGroup("LOG1", "logged", "USRAA");
			assertEquals("[ADD-INTRANET-USER-TO-GROUP | cwid=LOG1 | groupCN=logged | result=true"
					+ " | execUserId=USRAA | activeAccess=qa_test]", entries.toString());
			entries.clear();
			Map<String, String> config = new HashMap<String, String>();
			config.put(AilaAccess.CONFIG_APPLICATION_ID, AilaAccess.APP_PASSWORDADMIN);
			config.put(AilaAccess.CONFIG_DEBUG, "false");
			new AilaAccess(config).addIntranetUserToGroup("LOG1", "logged", "USRAA");
			// This call and the first differ only in the fourth constructor argument, which is
			// therefore the debug switch.
			new AilaAccess(AilaAccess.APP_PASSWORDADMIN, AilaAccess.ACCESS_QA, true, false)
					.addIntranetUserToGroup("LOG1", "logged", "USRAA");
			assertEquals("[]", entries.toString());
		} finally {
			logger.removeHandler(recorder);
		}
	}
}
