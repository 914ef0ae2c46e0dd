/*
 * Carries one external player as five values fixed by the constructor, with no setters. Parts left
 * out of the entry arrive as whatever the parser passes.
 */
package com.elnono.cricketlivetv.scorecard;

import java.io.Serializable;

/**
 * An external player, read from one "package/class[/message][/title][/enabled]" entry. The
 * package and class name the player's activity.
 */
public class PlayerInfo implements Serializable {

	private String packageName;
	private String className;
	private String message;
	private String title;
	/**
	 * Only reported through isEnabled, and this class gives it no further meaning.
	 */
	private boolean enabled;

	public PlayerInfo(String packageName, String className, String message, String title,
			boolean enabled) {
		this.packageName = packageName;
		this.className = className;
		this.message = message;
		this.title = title;
		this.enabled = enabled;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getClassName() {
		return className;
	}

	public String getMessage() {
		return message;
	}

	public String getTitle() {
		return title;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
