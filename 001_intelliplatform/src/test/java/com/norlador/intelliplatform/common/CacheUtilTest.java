/*
 * Shows that code infos are read from the database once per type and locale. They are read again
 * for a key of the form type^locale passed to updateCodeInfoList, and read afresh after
 * resetCodeInfo.
 */
package com.norlador.intelliplatform.common;

import com.norlador.test.PageTest;

import java.util.Collections;
import java.util.List;

public class CacheUtilTest extends PageTest
{
	public void testCodeInfosAreLoadedOnceReloadedByKeyAndReset() throws Exception
	{
		CacheUtil.resetCodeInfo();
		List sex = CacheUtil.getCodeInfoList("sex", "en-GB");
		assertEquals(2, sex.size());
		sql("insert into IP_CODE_INFO values ('k', 'U', 'Unknown', 'en-GB', 3, null, 'sex')", null);
		// The inserted row is not seen, because the same cached list comes back.
		assertSame(sex, CacheUtil.getCodeInfoList("sex", "en-GB"));
		CacheUtil.updateCodeInfoList(Collections.singletonMap("sex^en-GB", ""));
		assertEquals(3, CacheUtil.getCodeInfoList("sex", "en-GB").size());
		sql("delete from IP_CODE_INFO where CODEINFO_KY = 'k'", null);
		CacheUtil.resetCodeInfo();
		assertEquals(2, CacheUtil.getCodeInfoList("sex", "en-GB").size());
		CacheUtil.resetCodeInfo();
	}
}
