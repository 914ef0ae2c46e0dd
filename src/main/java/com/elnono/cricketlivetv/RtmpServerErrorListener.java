package com.elnono.cricketlivetv;

/**
 * Any error on this request shows the server's load error.
 */
class RtmpServerErrorListener implements com.a.a.w {
    final LinkFromRtmpServer server;
    
    RtmpServerErrorListener(LinkFromRtmpServer server) {
        this.server = server;
    }

    @Override
    public void a(com.a.a.ac error) {
        server.showLoadError();
    }
}
