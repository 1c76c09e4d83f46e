package com.jalnenor.bbs.aila;

import com.jalnenor.bbs.aila.common.AilaLogger;
import com.jalnenor.bbs.aila.common.Functions;
import com.jalnenor.bbs.aila.exception.AilaCommonException;
import com.jalnenor.bbs.aila.exception.AilaConnectionException;
import com.jalnenor.bbs.aila.exception.AilaException;
import com.jalnenor.bbs.aila.exception.AilaIntranetUserNotFoundException;
import com.jalnenor.bbs.aila.exception.AilaResultException;
import com.jalnenor.bbs.aila.exception.AilaUserNotFoundException;
import com.jalnenor.bbs.aila.jndi.JndiConnector;
import com.jalnenor.bbs.aila.jndi.JndiFunctions;
import com.jalnenor.bbs.aila.jndi.JndiProperties;
import com.jalnenor.bbs.aila.model.AILAPerson;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.ArrayReturnObject;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.BooleanReturnObject;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.UserReturnObject;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.UserSecurityObject;
import com.jalnenor.bbs.aila.ws.ldapmanagement.client.WsLdapManagementSoapBindingStub;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.ldap.Rdn;

import org.apache.axis.AxisFault;

/**
 * Access point to the AILA web-services and functions.
 * 
 * Use this class for every access to the AILA tools.
 * 
 * There are 2 different stages to which the AilaAccess can be directed: qa (pre
 * productive) or prod (productive). Everything is done within the contexts of
 * these stages.
 * 
 * Internet users are handled through the webservice, intranet and machine users
 * are read from the LDAP directory.
 * 
 * The return values of the functions differ depending on the function type.
 * 
 * Every function throws an AilaException in case of an unexpected error, e.g.:
 * <ul>
 *  <li>AilaResultException - a problem concerning the function result.</li>
 *  <li>AilaConnectionException - a problem concerning the service access.</li>
 *  <li>AilaException - a general exception.</li>
 * </ul>
 * 
 * @see com.jalnenor.bbs.aila.model.AILAPerson
 * @see com.jalnenor.bbs.aila.exception.AilaException
 * @see com.jalnenor.bbs.aila.exception.AilaCommonException
 * @see com.jalnenor.bbs.aila.exception.AilaConnectionException
 * @see com.jalnenor.bbs.aila.exception.AilaResultException
 */

public class AilaAccess {

	/** mode value for the prod-infrastructure */
	public static final String ACCESS_PROD = "prod";

	/** mode value for the qa-infrastructure */
	public static final String ACCESS_QA = "qa";

	private AilaResultHelper resultHelper = null;

	private AilaLogger ailaLogger = null;

	private WsLdapManagementSoapBindingStub webservice = null;

	private JndiProperties jndiProperties = null;

	/**
	 * Holds "qa" until init can build "<stage>_<wsmode>". It is written into every log entry, and
	 * its prefix picks the webservice endpoint.
	 */
	private String activeAccess = ACCESS_QA;

	private String applicationID = null;

	private String stage = null;

	private String wsmode = null;
	
	/**
	 * Only getGroupPath consults this flag.
	 */
	private boolean newTAMInftrastructure = false;

	public static final String COMPONENT_KEY = "ldap";

	/** application key assists */
	public static final String APP_ASSISTS = "assists";

	/** application key bayerone */
	public static final String APP_BAYERONE = "bayerone";

	/** application key boe */
	public static final String APP_BOE = "boe";

	/** application key doc41 */
	public static final String APP_DOC41 = "doc41";

	/** application key hrct */
	public static final String APP_HRCT = "hrct";

	/** application key p1bo */
	public static final String APP_P1BO = "p1bo";

	/** application key for Password Admin */
	public static final String APP_PASSWORDADMIN = "passwordadmin";

	/** application key kdb */
	public static final String APP_KDB = "kdb";

	/** application key for Iberia One */
	public static final String APP_IBERIA = "iberiaone";

	/** application key iscl */
	public static final String APP_ISCL = "clearing";

	/** application key bayerorders */
	public static final String APP_BAYERORDERS = "BCO";

	/** application key portalone */
	public static final String APP_PORTALONE = "PortalONE";

	/** application key ianus */
	public static final String APP_IANUS = "ianus";

	/** application key cargocockpit */
	public static final String APP_CARGOCOCKPIT = "cargocockpit";

	/** application key trm */
	public static final String APP_TRM = "trm";

	/** application key speditorportal */
	public static final String APP_SPEDITEURPORTAL = "carrier";

	/** application key pleasereview */
	public static final String APP_PLEASEREVIEW = "pleasereview";

	/** application key for SCIP */
	public static final String APP_SCIP = "SCIP";

	/**
	 * Same text as ACCESS_PROD; also used as the stage fallback in the four-argument constructor.
	 */
	private static final String WS_MODE_PROD = "prod";

	private static final String WS_MODE_TEST = "test";

	private static final String GROUP_INTER = "group_inter";

	private static final String GROUP_INTRA = "group_intra";

	private static final String WS_URI_PROD = "https://ldapws.example/LdapWs/services/WsLdapManagementProd";

	private static final String WS_URI_PROD_TEST = "https://ldapws.example/LdapWsTest/services/WsLdapManagementProd";

	private static final String WS_URI_QA = "https://ldapws.example/LdapWs/services/WsLdapManagementQa";

	private static final String WS_URI_QA_TEST = "https://ldapws.example/LdapWsTest/services/WsLdapManagementQa";

	private static final String INTRA_USER_DN_OU = "ou=people";

	private static final String INTRA_MACHINEUSER_DN_OU = "ou=itaccounts";

	private static final String INTRA_USER_DN_O = "o=bayer";

	private static final String LDAP_PROTOCOL = "ldaps";

	private static final String LDAP_HOST = "directory.example";

	private static final String LDAP_PORT = "636";

	private static final String LDAP_TECH_USER_DN = "uid=TECHUSER,ou=itaccounts,o=bayer";

	private static final String LDAP_TECH_USER_PASS = "YriJcQZ8OllLSma354Du1Cuq/QxsTmYb";

	public static final String CONFIG_APPLICATION_ID = "applicationID";

	public static final String CONFIG_STAGE = "stage";

	public static final String CONFIG_WEBSERVICE_MODE = "wsmode";

	public static final String CONFIG_NEW_TAM_INFRA = "newTAMInfrastructure";
	
	public static final String CONFIG_DEBUG = "debug";

	/**
	 * The constructor initiates the needed variables like webservice access,
	 * logger.
	 * 
	 * @param applicationId
	 *            identification key of the calling application.
	 * @param stage
	 *            AilaAccess.ACCESS_PROD or AilaAccess.ACCESS_QA
	 * @see com.jalnenor.bbs.aila.common.AilaLogger
	 * @throws AilaException
	 *             if something failes with the webservice connection
	 *         AilaCommonException - if something failes with the general environment
	 *         like logger
	 * @see com.jalnenor.bbs.aila.exception.AilaException
	 * @see com.jalnenor.bbs.aila.exception.AilaCommonException
	 * @see com.jalnenor.bbs.aila.exception.AilaConnectionException
	 */
	public AilaAccess(String applicationId, String stage) throws AilaException {
		// Defaults to the regular webservice and, through the next constructor, to debugging off.
		this(applicationId, stage, false);
	}

	/**
	 * The constructor initiates the needed variables like webservice access,
	 * logger.
	 * 
	 * @param applicationId
	 *            identification key of the calling application.
	 * @param stage
	 *            AilaAccess.ACCESS_PROD or AilaAccess.ACCESS_QA
	 * @param wsModeTest
	 *            interface test mode. if true the test webservice is used.<br>
	 *            possible values:
	 *            <ul>
	 *            <li>true</li>
	 *            <li>false</li>
	 *            </ul>
	 * @see com.jalnenor.bbs.aila.common.AilaLogger
	 * @throws AilaException
	 *             if something failes with the webservice connection
	 *         AilaCommonException - if something failes with the general environment
	 *         like logger
	 * @see com.jalnenor.bbs.aila.exception.AilaException
	 * @see com.jalnenor.bbs.aila.exception.AilaCommonException
	 * @see com.jalnenor.bbs.aila.exception.AilaConnectionException
	 */
	public AilaAccess(String applicationId, String stage, boolean wsModeTest) throws AilaException {
		this(applicationId, stage, wsModeTest, false);
	}

	/**
	 * The constructor initiates the needed variables like webservice access,
	 * logger.
	 * 
	 * @param applicationId
	 *            identification key of the calling application.
	 * @param stage
	 *            AilaAccess.ACCESS_PROD or AilaAccess.ACCESS_QA
	 * @param wsModeTest
	 *            interface test mode. if true the test webservice is used.<br>
	 *            possible values:
	 *            <ul>
	 *            <li>true</li>
	 *            <li>false</li>
	 *            </ul>
	 * @param writeDebug
	 *            triger for the debugging information written to the logger.
	 * @throws AilaException
	 *             if something failes with the webservice connection
	 *         AilaCommonException - if something failes with the general environment
	 *         like logger
	 * @see com.jalnenor.bbs.aila.common.AilaLogger
	 * @see com.jalnenor.bbs.aila.exception.AilaException
	 * @see com.jalnenor.bbs.aila.exception.AilaCommonException
	 * @see com.jalnenor.bbs.aila.exception.AilaConnectionException
	 */
	public AilaAccess(String applicationId, String stage, boolean wsModeTest, boolean writeDebug)
			throws AilaException {
		// A null stage falls back to "prod"; WS_MODE_PROD has the same value as ACCESS_PROD.
		if (stage == null) {
			stage = WS_MODE_PROD;
		}
		HashMap<String, String> configMap = new HashMap<String, String>();
		configMap.put(CONFIG_APPLICATION_ID, applicationId);
		configMap.put(CONFIG_STAGE, stage);
		// With wsModeTest false no wsmode entry is written, and init then defaults it to "prod".
		if (wsModeTest) {
			configMap.put(CONFIG_WEBSERVICE_MODE, WS_MODE_TEST);
		} 
		// Debug is always written explicitly, so these constructors never reach init's default of
		// debugging on.
		configMap.put(CONFIG_DEBUG, Boolean.toString(writeDebug));
			
		init(configMap);
	}

