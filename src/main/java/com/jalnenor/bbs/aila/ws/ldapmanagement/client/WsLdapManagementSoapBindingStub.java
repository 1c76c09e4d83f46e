/*
 * Turns each public operation into one rpc/encoded SOAP call through the shared invoke method.
 * createCall builds a fresh Axis Call from the settings the Stub base class holds, and invoke
 * names the operation, declares one parameter per argument and the expected bean as return type,
 * sends the call, then casts or converts the answer. Nothing is kept between operations but those
 * base-class settings, so an endpoint, credentials or timeout set on the stub take effect at the
 * next operation. Trouble while building a call comes out as AxisFault; a failed call comes out as
 * RemoteException.
 */
package com.jalnenor.bbs.aila.ws.ldapmanagement.client;

import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.ArrayReturnObject;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.BooleanReturnObject;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.UserReturnObject;
import com.jalnenor.bbs.aila.ws.ldapmanagement.beans.UserSecurityObject;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * SOAP client (Apache Axis 1.4, rpc/encoded) of the LDAP management web service.
 * 
 * Every operation is one call to the endpoint the stub was made for, with the beans of the
 * package ws.ldapmanagement.beans mapped as SOAP-encoded structures, and the user name and
 * password set on the stub sent as HTTP basic authentication.
 */
public class WsLdapManagementSoapBindingStub extends Stub {

	/** namespace of the operations */
	public static final String SERVICE_NAMESPACE = "urn:WsLdapManagement";

	/** namespace of the beans */
	public static final String BEANS_NAMESPACE = "http://beans.ldapmanagement.ws.aila.bbs.jalnenor.com";

	/**
	 * The beans createCall maps on every call; an operation answering a new bean class needs that
	 * class added here, or its answer is not mapped.
	 */
	private static final Class<?>[] BEAN_CLASSES = { UserReturnObject.class, BooleanReturnObject.class,
			ArrayReturnObject.class, UserSecurityObject.class };

