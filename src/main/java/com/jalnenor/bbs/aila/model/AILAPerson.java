/*
 * Holds one user as plain fields with getters and setters and no checks, so any field may be null.
 * Unlike UserReturnObject it also carries the security token, which the web-service stub sets and
 * reads by separate operations rather than inside the user structure.
 */
package com.jalnenor.bbs.aila.model;

/**
 * A person (user) as the callers of AilaAccess see it.
 */
public class AILAPerson {

	private String alias;

	private String companyName;

	private String country;

	/**
	 * May be empty when a user is created; the web-service test leaves it empty and takes the new
	 * cwid from the answer of createUser.
	 */
	private String cwid;

	private String fax;

	private String firstName;

	private String language;

	private String lastName;

	private String mail;

	private String phone;

	/**
	 * Read back by getUser in the web-service test after being given at creation or modification.
	 */
	private String securityToken;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCwid() {
		return cwid;
	}

	public void setCwid(String cwid) {
		this.cwid = cwid;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSecurityToken() {
		return securityToken;
	}

	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
	}
}
