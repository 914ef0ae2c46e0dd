/*
 * Loads a league's standings over HTTP and shows them in the ListView that attachView is given.
 * Requests go through HttpClient2 with a TeamGroupParser and this object as both listeners. On
 * success, onResponse stores the result, fills the adapter and calls the optional Refreshable. An
 * error shows the no-network view, whose retry button calls onClick. attachView starts a request
 * only while loading is false, which only an error resets, and retryPending lets
 * setRefreshListener reload after a failure.
 */
package com.elnono.cricketlivetv.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.elnono.cricketlivetv.R;
import com.elnono.cricketlivetv.adapters.LeagueStandingsAdapter;
import com.elnono.cricketlivetv.listeners.Refreshable;
import com.elnono.cricketlivetv.fragments.BaseFragment;
import com.elnono.cricketlivetv.launch.UrlBuilder;
import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.network.ApiResponse;
import com.elnono.cricketlivetv.network.DataCallback;
import com.elnono.cricketlivetv.network.HttpClient2;
import com.elnono.cricketlivetv.scorecard.TeamGroupParser;
import com.elnono.cricketlivetv.scorecard.ConfigResponse;

public class LeagueStandingsView
  implements View.OnClickListener, Response.ErrorListener, DataCallback
{
  private LeagueStandingsAdapter adapter;
  private boolean loading;
  private String leagueId;
  private TeamGroupParser standings;
  private String leagueName;
  private String urlOverride;
  private View rootView;
  private Refreshable refreshListener;
  private boolean retryPending;
  
  public LeagueStandingsView(String leagueId, String leagueName, String urlOverride)
  {
    this.leagueId = leagueId;
    this.leagueName = leagueName;
    this.urlOverride = urlOverride;
  }
  
  private void refreshList()
  {
    // attachView calls this before any data has arrived, so it does nothing until both standings
    // and the adapter exist.
    if ((standings == null) || (adapter == null)) {
      return;
    }
    adapter.setItems(standings.getStandings());
    adapter.notifyDataSetChanged();
    // The initial spinner is hidden only once real rows are in the adapter.
    AppLinkHelper.setVisibilityIfChanged(rootView.findViewById(R.id.initial_loading_indicator), View.GONE);
  }
  
  private void loadStandings(long lastModified, boolean forceLoad)
  {
    String url;

      // When urlOverride is non-empty, it is used as is, and lastModified and forceLoad have no
      // effect. A tab without an address has "" (the config's optString).
      url = TextUtils.isEmpty(urlOverride) ? UrlBuilder.getStandingsUrl(leagueId, lastModified, forceLoad) : urlOverride;

    // Passing this twice routes success to onResponse and errors to onErrorResponse.
    HttpClient2.request(url, new TeamGroupParser(), this, this);
  }
  
  public void attachView(final View rootView, Context context)
  {
    this.rootView = rootView;
    ListView list = (ListView)rootView.findViewById(R.id.list_league_standings);
    adapter = new LeagueStandingsAdapter(context, 0, leagueName);
    list.setAdapter(adapter);
    refreshList();
    // loading stays true after a success, so attaching the view again shows the stored standings
    // without a new request.
    if (!loading)
    {
      loading = true;
      loadStandings(System.currentTimeMillis(), false);
    }
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    // Clearing loading lets the next attachView issue a fresh request.
    loading = false;

    BaseFragment.showNoNetworkView(rootView, this);
    retryPending = true;
  }
  
  @Override
  public void onConfigLoaded(ConfigResponse status)
  {
    long lastModified = status.getTimestamp();
    // Unlike the other callers, this reload is forced and uses the config's timestamp instead of
    // the current time.
    loadStandings(lastModified, true);
  }
  
  public void setRefreshListener(Refreshable refreshListener)
  {
    this.refreshListener = refreshListener;
    // It reloads when there is data to refresh or an earlier error is waiting for a retry; it does
    // not check loading.
    if ((standings != null) || (retryPending)) {
      loadStandings(System.currentTimeMillis(), false);
    }
  }
  
  public void onDataLoaded(ApiResponse response)
  {
    // The cast depends on the request having been made with a TeamGroupParser.
    standings = ((TeamGroupParser)response);
    refreshList();
    if (refreshListener != null) {
      refreshListener.refresh();
    }
    // Success clears the pending retry, so a later setRefreshListener reloads only because
    // standings now exist.
    retryPending = false;
    BaseFragment.hideNoNetworkView(rootView);
  }
  
  @Override
  public void onClick(View v)
  {
    BaseFragment.hideNoNetworkView(rootView);
    loading = true;
    // The retry button reloads with the current time and no forcing.
    loadStandings(System.currentTimeMillis(), false);
  }
  
  @Override
  public void onResponse(Object object) {
      // Volley delivers the success as an Object, which is passed on to onDataLoaded.
      onDataLoaded((ApiResponse)object);

  }
}
