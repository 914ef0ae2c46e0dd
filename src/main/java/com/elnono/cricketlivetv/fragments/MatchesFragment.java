/*
 * Lists matches for a URL from the arguments, fetched with HttpClient2 and parsed by
 * MatchListParser. loadMatches builds the URL from a timestamp and shows the indicators.
 * onResponse shows the parsed list and stores it in a static map keyed by list URL, shared by all
 * instances. A Volley error hides the indicators and shows the retry panel, whose tap goes back
 * through BaseFragment.onClick to refresh(). Tapping a match opens the scorecard activity. A view
 * tagged with a MatchItem opens a further match list for the series, and onResume reloads each
 * time.
 */
package com.elnono.cricketlivetv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.elnono.cricketlivetv.R;
import com.elnono.cricketlivetv.SutlejMatchListActivity;
import com.elnono.cricketlivetv.SutlejScorecardActivity;
import com.elnono.cricketlivetv.adapters.MatchListAdapter;
import com.elnono.cricketlivetv.launch.UrlBuilder;
import com.elnono.cricketlivetv.network.ApiResponse;
import com.elnono.cricketlivetv.network.DataCallback;
import com.elnono.cricketlivetv.network.HttpClient2;
import com.elnono.cricketlivetv.scorecard.CacheStore;
import com.elnono.cricketlivetv.scorecard.ConfigResponse;
import com.elnono.cricketlivetv.scorecard.MatchItem;
import com.elnono.cricketlivetv.scorecard.MatchListParser;
import com.elnono.cricketlivetv.scorecard.Team;

import java.util.Calendar;
import java.util.HashMap;

public class MatchesFragment extends BaseFragment implements AdapterView.OnItemClickListener, Response.ErrorListener, DataCallback {
    /**
     * Static, so every MatchesFragment shares it and it outlives each one. In this class it is
     * only written and cleared, holding a MatchListParser per matchesListUrl.
     */
    public static HashMap cache;
    /**
     * Creation time of the current map, in milliseconds. It stays 0 until the first response, and
     * isCacheExpired treats 0 as not expired.
     */
    public static long cacheTime;
    private boolean appInstalled;
    private String commentaryUrl;
    private String dataUrl;
    private boolean displayTopAd;
    /**
     * Becomes true in onConfigLoaded and never returns to false. It is passed to UrlBuilder.build
     * as the third argument.
     */
    private boolean fromNetwork;
    Handler handler;
    private String interstitialAdId;
    private MatchListAdapter adapter;
    private boolean onlyConstant;
    private String scorecardUrl;
    private View rootView;
    private Runnable refreshRunnable = new RefreshRunnable(this);
    private String matchesListUrl;
    private String metaUrl;
    private int matchesType;
    private String seriesId;
    private String seriesOrTeamName;
    private int tvStatus;
    private boolean trackerOn;
    private boolean tracker;

    /**
     * Removes only this fragment's list and leaves other entries. Exceptions are swallowed so the
     * refresh still reaches loadMatches.
     */
    private void clearCachedList() {
        try {
            if (cache != null) {
                cache.remove(this.matchesListUrl);
            }
        } catch (Exception e) {
        }
    }

