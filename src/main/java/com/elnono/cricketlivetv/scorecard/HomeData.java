package com.elnono.cricketlivetv.scorecard;

import java.util.ArrayList;

/**
 * Stores the lists and sections as passed, without copying. It has no setters, but changes the
 * caller makes to those lists show through the getters.
 */
public class HomeData {
	private ArrayList matches;
	private ArrayList liveMatches;
	private Highlights highlights;
	private Extras standings;
	private TeamInfo scoreCard;
	private String title;
	public HomeData(ArrayList matches, ArrayList liveMatches, Highlights highlights,
			Extras standings, TeamInfo scoreCard,String title) {
		this.matches = matches;
		this.liveMatches = liveMatches;
		this.highlights = highlights;
		this.standings = standings;
		this.scoreCard = scoreCard;
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public TeamInfo getScoreCard() {
		return scoreCard;
	}
	
	public Highlights getHighlights() {
		return highlights;
	}
	
	public Extras getStandings() {
		return standings;
	}
	
	public ArrayList getMatches() {
		return matches;
	}
	
	public ArrayList getLiveMatches() {
		return liveMatches;
	}
 
}
