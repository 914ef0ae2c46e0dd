/*
 * Treats cancelling the dialog, for example with the back key, exactly as a back press on the
 * player activity.
 */
package com.elnono.cricketlivetv;

import android.content.DialogInterface;

class PlayerCancelListener implements DialogInterface.OnCancelListener {

    private final PlayerActivity activity;

    PlayerCancelListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onBackPressed();
    }
}
