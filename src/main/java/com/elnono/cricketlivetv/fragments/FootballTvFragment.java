/*
 * Downloads a feed of links on a background UpdateCheckThread and lists its items. Results come
 * back through onFetched or onFailed. Both pass a ListUpdateTask or ErrorStateRunnable to runOnUi,
 * and those tasks read the shared feed and adapter fields on the UI thread. Refresh, the menu
 * action and the retry panel all end in startFetch, which starts a thread only when none is
 * running. Item taps hand the feed's players and links, plus ad settings read from the arguments,
 * to AppLinkHelper.
 */
package com.elnono.cricketlivetv.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.elnono.cricketlivetv.R;
import com.elnono.cricketlivetv.adapters.CricketLinkAdapter;
import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.scorecard.LiveFeedParser;
import com.elnono.cricketlivetv.scorecard.MatchSection;
import com.elnono.cricketlivetv.update.FetchListener;
import com.elnono.cricketlivetv.update.RequestParams;
import com.elnono.cricketlivetv.update.UpdateCheckThread;
import com.elnono.cricketlivetv.update.UpdateResponse;
import com.elnono.cricketlivetv.update.UpdateSource;

import java.util.ArrayList;

public class FootballTvFragment extends BaseFragment implements AdapterView.OnItemClickListener, FetchListener {

    CricketLinkAdapter adapter;
    private View rootView;
    /**
     * Package-private so the Runnable helpers can read it. onFetched sets it before it queues a
     * ListUpdateTask.
     */
    LiveFeedParser feed;
    private UpdateCheckThread fetchThread;
    private String interstitialAdId;
    private boolean displayTopAd;
    private boolean fromFootballLive;

    private void reloadFromArguments() {
        Bundle bundle = getArguments();
        startFetch(bundle.getString("tag"), bundle.getString("data"), bundle.getString("meta"));
    }

    /**
     * When the fragment is no longer attached to an activity, the runnable is dropped, so a late
     * callback does nothing.
     */
    private void runOnUi(Runnable runnable) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * While a fetch thread is still alive this does nothing, so repeated refresh taps never run
     * parallel fetches. When the fragment has arguments, their "tag", "data" and "meta" values
     * replace the parameters passed in. Each fetch gets a fresh LiveFeedParser.
     */
    private void startFetch(String prefKey, String dataUrl, String versionUrl) {
        if (fetchThread == null || !fetchThread.isAlive()) {
            Bundle bundle = getArguments();

            if (bundle != null) {
                prefKey = bundle.getString("tag");
                dataUrl = bundle.getString("data");
                versionUrl = bundle.getString("meta");
            }

            fetchThread = new UpdateCheckThread(getActivity(), new RequestParams(prefKey, dataUrl, versionUrl), new LiveFeedParser(null, getActivity()), this);
            fetchThread.start();
            // The indicator is shown and the no-network panel hidden as the thread starts.
            // ListUpdateTask or ErrorStateRunnable later clears or replaces them.
            findView(R.id.refresh_indicator).setVisibility(View.VISIBLE);
            BaseFragment.hideNoNetworkView(rootView);
        }
    }

    protected View findView(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.activity_football_tv, null);
        ListView listView = (ListView) rootView.findViewById(R.id.list_view);

        // Starts empty. ListUpdateTask fills it once a feed arrives.
        adapter = new CricketLinkAdapter(getActivity(), 0, 0, new ArrayList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        Bundle b = getArguments();
        // Must come after the inflate above: startFetch calls findView, which returns null while
        // rootView is unset.
        startFetch(b.getString("tag"), b.getString("data"), b.getString("meta"));
        interstitialAdId = b.getString("intersialad");
        displayTopAd = b.getBoolean("IS_DISPLAYTOPAD", false);
        fromFootballLive = b.getBoolean("FROM_FOOTBALL_LIVETV");

        // From the football live TV screen the interstitial id is only kept when it contains "6"
        if (fromFootballLive && interstitialAdId != null && !interstitialAdId.contains("6")) {
            interstitialAdId = null;
        }
        return rootView;
    }

    @Override
    public void refresh() {
        reloadFromArguments();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }

    @Override
    public void onFetched(UpdateSource updateSource, boolean fromCache) {
        feed = (LiveFeedParser) updateSource;
        // A list read from the cache keeps the refresh indicator up while the download runs.
        runOnUi(new ListUpdateTask(this, fromCache));
    }

    @Override
    public void onFailed(UpdateResponse updateResponse, int errorCode, UpdateSource source) {
        runOnUi(new ErrorStateRunnable(this, errorCode));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                reloadFromArguments();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // If the item isn't a MatchSection, the cast throws and the empty catch lets the tap
            // fall through to opening the channel.
            MatchSection matchSection = (MatchSection) parent.getAdapter().getItem(position);
            // A section carrying a message shows it as a long toast instead of opening anything.
            if (!TextUtils.isEmpty(matchSection.getMessage())) {
                Toast.makeText(getActivity(), matchSection.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {
        }
        AppLinkHelper.onChannelSelected(parent, view, position, id, getActivity(), true,
                feed != null ? feed.getPlayers() : null, feed.getAtiLinks(), interstitialAdId, displayTopAd);
    }
}
