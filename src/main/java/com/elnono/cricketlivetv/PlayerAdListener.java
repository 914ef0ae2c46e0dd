/*
 * Ad listener that closes the player activity once the user dismisses the ad, after the base class
 * has handled the close.
 */
package com.elnono.cricketlivetv;

import com.google.android.gms.ads.AdListener;

class PlayerAdListener extends AdListener {

    final PlayerActivity activity;

    PlayerAdListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.finish();
    }

}
