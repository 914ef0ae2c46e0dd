/*
 * Does nothing on click; AlertDialog closes itself after a button press.
 */
package com.elnono.cricketlivetv.launch;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
   public void onClick(DialogInterface dialog, int which) {
   }
}
