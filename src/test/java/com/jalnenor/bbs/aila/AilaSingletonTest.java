/*
 * Tests that AilaSingleton hands out one shared instance whose access, built from the
 * configuration, answers through the servers that StandInServers starts. It also tests that an
 * access that cannot be built raises AilaLdapAccessInitException instead of returning nothing.
 */
package com.jalnenor.bbs.aila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.jalnenor.bbs.aila.exception.AilaLdapAccessInitException;
import com.jalnenor.bbs.aila.stubs.StandInServers;

import org.junit.Test;

public class AilaSingletonTest {

	@Test
	public void oneSharedAccessIsBuiltFromTheConfiguration() throws Exception {
		// The servers must be listening before the access is used; a second call to start does
		// nothing, so other tests may call it too.
		StandInServers.start();
		AilaSingleton singleton = AilaSingleton.get();
		assertSame(singleton, AilaSingleton.get());
		AilaAccess access = singleton.getLdapAccessByAppId(AilaAccess.APP_KDB);
		// The access found by application id and the one built from the configuration map must be
		// the very same object.
		assertSame(access, AilaSingleton.get().getLdapAccessByConfigMap());
		assertEquals("all_users_admin_eu_kdb_qa_wa", access.getGroupPath("admin", "eu", "group_intra"));
		assertEquals("Erika", access.getIntranetUser("INT0001", "USRAA").getFirstName());
		assertEquals(false, access.existUser("NOBODY", "USRAA"));
	}

	@Test
	public void anAccessThatCannotBeBuiltIsReported() throws Exception {
		try {
			// A singleton made directly with this id must throw when asked for an access with a
			// null application id; returning reaches fail.
			new AilaSingleton("WithoutApplication").getLdapAccessByAppId(null);
			fail("no access and no error");
		} catch (AilaLdapAccessInitException expected) {
		}
	}
}
