/*
 * Chooses how a stream link is opened: through an app the link requires, an external player from a
 * parsed list, or the in-app PlayerActivity via AppLinkHelper.launchPlayer. startStream first
 * checks the required app. It then picks a player by 1-based index, or the first resolvable one
 * for 100, falling back to the first enabled one, and shows install dialogs when needed. Player
 * and app lists come from comma-separated strings with "/"-separated fields, and trial timing uses
 * AppLinkHelper.getInstalledTime.
 */
package com.elnono.cricketlivetv.launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.elnono.cricketlivetv.SutlejCricketApp;
import com.elnono.cricketlivetv.scorecard.AppInfo;
import com.elnono.cricketlivetv.scorecard.PlayerInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StreamLauncher {
   /**
    * appId is 1-based. The app is returned only when isTrialExpired is true for its trial hours,
    * so during a trial, or with negative hours, the result is null and no app is required.
    */
   public static AppInfo getAppAt(ArrayList appList, int appId) {
      if (appList != null && appId > 0 && appList.size() >= appId) {
         try {
            AppInfo selectedApp = (AppInfo)appList.get(appId - 1);
            if (selectedApp != null && isTrialExpired(selectedApp.getTrialHours())) {
               return selectedApp;
            }
         } catch (Exception ignored) {
         }
      }

      return null;
   }

   /**
    * Returns the first enabled player, or null if none is enabled or there is no list.
    */
   public static PlayerInfo getFirstPlayable(ArrayList players) {
      for(int i = 0; players != null && i < players.size(); ++i) {
         PlayerInfo player = (PlayerInfo)players.get(i);
         if (player.isEnabled()) {
            return player;
         }
      }

      return null;
   }

   /**
    * Returns the first player, in list order, whose explicit component resolves.
    */
   private static PlayerInfo findInstalledPlayer(ArrayList players, Context context) {
      if (players != null) {
         for(int i = 0; i < players.size(); ++i) {
            PlayerInfo player = (PlayerInfo)players.get(i);
            if (canHandleIntent(player.getPackageName(), player.getClassName(), context)) {
               return player;
            }
         }
      }

      return null;
   }

   /**
    * Each comma entry needs at least two "/" fields. Fields 2 and 3 default to the texts below,
    * and a field 4 of 0 disables the player. One short entry throws and makes the whole result
    * null, as does null input.
    */
   public static ArrayList parsePlayers(String playerData) {
      try {
         if (playerData != null) {
            String[] playerArray = playerData.split(",");
            ArrayList list = new ArrayList();

            for(int i = 0; i < playerArray.length; ++i) {
               String[] playerArray2 = playerArray[i].split("/");
               PlayerInfo player = new PlayerInfo(playerArray2[0],
                  playerArray2[1],
                  playerArray2.length > 2
                     ? playerArray2[2]
                     : "Your Device does not support the video link. Please install the external player to watch these links",
                  playerArray2.length > 3
                     ? playerArray2[3]
                     : "Player Required",
                  isEnabledEntry(playerArray2));
               list.add(player);
            }

            return list;
         }
      } catch (Exception ignored) {
      }

      return null;
   }

   /**
    * Same format as parsePlayers but without the enabled field, and every app shares the market
    * URL; any short entry makes the whole result null.
    */
   public static ArrayList parseApps(String appData, String marketURL) {
      try {
         if (appData != null) {
            String[] appArray = appData.split(",");
            ArrayList list = new ArrayList();

            for(int i = 0; i < appArray.length; ++i) {
               String[] playerArray2 = appArray[i].split("/");
               AppInfo appinfo = new AppInfo(playerArray2[0],
                  playerArray2[1],
                  playerArray2.length > 2
                     ? playerArray2[2]
                     : "You Need to Install a App to play this link.",
                  playerArray2.length > 3 ? playerArray2[3] : "App Required",
                  marketURL);
               list.add(appinfo);
            }

            return list;
         }
      } catch (Exception ignored) {
      }

      return null;
   }

   public static void startStream(Context context,
      String uri,
      View view,
      ArrayList players,
      boolean packageRequired,
      int playerId,
      AppInfo selectedApp,
      String name,
      boolean externalPlayerOnly,
      Activity activity) {
      // A required app that is not installed stops here with the install dialog, and no player is
      // tried.
      if (selectedApp != null &&
         selectedApp.getPackageName() != null &&
         !isAppInstalled(selectedApp.getPackageName(), SutlejCricketApp.getAppContext())) {
         showInstallAppDialog(view, context, selectedApp);
      } else {
         // Indices are 1-based; zero or negative selects the first player.
         if (playerId <= 0) {
            playerId = 1;
         }

         PlayerInfo player = null;
         // 100 selects the first player that is installed
         if (playerId == 100) {
            player = findInstalledPlayer(players, context);
         } else if (players != null && players.size() > playerId - 1) {
            player = (PlayerInfo)players.get(playerId - 1);
         }

         // An out-of-range index, or 100 with nothing resolvable, falls back to the first enabled
         // player. A chosen disabled player is kept, because only null triggers the fallback.
         // Example: with two players, playerId 3 gives null above, then getFirstPlayable.
         if (player == null) {
            player = getFirstPlayable(players);
         }

         boolean installed = player != null &&
            canHandleIntent(player.getPackageName(), player.getClassName(), context);
         // The external player is used when its activity resolves. Otherwise the install dialog is
         // shown if externalPlayerOnly is set and there is a player to install, and the in-app
         // player is used if not.
         if (installed) {
            launchPlayerActivity(player.getPackageName(),
               player.getClassName(),
               context,
               uri,
               name);
         } else if (externalPlayerOnly && player != null) {
            showInstallPlayerDialog(view, context, player, activity);
         } else {
            AppLinkHelper.launchPlayer(context,
               uri,
               name,
               player);
         }
      }

   }

   /**
    * Does nothing when the view is not attached to a window. The dialog is cancelable and has only
    * an "Install App" button.
    */
   public static void showInstallAppDialog(View view,
      Context context,
      AppInfo app) {
      if (view.getWindowToken() != null) {
          AlertDialog dialog = null;
         if (dialog == null || !dialog.isShowing()) {
             AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(app.getTitle());
            builder.setMessage(app.getMessage()).setCancelable(true)
               .setPositiveButton("Install App",
                  new InstallAppClickListener(context, app));
            AlertDialog alert = builder.create();
            alert.show();
         }
      }

   }


   /**
    * Same window-token gate as showInstallAppDialog; cancelling finishes the activity passed in,
    * if there is one.
    */
   public static void showInstallPlayerDialog(View view,
      Context context,
      PlayerInfo player,
      Activity activity) {
      if (view.getWindowToken() != null) {
          AlertDialog dialog = null;
         if (dialog == null || !dialog.isShowing()) {
             AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(player.getTitle());
            builder.setMessage(player.getMessage()).setCancelable(true)
               .setOnCancelListener(new CancelFinishListener(activity))
               .setPositiveButton("Install Player",
                  new InstallPlayerClickListener(context, player));
            AlertDialog alert = builder.create();
            alert.show();
         }
      }

   }

   private static void launchPlayerActivity(String packageName,
      String className,
      Context context,
      String uri,
      String name) {
      startPlayerActivity(packageName, className, context, uri, name);
   }

   /**
    * 0 hours counts as expired at once and negative hours never expire. Positive hours expire
    * after install time plus those hours; for example, 24 hours expires once now exceeds install
    * time + 86,400,000 ms.
    */
   public static boolean isTrialExpired(int timeInHours) {
      boolean returncode = false;
      if (timeInHours == 0) {
         returncode = true;
      } else if (timeInHours > 0) {
         Calendar cal = Calendar.getInstance();
         long timeNow = cal.getTimeInMillis();
         long timeOfInstallation = AppLinkHelper.getInstalledTime();
         long timeInMillis = AppLinkHelper.hoursToMillis(timeInHours) + timeOfInstallation;
         if (timeNow > timeInMillis) {
            returncode = true;
         }
      }

      return returncode;
   }

   /**
    * Checks only that the package exists, not any particular activity in it.
    */
   public static boolean isAppInstalled(String packageName, Context context) {
      boolean installed = true;
      PackageManager pm = context.getPackageManager();

      try {
         pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      }  catch (Exception ex) {
         installed = false;
      }

      return installed;
   }

   /**
    * Builds an explicit intent for the package and class and asks whether any activity matches; a
    * null name or any other error gives false.
    */
   public static boolean canHandleIntent(String packageName,
      String className,
      Context context) {
      boolean resolvable = false;

      try {
         Intent intent = new Intent();
         intent.setComponent(new ComponentName(packageName, className));
         List<ResolveInfo> list =
            context.getPackageManager().queryIntentActivities(intent, 0);
         if (list != null && list.size() > 0) {
            resolvable = true;
         }
      } catch (Exception ignored) {
      }

      return resolvable;
   }

   /**
    * Only a fifth field that parses to 0 disables the entry; a missing or non-numeric field leaves
    * it enabled.
    */
   private static boolean isEnabledEntry(String[] fields) {
      try {
         if (fields.length > 4 &&
            Integer.parseInt(fields[4]) == 0) {
            return false;
         }
      } catch (Exception ignored) {
      }

      return true;
   }

   /**
    * Starts an explicit component. If the activity is absent, startActivity throws to the caller,
    * but startStream reaches this only after canHandleIntent succeeded.
    */
   private static void startPlayerActivity(String packageName,
      String className,
      Context context,
      String uri,
      String name) {
      Intent intent = new Intent();
      intent.setClassName(packageName, className);
      intent.putExtra("name", name);
      intent.putExtra("data_url", uri);
      context.startActivity(intent);
   }
}
