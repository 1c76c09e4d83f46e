/*
 * Stand-in for the LDAP management web service (stubs/, test sources): the real service cannot
 * be had here. It keeps users, passwords, locks, security tokens and groups in memory, one store
 * for each URL it is called under (LdapWs or LdapWsTest, then WsLdapManagementProd or
 * WsLdapManagementQa), imports people from the directory stand-in, and answers the error
 * codes that AilaResultHelper knows where the case arises. There is no mail or SMS gateway: what
 * a password reset would send is kept in an outbox and printed.
 */
package com.jalnenor.bbs.aila.stubs;

import com.jalnenor.bbs.aila.common.Functions;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.ArrayReturnObject;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.BooleanReturnObject;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.SimpleReturnObject;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.UserReturnObject;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.UserSecurityObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.unboundid.ldap.sdk.Entry;

import org.apache.axis.Constants;
import org.apache.axis.MessageContext;

public class WsLdapManagementStandIn {

	private static final String USER_NOT_FOUND = "40";

	private static final String GROUP_NOT_FOUND = "41";

	/** A user: its data as the web service sends it, and what the service keeps beside it. */
	private static class User {
		UserReturnObject data = new UserReturnObject();
		String password;
		boolean locked;
		boolean passwordValid = true;
		String sponsor;
		/** security tokens by application (the caller's user name) */
		Map<String, String> securityTokens = new HashMap<String, String>();
	}

	/** The data behind one URL. */
	private static class Store {
		Map<String, User> users = new HashMap<String, User>();
		/** members (upper-case cwids) by group name in lower case, as a directory compares them */
		Map<String, Set<String>> groups = new LinkedHashMap<String, Set<String>>();
		/** the same for the intranet directory's groups, which the intranet calls change */
		Map<String, Set<String>> intranetGroups = new HashMap<String, Set<String>>();
		/** the internet groups' names as first written, which getGroups answers */
		Map<String, String> groupNames = new HashMap<String, String>();
		int nextCwid = 1;
	}

	private static final Map<String, Store> STORES = new HashMap<String, Store>();

	/** What would have been sent by mail or SMS, oldest first. */
	public static final List<String> OUTBOX = new ArrayList<String>();

	private static Store store() {
		String path = MessageContext.getCurrentContext().getStrProp(Constants.MC_RELATIVE_PATH);
		synchronized (STORES) {
			Store store = STORES.get(path);
			if (store == null) {
				store = new Store();
				STORES.put(path, store);
			}
			return store;
		}
	}

	private static String caller() {
		return MessageContext.getCurrentContext().getUsername();
	}

	private static String key(String cwid) {
		return cwid == null ? null : cwid.trim().toUpperCase();
	}

	private static <T extends SimpleReturnObject> T error(T result, String code, String message) {
		result.setErrorCode(code);
		result.setErrorMessage(message);
		return result;
	}

	private static BooleanReturnObject flag(boolean value) {
		BooleanReturnObject result = new BooleanReturnObject();
		result.setFlag(value);
		return result;
	}

	private static String pick(String given, String kept, boolean onlySet) {
		return (onlySet && given == null) ? kept : given;
	}

	/** Copies the user fields; with onlySet, a field that is null in from keeps its value in to. */
	private static UserReturnObject copy(UserReturnObject from, UserReturnObject to, boolean onlySet) {
		to.setCwid(pick(from.getCwid(), to.getCwid(), onlySet));
		to.setAlias(pick(from.getAlias(), to.getAlias(), onlySet));
		to.setCompanyName(pick(from.getCompanyName(), to.getCompanyName(), onlySet));
		to.setCountry(pick(from.getCountry(), to.getCountry(), onlySet));
		to.setFax(pick(from.getFax(), to.getFax(), onlySet));
		to.setFirstName(pick(from.getFirstName(), to.getFirstName(), onlySet));
		to.setLanguage(pick(from.getLanguage(), to.getLanguage(), onlySet));
		to.setLastName(pick(from.getLastName(), to.getLastName(), onlySet));
		to.setMail(pick(from.getMail(), to.getMail(), onlySet));
		to.setPhone(pick(from.getPhone(), to.getPhone(), onlySet));
		return to;
	}

	private static User find(Store store, UserReturnObject user) {
		return user == null ? null : store.users.get(key(user.getCwid()));
	}

	private static User findByAlias(Store store, String alias) {
		for (User user : store.users.values()) {
			if (alias != null && alias.equalsIgnoreCase(user.data.getAlias())) {
				return user;
			}
		}
		return null;
	}

	private static void send(String message) {
		synchronized (OUTBOX) {
			OUTBOX.add(message);
		}
		System.out.println("[web-service stand-in outbox] " + message);
	}

