/*
 * Receives the parsed stream list for a link page and starts playback of the URL at the chosen
 * index. When the list is null or empty, it reports a load error instead.
 */
package com.elnono.cricketlivetv;

import com.elnono.cricketlivetv.network.ApiResponse;
import com.elnono.cricketlivetv.network.DataCallback;
import com.elnono.cricketlivetv.scorecard.ConfigResponse;
import com.elnono.cricketlivetv.scorecard.StreamUrlParser;

import java.util.ArrayList;

class LinkSelector implements DataCallback<ApiResponse> {

    final LinkFromWebPage page;
    private final int index;

    LinkSelector(LinkFromWebPage page, int index) {
        this.page = page;
        this.index = index;
    }

    /**
     * A config response arriving here instead of stream URLs is reported as a load error.
     */
    @Override
    public void onConfigLoaded(ConfigResponse response) {
        page.showLoadError();
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The cast requires every response passed here to be a StreamUrlParser; any other type
        // throws ClassCastException.
        StreamUrlParser streamsResponse = (StreamUrlParser) response;
        ArrayList<String> urls = streamsResponse.getUrls();

        if (urls != null && urls.size() > 0) {

            // an index past the end falls back to the last link
            if (urls.size() == 1 || index < 0) {

                // A single URL or a negative index always plays the first URL.
                page.startPlayback(urls.get(0));

            } else if (index < urls.size()) {
                page.startPlayback(urls.get(index));
            } else {
                // With 3 URLs and index 5, this plays urls.get(2).
                page.startPlayback(urls.get(urls.size() - 1));
            }

        } else {
            page.showLoadError();
        }
    }
}
