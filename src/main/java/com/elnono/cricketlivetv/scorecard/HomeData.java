/*
 * Immutable holder that bundles one scorecard view's batsmen and bowlers lists, score highlights,
 * extras, team info and yet-to-bat text; the constructor stores the given references as they are
 * and each getter hands the same object back.
 */
package com.elnono.cricketlivetv.scorecard;

import java.util.ArrayList;

public class HomeData {
	private ArrayList batsmen;
	private ArrayList bowlers;
	private Highlights score;
	private Extras extras;
	private TeamInfo teamInfo;
	private String yetToBat;
	public HomeData(ArrayList batsmen, ArrayList bowlers, Highlights score,
			Extras extras, TeamInfo teamInfo,String yetToBat) {
		this.batsmen = batsmen;
		this.bowlers = bowlers;
		this.score = score;
		this.extras = extras;
		this.teamInfo = teamInfo;
		this.yetToBat = yetToBat;
	}
	
	public String getYetToBat() {
		return yetToBat;
	}
	
	public TeamInfo getTeamInfo() {
		return teamInfo;
	}
	
	public Highlights getScore() {
		return score;
	}
	
	public Extras getExtras() {
		return extras;
	}
	
	public ArrayList getBatsmen() {
		return batsmen;
	}
	
	public ArrayList getBowlers() {
		return bowlers;
	}
 
}
