package com.jalnenor.bbs.aila.jndi;

import com.jalnenor.bbs.aila.common.Encryption;
import com.jalnenor.bbs.aila.common.Functions;
import com.jalnenor.bbs.aila.exception.AilaCommonException;
import com.jalnenor.bbs.aila.exception.AilaConnectionException;
import com.jalnenor.bbs.aila.exception.AilaException;
import com.jalnenor.bbs.aila.exception.AilaIntranetCallException;
import com.jalnenor.bbs.aila.exception.AilaIntranetUserNotFoundException;

import java.security.Security;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * JNDI Class handling LDAP / DirectoryServices
 */
public class JndiConnector {

	// access-identificator for getInstanceAndBind-method
	
	/**
	 * hard coded default-access
	 */
	public static final int DEFAULT_ACCESS = 0;
	
	/* Name-Strings of Java-Security Keys */
	
	/**
	 * java-security key for JKS-File
	 */
	private final String TRUSTSTORE_KEY_FILENAME = "javax.net.ssl.trustStore";
	
	/**
	 * java-security key for JKS-File
	 */
	private final String KEYSTORE_KEY_FILENAME = "javax.net.ssl.keyStore";
	
	/**
	 * java-security key for keystore-type
	 */
	private final String KEYSTORE_KEY_TYPE = "javax.net.ssl.keyStoreType";
	
	/**
	 * java-security key for keystore-password
	 */
	private final String KEYSTORE_KEY_PASSWORD = "javax.net.ssl.keyStorePassword";
	
	/**
	 * java-security key for system-properties
	 */
	private final String SSL_KEY_SYSPROP_SOCKETFACTORY = "lacs.was61.ssl_socket";
	
	/**
	 * java-security key for SocketFactory
	 */
	private final String SSL_KEY_SOCKETFACTORY = "ssl.SocketFactory.provider";

	/**
	 * java-security key for system-properties
	 */
	private final String SSL_KEY_SYSPROP_SERVERSOCKETFACTORY = "lacs.was61.ssl_serversocket";
	
	/**
	 * java-security key for ServerSocketFactory
	 */
	private final String SSL_KEY_SERVERSOCKETFACTORY = "ssl.ServerSocketFactory.provider";

	/**
	 * internal instance for encryption
	 */
	private Encryption encryption = new Encryption();
	
	/**
	 * internally used context instance
	 */
	private DirContext directoryContext;

	/**
	 * logic gate containing if the SSL-secured access was bound
	 */
	private boolean sslBindingPerformed = false;
	
	/**
	 * logic gate containing if the JNDI-access was bound
	 */
	private boolean jndiBindingPerformed = false;
	
	/**
	 * Constructor - initiation of the tool
	 */
	public JndiConnector() {
		super();
		this.encryption = new Encryption();
	}
	
	/**
	 * returns the internally hold context-instance if initialized
	 * 
	 * @return the context-instance
	 */
	public DirContext getDirectoryContext() {
		return this.directoryContext;
	}
	
	
	
	/**
	 * gets a containing assured-flag if ssl access was initialized or not
	 * 
	 * @return the containing flag
	 */
	public boolean isSslBindingPerformed() {
		return this.sslBindingPerformed;
	}

	/**
	 * sets a flag containing if ssl access was initialized or not
	 * 
	 * @param containingFlag the switch if this instance is valid/assured to hand over to jndi-access
	 */
	public void setSslBindingPerformed(boolean containingFlag) {
		this.sslBindingPerformed = containingFlag;
	}
	
	

	/**
	 * gets a containing assured-flag if jndi access was initialized or not
	 * 
	 * @return the containing flag
	 */
	public boolean isJndiBindingPerformed() {
		return this.jndiBindingPerformed;
	}

	/**
	 * sets a flag containing if jndi access was initialized or not
	 * 
	 * @param containingFlag the switch if this instance is valid/assured to hand over to jndi-access
	 */
	public void setJndiBindingPerformed(boolean containingFlag) {
		this.jndiBindingPerformed = containingFlag;
	}

	
	
	/**
	 * assures the global ssl-access to your JNDI/LDAP-server by initializing/overwriting the java-security-keys
	 * into the JVM-system-properties
	 * 
	 * @param decryptPassword not evaluated by this method
	 * @throws AilaException if an access to the listed sources is not possible
	 */
	public void assureSSLAccess(boolean decryptPassword) throws AilaException  {
		
		// A system property is copied into the JVM-wide security property only when it is set and
		// not empty. Otherwise the existing security provider setting stays untouched. The change
		// affects every later SSL socket in the JVM, not just this instance.
		if (!Functions.isEmptyString(System.getProperty(SSL_KEY_SYSPROP_SOCKETFACTORY))) {
			Security.setProperty(SSL_KEY_SOCKETFACTORY,System.getProperty(SSL_KEY_SYSPROP_SOCKETFACTORY));
		}
		
		// The same rule applies to the server socket factory: an empty or missing system property
		// leaves the current security setting in place.
		if (!Functions.isEmptyString(System.getProperty(SSL_KEY_SYSPROP_SERVERSOCKETFACTORY))) {
			Security.setProperty(SSL_KEY_SERVERSOCKETFACTORY,System.getProperty(SSL_KEY_SYSPROP_SERVERSOCKETFACTORY));
		}
		
		// the keystore- and truststore-settings are read but not checked
		Functions.isEmptyString(System.getProperty(TRUSTSTORE_KEY_FILENAME));
		Functions.isEmptyString(System.getProperty(KEYSTORE_KEY_FILENAME));
		Functions.isEmptyString(System.getProperty(KEYSTORE_KEY_TYPE));
		Functions.isEmptyString(System.getProperty(KEYSTORE_KEY_PASSWORD));
		
		// The flag is set whether or not any of the properties above were present, so it records
		// only that this method ran.
		this.sslBindingPerformed = true;
		
	} // end assureSSLAccess
	
	
	