	/**
	 * A null service is replaced by a new Axis Service of its own; either way the endpoint is only
	 * stored here and nothing is sent until the first operation.
	 */
	public WsLdapManagementSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service)
			throws AxisFault {
		if (service == null) {
			super.service = new org.apache.axis.client.Service();
		} else {
			super.service = service;
		}
		((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
		// Kept in the base-class field that createCall copies onto every call.
		super.cachedEndpoint = endpointURL;
	}

	/** The SOAP type name a bean class is mapped to. */
	public static QName beanQName(Class<?> beanClass) {
		// The local part is the simple class name, so UserReturnObject maps to UserReturnObject in
		// BEANS_NAMESPACE; moving a bean to another package keeps the name, renaming the class
		// changes it.
		return new QName(BEANS_NAMESPACE, beanClass.getSimpleName());
	}

	/**
	 * Creates a call that carries what was set on this stub: endpoint, credentials, timeout,
	 * session and port; _createCall() copies none of them.
	 */
	protected Call createCall() throws RemoteException {
		try {
			Call call = super._createCall();
			// Only a session setting made explicitly on the stub is passed on; otherwise the Call
			// keeps its own default.
			if (super.maintainSessionSet) {
				call.setMaintainSession(super.maintainSession);
			}
			if (super.cachedUsername != null) {
				call.setUsername(super.cachedUsername);
			}
			if (super.cachedPassword != null) {
				call.setPassword(super.cachedPassword);
			}
			if (super.cachedEndpoint != null) {
				call.setTargetEndpointAddress(super.cachedEndpoint);
			}
			if (super.cachedTimeout != null) {
				call.setTimeout(super.cachedTimeout);
			}
			if (super.cachedPortName != null) {
				call.setPortName(super.cachedPortName);
			}
			// Properties set on the stub are copied key by key; a key that is not a String fails
			// the cast and ends up as the AxisFault below.
			java.util.Enumeration<Object> keys = super.cachedProperties.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				call.setProperty(key, super.cachedProperties.get(key));
			}
			// rpc/encoded needs SOAP 1.1 encoding, matching the Use.ENCODED that invoke sets.
			call.setEncodingStyle(Constants.URI_SOAP11_ENC);
			// Each bean class gets a serializer, used for arguments such as a UserReturnObject,
			// and a deserializer, used for answers.
			for (Class<?> beanClass : BEAN_CLASSES) {
				QName qName = beanQName(beanClass);
				call.registerTypeMapping(beanClass, qName, new BeanSerializerFactory(beanClass, qName),
						new BeanDeserializerFactory(beanClass, qName), false);
			}
			return call;
		} catch (Throwable t) {
			throw new AxisFault("Failure trying to get the Call object", t);
		}
	}

	/**
	 * Invokes one operation: the arguments go as in0, in1, ... (a user bean as its structure,
	 * anything else as a string); the answer is of the given bean class.
	 */
	private <T> T invoke(String operation, Class<T> returnClass, Object... args) throws RemoteException {
		// A new call per operation, so the parameters added below never pile up across operations.
		Call call = createCall();
		call.setOperationName(new QName(SERVICE_NAMESPACE, operation));
		call.setOperationStyle(Style.RPC);
		call.setOperationUse(Use.ENCODED);
		// Every operation sends an empty SOAPAction header.
		call.setUseSOAPAction(true);
		call.setSOAPActionURI("");
		// Parameter names follow argument position, for example setSecurityToken(user, token)
		// sends in0 as the user structure and in1 as an xsd:string; anything that is not a
		// UserReturnObject, a null argument included, is declared as a string.
		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof UserReturnObject) {
				call.addParameter(new QName("", "in" + i), beanQName(UserReturnObject.class),
						UserReturnObject.class, ParameterMode.IN);
			} else {
				call.addParameter(new QName("", "in" + i), Constants.XSD_STRING, String.class, ParameterMode.IN);
			}
		}
		// The answer is expected under the bean QName of the requested class, so that class must
		// be one of BEAN_CLASSES.
		call.setReturnType(beanQName(returnClass), returnClass);
		// Headers and attachments set on the stub are put on the call before it is sent.
		setRequestHeaders(call);
		setAttachments(call);
		Object response = call.invoke(args);
		// Call.invoke can hand back an exception as its result instead of throwing it; it is
		// rethrown here, before any attachments are read.
		if (response instanceof RemoteException) {
			throw (RemoteException) response;
		}
		// Attachments of the answer are collected onto the stub, only after an answer that was not
		// an exception.
		extractAttachments(call);
		// Usually the deserialized bean already has the requested class; otherwise
		// JavaUtils.convert is tried, and a value it cannot convert ends in a ClassCastException,
		// not a RemoteException.
		try {
			return returnClass.cast(response);
		} catch (ClassCastException e) {
			return returnClass.cast(org.apache.axis.utils.JavaUtils.convert(response, returnClass));
		}
	}

	/**
	 * The public operations differ only by operation name, argument list and answer class; each
	 * name must exist as an operation in SERVICE_NAMESPACE at the endpoint.
	 */
	public UserReturnObject createUser(UserReturnObject user) throws RemoteException {
		return invoke("createUser", UserReturnObject.class, user);
	}

	public UserReturnObject getUser(UserReturnObject user) throws RemoteException {
		return invoke("getUser", UserReturnObject.class, user);
	}

	public UserReturnObject modifyUser(UserReturnObject user) throws RemoteException {
		return invoke("modifyUser", UserReturnObject.class, user);
	}

	public UserReturnObject importUser(UserReturnObject user) throws RemoteException {
		return invoke("importUser", UserReturnObject.class, user);
	}

	public BooleanReturnObject deleteUser(UserReturnObject user) throws RemoteException {
		return invoke("deleteUser", BooleanReturnObject.class, user);
	}

	public BooleanReturnObject setSecurityToken(UserReturnObject user, String securityToken)
			throws RemoteException {
		return invoke("setSecurityToken", BooleanReturnObject.class, user, securityToken);
	}

	public UserSecurityObject getSecurityToken(UserReturnObject user) throws RemoteException {
		return invoke("getSecurityToken", UserSecurityObject.class, user);
	}

	public BooleanReturnObject resetPassword(UserReturnObject user) throws RemoteException {
		return invoke("resetPassword", BooleanReturnObject.class, user);
	}

	public BooleanReturnObject resetCustomPassword(UserReturnObject user, String from, String to,
			String subject, String body) throws RemoteException {
		// Sent as in0 to in4 in exactly this order; only position names them, so swapping two
		// string arguments here swaps them on the wire.
		return invoke("resetCustomPassword", BooleanReturnObject.class, user, from, to, subject, body);
	}

	public BooleanReturnObject resetCustomPasswordSMS(UserReturnObject user, String smsText)
			throws RemoteException {
		return invoke("resetCustomPasswordSMS", BooleanReturnObject.class, user, smsText);
	}

	public BooleanReturnObject setPassword(UserReturnObject user, String password) throws RemoteException {
		return invoke("setPassword", BooleanReturnObject.class, user, password);
	}

	public BooleanReturnObject setPwdInvalid(UserReturnObject user) throws RemoteException {
		return invoke("setPwdInvalid", BooleanReturnObject.class, user);
	}

	public BooleanReturnObject setPwdValid(UserReturnObject user) throws RemoteException {
		return invoke("setPwdValid", BooleanReturnObject.class, user);
	}

	public BooleanReturnObject lockUser(UserReturnObject user) throws RemoteException {
		return invoke("lockUser", BooleanReturnObject.class, user);
	}

	public BooleanReturnObject unlockUser(UserReturnObject user) throws RemoteException {
		return invoke("unlockUser", BooleanReturnObject.class, user);
	}

	public BooleanReturnObject isLocked(UserReturnObject user) throws RemoteException {
		return invoke("isLocked", BooleanReturnObject.class, user);
	}

	public BooleanReturnObject isMember(UserReturnObject user, String groupCN) throws RemoteException {
		return invoke("isMember", BooleanReturnObject.class, user, groupCN);
	}

	public BooleanReturnObject intranetIsMember(UserReturnObject user, String groupCN) throws RemoteException {
		return invoke("intranetIsMember", BooleanReturnObject.class, user, groupCN);
	}

	public BooleanReturnObject addUserToGroup(UserReturnObject user, String groupCN) throws RemoteException {
		return invoke("addUserToGroup", BooleanReturnObject.class, user, groupCN);
	}

	public BooleanReturnObject removeUserFromGroup(UserReturnObject user, String groupCN)
			throws RemoteException {
		return invoke("removeUserFromGroup", BooleanReturnObject.class, user, groupCN);
	}

	/**
	 * The only operation without a user bean: the group name alone goes as in0, an xsd:string.
	 */
	public ArrayReturnObject getMembers(String groupCN) throws RemoteException {
		return invoke("getMembers", ArrayReturnObject.class, groupCN);
	}

	public ArrayReturnObject getGroups(UserReturnObject user) throws RemoteException {
		return invoke("getGroups", ArrayReturnObject.class, user);
	}

	public BooleanReturnObject intranetAddSingleUserToGroup(UserReturnObject user, String groupCN)
			throws RemoteException {
		return invoke("intranetAddSingleUserToGroup", BooleanReturnObject.class, user, groupCN);
	}

	public BooleanReturnObject intranetRemoveSingleUserFromGroup(UserReturnObject user, String groupCN)
			throws RemoteException {
		return invoke("intranetRemoveSingleUserFromGroup", BooleanReturnObject.class, user, groupCN);
	}
}