	/**
	 * The constructor initiates the needed variables like webservice access,
	 * logger.
	 * 
	 * @param configMap
	 *            configuration of the access.<br>
	 *            supported entries:
	 *            <ul>
	 *            <li>applicationID</li> identification key of the calling application. 
	 *            see the available application keys in the static AilaAccess definitions.
	 *            <li>stage</li> possible values: AilaAccess.ACCESS_PROD or 
	 *            AilaAccess.ACCESS_QA
	 *            <li>debug (optional)</li> triger for the debugging information written to the logger.
	 *            possible values: 	true, false
	 *            <li>wsmode (optional)</li> if "test" the access to the webservice 
	 *            is done via the test-webservice.
	 *            <li>newTAMInfrastructure (optional)</li> possible values: 	true, false
	 *            </ul>
	 * @see com.jalnenor.bbs.aila.common.AilaLogger
	 * @throws AilaException
	 *             if something failes with the webservice connection
	 *         AilaCommonException - if something failes with the general environment
	 *         like logger
	 * @see com.jalnenor.bbs.aila.exception.AilaException
	 * @see com.jalnenor.bbs.aila.exception.AilaCommonException
	 * @see com.jalnenor.bbs.aila.exception.AilaConnectionException
	 */
	public AilaAccess(Map configMap) throws AilaException {
		init(configMap);
	}

	/**
	 * The constructor initiates the needed variables like webservice access,
	 * logger.
	 * 
	 * @param configMap
	 *            configuration of the access.<br>
	 *            supported entries:
	 *            <ul>
	 *            <li>applicationID</li> identification key of the calling application. 
	 *            see the available application keys in the static AilaAccess definitions.
	 *            <li>stage</li> possible values: AilaAccess.ACCESS_PROD or 
	 *            AilaAccess.ACCESS_QA
	 *            <li>debug (optional)</li> triger for the debugging information written to the logger.
	 *            possible values: 	true, false
	 *            <li>wsmode (optional)</li> if "test" the access to the webservice 
	 *            is done via the test-webservice.
	 *            <li>newTAMInfrastructure (optional)</li> possible values: 	true, false
	 *            </ul>
	 * @see com.jalnenor.bbs.aila.common.AilaLogger
	 * @throws AilaException
	 *             if something failes with the webservice connection
	 *         AilaCommonException - if something failes with the general environment
	 *         like logger
	 * @see com.jalnenor.bbs.aila.exception.AilaException
	 * @see com.jalnenor.bbs.aila.exception.AilaCommonException
	 * @see com.jalnenor.bbs.aila.exception.AilaConnectionException
	 */
	public AilaAccess(Properties configMap) throws AilaException {
		// Properties is a Map, so this reaches the same init as the Map constructor. Entries are
		// read with get, not getProperty, so defaults chained into the Properties object are not
		// seen.
		init(configMap);
	}

	/**
	 * Handles the intialisation of the needed variables like webservice access,
	 * logger.
	 * 
	 * @param configMap
	 *            configuration with the entries applicationID, stage, wsmode,
	 *            newTAMInfrastructure and debug.
	 * @throws AilaException
	 *             AilaConnectionException - if something fails with the webservice connection<br>
	 *             AilaCommonException - if something fails with the general environment
	 * @see com.jalnenor.bbs.aila.common.AilaLogger
	 * @see com.jalnenor.bbs.aila.exception.AilaException
	 * @see com.jalnenor.bbs.aila.exception.AilaCommonException
	 * @see com.jalnenor.bbs.aila.exception.AilaConnectionException
	 */
	protected void init(Map configMap) throws AilaException {
		if (configMap != null) {
			// A missing applicationID becomes "". That matches no application key, so no default
			// webservice password is set and getGroupPath returns an empty name.
			applicationID = (configMap.containsKey(CONFIG_APPLICATION_ID) ? Functions
					.nullToEmpty(configMap.get(CONFIG_APPLICATION_ID).toString())
					: "");
			// Stage defaults to prod when the entry is missing. An entry that is present but empty
			// yields "", which then leaves activeAccess at its "qa" default.
			stage = (configMap.containsKey(CONFIG_STAGE) ? Functions.nullToEmpty(configMap.get(CONFIG_STAGE)
					.toString()) : ACCESS_PROD);
			wsmode = (configMap.containsKey(CONFIG_WEBSERVICE_MODE) ? Functions
					.nullToEmpty(configMap.get(CONFIG_WEBSERVICE_MODE).toString()) : WS_MODE_PROD);
			// newTAMInfrastructure is read with false as the fallback; it only changes the group
			// names built by getGroupPath.
			newTAMInftrastructure  = (configMap.containsKey(CONFIG_NEW_TAM_INFRA) ? BooleanTool.getBoolean(
					Functions.nullToEmpty(configMap.get(CONFIG_NEW_TAM_INFRA)
					.toString())
					,false) : false);
			// activeAccess becomes "<stage>_<wsmode>" only when both are non-empty. For example,
			// stage "prod" with no wsmode entry gives "prod_prod", and stage "qa" with wsmode
			// "test" gives "qa_test". An empty stage or wsmode keeps the default "qa".
			if (!wsmode.equals("") && !stage.equals("")) {
				activeAccess = stage + "_" + wsmode;
			}
		}
		try {
			// The stub is chosen by prefix, so any stage beginning with "prod" (for example
			// "production") reaches the prod service. Only the exact wsmode "test" selects the
			// test endpoint; every other wsmode uses the regular one.
			if (activeAccess.startsWith(ACCESS_PROD)) {
				if (wsmode.equals(WS_MODE_TEST)) {
					webservice = new WsLdapManagementSoapBindingStub(new URL(WS_URI_PROD_TEST), null);
				} else {
					webservice = new WsLdapManagementSoapBindingStub(new URL(WS_URI_PROD), null);
				}
			}
			// A plain if rather than else-if makes no difference here, because no value starts
			// with both "prod" and "qa". At most one stub is created, and a stage with neither
			// prefix assigns none.
			if (activeAccess.startsWith(ACCESS_QA)) {
				if (wsmode.equals(WS_MODE_TEST)) {
					webservice = new WsLdapManagementSoapBindingStub(new URL(WS_URI_QA_TEST), null);
				} else {
					webservice = new WsLdapManagementSoapBindingStub(new URL(WS_URI_QA), null);
				}
			}
		} catch (AxisFault catchedEx) {
			throw new AilaConnectionException(catchedEx);
		} catch (MalformedURLException catchedEx) {
			throw new AilaConnectionException(catchedEx);
		}
		// This must run after the stub is created, because it writes user name and password onto
		// that stub. The application ID doubles as the webservice user name, and the null password
		// selects the application's default password.
		setWebserviceCredentials(applicationID, null);
		resultHelper = new AilaResultHelper();
		// Without a debug entry the logger is created with debugging on. The boolean constructors
		// always put an explicit "true" or "false", so only Map and Properties callers get this
		// default.
		if (configMap.get(CONFIG_DEBUG) == null){
			ailaLogger = new AilaLogger(true);
		} else {
			ailaLogger = new AilaLogger(BooleanTool.getBoolean(configMap.get(CONFIG_DEBUG).toString(),false));
		}
		// These properties bind as the fixed technical directory user and serve every LDAP read in
		// this class. isAuthenticated builds its own set instead of changing this shared one.
		jndiProperties = new JndiProperties();
		jndiProperties.setProtocol(LDAP_PROTOCOL);
		jndiProperties.setHost(LDAP_HOST);
		jndiProperties.setPort(LDAP_PORT);
		jndiProperties.setInitialContextFactory("com.sun.jndi.ldap.LdapCtxFactory");
		jndiProperties.setSecurityPrincipal(LDAP_TECH_USER_DN);
		jndiProperties.setSecurityCredentials(LDAP_TECH_USER_PASS);
	}

