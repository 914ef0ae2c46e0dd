package com.elnono.cricketlivetv.launch;

import android.os.Build;

/**
 * App-wide switches.
 */
public class FeatureFlags {

   /**
    * Ads are on; the ads library stand-in never serves one.
    */
   public static boolean isAdsEnabled() {
      return true;
   }

   /**
    * The framework action bar exists from API 11.
    */
   public static boolean isActionBarSupported() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
   }
}
