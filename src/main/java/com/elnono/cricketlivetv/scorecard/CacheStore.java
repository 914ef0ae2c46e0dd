package com.elnono.cricketlivetv.scorecard;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnono.cricketlivetv.SutlejCricketApp;
import com.elnono.cricketlivetv.launch.AppLinkHelper;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app config, read from one JSON object. The instance travels to the home screen as the
 * "config" extra; the addresses other screens read without it are kept in statics, so they last
 * only as long as the process.
 * <p>
 * Keys (all optional except "tabs"):
 * <ul>
 * <li>"tabs": the default tabs, channel entries as AppLinkHelper.parseChannelListWithPnr reads
 * them ("n", "u", "mt", "i", "inv", "tabcd", "trakercd", "gid", "pnrurl"); "disablePnr" (boolean)
 * turns the "pnrurl" swap off.</li>
 * <li>"addableTabs": the entries of the add dialog, read by AppLinkHelper.parseChannelList.</li>
 * <li>In both lists, entries with an "inv" other than -1 are dropped. Type 30/31 entries hand
 * their "ssl"/"stl" arrays to setSslList/setStlList first, so one that only carries the lists is
 * given an "inv".</li>
 * <li>"cricketDataUrl", "cricketMetaUrl", "cricketTvStatus" (int), "adDataUrl",
 * "storedDataUrl", "displayTopAd", "tracker", "onlyConstant" (booleans), "interstitialAd"
 * (digit markers), "shareText", "apps" (comma-separated packages for
 * AppLinkHelper.hasInstalledApp).</li>
 * <li>Statics: "commentaryUrl", "scorecardUrl" (bases the match id is appended to), "teamsUrl",
 * "seriesUrl", "teamResultsUrl", "teamUpcomingUrl", "seriesResultsUrl", "seriesUpcomingUrl",
 * "standingsUrl" (bases the team, series or league id is appended to).</li>
 * <li>"update": {"version" (int), "title", "desc", "url", "ignore", "market" (booleans)}. It is
 * written to the "update_info_pref" preferences under the keys BaseActivity.getCachedUpdateInfo
 * reads: "inUpdateDialogInfo.getCurVersion()", "inUpdateDialogInfo.getVersionTitle()",
 * "inUpdateDialogInfo.getVersionDesc()", "inUpdateDialogInfo.getVersionUrl()",
 * "inUpdateDialogInfo.isIgnore()" and "inUpdateDialogInfo.isRedirectToMarket()". A config without
 * it clears them.</li>
 * </ul>
 * The tabs saved under "T20WCCricketApp.USER_CHANGED_TABS" become the active tabs.
 */
public class CacheStore extends ConfigResponse implements Serializable {

	private static String commentaryUrl;
	private static String scorecardUrl;
	private static String teamsUrl;
	private static String seriesUrl;
	private static String teamResultsUrl;
	private static String teamUpcomingUrl;
	private static String seriesResultsUrl;
	private static String seriesUpcomingUrl;
	private static String standingsUrl;
	private static String stlList;
	private static String sslList;

	private ArrayList defaultTabs;
	private ArrayList addableTabs;
	private ArrayList activeTabs;
	private boolean appInstalled;
	private String shareText;
	private boolean displayTopAd;
	private String adDataUrl;
	private String storedDataUrl;
	private String cricketDataUrl;
	private String cricketMetaUrl;
	private int cricketTvStatus;
	private boolean tracker;
	private boolean onlyConstant;
	private String interstitialAd;

	public CacheStore() {
	}

	/**
	 * Throws when the body is not a JSON object or has no "tabs" array. Returns whether any
	 * default tab was read.
	 */
	@Override
	public boolean parse(String body) throws JSONException {
		JSONObject json = new JSONObject(body);

		defaultTabs = AppLinkHelper.parseChannelListWithPnr(json.getJSONArray("tabs"), false,
				json.optBoolean("disablePnr"));
		addableTabs = AppLinkHelper.parseChannelList(json.optJSONArray("addableTabs"), false);
		activeTabs = readSavedTabs();

		cricketDataUrl = optUrl(json, "cricketDataUrl");
		cricketMetaUrl = optUrl(json, "cricketMetaUrl");
		cricketTvStatus = json.optInt("cricketTvStatus");
		adDataUrl = optUrl(json, "adDataUrl");
		storedDataUrl = optUrl(json, "storedDataUrl");
		displayTopAd = json.optBoolean("displayTopAd");
		tracker = json.optBoolean("tracker");
		onlyConstant = json.optBoolean("onlyConstant");
		interstitialAd = json.optString("interstitialAd");
		shareText = json.optString("shareText");
		appInstalled = AppLinkHelper.hasInstalledApp(optUrl(json, "apps"));

		commentaryUrl = optUrl(json, "commentaryUrl");
		scorecardUrl = optUrl(json, "scorecardUrl");
		teamsUrl = optUrl(json, "teamsUrl");
		seriesUrl = optUrl(json, "seriesUrl");
		teamResultsUrl = optUrl(json, "teamResultsUrl");
		teamUpcomingUrl = optUrl(json, "teamUpcomingUrl");
		seriesResultsUrl = optUrl(json, "seriesResultsUrl");
		seriesUpcomingUrl = optUrl(json, "seriesUpcomingUrl");
		standingsUrl = optUrl(json, "standingsUrl");

		saveUpdateInfo(json.optJSONObject("update"));
		return !defaultTabs.isEmpty();
	}

