/*
 * Keeps the three extras counts as strings, exactly as ScorecardParser.optNullableString reads
 * them, so a caller must null-check each getter before showing it.
 */
package com.elnono.cricketlivetv.scorecard;

import org.json.JSONObject;

/**
 * An innings' extras read from its "inngextra" object with the keys "lb", "nb" and "wd". Each
 * value is null when its key is absent or holds "null".
 */
public class Extras {

	private String legByes;
	private String noBalls;
	private String wides;

	/**
	 * All three keys are read here once, and the JSON object itself is not kept.
	 */
	public Extras(JSONObject json) {
		legByes = ScorecardParser.optNullableString(json, "lb");
		noBalls = ScorecardParser.optNullableString(json, "nb");
		wides = ScorecardParser.optNullableString(json, "wd");
	}

	public String getLegByes() {
		return legByes;
	}

	public String getNoBalls() {
		return noBalls;
	}

	public String getWides() {
		return wides;
	}
}
