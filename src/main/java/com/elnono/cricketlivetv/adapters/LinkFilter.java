/*
 * Narrows CricketLinkAdapter's links by title. Filter runs performFiltering on a worker thread,
 * which builds a case-insensitive list of title matches from the adapter's allItems. It then runs
 * publishResults on the UI thread, which installs that list as visibleItems and redraws the list.
 */
package com.elnono.cricketlivetv.adapters;

import android.text.TextUtils;
import android.widget.Filter;

import com.elnono.cricketlivetv.scorecard.MatchSection;

import java.util.ArrayList;

class LinkFilter extends Filter {

    final CricketLinkAdapter adapter;

    LinkFilter(CricketLinkAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * constraint must be non-null. It is trimmed and lower-cased, so the query "  India " matches
     * the title "India vs Pakistan".
     */
    protected FilterResults performFiltering(CharSequence constraint) {

        String query = constraint.toString().trim().toLowerCase();

        ArrayList allItems = adapter.allItems;

        FilterResults results = new FilterResults();

        // An empty query returns allItems itself, null entries included; the matching branch skips
        // null entries and titles.
        if (!TextUtils.isEmpty(query)) {

            ArrayList matches = new ArrayList();

            for (int index = 0; index < allItems.size(); index++) {

                MatchSection matchSection = (MatchSection) allItems.get(index);

                if (matchSection != null) {

                    if (matchSection.getTitle() != null && matchSection.getTitle().toLowerCase().contains(query)) {
                        matches.add(matchSection);
                    }
                }
            }

            results.values = matches;
            results.count = matches.size();

        } else {

            results.values = allItems;
            results.count = allItems.size();
        }

        return results;
    }

    protected void publishResults(CharSequence constraint, FilterResults results) {
        // An exception while swapping the list is caught and dropped.
        try {
            adapter.visibleItems = (ArrayList) results.values;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

}
