/*
 * Exercises the web-service jobs of AilaAccess through one shared QA access built after the
 * servers start, with each test working on its own cwids. Helpers build a person with cwid, alias,
 * a mail derived from the lower-case cwid and an optional phone, and read the newest message the
 * service records in its outbox. The tests cover which service each stage and mode reaches,
 * application credentials, create, read, modify, import and delete, password resets by SMS and
 * mail, password state, locking, groups and the secret token.
 */
package com.jalnenor.bbs.aila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.bbs.aila.exception.AilaConnectionException;
import com.jalnenor.bbs.aila.exception.AilaCwidUsedAsCwidException;
import com.jalnenor.bbs.aila.exception.AilaResultException;
import com.jalnenor.bbs.aila.exception.AilaUserNotFoundException;
import com.jalnenor.bbs.aila.model.AILAPerson;
import com.jalnenor.bbs.aila.stubs.StandInServers;
import com.jalnenor.bbs.aila.stubs.WsLdapManagementStandIn;

import java.util.Arrays;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/** The web-service jobs through AilaAccess, against the web-service stand-in. */
public class AilaAccessWebServiceTest {

	private static final String EXEC = "USRAA";

	/**
	 * The first entry shows up as the sender of a mail reset; the mail itself goes to the user's
	 * stored address, not to the second entry.
	 */
	private static final String[] MAIL_TEMPLATE = { "admin@example.com", "user@example.com", "New password",
			"Your new password:" };

