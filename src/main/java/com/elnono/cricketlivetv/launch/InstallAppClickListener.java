/*
 * Positive-button handler for the install-app dialog: it opens the app's market URL with
 * ACTION_VIEW, then dismisses the dialog.
 */
package com.elnono.cricketlivetv.launch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elnono.cricketlivetv.scorecard.AppInfo;

class InstallAppClickListener implements DialogInterface.OnClickListener {
   private final Context context;
   private final AppInfo app;

   InstallAppClickListener(Context context, AppInfo app) {
      this.context = context;
      this.app = app;
   }

   public void onClick(DialogInterface dialog, int which) {
      // A bad URL or missing handler is ignored, so the dialog still closes.
      try {
         this.context.startActivity(
            new Intent(Intent.ACTION_VIEW,
               Uri.parse(this.app.getMarketUrl())));
      } catch (Exception ignored) {
      }

      dialog.dismiss();
   }
}
