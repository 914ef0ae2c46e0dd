/*
 * Dialog button handler that turns the Banner's URL into an ACTION_VIEW intent and starts it from
 * the host activity.
 */
package com.elnono.cricketlivetv;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elnono.cricketlivetv.scorecard.Banner;

/**
 * Opens the update's link in whatever app handles ACTION_VIEW for it.
 */
class DialogOpenLinkListener implements DialogInterface.OnClickListener {
    final BaseActivity dialogHost;
    private final Banner updateInfo;
    
    DialogOpenLinkListener(BaseActivity dialogHost, Banner updateInfo) {
        this.dialogHost = dialogHost;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any failure is swallowed and nothing is shown. This covers a URL that cannot be parsed
        // and the case where no installed app handles the intent. The dialog itself is not
        // dismissed here.
        try {
            Uri uri = Uri.parse(this.updateInfo.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            dialogHost.startActivity(intent);
        }
        catch(Exception e) {
            // Not handled
        }
    }
}
