/*
 * Checks the directory jobs of AilaAccess against servers started once for the class: reading and
 * existence checks of intranet and machine users by cwid, the sponsor lookup, a password check and
 * the LDIF export. One test uses JndiConnector directly to show that a failed lookup leaves no
 * context behind. An unknown cwid gives AilaIntranetUserNotFoundException from getIntranetUser but
 * false or null from the exist and sponsor methods.
 */
package com.jalnenor.bbs.aila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.bbs.aila.exception.AilaIntranetUserNotFoundException;
import com.jalnenor.bbs.aila.jndi.JndiConnector;
import com.jalnenor.bbs.aila.jndi.JndiProperties;
import com.jalnenor.bbs.aila.model.AILAPerson;
import com.jalnenor.bbs.aila.stubs.StandInServers;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The directory jobs through AilaAccess, against the directory stand-in. */
public class AilaAccessDirectoryTest {

	private static final String EXEC = "USRAA";

	private static AilaAccess access;

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandInServers.start();
		access = new AilaAccess(AilaAccess.APP_PASSWORDADMIN, AilaAccess.ACCESS_QA);
	}

	@Test
	public void anIntranetUserIsReadFromTheDirectory() throws Exception {
		AILAPerson person = access.getIntranetUser("INT0001", EXEC);
		assertEquals("INT0001", person.getCwid());
		assertEquals("Erika", person.getFirstName());
		assertEquals("Mustermann", person.getLastName());
		assertEquals("Example Chemicals", person.getCompanyName());
		assertEquals("erika.mustermann@example.com", person.getMail());
		assertTrue(access.existIntranetUser("INT0001", EXEC));
		assertFalse(access.existIntranetUser("NOBODY", EXEC));
		try {
			access.getIntranetUser("NOBODY", EXEC);
			fail("an unknown intranet user was found");
		} catch (AilaIntranetUserNotFoundException expected) {
		}
	}

	@Test
	public void aFailedLookupReleasesItsContext() throws Exception {
		JndiConnector connector = new JndiConnector();
		// Connection properties with no bind user, built by chained setters that each return the
		// same properties object.
		JndiProperties anonymous = new JndiProperties().setProtocol("ldaps").setHost("directory.example")
				.setPort("636").setInitialContextFactory("com.sun.jndi.ldap.LdapCtxFactory");
		try {
			connector.getEntry("uid=NOBODY,ou=people,o=bayer", anonymous);
			fail("an unknown entry was read");
		} catch (AilaIntranetUserNotFoundException expected) {
		}
		// After the failed lookup the connector holds no directory context, so the exception did
		// not leave one set.
		assertNull(connector.getDirectoryContext());
	}

	@Test
	public void theSponsorOfAnExternalPerson() throws Exception {
		assertEquals("INT0001", access.getIntranetSponsorCwid("EXT0001"));
		assertNull(access.getIntranetSponsorCwid("NOBODY"));
	}

	@Test
	public void aMachineUserIsReadFromTheDirectory() throws Exception {
		assertEquals("Build Robot", access.getMachineUser("MACH0001", EXEC).getLastName());
		assertTrue(access.existMachineUser("MACH0001", EXEC));
		// A cwid that is an intranet user is not a machine user, so the two exist checks look at
		// different kinds of entries.
		assertFalse(access.existMachineUser("INT0001", EXEC));
	}

	@Test
	public void aPasswordIsCheckedByBindingAsTheUser() throws Exception {
		// The password check answers false for a wrong password instead of throwing.
		assertTrue(access.isAuthenticated("INT0001", "Erika-Pass-1"));
		assertFalse(access.isAuthenticated("INT0001", "wrong"));
	}

	@Test
	public void anExternalPersonIsExportedAsLdif() throws Exception {
		List<String> lines = access.exportUserToStringList("EXT0001", EXEC);
		// Index 1, not 0: one line comes before the dn line. The last line is the password as a
		// base64 value after a double colon, the form LDIF uses for binary values.
		assertEquals("dn: uid=EXT0001,ou=people,o=bayer", lines.get(1));
		assertTrue(lines.contains("objectclass: baysec_externperson"));
		assertTrue(lines.contains("baysec_eav_gesname: Partner Services"));
		assertTrue(lines.contains("baysec_tel: +1 555 0100"));
		assertEquals("userpassword:: Sm9obi1QYXNzLTE=", lines.get(lines.size() - 1));
	}
}