	/**
	 * Null for a missing or empty value.
	 */
	private static String optUrl(JSONObject json, String key) {
		String value = json.optString(key, null);
		return value == null || value.length() == 0 ? null : value;
	}

	/**
	 * The list TabSaveTask stored, or null when none is stored or it cannot be read.
	 */
	private static ArrayList readSavedTabs() {
		try {
			String saved = SutlejCricketApp.getPrefs().getString(
					"T20WCCricketApp.USER_CHANGED_TABS", null);
			if (saved != null) {
				return AppLinkHelper.parseChannelList(new JSONArray(saved), false);
			}
		} catch (Exception ignored) {
		}
		return null;
	}

	private static void saveUpdateInfo(JSONObject update) {
		SharedPreferences.Editor editor = SutlejCricketApp.getAppContext()
				.getSharedPreferences("update_info_pref", Context.MODE_PRIVATE).edit();
		if (update == null) {
			editor.clear();
		} else {
			editor.putInt("inUpdateDialogInfo.getCurVersion()", update.optInt("version"));
			editor.putString("inUpdateDialogInfo.getVersionTitle()", update.optString("title", null));
			editor.putString("inUpdateDialogInfo.getVersionDesc()", update.optString("desc", null));
			editor.putString("inUpdateDialogInfo.getVersionUrl()", update.optString("url", null));
			editor.putBoolean("inUpdateDialogInfo.isIgnore()", update.optBoolean("ignore"));
			editor.putBoolean("inUpdateDialogInfo.isRedirectToMarket()",
					update.optBoolean("market"));
		}
		editor.commit();
	}

	/**
	 * The default tabs. The config loader opens the home screen only when there are some.
	 */
	public ArrayList getEntries() {
		return defaultTabs;
	}

	public ArrayList getDefaultTabs() {
		return defaultTabs;
	}

	public ArrayList getAddableTabs() {
		return addableTabs;
	}

	/**
	 * The saved tabs, or null when none are saved.
	 */
	public ArrayList getActiveTabs() {
		return activeTabs;
	}

	public void setActiveTabs(ArrayList tabs) {
		this.activeTabs = tabs;
	}

	public boolean isAppInstalled() {
		return appInstalled;
	}

	public String getShareText() {
		return shareText;
	}

	public boolean isDisplayTopAd() {
		return displayTopAd;
	}

	public String getAdDataUrl() {
		return adDataUrl;
	}

	public String getStoredDataUrl() {
		return storedDataUrl;
	}

	public String getCricketDataUrl() {
		return cricketDataUrl;
	}

	public String getCricketMetaUrl() {
		return cricketMetaUrl;
	}

	public int getCricketTvStatus() {
		return cricketTvStatus;
	}

	public boolean isTracker() {
		return tracker;
	}

	public boolean isOnlyConstant() {
		return onlyConstant;
	}

	public String getInterstitialAd() {
		return interstitialAd;
	}

	public static String getCommentaryUrl() {
		return commentaryUrl;
	}

	public static String getScorecardUrl() {
		return scorecardUrl;
	}

	public static String getTeamsUrl() {
		return teamsUrl;
	}

	public static String getSeriesUrl() {
		return seriesUrl;
	}

	public static String getTeamResultsUrl() {
		return teamResultsUrl;
	}

	public static String getTeamUpcomingUrl() {
		return teamUpcomingUrl;
	}

	public static String getSeriesResultsUrl() {
		return seriesResultsUrl;
	}

	public static String getSeriesUpcomingUrl() {
		return seriesUpcomingUrl;
	}

	public static String getStandingsUrl() {
		return standingsUrl;
	}

	public static String getStlList() {
		return stlList;
	}

	public static void setStlList(String list) {
		stlList = list;
	}

	public static String getSslList() {
		return sslList;
	}

	public static void setSslList(String list) {
		sslList = list;
	}
}
