package com.elnono.cricketlivetv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

public class SutlejCricketApp extends Application {

	private static boolean errorPostingEnabled = false;

	private static Context appContext;

	public static int getIntPref(String key) {
		return getPrefs().getInt(key, -1);
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void setIntPref(String key, int val) {
		try {
			getPrefs().edit().putInt(key, val).commit();
		} catch (Exception e) {
		}

	}

	public static void setPlayerInstalledFlag(boolean val) {
		try {
			getPrefs().edit()
					.putBoolean("IS_EXTERPLAYER_REQ_INSTALLED_MINE", val)
					.commit();
		} catch (Exception e) {
		}

	}

	public static int getDrawableId(String name) {
		return getAppResources().getIdentifier(name, "drawable",
				getAppContext().getPackageName());
	}

	public static Resources getAppResources() {
		return appContext.getResources();
	}

	public static SharedPreferences getPrefs() {
		return appContext.getSharedPreferences("appPref", MODE_PRIVATE);
	}

	public static boolean isPlayerInstalled() {
		boolean val = true;
		try {
			val = getPrefs().getBoolean("IS_EXTERPLAYER_REQ_INSTALLED_MINE",
					true);
		} catch (Exception e) {

		}
		return val;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		appContext = this;
		errorPostingEnabled = getPrefs().getBoolean(
				"T20WCCricketApp.smErrorPostingServer", false);

	}

}
