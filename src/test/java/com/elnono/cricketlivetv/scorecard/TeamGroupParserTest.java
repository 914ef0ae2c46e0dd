/*
 * Checks TeamGroupParser on bad input. A team without an id is skipped and the rest of its group
 * is kept, but a group without teamList makes parse throw JSONException. The failed second parse
 * replaces the first parse's standings and keeps what it read before the bad group, so one entry,
 * India of Group A, remains.
 */
package com.elnono.cricketlivetv.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamGroupParserTest {

	@Test
	public void badTeamIsSkippedWhileAGroupWithoutTeamListStopsTheParse() throws Exception {
		TeamGroupParser parser = new TeamGroupParser();
		parser.parse("[{\"name\":\"Group A\",\"teamList\":[{\"id\":\"IND\",\"name\":\"India\"},"
				+ "{\"name\":\"No id\"},{\"id\":\"AUS\",\"name\":\"Australia\",\"points\":\"4\"}]}]");
		assertEquals(2, parser.getStandings().size());
		TeamStanding second = (TeamStanding) parser.getStandings().get(1);
		assertEquals("Australia", second.getTeamName());
		assertEquals("Group A", second.getGroup());
		assertEquals("4", second.getPoints());

		try {
			parser.parse("[{\"name\":\"Group A\",\"teamList\":[{\"id\":\"IND\",\"name\":\"India\"}]},"
					+ "{\"name\":\"Group B\"},"
					+ "{\"name\":\"Group C\",\"teamList\":[{\"id\":\"ENG\",\"name\":\"England\"}]}]");
			fail("a group without teamList must stop the parse");
		} catch (JSONException expected) {
		}
		assertEquals(1, parser.getStandings().size());
	}
}
