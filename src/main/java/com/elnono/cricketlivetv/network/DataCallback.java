package com.elnono.cricketlivetv.network;

import com.android.volley.Response;
import com.elnono.cricketlivetv.scorecard.ConfigResponse;

/**
 * A success listener that is also told when the server answers with a status in place of the
 * data, carrying the time to reload with.
 */
public interface DataCallback<T> extends Response.Listener<T> {
	void onConfigLoaded(ConfigResponse response);
}
