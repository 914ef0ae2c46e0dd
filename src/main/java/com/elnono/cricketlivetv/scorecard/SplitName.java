/*
 * Splits a display name into name and detail at its first opening parenthesis.
 */
package com.elnono.cricketlivetv.scorecard;

public class SplitName {
    public String name;
    public String detail;

    public SplitName(String name) {
        try {
            int start = name.indexOf("(");
            // The parenthesis must come after position 0: Smith (c) gives name Smith with a
            // trailing space and detail (c).
            if(start > 0) {
                this.name = name.substring(0, start);
                this.detail = name.substring(start, name.length());
            }
            else {
                this.name = name;
                this.detail = "";
            }
        }
        catch(Exception e) {}
    }
}
