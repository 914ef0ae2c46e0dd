/*
 * Volley listener that builds a playback URL from a parsed stream response and hands it to the
 * server object.
 */
package com.elnono.cricketlivetv;

import com.elnono.cricketlivetv.network.ApiResponse;
import com.elnono.cricketlivetv.scorecard.ChannelStreamParser;

class RtmpLinkBuildCallback implements com.android.volley.Response.Listener {
    final LinkFromRtmpServer server;
    private final String prefix;
    private final String middle;
    private final String suffix;

    RtmpLinkBuildCallback(LinkFromRtmpServer server, String prefix, String middle, String suffix) {
        this.server = server;

        this.prefix = prefix;
        this.middle = middle;
        this.suffix = suffix;
    }

    /**
     * The URL is built by concatenation in this order: prefix + streamUrl + middle + suffix. For
     * example, prefix "a", streamUrl "b", middle "c" and suffix "d" give "abcd". A response that
     * is not a ChannelStreamParser throws at the cast.
     */
    public void onResult(ApiResponse response) {
        ChannelStreamParser parser = (ChannelStreamParser)response;
        String baseUrl = prefix + parser.streamUrl;
        String finalUrl = baseUrl + middle + suffix;
        server.startPlayback(finalUrl);
    }

    @Override
    public void onResponse(Object response) {
        // Volley delivers an untyped Object, and it is narrowed here before the typed handler
        // runs.
        onResult((ApiResponse)response);
    }
}
