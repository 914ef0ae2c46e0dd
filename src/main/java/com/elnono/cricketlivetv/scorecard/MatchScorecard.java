/*
 * Holds up to four innings of a match together with the match details, keeping only the innings
 * that isInningsValid accepts. The constructor checks the slots in order and stores each accepted
 * one in a map keyed by its slot number as a string.
 */
package com.elnono.cricketlivetv.scorecard;

import java.util.HashMap;

public class MatchScorecard {
    /**
     * Keys are the strings 1 to 4, and rejected slots leave gaps, so callers should test for each
     * key.
     */
    private HashMap innings = new HashMap();

    private MatchInfo matchDetails;

    /**
     * An innings counts as present when it has bowlers or, failing that, a non-empty batsmen
     * list. Null input, or any exception from those getters, counts as absent.
     */
    private boolean isInningsValid(HomeData inngs) {
        try {
            if(inngs == null) {
                return false;
            }

            if(inngs.getBowlers() == null || inngs.getBowlers().isEmpty()) {
                if(inngs.getBatsmen() == null) {
                    return false;
                }

                if(inngs.getBatsmen().isEmpty()) {
                    return false;
                }
            }

            return true;
        }
        catch(Exception e) {}

        return false;
    }

    public MatchScorecard(HomeData inngs1, HomeData inngs2, HomeData inngs3, HomeData inngs4, MatchInfo matchDetails) {
        super();

        if(isInningsValid(inngs1)) {
            innings.put("1", inngs1);
            // inningsCount ends as the highest accepted slot, not the number stored: with only
            // innings 1 and 3 valid it is 3 while the map has two entries.
            inningsCount = 1;
        }

        if(isInningsValid(inngs2)) {
            innings.put("2", inngs2);
            inningsCount = 2;
        }

        if(isInningsValid(inngs3)) {
            innings.put("3", inngs3);
            inningsCount = 3;
        }

        if(isInningsValid(inngs4)) {
            innings.put("4", inngs4);
            inningsCount = 4;
        }

        this.matchDetails = matchDetails;
    }

    private int inningsCount;

    public HashMap getInnings() {
        return innings;
    }

    public MatchInfo getMatchDetails() {
        return matchDetails;
    }
}
