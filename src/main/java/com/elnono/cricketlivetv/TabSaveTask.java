/*
 * Runnable that turns the tab list into a JSON array of short-keyed objects and writes it
 * synchronously to shared preferences under one key.
 */
package com.elnono.cricketlivetv;

import com.elnono.cricketlivetv.scorecard.CricketItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class TabSaveTask implements Runnable {
    final SutlejLauncherActivity activity;
    private final ArrayList tabs;
    
    TabSaveTask(SutlejLauncherActivity activity, ArrayList list) {
        this.activity = activity;
        tabs = list;
    }

    @Override
    public void run() {
        JSONArray jArray = new JSONArray();
        for(int i=0;i<tabs.size();i++) {
            JSONObject jObject = new JSONObject();
            // Each entry must be a CricketItem; any other type throws here, outside the try, and
            // stops the save.
            CricketItem tab = (CricketItem)tabs.get(i);
            try {
                jObject.put("n", tab.getName());
                jObject.put("u", tab.getUrl());
                jObject.put("mt", tab.getMetaUrl());
                jObject.put("i", tab.getItemType());
                jObject.put("inv", tab.getInv());
                jObject.put("tabcd", tab.getTabCode());
                jObject.put("trakercd", tab.getTrackerCode());
                // The keys are short codes: n, u, mt, i, inv, tabcd, trakercd and gid.
                jObject.put("gid", tab.getId());
                
                // If a put throws, this tab is left out of the array and the remaining tabs are
                // still saved.
                jArray.put(jObject);
            } catch(Exception e) {
                // Not handled
            }
        }
        
        // commit writes to storage before it returns. The whole array replaces the previous value,
        // so a list with no tabs stores "[]".
        SutlejCricketApp.getPrefs().edit()
            .putString("T20WCCricketApp.USER_CHANGED_TABS",jArray.toString())
            .commit();
    }
}
