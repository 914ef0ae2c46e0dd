package com.elnono.cricketlivetv.scorecard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamGroupParser extends ConfigResponse {
	private ArrayList groups;

	public ArrayList getGroups() {
		return groups;
	}

	/**
	 * Flattens every group into one list of standings tagged with the group name. A group without
	 * teamList throws and stops parsing, while a bad team entry is only skipped. Always returns
	 * true.
	 */
	@Override
	public boolean parse(String strConfigData) throws JSONException {
		groups = new ArrayList();
		JSONArray newsJSONArray = new JSONArray(strConfigData);
		for (int i = 0; i < newsJSONArray.length(); i++) {
			JSONObject group = newsJSONArray.getJSONObject(i);
			String name = group.optString("name");
			JSONArray teamList = group.getJSONArray("teamList");
			for (int j = 0; j < teamList.length(); j++) {
				try {
					JSONObject jObject = teamList.getJSONObject(j);
					TeamStanding standing = new TeamStanding(jObject, name);
					groups.add(standing);
				} catch (Exception e) {
					continue;
				}
			}
		}
		return true;
	}
}
