/*
 * Dialog button handler that either closes the dialog or, when the Banner does not allow
 * dismissal, finishes the whole host activity.
 */
package com.elnono.cricketlivetv;

import android.content.DialogInterface;

import com.elnono.cricketlivetv.scorecard.Banner;

class DialogExitListener implements DialogInterface.OnClickListener {
    final BaseActivity dialogHost;
    private final Banner updateInfo;
    
    DialogExitListener(BaseActivity dialogHost, Banner updateInfo) {
        this.dialogHost = dialogHost;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The Banner decides the outcome: a dismissible notice closes only the dialog, and any
        // other notice ends the host screen.
        if(updateInfo.isDismissible()) {
            dialog.dismiss();
        }
        else {
            dialogHost.finish();
        }
    }
}
