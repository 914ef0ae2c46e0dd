package com.elnono.cricketlivetv.scorecard;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.elnono.cricketlivetv.SutlejCricketApp;
import com.elnono.cricketlivetv.launch.ScheduleComparator;
import com.elnono.cricketlivetv.launch.UrlBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON array of matches. For series types 11 and 12 the list is regrouped as live,
 * recent, then results. Other types keep feed order.
 */
public class MatchListParser extends ConfigResponse {

	protected ArrayList matches;
	private int seriesType;

	public MatchListParser(int seriesType) {
		this.seriesType = seriesType;
	}

	/**
	 * Every value uses optString, so a missing key becomes an empty string, never null. Key
	 * spellings such as "upcomming" are read as they stand.
	 */
	private MatchItem parseMatch(JSONObject matchJson) {
		String dnmatch = matchJson.optString("dnmatch");
		String gmtoffset = matchJson.optString("gmtoffset");
		String group = matchJson.optString("group");
		String league = matchJson.optString("league");
		String live = matchJson.optString("live");
		String livecvg = matchJson.optString("livecvg");
		String mid = matchJson.optString("mid");
		String mdtgmt = matchJson.optString("mdtgmt");
		String mno = matchJson.optString("mno");
		String result = matchJson.optString("result");
		String timegmt = matchJson.optString("timegmt");
		String type = matchJson.optString("type");
		String priority = matchJson.optString("priority");
		String recent = matchJson.optString("recent");
		String seriesenddt = matchJson.optString("seriesenddt");
		String seriesid = matchJson.optString("seriesid");
		String seriesshname = matchJson.optString("seriesshname");
		String seriesstartdt = matchJson.optString("seriesstartdt");
		String stype = matchJson.optString("stype");
		String sname = matchJson.optString("sname");
		String stage = matchJson.optString("stage");
		String teama = matchJson.optString("teama");
		String teamashort = matchJson.optString("teamashort");
		String teamaid = matchJson.optString("teamaid");
		String teamb = matchJson.optString("teamb");
		String teambshort = matchJson.optString("taembshort");
		String teambid = matchJson.optString("teambid");
		String tosselect = matchJson.optString("tosselect");
		String tosswon = matchJson.optString("tosswon");
		String tourid = matchJson.optString("tourid");
		String tourname = matchJson.optString("tourname");
		String venue = matchJson.optString("venue");
		String venueid = matchJson.optString("venueid");
		String winmargin = matchJson.optString("winmargin");
		String winteamid = matchJson.optString("winteamid");
		String curscore = matchJson.optString("curscore");
		String curbatteam = matchJson.optString("curbatteam");
		String teamscore = matchJson.optString("teamscore");
		String inn1team = matchJson.optString("inn1team");
		String inn1score = matchJson.optString("inn1score");
		String inn2team = matchJson.optString("inn2team");
		String inn2score = matchJson.optString("inn2score");
		String menddtgmt = matchJson.optString("menddtgmt");
		String timeendgmt = matchJson.optString("endtimegmt");
		String status = matchJson.optString("status");
		String upcoming = matchJson.optString("upcomming");
		String mfile = matchJson.optString("mfile");
		String inn3team = matchJson.optString("inn3team");
		String inn3score = matchJson.optString("inn3score");
		String inn4team = matchJson.optString("inn4team");
		String inn4score = matchJson.optString("inn4score");
		String equation = matchJson.optString("equation");
		SplitName team1Innings1 = null;
		SplitName team2Innings1 = null;
		SplitName team1Innings2 = null;
		SplitName team2Innings2 = null;
		// A score goes to slot 1 or 3 when its innings team equals team A's id, else to slot 2 or
		// 4. Innings 1–2 fill slots 1–2 and innings 3–4 fill slots 3–4. Each later innings is read
		// only if the one before has a team, and a later innings for the same side overwrites the
		// earlier score.
		if (!TextUtils.isEmpty(inn1team)) {
			if (teamaid.equalsIgnoreCase(inn1team)) {
				team1Innings1 = new SplitName(inn1score);
			} else {
				team2Innings1 = new SplitName(inn1score);
			}
			if (!TextUtils.isEmpty(inn2team)) {
				if (teamaid.equalsIgnoreCase(inn2team)) {
					team1Innings1 = new SplitName(inn2score);
				} else {
					team2Innings1 = new SplitName(inn2score);
				}
				if (!TextUtils.isEmpty(inn3team)) {
					if (teamaid.equalsIgnoreCase(inn3team)) {
						team1Innings2 = new SplitName(inn3score);
					} else {
						team2Innings2 = new SplitName(inn3score);
					}
					if (!TextUtils.isEmpty(inn4team)) {
						if (teamaid.equalsIgnoreCase(inn4team)) {
							team1Innings2 = new SplitName(inn4score);
						} else {
							team2Innings2 = new SplitName(inn4score);
						}
					}
				}
			}
		}
		// mdtgmt and timegmt are joined with a space and parsed as M/d/yyyy HH:mm.
		String formattedDate = formatMatchTime(mdtgmt, timegmt,
				new SimpleDateFormat("M/d/yyyy HH:mm"),
				new SimpleDateFormat("d MMM EEE"),
				new SimpleDateFormat("hh:mm a"));
		// The summary takes the first non-empty of: result, the feed's equation, status, a toss
		// sentence, then "Match begins <time>".
		if (TextUtils.isEmpty(result)) {
			if (TextUtils.isEmpty(equation)) {
				if (TextUtils.isEmpty(status)) {
					if (TextUtils.isEmpty(tosswon)
							|| TextUtils.isEmpty(tosselect)) {
						equation = status;
					} else {
						// Any tosswon value other than team A's id credits team B.
						if (tosswon.equalsIgnoreCase(teamaid)) {
							equation = new StringBuilder("TOSS WON BY ")
									.append(
											teama
													.toUpperCase(Locale.ENGLISH))
									.append(" & ELECTED TO ").append(
											tosselect
													.toUpperCase(Locale.ENGLISH))
									.toString();
						} else {
							equation = new StringBuilder("TOSS WON BY ")
									.append(
											teamb
													.toUpperCase(Locale.ENGLISH))
									.append(" & ELECTED TO ").append(
											tosselect
													.toUpperCase(Locale.ENGLISH))
									.toString();
						}
					}
					// Reached when the toss fields were incomplete and status was empty.
					if (TextUtils.isEmpty(equation)) {
						equation = new StringBuilder("Match begins ").append(
								formattedDate).toString();
					}
				} else {
					equation = status;
				}
			}
		} else {
			equation = result;
		}
		// seriesshname "ABC" with mno "5" gives "ABC, 5". An empty mno leaves just the series
		// name.
		String seriesTitle = new StringBuilder(String.valueOf(seriesshname)).append(
				TextUtils.isEmpty(mno) ? "" : new StringBuilder(", ")
						.append(mno).toString()).toString();
		int flagaRes = SutlejCricketApp
				.getDrawableId(new StringBuilder("flag").append(teamaid)
						.toString());
		int flagbRes = SutlejCricketApp
				.getDrawableId(new StringBuilder("flag").append(teambid)
						.toString());
		// This fixed color is kept when a flag drawable exists. The team color is computed only
		// when the lookup returns 0.
		int team1Color = 0xFFE57373;
		int team2Color = 0xFFE57373;
		if (flagaRes == 0)
			team1Color = UrlBuilder.getColorForTeam(teamaid);
		if (flagbRes == 0)
			team2Color = UrlBuilder.getColorForTeam(teambid);
		// equation is never null here: every branch assigns an optString value or built text.
		MatchTeams matchTeams = new MatchTeams(team1Innings1, team2Innings1,
				team1Innings2, team2Innings2, equation.toUpperCase(Locale.ENGLISH),
				seriesTitle.toUpperCase(Locale.ENGLISH), team1Color,
				team2Color);
		return new MatchItem(dnmatch, gmtoffset, group, league, live,
				livecvg, mid, mdtgmt, menddtgmt, mfile, mno,
				result, status, timegmt, timeendgmt, type, priority, recent, seriesenddt,
				seriesid, seriesshname, seriesstartdt, stype, sname, stage, teama, teamashort,
				teamaid, teamb, teambshort, teambid,
				tosselect, tosswon, tourid, tourname, upcoming,
				venue, venueid, winmargin, winteamid, curscore, curbatteam,
				teamscore, inn1team, inn1score, inn2team, inn2score,
				formattedDate, matchTeams);
	}

