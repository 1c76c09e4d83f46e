/*
 * Tests JndiFunctions.createExportListJXplorer, which turns an attribute map and a DN into LDIF
 * lines. An entry without BYSponsorCWID becomes an internal person, with baysec_internperson and
 * baysec_lav_ names. An entry with a sponsor becomes an external person, with baysec_externperson
 * and baysec_eav_ names, and a byte-array password is written in base64. A blank DN is refused
 * with AilaCommonException, and so are empty attributes passed to buildAttributeMap.
 */
package com.jalnenor.bbs.aila.jndi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnenor.bbs.aila.exception.AilaCommonException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.directory.BasicAttributes;

import org.junit.Test;

public class JndiFunctionsTest {

	private static final String DN = "uid=X1,ou=people,o=bayer";

	@Test
	public void anInternalPersonIsExportedWithItsLocalAttributes() throws Exception {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("uid", "X1");
		attributes.put("BYLocCmpName", "Acme");
		attributes.put("mail", "x1@acme.example");
		// Comparing whole lists pins the exact order: version, dn, the fixed object classes, then
		// the mapped attributes. BYLocCmpName is renamed to baysec_lav_gesname and mail to
		// baysec_mail, while uid keeps its name.
		assertEquals(Arrays.asList("version: 1", "dn: " + DN, "objectclass: top", "objectclass: person",
				"objectclass: ibm-appUUIDAux", "objectclass: organizationalPerson", "objectclass: inetOrgPerson",
				"objectclass: baysec_person", "objectclass: baysec_internperson", "baysec_lav_gesname: Acme",
				"baysec_mail: x1@acme.example", "uid: X1"), JndiFunctions.createExportListJXplorer(attributes, DN));
	}

	@Test
	public void anExternalPersonIsExportedWithItsPassword() throws Exception {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("BYSponsorCWID", "S1");
		attributes.put("BYLocCmpName", "Acme");
		// The password is a byte array, which the export is expected to write as "userpassword::
		// c2VjcmV0": the double colon marks a base64 value, here the bytes of "secret".
		attributes.put("userpassword", "secret".getBytes("UTF-8"));
		List<String> lines = JndiFunctions.createExportListJXplorer(attributes, DN);
		assertTrue(lines.contains("objectclass: baysec_externperson"));
		assertTrue(lines.contains("baysec_eav_gesname: Acme"));
		// The password line is expected to be the last line of the export.
		assertEquals("userpassword:: c2VjcmV0", lines.get(lines.size() - 1));
	}

	@Test(expected = AilaCommonException.class)
	public void anEmptyDnIsRefused() throws Exception {
		// A DN of a single blank counts as empty and must be refused.
		JndiFunctions.createExportListJXplorer(new HashMap<String, Object>(), " ");
	}

	@Test(expected = AilaCommonException.class)
	public void emptyAttributesAreRefused() throws Exception {
		// A BasicAttributes with no attribute at all must be refused rather than give an empty
		// map.
		JndiFunctions.buildAttributeMap(new BasicAttributes());
	}
}
