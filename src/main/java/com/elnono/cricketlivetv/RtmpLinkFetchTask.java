/*
 * Runnable that issues one script-URL request through HttpClient2 when it runs. Its listener and
 * error listener receive the result. The markers go into a ScriptUrlParser that is built fresh on
 * each run.
 */
package com.elnono.cricketlivetv;

import com.elnono.cricketlivetv.network.HttpClient2;
import com.elnono.cricketlivetv.scorecard.ScriptUrlParser;

import java.util.HashMap;

class RtmpLinkFetchTask implements Runnable {
    final LinkFromRtmpServer server;
    private final String scriptUrl;
    private final String startMarker;
    private final String referenceMarker;

    /**
     * The three marker strings are passed to the ScriptUrlParser constructor as they are and are
     * not read anywhere else in this class.
     */
    private final String appendMarker;

    private final com.android.volley.Response.Listener listener;
    private final com.android.volley.Response.ErrorListener errorListener;
    /**
     * The headers map is passed to the request without being copied, so changes the caller makes
     * before run() will be sent.
     */
    private final HashMap headers;

    RtmpLinkFetchTask(LinkFromRtmpServer server, String scriptUrl, String startMarker, String referenceMarker, String appendMarker,
                      com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, HashMap headers) {
        this.server = server;
        this.scriptUrl = scriptUrl;
        this.startMarker = startMarker;
        this.referenceMarker = referenceMarker;
        this.appendMarker = appendMarker;
        this.listener = listener;
        this.errorListener = errorListener;
        this.headers = headers;
    }

    @Override
    public void run() {
        // Because the parser is created inside run, posting the same task again starts a new
        // request with its own parser and no state left over from the earlier run.
        HttpClient2.request(scriptUrl, new ScriptUrlParser(startMarker, referenceMarker, appendMarker), this.listener, this.errorListener, this.headers);
    }
}
