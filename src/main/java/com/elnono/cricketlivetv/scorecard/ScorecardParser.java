/*
 * Builds a MatchScorecard from a scorecard JSON response. parse reads the inng object and turns
 * each of the slots 1 to 4 into a HomeData through parseInnings, which combines the batsmen,
 * bowlers, score, extras and team info helpers. It then wraps the match details and stores the
 * result for getScorecard. The static helpers are also used elsewhere, for example
 * optNullableString by TeamInfo. Missing parts become null rather than errors.
 */
package com.elnono.cricketlivetv.scorecard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScorecardParser extends ConfigResponse {
    public static MatchInfo parseMatchDetails(JSONObject mdetails) {
        return mdetails == null ? null : new MatchInfo(mdetails);
    }

    /**
     * Returns null when the key is missing or its text equals null in any letter case, so a JSON
     * null, which optString renders as that text, also maps to null.
     */
    public static String optNullableString(JSONObject json, String key) {
        String value = null;

        if(json.has(key)) {
            value = json.optString(key);

            if(value.equalsIgnoreCase("null")) {
                value = null;
            }
        }

        return value;
    }

    public static ArrayList parseBowlers(JSONArray bowlers) {
        // A null or empty array gives null, not an empty list.
        if(bowlers == null || bowlers.length() <= 0) {
            return null;
        }

        ArrayList playerList = new ArrayList();

        for(int i = 0; i < bowlers.length(); i++) {
            // Each bowler needs a name. An element without one, or one that is not an object, is
            // skipped on its own and the rest are kept.
            try {
                JSONObject player = bowlers.getJSONObject(i);
                // The arguments are positional, so their order must match the Bowler constructor.
                playerList.add(
                        new Bowler(
                                player.getString("name"),
                                optNullableString(player, "no"),
                                optNullableString(player, "ov"),
                                optNullableString(player, "m"),
                                optNullableString(player, "r"),
                                optNullableString(player, "w"),
                                optNullableString(player, "noball"),
                                optNullableString(player, "wd"),
                                optNullableString(player, "bowlrs"),
                                optNullableString(player, "bowl"),
                                optNullableString(player, "bowlerid")
                        )
                );
            }
            catch(Exception e) {}
        }

        return playerList;
    }

    public static TeamInfo parseTeamInfo(JSONObject teamInfo) {
        return teamInfo == null ? null : new TeamInfo(teamInfo);
    }

    private HomeData parseInnings(JSONObject inningsJson, String keyId) {
        // Returns null when the slot is absent or anything throws, including a null inningsJson
        // when the response has no inng object. Each part inside may be null on its own.
        try {
            JSONObject inngs = inningsJson.optJSONObject(keyId);

            if(inngs != null) {
                ArrayList batsmanList = parseBatsmen(inngs.optJSONArray("batsmen"));
                ArrayList bowlersList = parseBowlers(inngs.optJSONArray("bowlers"));
                Highlights score = parseScore(inngs.optJSONObject("inngscore"));
                Extras extras = parseExtras(inngs.optJSONObject("inngextra"));
                TeamInfo teamInfo = parseTeamInfo(inngs.optJSONObject("teaminfo"));
                String toBat = optNullableString(inngs, "yettobat");

                return new HomeData(
                        batsmanList,
                        bowlersList,
                        score,
                        extras,
                        teamInfo,
                        toBat);
            }
        }
        catch(Exception e) {}

        return null;
    }

    public static ArrayList parseBatsmen(JSONArray batsmen) {
        // Same rules as parseBowlers: null or empty gives null, and entries without a name are
        // skipped one by one.
        if(batsmen == null || batsmen.length() <= 0) {
            return null;
        }

        ArrayList playerList = new ArrayList();

        for(int i = 0; i < batsmen.length(); i++) {
            try {
                JSONObject player = batsmen.getJSONObject(i);
                playerList.add(
                        new Batsman(
                                player.getString("name"),
                                optNullableString(player, "no"),
                                optNullableString(player, "hout"),
                                optNullableString(player, "run"),
                                optNullableString(player, "ball"),
                                optNullableString(player, "four"),
                                optNullableString(player, "six"),
                                optNullableString(player, "wicno"),
                                optNullableString(player, "striker"),
                                optNullableString(player, "batid"),
                                optNullableString(player, "dismissal"),
                                optNullableString(player, "bowlid")
                        )
                );
            }
            catch(Exception e) {}
        }

        return playerList;
    }

    public static Extras parseExtras(JSONObject extras) {
        return extras == null ? null : new Extras(extras);
    }

    public static Highlights parseScore(JSONObject score) {
        return score == null ? null : new Highlights(score);
    }

    public MatchScorecard getScorecard() {
        return scorecard;
    }

    /**
     * Set by parse; null until parse has run.
     */
    private MatchScorecard scorecard;

    @Override
    public boolean parse(String response) throws JSONException {
        // Only a response that is not a JSON object throws. Missing innings or details just leave
        // those parts null in the scorecard.
        JSONObject jResponse = new JSONObject(response);

        JSONObject jInnings = jResponse.optJSONObject("inng");
        HomeData inngs1 = parseInnings(jInnings, "1");
        HomeData inngs2 = parseInnings(jInnings, "2");
        HomeData inngs3 = parseInnings(jInnings, "3");
        HomeData inngs4 = parseInnings(jInnings, "4");

        // Match details are read from the mdeatils key, and a response without it gives null
        // details.
        MatchInfo matchDetails = parseMatchDetails(jResponse.optJSONObject("mdeatils"));

        // MatchScorecard then drops the innings that isInningsValid rejects.
        scorecard = new MatchScorecard(inngs1, inngs2, inngs3, inngs4, matchDetails);
        return false;
	}
}
