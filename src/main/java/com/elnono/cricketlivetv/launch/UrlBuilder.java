package com.elnono.cricketlivetv.launch;

import com.elnono.cricketlivetv.scorecard.CacheStore;

import java.net.URLEncoder;

/**
 * Request addresses and the fallback team colour. Every list address gets a "t" parameter: the
 * given time as is when it is the server's (fromServer true), or the local clock cut down to the
 * minute, so repeated loads within a minute ask for the same address and caches can answer them.
 * The base addresses come from the config (CacheStore statics); a missing base gives null.
 */
public class UrlBuilder {
   private static final long CLOCK_BUCKET_MILLIS = 60 * 1000L;

   /**
    * Mid-dark shades, opaque, so white text stays readable on them.
    */
   private static final int[] TEAM_COLORS = {
      0xFFEF5350, 0xFFEC407A, 0xFFAB47BC, 0xFF7E57C2, 0xFF5C6BC0, 0xFF1E88E5,
      0xFF0288D1, 0xFF00897B, 0xFF43A047, 0xFF689F38, 0xFFEF6C00, 0xFFF4511E,
      0xFF8D6E63, 0xFF607D8B
   };

   /**
    * {@code url?t=time}, or {@code url&t=time} when the address already has a query. Null for a
    * null url.
    */
   public static String build(String url, long time, boolean fromServer) {
      if (url == null) {
         return null;
      }
      long t = fromServer ? time : time - time % CLOCK_BUCKET_MILLIS;
      return url + (url.indexOf('?') > -1 ? "&" : "?") + "t=" + t;
   }

   public static String buildResultsUrl(String teamId, long time, boolean fromServer) {
      return buildWithId(CacheStore.getTeamResultsUrl(), teamId, time, fromServer);
   }

   public static String buildUpcomingUrl(String teamId, long time, boolean fromServer) {
      return buildWithId(CacheStore.getTeamUpcomingUrl(), teamId, time, fromServer);
   }

   public static String buildSeriesResultsUrl(String seriesId, long time, boolean fromServer) {
      return buildWithId(CacheStore.getSeriesResultsUrl(), seriesId, time, fromServer);
   }

   public static String buildSeriesUpcomingUrl(String seriesId, long time, boolean fromServer) {
      return buildWithId(CacheStore.getSeriesUpcomingUrl(), seriesId, time, fromServer);
   }

   public static String getStandingsUrl(String leagueId, long time, boolean fromServer) {
      return buildWithId(CacheStore.getStandingsUrl(), leagueId, time, fromServer);
   }

   /**
    * The base with the encoded match id appended; no time is added. Null for a null base.
    */
   public static String buildMatchUrl(String baseUrl, String matchId) {
      return baseUrl == null ? null : baseUrl + encode(matchId);
   }

   private static String buildWithId(String baseUrl, String id, long time, boolean fromServer) {
      return build(buildMatchUrl(baseUrl, id), time, fromServer);
   }

   /**
    * UTF-8 form encoding; null gives "".
    */
   public static String encode(String value) {
      if (value == null) {
         return "";
      }
      try {
         return URLEncoder.encode(value, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
         return value;
      }
   }

   /**
    * A colour picked from the string's hash, so the same string always gets the same colour.
    * Null or empty strings get grey.
    */
   public static int getColorForTeam(String value) {
      if (value == null || value.length() == 0) {
         return 0xFF757575;
      }
      return TEAM_COLORS[(value.hashCode() & 0x7FFFFFFF) % TEAM_COLORS.length];
   }
}
