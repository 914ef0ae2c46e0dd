/*
 * Runs MatchListParser on feeds built from one template, match(), which fixes the teams (India
 * IND, England ENG) and the 10:00 GMT start and takes an id, a date and extra keys. ids() joins
 * each match id with its display group, so order and grouping are checked in one list. summary()
 * parses a single match and returns the status line of its teams.
 */
package com.elnono.cricketlivetv.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** MatchListParser's groups, their order, and the summary line of a match row. */
@RunWith(RobolectricTestRunner.class)
public class MatchListParserTest {

	private static List<MatchItem> parse(int type, String... matches) throws Exception {
		MatchListParser parser = new MatchListParser(type);
		parser.parse("[" + String.join(",", matches) + "]");
		return parser.getMatches();
	}

	private static String match(String mid, String date, String keys) {
		return "{\"mid\":\"" + mid + "\",\"mdtgmt\":\"" + date + "\",\"timegmt\":\"10:00\","
				+ "\"teama\":\"India\",\"teamaid\":\"IND\",\"teamb\":\"England\",\"teambid\":\"ENG\""
				+ keys + "}";
	}

	private static List<String> ids(List<MatchItem> matches) {
		List<String> ids = new ArrayList<String>();
		for (MatchItem m : matches) {
			ids.add(m.getMatchId() + m.getDisplayGroup());
		}
		return ids;
	}

	private static String summary(String keys) throws Exception {
		return parse(1, match("1", "3/1/2025", keys)).get(0).getTeams().summary;
	}

	@Test
	public void seriesListsGroupLiveThenUpcomingThenResultsEachInItsOrder() throws Exception {
		String[] feed = {
				match("r1", "1/1/2025", ",\"result\":\"India won\",\"live\":\"1\""),
				match("l1", "1/2/2025", ",\"live\":\"1\""),
				match("u2", "1/20/2025", ",\"recent\":\"1\""),
				match("r2", "1/5/2025", ",\"result\":\"England won\""),
				match("u1", "1/10/2025", ",\"recent\":\"1\""),
				match("l2", "1/3/2025", ",\"live\":\"1\",\"recent\":\"1\""),
				match("ab", "1/4/2025", ",\"live\":\"1\",\"status\":\"Match Abandoned\""),
				match("x", "1/6/2025", "") };
		// Type 11 keeps only live, upcoming and result matches: live (group 1) newest first,
		// upcoming (group 2) soonest first, results (group 3) newest first. A result outranks live
		// (r1), live outranks recent (l2), and the abandoned and plain matches are dropped.
		assertEquals(Arrays.asList("l21", "l11", "u12", "u22", "r23", "r13"), ids(parse(11, feed)));
		// Type 1 keeps every match in feed order, including the abandoned and plain ones, with
		// display group 0 or 2.
		assertEquals(Arrays.asList("r10", "l10", "u20", "r20", "u10", "l20", "ab0", "x0"),
				ids(parse(1, feed)));
		assertEquals(Arrays.asList("x0"), ids(parse(12, match("x", "1/6/2025", ""))));
	}

	@Test
	public void summaryFallsFromResultToStatusToTossToStartTime() throws Exception {
		String toss = ",\"tosswon\":\"IND\",\"tosselect\":\"bat\"";
		// Result beats equation and status, equation beats status, and status beats the toss. Each
		// is upper-cased.
		assertEquals("INDIA WON", summary(toss + ",\"status\":\"Rain\",\"result\":\"India won\""));
		assertEquals("NEED 20 RUNS", summary(toss + ",\"status\":\"Rain\",\"equation\":\"Need 20 runs\""));
		assertEquals("RAIN", summary(toss + ",\"status\":\"Rain\""));
		assertEquals("TOSS WON BY INDIA & ELECTED TO BAT", summary(toss));
		// The toss winner's id matches in any case: "eng" gives ENGLAND.
		assertEquals("TOSS WON BY ENGLAND & ELECTED TO FIELD",
				summary(",\"tosswon\":\"eng\",\"tosselect\":\"field\""));

		// A toss without tosselect falls through to the start time, upper-cased from
		// getFormattedDate.
		MatchItem notStarted = parse(1, match("1", "3/1/2025", ",\"tosswon\":\"IND\"")).get(0);
		assertEquals("MATCH BEGINS " + notStarted.getFormattedDate().toUpperCase(),
				notStarted.getTeams().summary);
		assertTrue(notStarted.getFormattedDate(),
				notStarted.getFormattedDate().matches("\\d+ \\w{3} \\w{3} at \\d\\d:\\d\\d [AP]M"));
		// A date that does not parse gives "UPCOMMING MATCH" in place of the formatted date.
		assertEquals("MATCH BEGINS UPCOMMING MATCH",
				parse(1, match("1", "soon", "")).get(0).getTeams().summary);
	}
}
