/*
 * Runnable that calls refresh() on its MatchesFragment, reloading the match list.
 */
package com.elnono.cricketlivetv.fragments;

class RefreshRunnable implements Runnable {
    final MatchesFragment fragment;

    RefreshRunnable(MatchesFragment matchesFragment) {
        this.fragment = matchesFragment;
    }

    @Override
    public void run() {
        this.fragment.refresh();
    }
}
