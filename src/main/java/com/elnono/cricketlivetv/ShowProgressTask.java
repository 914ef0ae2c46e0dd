/*
 * Makes the progress bar visible again; it undoes HideProgressTask, which sets the bar to GONE.
 */
package com.elnono.cricketlivetv;

import android.view.View;

class ShowProgressTask implements Runnable {

    final PlayerActivity activity;

    ShowProgressTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.progressBar2).setVisibility(View.VISIBLE);
    }

}
