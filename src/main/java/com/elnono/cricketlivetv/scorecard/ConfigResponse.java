/*
 * Lets a parser recognise a status answer sent in place of data and keep the server's
 * last-modified time from it, which getTimestamp hands on. Subclasses supply parse for the real
 * body.
 */
package com.elnono.cricketlivetv.scorecard;

import com.elnono.cricketlivetv.network.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the parsers whose listeners reload with the response's time. The server may answer a
 * DataCallback's request with a status in place of the data: a JSON object that holds only its
 * last-modified time, {"lastModified": millis}. HttpClient2 then hands the parser, with that time
 * as its timestamp, to onConfigLoaded.
 */
public abstract class ConfigResponse implements ApiResponse {
	private long timestamp;

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Takes the server's time from a status answer. False for any other body.
	 */
	public boolean readStatus(String body) {
		try {
			JSONObject status = new JSONObject(body);
			// Exactly one key is required, so {"lastModified": 5, "x": 1} counts as data and
			// returns false. A non-numeric value makes getLong throw, which is caught and also
			// returns false. On false the timestamp keeps its earlier value.
			if (status.length() == 1 && status.has("lastModified")) {
				timestamp = status.getLong("lastModified");
				return true;
			}
		} catch (JSONException e) {
		}
		return false;
	}
}
