/*
 * Static helpers behind the channel list. They turn JSON channel arrays into CricketItem lists.
 * They route a tapped channel to a web page, an RTMP ad screen, an intermediate chooser or
 * StreamLauncher. When BaseActivity reports an update, they offer an update dialog instead.
 * Install time and an apps-found flag persist in the shared preferences from
 * SutlejCricketApp.getPrefs(). getInstalledTime feeds StreamLauncher.isTrialExpired, which decides
 * whether a required app is enforced. Smaller pure helpers compute a run rate, trim URL prefixes
 * and reorder text.
 */
package com.elnono.cricketlivetv.launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.elnono.cricketlivetv.BaseActivity;
import com.elnono.cricketlivetv.LauncherBaseActivity;
import com.elnono.cricketlivetv.PlayerActivity;
import com.elnono.cricketlivetv.RtmpServerAdActivity;
import com.elnono.cricketlivetv.SutlejCricketApp;
import com.elnono.cricketlivetv.SutlejMediaIntermediateScreen;
import com.elnono.cricketlivetv.adapters.CricketLinkAdapter;
import com.elnono.cricketlivetv.scorecard.AppInfo;
import com.elnono.cricketlivetv.scorecard.Banner;
import com.elnono.cricketlivetv.scorecard.CacheStore;
import com.elnono.cricketlivetv.scorecard.CricketItem;
import com.elnono.cricketlivetv.scorecard.MatchSection;
import com.elnono.cricketlivetv.scorecard.PlayerInfo;
import com.elnono.cricketlivetv.scorecard.StreamSource;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppLinkHelper {
   public static long hoursToMillis(int hours) {
      return (long)hours * 60 * '\uea60';
   }

   // Decodes hex pairs, alternately appending and prepending each character.
   public static String decodeHexInterleaved(String value) {
      // odd always trails p by one when it is checked, so each pass of the inner loop breaks in
      // its first branch and p's parity alone picks append or prepend. Example: pairs decoding to
      // X, Y, Z build "X", then "YX", then "YXZ".
      int odd = -1;
      int start = 0;
      String result = "";
      int p = 0;

      // start and end advance together by 2 and stay adjacent; a trailing unpaired character is
      // ignored because end reaches the length first.
      for(int end = 1; start < value.length() && end < value.length(); end += 2) {
         String hexDigits =
            new StringBuilder(String.valueOf(value.charAt(start)))
               .append(new StringBuilder(String.valueOf(value.charAt(end))).toString())
               .toString();
         // Integer.parseInt throws NumberFormatException on a non-hex pair, and nothing in this
         // method catches it.
         String decodedChar = String.valueOf((char)Integer.parseInt(hexDigits, 16));

         while(true) {
            if (p % 2 == 0) {
               result = new StringBuilder(String.valueOf(result)).append(decodedChar).toString();
               if (p > odd) {
                  ++odd;
                  ++p;
                  start += 2;
                  break;
               }
            } else {
               result = new StringBuilder(String.valueOf(decodedChar)).append(result).toString();
               if (p > odd) {
                  ++odd;
                  ++p;
                  start += 2;
                  break;
               }
            }

            --odd;
         }
      }

      return result;
   }

   /**
    * Returns runs per six balls with two decimals, or "0.0" when any parse fails.
    */
   public static String calculateRate(String overs, String runs) {
      String rate = "0.0";

      try {
         int ballsSuffix = 0;
         int dotIndex = overs.indexOf(".");
         // Only the first digit after the dot is read as extra balls, and only when a character
         // follows the dot.
         if (dotIndex > -1 && dotIndex + 2 <= overs.length()) {
            String tail = overs.substring(dotIndex + 1, dotIndex + 2);

            // A non-digit after the dot leaves ballsSuffix at 0 instead of failing the whole rate.
            try {
               ballsSuffix = Integer.parseInt(tail);
            } catch (Exception ignored) {
            }
         }

         String whole = dotIndex > -1 ? overs.substring(0, dotIndex) : overs;
         // Example: overs "12.3" and runs "75" give ballsSuffix 3 and whole "12", so balls = 3 +
         // 72 = 75 and the rate is 6 × 75 / 75 = "6.00".
         float balls = (float)ballsSuffix + 6.0F * Float.parseFloat(whole);
         rate = String.format("%.2f", 6.0F * ((float)Integer.parseInt(runs) / balls));
      } catch (Exception ignored) {
      }

      return rate;
   }

   public static ArrayList parseChannelList(JSONArray channelList, boolean global) {
      // A null array gives null rather than an empty list, so callers must tell the two apart.
      if (channelList == null) {
         return null;
      } else {
         ArrayList list = new ArrayList();

         for(int index = 0; index < channelList.length(); ++index) {
            try {
               // An entry that is not an object or lacks "n" throws here and is skipped alone; the
               // rest of the array is still parsed.
               JSONObject item = channelList.getJSONObject(index);
               String name = item.getString("n");
               String url = item.optString("u");
               String tabCode = item.optString("tabcd");
               String trackerCode = item.optString("trakercd");
               String mediaType = item.optString("mt");
               String groupId = item.optString("gid");
               int entryType = item.optInt("i");
               // The media type falls back to the URL when "mt" is absent or empty.
               if (TextUtils.isEmpty(mediaType)) {
                  mediaType = url;
               }

               // -1 means visible. With global false, an entry carrying "inv" takes that value and
               // is dropped at the add below unless it equals -1. With global true, "inv" is
               // ignored and every parsable entry is kept.
               int visibility = -1;
               if (item.has("inv") && !global) {
                  visibility = item.optInt("inv");
               }

               // Types 30 and 31 also carry the ssl and stl lists. Each is cached only while its
               // cache is empty, so the first such entry wins, and a failure there does not drop
               // the entry.
               if (entryType == 30 || entryType == 31) {
                  try {
                     if (item.has("ssl")) {
                        cacheSslList(item.optJSONArray("ssl"));
                     }

                     if (item.has("stl")) {
                        cacheStlList(item.optJSONArray("stl"));
                     }
                  } catch (Exception ignored) {
                  }
               }

               CricketItem channel = new CricketItem(name,
                  url,
                  mediaType,
                  entryType,
                  visibility,
                  tabCode,
                  trackerCode,
                  groupId);
               if (visibility == -1) {
                  list.add(channel);
               }
            } catch (Exception ignored) {
            }
         }

         return list;
      }
   }

   /**
    * Same parsing as parseChannelList, plus a substitute URL for type 5 entries.
    */
   public static ArrayList parseChannelListWithPnr(JSONArray channelList,
      boolean global,
      boolean disablePnrAd) {
      if (channelList == null) {
         return null;
      } else {
         ArrayList list = new ArrayList();

         for(int index = 0; index < channelList.length(); ++index) {
            try {
               JSONObject item = channelList.getJSONObject(index);
               String title = item.getString("n");
               String url = item.optString("u");
               String tabCode = item.optString("tabcd");
               String trackerCode = item.optString("trakercd");
               String pnrUrl = item.optString("pnrurl");
               String mediaType = item.optString("mt");
               String groupId = item.optString("gid");
               int entryType = item.optInt("i");
               // mediaType is defaulted from the URL before the substitution below, so a replaced
               // entry keeps its original URL as its media type.
               if (TextUtils.isEmpty(mediaType)) {
                  mediaType = url;
               }

               int visibility = -1;
               if (item.has("inv") && !global) {
                  visibility = item.optInt("inv");
               }

               if (entryType == 30 || entryType == 31) {
                  try {
                     if (item.has("ssl")) {
                        cacheSslList(item.optJSONArray("ssl"));
                     }

                     if (item.has("stl")) {
                        cacheStlList(item.optJSONArray("stl"));
                     }
                  } catch (Exception ignored) {
                  }
               } else {
                  try {
                     // "pnrurl" replaces the URL only for type 5, only when disablePnrAd is false,
                     // and only when the value begins with "http".
                     if (entryType == 5 && !disablePnrAd && pnrUrl != null && !pnrUrl.isEmpty() && pnrUrl.startsWith("http")) {
                        url = pnrUrl;
                     }
                  } catch (Exception ignored) {
                  }
               }

               CricketItem channel = new CricketItem(title, url, mediaType, entryType, visibility, tabCode, trackerCode, groupId);
               if (visibility == -1) {
                  list.add(channel);
               }
            } catch (Exception ignored) {
            }
         }

         return list;
      }
   }

   /**
    * commit() writes synchronously, so the flag is stored before hasInstalledApp next reads it;
    * nothing in this class clears it.
    */
   public static void markAppsChecked() {
      SharedPreferences.Editor editor = SutlejCricketApp.getPrefs().edit();
      editor.putBoolean("checkAppsInstalled", true);
      editor.commit();
   }

   /**
    * Market links go straight to BaseActivity.openUrl. Everything else passes unchanged to
    * StreamLauncher.startStream, which picks the player.
    */
   public static void launchLink(Context context,
      String url,
      View anchor,
      ArrayList players,
      boolean packageRequired,
      int selectedPlayerIndex,
      AppInfo selectedApp,
      String title,
      boolean externalPlayerOnly,
      Activity callerActivity) {
      if (url.startsWith("market://")) {
         BaseActivity.openUrl(context, url);
      } else {
         StreamLauncher.startStream(context,
            url,
            anchor,
            players,
            packageRequired,
            selectedPlayerIndex,
            selectedApp,
            title,
            externalPlayerOnly,
            callerActivity);
      }
   }

   /**
    * In-app player fallback. The chosen external player's package, if any, is still passed so
    * PlayerActivity can offer to install it.
    */
   public static void launchPlayer(Context context,
      String url,
      String title,
      PlayerInfo player) {
      Intent intent = new Intent();
      intent.setClass(context, PlayerActivity.class);
      // The "name" and "data_url" keys match the extras StreamLauncher.startPlayerActivity puts on
      // an external player's intent.
      intent.putExtra("name", title);
      intent.putExtra("data_url", url);
      intent.putExtra("player_to_install", player != null ? player.getPackageName() : null);
      context.startActivity(intent);
   }

   /**
    * Passes the player list, interstitial ad id and the whole section under "players",
    * "intersialad" and "data"; onChannelSelected uses the same keys for
    * SutlejMediaIntermediateScreen.
    */
   private static void launchRtmpServerAd(Context context,
      ArrayList players,
      String interstitialAdId,
      MatchSection item) {
      Intent intent = new Intent();
      intent.setClass(context, RtmpServerAdActivity.class);
      intent.putExtra("players", players);
      intent.putExtra("intersialad", interstitialAdId);
      intent.putExtra("data", item);
      context.startActivity(intent);
   }

   /**
    * Null views are ignored, and an unchanged visibility causes no setVisibility call.
    */
   public static void setVisibilityIfChanged(View view, int visibility) {
      if (view != null && view.getVisibility() != visibility) {
         view.setVisibility(visibility);
      }
   }

   public static void onChannelSelected(AdapterView parent,
      View view,
      int position,
      long id,
      Context context,
      boolean ignoreTrial,
      ArrayList players,
      ArrayList apps,
      String interstitialAdId,
      boolean isLandscapeMode) {
      // Handles a tap on a channel row. Every exception is swallowed, so a failure simply does
      // nothing.
      try {
         // When an update is available, the tap goes to the store or the update dialog instead of
         // playing.
         if (!BaseActivity.isUpdateAvailable(context)) {
            Adapter adapterObject = parent.getAdapter();
            if (adapterObject instanceof CricketLinkAdapter) {
               CricketLinkAdapter channelAdapter =
                  (CricketLinkAdapter)adapterObject;
               MatchSection item = channelAdapter.getLinkAt(position);
               // Acts only when canSelect() is false; otherwise the tap is ignored here.
               if (!channelAdapter.canSelect()) {
                  ArrayList channelList = item.getItems();
                  String channelUrl;
                  String channelTitle;
                  // One source launches directly, two or more open SutlejMediaIntermediateScreen,
                  // and an empty list does nothing.
                  if (channelList.size() == 1) {
                     channelUrl = ((StreamSource)channelList.get(0)).getUrl().trim();
                     channelTitle =
                        new StringBuilder(String.valueOf(item.getTitle())).append(" - ")
                           .append(((StreamSource)channelList.get(0)).getName())
                           .toString();
                     StreamSource selected = (StreamSource)channelList.get(0);
                     // getAppAt returns null until the app's trial has expired, so the
                     // required-app check below applies only after that.
                     AppInfo selectedApp = StreamLauncher.getAppAt(apps,
                        selected.getAppId());
                     // A web link opens in the browser only once the required app, if any, is
                     // installed; otherwise the install dialog appears instead.
                     if (selected.isWebLink()) {
                        if (selectedApp == null) {
                           openUrl(channelUrl, context);
                        } else {
                           boolean installed =
                              StreamLauncher.isAppInstalled(selectedApp.getPackageName(),
                                 SutlejCricketApp.getAppContext());
                           if (!installed) {
                              StreamLauncher.showInstallAppDialog(view,
                                 context,
                                 selectedApp);
                           } else {
                              openUrl(channelUrl, context);
                           }
                        }
                     } else if (selected.isRtmpServer()) {
                        launchRtmpServerAd(context,
                           players,
                           interstitialAdId,
                           item);
                     } else {
                        // item.isEnabled() becomes externalPlayerOnly. The null activity means
                        // cancelling an install-player dialog finishes nothing.
                        launchLink(context,
                           channelUrl,
                           parent,
                           players,
                           selected.isPackageRequired(),
                           selected.getPlayerIndex(),
                           selectedApp,
                           channelTitle,
                           item.isEnabled(),
                           null);
                     }
                  } else if (channelList.size() > 0) {
                     Intent intent = new Intent();
                     intent.setClass(context, SutlejMediaIntermediateScreen.class);
                     intent.putExtra("players", players);
                     // The app to install is taken from the first source only.
                     AppInfo appToInstall =
                        StreamLauncher.getAppAt(apps,
                           ((StreamSource)channelList.get(0)).getAppId());
                     intent.putExtra("EXTRA_APP_TO_INSTALL", appToInstall);
                     intent.putExtra("intersialad", interstitialAdId);
                     intent.putExtra("data", item);
                     intent.putExtra(
                        "IS_DISPLAYTOPAD", isLandscapeMode);
                     context.startActivity(intent);
                  }
               }
            }
         } else {
          // When the banner reports no update of its own, the user is sent to the store; otherwise
          // the dialog decides by version code.
          Banner update = ViewUtils.getBanner();
          if (!update.isUpdateAvailable()) {
            BaseActivity.openStore(context);
          } else {
            showUpdateDialog(update, context);
          }
         }
      } catch (Exception ex) {
      }
   }


   /**
    * The dialog appears only when the installed versionCode is lower than the banner's. It cannot
    * be cancelled: "Update" opens the banner URL and "Not Now" just closes it. Any failure,
    * including a missing package, shows nothing.
    */
   public static void showUpdateDialog(Banner update, Context context) {
      try {
         PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         if (pInfo.versionCode < update.getVersionCode()) {
             AlertDialog dialog = null;
            if (dialog == null || !dialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
               builder.setTitle(update.getTitle());
               builder.setCancelable(false);
               builder.setMessage(update.getDescription())
                  .setPositiveButton("Update", new UpdateClickListener(update, context))
                  .setNegativeButton("Not Now", new NoOpClickListener());
               AlertDialog alert = builder.create();
               alert.show();
            }
         }
      } catch (Exception ignored) {
      }

   }

   /**
    * Exceptions from parsing or starting propagate to the caller; onChannelSelected swallows them.
    */
   public static void openUrl(String url, Context context) {
      Uri uri = Uri.parse(url);
      Intent intent = new Intent(Intent.ACTION_VIEW)
         .setData(uri);
      // If no activity handles the URI, startActivity throws before markRated is recorded.
      context.startActivity(intent);
      LauncherBaseActivity.markRated();
   }

   /**
    * Stores the array's JSON text only when the array has elements and nothing is cached yet, so
    * later lists never overwrite the first.
    */
   private static void cacheStlList(JSONArray array) {
      if (array != null && array.length() > 0 &&
         TextUtils.isEmpty(CacheStore.getStlList())
      ) {
         CacheStore.setStlList(array.toString());
      }

   }

   /**
    * Returns false when there is no active network.
    */
   public static boolean isNetworkAvailable(Context context) {
      ConnectivityManager connectivityManager =
         (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // getActiveNetworkInfo returns null when there is no default network, and a network that is
      // only connecting also counts as unavailable.
      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      return activeNetworkInfo != null && activeNetworkInfo.isConnected();
   }

   /**
    * The first call stores the current time under "installedTimeInMills" and later calls return
    * it, so the value is the first-use time; -1 marks absence.
    */
   public static long getInstalledTime() {
      SharedPreferences localutilsPreferences =
         SutlejCricketApp.getPrefs();
      long installedTimeInMills =
         localutilsPreferences.getLong("installedTimeInMills", -1L);
      if (installedTimeInMills == -1L) {
         Calendar cal = Calendar.getInstance();
         installedTimeInMills = cal.getTimeInMillis();
         SharedPreferences.Editor editor = localutilsPreferences.edit();
         editor.putLong("installedTimeInMills", installedTimeInMills);
         editor.commit();
      }

      return installedTimeInMills;
   }

   /**
    * Same first-write-wins rule as cacheStlList, applied to the ssl list.
    */
   private static void cacheSslList(JSONArray array) {
      if (array != null && array.length() > 0 && TextUtils.isEmpty(CacheStore.getSslList())) {
         CacheStore.setSslList(array.toString());
      }
   }

   /**
    * Commas separate alternatives, and "|" joins packages that must all be present. Example
    * "a|b,c": true if a and b are both installed, else true if c is. A missing package ends its
    * group and moves on to the next.
    */
   public static boolean isAnyPackageInstalled(String packageNames) {
      boolean installed = false;

      try {
         String[] packageNamesArray = packageNames.split(",");
         if (packageNamesArray != null) {
            for(int i = 0; i < packageNamesArray.length; ++i) {
               String[] pnArray = packageNamesArray[i].split("\\|");

               for(int j = 0; j < pnArray.length; ++j) {
                  if (!isPackageInstalled(pnArray[j])) {
                     break;
                  }

                  // Reaching the last index means every earlier package in the group passed.
                  if (j == pnArray.length - 1) {
                     return true;
                  }
               }
            }
         }
      } catch (Exception ignored) {
      }

      // A null input throws in split, is caught and gives false.
      return installed;
   }

   /**
    * A stored "checkAppsInstalled" flag returns true for any argument. Otherwise each
    * comma-separated name is checked in order, and the first installed one sets the flag through
    * checkPackageAndMark. A null name or any error gives false.
    */
   public static boolean hasInstalledApp(String packageName) {
      try {
         SharedPreferences prefs = SutlejCricketApp.getPrefs();
         boolean alreadyFound = prefs.getBoolean("checkAppsInstalled", false);
         if (alreadyFound) {
            return alreadyFound;
         } else {
            if (packageName != null) {
               String[] packageNames = packageName.split(",");

               for(int i = 0; i < packageNames.length; ++i) {
                  if (checkPackageAndMark(packageNames[i])) {
                     return true;
                  }
               }
            }

            return false;
         }
      } catch (Exception ignored) {
         return false;
      }
   }

   /**
    * getPackageInfo throws NameNotFoundException for an absent package, which maps to false; no
    * preference is touched.
    */
   public static boolean isPackageInstalled(String packagename) {
      boolean found = true;

      try {
         PackageManager pm = SutlejCricketApp.getAppContext().getPackageManager();
         pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
      } catch (Exception ignored) {
         found = false;
      }

      return found;
   }

   /**
    * Like isPackageInstalled, but success also sets the persistent flag, so calling it changes
    * stored state.
    */
   public static boolean checkPackageAndMark(String packagename) {
      boolean found = true;

      try {
         PackageManager pm = SutlejCricketApp.getAppContext().getPackageManager();
         pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
         markAppsChecked();
      } catch (Exception ignored) {
         found = false;
      }

      return found;
   }

   public static String stripPathPrefix(String url) {
      for(int index = 0; index < 3; ++index) {
         int delimiterIndex = url.indexOf("/");
         url = url.substring(delimiterIndex + 1);
      }

      return url;
   }

   // Shifts each character down by 3, alternately appending and prepending it.
   public static String unshiftChars(String input) {
      // As in decodeHexInterleaved, index always trails i by one, so the inner loop breaks in its
      // first branch and i's parity picks the side. Example: "def" becomes 'a', 'b', 'c' and
      // builds "a", "ba", "bac".
      int i = 0;
      int index = -1;
      String result = "";

      for(int index2 = 0; index2 < input.length(); ++index2) {
         StringBuffer buffer = new StringBuffer();
         char c = input.charAt(index2);
         // Characters below code 3 wrap around to the top of the char range.
         char finalChar = (char)(c - 3);
         String finalCharString = new StringBuilder(String.valueOf(finalChar)).toString();

         while(true) {
            if (i % 2 == 0) {
               result = new StringBuilder(String.valueOf(result)).append(finalCharString).toString();
               if (i > index) {
                  ++index;
                  ++i;
                  break;
               }
            } else {
               result = new StringBuilder(String.valueOf(finalCharString)).append(result).toString();
               if (i > index) {
                  ++index;
                  ++i;
                  break;
               }
            }

            --index;
         }
      }

      return result;
   }
}
