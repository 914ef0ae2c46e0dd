/*
 * Dialog button handler that passes a fixed index, chosen when the listener is built, to the
 * host's handleDialogCancel.
 */
package com.elnono.cricketlivetv;

import android.content.DialogInterface;

class DialogIndexCancelListener implements DialogInterface.OnClickListener {
    final BaseActivity dialogHost;
    private final int index;
    
    DialogIndexCancelListener(BaseActivity dialogHost, int index) {
        this.dialogHost = dialogHost;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked button id in which is ignored; only the stored index is passed on.
        dialogHost.handleDialogCancel(index);
    }
}
