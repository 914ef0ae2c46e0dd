/*
 * Turns the teams array into a new list on each parse, read back through getItems. Before the
 * first parse, getItems returns null.
 */
package com.elnono.cricketlivetv.scorecard;

import com.elnono.cricketlivetv.SutlejCricketApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the teams list, a JSON array of {"name", "id", "shname"} objects, into ListItems for
 * the team picker. Entries without name or id are skipped. A team's icon is its "flag" plus id
 * drawable.
 */
public class TeamResponse extends ConfigResponse {

	private ArrayList items;

	/**
	 * groups is accepted like SeriesListParser's filter and, like it, not applied.
	 */
	public TeamResponse(ArrayList groups) {
		super();
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * Only a body that is not a JSON array throws. Always returns true.
	 */
	@Override
	public boolean parse(String response) throws JSONException {
		JSONArray jResponse = new JSONArray(response);

		// Replaced rather than cleared, so a list obtained earlier from getItems keeps its old
		// entries.
		items = new ArrayList();

		for (int i = 0; i < jResponse.length(); i++) {
			// optJSONObject gives null for an entry that is not an object, such as a plain string.
			// Such entries are skipped, like those lacking a key.
			JSONObject json = jResponse.optJSONObject(i);
			if (json != null && json.has("name") && json.has("id")) {
				// optString renders a numeric id such as 12 as "12". The same text feeds both the
				// item and the flag lookup.
				String id = json.optString("id");
				items.add(new ListItem(id, json.optString("name"), json.optString("shname"),
						SutlejCricketApp.getDrawableId("flag" + id)));
			}
		}

		return true;
	}
}
