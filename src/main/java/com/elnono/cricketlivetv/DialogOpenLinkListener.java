package com.elnono.cricketlivetv;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elnono.cricketlivetv.scorecard.Banner;

/**
 * Opens the banner link in whatever app handles ACTION_VIEW for it.
 */
class DialogOpenLinkListener implements DialogInterface.OnClickListener {
    final BaseActivity dialogHost;
    private final Banner link;
    
    DialogOpenLinkListener(BaseActivity dialogHost, Banner link) {
        this.dialogHost = dialogHost;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception is swallowed, and the dialog is left as it is. This covers a bad or null
        // link and the case where no app can open the link.
        try {
            Uri uri = Uri.parse(this.link.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            dialogHost.startActivity(intent);
        }
        catch(Exception e) {
            // Not handled
        }
    }
}
