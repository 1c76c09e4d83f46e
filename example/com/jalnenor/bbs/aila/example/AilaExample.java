/*
 * Walks once through the library as a caller would: it creates a user through the web service,
 * then reads, locks, groups and resets that user by the cwid the creation answered, and finally
 * reads, authenticates and exports a directory person by a fixed cwid. Most calls name the
 * executing admin as their last argument; the sponsor lookup and the password check take none.
 */
package com.jalnenor.bbs.aila.example;

import com.jalnenor.bbs.aila.AilaAccess;
import com.jalnenor.bbs.aila.model.AILAPerson;

/**
 * The README's example: a calling application (Password Admin, qa stage) that uses the library.
 * Run it with example/run, which starts the stand-ins from stubs/ first.
 */
public class AilaExample {

	public static void main(String[] args) throws Exception {
		String admin = "USRAA";
		AilaAccess access = new AilaAccess(AilaAccess.APP_PASSWORDADMIN, AilaAccess.ACCESS_QA);

		AILAPerson person = new AILAPerson();
		person.setAlias("jane.partner");
		person.setFirstName("Jane");
		person.setLastName("Partner");
		person.setMail("jane.partner@partner.example");
		person.setSecurityToken("first-login-token");
		// The person was given no cwid, so the cwid in the answer of createUser is the one every
		// later step uses.
		String cwid = access.createUser(person, admin, person.getSecurityToken()).getCwid();
		System.out.println("created user: " + cwid);

		AILAPerson read = access.getUser(cwid, admin);
		System.out.println("read back: " + read.getFirstName() + " " + read.getLastName() + ", " + read.getMail()
				+ ", security token " + read.getSecurityToken());

		System.out.println("locked: " + access.lockUser(cwid, admin) + ", isLocked: " + access.isLocked(cwid, admin));

		access.addUserToGroup(cwid, "reader", "eu", admin);
		System.out.println("groups: " + access.getGroups(cwid, admin));

		String[] mailTemplate = { "passwordadmin@example.com", person.getMail(), "Your new password",
				"Your new password is:" };
		System.out.println("password reset by mail: " + access.resetPassword(cwid, admin, mailTemplate));

		// From here on the calls go by the fixed cwid EXT0001, not by the user created above.
		AILAPerson intranet = access.getIntranetUser("EXT0001", admin);
		System.out.println("intranet person: " + intranet.getFirstName() + " " + intranet.getLastName() + ", "
				+ intranet.getCompanyName() + ", sponsor " + access.getIntranetSponsorCwid("EXT0001"));
		System.out.println("authenticated: " + access.isAuthenticated("EXT0001", "John-Pass-1"));

		System.out.println("LDIF export:");
		for (String line : access.exportUserToStringList("EXT0001", admin)) {
			System.out.println("  " + line);
		}
	}
}
