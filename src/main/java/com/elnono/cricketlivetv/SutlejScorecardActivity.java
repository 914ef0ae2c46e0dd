/*
 * Shows a match scorecard in swipeable tabbed pages and keeps it current by polling. onCreate
 * reads the teams, URLs, TV status and ad settings from intent extras. Each onResume cancels any
 * pending tick and calls loadScorecard, whose answer reaches onResponse; that renders the data
 * through onScorecardResponse and, unless refreshCancelled is set, posts refreshRunnable again
 * after REFRESH_INTERVAL_MS. onPause, onStop and onDestroy cancel the tick and set
 * refreshCancelled, so a response that arrives while the screen is hidden does not restart
 * polling. Network errors show BaseActivity's retry dialog.
 */
package com.elnono.cricketlivetv;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.elnono.cricketlivetv.adapters.ScorecardPagerAdapter;
import com.elnono.cricketlivetv.scorecard.ConfigResponse;
import com.elnono.cricketlivetv.scorecard.MatchScorecard;
import com.elnono.cricketlivetv.scorecard.ScorecardParser;
import com.elnono.cricketlivetv.scorecard.Team;
import com.elnono.cricketlivetv.launch.FeatureFlags;
import com.elnono.cricketlivetv.launch.TextSetter;
import com.elnono.cricketlivetv.launch.UrlBuilder;
import com.elnono.cricketlivetv.network.ApiResponse;
import com.elnono.cricketlivetv.network.DataCallback;
import com.elnono.cricketlivetv.network.HttpClient2;
import com.elnono.cricketlivetv.pagerindicator.SlidingTabLayout;

