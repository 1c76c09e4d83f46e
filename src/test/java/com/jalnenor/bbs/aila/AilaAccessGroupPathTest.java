/*
 * Pins the group names getGroupPath builds from profile, segment and group kind, for each
 * infrastructure setting, with every AilaAccess built from a configuration map. With the old
 * infrastructure the name is all_users_ then profile, segment, application and wa, and only an
 * intranet group outside prod gets qa before wa. With the new one it is application and profile,
 * with the segment dropped and _qa added in that same case.
 */
package com.jalnenor.bbs.aila;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AilaAccessGroupPathTest {

	private static AilaAccess access(String appId, String stage, boolean newInfrastructure) throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put(AilaAccess.CONFIG_APPLICATION_ID, appId);
		config.put(AilaAccess.CONFIG_STAGE, stage);
		config.put(AilaAccess.CONFIG_NEW_TAM_INFRA, Boolean.toString(newInfrastructure));
		config.put(AilaAccess.CONFIG_DEBUG, "false");
		return new AilaAccess(config);
	}

	@Test
	public void oldInfrastructureNamesProfileSegmentAndApplication() throws Exception {
		AilaAccess qa = access(AilaAccess.APP_KDB, AilaAccess.ACCESS_QA, false);
		assertEquals("all_users_admin_eu_kdb_wa", qa.getGroupPath("admin", "eu", "group_inter"));
		assertEquals("all_users_admin_eu_kdb_qa_wa", qa.getGroupPath("admin", "eu", "group_intra"));
		AilaAccess prod = access(AilaAccess.APP_KDB, AilaAccess.ACCESS_PROD, false);
		assertEquals("all_users_admin_eu_kdb_wa", prod.getGroupPath("admin", "eu", "group_intra"));
	}

	@Test
	public void newInfrastructureNamesApplicationAndProfile() throws Exception {
		AilaAccess qa = access(AilaAccess.APP_KDB, AilaAccess.ACCESS_QA, true);
		assertEquals("kdb_admin", qa.getGroupPath("admin", "eu", "group_inter"));
		assertEquals("kdb_admin_qa", qa.getGroupPath("admin", "eu", "group_intra"));
		assertEquals("kdb_admin", access(AilaAccess.APP_KDB, AilaAccess.ACCESS_PROD, true)
				.getGroupPath("admin", "eu", "group_intra"));
	}

	@Test
	public void hrctUsesTheGroupsOfWcrt() throws Exception {
		// The name starts with wcrt, not with the application id passed in.
		assertEquals("wcrt_admin", access(AilaAccess.APP_HRCT, AilaAccess.ACCESS_PROD, true)
				.getGroupPath("admin", "eu", "group_inter"));
	}

	@Test
	public void anEmptySegmentGivesNoGroup() throws Exception {
		// A blank segment gives the empty string instead of a name with an empty part.
		assertEquals("", access(AilaAccess.APP_KDB, AilaAccess.ACCESS_QA, false).getGroupPath("admin", " ", "group_intra"));
	}
}
