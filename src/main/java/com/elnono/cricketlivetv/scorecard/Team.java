/*
 * List entry for a team holding a name, code and optional full name; when constructed it looks up
 * a flag drawable from the name and a color from the code.
 */
package com.elnono.cricketlivetv.scorecard;

import com.elnono.cricketlivetv.SutlejCricketApp;
import com.elnono.cricketlivetv.launch.UrlBuilder;

import java.io.Serializable;

public class Team extends ListItem implements Serializable{

	protected String name;
	protected String code;
	protected int flagRes;
	public int color;
	private String fullName;
	
	/**
	 * The flag id comes from "flag" plus the name while the color comes from the code, so both
	 * must be assigned before the lookups run.
	 */
	public Team(String name,String fullName,String code) {
		this.name = name;
		this.code = code;
		this.fullName = fullName;
		flagRes = SutlejCricketApp.getDrawableId(new StringBuilder("flag").append(this.name).toString());
		this.color = UrlBuilder.getColorForTeam(this.code);
	}
	
	private boolean flagged;
	private boolean selected;
	
	
	/**
	 * This form leaves fullName null, so getFullName and getDisplayName return the code.
	 */
	public Team(String name,boolean flagged,String code) {
		this.name = name;
		this.flagged = flagged;
		this.code = code;
		flagRes = SutlejCricketApp.getDrawableId(new StringBuilder("flag").append(this.name).toString());
		this.color = UrlBuilder.getColorForTeam(this.code);
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	
	@Override
	public String getCode() {
		return code;
	}
	
	@Override
	public int getFlagRes() {
		return flagRes;
	}
	
	@Override
	public String getDisplayName() {
		return getFullName();
	}
	
	@Override
	public int getColor() {
		return color;
	}
	
	public String getTeamName() {
		return name;
	}
	
	/**
	 * Falls back to the code when no full name was given.
	 */
	public String getFullName() {
		return fullName == null ? code : fullName;
	}
}
