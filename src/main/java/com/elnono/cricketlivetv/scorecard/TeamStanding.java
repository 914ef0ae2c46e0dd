/*
 * One row of a points table built from a team JSON object plus the group name; every figure is
 * kept as the delivered string, and either a flag drawable or a color is chosen for display.
 */
package com.elnono.cricketlivetv.scorecard;

import com.elnono.cricketlivetv.SutlejCricketApp;
import com.elnono.cricketlivetv.launch.UrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamStanding {
	/**
	 * name and id are required: getString throws JSONException when either is missing, which makes
	 * TeamGroupParser skip the entry. The other figures use optString and become empty strings
	 * when absent.
	 */
	public TeamStanding(JSONObject jsonParent, String group) throws JSONException {
		this.teamName = jsonParent.getString("name");
		this.teamId = jsonParent.getString("id");
		this.played = jsonParent.optString("played");
		this.won = jsonParent.optString("won");
		this.homeWon = jsonParent.optString("homeWon");
		this.awayWon = jsonParent.optString("awayWon");
		this.tie = jsonParent.optString("tie");
		this.lost = jsonParent.optString("lost");
		this.pos = jsonParent.optString("pos");
		this.netRunRate = jsonParent.optString("netRunRate");
		this.points = jsonParent.optString("points");
		this.group = group;
		try{
			// Exactly one of flag and teamColor is set here and the other stays 0; if the lookup
			// throws, both stay 0. The flag is found by team id but the color by team name.
			int drawableId = SutlejCricketApp.getDrawableId("flag" + teamId);
			if (drawableId != 0) { // If team flag is present then use it or else
				// the team color
				this.flag = drawableId;
			} else {
				this.teamColor = UrlBuilder.getColorForTeam(teamName);
			}
		}catch(Exception e){
		}
	}

	private String teamName;
	private String teamId;
	private String played;
	private String won;
	private String homeWon;
	private String awayWon;
	private String tie;
	private String lost;
	private String pos;
	private String netRunRate;
	private String points;
	private String group;
	private int teamColor;
	private int flag;

	public String getTeamName() {
		return teamName;
	}
	
	public String getPlayed() {
		return played;
	}
	
	public String getWon() {
		return won;
	}
	
	public String getTie() {
		return tie;
	}
	
	public String getLost() {
		return lost;
	}
	
	public String getPos() {
		return pos;
	}
	
	public String getNetRunRate() {
		return netRunRate;
	}
	
	public String getPoints() {
		return points;
	}
	
	public String getGroup() {
		return group;
	}
	
	public int getFlag() {
		return flag;
	}
	
	public int getTeamColor() {
		return teamColor;
	}
	
}
