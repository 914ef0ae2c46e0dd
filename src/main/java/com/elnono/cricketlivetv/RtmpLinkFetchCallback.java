package com.elnono.cricketlivetv;

import com.elnono.cricketlivetv.network.ApiResponse;
import com.elnono.cricketlivetv.scorecard.ScriptUrlParser;

import java.util.HashMap;

/**
 * Handles the script-URL result. Retries through the fallback URL and path until
 * server.timeSeconds runs out, then hands a found link to loadWebLink.
 */
class RtmpLinkFetchCallback implements com.android.volley.Response.Listener {
    final LinkFromRtmpServer server;

    private final String url;
    private final HashMap headers;
    private final com.android.volley.Response.ErrorListener callback;
    private final String streamId;

    private final String fallbackUrl;
    private final String fallbackPath;

    private final long retryDelay;

    private final String quality;
    private final String channel;

    RtmpLinkFetchCallback(LinkFromRtmpServer server, String url, HashMap headers, com.android.volley.Response.ErrorListener callback, String streamId,
                          String fallbackUrl, String fallbackPath, long retryDelay,
                          String quality, String channel) {
        this.server = server;
        this.url = url;
        this.headers = headers;
        this.callback = callback;
        this.streamId = streamId;
        this.fallbackUrl = fallbackUrl;
        this.fallbackPath = fallbackPath;
        this.retryDelay = retryDelay;
        this.quality = quality;
        this.channel = channel;
    }

    public void onResult(ApiResponse response) {
        // Results arriving after the server is destroyed are ignored, so no retry or playback
        // starts.
        if(!server.destroyed) {
            ScriptUrlParser parser = (ScriptUrlParser)response;
            String scriptLink = parser.getUrl();

            // Null and empty are both treated as "not found".
            if (scriptLink == null || scriptLink.isEmpty()) {
                // Script URL not found: retry while attempts remain.
                if (server.timeSeconds > 1) {
                    server.timeSeconds--;
                    // The retry uses the fallback URL and path, not this.url. It keeps the
                    // headers, quality and channel.
                    server.loadDelayed(fallbackUrl, fallbackPath,
                            server.currentLoader, callback, headers, retryDelay,
                            quality, channel);
                } else
                    server.showLoadError();
            } else {
                // The original url, not the fallback, goes with the found script link.
                server.loadWebLink(url, scriptLink, parser.getResolvedUrl(), headers, callback, streamId);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        onResult((ApiResponse)response);
    }
}
