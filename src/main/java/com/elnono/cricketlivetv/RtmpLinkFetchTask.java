package com.elnono.cricketlivetv;

import com.elnono.cricketlivetv.network.HttpClient2;
import com.elnono.cricketlivetv.scorecard.ScriptUrlParser;

import java.util.HashMap;

/**
 * A Runnable, so the request can be scheduled for later.
 */
class RtmpLinkFetchTask implements Runnable {
    final LinkFromRtmpServer server;
    private final String url;
    private final String path;
    private final String query;

    private final String channel;

    private final com.android.volley.Response.Listener callback;
    private final com.android.volley.Response.ErrorListener errorCallback;
    private final HashMap headers;

    RtmpLinkFetchTask(LinkFromRtmpServer server, String url, String path, String query, String channel,
                      com.android.volley.Response.Listener callback, com.android.volley.Response.ErrorListener errorCallback, HashMap headers) {
        this.server = server;
        this.url = url;
        this.path = path;
        this.query = query;
        this.channel = channel;
        this.callback = callback;
        this.errorCallback = errorCallback;
        this.headers = headers;
    }

    @Override
    public void run() {
        // A new parser is built on each run, so repeated runs do not share parser state. The
        // headers are passed through as given.
        HttpClient2.request(url, new ScriptUrlParser(path, query, channel), this.callback, this.errorCallback, this.headers);
    }
}
