/*
 * Tests Functions.isSessionValid and Functions.isCoreAdmin. A session needs an admin id and a
 * "logged-in" entry, and also the core-admin entry when the second argument is true. isCoreAdmin
 * matches the core-admin list whatever the case of the id.
 */
package com.jalnenor.bbs.aila.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class FunctionsTest {

	@Test
	public void aSessionIsValidWithAnAdminWhoIsLoggedIn() throws Exception {
		Map<String, String> session = new HashMap<String, String>();
		// A null session must give false rather than throw.
		assertFalse(Functions.isSessionValid(null, false));
		session.put(Consts.KEY_ADMIN_ID, "USRAA");
		assertFalse(Functions.isSessionValid(session, false));
		session.put("logged-in", "yes");
		assertTrue(Functions.isSessionValid(session, false));
		// With true as the second argument, the same session fails until the core-admin entry is
		// added.
		assertFalse(Functions.isSessionValid(session, true));
		session.put(Consts.KEY_IS_CORE_ADMIN, "true");
		assertTrue(Functions.isSessionValid(session, true));
	}

	@Test
	public void coreAdminsAreThoseOfTheListInAnyCase() {
		// The lower-case id must match, so the comparison ignores case.
		assertTrue(Functions.isCoreAdmin("usraa"));
		assertFalse(Functions.isCoreAdmin("USRZZ"));
	}
}
