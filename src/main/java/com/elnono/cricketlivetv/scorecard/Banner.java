package com.elnono.cricketlivetv.scorecard;

/**
 * Update info cached under the "update_info_pref" keys: the version it offers, the dialog's title
 * and text, and the link its Update button opens.
 */
public class Banner {

	private int versionCode;
	private String title;
	private String description;
	private String url;
	private boolean ignored;
	private boolean redirectToMarket;

	public Banner(int curVersion, String title, String desc, String url, boolean ignore,
			boolean redirectToMarket) {
		this.versionCode = curVersion;
		this.title = title;
		this.description = desc;
		this.url = url;
		this.ignored = ignore;
		this.redirectToMarket = redirectToMarket;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The "ignore" flag: an optional update, which the user may pass over. Any other update is
	 * required and blocks playback.
	 */
	public boolean isIgnored() {
		return ignored;
	}

	/**
	 * An optional update: its Not Now button only closes the dialog.
	 */
	public boolean isDismissible() {
		return ignored;
	}

	/**
	 * True when the banner offers its update dialog. A banner that redirects to the market
	 * offers none, and the store opens straight away instead.
	 */
	public boolean isUpdateAvailable() {
		return !redirectToMarket;
	}
}
