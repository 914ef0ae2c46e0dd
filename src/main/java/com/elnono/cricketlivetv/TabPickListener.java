/*
 * List-click handler that sets up a pending tab from the picked entry and adds it to the pager. It
 * dismisses the picker dialog first, if setDialog supplied one.
 */
package com.elnono.cricketlivetv;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.elnono.cricketlivetv.scorecard.CricketItem;
import com.elnono.cricketlivetv.scorecard.ListItem;

class TabPickListener implements android.widget.AdapterView.OnItemClickListener {
    private CricketItem tab;
    private TabPagerAdapter tabAdapter;
    private String suffix;
    /**
     * This is set after the dialog is built, through setDialog, because the dialog usually does
     * not exist yet when the listener is created.
     */
    private AlertDialog dialog;
    
    public TabPickListener(CricketItem tab, TabPagerAdapter tabAdapter, String suffix) {
        this.tab = tab;
        this.tabAdapter = tabAdapter;
        this.suffix = suffix;
    }
    
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is cleared once it is dismissed, so a later click does not dismiss it again.
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        
        Object selected = parent.getAdapter().getItem(position);
        // A click on anything other than a ListItem closes the dialog but adds no tab.
        if(selected instanceof ListItem) {
            ListItem item = (ListItem)selected;
            // Point the tab at the picked entry before adding it to the pager
            tab.setSelectedId(item.getId());
            // The id is appended to the tab's current URL, and the tab object is changed in place.
            // For example, URL "x" with picks of id 5 and then id 6 on the same tab gives "x56".
            tab.setUrl(tab.getUrl() + item.getId());
            // For example, name "World Cup" with suffix " Matches" gives the title "World Cup
            // Matches".
            tab.setDisplayName(item.getName() + suffix);
            
            tabAdapter.addTab(tab);
        }
    }
}
