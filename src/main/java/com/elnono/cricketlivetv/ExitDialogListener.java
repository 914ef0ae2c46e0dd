/*
 * Handles a click on the exit dialog's button by dismissing the dialog, hiding the progress bar
 * and closing the player activity.
 */
package com.elnono.cricketlivetv;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final PlayerActivity activity;

    ExitDialogListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.hideProgress();
        activity.finish();
    }
}
