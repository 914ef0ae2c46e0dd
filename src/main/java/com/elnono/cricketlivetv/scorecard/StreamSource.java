/*
 * The constructors chain down to the first, so name, url and packageRequired are always set.
 * playerIndex and appId stay 0, and direct stays false, unless given.
 */
package com.elnono.cricketlivetv.scorecard;

import java.io.Serializable;

/**
 * One playable link of a MatchSection. A direct link (setDirect) opens as a URL, any other link
 * goes to a player. playerIndex is the entry's "pindex" and appId its 1-based "atiid", 0 when
 * absent.
 */
public class StreamSource implements Serializable {

	private String name;
	private String url;
	private boolean packageRequired;
	private int playerIndex;
	private int appId;
	private boolean direct;

	/**
	 * playerIndex and appId stay 0 here, the same as an absent "pindex" or "atiid".
	 */
	public StreamSource(String name, String url, boolean packageRequired) {
		this.name = name;
		this.url = url;
		this.packageRequired = packageRequired;
	}

	/**
	 * storeUrl is the resolved store link of this stream; nothing reads it from here.
	 */
	public StreamSource(String name, String url, String storeUrl, boolean packageRequired,
			int playerIndex, int appId) {
		this(name, url, packageRequired);
		this.playerIndex = playerIndex;
		this.appId = appId;
	}

	/**
	 * forceConvert is accepted for the "f2" entries but not kept.
	 */
	public StreamSource(String name, String url, String storeUrl, boolean packageRequired,
			boolean forceConvert, int playerIndex, int appId) {
		this(name, url, storeUrl, packageRequired, playerIndex, appId);
	}

	/**
	 * The only mutator, and its value is what isWebLink reports.
	 */
	public void setDirect(boolean direct) {
		this.direct = direct;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public boolean isPackageRequired() {
		return packageRequired;
	}

	public int getPlayerIndex() {
		return playerIndex;
	}

	public int getAppId() {
		return appId;
	}

	/**
	 * True for a direct link, which opens as a URL instead of going to a player.
	 */
	public boolean isWebLink() {
		return direct;
	}

	/**
	 * True for the "mmsc" and "httphost://" forms, which RtmpServerAdActivity resolves through
	 * LinkFromRtmpServer and LinkFromWebPage.
	 */
	public boolean isRtmpServer() {
		return url != null && (url.startsWith("mmsc") || url.startsWith("httphost://"));
	}
}
