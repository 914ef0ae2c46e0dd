/*
 * Loads a series list and shows it in a LeagueTeamAdapter, optionally only live series, and shows
 * a retry message on the container when loading fails. bind starts the first load and stores the
 * onlyLive flag and the container. Config updates and retry clicks reload with that stored flag.
 * Every response hides the message view, but only a SeriesListParser result replaces the adapter's
 * items.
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
import com.elnono.cricketlivetv.scorecard.SeriesListParser;

import java.util.ArrayList;

public class TeamSelectPresenter implements View.OnClickListener, com.android.volley.Response.ErrorListener, DataCallback {

    private LeagueTeamAdapter adapter;
    private boolean onlyLive;
    private View container;
    /**
     * The onlyLive flag is passed to the parser, which applies it when parsing the list.
     */
    private void loadSeries(long timeMillis, boolean fromUpdate, boolean onlyLive) {
        String url = UrlBuilder.build(CacheStore.getSeriesUrl(), timeMillis, fromUpdate);
        SeriesListParser parser = new SeriesListParser(null, onlyLive);
        HttpClient2.request(url, parser, this, this);
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    	// This object is passed as the click listener, so tapping the message runs onClick and
    	// retries.
    	BaseFragment.showNoNetworkMessage(container.findViewById(R.id.rl_team_select_main),this,"COULD NOT GET DATA\n PLEASE RETRY");
    }

    public void bind(LeagueTeamAdapter teamAdapter, View view, boolean onlyLive) {
        adapter = teamAdapter;
        // The first request takes the onlyLive argument directly. The field is assigned afterwards
        // and is used only by later loads from config and retry.
        loadSeries(System.currentTimeMillis(), false, onlyLive);
        this.onlyLive = onlyLive;
        container = view;
    }

    @Override
    public void onConfigLoaded(ConfigResponse response) {
        // This reload uses the config's timestamp with fromUpdate true and the onlyLive flag
        // stored by bind.
        loadSeries(response.getTimestamp(), true, onlyLive);
    }

    public void onResponse(ApiResponse apiResponse) {
        // A response of any other type or a null response leaves the adapter unchanged, but the
        // message view below is still hidden.
        if (apiResponse instanceof SeriesListParser) {
            setSeries(((SeriesListParser) apiResponse).getSeries());
        }
        
        AppLinkHelper.setVisibilityIfChanged(container.findViewById(R.id.rl_team_select_main), View.GONE);
    }

    @Override
    public void onResponse(Object response) {
        onResponse((ApiResponse) response);
    }

    /**
     * This is public, so it can also fill the adapter directly without a network load. It requires
     * bind to have set the adapter.
     */
    public void setSeries(ArrayList series) {
        adapter.setItems(series);
        adapter.notifyDataSetChanged();
    }

	@Override
	public void onClick(View v) {
		BaseFragment.hideNoNetworkView(container.findViewById(R.id.rl_team_select_main));
		// The message view is hidden first, then the list is loaded again with the device clock,
		// fromUpdate false and the stored onlyLive flag.
		loadSeries(System.currentTimeMillis(), false, onlyLive);
	}
}
