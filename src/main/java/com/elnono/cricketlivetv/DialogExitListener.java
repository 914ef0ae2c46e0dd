package com.elnono.cricketlivetv;

import android.content.DialogInterface;

import com.elnono.cricketlivetv.scorecard.Banner;

/**
 * A dismissible banner only closes its dialog. Otherwise the button closes the whole activity.
 */
class DialogExitListener implements DialogInterface.OnClickListener {
    final BaseActivity dialogHost;
    private final Banner link;
    
    DialogExitListener(BaseActivity dialogHost, Banner link) {
        this.dialogHost = dialogHost;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(link.isDismissible()) {
            dialog.dismiss();
        }
        else {
            dialogHost.finish();
        }
    }
}
