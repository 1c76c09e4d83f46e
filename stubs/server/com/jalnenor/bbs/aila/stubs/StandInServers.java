/*
 * Starts the stand-ins (stubs/, test sources) for the servers the library talks to, which cannot
 * be had here: the LDAP management web service on 127.0.0.1:443 (HTTPS), and the LDAP directory
 * on 127.0.0.1:636 (LDAPS), UnboundID's in-memory directory server loaded from
 * stubs/directory.ldif. The names in the
 * library's URLs point at this machine through -Djdk.net.hosts.file=stubs/hosts, and the
 * stand-ins' certificate (stubs/standin.p12) is trusted through -Djavax.net.ssl.trustStore.
 * Relative paths are those of the project folder, the working folder of tests and launcher.
 */
package com.jalnenor.bbs.aila.stubs;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchScope;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.http.SimpleAxisServer;

public class StandInServers {

	public static final String KEYSTORE = "stubs/standin.p12";

	public static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

	public static final String WS_DEPLOYMENT = "stubs/ws-server.wsdd";

	public static final int WS_PORT = 443;

	public static final String DIRECTORY_LDIF = "stubs/directory.ldif";

	public static final String DIRECTORY_BASE_DN = "o=bayer";

	public static final int DIRECTORY_PORT = 636;

	private static boolean started;

	private static InMemoryDirectoryServer directory;

	/** The Axis simple server with the engine of the stand-in's deployment. */
	private static class WebServiceServer extends SimpleAxisServer {
		private final AxisServer engine;

		WebServiceServer(AxisServer engine) {
			this.engine = engine;
		}

		@Override
		public synchronized AxisServer getAxisServer() {
			return engine;
		}
	}

	/** The launcher: starts both stand-ins and waits until the process is stopped. */
	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-ins ready: web service on 127.0.0.1:" + WS_PORT + ", directory on 127.0.0.1:"
				+ DIRECTORY_PORT);
		Thread.currentThread().join();
	}

	/** Starts the stand-ins once in this JVM; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		SSLContext tls = tlsContext();
		startWebService(tls);
		startDirectory(tls);
		started = true;
	}

	static SSLContext tlsContext() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			keyStore.load(in, KEYSTORE_PASSWORD);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, KEYSTORE_PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		return tls;
	}

	private static void startWebService(SSLContext tls) throws Exception {
		String template = new String(Files.readAllBytes(Paths.get(WS_DEPLOYMENT)), StandardCharsets.UTF_8);
		String service = template.substring(template.indexOf("<service "), template.indexOf("</service>") + 10);
		String deployment = template.replace(service, service.replace("@NAME@", "WsLdapManagementProd") + "\n"
				+ service.replace("@NAME@", "WsLdapManagementQa"));
		FileProvider config = new FileProvider(new ByteArrayInputStream(deployment.getBytes(StandardCharsets.UTF_8)));
		WebServiceServer server = new WebServiceServer(new AxisServer(config));
		SSLServerSocket socket = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(WS_PORT, 50,
				InetAddress.getByName("127.0.0.1"));
		server.setServerSocket(socket);
		server.start(true);
	}

	private static void startDirectory(SSLContext tls) throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(DIRECTORY_BASE_DN);
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPSConfig("ldaps",
				InetAddress.getByName("127.0.0.1"), DIRECTORY_PORT, tls.getServerSocketFactory(), null));
		directory = new InMemoryDirectoryServer(config);
		directory.importFromLDIF(true, DIRECTORY_LDIF);
		directory.startListening();
	}

	/** The entry of the directory stand-in under ou=people with that uid, or null if there is none. */
	static Entry person(String uid) {
		try {
			return uid == null ? null : directory.searchForEntry("ou=people," + DIRECTORY_BASE_DN, SearchScope.ONE,
					Filter.createEqualityFilter("uid", uid));
		} catch (LDAPException e) {
			throw new IllegalStateException("the directory stand-in could not be searched", e);
		}
	}
}
