/*
 * Builds one match record: the constructor takes every feed column but keeps only seventeen of
 * them plus the teams object. It looks up both flag drawables once through
 * SutlejCricketApp.getDrawableId. The display group is the one value that changes after
 * construction, through setDisplayGroup. All other getters only return what was stored.
 */
package com.elnono.cricketlivetv.scorecard;

import com.elnono.cricketlivetv.SutlejCricketApp;

/**
 * One match of a match list, built by MatchListParser from the feed's keys. Only the values the
 * list, the scorecard launch and the sorting read are kept. The state is the list group: 1 live,
 * 2 upcoming, 3 result, 0 for none.
 */
public class MatchItem {

	private String live;
	private String mid;
	private String mdtgmt;
	private String result;
	private String status;
	private String timegmt;
	private String recent;
	private String sname;
	private String teama;
	private String teamashort;
	private String teamaid;
	private String teamb;
	private String teambshort;
	private String teambid;
	private String upcoming;
	private String venue;
	private String formattedDate;
	private MatchTeams teams;
	private int team1IconResId;
	private int team2IconResId;
	/**
	 * Stays 0, the "none" group, until setDisplayGroup is called.
	 */
	private int displayGroup;

	/**
	 * The team icons are the "flag" plus team id drawables, 0 when there is none.
	 */
	public MatchItem(String dnmatch, String gmtoffset, String group, String league, String live,
			String livecvg, String mid, String mdtgmt, String menddtgmt, String mfile, String mno,
			String result, String status, String timegmt, String timeendgmt, String type,
			String priority, String recent, String seriesenddt, String seriesid,
			String seriesshname, String seriesstartdt, String stype, String sname, String stage,
			String teama, String teamashort, String teamaid, String teamb, String teambshort,
			String teambid, String tosselect, String tosswon, String tourid, String tourname,
			String upcoming, String venue, String venueid, String winmargin, String winteamid,
			String curscore, String curbatteam, String teamscore, String inn1team,
			String inn1score, String inn2team, String inn2score, String formattedDate,
			MatchTeams teams) {
		// Arguments not assigned below are dropped, so exposing one means adding a field and an
		// assignment here. Almost every argument is a String, so a swapped position in the caller
		// still compiles and silently misplaces a value.
		this.live = live;
		this.mid = mid;
		this.mdtgmt = mdtgmt;
		this.result = result;
		this.status = status;
		this.timegmt = timegmt;
		this.recent = recent;
		this.sname = sname;
		this.teama = teama;
		this.teamashort = teamashort;
		this.teamaid = teamaid;
		this.teamb = teamb;
		this.teambshort = teambshort;
		this.teambid = teambid;
		this.upcoming = upcoming;
		this.venue = venue;
		this.formattedDate = formattedDate;
		this.teams = teams;
		// A null teamaid is concatenated as the text "null", so the lookup becomes "flagnull".
		team1IconResId = SutlejCricketApp.getDrawableId("flag" + teamaid);
		team2IconResId = SutlejCricketApp.getDrawableId("flag" + teambid);
	}

	public String getResult() {
		return result;
	}

	public String getRecent() {
		return recent;
	}

	public String getLive() {
		return live;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * The only mutator, since every other value is fixed at construction.
	 */
	public void setDisplayGroup(int displayGroup) {
		this.displayGroup = displayGroup;
	}

	public int getDisplayGroup() {
		return displayGroup;
	}

	/**
	 * The GMT match date "mdtgmt", M/d/yyyy.
	 */
	public String getDate() {
		return mdtgmt;
	}

	/**
	 * The GMT start time "timegmt", HH:mm.
	 */
	public String getTime() {
		return timegmt;
	}

	/**
	 * The local start for display, such as "Today at 07:30 PM".
	 */
	public String getFormattedDate() {
		return formattedDate;
	}

	/**
	 * The feed's "upcomming" value: "1" for a match that has not started.
	 */
	public String getUpcoming() {
		return upcoming;
	}

	public String getMatchId() {
		return mid;
	}

	public String getTeam1Code() {
		return teamaid;
	}

	public String getTeam1Name() {
		return teama;
	}

	/**
	 * The short name, shown in the tinted circle when there is no flag.
	 */
	public String getTeam1DefaultText() {
		return teamashort;
	}

	public String getTeam2Code() {
		return teambid;
	}

	public String getTeam2Name() {
		return teamb;
	}

	public String getTeam2DefaultText() {
		return teambshort;
	}

	public int getTeam1IconResId() {
		return team1IconResId;
	}

	public int getTeam2IconResId() {
		return team2IconResId;
	}

	public MatchTeams getTeams() {
		return teams;
	}

	public String getSeriesName() {
		return sname;
	}

	public String getPlace() {
		return venue;
	}
}
