/*
 * Captures one match's header record from a JSON object as plain strings, each read through
 * ScorecardParser.optNullableString under a key spelled exactly like the field it fills. The
 * constructor does all the work in one pass and keeps no reference to the JSON object, so later
 * changes to that object are not seen. Only status, equation and matchResult are exposed through
 * getters; the rest stay private to the instance.
 */
package com.elnono.cricketlivetv.scorecard;

import org.json.JSONObject;

public class MatchInfo{

	/**
	 * equation is one of the three values returned by a getter; matchday and session, like most
	 * fields below, are only filled and stored.
	 */
	private String matchday;
	private String session;
	private String equation;
	
	/**
	 * Field names from here on repeat the feed's keys letter for letter, which lets each
	 * constructor line be checked against its field by eye.
	 */
	private String calenderfile;
	private String commrec;
	private String isso;
	private String matchdate;
	private String mtype;
	private String noref;
	private String curinn;
	/**
	 * umpire1id to umpire3id and refreeid are held as separate id strings next to the combined
	 * umpires and refree text further down; nothing converts between the two forms.
	 */
	private String umpire1id;
	private String umpire2id;
	private String umpire3id;
	private String refreeid;
	/**
	 * matchResult comes from the camel-case key "matchResult", while mresult further down has its
	 * own key; the two values are stored independently.
	 */
	private String matchResult;
	private String mom;
	private String mos;
	private String sstatus;
	private String winteamid;
	private String winmargin;
	private String momid;
	private String momteamid;
	private String mosid;
	private String mosteamid;
	private String mom2id;
	private String mom2teamid;
	private String mos2id;
	private String mos2teamid;
	private String mresult;
	/**
	 * The raw margin fields and winmargin are kept exactly as delivered; no numeric parsing
	 * happens, so a non-numeric margin is stored without error.
	 */
	private String rawmarginval;
	private String rawresultext;
	private String rawmargin;
	private String rawmargintype;
	private String event;
	private String hteam;
	private String ateam;
	private String status;
	private String pitch;
	private String venue;
	private String umpires;
	private String refree;
	private String tosswon;
	private String weather;
	private String matchno;
	private String lastupdatedate;
	private String lastupdatetime;
	private String folder;
	private String filename;
	private String runsinthisover;
	private String overdetail;
	private String matchid;
	private String seriesid;
	private String venueid;
	private String hteamid;
	private String ateamid;
	private String tosswonid;
	
	/**
	 * Fields are read in declaration order, but none depends on another, so the order can change
	 * freely; a field added to the class stays unset until a line is added here. Whatever
	 * optNullableString yields for an absent key is stored unchanged.
	 */
	public MatchInfo(JSONObject json){
		matchday = ScorecardParser.optNullableString(json, "matchday");
		session = ScorecardParser.optNullableString(json, "session");
		equation = ScorecardParser.optNullableString(json, "equation");
		calenderfile = ScorecardParser.optNullableString(json, "calenderfile");
		commrec = ScorecardParser.optNullableString(json, "commrec");
		isso = ScorecardParser.optNullableString(json, "isso");
		matchdate = ScorecardParser.optNullableString(json, "matchdate");
		mtype = ScorecardParser.optNullableString(json, "mtype");
		noref = ScorecardParser.optNullableString(json, "noref");
		curinn = ScorecardParser.optNullableString(json, "curinn");
		umpire1id = ScorecardParser.optNullableString(json, "umpire1id");
		umpire2id = ScorecardParser.optNullableString(json, "umpire2id");
		umpire3id = ScorecardParser.optNullableString(json, "umpire3id");
		refreeid = ScorecardParser.optNullableString(json, "refreeid");
		matchResult = ScorecardParser.optNullableString(json, "matchResult");
		mom = ScorecardParser.optNullableString(json, "mom");
		mos = ScorecardParser.optNullableString(json, "mos");
		sstatus = ScorecardParser.optNullableString(json, "sstatus");
		winteamid = ScorecardParser.optNullableString(json, "winteamid");
		winmargin = ScorecardParser.optNullableString(json, "winmargin");
		momid = ScorecardParser.optNullableString(json, "momid");
		momteamid = ScorecardParser.optNullableString(json, "momteamid");
		mosid = ScorecardParser.optNullableString(json, "mosid");
		mosteamid = ScorecardParser.optNullableString(json, "mosteamid");
		mom2id = ScorecardParser.optNullableString(json, "mom2id");
		mom2teamid = ScorecardParser.optNullableString(json, "mom2teamid");
		mos2id = ScorecardParser.optNullableString(json, "mos2id");
		mos2teamid = ScorecardParser.optNullableString(json, "mos2teamid");
		mresult = ScorecardParser.optNullableString(json, "mresult");
		rawmarginval = ScorecardParser.optNullableString(json, "rawmarginval");
		rawresultext = ScorecardParser.optNullableString(json, "rawresultext");
		rawmargin = ScorecardParser.optNullableString(json, "rawmargin");
		rawmargintype = ScorecardParser.optNullableString(json, "rawmargintype");
		event = ScorecardParser.optNullableString(json, "event");
		hteam = ScorecardParser.optNullableString(json, "hteam");
		ateam = ScorecardParser.optNullableString(json, "ateam");
		status = ScorecardParser.optNullableString(json, "status");
		pitch = ScorecardParser.optNullableString(json, "pitch");
		venue = ScorecardParser.optNullableString(json, "venue");
		umpires = ScorecardParser.optNullableString(json, "umpires");
		refree = ScorecardParser.optNullableString(json, "refree");
		tosswon = ScorecardParser.optNullableString(json, "tosswon");
		weather = ScorecardParser.optNullableString(json, "weather");
		matchno = ScorecardParser.optNullableString(json, "matchno");
		lastupdatedate = ScorecardParser.optNullableString(json, "lastupdatedate");
		lastupdatetime = ScorecardParser.optNullableString(json, "lastupdatetime");
		folder = ScorecardParser.optNullableString(json, "folder");
		filename = ScorecardParser.optNullableString(json, "filename");
		runsinthisover = ScorecardParser.optNullableString(json, "runsinthisover");
		overdetail = ScorecardParser.optNullableString(json, "overdetail");
		matchid = ScorecardParser.optNullableString(json, "matchid");
		seriesid = ScorecardParser.optNullableString(json, "seriesid");
		venueid = ScorecardParser.optNullableString(json, "venueid");
		hteamid = ScorecardParser.optNullableString(json, "hteamid");
		ateamid = ScorecardParser.optNullableString(json, "ateamid");
		tosswonid = ScorecardParser.optNullableString(json, "tosswonid");
	}

	/**
	 * Returns status exactly as read, with no trimming or case change.
	 */
	public String getStatus() {
		return status;
	}
	
	/**
	 * Returns equation as read; this class builds no fallback text for it.
	 */
	public String getEquation() {
		return equation;
	}
	
	/**
	 * Returns the value of the "matchResult" key, not mresult.
	 */
	public String getMatchResult() {
		return matchResult;
	}
	
}