	/**
	 * Stores the corresponding credentials to access the webservice store in the AILA system
	 * 
	 * @param username
	 *            username used in the access credentials. If = null is is left back to the default!
	 * @param password
	 *            password used in the access credentials. If = null is is left back to the default!
	 * @return void
	 */
	protected void setWebserviceCredentials(String username, String password) {
		// A null user name keeps whatever user name the stub already holds.
		if (username != null) {
			webservice.setUsername(username);
		}
		// An explicit password always wins. With null, the default password is looked up by an
		// exact, case-sensitive match of applicationID against the APP_ keys ("BCO", "PortalONE"
		// and "SCIP" are not lower case). An unknown ID leaves the stub's password as it was.
		if (password != null) {
			webservice.setPassword(password);
		} else {
			if (applicationID.equals(APP_BAYERONE)) {
				webservice.setPassword("P5vKxZScNUAUJ2iraBN8VoDiGC2+y2ObuOnZoAt2tcOLiEDDSc8M+ELU2juSF+FvJxcjHIfOtJV6iw/bEhP3UxEOIV//VUO8");
			}
			if (applicationID.equals(APP_BOE)) {
				webservice.setPassword("yTgK2SRUP4zJKEg/0hTHzsNMh0iDelQiv9hnG8RKKwinKuHCwwUiqQ0kjLUMDKBL1b78+cPUNxgouq5E961E3i==");
			}
			if (applicationID.equals(APP_DOC41)) {
				webservice.setPassword("ykkNYO0gsBPI8SVYksjMejzbFg6PmeRtPBdFYmxnTK0A8HWIgG2Kgw84y3e+p2ZPCBXY/IT12AAmLElxQDZ3nI==");
			}
			if (applicationID.equals(APP_HRCT)) {
				webservice.setPassword("uDzPNFNrSitYJOx3ztWw5D6nfjhucKxZPRH8CX4jVN8HFZj2C5J9R5ZvlZK8g6D8mRv0L//9WK636wsuJ2v2tJ==");
			}
			if (applicationID.equals(APP_P1BO)) {
				webservice.setPassword("sxcMUgEzx/u6uKHv+FX6603lqszegQpVCGQ4HR9lLZ4SH7RGL7B8QG5dbMEXhaRQmCo8P//4FV240sguG9m2tG==");
			}
			if (applicationID.equals(APP_PASSWORDADMIN)) {
				webservice.setPassword("NH1WiHuZcsy45m+ahZ4aM/nBLSKhiTyE6oqnMNRAjH7I2Fz+cdQ3yC3Mek2g0wA1et3DoiMHoW4QcD44wRk2DRU628MSkQix");
			}
			if (applicationID.equals(APP_KDB)) {
				webservice.setPassword("L1ET48m1ONIMMMc/3pCYahNNc9aLuwJgw9deX1BMZymoLT/duCHLr40vtPUJSAIX9i86+mNCSvfsuu8D089I3s==");
			}
			if (applicationID.equals(APP_IBERIA)) {
				webservice.setPassword("dmet+VnmTc1HeaawvjI95J/KC73v3JRw0qzQYmmkndm8VmUmfgIxLOfR2URlqdUSednSbac39nUudfPq934/0mwU05o9XqCC");
			}
			if (applicationID.equals(APP_ISCL)) {
				webservice.setPassword("pJR/HDI9qxUNP3/zTQKpnPTvEF3+i4HlsUsDmYx5ukGXjVUKNq3P+MJI9yrHV+DcJjujICzAbTU0de/qObC0CfEYPC//BIH5");
			}
			if (applicationID.equals(APP_BAYERORDERS)) {
				webservice.setPassword("ksMlgkVbkB5BUFp/8uMNllHFc1yZtzNzk6ufQ1KXUqlr9VE3vddpxB7icNVORCPD6w73+zUINkbgwc5U836Q9p==");
			}
			if (applicationID.equals(APP_IANUS)) {
				webservice.setPassword("05kDOUZnHGotLwM3Uv7CDpsjZx2BsdVrXIkCAzxxHX975f95Xn6bQIY+SVfqaQhtKJIK/SB96EItYJxsSPB7cS==");
			}
			if (applicationID.equals(APP_CARGOCOCKPIT)) {
				webservice.setPassword("Rqzo3KzoWaEf4Nzguu8rcZNbhxSFzcskkiGQU4gprTTK0nLTWn7mRQoe8QfQyabDINIXUEi73wdNV/sk//NMFaphidWolreV");
			}
			if (applicationID.equals(APP_TRM)) {
				webservice.setPassword("nxrI7HCK/WdDKGm/9vPXfdLAw6qFrnQft7rpY6MHVbfhvZDa3Agvfv9hwDSWAMCO4l00+zXAMfyerj9J244G4k==");
			}
			if (applicationID.equals(APP_SPEDITEURPORTAL)) {
				webservice.setPassword("Rqzo8XcoVsJf6+RdCxNTR4kDbfpxeASFHog0hGAlvwPtxMUERm2ncYMWzA5CZjMTYA9F4JSE9KYFKNRse1nmnI==");
			}
			if (applicationID.equals(APP_PLEASEREVIEW)) {
				webservice.setPassword("6FIOTcIa+8pQPsFVRXOz+hyJDt2JrUbQzfCEZ1zsdFOI1lWKDq8fCJZIaN9oDBYIVKNZBNy73kxRC/oj//ADVftnaiGtuceY");
			}
			if (applicationID.equals(APP_PORTALONE)) {
				webservice.setPassword("lczDdH6gcukiGrMWtAxcFv/XI78u7NNw2oeZGuhpiwlBMyn9Dylked7gtMHj8EQNezvHgwy08cZezuHz405/5luJ78c2LeDS");
			}
			if (applicationID.equals(APP_SCIP)) {
				webservice.setPassword("Lw91OSfUdv/+NyOdns093E2keqndiSrKFCS0QD8sHM6F4E81naZ9fyL1/yZsPQz3hWo8L//5ON016umkA9z8fU==");
			}
		}
	}

	/**
	 * Stores the corresponding credentials to access the webservice store
	 * @param username
	 *            username used in the access credentials
	 * @param password
	 *            password used in the access credentials
	 * @return void
	 */
	public void changeAccessCredentials(String username, String password) {
		// Passing null for the password reapplies the application's default password; passing null
		// for the user name keeps the current one.
		setWebserviceCredentials(username, password);
	}

	/**
	 * Creates a new user and stores the security token
	 * 
	 * @param ailaPerson
	 *            AILAPerson containing the user data. 
	 * @param execUserId
	 *            String containing the id of the exectuing user 
	 * @return AILAPerson which containing the created user. 
	 * @throws AilaException 
	 */
	public AILAPerson createUser(AILAPerson ailaPerson, String execUserId) throws AilaException {
		return createUser(ailaPerson, execUserId, null);
	}

