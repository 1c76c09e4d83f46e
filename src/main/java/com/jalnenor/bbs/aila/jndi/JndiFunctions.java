package com.jalnenor.bbs.aila.jndi;

import com.jalnenor.bbs.aila.common.CBBase64;
import com.jalnenor.bbs.aila.common.Functions;
import com.jalnenor.bbs.aila.exception.AilaCommonException;
import com.jalnenor.bbs.aila.exception.AilaException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * Contains additional functionality for creating and transforming jndi-context-objects
 */
public class JndiFunctions {
	
	/**
	 * translate JNDI-Attributes into HashMap-representation
	 * 
	 * @param attributes the attributes to translate
	 * @return the usable attribute-tabel for export created in working-memory
	 * @throws AilaException if something's wrong
	 */
	public static Map<String,Object> buildAttributeMap(Attributes attributes) throws AilaException {
		Map<String,Object> stringObjectMap = new HashMap<String,Object>();
		NamingEnumeration<? extends Attribute> namingEnumeration = attributes.getAll();
		Attribute attribute = null;
		
		// An attribute set with no entries is rejected with an exception instead of returning an
		// empty map.
		if (namingEnumeration.hasMoreElements()) {
			while (namingEnumeration.hasMoreElements()) {
				attribute = namingEnumeration.nextElement();
				
				try {
					// Only the first value of each attribute is kept. Any further values of a
					// multi-valued attribute are dropped.
					stringObjectMap.put(attribute.getID(),attribute.get(0));
				}
				catch (NamingException namingException) {
					throw new AilaCommonException("an error had happened transmitting an attribute into the temporary working map",namingException);
				}
			}
		}
		else{
				throw new AilaCommonException("empty attributes passed into buildAttributeMap");
		}
		

		
		return stringObjectMap;
	}
	
	
	
	/**
	 * creates a list of strings which are able to be saved as LDIF2-File after loading from a map by the using the ID-attribute
	 * 
	 * @param attributeMap the existing map containing values 
	 * @param dn the distinguished name of the entry
	 * @return the usable information for .ldif-file as string-list-collection
	 * @throws AilaCommonException if the dn is empty
	 */
	public static List<String> createExportListJXplorer(Map<String,Object> attributeMap, String dn) throws AilaCommonException {
		List<String> exportList = new ArrayList<String>();
		byte[] userPassword = null;
		String translationArray[][] = null;
		String inExMiddleString = null;
		
		// The dn is mandatory. A null or empty dn throws before any line is produced.
		if (!Functions.isEmptyString(dn)) {
			exportList.add("version: 1");
			exportList.add("dn: "+ dn);
			
			//default-elements
			exportList.add("objectclass: top");
			exportList.add("objectclass: person");
			exportList.add("objectclass: ibm-appUUIDAux");
			exportList.add("objectclass: organizationalPerson");
			exportList.add("objectclass: inetOrgPerson");
			exportList.add("objectclass: baysec_person");

			
			//depending-elements
			if (attributeMap.containsKey("BYSponsorCWID")){
				exportList.add("objectclass: baysec_externperson");
				inExMiddleString = "baysec_eav_";
			}
			else{
				exportList.add("objectclass: baysec_internperson");
				inExMiddleString = "baysec_lav_";
			}
			
			
			//endings for translation
			translationArray = new String[][] {{"baysec_fax","facsimileTelephoneNumber"},
					{"baysec_firstname","givenName"},
					{"baysec_formofadress","BYFormOfAdress"},
					{inExMiddleString +"gesname","BYLocCmpName"},
					{inExMiddleString +"gesnr","BYSponsorCmpCode"},
					{inExMiddleString +"ipin","BYLocIPIN"},
					{inExMiddleString +"subgroup","BYLocSubgroup"},
					{inExMiddleString +"typ","BYLocPosition"},
					{"baysec_mail","mail"},
					{"baysec_maildomain","mailDomain"},
					{"baysec_mailfile","mailFile"},
					{"baysec_mailserver","mailServer"},
					{"baysec_nationality","BYLocCountry"},
					{"baysec_orgname","o"},
					{"baysec_tel","telephoneNumber"},
					{"cn","cn"},
					{"ibm-appUUID","ibm-appUUID"},
					{"sn","sn"},
					{"uid","uid"}
			};
			
			
			// Lines are emitted in table order, and only for source keys present in the map. For
			// example, with "mail" present the line "baysec_mail: <value>" is added.
			for (int i=0; i<translationArray.length;i++){
				if (attributeMap.containsKey(translationArray[i][1])) {
					exportList.add(translationArray[i][0] + ": " + attributeMap.get(translationArray[i][1]));
				}
			}
			
			
			//special-treatment for userPassword
			userPassword = (byte[])attributeMap.get("userpassword");	
			if ((userPassword != null) && (userPassword.length > 0)) {
				// The double colon marks a base64-encoded value in LDIF. An empty or missing
				// password adds no line.
				exportList.add("userpassword:: "+ CBBase64.binaryToString(userPassword));
			}
		}
		else{
				throw new AilaCommonException("the obligatory attribute dn is empty");
		}
		
		return exportList;
	}

} // end class
