package com.elnono.cricketlivetv.scorecard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elnono.cricketlivetv.network.ApiResponse;

public class ChannelStreamParser implements ApiResponse {
	public String streamUrl;

	/**
	 * Keeps the first non-empty fmsUrl in channelsList. If none is non-empty, streamUrl holds the
	 * last entry's value, and an empty list leaves it unchanged. An entry without fmsUrl throws.
	 * Always returns false.
	 */
	@Override
	public boolean parse(String strConfigData) throws JSONException {
		JSONObject jsonObject = new JSONObject(strConfigData);
		
		JSONArray newsJSONArray = jsonObject.getJSONArray("channelsList");
		for (int i = 0; i < newsJSONArray.length(); i++) {
			JSONObject feed = newsJSONArray.getJSONObject(i);
			streamUrl = feed.getString("fmsUrl");
			if((streamUrl != null) && (!streamUrl.isEmpty())){
				break;
			}
		}
		return false;
	}
}
