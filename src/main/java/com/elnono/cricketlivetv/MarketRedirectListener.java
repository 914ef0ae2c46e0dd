package com.elnono.cricketlivetv;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MarketRedirectListener implements DialogInterface.OnClickListener {

    private final PlayerActivity activity;
    private final String packageName;

    MarketRedirectListener(PlayerActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // If startActivity throws, for example because nothing handles the market URI, the
        // exception is dropped and the activity stays open; the dialog is dismissed in both cases.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            activity.finish();
        } catch (Exception e) {

        }
        dialog.dismiss();
    }
}
