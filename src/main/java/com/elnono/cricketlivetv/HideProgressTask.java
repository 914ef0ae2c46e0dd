/*
 * Hides the progress bar by setting it to GONE, which also removes it from the layout, unlike
 * INVISIBLE.
 */
package com.elnono.cricketlivetv;

import android.view.View;

class HideProgressTask implements Runnable {

    final PlayerActivity activity;

    HideProgressTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.progressBar2).setVisibility(View.GONE);
    }

}
