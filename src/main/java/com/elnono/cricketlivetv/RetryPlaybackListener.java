/*
 * Dialog button handler that retries playback by loading activity.dataUrl into the player
 * VideoView again and starting it.
 */
package com.elnono.cricketlivetv;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.VideoView;

class RetryPlaybackListener implements DialogInterface.OnClickListener {

    final PlayerActivity activity;

    RetryPlaybackListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The progress bar shows again before the video restarts from the same dataUrl.
        activity.showProgress();
        VideoView videoView = (VideoView) activity.findViewById(R.id.player);
        // Setting the URI again makes the VideoView reopen the stream from the start instead of
        // resuming the failed session.
        videoView.setVideoURI(Uri.parse(activity.dataUrl));
        videoView.start();
    }

}
