/*
 * Runnable that sets a TextView's text, using "" for null; it has to run on the UI thread, for
 * example when posted there.
 */
package com.elnono.cricketlivetv.launch;

import android.widget.TextView;

public class TextSetter implements Runnable {
   private TextView view;
   private String text;

   public TextSetter(TextView view, String text) {
      this.view = view;
      this.text = text;
   }

   public void run() {
     this.view.setText(this.text != null ? this.text : "");
   }
}