	/**
	 * initiates the context-instance by deposing the access-parameters from the jndi-properties into the necessary keys for JNDI-access and binds it
	 * 
	 * @param decryptPassword if the security-credentials have to be decrypted before use
	 * @param jndiProperties the field liable to get the information for the context
	 * @return the bound directory context
	 * @throws AilaException if an access to the listed sources is not possible
	 */
	public InitialDirContext createAndBindJNDIContext(boolean decryptPassword,JndiProperties jndiProperties) throws AilaException  {
		InitialDirContext initialDirContext = null;
		Hashtable<String,String> environmentValues = new Hashtable<String,String>();
		StringBuffer stringBuffer = new StringBuffer();
		
		
		//Deposition of the environmentvalues into interpretative target-keys
		stringBuffer.append(jndiProperties.getProtocol());
		stringBuffer.append("://");
		stringBuffer.append(jndiProperties.getHost());
		stringBuffer.append(":");
		stringBuffer.append(jndiProperties.getPort());
			
		environmentValues.put(Context.INITIAL_CONTEXT_FACTORY,jndiProperties.getInitialContextFactory());
		environmentValues.put(Context.PROVIDER_URL,stringBuffer.toString());
			
		// Each optional security key is put into the environment only when it is non-empty. An
		// empty value is left out rather than passed as an empty string.
		if (!Functions.isEmptyString(jndiProperties.getSecurityProtocol())) {
			environmentValues.put(Context.SECURITY_PROTOCOL,jndiProperties.getSecurityProtocol());
		}
		
		if (!Functions.isEmptyString(jndiProperties.getSecurityAuthentification())) {
			environmentValues.put(Context.SECURITY_AUTHENTICATION,jndiProperties.getSecurityAuthentification());
		}
		
		if (!Functions.isEmptyString(jndiProperties.getSecurityPrincipal())) {
			environmentValues.put(Context.SECURITY_PRINCIPAL,jndiProperties.getSecurityPrincipal());
		}

		if (!Functions.isEmptyString(jndiProperties.getSecurityCredentials())) {
			// When decryptPassword is true, the stored credentials are expected in encrypted form.
			// They are decrypted just before being handed to the context.
			if (decryptPassword) {
				environmentValues.put(Context.SECURITY_CREDENTIALS,encryption.decrypt(jndiProperties.getSecurityCredentials()));
			}
			else{	
				environmentValues.put(Context.SECURITY_CREDENTIALS,jndiProperties.getSecurityCredentials());
			}
		}
		
		
		//Assembly the context
		try {
			initialDirContext = new InitialDirContext(environmentValues);
		}
		catch (NamingException namingException) {
			// The error text includes the provider URL built above, so a failed connection shows
			// which host and port were tried.
			throw new AilaCommonException("could not connect to the LDAP-Server at "+stringBuffer,namingException);
		}
		
		// The binding flag is set only after the context was created without an exception.
		this.jndiBindingPerformed = true;
		
		return initialDirContext;
	}
	
	/**
	 * closes the internally established connection to the context-target
	 * 
	 * @throws AilaConnectionException if unbinding failed
	 */
	protected void releaseJNDIAccess() throws AilaException  {
		
		// The null check lets this method be called repeatedly, or before any bind, without error.
		if (directoryContext != null) {
			try {
				directoryContext.close();	
			}
			catch (NamingException namingException) {
				throw new AilaConnectionException("unbinding of jndi-access failed",namingException);	
			}
			
			// The field is cleared only after a successful close. If close throws, the old context
			// reference is kept.
			directoryContext = null;
		}
		
	}
	
	/**
	 * provides the deposited entries depending on a valid searchpattern
	 * 
	 * @param searchPattern the search to do in the direatory-formated pattern
	 * @param jndiProperties the field liable to get the nessecary information for the context-access / connecting to the LDAP-source 
	 * @return the found attributes
	 * @throws AilaException if an access to the listed sources is not possible
	 */
	public Attributes getEntry(String searchPattern,JndiProperties jndiProperties) throws AilaException  {
		Attributes attributes = null;
		String notFoundMsg = "the searched dn for could not read out: "+ searchPattern;

		//initiate the jndi-target if neddessary ...
		try {
			// Every call binds a fresh context with decrypted credentials and replaces any context
			// held before.
			this.assureSSLAccess(true);
			this.directoryContext = this.createAndBindJNDIContext(true,jndiProperties);
		}
		catch (AilaException ailaException) {
			throw ailaException;
		}
		

		//search after the dn-origin using the cached searchpattern
		try {
			// The search pattern is used directly as the name whose attributes are read.
			attributes = getDirectoryContext().getAttributes(searchPattern);

			if (attributes == null && attributes.size() > 0) {
				throw new AilaIntranetCallException(notFoundMsg);
			}
		}
		catch(NameNotFoundException notFoundException) {
			// A missing entry is reported as a user-not-found error that carries the searched
			// pattern. Other naming errors become a common exception.
			throw new AilaIntranetUserNotFoundException(notFoundMsg + " -> " + notFoundException.getMessage());
		}
		catch(NamingException catchedException) {
			throw new AilaCommonException("an error happen while accessing the directorycontext",catchedException);
		}
		finally {
			//close the jndi-target, also when the read failed ...
			this.releaseJNDIAccess();
		}
		
		
		return attributes;
	}

} // end class
