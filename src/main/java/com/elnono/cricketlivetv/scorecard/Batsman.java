package com.elnono.cricketlivetv.scorecard;

import java.util.Locale;

/**
 * One batsman's line as read by ScorecardParser. Values other than the name may be null. The
 * status is the "hout" (how out) text.
 */
public class Batsman {

	private String name;
	private String status;
	private String runs;
	private String balls;
	private String fours;
	private String sixes;
	private String strikeRate;

	/**
	 * no, wicno, striker, batid, dismissal and bowlid are accepted but not kept.
	 */
	public Batsman(String name, String no, String status, String runs, String balls, String fours,
			String sixes, String wicno, String striker, String batid, String dismissal,
			String bowlid) {
		this.name = name;
		this.status = status;
		this.runs = runs;
		this.balls = balls;
		this.fours = fours;
		this.sixes = sixes;
		this.strikeRate = strikeRate(runs, balls);
	}

	/**
	 * Runs per 100 balls with two decimals, e.g. 45 off 30 gives "150.00". No balls, or a value
	 * that is not a number, gives "0.00".
	 */
	private static String strikeRate(String run, String ball) {
		try {
			int balls = Integer.parseInt(ball.trim());
			if (balls > 0) {
				return String.format(Locale.ENGLISH, "%.2f",
						Integer.parseInt(run.trim()) * 100.0 / balls);
			}
		} catch (Exception e) {
		}
		return "0.00";
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public String getRuns() {
		return runs;
	}

	public String getBalls() {
		return balls;
	}

	public String getFours() {
		return fours;
	}

	public String getSixes() {
		return sixes;
	}

	public String getStrikeRate() {
		return strikeRate;
	}
}
