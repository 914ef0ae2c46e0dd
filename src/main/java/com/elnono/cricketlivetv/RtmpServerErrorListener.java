/*
 * Volley error listener that reacts to any failed request by calling the server's showLoadError.
 * It makes no retry.
 */
package com.elnono.cricketlivetv;

class RtmpServerErrorListener implements com.android.volley.Response.ErrorListener {
    final LinkFromRtmpServer server;
    
    RtmpServerErrorListener(LinkFromRtmpServer server) {
        this.server = server;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        server.showLoadError();
    }
}
