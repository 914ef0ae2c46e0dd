/*
 * Stores update version strings and their timestamps in SharedPreferences, keyed by request pref
 * key.
 */
package com.elnono.cricketlivetv.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values share the "UPDATE_PREF" file in Context.MODE_PRIVATE.
 */
public class UpdatePrefs
{
  public static String getPref(Context context, String key)
  {
    // A null key or context reads as no stored version, which makes UpdateCheckThread download
    // instead of checking.
    if ((key == null) || (context == null)) {
      return null;
    }
    SharedPreferences sp = context.getSharedPreferences("UPDATE_PREF", Context.MODE_PRIVATE);
    return sp.getString(key, null);
  }
  
  public static void putTimestamp(Context context, String key, long time)
  {
    if ((key == null) || (context == null)) {
      return;
    }
    SharedPreferences sp = context.getSharedPreferences("UPDATE_PREF", Context.MODE_PRIVATE);
    
    // The timestamp for pref key "feed" is stored as "feedtime", so it never overwrites the
    // version string under "feed".
    sp.edit().putLong(key + "time", time).commit();
  }
  
  public static void putPref(Context context, String key, String value)
  {
    if ((key == null) || (context == null)) {
      return;
    }
    SharedPreferences sp = context.getSharedPreferences("UPDATE_PREF", Context.MODE_PRIVATE);
    sp.edit().putString(key, value).commit();
  }
}
