/*
 * Part of the stand-in for the LDAP management web service (stubs/, test sources): the real
 * service cannot be had here. This handler sits in the request flow of the stand-in's HTTP
 * transport.
 */
package com.jalnenor.bbs.aila.stubs;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;

/**
 * Serves only the paths the service is published under, LdapWs/services/... and
 * LdapWsTest/services/..., routes a request to the service named by the last segment of its path
 * (so that .../WsLdapManagementProd and .../WsLdapManagementQa are two services), and refuses a
 * call that carries no password, as the real service refuses an unauthenticated caller.
 */
public class StandInRequestHandler extends BasicHandler {

	private static final long serialVersionUID = 1L;

	public void invoke(MessageContext msgContext) throws AxisFault {
		String path = msgContext.getStrProp(Constants.MC_RELATIVE_PATH);
		if (path == null || !path.matches("/?(LdapWs|LdapWsTest)/services/[^/]+")) {
			throw new AxisFault("Server.NoService", "nothing is published under " + path, null, null);
		}
		if (msgContext.getService() == null) {
			msgContext.setTargetService(path.substring(path.lastIndexOf('/') + 1));
		}
		String password = msgContext.getPassword();
		if (password == null || password.length() == 0) {
			throw new AxisFault("Server.Unauthenticated", "the caller " + msgContext.getUsername()
					+ " gave no password", null, null);
		}
	}
}
