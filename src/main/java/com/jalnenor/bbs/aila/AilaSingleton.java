/*
 * Keeps one shared holder for the "aila" settings and a lazily built AilaAccess. get() looks up
 * the instance registered under ID and builds a new one if none is found. Construction loads the
 * sub-config through init(), and the first call to getLdapAccessByConfigMap turns that map into an
 * AilaAccess that later calls reuse.
 */
package com.jalnenor.bbs.aila;

import com.jalnenor.bbs.aila.exception.AilaLdapAccessInitException;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.Singleton;

import java.util.Map;

public class AilaSingleton extends Singleton {

	public static final String COMPONENT_KEY = "ldap";
	public static final String CONFIG_KEY = "aila";
	public static final String ID = "LdapSingleton";

	private Map configuration;
	private AilaAccess ldapAccess;

	public AilaSingleton(String pSingletonId) throws InitException {
		// The second argument is passed to the base Singleton unchanged; the constructor then
		// reports success or failure to the base class through initSucceeded or initFailed.
		super(pSingletonId, true);
		try {
			init();
			// init succeeded
			initSucceeded(AilaSingleton.class);
		} catch (InitException e) {
			// init has failed.Due to register the singleton exception handler
			// must be called
			initFailed(e);
		}
	}

	protected void init() throws InitException {

		// The guard keeps an already loaded map, so a repeated init() does not reload the
		// configuration.
		if (configuration == null) {
			configuration = ConfigMap.get().getSubConfig(COMPONENT_KEY, CONFIG_KEY);
		}
	}

	public static AilaSingleton get() throws InitException {
		AilaSingleton instance = (AilaSingleton) getSingleton(ID);
		if (instance != null)
			return instance;
		else
			return new AilaSingleton(ID);
	}

	public AilaAccess getLdapAccessByConfigMap() throws AilaLdapAccessInitException {
		try {
		// With no configuration this returns null instead of throwing. Once an access exists,
		// later calls return it even if the map has since changed.
		if ((ldapAccess == null) && (configuration != null)) {
			ldapAccess = new AilaAccess(configuration);
		}
		} catch (Exception e){
			// Any failure inside the AilaAccess constructor, checked or unchecked, is wrapped so
			// callers only handle AilaLdapAccessInitException.
			throw new AilaLdapAccessInitException("the shared access could not be built", e);
		}
		return ldapAccess;

	}

	public AilaAccess getLdapAccessByAppId(String applicationId) throws AilaLdapAccessInitException {
		// This writes into the shared configuration map, so the ID stays there for later callers.
		// It only takes effect if no access was built yet, and it throws NullPointerException when
		// no configuration was loaded.
		configuration.put("applicationID", applicationId);
		return getLdapAccessByConfigMap();
	}

}
