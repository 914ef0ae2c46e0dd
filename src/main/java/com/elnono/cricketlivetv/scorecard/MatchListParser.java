/*
 * Turns a JSON array of match records into MatchItem objects and, for series types 11 and 12,
 * regroups them into live, recent and result sections. parse walks the array, calls parseMatch per
 * element, drops elements that throw, then tags and buckets each item and rebuilds matches from
 * the sorted buckets. parseMatch derives per-team innings scores, a headline line, a series title
 * and team colors, using formatMatchTime to render the start time. Results are read through
 * getMatches after parse.
 */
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

public class MatchListParser extends ConfigResponse {

	/**
	 * Null until parse runs; replaced with a fresh list at the start of each parse and again when
	 * the buckets are rebuilt.
	 */
	protected ArrayList matches;
	/**
	 * Only the values 11 and 12 switch on grouping and reordering in parse; any other value keeps
	 * feed order.
	 */
	private int seriesType;

	public MatchListParser(int seriesType) {
		this.seriesType = seriesType;
	}

	/**
	 * Every read uses optString, so a missing key yields an empty string rather than an exception.
	 */
	private MatchItem parseMatch(JSONObject LiveObjectInfo) {
		String dnmatch = LiveObjectInfo.optString("dnmatch");
		String gmtoffset = LiveObjectInfo.optString("gmtoffset");
		String group = LiveObjectInfo.optString("group");
		String league = LiveObjectInfo.optString("league");
		String live = LiveObjectInfo.optString("live");
		String livecvg = LiveObjectInfo.optString("livecvg");
		String mid = LiveObjectInfo.optString("mid");
		String mdtgmt = LiveObjectInfo.optString("mdtgmt");
		String mno = LiveObjectInfo.optString("mno");
		String result = LiveObjectInfo.optString("result");
		String timegmt = LiveObjectInfo.optString("timegmt");
		String type = LiveObjectInfo.optString("type");
		String priority = LiveObjectInfo.optString("priority");
		String recent = LiveObjectInfo.optString("recent");
		String seriesenddt = LiveObjectInfo.optString("seriesenddt");
		String seriesid = LiveObjectInfo.optString("seriesid");
		String seriesshname = LiveObjectInfo.optString("seriesshname");
		String seriesstartdt = LiveObjectInfo.optString("seriesstartdt");
		String stype = LiveObjectInfo.optString("stype");
		String sname = LiveObjectInfo.optString("sname");
		String stage = LiveObjectInfo.optString("stage");
		String teamaMatchItem = LiveObjectInfo.optString("teama");
		String teamashort = LiveObjectInfo.optString("teamashort");
		String teamaidMatchItem = LiveObjectInfo.optString("teamaid");
		String teambMatchItem = LiveObjectInfo.optString("teamb");
		String teambshort = LiveObjectInfo.optString("taembshort");
		String teambidMatchItem = LiveObjectInfo.optString("teambid");
		String tosselectMatchItem = LiveObjectInfo.optString("tosselect");
		String tosswonMatchItem = LiveObjectInfo.optString("tosswon");
		String tourid = LiveObjectInfo.optString("tourid");
		String tourname = LiveObjectInfo.optString("tourname");
		String venue = LiveObjectInfo.optString("venue");
		String venueid = LiveObjectInfo.optString("venueid");
		String winmargin = LiveObjectInfo.optString("winmargin");
		String winteamid = LiveObjectInfo.optString("winteamid");
		String curscore = LiveObjectInfo.optString("curscore");
		String curbatteam = LiveObjectInfo.optString("curbatteam");
		String teamscoreMatchItem = LiveObjectInfo.optString("teamscore");
		String inn1team = LiveObjectInfo.optString("inn1team");
		String inn1score = LiveObjectInfo.optString("inn1score");
		String inn2team = LiveObjectInfo.optString("inn2team");
		String inn2score = LiveObjectInfo.optString("inn2score");
		String menddtgmt = LiveObjectInfo.optString("menddtgmt");
		String timeendgmtMatchItem = LiveObjectInfo.optString("endtimegmt");
		String status = LiveObjectInfo.optString("status");
		String upcoming = LiveObjectInfo.optString("upcomming");
		String mfile = LiveObjectInfo.optString("mfile");
		String inn3team = LiveObjectInfo.optString("inn3team");
		String inn3score = LiveObjectInfo.optString("inn3score");
		String inn4team = LiveObjectInfo.optString("inn4team");
		String inn4score = LiveObjectInfo.optString("inn4score");
		String equation = LiveObjectInfo.optString("equation");
		// Slots 1 and 2 take the first two innings and slots 3 and 4 the next two; team A's
		// innings land in the odd slot and any other team's in the even one. Example: inn1team
		// equals teamaid and inn2team is team B's id, so splitteam1 = inn1score and splitteam2 =
		// inn2score.
		SplitName splitteam1 = null;
		SplitName splitteam2 = null;
		SplitName splitteam3 = null;
		SplitName splitteam4 = null;
		// Each later innings is looked at only when every earlier innings team is non-empty, and a
		// later innings for the same side overwrites its slot: if inn1team and inn2team are both
		// team A, splitteam1 ends as inn2score and splitteam2 stays null.
		if (!TextUtils.isEmpty(inn1team)) {
			// The comparison is against team A's id, not its name, and ignores case.
			if (teamaidMatchItem.equalsIgnoreCase(inn1team)) {
				splitteam1 = new SplitName(inn1score);
			} else {
				splitteam2 = new SplitName(inn1score);
			}
			if (!TextUtils.isEmpty(inn2team)) {
				if (teamaidMatchItem.equalsIgnoreCase(inn2team)) {
					splitteam1 = new SplitName(inn2score);
				} else {
					splitteam2 = new SplitName(inn2score);
				}
				if (!TextUtils.isEmpty(inn3team)) {
					if (teamaidMatchItem.equalsIgnoreCase(inn3team)) {
						splitteam3 = new SplitName(inn3score);
					} else {
						splitteam4 = new SplitName(inn3score);
					}
					if (!TextUtils.isEmpty(inn4team)) {
						if (teamaidMatchItem.equalsIgnoreCase(inn4team)) {
							splitteam3 = new SplitName(inn4score);
						} else {
							splitteam4 = new SplitName(inn4score);
						}
					}
				}
			}
		}
		// Start time is read as GMT in month/day/year 24-hour form and shown as a day label plus a
		// 12-hour clock; new formatters are made per match because formatMatchTime changes the
		// time zone of the first one.
		String formattedDate = formatMatchTime(mdtgmt, timegmt,
				new SimpleDateFormat("M/d/yyyy HH:mm"),
				new SimpleDateFormat("d MMM EEE"),
				new SimpleDateFormat("hh:mm a"));
		// Headline precedence: a non-empty result wins, then the feed's equation, then status,
		// then a toss sentence, and last "Match begins" with the start time.
		if (TextUtils.isEmpty(result)) {
			if (TextUtils.isEmpty(equation)) {
				if (TextUtils.isEmpty(status)) {
					// In this branch status is empty, so copying it keeps equation empty and the
					// "Match begins" fallback below applies.
					if (TextUtils.isEmpty(tosswonMatchItem)
							|| TextUtils.isEmpty(tosselectMatchItem)) {
						equation = status;
					} else {
						// Any tosswon value other than team A's id is credited to team B. Example:
						// tosswon equals teamaid, teama "abc", tosselect "bat" gives "TOSS WON BY
						// ABC & ELECTED TO BAT".
						if (tosswonMatchItem.equalsIgnoreCase(teamaidMatchItem)) {
							equation = new StringBuilder("TOSS WON BY ")
									.append(
											teamaMatchItem
													.toUpperCase(Locale.ENGLISH))
									.append(" & ELECTED TO ").append(
											tosselectMatchItem
													.toUpperCase(Locale.ENGLISH))
									.toString();
						} else {
							equation = new StringBuilder("TOSS WON BY ")
									.append(
											teambMatchItem
													.toUpperCase(Locale.ENGLISH))
									.append(" & ELECTED TO ").append(
											tosselectMatchItem
													.toUpperCase(Locale.ENGLISH))
									.toString();
						}
					}
					// Reached with an empty equation only when a toss field was missing; the line
					// then becomes, for example, "Match begins Today at 07:30 PM".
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
		// Title is the short series name, plus ", " and the match number when mno is non-empty:
		// seriesshname "abc" and mno "5" give "abc, 5", uppercased when passed to MatchTeams.
		String seriesTitle = new StringBuilder(String.valueOf(seriesshname)).append(
				TextUtils.isEmpty(mno) ? "" : new StringBuilder(", ")
						.append(mno).toString()).toString();
		int flagaRes = SutlejCricketApp
				.getDrawableId(new StringBuilder("flag").append(teamaidMatchItem)
						.toString());
		int flagbRes = SutlejCricketApp
				.getDrawableId(new StringBuilder("flag").append(teambidMatchItem)
						.toString());
		// The fixed ARGB color stays for a team whose flag lookup returned nonzero; a lookup that
		// returned 0 is replaced by the color UrlBuilder gives for the team id.
		int coloraMatchItem = 0xFFE57373;
		int colorbMatchItem = 0xFFE57373;
		if (flagaRes == 0)
			coloraMatchItem = UrlBuilder.getColorForTeam(teamaidMatchItem);
		if (flagbRes == 0)
			colorbMatchItem = UrlBuilder.getColorForTeam(teambidMatchItem);
		// Headline and title are uppercased with the English locale so the text does not change
		// with the device language.
		MatchTeams matchTeams = new MatchTeams(splitteam1, splitteam2,
				splitteam3, splitteam4, equation.toUpperCase(Locale.ENGLISH),
				seriesTitle.toUpperCase(Locale.ENGLISH), coloraMatchItem,
				colorbMatchItem);
		// Innings 3 and 4 reach the item only through matchTeams; the raw innings fields passed
		// here stop at innings 2.
		return new MatchItem(dnmatch, gmtoffset, group, league, live,
				livecvg, mid, mdtgmt, menddtgmt, mfile, mno,
				result, status, timegmt, timeendgmtMatchItem, type, priority, recent, seriesenddt,
				seriesid, seriesshname, seriesstartdt, stype, sname, stage, teamaMatchItem, teamashort,
				teamaidMatchItem, teambMatchItem, teambshort, teambidMatchItem,
				tosselectMatchItem, tosswonMatchItem, tourid, tourname, upcoming,
				venue, venueid, winmargin, winteamid, curscore, curbatteam,
				teamscoreMatchItem, inn1team, inn1score, inn2team, inn2score,
				formattedDate, matchTeams);
	}

	/**
	 * Builds "<label> at <time>", where the label is the inter-formatted match date, replaced by
	 * "Today" or "Tomorrow" when it equals the formatted current date or the date one day ahead.
	 * Any parse or format failure, including a null time, returns the fallback "Upcomming Match".
	 */
	@SuppressLint("SimpleDateFormat")
	private static String formatMatchTime(String date, String time,
			DateFormat pre, DateFormat inter, DateFormat po) {
		String dateString1 = null;
		String dateString2;
		try {
			Date date1 = Calendar.getInstance().getTime();
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, 1);
			Date date2 = cal.getTime();
			dateString1 = inter.format(date1);
			dateString2 = inter.format(date2);
		} catch (Exception e) {
			dateString2 = null;
		}
		try {
			// GMT applies only to pre, so the feed time is read as GMT while inter and po keep
			// their own zone, and the shown day and clock are converted to it.
			pre.setTimeZone(TimeZone.getTimeZone("GMT"));
			// Date and trimmed time are joined by one space to fit the "M/d/yyyy HH:mm" pattern.
			Date dateGmt = pre.parse(new StringBuilder().append(date).append(" ")
					.append(time.trim()).toString());
			String dateConv = inter.format(dateGmt);
			// A match counts as Today only when day, month and weekday in the label all agree with
			// the current date's label.
			if (dateString1 != null
					&& dateConv.equalsIgnoreCase(dateString1)) {
				dateConv = "Today";
			} else if (dateString2 != null
					&& dateConv.equalsIgnoreCase(dateString2)) {
				dateConv = "Tomorrow";
			}
			String timeConv = po.format(dateGmt);
			return new StringBuilder(dateConv).append(" at ").append(timeConv)
					.toString();
		} catch (Exception e) {
			// Unparsable date: fall back to the generic label
		}
		// Reached only after an exception while parsing or formatting the match time.
		return "Upcomming Match";
	}

	public ArrayList getMatches() {
		return matches;
	}

	/**
	 * A body that is not a JSON array throws JSONException out of this method, while a bad element
	 * is only skipped. Completion returns false; the parsed list comes from getMatches.
	 */
	@Override
	public boolean parse(String body) throws JSONException {
		matches = new ArrayList();
		ArrayList liveMatches = new ArrayList();
		ArrayList recentMatches = new ArrayList();
		ArrayList resultMatches = new ArrayList();
		JSONArray matchListInformationArray = new JSONArray(body);
		for (int i = 0; i < matchListInformationArray.length(); i++) {
			MatchItem match;
			// An element that is not an object, or whose parsing throws, is left out entirely and
			// never reaches any bucket.
			try {
				JSONObject jObject = matchListInformationArray.getJSONObject(i);
				match = parseMatch(jObject);
				matches.add(match);
			} catch (Exception e) {
				continue;
			}
			try {
				// Each item enters at most one bucket, tested in order: non-empty result gives
				// group 3, recent "1" with empty live gives group 2, non-empty live gives group 1.
				// An item matching none keeps its default group.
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
						// An abandoned live match stays in matches but is kept out of the live
						// bucket, so it drops out if the list is rebuilt below.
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
		try {
			// The list is rebuilt only when at least one bucket has items; items in no bucket then
			// vanish, and the order becomes live, recent, results.
			if ((seriesType == 11 || seriesType == 12)
					&& (!liveMatches.isEmpty() || !recentMatches.isEmpty() || !resultMatches
							.isEmpty())) {
				matches = new ArrayList();
				if (!liveMatches.isEmpty()) {
					// The live and result buckets use ScheduleComparator mode 0 and the recent
					// bucket mode 1.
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