    /**
     * There is no null check: call this only after onCreateView has set rootView.
     */
    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * matchesType 11 or 12 chooses between two pairs of UrlBuilder methods, and matchType 3 picks
     * the results URL over the upcoming one. Any other matchesType returns null. Example:
     * matchesType 12 with matchType 3 gives buildSeriesResultsUrl(seriesId, now, false).
     */
    private String buildMatchesUrl(int matchesType, String seriesId, int matchType) {
        String ret = null;

        if (matchesType == 11) {
            long currentTimeMillis = System.currentTimeMillis();

            if (matchType == 3) {
                ret = UrlBuilder.buildResultsUrl(seriesId, currentTimeMillis, false);

            } else {
                ret = UrlBuilder.buildUpcomingUrl(seriesId, currentTimeMillis, false);
            }
        } else if (matchesType == 12) {
            long currentTimeMillis = System.currentTimeMillis();

            if (matchType == 3) {
                ret = UrlBuilder.buildSeriesResultsUrl(seriesId, currentTimeMillis, false);
            } else {
                ret = UrlBuilder.buildSeriesUpcomingUrl(seriesId, currentTimeMillis, false);
            }
        }
        return ret;
    }

    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }


    /**
     * Does nothing unless matchesType is 11 or 12 and a URL was built. The new bundle sets
     * MATCHES_TYPE to 1, so a MatchesFragment reading these arguments never opens a further series
     * list from its own taps.
     */
    private void openSeriesList(MatchItem item) {
        if (matchesType == 11 || matchesType == 12) {
            String seriesListUrl = buildMatchesUrl(matchesType, seriesId, item.getDisplayGroup());
            if (seriesListUrl != null) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // Group 3 is labelled " RESULTS", leading space included, and any other group
                // "UPCOMMING". The receiving fragment reads "tag" as its seriesOrTeamName.
                if(item.getDisplayGroup()==3)
                   bundle.putString("tag", " RESULTS");
                else
                    bundle.putString("tag", "UPCOMMING");
                bundle.putString("SERIES_OR_TEAM_NAME", seriesOrTeamName);
                bundle.putString("MATCHES_LIST_URL", seriesListUrl);
                // "meta" carries the same URL as MATCHES_LIST_URL.
                bundle.putString("meta", seriesListUrl);
                bundle.putString("CRICKETDATAURL", dataUrl);
                bundle.putString("CRICKETMETAURL", metaUrl);
                bundle.putInt("CRICKETTVSTATUS", tvStatus);
                bundle.putInt("MATCHES_TYPE", 1);
                bundle.putString("MATCHES_GENERAL_ID", seriesId);
                bundle.putBoolean("IS_TRAKER", tracker);
                // These two URLs come from CacheStore, not from this fragment's commentaryUrl and
                // scorecardUrl fields.
                bundle.putString("commentryUrl", CacheStore.getCommentaryUrl());
                bundle.putString("scorecardUrl", CacheStore.getScorecardUrl());
                bundle.putBoolean("appinstalled", appInstalled);
                bundle.putBoolean("isonlyconstant", onlyConstant);
                bundle.putString("intersialad", interstitialAdId);
                bundle.putBoolean("IS_DISPLAYTOPAD", displayTopAd);

                intent.putExtra("arguments", bundle);
                intent.setClass(getActivity(), SutlejMatchListActivity.class);
                startActivity(intent);
            }
        }
    }

    private void showMatches(MatchListParser matchListParser) {
        this.adapter.setMatches(matchListParser.getMatches());

        this.adapter.notifyDataSetChanged();

        // Both indicators are hidden only after the new matches are in the adapter.
        setViewVisibility(findView(R.id.refresh_indicator), View.GONE);
        setViewVisibility(findView(R.id.initial_loading_indicator), View.GONE);
    }

    // Cached lists are dropped two hours after the cache was created
    private boolean isCacheExpired(long newTime) {
        boolean expired = false;
        // A cacheTime of 0 or less never counts as expired.
        if (cacheTime <= 0) {
            return false;
        }
        // Example: with cacheTime 1,000,000, the map expires once newTime passes 7,201,000.
        if (cacheTime + 7200000 < newTime) {
            expired = true;
        }
        return expired;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When no activity is attached, the arguments are still read but the fragment returns a
        // null view. getArguments() must not be null.
        View view = null;

        rootView = inflater.inflate(R.layout.matches_list_layout, null);
        matchesListUrl = getArguments().getString("MATCHES_LIST_URL");
        dataUrl = getArguments().getString("CRICKETDATAURL");
        metaUrl = getArguments().getString("CRICKETMETAURL");
        tvStatus = getArguments().getInt("CRICKETTVSTATUS");
        trackerOn = getArguments().getBoolean("IS_TRAKER", false);
        commentaryUrl = getArguments().getString("commentryUrl");
        scorecardUrl = getArguments().getString("scorecardUrl");
        appInstalled = getArguments().getBoolean("appinstalled", false);
        interstitialAdId = getArguments().getString("intersialad");
        onlyConstant = getArguments().getBoolean("isonlyconstant", false);
        displayTopAd = getArguments().getBoolean("IS_DISPLAYTOPAD", false);
        // Defaults to 1 when absent. Only 11 and 12 let openSeriesList do anything.
        matchesType = getArguments().getInt("MATCHES_TYPE", 1);
        seriesId = getArguments().getString("MATCHES_GENERAL_ID");
        seriesOrTeamName = getArguments().getString("tag");
        // Reads the same key as trackerOn. Only this field is forwarded in openSeriesList.
        tracker = getArguments().getBoolean("IS_TRAKER");
        FragmentActivity activity = getActivity();

        if (activity != null) {
            handler = new Handler();
            ListView listView = (ListView) findView(R.id.live_match_list);
            adapter = new MatchListAdapter(activity, 0, matchesType, this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            view = rootView;
        }
        return view;
    }

    @Override
    public void refresh() {
        loadMatches(System.currentTimeMillis());
    }

    /**
     * The full-screen loading indicator appears only while the adapter is empty. A reload over
     * matches already shown keeps them visible with just the refresh indicator. When detached,
     * nothing happens.
     */
    public void loadMatches(long timeInMillis) {
        if (getActivity() != null) {
            if (adapter.getCount() == 0) {
                setViewVisibility(findView(R.id.initial_loading_indicator), View.VISIBLE);
            }
            setViewVisibility(findView(R.id.refresh_indicator), View.VISIBLE);

            // fromNetwork stays false until onConfigLoaded has run once.
            String listUrl = UrlBuilder.build(matchesListUrl, timeInMillis, fromNetwork);
            HttpClient2.request(listUrl, new MatchListParser(matchesType), this, this);
            // The panel is hidden here, so both a retry tap and a menu refresh clear it before the
            // new request.
            BaseFragment.hideNoNetworkView(rootView);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }

    /**
     * Both indicators are cleared before the retry panel appears, so the panel never shows over a
     * spinner.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        setViewVisibility(findView(R.id.refresh_indicator), View.GONE);
        setViewVisibility(findView(R.id.initial_loading_indicator), View.GONE);
        showRetryView();
    }

    /**
     * Later URLs switch to the network form, and this reload uses the config's timestamp instead
     * of the device clock.
     */
    @Override
    public void onConfigLoaded(ConfigResponse configResponse) {
        this.fromNetwork = true;
        loadMatches(configResponse.getTimestamp());
    }

    /**
     * The list is shown before caching, and any caching exception is ignored. Example: a first
     * response at time T creates the map and sets cacheTime to T. A response after T + 7200000
     * replaces the whole map, dropping lists stored by other fragments too.
     */
    public void onMatchesResponse(ApiResponse response) {
        MatchListParser matchListParser = (MatchListParser) response;
        showMatches(matchListParser);

        try {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            if (cache == null || isCacheExpired(timeInMillis)) {
                cache = new HashMap();
                cacheTime = timeInMillis;
            }
            cache.put(matchesListUrl, matchListParser);
        } catch (Exception exception) {
        }
    }

    @Override
    public void onResponse(Object response) {
        onMatchesResponse((ApiResponse) response);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                // This list's cached entry is dropped before reloading.
                clearCachedList();
                loadMatches(System.currentTimeMillis());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Views tagged with a MatchItem open a series list. Any other click, such as the retry panel,
     * goes to BaseFragment.onClick.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();

        if (tag != null && (tag instanceof MatchItem)) {
            openSeriesList((MatchItem) tag);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SutlejScorecardActivity.class);

        MatchItem match = adapter.getMatchAt(position);

        // A match whose upcoming flag is "1" only shows a toast with its status text. Every other
        // match opens the scorecard.
        if (!match.getUpcoming().equalsIgnoreCase("1")) {
            // Each URL is built from a base URL from the arguments and the match id.
            String matchScorecardUrl = UrlBuilder.buildMatchUrl(scorecardUrl, match.getMatchId());
            String matchCommentaryUrl = UrlBuilder.buildMatchUrl(this.commentaryUrl, match.getMatchId());

            Team team1 = new Team(match.getTeam1Code(), match.getTeam1Name(), match.getTeam1DefaultText());
            Team team2 = new Team(match.getTeam2Code(), match.getTeam2Name(), match.getTeam2DefaultText());

            intent.putExtra("team2", team2);
            intent.putExtra("team1", team1);
            intent.putExtra("scorecardUrl", matchScorecardUrl);
            intent.putExtra("commentryUrl", matchCommentaryUrl);
            intent.putExtra("CRICKETDATAURL", dataUrl);
            intent.putExtra("CRICKETMETAURL", metaUrl);
            intent.putExtra("CRICKETTVSTATUS", tvStatus);
            intent.putExtra("match status", match.getStatus());
            intent.putExtra("appinstalled", appInstalled);
            intent.putExtra("isonlyconstant", onlyConstant);
            intent.putExtra("intersialad", interstitialAdId);
            intent.putExtra("IS_DISPLAYTOPAD", displayTopAd);

            startActivity(intent);
        } else {
            // The toast text is "Match " followed by the match's formatted date.
            Toast.makeText(getActivity(), "Match " + match.getFormattedDate(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads on every resume, so the first load also starts here, after onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }
}