	/**
	 * Creates a new user and stores the security token
	 * 
	 * @param ailaPerson
	 *            AILAPerson containing the user data. 
	 * @param execUserId
	 *            String containing the id of the exectuing user 
	 * @param securityToken
	 *            if not null, the security token of the ailaPerson is stored
	 * @return AILAPerson which containing the created user. 
	 * @throws AilaException 
	 */
	public AILAPerson createUser(AILAPerson ailaPerson, String execUserId, String securityToken)
			throws AilaException {
		// Starts as an empty object so the connection-error message below can call getCwid() even
		// when the call never returned.
		UserReturnObject result = new UserReturnObject();
		try {
			result = webservice.createUser(mapAilaToWsPerson(ailaPerson));
			// A result-level error raised by checkResult passes through unchanged; only
			// RemoteException is wrapped.
			resultHelper.checkResult(result);
			ailaLogger.logInfo("CREATE-USER", result.getCwid(),
					(Functions.isEmptyString(result.getCwid()) ? "false" : "true"), execUserId,
					activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("CREATE-USER", catchedException.getMessage());
			throw new AilaConnectionException(
					"an error orrcured in method 'createUser(ailaPerson)': " + result.getCwid(), catchedException);
		}
		// The securityToken argument only acts as a switch; the value stored is
		// ailaPerson.getSecurityToken(). The user already exists at this point, so a failure here
		// is logged and not thrown.
		if (securityToken != null) {
			ailaLogger.logInfo("SET-SECURITY-TOKEN", result.getCwid(), (Functions
					.isEmptyString(result.getCwid()) ? "false" : "true"), execUserId, activeAccess);
			try {
				webservice.setSecurityToken(result, ailaPerson.getSecurityToken());
				ailaLogger.logInfo("SET-SECURITY-TOKEN", result.getCwid(), (Functions
						.isEmptyString(result.getCwid()) ? "false" : "true"), execUserId, activeAccess);
			} catch (RemoteException catchedException) {
				ailaLogger.logError("CREATE-USER", catchedException.getMessage());
			}
		}
		// Mapping makes a second webservice call to read the token back. Errors in that read are
		// logged and do not fail the creation.
		return mapWsToAilaPerson(result);
	}

	/**
	 * Checks if a user exists. <br>
	 * <br>
	 * There is no webservice function to check the user existance,
	 * so the user is read with get-user and the returned cwid is compared.
	 * This function delivers always an existence state even if the webservice call fails.<br> 
	 * If it is necessary to know more concerning an error situation in contrast to an inexistence,
	 * use getUser() and catch the detailed exception.  
	 * @param cwid
	 *            cwid of the user.
	 * @param execUserId 
	 * @return boolean existence state. 
	 */
	public boolean existUser(String cwid, String execUserId) {
		// Unlike getUser, the answer is not passed through checkResult. Any answer whose cwid
		// differs from the argument (ignoring case) counts as absent, and a RemoteException also
		// gives false, without a log entry.
		boolean result;
		try {
			UserReturnObject user = webservice.getUser(createWsPerson(cwid));
			result = cwid.equalsIgnoreCase(user.getCwid());
			ailaLogger.logInfo("EXIST-INTERNET-USER", cwid, new Boolean(result).toString(), execUserId, activeAccess);
			return result;
		} catch (RemoteException catchedException) {
			return false;
		}
	}

	/**
	 * Reads the data of an user from the Aila data store.
	 * @param cwid
	 *            cwid of user which is searched.
	 * @param execUserId
	 *            String with the ID of the executing user. 
	 * @return AILAPerson which contains the result user. 
	 * @throws AilaException
	 *         AilaConnectionException - if something failes with the webservice connection
	 */

	public AILAPerson getUser(String cwid, String execUserId) throws AilaException {
		// Only the cwid is set on the search object; every other field goes to the webservice as
		// null.
		AILAPerson ailaPerson  = createAilaPerson(cwid);
		return getUser(ailaPerson, execUserId);
	}

	/**
	 * Reads the data of an user from the Aila data store. 
	 * @param ailaPerson
	 *  AILAPerson with the search criterias which are set 
	 *  in the different fields. Minimum: cwid.
	 * @param execUserId
	 *  String with the ID of the executing user. 
	 * @return AILAPerson which contains the result user. 
	 * @throws AilaException 
	 */
	public AILAPerson getUser(AILAPerson ailaPerson, String execUserId) throws AilaException {
		UserReturnObject result = new UserReturnObject();
		try {
			result = webservice.getUser(mapAilaToWsPerson(ailaPerson));
			resultHelper.checkResult(result);
			ailaLogger.logInfo("GET-INTERNET-USER", result.getCwid(), (Functions
					.isEmptyString(result.getCwid()) ? "false" : "true"), execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("GET-INTERNET-USER", catchedException.getMessage());
			throw new AilaConnectionException(
					"an error orrcured in method 'getUser(ailaPerson)': " + result.getCwid(), catchedException);
		}
		return mapWsToAilaPerson(result);
	}

	/**
	 * Reads the security Token for an application for an user via the webservice.
	 * @param wsPerson
	 *  UserReturnObject - AilaWS user object with at least the cwid set. 
	 * @param execUserId
	 *  String - optional - ID of the executing user. 
	 *  Can be null. 
	 * @return (String)securityToken - the security token of the cwid for the applicationID. 
	 * Return NULL if no security token is set or an error occurs. 
	 */
	private String getSecurityToken(UserReturnObject wsPerson, String execUserId) {
		// Never throws: connection and result errors are only logged, so mapping a person does not
		// fail because of the token. If the webservice call itself fails, the token is read from
		// the empty object created here.
		UserSecurityObject result = new UserSecurityObject();
		try {
			result = webservice.getSecurityToken(wsPerson);
			resultHelper.checkResult(result);
			ailaLogger.logInfo("GET-SECURITY-TOKEN", wsPerson.getCwid(), (Functions
					.isEmptyString(wsPerson.getCwid()) ? "false" : "true"), execUserId, activeAccess);
			ailaLogger.logInfo("GET-SECURITY-TOKEN", wsPerson.getCwid(), "sponsor: "
					+ result.getSponsor() + ", security token: "
					+ (result.getSecurityToken() == null ? "n/a" : "avail"), activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("GET-SECURITY-TOKEN", catchedException.getMessage());
		} catch (AilaUserNotFoundException catchedException) {
			ailaLogger.logInfo("GET-SECURITY-TOKEN", wsPerson.getCwid(), catchedException
					.getMessage().trim()
					+ " - user not imported?", activeAccess);
		} catch (AilaException catchedException) {
			ailaLogger.logError("GET-SECURITY-TOKEN", catchedException.getMessage());
		}
		return result.getSecurityToken();
	}

	/**
	 * Reads the security Token for an application for an user.
	 * @param cwid
	 *  String - cwid of the user to search
	 * @param execUserId
	 *  String - ID of the executing user
	 * @return (String)securityToken - the security token of the cwid for the applicationID. 
	 * @throws AilaException 
	 *  AilaConnectionException - if an error occurs
	 */
	protected String getSecurityToken(String cwid, String execUserId) throws AilaException {
		// Unlike the private overload taking a UserReturnObject, this path goes through
		// getSecretToken and throws AilaConnectionException on any failure.
		return getSecretToken(createWsPerson(cwid), execUserId);
	}

	/**
	 * Resets the password of an internet user from the LDAP store.
	 * @param cwid
	 *  cwid of the user. in the parameter objekt.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException 
	 */
	public boolean resetPassword(String cwid, String execUserId) throws AilaException {
		return resetPassword(cwid, execUserId, null);
	}


	/**
	 * Resets the password of an internet user from the LDAP store.
	 * @param cwid
	 *  cwid of the user. in the parameter objekt.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @param mailTemplate
	 *  array has to supply in the 0 position from, 1 to, 2 subject, 3 body.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservices delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean resetPassword(String cwid, String execUserId, String[] mailTemplate) throws AilaException {
		return resetPassword(cwid, execUserId, mailTemplate, null);
	}

	/**
	 * Resets the password of an internet user from the LDAP store.
	 * @param cwid
	 *  cwid of the user. in the parameter objekt.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @param mailTemplate
	 *  array has to supply in the 0 position from, 1 to, 2 subject, 3 body.
	 * @param smsTemplate
	 *  text template used for the password reset by SMS
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservices delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean resetPassword(String cwid, String execUserId, String[] mailTemplate,
			String smsTemplate) throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			// The user is read first because the choice of reset channel depends on its alias,
			// phone and token. This read is not checked by resultHelper.
			UserReturnObject user = webservice.getUser(createWsPerson(cwid));
			ailaLogger.logWarn("IS-RESETPASSWORD", "Attempt to reset password for mail:"
					+ user.getMail() + ", alias:" + user.getAlias() + ", phone:" + user.getPhone()
					+ ", cwid: " + cwid);
			if (mailTemplate != null) {
				// A template counts only if it has at least four entries and the first four are
				// non-blank. Otherwise an error is logged and the plain reset without a template
				// runs, rather than failing.
				if ((mailTemplate.length >= 4)
						&& (StringTool.isTrimmedEmptyOrNull(mailTemplate[0]) == false)
						&& (StringTool.isTrimmedEmptyOrNull(mailTemplate[1]) == false)
						&& (StringTool.isTrimmedEmptyOrNull(mailTemplate[2]) == false)
						&& (StringTool.isTrimmedEmptyOrNull(mailTemplate[3]) == false)) {
					// Channel rules, in order: SMS when the alias is a mail address, the phone
					// passes isPhoneNumberValid and an SMS template is given. Otherwise the mail
					// template is used when a security token exists. Otherwise the reset is
					// refused if the alias is a mail address, and done by mail template if it is
					// not.
					boolean aliasIsEmail = isValidEmailAddress(user.getAlias());
					boolean phoneIsValid = isPhoneNumberValid(user.getPhone());
					// The token read here is not passed through checkResult; only a non-blank
					// token counts.
					UserSecurityObject secureToken = webservice.getSecurityToken(user);
					boolean hasSecurityToken = !StringTool.isTrimmedEmptyOrNull(secureToken
							.getSecurityToken());

					// send SMS if the alias is a mail address, the phone is valid and a SMS
					// template has been given.
					if (aliasIsEmail && phoneIsValid && !StringTool.isTrimmedEmptyOrNull(smsTemplate)) {
						result = webservice.resetCustomPasswordSMS(user, smsTemplate);
					} else if (hasSecurityToken) {
						result = webservice.resetCustomPassword(user, mailTemplate[0], mailTemplate[1],
								mailTemplate[2], mailTemplate[3]);
					} else {
						// no security token and the alias is a mail address: the reset is refused
						if (aliasIsEmail) {
							this.ailaLogger.logError("RESET-PASSWORD", "can\'t reset password for user "
									+ user.getCwid() + ", phone number invalid");
							// This is thrown inside the try but not caught by it, so callers
							// receive the AilaResultException directly and no reset is sent.
							throw new AilaResultException("Can\'t reset password for user, phone number invalid.");
						}
						// otherwise reset with the mail template
						result = webservice.resetCustomPassword(user, mailTemplate[0], mailTemplate[1],
								mailTemplate[2], mailTemplate[3]);
					}

				} else {
					ailaLogger.logError("RESET-PASSWORD",
							"to few parameters in call of resetPassword with mail template");
					result = webservice.resetPassword(user);
				}
			} else {
				result = webservice.resetPassword(user);
			}
			// Checks whichever reset call ran; an error result is raised before the success log
			// entry.
			resultHelper.checkResult(result);
			ailaLogger.logInfo("RESET-PASSWORD", cwid, new Boolean(result.isFlag()).toString(), execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("RESET-PASSWORD", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'resetPassword(cwId)': " + cwid,
					catchedException);
		}
		return result.isFlag();
	}

	/**
	 * check if a given string is a valid email address
	 * 
	 * @param email
	 *            mail address to check
	 * @return boolean if the regarded mail address is a valid now
	 */
	private static boolean isValidEmailAddress(String email) {
		// Blank input is false before any parsing. The InternetAddress constructor and validate()
		// both throw AddressException, which covers parse errors and strict syntax errors alike.
		boolean result = true;
		if ((StringTool.isTrimmedEmptyOrNull(email) == true)) {
			return false;
		}
		try {
			InternetAddress emailAddr = new InternetAddress(email);
			emailAddr.validate();
		} catch (AddressException ex) {
			result = false;
		}
		return result;
	}

	/**
	 * check if given string describes a valid phone number
	 * 
	 * @param phoneNumber
	 * @return true =valid request / false = invalid
	 */
	private static boolean isPhoneNumberValid(String phoneNumber) {
		if (StringTool.isTrimmedEmptyOrNull(phoneNumber) == true) {
			return false;
		} else {
			// check Phone
			String regex = "^\\+?(?:[0-9] ?){6,14}[0-9]$";
			if (!phoneNumber.matches(regex)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sets the password of an internet user to a given value.
	 * @param cwid
	 *  String - cwid of the user.
	 * @param password
	 *  String - new password of the user.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservice delivers a special AilaException. <br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean setPassword(String cwid, String password, String execUserId) throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			result = webservice.setPassword(createWsPerson(cwid), password);
			// Like the other single webservice calls: checkResult raises result errors unchanged,
			// RemoteException becomes AilaConnectionException, and the flag is returned only after
			// the success log entry.
			resultHelper.checkResult(result);
			ailaLogger.logInfo("SET-PASSWORD", cwid, new Boolean(result.isFlag()).toString(), execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("SET-PASSWORD", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'setPassword(cwId, password)': " + cwid,
					catchedException);
		}
		return result.isFlag();
	}

	/**
	 * Sets the password of an user to invalid status
	 * 
	 * @param cwid
	 *            cwid of user
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 */
	public boolean setPasswordInvalid(String cwid, String execUserId) throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			result = webservice.setPwdInvalid(createWsPerson(cwid));
			resultHelper.checkResult(result);
			ailaLogger.logInfo("SET-PASSWORD-INVALID", cwid, new Boolean(result.isFlag()).toString(), execUserId,
					activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("SET-PASSWORD-INVALID", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'setPasswordInvalid(cwId)': " + cwid,
					catchedException);
		}
		return result.isFlag();
	}

	/**
	 * Sets the password of an user to valid status
	 * 
	 * @param cwid
	 *            cwid of user
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 */
	public boolean setPasswordValid(String cwid, String execUserId) throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			result = webservice.setPwdValid(createWsPerson(cwid));
			resultHelper.checkResult(result);
			ailaLogger.logInfo("SET-PASSWORD-VALID", cwid, new Boolean(result.isFlag()).toString(), execUserId,
					activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("SET-PASSWORD-VALID", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'setPasswordValid(cwId)': " + cwid,
					catchedException);
		}
		return result.isFlag();
	}

	/**
	 * Sets the status of an user to locked.
	 * @param cwid
	 *  String - cwid of the user.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservice delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean lockUser(String cwid, String execUserId) throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			result = webservice.lockUser(createWsPerson(cwid));
			resultHelper.checkResult(result);
			ailaLogger.logInfo("LOCK-USER", cwid, new Boolean(result.isFlag()).toString(), execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("LOCK-USER", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'lockUser(cwId)': " + cwid,
					catchedException);
		}
		return result.isFlag();
	}

	/**
	 * Sets the status of an user to unlocked.
	 * @param cwid
	 *  String - cwid of the user.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservice delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean unlockUser(String cwid, String execUserId) throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			result = webservice.unlockUser(createWsPerson(cwid));
			resultHelper.checkResult(result);
			ailaLogger.logInfo("UNLOCK-USER", cwid, new Boolean(result.isFlag()).toString(), execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("UNLOCK-USER", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'unlockUser(cwId)': " + cwid,
					catchedException);
		}
		return result.isFlag();
	}

	/**
	 * Inquires if an user is locked.<br>
	 * This returns just the actual state.
	 * @param cwid
	 *  cwid of the user. in the parameter objekt.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservice delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean isLocked(String cwid, String execUserId) throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			result = webservice.isLocked(createWsPerson(cwid));
			resultHelper.checkResult(result);
			ailaLogger.logInfo("IS-LOCKED", cwid, new Boolean(result.isFlag()).toString(), execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("IS-LOCKED", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'isLocked(cwId)': " + cwid,
					catchedException);
		}
		return result.isFlag();
	}

	/**
	 * Imports an user with the given cwid via the webservice.
	 * @param cwid
	 *  String - cwid of the user.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return AILAPerson which contains the imported user. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservice delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public AILAPerson importUser(String cwid, String execUserId) throws AilaException {
		UserReturnObject result = createWsPerson(cwid);
		try {
			result = webservice.importUser(result);
			resultHelper.checkResult(result);
			ailaLogger.logInfo("IMPORT-USER", cwid, "true", execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("IMPORT-USER", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'importUser(cwId)': " + cwid,
					catchedException);
		}
		// The token read during mapping is logged, not thrown, if it fails, so a successful import
		// is always returned.
		return mapWsToAilaPerson(result);
	}

	/**
	 * This function gives the information if a user is assigned to a group.<br>
	 * If it is just needed to check the membership in the aila intranet groups use isIntranetMember().
	 * 
	 * @param cwid	cwid of the user.
	 * @param groupCN full groupname of the searched group
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 */
	public boolean isMember(String cwid, String groupCN, String execUserId) throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			result = webservice.isMember(createWsPerson(cwid), groupCN);
			resultHelper.checkResult(result);
			ailaLogger.logInfo("IS-MEMBER", cwid, new Boolean(result.isFlag()).toString(), execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("IS-MEMBER", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'isMember(cwId, groupCN)': " + cwid + ", "
					+ groupCN, catchedException);
		}
		return result.isFlag();
	}


	/**
	 * This function just say if a user is assigned to an intranet aila group.
	 * @param cwid
	 *  String - cwid of the user.
	 * @param groupCN
	 *  String - full qualified group name.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservice delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean isIntranetMember(String cwid, String groupCN, String execUserId) throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			result = webservice.intranetIsMember(createWsPerson(cwid), groupCN);
			resultHelper.checkResult(result);
			ailaLogger.logInfo("IS-INTRANET-MEMBER", cwid, new Boolean(result.isFlag()).toString(), execUserId,
					activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("IS-INTRANET-MEMBER", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'isIntranetMember(cwId, groupCN)': " + cwid
					+ ", " + groupCN, catchedException);
		}
		return result.isFlag();
	}

	/**
	 * This function adds a user to an internet group.<br>
	 * For the adding to an the group the full group name is needed. This can be a configured name as a concatination 
	 * of different application specific strings.<br>
	 * Another way to find the group name after the profile and segment is the function getGroupPath(). Here the 
	 * group name is resolved in depence of the application and the stage.
	 * @param cwid
	 *  cwid of the searched users.
	 * @param groupCN
	 *  full groupname of the searched group
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservice delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean addUserToGroup(String cwid, String groupCN, String execUserId) throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			result = webservice.addUserToGroup(createWsPerson(cwid), groupCN);
			resultHelper.checkResult(result);
			ailaLogger.logInfo("ADD-USER-TO-GROUP", cwid, groupCN, new Boolean(result.isFlag()).toString(),
					execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("ADD-USER-TO-GROUP", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'addUserToGroup(cwId, groupCN)': "
					+ cwid + ", " + groupCN, catchedException);
		}
		return result.isFlag();
	}

	/**
	 * This function adds a user to an internet group. <br>
	 * The group will be calculated on basis of the profile, segment and application id of the user instance
	 * (see getGroupPath()).<br>
	 * The result group has the following structure:
	 * <ul>
	 * 	<li>all_users_profile_segment_applicationID_wa</li>
	 * </ul>
	 * @param cwid
	 *  cwid of the searched users.
	 * @param profile 
	 *  String from the profile of user gathered from the AILA technocal data base.
	 * @param segment 
	 *  String from the segment of user gathered from the AILA technocal data base.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservices delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean addUserToGroup(String cwid, String profile, String segment, String execUserId) throws AilaException {
		// Uses the internet group name, which never gets a "_qa" suffix whatever the stage; a
		// blank segment or applicationID sends an empty group name.
		return addUserToGroup(cwid, getGroupPath(profile, segment, GROUP_INTER), execUserId);
	}

	/**
	 * This function removes a user from an internet group.<br>
	 * For the removal from the group the full group name is needed. This can be a configured name as a concatination 
	 * of different application specific strings.<br>
	 * Another way to find the group name after the profile and segment is the function getGroupPath(). Here the 
	 * group name is resolved in depence of the application and the stage.
	 * @param cwid
	 *  cwid of the searched users.
	 * @param groupCN
	 *  full groupname of the searched group
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservices delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean removeUserFromGroup(String cwid, String groupCN, String execUserId) 
			throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			result = webservice.removeUserFromGroup(createWsPerson(cwid), groupCN);
			resultHelper.checkResult(result);
			ailaLogger.logInfo("REMOVE-USER-FROM-GROUP", cwid, groupCN, new Boolean(result.isFlag())
					.toString(), execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("REMOVE-USER-FROM-GROUP", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'removeUserFromGroup(cwId, groupCN)': "
					+ cwid + ", " + groupCN, catchedException);
		}
		return result.isFlag();
	}

	/**
	 * deletes an user<br>
	 * USE WITH CARE!<br>
	 * @param cwid
	 *  cwid of the searched users.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 *             AilaConnectionException - if something failes with the webservice
	 *             connection
	 */
	public boolean deleteUser(String cwid,  String execUserId) 
			throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			result = webservice.deleteUser(createWsPerson(cwid));
			resultHelper.checkResult(result);
			ailaLogger.logInfo("REMOVE-USER-FROM-GROUP", cwid, null, new Boolean(result.isFlag())
					.toString(), execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("REMOVE-USER-FROM-GROUP", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'deleteUser(cwId)': " + cwid,
					catchedException);
		}
		return result.isFlag();
	}

	/**
	 * This function removes a user from an internet group. <br>
	 * The group will be calculated on basis of the profile, segment and application id of the user instance
	 * (see getGroupPath()).<br>
	 * The result group has the following structure:
	 * <ul>
	 * 	<li>all_users_profile_segment_applicationID_wa</li>
	 * </ul>
	 * @param cwid
	 *  cwid of the searched users.
	 * @param profile 
	 *  String from the profile of user gathered from the AILA technocal data base.
	 * @param segment 
	 *  String from the segment of user gathered from the AILA technocal data base.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result or result of the method. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservices delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean removeUserFromGroup(String cwid, String profile, String segment, String execUserId) throws AilaException {
		// Resolved like addUserToGroup, so the internet name without a stage suffix is removed.
		return removeUserFromGroup(cwid, getGroupPath(profile, segment, GROUP_INTER),
						execUserId);
	}

	/**
	 * This function gets a list of all members within the execuded group.
	 * @param groupCN  String with the qualified name of a group
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return ArrayList<String> - list of the member users 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservices delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public ArrayList<String> getMemberList(String groupCN, String execUserId) throws AilaException {
		ArrayList<String> result = new ArrayList<String>();
		try {
			ArrayReturnObject arrayResult = webservice.getMembers(groupCN);
			resultHelper.checkResult(arrayResult);
			// Each array element is cast to String, and the list keeps the order of the webservice
			// array.
			for (int i = 0; i < arrayResult.getArray().length; i++) {
				result.add((String) arrayResult.getArray()[i]);
			}
			ailaLogger.logInfo("GET-MEMBER-LIST", null, groupCN, "true", execUserId, activeAccess);
			return result;
		} catch (RemoteException catchedException) {
			ailaLogger.logError("GET-MEMBER-LIST", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'getMemberList(groupCN)': " + groupCN,
					catchedException);
		}
	}


	/**
	 * This function gets a list of all groups the user is assigned to.
	 * @param cwid
	 *  String - cwid of the user.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return ArrayList<String> - list of the groups of the user
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservice delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public ArrayList<String> getGroups(String cwid, String execUserId) throws AilaException {
		ArrayList<String> result = new ArrayList<String>();
		try {
			ArrayReturnObject allGroups = webservice.getGroups(createWsPerson(cwid));
			resultHelper.checkResult(allGroups);
			// The null check only guards the loop; if checkResult lets a null answer through, the
			// list stays empty and success is still logged.
			if (allGroups != null) {
				for (int i = 0; i < allGroups.getArray().length; i++) {
					result.add((String) allGroups.getArray()[i]);
				}
			}
			ailaLogger.logInfo("GET-GROUPS", null, cwid, "true", execUserId, activeAccess);
			return result;
		} catch (RemoteException catchedException) {
			ailaLogger.logError("GET-MEMBER-LIST", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'getGroups(cwid)': " + cwid,
					catchedException);
		}
	}


	/**
	 * returns TRUE (boolean), when the machine user exists in LDAP
	 * else returns false.
	 * @param cwid String -cwid of the user.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return boolean result
	 * @throws AilaException 
	 */
	public boolean existMachineUser(String cwid, String execUserId) throws AilaException {
		// Only AilaIntranetUserNotFoundException and AilaCommonException answer false; other
		// AilaExceptions propagate. The uid read back is compared with the argument ignoring case.
		try {
			AILAPerson result = getUserMapped(cwid, execUserId, getMachineUserAttributes(cwid));
			ailaLogger.logInfo("EXIST-MACHINE-USER", cwid, (new Boolean(cwid.equalsIgnoreCase(result
					.getCwid()))).toString(), execUserId, activeAccess);
			return cwid.equalsIgnoreCase(result.getCwid());
		} catch (AilaCommonException catchedException) {
			ailaLogger.logWarn("EXIST-MACHINE-USER", cwid, "false", execUserId, activeAccess);
			return false;
		} catch (AilaIntranetUserNotFoundException catchedException) {
			ailaLogger.logInfo("EXIST-MACHINE-USER", cwid, "false", execUserId, activeAccess);
			return false;
		}
	}

	/**
	 * returns TRUE (boolean), when user exists in LDAP else returns false.
	 * @param cwid String cwid of the user.
	 * @param execUserId String - id of the executing user
	 * @return boolean true if it is a real aila user.
	 * @throws AilaException 
	 */
	public boolean existIntranetUser(String cwid, String execUserId) throws AilaException {
		// Same rules as existMachineUser, but the entry is read below ou=people instead of
		// ou=itaccounts.
		try {
			AILAPerson result = getUserMapped(cwid, execUserId, getIntranetUserAttributes(cwid));
			ailaLogger.logInfo("EXIST-INTRANET-USER", cwid, (new Boolean(cwid.equalsIgnoreCase(result.getCwid())))
					.toString(), execUserId, activeAccess);
			return cwid.equalsIgnoreCase(result.getCwid());
		} catch (AilaCommonException catchedException) {
			ailaLogger.logWarn("EXIST-INTRANET-USER", cwid, "false", execUserId, activeAccess);
			return false;
		} catch (AilaIntranetUserNotFoundException catchedException) {
			ailaLogger.logInfo("EXIST-INTRANET-USER", cwid, "false", execUserId, activeAccess);
			return false;
		}
	}

	/**
	 * returns an machine user or a user object with only incomplete data.
	 * @param cwid String - cwid of the user.
	 * @param execUserId String - cwid of the executing user.
	 * @return AILAPerson which contains the result user. 
	 * @throws AilaException
	 *  AilaIntranetUserNotFoundException - if the user is not found.<br>
	 *  AilaCommonException - for every other error
	 */
	public AILAPerson getMachineUser(String cwid, String execUserId) throws AilaException {
		try {
			AILAPerson res = getUserMapped(cwid, execUserId, getMachineUserAttributes(cwid));
			ailaLogger.logInfo("GET-MACHINE-USER", cwid, "true", execUserId, activeAccess);
			return res;
		} catch (AilaIntranetUserNotFoundException catchedException) {
			ailaLogger.logWarn("GET-MACHINE-USER", cwid, "false", execUserId, activeAccess);
			throw new AilaIntranetUserNotFoundException(catchedException);
		} catch (Exception catchedException) {
			ailaLogger.logWarn("GET-MACHINE-USER", cwid, "false", execUserId, activeAccess);
			throw new AilaCommonException(catchedException);
		}
	}

	/**
	 * returns an intranet user or a user object with only incomplete data.
	 * @param cwid String cwid of the user.
	 * @param execUserId String - cwid of the executing user.
	 * @return AILAPerson which contains the result user. 
	 * @throws AilaException 
	 *  AilaIntranetUserNotFoundException - if the user is not found.<br>
	 *  AilaCommonException - for every other error
	 */
	public AILAPerson getIntranetUser(String cwid, String execUserId) throws AilaException {
		try {
			AILAPerson res = getUserMapped(cwid, execUserId, getIntranetUserAttributes(cwid));
			ailaLogger.logInfo("GET-INTRANET-USER", cwid, "true", execUserId, activeAccess);
			return res;
		} catch (AilaIntranetUserNotFoundException catchedException) {
			ailaLogger.logWarn("GET-INTRANET-USER", cwid, "false", execUserId, activeAccess);
			throw new AilaIntranetUserNotFoundException(catchedException);
		} catch (Exception catchedException) {
			ailaLogger.logWarn("GET-INTRANET-USER", cwid, "false", execUserId, activeAccess);
			throw new AilaCommonException(catchedException);
		}
	}

	/**
	 * getUserMapped
	 * 
	 * create a AILAPerson from a attribute map. just a few attibutes are available out of LDAP
	 * @param execUserId 
	 */
	private AILAPerson getUserMapped(String cwid, String execUserId, Map attributeMap) 
					throws AilaException {
		// Only uid, givenName, sn, BYLocCmpName and mail are copied from the directory; other
		// person fields stay null. The mapping still asks the webservice for a security token, so
		// directory lookups also reach the webservice, with failures only logged.
		UserReturnObject wsPerson = new UserReturnObject();
		wsPerson.setCwid((String) attributeMap.get("uid"));
		wsPerson.setFirstName((String) attributeMap.get("givenName"));
		wsPerson.setLastName((String) attributeMap.get("sn"));
		wsPerson.setCompanyName((String) attributeMap.get("BYLocCmpName"));
		wsPerson.setMail((String) attributeMap.get("mail"));

		return mapWsToAilaPerson(wsPerson);
	}

	/**
	 * read attributes of a machine-user from ldap
	 * 
	 * @return Map
	 * @throws AilaException
	 */
	private Map getMachineUserAttributes(String cwid) throws AilaException {
		return getUserAttributes(cwid, buildUserDn(cwid, INTRA_MACHINEUSER_DN_OU));
	}

	/**
	 * builds the DN of a user entry below the given organizational unit
	 * 
	 * @return String
	 */
	private static String buildUserDn(String cwid, String ou) {
		// Rdn.escapeValue keeps the cwid a single RDN value. For example, "AB,C" becomes
		// "uid=AB\,C,ou=people,o=bayer" instead of adding a component.
		return "uid=" + Rdn.escapeValue(cwid) + "," + ou + "," + INTRA_USER_DN_O;
	}

	/**
	 * read user attributes from ldap
	 * 
	 * @return Map
	 * @throws AilaException
	 */
	private Map<String, Object> getIntranetUserAttributes(String cwid) throws AilaException {
		return getUserAttributes(cwid, buildUserDn(cwid, INTRA_USER_DN_OU));
	}

	/**
	 * read user attributes from ldap
	 * 
	 * @return Map
	 * @throws AilaException
	 */
	private Map<String, Object> getUserAttributes(String cwid, String dn) throws AilaException {
		// A new connector is used for each read, always bound through the shared technical-user
		// properties.
		JndiConnector connector = new JndiConnector();
		Attributes attributes = connector.getEntry(dn, jndiProperties);
		return JndiFunctions.buildAttributeMap(attributes);
	}

	/**
	 * returns cwid of sponsor
	 * 
	 * @param cwid cwid of Aila-User
	 * @return String cwid of sponsor for this Aila-User
	 * @throws AilaException 
	 */
	public String getIntranetSponsorCwid(String cwid) throws AilaException {
		try {
			Map<String, Object> intranetUserAttributes = getIntranetUserAttributes(cwid);
			if (intranetUserAttributes != null) {
				return (String) intranetUserAttributes.get("BYSponsorCWID");
			} else {
				return null;
			}
		} catch (AilaIntranetUserNotFoundException e) {
			return null;
		}
	}

	/**
	 * This function adds a single user to an full qualified intranet group.
	 * @param cwid String - cwid of the user.
	 * @param groupCN	full qualified group list of the new group. The correct separation of the single parts has to be ensured.
	 * @param execUserId String - cwid of the executing user.
	 * @return boolean Delivers the success of the addition to the group
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservices delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean addIntranetUserToGroup(String cwid, String groupCN, String execUserId) throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			// The group name is sent upper-cased, while the log entry keeps the caller's spelling.
			result = webservice.intranetAddSingleUserToGroup(createWsPerson(cwid), groupCN
					.toUpperCase());
			resultHelper.checkResult(result);
			ailaLogger.logInfo("ADD-INTRANET-USER-TO-GROUP", cwid, groupCN, new Boolean(result.isFlag())
					.toString(), execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("ADD-INTRANET-USER-TO-GROUP", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'addIntranetUserToGroup(cwId, groupCN)': "
					+ cwid + ", " + groupCN, catchedException);
		}
		return result.isFlag();
	}

	/**
	 * This function adds a user to an intranet group. <br>
	 * The group will be calculated on the basis of the profile, segment and application id of the user instance
	 * (see getGroupPath()).<br>
	 * The result group has the following structure:
	 * <ul>
	 * 	<li>all_users_profile_segment_applicationID_wa</li>
	 * 	<li>all_users_profile_segment_applicationID_qa_wa (qa stage)</li>
	 * </ul>
	 * @param cwid String - cwid of the user.
	 * @param profile 
	 *  String from the profile of user gathered from the AILA technocal data base.
	 * @param segment 
	 *  String from the segment of user gathered from the AILA technocal data base.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return Delivers the success of the addition to the group
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservices delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean addIntranetUserToGroup(String cwid, String profile, String segment, 
			String execUserId) throws AilaException {
		// Intranet group names get "_qa" when the stage is exactly "qa"; a blank segment or
		// applicationID sends an empty group name.
		return addIntranetUserToGroup(cwid, getGroupPath(profile, segment, GROUP_INTRA),execUserId);
	}

	/**
	 * This function removes a single user from a full qualified intranet group.
	 * @param cwid
	 * @param groupCN full qualified group list of the group. The correct separation of the single parts has to be ensured.
	 * @param execUserId
	 * @return Delivers the success of the removal from the group
	 * @throws AilaException
	 */
	public boolean removeIntranetUserFromGroup(String cwid, String groupCN, String execUserId) throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			// Upper-cased as in addIntranetUserToGroup before it is sent.
			result = webservice.intranetRemoveSingleUserFromGroup(createWsPerson(cwid),
					groupCN.toUpperCase());
			resultHelper.checkResult(result);
			ailaLogger.logInfo("REMOVE-INTRANET-USER-FROM-GROUP", cwid, groupCN, new Boolean(result.isFlag())
					.toString(), execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("REMOVE-INTRANET-USER-FROM-GROUP", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'removeIntranetUserFromGroup(cwId, groupCN)': "
					+ cwid + ", " + groupCN, catchedException);
		}
		return result.isFlag();
	}

