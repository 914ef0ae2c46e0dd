/*
 * Waits for the info event of the first rendered video frame, then hides the progress bar and
 * loads the interstitial ad.
 */
package com.elnono.cricketlivetv;

import android.media.MediaPlayer;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {

    final PlayerActivity activity;

    PlayerInfoListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {

            // playbackStarted is shared with the prepared listener, so the ad loads once, from
            // whichever event fires first.
            if (!activity.playbackStarted) {

                activity.playbackStarted = true;
                activity.hideProgress();
                activity.loadInterstitialAd();
            }

        }

        // Returning false reports the info event as not handled here.
        return false;
    }

}
