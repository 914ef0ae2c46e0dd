package com.elnono.cricketlivetv.scorecard;

import com.elnono.cricketlivetv.network.ApiResponse;

/**
 * Base of the parsers whose listeners reload with the response's time.
 */
public abstract class ConfigResponse implements ApiResponse {
	protected long timestamp = System.currentTimeMillis();

	public long getTimestamp() {
		return timestamp;
	}
}
