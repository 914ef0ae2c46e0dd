package com.elnono.cricketlivetv;

import com.elnono.cricketlivetv.network.ApiResponse;
import com.elnono.cricketlivetv.scorecard.ScriptUrlParser;

import java.util.HashMap;

/**
 * Handles the script-URL result. Asks the script URL again until server.attemptsLeft runs
 * out, then hands a found link to loadWebLink.
 */
class RtmpLinkFetchCallback implements com.android.volley.Response.Listener {
    final LinkFromRtmpServer server;

    private final String rtmpRawPart;
    private final HashMap headers;
    private final com.android.volley.Response.ErrorListener errorListener;
    private final String urlPrefix;

    private final String scriptUrl;
    private final String startMarker;

    private final long retryDelay;

    private final String referenceMarker;
    private final String appendMarker;

    RtmpLinkFetchCallback(LinkFromRtmpServer server, String rtmpRawPart, HashMap headers, com.android.volley.Response.ErrorListener errorListener, String urlPrefix,
                          String scriptUrl, String startMarker, long retryDelay,
                          String referenceMarker, String appendMarker) {
        this.server = server;
        this.rtmpRawPart = rtmpRawPart;
        this.headers = headers;
        this.errorListener = errorListener;
        this.urlPrefix = urlPrefix;
        this.scriptUrl = scriptUrl;
        this.startMarker = startMarker;
        this.retryDelay = retryDelay;
        this.referenceMarker = referenceMarker;
        this.appendMarker = appendMarker;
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
                if (server.attemptsLeft > 1) {
                    server.attemptsLeft--;
                    // The retry asks the same script URL with the same markers and headers.
                    server.loadDelayed(scriptUrl, startMarker,
                            server.currentLoader, errorListener, headers, retryDelay,
                            referenceMarker, appendMarker);
                } else
                    server.showLoadError();
            } else {
                // The rtmp part goes on with the found script link.
                server.loadWebLink(rtmpRawPart, scriptLink, parser.getResolvedUrl(), headers, errorListener, urlPrefix);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        onResult((ApiResponse)response);
    }
}