	private static AilaAccess qa;

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandInServers.start();
		qa = new AilaAccess(AilaAccess.APP_PASSWORDADMIN, AilaAccess.ACCESS_QA);
	}

	private static AILAPerson person(String cwid, String alias, String phone) {
		AILAPerson person = new AILAPerson();
		person.setCwid(cwid);
		person.setAlias(alias);
		person.setLastName("Doe");
		person.setMail(cwid.toLowerCase() + "@example.com");
		person.setPhone(phone);
		return person;
	}

	private static String create(String cwid) throws Exception {
		return qa.createUser(person(cwid, cwid.toLowerCase(), null), EXEC).getCwid();
	}

	private static String lastMessage() {
		// Reads the last entry of the shared outbox; it throws if nothing has been sent yet.
		return WsLdapManagementStandIn.OUTBOX.get(WsLdapManagementStandIn.OUTBOX.size() - 1);
	}

	@Test
	public void eachStageAndModeReachesItsService() throws Exception {
		// Prod and QA, each without and with true as third argument; accesses[3] is the shared qa
		// access.
		AilaAccess[] accesses = { new AilaAccess(AilaAccess.APP_PASSWORDADMIN, AilaAccess.ACCESS_PROD),
				new AilaAccess(AilaAccess.APP_PASSWORDADMIN, AilaAccess.ACCESS_PROD, true),
				new AilaAccess(AilaAccess.APP_PASSWORDADMIN, AilaAccess.ACCESS_QA, true), qa };
		for (int i = 0; i < accesses.length; i++) {
			accesses[i].createUser(person("STAGE" + i, null, null), EXEC);
			for (int j = 0; j < accesses.length; j++) {
				// A user created through access i is found only through that same access, so each
				// stage and mode reaches a separate service; STAGE0, made through prod, is absent
				// through the other three.
				assertEquals("STAGE" + i + " through " + j, i == j, accesses[j].existUser("STAGE" + i, EXEC));
			}
		}
		Properties config = new Properties();
		config.setProperty(AilaAccess.CONFIG_APPLICATION_ID, AilaAccess.APP_KDB);
		config.setProperty(AilaAccess.CONFIG_STAGE, AilaAccess.ACCESS_QA);
		// An access built from Properties with another application id at QA still finds STAGE3,
		// made through the shared qa access.
		assertEquals("Doe", new AilaAccess(config).getUser("STAGE3", EXEC).getLastName());
	}

	@Test
	public void anApplicationWithoutStoredPasswordIsRefusedUntilCredentialsAreSet() throws Exception {
		create("ASSIST1");
		AilaAccess assists = new AilaAccess(AilaAccess.APP_ASSISTS, AilaAccess.ACCESS_QA);
		try {
			// Without a stored password the call fails with AilaConnectionException;
			// changeAccessCredentials on the same object makes the next call succeed.
			assists.getUser("ASSIST1", EXEC);
			fail("a call without password was answered");
		} catch (AilaConnectionException expected) {
		}
		assists.changeAccessCredentials(AilaAccess.APP_ASSISTS, "secret");
		assertEquals("ASSIST1", assists.getUser("ASSIST1", EXEC).getCwid());
	}

	@Test
	public void aUserIsCreatedWithItsTokenAndReadBack() throws Exception {
		// The cwid is empty; the answer of createUser supplies the new one, checked only to be
		// non-empty.
		AILAPerson person = person("", "newbie", null);
		person.setSecurityToken("token-1");
		String cwid = qa.createUser(person, EXEC, "store").getCwid();
		assertTrue(cwid.length() > 0);
		// getUser also takes a person, here carrying only the cwid.
		AILAPerson read = qa.getUser(person(cwid, null, null), EXEC);
		assertEquals("newbie", read.getAlias());
		assertEquals("token-1", read.getSecurityToken());
		assertTrue(qa.existUser(cwid, EXEC));
		assertFalse(qa.existUser("NOBODY", EXEC));
	}

	@Test
	public void aTakenCwidIsRefused() throws Exception {
		create("TAKEN1");
		try {
			create("TAKEN1");
			fail("a taken cwid was created again");
		} catch (AilaCwidUsedAsCwidException expected) {
		}
	}

	@Test
	public void aUserIsModifiedImportedAndDeleted() throws Exception {
		create("MOD1");
		AILAPerson change = person("MOD1", null, null);
		change.setLastName("Roe");
		change.setSecurityToken("token-2");
		qa.modifyUser(change, EXEC, "store");
		AILAPerson read = qa.getUser("MOD1", EXEC);
		assertEquals("Roe", read.getLastName());
		assertEquals("token-2", read.getSecurityToken());
		// EXT0001 is created by no test, yet after importUser it exists in the service; a cwid
		// found in no directory gives AilaUserNotFoundException.
		assertEquals("Contractor", qa.importUser("EXT0001", EXEC).getLastName());
		assertTrue(qa.existUser("EXT0001", EXEC));
		try {
			qa.importUser("NOBODY", EXEC);
			fail("a cwid that is in no directory was imported");
		} catch (AilaUserNotFoundException expected) {
		}
		assertTrue(qa.deleteUser("EXT0001", EXEC));
		try {
			qa.getUser("EXT0001", EXEC);
			fail("a deleted user was found");
		} catch (AilaUserNotFoundException expected) {
		}
	}

	@Test
	public void aPasswordResetGoesBySmsByMailOrIsRefused() throws Exception {
		// The alias is a mail address and a phone is set; with an SMS text as fourth argument the
		// reset goes as an SMS to that phone.
		qa.createUser(person("SMS1", "sms1@example.com", "+49 171 1234567"), EXEC);
		assertTrue(qa.resetPassword("SMS1", EXEC, MAIL_TEMPLATE, "Your password:"));
		assertTrue(lastMessage().startsWith("SMS to +49 171 1234567 | Your password:"));

		create("TOKEN1");
		// With a token set and no SMS text, the reset goes by mail to the user's address, sent
		// from the template's first entry.
		qa.setSecretToken("TOKEN1", "token-3", EXEC);
		assertTrue(qa.resetPassword("TOKEN1", EXEC, MAIL_TEMPLATE, null));
		assertTrue(lastMessage().startsWith("MAIL to token1@example.com | from: admin@example.com"));

		qa.createUser(person("NOTOKEN1", "notoken1@example.com", null), EXEC);
		// The outbox size is taken before the refused reset to show that it sent nothing.
		int sent = WsLdapManagementStandIn.OUTBOX.size();
		try {
			qa.resetPassword("NOTOKEN1", EXEC, MAIL_TEMPLATE, null);
			fail("a reset without token for a mail alias was done");
		} catch (AilaResultException expected) {
		}
		assertEquals(sent, WsLdapManagementStandIn.OUTBOX.size());

		// The three-argument resetPassword with a three-entry template resets the same user, and
		// the message names password-service as sender instead of the template's first entry.
		assertTrue(qa.resetPassword("NOTOKEN1", EXEC, Arrays.copyOf(MAIL_TEMPLATE, 3)));
		assertTrue(lastMessage().contains("from: password-service"));
	}

	@Test
	public void aPasswordIsSetAndMarkedInvalidAndValid() throws Exception {
		create("PWD1");
		assertTrue(qa.setPassword("PWD1", "Secret123", EXEC));
		assertTrue(qa.setPasswordInvalid("PWD1", EXEC));
		assertTrue(qa.setPasswordValid("PWD1", EXEC));
		try {
			// An unknown cwid raises AilaUserNotFoundException rather than answering false.
			qa.setPassword("NOBODY", "Secret123", EXEC);
			fail("the password of an unknown user was set");
		} catch (AilaUserNotFoundException expected) {
		}
	}

	@Test
	public void aUserIsLockedAndUnlocked() throws Exception {
		create("LOCK1");
		assertFalse(qa.isLocked("LOCK1", EXEC));
		assertTrue(qa.lockUser("LOCK1", EXEC));
		assertTrue(qa.isLocked("LOCK1", EXEC));
		assertTrue(qa.unlockUser("LOCK1", EXEC));
		assertFalse(qa.isLocked("LOCK1", EXEC));
	}

	@Test
	public void internetGroupsByNameAndByProfileAndSegment() throws Exception {
		create("GRP1");
		assertTrue(qa.addUserToGroup("GRP1", "partners", EXEC));
		// Group names match regardless of case: added as partners, found as PARTNERS.
		assertTrue(qa.isMember("GRP1", "PARTNERS", EXEC));
		assertEquals(Arrays.asList("GRP1"), qa.getMemberList("partners", EXEC));
		// Profile and segment give the built name, all_users_admin_eu_passwordadmin_wa for an
		// internet group at QA, as in AilaAccessGroupPathTest.
		assertTrue(qa.addUserToGroup("GRP1", "admin", "eu", EXEC));
		assertTrue(qa.isMember("GRP1", "all_users_admin_eu_passwordadmin_wa", EXEC));
		// Two groups: the one added by name and the one built from profile and segment.
		assertEquals(2, qa.getGroups("GRP1", EXEC).size());
		assertTrue(qa.removeUserFromGroup("GRP1", "partners", EXEC));
		assertTrue(qa.removeUserFromGroup("GRP1", "admin", "eu", EXEC));
		assertFalse(qa.isMember("GRP1", "partners", EXEC));
		assertEquals(0, qa.getGroups("GRP1", EXEC).size());
	}

	@Test
	public void intranetGroupsByNameAndByProfileAndSegment() throws Exception {
		// INTRA1 is never created here; the intranet group calls succeed on the cwid alone.
		assertTrue(qa.addIntranetUserToGroup("INTRA1", "staff", EXEC));
		assertTrue(qa.isIntranetMember("INTRA1", "STAFF", EXEC));
		assertTrue(qa.addIntranetUserToGroup("INTRA1", "admin", "eu", EXEC));
		// The intranet group at QA carries _QA_ before WA, unlike the internet group in the test
		// above.
		assertTrue(qa.isIntranetMember("INTRA1", "ALL_USERS_ADMIN_EU_PASSWORDADMIN_QA_WA", EXEC));
		assertTrue(qa.removeIntranetUserFromGroup("INTRA1", "staff", EXEC));
		assertTrue(qa.removeIntranetUserFromGroup("INTRA1", "admin", "eu", EXEC));
		assertFalse(qa.isIntranetMember("INTRA1", "STAFF", EXEC));
	}

	@Test
	public void theSecretTokenIsSetAndRead() throws Exception {
		create("SECRET1");
		assertTrue(qa.setSecretToken("SECRET1", "token-4", EXEC));
		// createWsPerson turns a cwid into a person the token methods also accept, and
		// getSecretToken and getSecurityToken read back the same token.
		assertEquals("token-4", qa.getSecretToken(qa.createWsPerson("SECRET1"), EXEC));
		qa.setSecretToken(qa.createWsPerson("SECRET1"), "token-5", EXEC);
		assertEquals("token-5", qa.getSecurityToken("SECRET1", EXEC));
	}
}
