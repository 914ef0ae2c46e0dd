/*
 * Runs when the video is prepared: hides the progress bar, shows a wait toast unless the URL is
 * RTSP, and loads the interstitial ad once.
 */
package com.elnono.cricketlivetv;

import android.media.MediaPlayer;
import android.widget.Toast;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final PlayerActivity activity;

    PlayerPreparedListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        activity.hideProgress();

        // dataUrl must be non-null here; a URL beginning with "rtsp" skips the toast.
        if (!activity.dataUrl.startsWith("rtsp")) {
            Toast.makeText(activity, "Please wait... Video will Start Soon.", Toast.LENGTH_SHORT).show();
        }

        // Shares playbackStarted with the info listener, so only the first of the two events loads
        // the ad.
        if (!activity.playbackStarted) {
            activity.playbackStarted = true;
            activity.loadInterstitialAd();
        }
    }

}
