/*
 * Holds one tab's configuration as a serializable value. A picker renames a tab and swaps its id
 * through setDisplayName and setSelectedId. Working on a copy made with the copy constructor
 * leaves the shared original as it was read.
 */
package com.elnono.cricketlivetv.scorecard;

import java.io.Serializable;

/**
 * One configured tab, read from a channel entry ("n", "u", "mt", "i", "inv", "tabcd",
 * "trakercd", "gid"). The item type picks the tab's fragment: 1, 11 and 12 match lists, 5 a TV
 * list, 15 standings. A picked team or series replaces the id and the name.
 */
public class CricketItem implements Serializable {

	private String name;
	private String url;
	private String metaUrl;
	private int itemType;
	private int inv;
	private String tabCode;
	private String trackerCode;
	private String id;

	/**
	 * Arguments map to fields in order and nothing is checked, so null strings are kept as given.
	 */
	public CricketItem(String name, String url, String metaUrl, int itemType, int inv,
			String tabCode, String trackerCode, String id) {
		this.name = name;
		this.url = url;
		this.metaUrl = metaUrl;
		this.itemType = itemType;
		this.inv = inv;
		this.tabCode = tabCode;
		this.trackerCode = trackerCode;
		this.id = id;
	}

	/**
	 * Copies every field, so changes to the copy leave the original untouched.
	 */
	public CricketItem(CricketItem other) {
		this(other.name, other.url, other.metaUrl, other.itemType, other.inv, other.tabCode,
				other.trackerCode, other.id);
	}

	public String getName() {
		return name;
	}

	/**
	 * One of three setters, with setUrl and setSelectedId. Apply them to a copy when the original
	 * entry must stay as read.
	 */
	public void setDisplayName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The "mt" value, which is the url when the entry has none of its own.
	 */
	public String getMetaUrl() {
		return metaUrl;
	}

	public int getItemType() {
		return itemType;
	}

	public int getInv() {
		return inv;
	}

	public String getTabCode() {
		return tabCode;
	}

	public String getTrackerCode() {
		return trackerCode;
	}

	/**
	 * The "gid" value, or the id of the team or series picked for this tab.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Replaces the "gid" value, so getId no longer returns what the entry held.
	 */
	public void setSelectedId(String id) {
		this.id = id;
	}
}
