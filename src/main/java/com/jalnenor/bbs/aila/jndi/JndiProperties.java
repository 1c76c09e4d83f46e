package com.jalnenor.bbs.aila.jndi;

import com.jalnenor.bbs.aila.model.AbstractPropertiesModel;

/**
 * AilaVariableManager for the JNDI-Instance (reads tha property-file for JNDI
 */
public class JndiProperties extends AbstractPropertiesModel {

	/** 
	 * This Initial Context Factory interfaces with directory services in the absence of any other providers.
	 * */
	public static final String KEY_INITIAL_CONTEXT_FACTORY = "initialContextFactory";
	
	/** service-protocol (http|https|ldap) */
	public static final String KEY_PROTOCOL = "jndiProtocol";
	
	/** service-server (hosturl) */
	public static final String KEY_HOST = "jndiHost";
	
	/** service-port (port) */
	public static final String KEY_PORT = "jndiPort";
	
	/** service-uri */
	public static final String KEY_URI = "jndiUri";
	
	/**
	 * ssl/tls in case of encrypted socket-access (ssl)
	 */
	public static final String KEY_SECURITY_PROTOCOL = "securityProtocol";
	
	/**
	 * keyword for parameter defining authentification for accessing the server (simple)
	 */
	public static final String KEY_SECURITY_AUTHENTIFICATION = "securityAuthentification";
	
	/**
	 * keyword for parameter defining the distinguished name to access
	 */
	public static final String KEY_SECURITY_PRINCIPAL = "securityPrincipal";
	
	
	/**
	 * annonymous key gets this value from the jndiService-object 
	 */
	public static final String KEY_SECURITY_CREDENTIALS = "securityCredentials";
	
	
	/**
	 * organization prefix
	 */
	public static final String KEY_ORGANIZATION = "organization";
	
	
	
	/**
	 * gets the InitialContextFactory
	 * @return the InitialContextFactory
	 */
	public String getInitialContextFactory() {
		// All accessors read and write the same key/value store of the base model under the KEY_
		// constants above.
		return getValue(KEY_INITIAL_CONTEXT_FACTORY);
	}

	/**
	 * Sets the InitialContextFactory
	 * @param value the InitialContextFactory
	 * @return the Instance
	 */
	public JndiProperties setInitialContextFactory(String value) {
		setValue(KEY_INITIAL_CONTEXT_FACTORY, value);
		return this;
	}

	/**
	 * gets the protocol
	 * @return the protocol
	 */
	public String getProtocol() {
		return getValue(KEY_PROTOCOL);
	}

	/**
	 * Sets the protocol
	 * @param value the protocol
	 * @return the Instance
	 */
	public JndiProperties setProtocol(String value) {
		setValue(KEY_PROTOCOL, value);
		return this;
	}
	
	/**
	 * gets the host
	 * @return the host
	 */
	public String getHost() {
		return getValue(KEY_HOST);
	}

	/**
	 * Sets the host
	 * @param value the host
	 * @return the Instance
	 */
	public JndiProperties setHost(String value) {
		setValue(KEY_HOST, value);
		return this;
	}
	
	/**
	 * gets the port
	 * @return the port
	 */
	public String getPort() {
		// The port is kept as a string and is inserted into the URL as is, without any numeric
		// check.
		return getValue(KEY_PORT);
	}

	/**
	 * Sets the port
	 * @param value the port
	 * @return the Instance
	 */
	public JndiProperties setPort(String value) {
		setValue(KEY_PORT, value);
		return this;
	}
	
	/**
	 * gets the uri
	 * @return the uri
	 */
	public String getURI() {
		return getValue(KEY_URI);
	}

	/**
	 * Sets the uri
	 * @param value the uri
	 * @return the Instance
	 */
	public JndiProperties setURI(String value) {
		setValue(KEY_URI, value);
		return this;
	}
	
	
	/**
	 * gets the SecurityProtocol
	 * @return the SecurityProtocol
	 */
	public String getSecurityProtocol() {
		return getValue(KEY_SECURITY_PROTOCOL);
	}

	/**
	 * Sets the SecurityProtocol
	 * @param value the SecurityProtocol
	 * @return the Instance
	 */
	public JndiProperties setSecurityProtocol(String value) {
		setValue(KEY_SECURITY_PROTOCOL, value);
		return this;
	}
	
	/**
	 * gets the SecurityAuthentification
	 * @return the SecurityAuthentification
	 */
	public String getSecurityAuthentification() {
		return getValue(KEY_SECURITY_AUTHENTIFICATION);
	}

	/**
	 * Sets the SecurityAuthentification
	 * @param value the SecurityAuthentification
	 * @return the Instance
	 */
	public JndiProperties setSecurityAuthentification(String value) {
		setValue(KEY_SECURITY_AUTHENTIFICATION, value);
		return this;
	}
	
	/**
	 * gets the SecurityPrincipal
	 * @return the SecurityPrincipal
	 */
	public String getSecurityPrincipal() {
		return getValue(KEY_SECURITY_PRINCIPAL);
	}

	/**
	 * Sets the SecurityPrincipal
	 * @param value the SecurityPrincipal
	 * @return the Instance
	 */
	public JndiProperties setSecurityPrincipal(String value) {
		setValue(KEY_SECURITY_PRINCIPAL, value);
		return this;
	}
	
	
	/**
	 * gets the SecurityCredentials
	 * @return the SecurityCredentials
	 */
	public String getSecurityCredentials() {
		// The credentials may be held in encrypted form. JndiConnector decrypts them only when
		// asked to.
		return getValue(KEY_SECURITY_CREDENTIALS);
	}

	/**
	 * Sets the SecurityCredentials
	 * @param value the SecurityCredentials
	 * @return the Instance
	 */
	public JndiProperties setSecurityCredentials(String value) {
		setValue(KEY_SECURITY_CREDENTIALS, value);
		return this;
	}
	
	/**
	 * gets the organization
	 * @return the organization
	 */
	public String getOrganization() {
		return getValue(KEY_ORGANIZATION);
	}

	/**
	 * Sets the organization
	 * @param value the organization
	 * @return the Instance
	 */
	public JndiProperties setOrganization(String value) {
		setValue(KEY_ORGANIZATION, value);
		return this;
	}
	
	
	public AbstractPropertiesModel createClone() {
		JndiProperties clone = new JndiProperties();
		// The clone receives a copy of the map entries. Changing a key later in one instance does
		// not affect the other, but the value objects themselves are shared.
		clone.getValues().putAll(getValues());
		return clone;
	}
	
} // end class
