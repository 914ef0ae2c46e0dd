package com.elnono.cricketlivetv.network;

import com.android.volley.Response;
import com.elnono.cricketlivetv.scorecard.ConfigResponse;

/**
 * A success listener that can also be told of a newer config, carrying the time to reload with.
 */
public interface DataCallback<T> extends Response.Listener<T> {
	void onConfigLoaded(ConfigResponse response);
}