	public UserReturnObject createUser(UserReturnObject user) {
		Store store = store();
		synchronized (store) {
			String cwid = key(user.getCwid());
			if (cwid == null || cwid.length() == 0) {
				do {
					cwid = String.format("EXT%05d", store.nextCwid++);
				} while (store.users.containsKey(cwid));
			}
			if (store.users.containsKey(cwid)) {
				return error(new UserReturnObject(), "25", "cwid " + cwid + " is already a cwid");
			}
			if (findByAlias(store, cwid) != null) {
				return error(new UserReturnObject(), "26", "cwid " + cwid + " is already an alias");
			}
			if (findByAlias(store, user.getAlias()) != null) {
				return error(new UserReturnObject(), "21", "alias " + user.getAlias() + " is already an alias");
			}
			if (user.getAlias() != null && store.users.containsKey(key(user.getAlias()))) {
				return error(new UserReturnObject(), "22", "alias " + user.getAlias() + " is already a cwid");
			}
			User created = new User();
			copy(user, created.data, false).setCwid(cwid);
			store.users.put(cwid, created);
			return copy(created.data, new UserReturnObject(), false);
		}
	}

	public UserReturnObject getUser(UserReturnObject user) {
		Store store = store();
		synchronized (store) {
			User found = find(store, user);
			if (found == null) {
				return error(new UserReturnObject(), USER_NOT_FOUND, "user not found: " + user.getCwid());
			}
			return copy(found.data, new UserReturnObject(), false);
		}
	}

	public UserReturnObject modifyUser(UserReturnObject user) {
		Store store = store();
		synchronized (store) {
			User found = find(store, user);
			if (found == null) {
				return error(new UserReturnObject(), USER_NOT_FOUND, "user not found: " + user.getCwid());
			}
			User aliasOwner = findByAlias(store, user.getAlias());
			if (aliasOwner != null && aliasOwner != found) {
				return error(new UserReturnObject(), "21", "alias " + user.getAlias() + " is already an alias");
			}
			copy(user, found.data, true).setCwid(key(user.getCwid()));
			return copy(found.data, new UserReturnObject(), false);
		}
	}

	public UserReturnObject importUser(UserReturnObject user) {
		Store store = store();
		synchronized (store) {
			String cwid = key(user.getCwid());
			if (store.users.containsKey(cwid)) {
				return error(new UserReturnObject(), "25", "cwid " + cwid + " is already a cwid");
			}
			Entry person = StandInServers.person(cwid);
			if (person == null) {
				return error(new UserReturnObject(), USER_NOT_FOUND, "no person in the directory: " + user.getCwid());
			}
			User imported = new User();
			imported.data.setCwid(cwid);
			imported.data.setFirstName(person.getAttributeValue("givenName"));
			imported.data.setLastName(person.getAttributeValue("sn"));
			imported.data.setMail(person.getAttributeValue("mail"));
			imported.data.setCompanyName(person.getAttributeValue("BYLocCmpName"));
			imported.data.setPhone(person.getAttributeValue("telephoneNumber"));
			imported.sponsor = person.getAttributeValue("BYSponsorCWID");
			store.users.put(cwid, imported);
			return copy(imported.data, new UserReturnObject(), false);
		}
	}

	public BooleanReturnObject deleteUser(UserReturnObject user) {
		Store store = store();
		synchronized (store) {
			if (store.users.remove(key(user.getCwid())) == null) {
				return error(new BooleanReturnObject(), USER_NOT_FOUND, "user not found: " + user.getCwid());
			}
			for (Set<String> members : store.groups.values()) {
				members.remove(key(user.getCwid()));
			}
			return flag(true);
		}
	}

	public BooleanReturnObject setSecurityToken(UserReturnObject user, String securityToken) {
		String application = caller();
		return change(user, u -> {
			u.securityTokens.put(application, securityToken);
			return true;
		});
	}

	public UserSecurityObject getSecurityToken(UserReturnObject user) {
		Store store = store();
		synchronized (store) {
			User found = find(store, user);
			if (found == null) {
				return error(new UserSecurityObject(), USER_NOT_FOUND, "user not found: " + user.getCwid());
			}
			UserSecurityObject result = new UserSecurityObject();
			result.setSecurityToken(found.securityTokens.get(caller()));
			result.setSponsor(found.sponsor);
			return result;
		}
	}

	/** Gives the user a new password and sends it by mail to the user's address. */
	private BooleanReturnObject resetByMail(UserReturnObject user, String from, String to, String subject,
			String body) {
		Store store = store();
		synchronized (store) {
			User found = find(store, user);
			if (found == null) {
				return error(new BooleanReturnObject(), USER_NOT_FOUND, "user not found: " + user.getCwid());
			}
			if (found.data.getMail() == null || found.data.getMail().trim().length() == 0) {
				return error(new BooleanReturnObject(), "13", "user " + found.data.getCwid() + " has no mail address");
			}
			found.password = Functions.createRandomPassword();
			found.passwordValid = false;
			send("MAIL to " + found.data.getMail() + " | from: " + from + " | to: " + to + " | subject: " + subject
					+ " | " + body + " " + found.password);
			return flag(true);
		}
	}

	public BooleanReturnObject resetPassword(UserReturnObject user) {
		return resetByMail(user, "password-service", user.getMail(), "Your new password",
				"Your new password is:");
	}

	public BooleanReturnObject resetCustomPassword(UserReturnObject user, String from, String to, String subject,
			String body) {
		return resetByMail(user, from, to, subject, body);
	}

