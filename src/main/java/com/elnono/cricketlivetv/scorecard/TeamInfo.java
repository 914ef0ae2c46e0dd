/*
 * Reads the batting and bowling team names and ids, the innings status, the declaration and the
 * play date from one teaminfo object.
 */
package com.elnono.cricketlivetv.scorecard;

import org.json.JSONObject;

public class TeamInfo {
    private String battingTeamId;

    private String bowlingTeam;
    private String bowlingTeamId;
    private String inningsStatus;
    private String inningsDeclare;
    private String battingTeam;

    private String playDate;

    public TeamInfo(JSONObject teamInfo) {
        super();

        // Every field goes through optNullableString, so a missing key, or the text null, leaves
        // that field null.
        battingTeam = ScorecardParser.optNullableString(teamInfo, "batteam");
        bowlingTeam = ScorecardParser.optNullableString(teamInfo, "bowlteam");
        inningsStatus = ScorecardParser.optNullableString(teamInfo, "innstatus");
        inningsDeclare = ScorecardParser.optNullableString(teamInfo, "inndeclare");
        playDate = ScorecardParser.optNullableString(teamInfo, "playdate");

        battingTeamId = ScorecardParser.optNullableString(teamInfo, "batteamid");
        bowlingTeamId = ScorecardParser.optNullableString(teamInfo, "bowlteamid");
    }

    public String getBattingTeam() {
        return battingTeam;
    }

    public String getBattingTeamId() {
        return battingTeamId;
    }
}
