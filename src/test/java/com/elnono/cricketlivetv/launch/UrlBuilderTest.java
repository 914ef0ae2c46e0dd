/*
 * Checks UrlBuilder. The t parameter, joined with ? or &, holds either the server time unchanged
 * or the local clock cut to the minute. The team builders append the form-encoded id to a base
 * read from the config that CacheStore parsed.
 */
package com.elnono.cricketlivetv.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elnono.cricketlivetv.scorecard.CacheStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlBuilderTest {

	@Test
	public void addsTheServerTimeAsIsAndTheLocalClockCutToTheMinute() {
		assertEquals("http://x/list.json?t=1700000012345",
				UrlBuilder.build("http://x/list.json", 1700000012345L, true));
		// Cut to whole minutes, 1700000012345 loses its 32345 ms remainder and becomes
		// 1699999980000. & is used because the URL already has a query.
		assertEquals("http://x/list.json?id=IND&t=1699999980000",
				UrlBuilder.build("http://x/list.json?id=IND", 1700000012345L, false));
		assertNull(UrlBuilder.build(null, 1L, false));
	}

	@Test
	public void appendsTheEncodedIdToTheConfigsBases() throws Exception {
		new CacheStore().parse("{\"tabs\":[],\"teamResultsUrl\":\"http://x/team/results/\"}");
		// Form encoding turns the space into + and the / into %2F.
		assertEquals("http://x/team/results/SRI+LANKA%2F2?t=60000",
				UrlBuilder.buildResultsUrl("SRI LANKA/2", 60000L, true));
		// A base the config lacks gives no address.
		assertNull(UrlBuilder.buildUpcomingUrl("IND", 5L, true));
	}
}
