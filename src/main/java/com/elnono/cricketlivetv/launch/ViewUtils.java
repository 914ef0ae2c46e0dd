package com.elnono.cricketlivetv.launch;

import android.view.View;

import com.elnono.cricketlivetv.BaseActivity;
import com.elnono.cricketlivetv.LinkFromRtmpServer;
import com.elnono.cricketlivetv.R;
import com.elnono.cricketlivetv.SutlejCricketApp;
import com.elnono.cricketlivetv.scorecard.Banner;

/**
 * Small helpers without a twin elsewhere: an index parse, the cached update banner, and the
 * loading indicator of a standings page.
 */
public class ViewUtils {

   /**
    * -1 for null or non-numeric text.
    */
   public static int parseIndex(String value) {
      return LinkFromRtmpServer.parseIntOrDefault(value, -1);
   }

   /**
    * The cached update info, or null when none is cached.
    */
   public static Banner getBanner() {
      return BaseActivity.getCachedUpdateInfo(SutlejCricketApp.getAppContext());
   }

   /**
    * Shows the loading indicator inside root. Does nothing without root or indicator.
    */
   public static void showLoading(View root) {
      setLoadingVisibility(root, View.VISIBLE);
   }

   /**
    * Hides the loading indicator inside root. Does nothing without root or indicator.
    */
   public static void hideLoading(View root) {
      setLoadingVisibility(root, View.GONE);
   }

   private static void setLoadingVisibility(View root, int visibility) {
      if (root != null) {
         AppLinkHelper.setVisibilityIfChanged(root.findViewById(R.id.initial_loading_indicator),
            visibility);
      }
   }
}
