/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.elnono.cricketlivetv;

import android.content.DialogInterface;

class LauncherDismissListenerSecond implements DialogInterface.OnClickListener {
    final SutlejLauncherActivity activity;
    
    LauncherDismissListenerSecond(SutlejLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing else happens, so no state on the launcher activity changes.
        dialog.dismiss();
    }
}
