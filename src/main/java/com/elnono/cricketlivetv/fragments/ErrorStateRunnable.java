/*
 * Applies a fetch error code to a FootballTvFragment on the UI thread. Codes 1 to 4 show the retry
 * panel only while no feed items are loaded. Code 5 hides the refresh indicator, and any other
 * code changes nothing.
 */
package com.elnono.cricketlivetv.fragments;

import android.view.View;

import com.elnono.cricketlivetv.R;

class ErrorStateRunnable implements Runnable {
    final FootballTvFragment fragment;
    private final int errorCode;

    ErrorStateRunnable(FootballTvFragment fragment, int errorCode) {
        this.fragment = fragment;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (errorCode == 4 || errorCode == 2 || errorCode == 3 || errorCode == 1) {
            if (fragment.feed == null || fragment.feed.getItems() == null || fragment.feed.getItems().isEmpty()) {
                fragment.showRetryView();
                return;
            }
            return;
        }
        if (errorCode == 5) {
            fragment.findView(R.id.refresh_indicator).setVisibility(View.GONE);
        }
    }
}
