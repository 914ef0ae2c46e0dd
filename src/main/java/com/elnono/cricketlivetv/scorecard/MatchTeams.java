/*
 * A plain holder with public, mutable fields, filled by one constructor call and derived from
 * nothing. Anyone holding a reference can change what the row shows.
 */
package com.elnono.cricketlivetv.scorecard;

/**
 * What a match row shows besides the match's own values: the two text lines, the score of each
 * side per innings (null when not batted) and the circle colors used when a team has no flag.
 */
public class MatchTeams {

	public String summary;
	public String seriesTitle;
	public SplitName team1Innings1;
	public SplitName team2Innings1;
	public SplitName team1Innings2;
	public SplitName team2Innings2;
	public int team1Color;
	public int team2Color;

	/**
	 * The summary and the series title are stored as given.
	 */
	public MatchTeams(SplitName team1Innings1, SplitName team2Innings1, SplitName team1Innings2,
			SplitName team2Innings2, String summary, String seriesTitle, int team1Color,
			int team2Color) {
		// The innings arguments come first, in the same order as the fields. A swapped pair of
		// SplitNames compiles and shows one side's score under the other.
		this.team1Innings1 = team1Innings1;
		this.team2Innings1 = team2Innings1;
		this.team1Innings2 = team1Innings2;
		this.team2Innings2 = team2Innings2;
		this.summary = summary;
		this.seriesTitle = seriesTitle;
		this.team1Color = team1Color;
		this.team2Color = team2Color;
	}
}
