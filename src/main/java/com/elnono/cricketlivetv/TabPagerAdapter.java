/*
 * Pager adapter that builds one fragment per CricketItem tab. The launcher activity creates each
 * fragment, according to the item type. The tabs list is shared with the activity: addTab appends
 * to it, refreshes the pager and the tab strip, and passes the same list back through
 * setPendingTabs. A null or empty list makes the activity's restore button visible.
 */
package com.elnono.cricketlivetv;

import android.support.v4.app.Fragment;
import android.view.View;

import com.elnono.cricketlivetv.scorecard.CricketItem;

import java.util.ArrayList;

public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final SutlejLauncherActivity activity;
    
    /**
     * This list is held by reference and not copied, so changes made here or by the caller are
     * seen by both.
     */
    private ArrayList tabs;
    
    public TabPagerAdapter(SutlejLauncherActivity activity, android.support.v4.app.FragmentManager fm, ArrayList tabs) {
        super(fm);
        
        this.activity = activity;
        
        this.tabs = tabs;
        
        // The restore button is shown only when there are no tabs. It is not hidden again later
        // from this class.
        if(tabs == null || tabs.size() == 0) {
            if(activity.restoreButton != null)
                activity.restoreButton.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public Fragment getItem(int index) {
        Fragment fragment = null;
        
        // With a null list no fragment is built and null is returned.
        if(tabs != null) {
            CricketItem currentItem = (CricketItem)tabs.get(index);
            
            // Types 1, 11 and 12 all build a matches fragment and pass the type through. Type 5
            // builds a TV fragment and type 15 builds a standings fragment. Any other type returns
            // null.
            switch(currentItem.getItemType()) {
            case 1:
                fragment = activity.createMatchesFragment(index,currentItem,1);
                break;
            case 11:
                fragment = activity.createMatchesFragment(index,currentItem,11);
                break;
            case 12:
                fragment = activity.createMatchesFragment(index,currentItem,12);
                break;
            case 5:
                fragment = activity.createTvFragment(index,currentItem);
                break;
            case 15:
                fragment = activity.createStandingsFragment(index,currentItem);
                break;
            }
        }
        return fragment;
    }
    
    /**
     * The order of steps matters here. The adapter is notified first so that getCount includes the
     * new tab, and only then are the tab strip and the pager refreshed and the list saved. If tabs
     * is null, nothing happens.
     */
    public void addTab(CricketItem newTab) {
        if(tabs != null) {
            tabs.add(newTab);
            
            notifyDataSetChanged();
            
            activity.tabLayout.setViewPager(activity.viewPager);
            
            activity.viewPager.setCurrentItem(tabs.size());
            
            activity.setPendingTabs(tabs);
        }
    }

    @Override
    public int getCount() {
        return tabs != null ? tabs.size() : 0;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions get an empty title. For example, with 3 tabs, position 3 returns
        // "".
        if(tabs != null && tabs.size() > position)
            return ((CricketItem)tabs.get(position)).getName();
        return "";
    }
}