	/**
	 * This function removes a user from an intranet group.<br>
	 * The group will be calculated on basis of the profile, segment and application id of the user instance
	 * (see getGroupPath()).<br>
	 * The result group has the following structure:
	 * <ul>
	 * 	<li>all_users_profile_segment_applicationID_wa</li>
	 * 	<li>all_users_profile_segment_applicationID_qa_wa (qa stage)</li>
	 * </ul>
	 * @param cwid
	 *  cwid of the searched users.
	 * @param profile 
	 *  String from the profile of user gathered from the AILA technocal data base.
	 * @param segment 
	 *  String from the segment of user gathered from the AILA technocal data base.
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return Delivers the success of the removal from the group
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservices delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public boolean removeIntranetUserFromGroup(String cwid, String profile, String segment, String execUserId)
			throws AilaException {
		return removeIntranetUserFromGroup(cwid, getGroupPath(profile, segment, GROUP_INTRA),execUserId);
	}

	/** 
	 * checks if the user (cwid) is authenticated to the user directory with given credentials.
	 *
	 * @param cwid user cwid 
	 * @param password 
	 * @return boolean containing the result of the authenticated check 
	 * @throws AilaException 
	 */ 
	public boolean isAuthenticated(String cwid, String password) throws AilaException { 
		// without a password the bind would be unauthenticated, which a directory may accept
		if (Functions.isEmptyString(password)) {
			return false;
		}
		// Separate properties let the bind use the user's own DN and password without altering the
		// shared technical-user settings. Only DNs below ou=people are built, so entries below
		// ou=itaccounts are not checked here.
		JndiProperties userJndiProperties = new JndiProperties();
		userJndiProperties.setProtocol(LDAP_PROTOCOL);
		userJndiProperties.setHost(LDAP_HOST);
		userJndiProperties.setPort(LDAP_PORT);
		userJndiProperties.setInitialContextFactory("com.sun.jndi.ldap.LdapCtxFactory");
		userJndiProperties.setSecurityPrincipal(buildUserDn(cwid, INTRA_USER_DN_OU));
		userJndiProperties.setSecurityCredentials(password);
		// Logs the DN used for the bind, not the password.
		ailaLogger.logInfo("IS-AUTHENTICATED", cwid, "SECURITY_PRINCIPAL reset to: " + userJndiProperties.getSecurityPrincipal().toString(),
				"");
		try {
			JndiConnector connector = new JndiConnector();
			connector.assureSSLAccess(true);
			// A successful bind is the whole check, and the context is closed immediately. Only
			// NamingException and AilaCommonException give false; anything else propagates.
			connector.createAndBindJNDIContext(false, userJndiProperties).close();
			return true; 
		} catch (NamingException catchedException) {
			ailaLogger.logError("IS-AUTHENTICATED", catchedException.getMessage());
			return false; 
		} catch (AilaCommonException catchedException) {
			ailaLogger.logError("IS-AUTHENTICATED", catchedException.getMessage());
			return false; 
		}
	} 

