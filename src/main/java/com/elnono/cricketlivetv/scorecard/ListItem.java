/*
 * A serializable picker row whose circle color is derived once from the code at construction. The
 * display getters forward to the stored values, so subclasses can override them.
 */
package com.elnono.cricketlivetv.scorecard;

import com.elnono.cricketlivetv.launch.UrlBuilder;

import java.io.Serializable;

/**
 * One row of the team and series pickers: a name, an id that is appended to the tab URL, and a
 * short code shown in a tinted circle when there is no icon. Team keeps its own values and
 * overrides the getters.
 */
public class ListItem implements Serializable {

	private String id;
	private String name;
	private String code;
	private int flagRes;
	private int color;

	/**
	 * Leaves every field null or 0, color included. A subclass that uses it must supply its values
	 * through overridden getters.
	 */
	public ListItem() {
	}

	/**
	 * flagRes is the icon's drawable id, 0 for none. The circle color is keyed by code.
	 */
	public ListItem(String id, String name, String code, int flagRes) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.flagRes = flagRes;
		// Computed only once, so a subclass that overrides getCode does not change the color.
		this.color = UrlBuilder.getColorForTeam(code);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public int getFlagRes() {
		return flagRes;
	}

	public int getColor() {
		return color;
	}

	/**
	 * Same as getFlagRes: a positive id shows the icon.
	 */
	public int getIconResId() {
		return getFlagRes();
	}

	/**
	 * Same as getCode: the text inside the tinted circle.
	 */
	public String getShortName() {
		return getCode();
	}
}
