/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.elnono.cricketlivetv;

import android.content.DialogInterface;

class LauncherDismissListener implements DialogInterface.OnClickListener {
    final SutlejLauncherActivity activity;
    
    LauncherDismissListener(SutlejLauncherActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing else happens, so no state on the launcher activity changes.
        dialog.dismiss();
    }
}
