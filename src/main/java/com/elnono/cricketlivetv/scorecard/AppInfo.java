package com.elnono.cricketlivetv.scorecard;

import java.io.Serializable;

/**
 * An app that some links need, read from one "package/trialHours[/message][/title]" entry.
 */
public class AppInfo implements Serializable {

	private String packageName;
	private int trialHours;
	private String message;
	private String title;
	private String marketUrl;

	/**
	 * trialHours must be a number, or Integer.parseInt throws. marketURL is the store base that
	 * the package name is appended to.
	 */
	public AppInfo(String packageName, String trialHours, String message, String title,
			String marketURL) {
		this.packageName = packageName;
		this.trialHours = Integer.parseInt(trialHours);
		this.message = message;
		this.title = title;
		this.marketUrl = marketURL;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getTrialHours() {
		return trialHours;
	}

	public String getMessage() {
		return message;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The store base followed by the package name, e.g. "market://details?id=" + package.
	 */
	public String getMarketUrl() {
		return marketUrl + packageName;
	}
}
