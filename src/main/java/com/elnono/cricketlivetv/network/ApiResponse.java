package com.elnono.cricketlivetv.network;

import org.json.JSONException;

/**
 * A parser for one response body. HttpClient2 hands the parser itself to the listener once parse
 * has run, whatever it returns.
 */
public interface ApiResponse {
	boolean parse(String body) throws JSONException;
}
