/*
 * Handles the "Update" button from AppLinkHelper.showUpdateDialog by opening the banner's URL with
 * ACTION_VIEW.
 */
package com.elnono.cricketlivetv.launch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elnono.cricketlivetv.scorecard.Banner;

class UpdateClickListener implements DialogInterface.OnClickListener {
   private final Banner update;
   private final Context context;

   UpdateClickListener(Banner update, Context context) {
      this.update = update;
      this.context = context;
   }

   public void onClick(DialogInterface dialog, int which) {
      // A bad URL or missing handler is ignored, and AlertDialog closes the dialog after the click
      // anyway.
      try {
         Uri uri = Uri.parse(this.update.getUrl());
         Intent myIntent =
            new Intent(Intent.ACTION_VIEW).setData(uri);
         this.context.startActivity(myIntent);
      } catch (Exception ignored) {
      }

   }
}
