/*
 * Loads the team list and shows it in a LeagueTeamAdapter, and shows a retry message on the
 * container when loading fails. bind starts the first load. A config update reloads with the
 * server timestamp, and a click on the retry message hides it and loads again. A successful
 * response stores the teams, refreshes the adapter and hides the message view.
 */
package com.elnono.cricketlivetv;

import android.view.View;

import com.elnono.cricketlivetv.adapters.LeagueTeamAdapter;
import com.elnono.cricketlivetv.fragments.BaseFragment;
import com.elnono.cricketlivetv.launch.UrlBuilder;
import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.network.ApiResponse;
import com.elnono.cricketlivetv.network.DataCallback;
import com.elnono.cricketlivetv.network.HttpClient2;
import com.elnono.cricketlivetv.scorecard.CacheStore;
import com.elnono.cricketlivetv.scorecard.ConfigResponse;
import com.elnono.cricketlivetv.scorecard.TeamResponse;

public class TeamSelectPanel implements View.OnClickListener, com.android.volley.Response.ErrorListener, DataCallback {

    private TeamResponse teams;
    private View container;

    private LeagueTeamAdapter adapter;

    /**
     * Does nothing until a response has arrived. A null list leaves the adapter's current items in
     * place.
     */
    private void refreshAdapter() {
        if (teams != null) {
            adapter.setItems(teams.getItems());
            adapter.notifyDataSetChanged();
        }
    }

    private void loadTeams(long timeMillis, boolean fromUpdate) {
        // The URL comes from the cached teams URL, the time and the fromUpdate flag, which is true
        // only for config-driven reloads.
        String url = UrlBuilder.build(CacheStore.getTeamsUrl(), timeMillis, fromUpdate);
        TeamResponse parser = new TeamResponse(null);
        HttpClient2.request(url, parser, this, this);
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    	// This object is passed as the click listener, so tapping the message runs onClick and
    	// retries.
    	BaseFragment.showNoNetworkMessage(container.findViewById(R.id.rl_team_select_main),this,"COULD NOT GET DATA\n PLEASE RETRY");
    }
    
    void bind(LeagueTeamAdapter teamAdapter, View view) {
        adapter = teamAdapter;
        // The request is issued before container is assigned. The callbacks read container, so it
        // must be set before either callback runs.
        loadTeams(System.currentTimeMillis(), false);
        container = view;
    }

    @Override
    public void onConfigLoaded(ConfigResponse response) {
        // This reload uses the config's timestamp instead of the device clock.
        loadTeams(response.getTimestamp(), true);
    }

    public void onResponse(ApiResponse apiResponse) {
        // A null response leaves teams null, so refreshAdapter skips. A response of another type
        // throws at this cast.
        teams = (TeamResponse) apiResponse;
        refreshAdapter();
        
        // The message view is hidden even when the response is null.
        AppLinkHelper.setVisibilityIfChanged(container.findViewById(R.id.rl_team_select_main), View.GONE);
    }

    @Override
    public void onResponse(Object response) {
        onResponse((ApiResponse) response);
    }

	@Override
	public void onClick(View v) {
		// The message view is hidden first, then the load starts again with the device clock and
		// fromUpdate false.
		BaseFragment.hideNoNetworkView(container.findViewById(R.id.rl_team_select_main));
		loadTeams(System.currentTimeMillis(), false);
	}
}
