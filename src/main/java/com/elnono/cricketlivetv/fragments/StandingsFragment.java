/*
 * Shows league standings through a LeagueStandingsView, built in onViewCreated from three argument
 * strings and attached to the inflated view. The refresh menu action shows the loading state and
 * registers this fragment as the loader's refresh listener. refresh() then only hides the loading
 * state again.
 */
package com.elnono.cricketlivetv.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elnono.cricketlivetv.launch.ViewUtils;
import com.elnono.cricketlivetv.listeners.Refreshable;
import com.elnono.cricketlivetv.views.LeagueStandingsView;

public class StandingsFragment extends Fragment implements Refreshable {
    private LeagueStandingsView loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.elnono.cricketlivetv.R.layout.pager_matchdetails_standingslayout, container, false);
    }

    @Override
    public void refresh() {
        // Called once new standings are shown: only hides the loading state. It starts no request
        // of its own.
        ViewUtils.hideLoading(getView());
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Enables the options menu, so onCreateOptionsMenu adds the refresh action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.elnono.cricketlivetv.R.menu.refresh, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The last two keys are the literal strings "Constants.INTENT_EXTRA_LEAGUE_NAME" and
        // "Constants.INTENT_EXTRA_STANDINGS_URL". Callers must store their values under exactly
        // these names, or the loader gets null.
        String competitionId = getArguments().getString("competitionId");
        String leagueName = getArguments().getString("Constants.INTENT_EXTRA_LEAGUE_NAME");
        String standingsUrl = getArguments().getString("Constants.INTENT_EXTRA_STANDINGS_URL");
        // A new loader is made each time the view is created and replaces the previous one.
        loader = new LeagueStandingsView(competitionId, leagueName, standingsUrl);
        loader.attachView(view, getActivity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case com.elnono.cricketlivetv.R.id.action_refresh:
                // Shows the loading state, then hands this fragment to the loader as its refresh
                // listener. Before any loader exists, it falls back to refresh().
                ViewUtils.showLoading(getView());
                if (loader != null) {
                    loader.setRefreshListener(this);
                } else {
                    refresh();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
