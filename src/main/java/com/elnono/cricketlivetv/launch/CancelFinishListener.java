/*
 * Dialog cancel listener that finishes the given activity when the user backs out; a null activity
 * makes it do nothing.
 */
package com.elnono.cricketlivetv.launch;

import android.app.Activity;
import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {
   private final Activity activity;

   CancelFinishListener(Activity activity) {
      this.activity = activity;
   }

   public void onCancel(DialogInterface dialog) {
      if (this.activity != null) {
         this.activity.finish();
      }
   }
}
