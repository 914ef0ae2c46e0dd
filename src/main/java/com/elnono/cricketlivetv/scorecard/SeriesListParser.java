/*
 * Parses a JSON array of series into Series objects. When onlyLive is set, only entries of type 1
 * are kept.
 */
package com.elnono.cricketlivetv.scorecard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesListParser extends ConfigResponse {

    public SeriesListParser(ArrayList typeFilter, boolean onlyLive) {
        super();

        this.typeFilter = typeFilter;
        this.onlyLive = onlyLive;
    }

    private ArrayList typeFilter;

    private ArrayList series;
    private boolean onlyLive;

    public ArrayList getSeries() {
        return series;
    }

    @Override
    public boolean parse(String response) throws JSONException {
        JSONArray jResponse = new JSONArray(response);

        // Replaced on every call, so a repeated parse never appends to the old list.
        series = new ArrayList();

        for(int i  = 0; i < jResponse.length(); i++) {
            // A non-object element makes getJSONObject throw, which ends parse with series only
            // partly filled.
            JSONObject json = jResponse.getJSONObject(i);
            // Entries missing name, id or type are skipped. shname, sdate and edate default to
            // empty strings through optString.
            if(json.has("name") && json.has("id") && json.has("type")) {
                if(onlyLive) {
                    int type = json.optInt("type");
                    if(type == 1) {
                        series.add(new Series(json.optString("name"), json.optString("id"),
                                json.optString("shname"), json.optString("sdate"),
                                json.optString("edate"), type));
                    }
                }
                else {
                    series.add(new Series(json.optString("name"), json.optString("id"),
                            json.optString("shname"), json.optString("sdate"),
                            json.optString("edate"), json.optInt("type")));
                }
            }
        }

        return false;
    }
}