	/** 
	* exports a userdataset as a List<String> of attribute lines from the user directory. 
	* 
	* @param cwid 
	*            user cwid 
	* @param execUserId
	*            id of executing user
	* @return List containing the result of the getEntry request 
	* @throws AilaException 
	*/ 
	public List<String> exportUserToStringList(String cwid, String execUserId) throws AilaException { 
		List<String> result = new ArrayList<String>();
		Map<String, Object> attributeMap = null;
		String dn = buildUserDn(cwid, INTRA_USER_DN_OU);
		JndiConnector connector = new JndiConnector();  
		Attributes attributes = connector.getEntry(dn, jndiProperties); 
		attributeMap = JndiFunctions.buildAttributeMap(attributes); 
		// An empty attribute map yields an empty list and a warning, not an exception. Only
		// entries below ou=people are exported.
		if ((!attributeMap.isEmpty())) {
			result = JndiFunctions.createExportListJXplorer(attributeMap, dn);
			ailaLogger.logInfo("EXPORT_USER", cwid, "true", execUserId, activeAccess);
		} else {
			ailaLogger.logWarn("EXPORT_USER", cwid, "false", activeAccess);
		}
		return result; 
	}

	/**
	 * Modifies the user settings of an existing user in the Aila data store. <br>
	 * <br> 
	 * @param ailaPerson
	 *  AILAPerson containing the user data. 
	 * @param execUserId
	 *  String containing the id of the exectuing user 
	 * @return AILAPerson which containing the modified user. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservices delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public AILAPerson modifyUser(AILAPerson ailaPerson, String execUserId) throws AilaException { 
		return modifyUser(ailaPerson, execUserId, null);
	}

	/**
	 * Modifies the user settings of an existing user in the Aila data store. <br>
	 * <br> 
	 * @param ailaPerson
	 *  AILAPerson containing the user data. 
	 * @param execUserId
	 *  String containing the id of the exectuing user 
	 * @param securityToken
	 *  if not null, the security token of the ailaPerson is stored. 
	 * @return AILAPerson which containing the modified user. 
	 * @throws AilaException
	 *  AilaResultException - if the calls of the webservices delivers a special ailaPersonexception.<br>
	 *  AilaConnectionException - if something failes with the webservice connection
	 */
	public AILAPerson modifyUser(AILAPerson ailaPerson, String execUserId, String securityToken) throws AilaException { 
		UserReturnObject result = new UserReturnObject();
		try {
			result = webservice.modifyUser(mapAilaToWsPerson(ailaPerson));
			resultHelper.checkResult(result);
			ailaLogger.logInfo("IMPORT-USER", result.getCwid(), "true", execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("IMPORT-USER", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'modifyUser(cwId)': " + result.getCwid(),
					catchedException);
		}
		// As in createUser, the argument only switches token storage on, and the stored value
		// comes from ailaPerson. A failure is logged after the modification has already been
		// applied.
		if (securityToken != null) {
			ailaLogger.logInfo("SET-SECURITY-TOKEN", result.getCwid(), (Functions.isEmptyString(result.getCwid()) ? "false" : "true"), execUserId, activeAccess);
			try {
				webservice.setSecurityToken(result, ailaPerson.getSecurityToken());
				ailaLogger.logInfo("SET-SECURITY-TOKEN", result.getCwid(), (Functions.isEmptyString(result.getCwid()) ? "false" : "true"), execUserId, activeAccess);
			} catch (RemoteException catchedException) {
				ailaLogger.logError("IMPORT-USER", catchedException.getMessage());
			}
		}
		return mapWsToAilaPerson(result);
	}

	/**
	 * Sets the secret token of an user.<br>
	 * If the secret token is null nothing is done.<br>
	 * 
	 * @param userReturnObject
	 *            user to be changed
	 * @param secretToken
	 *            new secret token
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return void
	 * @throws AilaConnectionException
	 *             - if something failes with the webservice connection or the result check
	 */
	public void setSecretToken(UserReturnObject userReturnObject, String secretToken, String execUserId) throws AilaConnectionException {
		// A null token skips the webservice call and the log entry entirely.
		if (secretToken != null) {
			try {
				BooleanReturnObject webServiceResult = webservice.setSecurityToken(
						userReturnObject, secretToken);
				resultHelper.checkResult(webServiceResult);
				ailaLogger.logInfo("SET-SECURITY-TOKEN", userReturnObject.getCwid(), "true", execUserId, activeAccess);
			} catch (AilaException catchedException) {
				ailaLogger.logError("SET-SECURITY-TOKEN", catchedException.getMessage());
				throw new AilaConnectionException(
						"an error orrcured in method 'modifyUser(cwId)': " + userReturnObject.getCwid(),
						catchedException);
			} catch (RemoteException catchedException) {
				ailaLogger.logError("SET-SECURITY-TOKEN", catchedException.getMessage());
				throw new AilaConnectionException(
						"an error orrcured in method 'modifyUser(cwId)': " + userReturnObject.getCwid(),
						catchedException);
			}
		}
	}

	/**
	 * Sets the secret token of an user.<br>
	 * @param cwid String - cwid of the user to store
	 * @param secretToken String - secret token to store
	 * @param execUserId String - id of the executing user
	 * @return boolean - result of the webservice
	 * @throws AilaException 
	 *  AilaConnectionException - if something failes with the webservice connection<br>
	 *  AilaResultException - there are many AilaPersonexceptions possible base on the scenario.
	 */
	public boolean setSecretToken(String cwid, String secretToken, String execUserId) 
			throws AilaException {
		BooleanReturnObject result = new BooleanReturnObject();
		try {
			// Unlike the overload above, a null token is passed on to the webservice.
			result = webservice.setSecurityToken(createWsPerson(cwid), secretToken);
			resultHelper.checkResult(result);
			ailaLogger.logInfo("SET-SECURITY-TOKEN", cwid, new Boolean(result.isFlag()).toString(), execUserId, activeAccess);
		} catch (RemoteException catchedException) {
			ailaLogger.logError("SET-SECURITY-TOKEN", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'setSecretToken(cwid, secretToken)': " + cwid,
					catchedException);
		}
		return result.isFlag();
	}

	/**
	 * getSecretToken Delivers the Secrettoken
	 * 
	 * @param userReturnObject
	 *            user; User with secret token
	 * @param execUserId
	 *  String with the id of the executing user.
	 * @return String Secrettoken
	 * @throws AilaConnectionException
	 *             - if something failes with the webservice connection or the result check
	 */
	public String getSecretToken(UserReturnObject userReturnObject, 
			String execUserId) throws AilaConnectionException {
		try {
			UserSecurityObject webServiceResult = webservice.getSecurityToken(userReturnObject);
			resultHelper.checkResult(webServiceResult);
			ailaLogger.logInfo("GET-SECURITY-TOKEN", userReturnObject.getCwid(), "true", execUserId, activeAccess);
			return webServiceResult.getSecurityToken();
		} catch (RemoteException catchedException) {
			ailaLogger.logError("GET-SECURITY-TOKEN", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'modifyUser(cwId)': "
					+ userReturnObject.getCwid(), catchedException);
		} catch (AilaException catchedException) {
			ailaLogger.logError("GET-SECURITY-TOKEN", catchedException.getMessage());
			throw new AilaConnectionException("an error orrcured in method 'modifyUser(cwId)': "
					+ userReturnObject.getCwid(), catchedException);
		}
	}

	/**
	 * get the path of the internet (inter) or intranet (intra) group depending
	 * on the applicationID, profile and segment.
	 * the name will be calculated with the following rules:
	 * old infrastructure:
	 * all_users_profile_segment_applicationID_wa;
	 * all_users_profile_segment_applicationID_qa_wa (intranet group in qa stage)
	 * new TAM infrastructure:
	 * applicationID_profile;
	 * applicationID_profile_qa (intranet group in qa stage)
	 * 
	 * @param profile 
	 *            profile ID
	 * @param segment
	 *            segment ID
	 * @param groupMode
	 *            choose internet (GROUP_INTER) or intranet (GROUP_INTRA) group mode
	 * @return the group name, empty if segment or applicationID is empty
	 */
	protected String getGroupPath(String profile, String segment, String groupMode) {
		StringBuffer groupPath = new StringBuffer();
		// A blank segment or applicationID yields "", even for the new infrastructure, which does
		// not use the segment. Profile is not checked; a null profile is appended as the text
		// "null".
		if ((!StringTool.isTrimmedEmptyOrNull(segment)) && (!StringTool.isTrimmedEmptyOrNull(applicationID))) {
			String groupAppId = applicationID;
			// hrct uses the groups named after wcrt
			if (applicationID.equals(APP_HRCT)) {groupAppId = "wcrt";}
			// Worked examples with applicationID "kdb", profile "p1" and segment "s2". The new
			// infrastructure gives "kdb_p1", or "kdb_p1_qa" for an intranet group in stage "qa".
			// The old infrastructure gives "all_users_p1_s2_kdb_wa", or
			// "all_users_p1_s2_kdb_qa_wa".
			if (newTAMInftrastructure){
				// new infrastructure: <applicationid>_<profile>[_qa]
				groupPath.append(groupAppId);
				groupPath.append("_");
				groupPath.append(profile);
				if (groupMode.equals(GROUP_INTRA)) {
					// Stage must equal "qa" exactly. Any groupMode other than GROUP_INTRA is
					// treated as internet and never gets the suffix.
					if (stage.equals(ACCESS_QA)) {
						//qa has own test-group
						groupPath.append("_qa");
					}
				}
				
			} else {
				// old infrastructure: all_users_<profile>_<segment>_<applicationid>[_qa]_wa
				groupPath.append("all_users_");
				groupPath.append(profile);
				groupPath.append("_"); 
				groupPath.append(segment);
				groupPath.append("_");
				groupPath.append(groupAppId);
				if (groupMode.equals(GROUP_INTRA)) {
					if (stage.equals(ACCESS_QA)) {
						//qa has own test-group
						groupPath.append("_qa");
					}
				}
			// This is still inside the old-infrastructure branch, so "_wa" is appended only there,
			// after the optional "_qa".
			groupPath.append("_wa");
			}
		}
		return groupPath.toString();
	}

	/**
	 * Only the cwid is set; every cwid-based webservice call sends this minimal object.
	 */
	protected UserReturnObject createWsPerson(String cwid) {
		UserReturnObject wsPerson = new UserReturnObject();
		wsPerson.setCwid(cwid);
		return wsPerson;
	}

	protected AILAPerson createAilaPerson(String cwid) {
		AILAPerson ailaPerson = new AILAPerson();
		ailaPerson.setCwid(cwid);
		return ailaPerson;
	}

	/**
	 * Every call makes one extra webservice call for the security token, and failures there are
	 * logged, never thrown.
	 */
	protected AILAPerson mapWsToAilaPerson(UserReturnObject wsPerson) {
		AILAPerson ailaPerson = new AILAPerson();
		ailaPerson.setAlias(wsPerson.getAlias());
		ailaPerson.setCompanyName(wsPerson.getCompanyName());
		ailaPerson.setCountry(wsPerson.getCountry());
		ailaPerson.setCwid(wsPerson.getCwid());
		ailaPerson.setFax(wsPerson.getFax());
		ailaPerson.setFirstName(wsPerson.getFirstName());
		ailaPerson.setLanguage(wsPerson.getLanguage());
		ailaPerson.setLastName(wsPerson.getLastName());
		ailaPerson.setMail(wsPerson.getMail());
		ailaPerson.setPhone(wsPerson.getPhone());
		// execUserId is null here, so the token read is logged without an executing user.
		ailaPerson.setSecurityToken(getSecurityToken(wsPerson, null));
		return ailaPerson;
	}

	/**
	 * The security token is not copied; it is written separately through setSecurityToken.
	 */
	protected UserReturnObject mapAilaToWsPerson(AILAPerson ailaPerson) {
		UserReturnObject wsPerson = new UserReturnObject();
		wsPerson.setAlias(ailaPerson.getAlias());
		wsPerson.setCompanyName(ailaPerson.getCompanyName());
		wsPerson.setCountry(ailaPerson.getCountry());
		wsPerson.setCwid(ailaPerson.getCwid());
		wsPerson.setFax(ailaPerson.getFax());
		wsPerson.setFirstName(ailaPerson.getFirstName());
		wsPerson.setLanguage(ailaPerson.getLanguage());
		wsPerson.setLastName(ailaPerson.getLastName());
		wsPerson.setMail(ailaPerson.getMail());
		wsPerson.setPhone(ailaPerson.getPhone());
		return wsPerson;
	}


}