	public BooleanReturnObject resetCustomPasswordSMS(UserReturnObject user, String smsText) {
		return change(user, u -> {
			u.password = Functions.createRandomPassword();
			u.passwordValid = false;
			send("SMS to " + u.data.getPhone() + " | " + smsText + " " + u.password);
			return true;
		});
	}

	/** The common form of the operations that change one user: 40 for an unknown one. */
	private interface UserChange {
		boolean apply(User user);
	}

	private BooleanReturnObject change(UserReturnObject user, UserChange change) {
		Store store = store();
		synchronized (store) {
			User found = find(store, user);
			if (found == null) {
				return error(new BooleanReturnObject(), USER_NOT_FOUND, "user not found: " + user.getCwid());
			}
			return flag(change.apply(found));
		}
	}

	public BooleanReturnObject setPassword(UserReturnObject user, final String password) {
		return change(user, u -> {
			u.password = password;
			u.passwordValid = true;
			return true;
		});
	}

	public BooleanReturnObject setPwdInvalid(UserReturnObject user) {
		return change(user, u -> {
			u.passwordValid = false;
			return true;
		});
	}

	public BooleanReturnObject setPwdValid(UserReturnObject user) {
		return change(user, u -> {
			u.passwordValid = true;
			return true;
		});
	}

	public BooleanReturnObject lockUser(UserReturnObject user) {
		return change(user, u -> {
			u.locked = true;
			return true;
		});
	}

	public BooleanReturnObject unlockUser(UserReturnObject user) {
		return change(user, u -> {
			u.locked = false;
			return true;
		});
	}

	public BooleanReturnObject isLocked(UserReturnObject user) {
		return change(user, u -> u.locked);
	}

	/** Membership in one group; internet calls ask for a known user, intranet ones do not. */
	private BooleanReturnObject membership(UserReturnObject user, String groupCN, boolean internet, Boolean add) {
		Store store = store();
		synchronized (store) {
			String cwid = key(user.getCwid());
			if (internet && !store.users.containsKey(cwid)) {
				return error(new BooleanReturnObject(), USER_NOT_FOUND, "user not found: " + user.getCwid());
			}
			String group = groupCN == null ? "" : groupCN.trim().toLowerCase();
			Map<String, Set<String>> groups = internet ? store.groups : store.intranetGroups;
			Set<String> members = groups.get(group);
			if (add == null) {
				return flag(members != null && members.contains(cwid));
			}
			if (add) {
				if (members == null) {
					members = new LinkedHashSet<String>();
					groups.put(group, members);
					if (internet) {
						store.groupNames.put(group, groupCN.trim());
					}
				}
				return flag(members.add(cwid));
			}
			if (members == null) {
				return error(new BooleanReturnObject(), GROUP_NOT_FOUND, "group not found: " + groupCN);
			}
			return flag(members.remove(cwid));
		}
	}

	public BooleanReturnObject isMember(UserReturnObject user, String groupCN) {
		return membership(user, groupCN, true, null);
	}

	public BooleanReturnObject intranetIsMember(UserReturnObject user, String groupCN) {
		return membership(user, groupCN, false, null);
	}

	public BooleanReturnObject addUserToGroup(UserReturnObject user, String groupCN) {
		return membership(user, groupCN, true, Boolean.TRUE);
	}

	public BooleanReturnObject removeUserFromGroup(UserReturnObject user, String groupCN) {
		return membership(user, groupCN, true, Boolean.FALSE);
	}

	public BooleanReturnObject intranetAddSingleUserToGroup(UserReturnObject user, String groupCN) {
		return membership(user, groupCN, false, Boolean.TRUE);
	}

	public BooleanReturnObject intranetRemoveSingleUserFromGroup(UserReturnObject user, String groupCN) {
		return membership(user, groupCN, false, Boolean.FALSE);
	}

	public ArrayReturnObject getMembers(String groupCN) {
		Store store = store();
		synchronized (store) {
			Set<String> members = store.groups.get(groupCN == null ? "" : groupCN.trim().toLowerCase());
			if (members == null) {
				return error(new ArrayReturnObject(), GROUP_NOT_FOUND, "group not found: " + groupCN);
			}
			ArrayReturnObject result = new ArrayReturnObject();
			result.setArray(members.toArray());
			return result;
		}
	}

	public ArrayReturnObject getGroups(UserReturnObject user) {
		Store store = store();
		synchronized (store) {
			String cwid = key(user.getCwid());
			List<Object> groups = new ArrayList<Object>();
			for (Map.Entry<String, Set<String>> group : store.groups.entrySet()) {
				if (group.getValue().contains(cwid)) {
					groups.add(store.groupNames.get(group.getKey()));
				}
			}
			if (groups.isEmpty() && !store.users.containsKey(cwid)) {
				return error(new ArrayReturnObject(), USER_NOT_FOUND, "user not found: " + user.getCwid());
			}
			ArrayReturnObject result = new ArrayReturnObject();
			result.setArray(groups.toArray());
			return result;
		}
	}
}
