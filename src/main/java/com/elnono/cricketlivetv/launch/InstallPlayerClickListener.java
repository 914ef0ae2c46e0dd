/*
 * Positive-button handler for the install-player dialog; it opens the market details page for the
 * player's package.
 */
package com.elnono.cricketlivetv.launch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elnono.cricketlivetv.scorecard.PlayerInfo;

class InstallPlayerClickListener implements DialogInterface.OnClickListener {
   private final Context context;
   private final PlayerInfo player;

   InstallPlayerClickListener(Context context, PlayerInfo player) {
      this.context = context;
      this.player = player;
   }

   public void onClick(DialogInterface dialog, int which) {
      try {
         this.context.startActivity(
            new Intent(Intent.ACTION_VIEW,
               Uri.parse(
                  new StringBuilder("market://details?id=")
                     .append(this.player.getPackageName())
                     .toString())));
      } catch (Exception ignored) {
      }

      dialog.dismiss();
   }
}