public class SutlejScorecardActivity extends BaseActivity implements
		OnPageChangeListener, com.android.volley.Response.ErrorListener, DataCallback {

	private ViewPager viewPager;
	private ScorecardPagerAdapter pagerAdapter;

	/**
	 * This screen never fetches metaUrl or dataUrl; openVideoList only forwards them to the video
	 * list screen.
	 */
	private String metaUrl;

	private String dataUrl;

	/**
	 * The base URL for every scorecard fetch; UrlBuilder adds the time to it.
	 */
	private String scorecardUrl;

	private String commentaryUrl;

	private SlidingTabLayout tabLayout;

	private Team team1;
	private Team team2;

	private boolean watchLiveAvailable;

	/**
	 * Checked by substring: when it contains "2", an interstitial is loaded after the first
	 * response.
	 */
	private String interstitialAdId;

	private String matchStatus;

	private boolean displayTopAd;

	private InterstitialAd interstitialAd;

	private boolean appInstalled;

	/**
	 * Mapped by updateWatchLiveButton to the button's visibility and to isLive.
	 */
	private int tvStatus;

	private boolean isOnlyConstant;

	/**
	 * Makes the pager jump to the last page only on the first scorecard that has innings, so later
	 * polls leave the user's chosen page alone.
	 */
	private boolean pagerInitialized;

	/**
	 * False until onConfigLoaded; after that, every fetch passes true to UrlBuilder.
	 */
	private boolean useServerTime;

	/**
	 * Makes sure the interstitial is tried at most once per activity instance, on the first
	 * response, whether or not that response had innings.
	 */
	private boolean interstitialRequested;

	/**
	 * Chooses the menu in onCreateOptionsMenu; updateWatchLiveButton sets it during onCreate.
	 */
	private boolean isLive;

	/**
	 * Every fetch shows the refresh indicator. onScorecardResponse hides it again whether or not
	 * the response carried innings. useServerTime is passed along and stays false until
	 * onConfigLoaded.
	 */
	void loadScorecard(long time) {
		// Retries, resumes and manual refreshes pass System.currentTimeMillis, while
		// onConfigLoaded passes the server's timestamp.
		String url = UrlBuilder.build(scorecardUrl, time, useServerTime);
		// The activity is passed twice, once for each callback role it implements, so the result
		// arrives in onResponse or onErrorResponse.
		HttpClient2.request(url, new ScorecardParser(), this, this);
		postSetVisibility(findViewById(R.id.refresh_indicator), View.VISIBLE);
	}

	/**
	 * Goes through runOnUiThread, so callers on any thread can change a view's visibility.
	 */
	private void postSetVisibility(final View v, final int visibility) {
		runOnUiThread(new VisibilityTask(this, v, visibility));
	}

	/**
	 * A plain substring test; for example, an id of "24" matches both "2" and "4".
	 */
	private void loadAdIfContains(String adId, String adType) {
		if (adId != null && adId.contains(adType)) {
			loadInterstitialAd();
		}
	}

	/**
	 * Unlike postSetVisibility, this applies the change at once and skips null views.
	 */
	private void setViewVisibility(View v, int visibility) {
		if (v != null)
			v.setVisibility(visibility);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.score_card_layout);

		team2 = (Team) getIntent().getSerializableExtra("team2");

		team1 = (Team) getIntent().getSerializableExtra("team1");

		// The teams must be read before this line because the adapter is built with them.
		pagerAdapter = new ScorecardPagerAdapter(this, team1, team2);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);

		tabLayout = (SlidingTabLayout) findViewById(R.id.indicator);

		tabLayout.setViewPager(viewPager);

		viewPager.setOnPageChangeListener(this);

		dataUrl = getIntent().getStringExtra("CRICKETDATAURL");

		metaUrl = getIntent().getStringExtra("CRICKETMETAURL");

		tvStatus = getIntent().getIntExtra("CRICKETTVSTATUS", 0);

		commentaryUrl = getIntent().getStringExtra("commentryUrl");

		scorecardUrl = getIntent().getStringExtra("scorecardUrl");

		matchStatus = getIntent().getStringExtra("match status");

		appInstalled = getIntent().getBooleanExtra("appinstalled",
				false);

		isOnlyConstant = getIntent().getBooleanExtra(
				"isonlyconstant", false);

		interstitialAdId = getIntent().getStringExtra("intersialad");

		displayTopAd = getIntent().getBooleanExtra("IS_DISPLAYTOPAD",
				false);

		// Created before onResume, which is the first place that polls through it.
		handler = new Handler();

		// Depends on tvStatus and matchStatus, which are read above.
		updateWatchLiveButton();

		// An installed app forces the button visible even when tvStatus hid it.
		if (appInstalled == true) {
			showWatchLiveButton();
		}

		loadAds(displayTopAd);
		if (FeatureFlags.isActionBarSupported()) {
			setupModernLayout();
		}

		useServerTime = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (isLive == true) {
			inflater.inflate(R.menu.matches_menu_with_live, menu);
		} else {
			inflater.inflate(R.menu.matches_menu_with_nolive, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	private void showWatchLiveButton() {
		ImageButton watchLive = (ImageButton) findViewById(R.id.floating_action_bar_watch_live);
		watchLive.setVisibility(View.VISIBLE);
	}

	/**
	 * Worked cases: status 1 with "play in progress" in any case shows the button; status 2 or 6
	 * with a null match status hides it; 3 and 4 always show it; 0 and 5 hide it. Any other value,
	 * such as 7, leaves both the button and isLive as they were.
	 */
	private void updateWatchLiveButton() {

		ImageButton watchLive = (ImageButton) findViewById(R.id.floating_action_bar_watch_live);
		switch (tvStatus) {
		case 0:
			watchLive.setVisibility(View.GONE);
			isLive = false;
			break;

		case 1:
			if (matchStatus != null
					&& matchStatus.equalsIgnoreCase("Play in Progress")) {
				watchLive.setVisibility(View.VISIBLE);
				isLive = true;
			} else {
				watchLive.setVisibility(View.GONE);
				isLive = false;
			}
			break;

		case 2:
			if (matchStatus != null
					&& !matchStatus.equalsIgnoreCase("Match Ended")) {
				watchLive.setVisibility(View.VISIBLE);
				isLive = true;
			} else {
				watchLive.setVisibility(View.GONE);
				isLive = false;
			}
			break;

		case 3:
			watchLive.setVisibility(View.VISIBLE);
			isLive = true;
			break;

		case 4:
			watchLive.setVisibility(View.VISIBLE);
			isLive = true;
			break;

		case 6:
			if (matchStatus != null
					&& !matchStatus.equalsIgnoreCase("Match Ended")) {
				watchLive.setVisibility(View.VISIBLE);
				isLive = true;
			} else {
				watchLive.setVisibility(View.GONE);
				isLive = false;
			}
			break;
		case 5:
			// Case 5 falls through into default, which only breaks.
			watchLive.setVisibility(View.GONE);
			isLive = false;
		default:
			break;

		}
	}

	/**
	 * Posted by onResponse after each answer and removed by cancelRefresh.
	 */
	private Runnable refreshRunnable = new ScorecardRefreshTask(this);

	static final long REFRESH_INTERVAL_MS = 30000;

	/**
	 * Set by cancelRefresh and cleared before the fetches in onResume and the manual refresh;
	 * onResponse checks it before scheduling the next tick.
	 */
	private boolean refreshCancelled;

	private Handler handler;

	@Override
	protected void handleDialogCancel(int source) {
		// Leaves only when no innings have been shown yet; an error during polling keeps the
		// current scorecard on screen.
		if (matchData == null || matchData.getInnings() == null
				|| matchData.getInnings().size() == 0) {
			finish();
		}
	}

	@Override
	protected void handleDialogClick(int source) {
		// A retry passes the current time as the request id.
		long requestId = System.currentTimeMillis();
		loadScorecard(requestId);
	}

	/**
	 * Removing the callback stops a queued tick but not a request already sent; the flag makes
	 * that request's response skip rescheduling.
	 */
	private void cancelRefresh() {
		if (handler != null && refreshRunnable != null) {
			handler.removeCallbacks(refreshRunnable);
			refreshCancelled = true;
		}
	}

	/**
	 * Forwards the URLs and ad settings under the same keys that onCreate read them from.
	 */
	private void openVideoList() {
		Intent intent = new Intent();
		intent.setClass(SutlejScorecardActivity.this,
				SutlejVideoListActivity.class);
		intent.putExtra("CRICKETDATAURL", dataUrl);
		intent.putExtra("CRICKETMETAURL", metaUrl);
		intent.putExtra("intersialad", interstitialAdId);
		intent.putExtra("IS_DISPLAYTOPAD", displayTopAd);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// This method and the next two all cancel polling, so it stops at whichever callback comes
		// first.
		cancelRefresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelRefresh();
	}

	@Override
	public void onStop() {
		super.onStop();
		cancelRefresh();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_tv:
			openVideoList();
			break;
		case R.id.action_refresh:
			// A manual refresh drops any queued tick and fetches at once; polling goes on from its
			// answer. Execution then continues into the superclass handler.
			cancelRefresh();
			refreshCancelled = false;
			loadScorecard(System.currentTimeMillis());
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag must be cleared after cancelRefresh, which sets it; otherwise this fetch's
		// response would not schedule the next tick.
		cancelRefresh();
		refreshCancelled = false;
		loadScorecard(System.currentTimeMillis());
	}

	/**
	 * Precedence is status, then match result, then equation. If all three are empty, the view
	 * keeps its old text and visibility; it is hidden only when there are no match details at all.
	 */
	private void updateMatchStatus() {
		// This local TextView shadows the matchStatus string field.
		TextView matchStatus = (TextView) findViewById(R.id.match_status);
		if (matchData != null && matchData.getMatchDetails() != null) {
			String status = matchData.getMatchDetails().getStatus();
			if (TextUtils.isEmpty(status)) {
				if (!TextUtils.isEmpty(matchData.getMatchDetails().getMatchResult())) {
					postSetVisibility(matchStatus, View.VISIBLE);
					setTextLater(matchStatus, matchData.getMatchDetails()
							.getMatchResult());
				} else if (!TextUtils.isEmpty(matchData.getMatchDetails()
						.getEquation())) {
					postSetVisibility(matchStatus, View.VISIBLE);
					setTextLater(matchStatus, matchData.getMatchDetails()
							.getEquation());
				}
			} else {
				postSetVisibility(matchStatus, View.VISIBLE);
				setTextLater(matchStatus, status);
			}
		} else {
			postSetVisibility(matchStatus, View.GONE);
		}
	}

	// Scrolls the page tagged with the given position back to the top
	@Override
	public void onPageSelected(int position) {
		// The int is boxed to match a page tagged with its Integer position; a page that has not
		// been created returns null and nothing scrolls.
		View rootView = viewPager.findViewWithTag(position);
		if (rootView != null) {
			ScrollView scrollView = (ScrollView) rootView
					.findViewById(R.id.pull_refresh_scrollview);
			scrollView.scrollTo(0, 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Views that are not TextViews are ignored; the text is set on the UI thread.
	 */
	public void setTextLater(View view, String text) {
		if (view instanceof TextView && view != null) {
			TextView tView = (TextView) view;
			runOnUiThread(new TextSetter(tView, text));
		}
	}

	/**
	 * The response object is cast to ScorecardParser, and its scorecard replaces matchData only
	 * when it has at least one innings. Otherwise the old data stays and only the indicators below
	 * are hidden.
	 */
	public void onScorecardResponse(ApiResponse result) {
		if (result != null
				&& ((ScorecardParser) result).getScorecard().getInnings() != null
				&& ((ScorecardParser) result).getScorecard().getInnings()
						.size() > 0) {
			postSetVisibility(findViewById(R.id.initial_loading_indicator),
					View.GONE);
			postSetVisibility(findViewById(R.id.refresh_indicator), View.GONE);
			postSetVisibility(findViewById(R.id.main_container), View.VISIBLE);
			postSetVisibility(findViewById(R.id.no_scorecard_txt), View.GONE);
			matchData = ((ScorecardParser) result).getScorecard();

			postSetVisibility(findViewById(R.id.main_container), View.VISIBLE);
			try {
				pagerAdapter.refreshVisibleInnings(matchData, viewPager);
				pagerAdapter.notifyDataSetChanged();
				if (!pagerInitialized) {
					// For example, a first response with 3 innings selects item 2, the newest
					// page.
					int itemNum = matchData.getInnings().size();
					viewPager.setCurrentItem(itemNum - 1);
				}
				pagerInitialized = true;
				updateMatchStatus();
				// Rebinds the tab strip to the pager after the adapter's data changes.
				tabLayout.setViewPager(viewPager);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs whatever the outcome, so an empty or null response still clears both loading
		// indicators.
		setViewVisibility(findViewById(R.id.refresh_indicator), View.GONE);
		setViewVisibility(findViewById(R.id.initial_loading_indicator),
				View.GONE);

		if (!interstitialRequested) {
			interstitialRequested = true;
			loadAdIfContains(interstitialAdId, "2");
		}
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// Nothing is rescheduled here, because only onResponse posts the next tick; polling
		// resumes after a retry, a manual refresh or the next onResume.
		showNetworkError();
	}

	/**
	 * The last scorecard that had innings; it stays null until the first one arrives.
	 */
	MatchScorecard matchData;

	@Override
	public void onConfigLoaded(ConfigResponse data) {
		// Later fetches pass useServerTime as true. This one uses the timestamp from the refreshed
		// data.
		cancelRefresh();
		useServerTime = true;
		loadScorecard(data.getTimestamp());
	}

	public void showTV(View v) {
		// Only taps that come from an ImageButton open the video list.
		if (v instanceof ImageButton) {
			openVideoList();
		}
	}

	public void loadInterstitialAd() {
		// Creates a fresh ad object on each call and does nothing when ads are disabled.
		if (FeatureFlags.isAdsEnabled()) {
			try {
				interstitialAd = new InterstitialAd(this);

				interstitialAd.setAdUnitId(getResources().getString(
						R.string.intersial_ad_unit_id));
				interstitialAd
						.setAdListener(new ScorecardAdCloseListener(this));

				// Begin loading your interstitial.
				interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder()
						.addTestDevice(BaseAdActivity.adRequestKey).build());
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void onBackPressed() {

		try {
			if (FeatureFlags.isAdsEnabled()) {
				// A loaded ad takes the back press, and super is not called in that branch. If ads
				// are disabled, no ad has loaded, or an exception occurs, normal back handling
				// runs.
				if (interstitialAd != null && interstitialAd.isLoaded()) {
					interstitialAd.show();

				} else {
					super.onBackPressed();
				}

			} else {
				super.onBackPressed();
			}
		} catch (Exception e) {
			super.onBackPressed();
		}

	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setupModernLayout() {
		ActionBar bar = getActionBar();
		bar.setTitle("Scorecard");
		bar.setDisplayShowTitleEnabled(true);
		bar.setDisplayHomeAsUpEnabled(true);
		// setupActionBar runs only on Lollipop and later; earlier versions keep just the title and
		// the Up button.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setupActionBar(bar);
		}
	}

	@Override
	public void setupLegacyLayout() {
	}

	@Override
	public void onResponse(Object data) {
		onScorecardResponse((ApiResponse) data);
		// Polls at one interval while shown; a cancelled refresh posts nothing.
		if (!refreshCancelled && handler != null) {
			// Removing first keeps at most one tick queued, even when a manual refresh and a poll
			// answer close together.
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
		}
	}
}
