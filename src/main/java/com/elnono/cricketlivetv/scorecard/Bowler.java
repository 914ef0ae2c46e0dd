package com.elnono.cricketlivetv.scorecard;

/**
 * One bowler's figures as read by ScorecardParser. Values other than the name may be null.
 */
public class Bowler {

	private String name;
	private String overs;
	private String maidens;
	private String runs;
	private String wickets;
	private String noBalls;
	private String wides;

	/**
	 * no, bowlrs, bowl and bowlerid are accepted but not kept.
	 */
	public Bowler(String name, String no, String overs, String maidens, String runs,
			String wickets, String noBalls, String wides, String bowlrs, String bowl,
			String bowlerid) {
		this.name = name;
		this.overs = overs;
		this.maidens = maidens;
		this.runs = runs;
		this.wickets = wickets;
		this.noBalls = noBalls;
		this.wides = wides;
	}

	public String getName() {
		return name;
	}

	public String getOvers() {
		return overs;
	}

	public String getMaidens() {
		return maidens;
	}

	public String getRuns() {
		return runs;
	}

	public String getWickets() {
		return wickets;
	}

	public String getNoBalls() {
		return noBalls;
	}

	public String getWides() {
		return wides;
	}
}
