package com.jalnenor.bbs.aila.ws.ldapmanagement.beans;

/**
 * The security token and the sponsor of a user, as the web service answers them.
 */
public class UserSecurityObject extends SimpleReturnObject {

	/**
	 * Only getSecurityToken answers with this bean. Setting a token sends it as a plain string
	 * next to the user.
	 */
	private String securityToken;

	private String sponsor;

	public String getSecurityToken() {
		return securityToken;
	}

	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
	}

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}
}
