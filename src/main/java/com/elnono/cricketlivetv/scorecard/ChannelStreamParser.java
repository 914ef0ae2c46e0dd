/*
 * Parses a JSON body whose channelsList array holds channel objects and leaves the first non-empty
 * fmsUrl in streamUrl; a channel lacking fmsUrl makes getString throw out of parse, and callers
 * read streamUrl rather than the return value.
 */
package com.elnono.cricketlivetv.scorecard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elnono.cricketlivetv.network.ApiResponse;

public class ChannelStreamParser implements ApiResponse {
	public String streamUrl;

	@Override
	public boolean parse(String body) throws JSONException {
		JSONObject jsonObject = new JSONObject(body);
		
		JSONArray channels = jsonObject.getJSONArray("channelsList");
		for (int i = 0; i < channels.length(); i++) {
			JSONObject channel = channels.getJSONObject(i);
			streamUrl = channel.getString("fmsUrl");
			if((streamUrl != null) && (!streamUrl.isEmpty())){
				break;
			}
		}
		return false;
	}
}
