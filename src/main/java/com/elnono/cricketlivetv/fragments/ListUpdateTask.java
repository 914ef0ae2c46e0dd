/*
 * Runnable queued by FootballTvFragment.onFetched that fills the list from the fragment's current
 * feed on the UI thread. It hides the initial progress layout, replaces the adapter's items and
 * re-applies the filter with an empty query.
 */
package com.elnono.cricketlivetv.fragments;

import android.view.View;

import com.elnono.cricketlivetv.R;

class ListUpdateTask implements Runnable {
    final FootballTvFragment fragment;
    private final boolean keepIndicator;

    ListUpdateTask(FootballTvFragment fragment, boolean fromCache) {
        this.fragment = fragment;
        this.keepIndicator = fromCache;
    }

    @Override
    public void run() {
        fragment.findView(R.id.main_progress_layout).setVisibility(View.GONE);
        fragment.adapter.setAllItems(fragment.feed.getItems());
        fragment.adapter.getFilter().filter("");
        // For a list read from the cache, the refresh indicator is left visible.
        if (!keepIndicator) {
            fragment.findView(R.id.refresh_indicator).setVisibility(View.GONE);
        }
    }
}