	/**
	 * Returns "<day> at hh:mm a", where day is "Today", "Tomorrow" or d MMM EEE. Returns
	 * "Upcomming Match" when the input cannot be parsed.
	 */
	@SuppressLint("SimpleDateFormat")
	private static String formatMatchTime(String date, String time,
			DateFormat inputFormat, DateFormat dayFormat, DateFormat timeFormat) {
		String todayText = null;
		String tomorrowText;
		try {
			// Today and tomorrow use the same pattern as the match day, so the labels come from
			// plain string comparison.
			Date now = Calendar.getInstance().getTime();
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, 1);
			Date tomorrow = cal.getTime();
			todayText = dayFormat.format(now);
			tomorrowText = dayFormat.format(tomorrow);
		} catch (Exception e) {
			tomorrowText = null;
		}
		try {
			// Must be set before parse so the input is read as GMT. dayFormat and timeFormat keep
			// the zone they were created with, so the shown day and time follow that zone.
			inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date dateGmt = inputFormat.parse(new StringBuilder().append(date).append(" ")
					.append(time.trim()).toString());
			String dateConv = dayFormat.format(dateGmt);
			if (todayText != null
					&& dateConv.equalsIgnoreCase(todayText)) {
				dateConv = "Today";
			} else if (tomorrowText != null
					&& dateConv.equalsIgnoreCase(tomorrowText)) {
				dateConv = "Tomorrow";
			}
			String timeConv = timeFormat.format(dateGmt);
			return new StringBuilder(dateConv).append(" at ").append(timeConv)
					.toString();
		} catch (Exception e) {
			// Unparsable date: fall back to the generic label
		}
		return "Upcomming Match";
	}

	public ArrayList getMatches() {
		return matches;
	}

	/**
	 * Only a body that is not a JSON array throws. Bad entries are skipped. Always returns false,
	 * so callers read getMatches.
	 */
	@Override
	public boolean parse(String body) throws JSONException {
		matches = new ArrayList();
		ArrayList liveMatches = new ArrayList();
		ArrayList recentMatches = new ArrayList();
		ArrayList resultMatches = new ArrayList();
		JSONArray matchesJson = new JSONArray(body);
		for (int i = 0; i < matchesJson.length(); i++) {
			MatchItem match;
			try {
				JSONObject jObject = matchesJson.getJSONObject(i);
				// A match that fails to parse is skipped and joins no group.
				match = parseMatch(jObject);
				matches.add(match);
			} catch (Exception e) {
				continue;
			}
			try {
				// The first rule that fits wins: a non-empty result gives group 3, a recent value
				// of "1" with no live value gives group 2, and a live value gives group 1.
				// Abandoned live matches and matches fitting no rule join no group.
				if (seriesType == 11 || seriesType == 12) {
					if (!TextUtils.isEmpty(match.getResult())) {
						resultMatches.add(match);
						match.setDisplayGroup(3);
					} else if (match.getRecent() != null
							&& match.getRecent().equalsIgnoreCase("1")
							&& TextUtils.isEmpty(match.getLive())) {
						recentMatches.add(match);
						match.setDisplayGroup(2);
					} else if (!TextUtils.isEmpty(match.getLive())) {
						String status = match.getStatus();
						if (status != null
								&& status.equalsIgnoreCase("Match Abandoned"))
							continue;
						liveMatches.add(match);
						match.setDisplayGroup(1);
					}
				}
			} catch (Exception e) {
			}
		}
		// Rebuilt only when some group has matches. Otherwise every parsed match stays in feed
		// order.
		try {
			if ((seriesType == 11 || seriesType == 12)
					&& (!liveMatches.isEmpty() || !recentMatches.isEmpty() || !resultMatches
							.isEmpty())) {
				// Replacing the list drops the matches that joined no group.
				matches = new ArrayList();
				if (!liveMatches.isEmpty()) {
					// Live and result matches use ScheduleComparator(0), recent ones
					// ScheduleComparator(1).
					Collections.sort(liveMatches, new ScheduleComparator(0));
					matches.addAll(liveMatches);
				}
				if (!recentMatches.isEmpty()) {
					Collections.sort(recentMatches, new ScheduleComparator(1));
					matches.addAll(recentMatches);
				}
				if (!resultMatches.isEmpty()) {
					Collections.sort(resultMatches, new ScheduleComparator(0));
					matches.addAll(resultMatches);
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
}
