/*
 * MediaPlayer error listener that picks the error dialog according to network availability and
 * posts it to the UI thread; what and extra are ignored.
 */
package com.elnono.cricketlivetv;

import android.media.MediaPlayer;

import com.elnono.cricketlivetv.launch.AppLinkHelper;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final PlayerActivity activity;

    PlayerErrorListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        if (AppLinkHelper.isNetworkAvailable(activity)) {
            activity.runOnUiThread(new ExternalPlayerDialogTask(this));
        } else {
            activity.runOnUiThread(new NoNetworkDialogTask(this));
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
