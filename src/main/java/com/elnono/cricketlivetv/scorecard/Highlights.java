/*
 * Keeps an innings' runs, wickets and overs as strings with no numeric conversion, so "120" stays
 * text and any getter may return null.
 */
package com.elnono.cricketlivetv.scorecard;

import org.json.JSONObject;

/**
 * An innings total read from its "inngscore" object with the keys "runs", "wickets" and "overs".
 * Each value is null when its key is absent or holds "null".
 */
public class Highlights {

	private String runs;
	private String wickets;
	private String overs;

	/**
	 * Each value is read once here, so later changes to json are not seen.
	 */
	public Highlights(JSONObject json) {
		runs = ScorecardParser.optNullableString(json, "runs");
		wickets = ScorecardParser.optNullableString(json, "wickets");
		overs = ScorecardParser.optNullableString(json, "overs");
	}

	public String getRuns() {
		return runs;
	}

	public String getWickets() {
		return wickets;
	}

	public String getOvers() {
		return overs;
	}
}
