/*
 * Flattens a JSON array of groups into one standings list, tagging each TeamStanding with its
 * group's name.
 */
package com.elnono.cricketlivetv.scorecard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamGroupParser extends ConfigResponse {
	private ArrayList standings;

	public ArrayList getStandings() {
		return standings;
	}

	/**
	 * A failing team entry is skipped alone, but a group missing teamList or not being an object
	 * throws JSONException out of parse, leaving standings partly filled.
	 */
	@Override
	public boolean parse(String body) throws JSONException {
		standings = new ArrayList();
		JSONArray groupsJson = new JSONArray(body);
		for (int i = 0; i < groupsJson.length(); i++) {
			JSONObject group = groupsJson.getJSONObject(i);
			String name = group.optString("name");
			JSONArray teamList = group.getJSONArray("teamList");
			for (int j = 0; j < teamList.length(); j++) {
				try {
					JSONObject jObject = teamList.getJSONObject(j);
					TeamStanding standing = new TeamStanding(jObject, name);
					standings.add(standing);
				} catch (Exception e) {
					continue;
				}
			}
		}
		return true;
	}
}
