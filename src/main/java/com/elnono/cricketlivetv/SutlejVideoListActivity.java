/*
 * Hosts a video list fragment, handing it the data and meta URLs, the interstitial ad id, the
 * top-ad flag and a title, all taken from intent extras. onCreate reads the ad settings, adds the
 * fragment to content_frame, loads ads and requests an interstitial when the ad id contains "4". A
 * later back press shows that interstitial if it has loaded. Up in the action bar finishes the
 * screen.
 */
package com.elnono.cricketlivetv;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.gms.ads.InterstitialAd;
import com.elnono.cricketlivetv.fragments.FootballTvFragment;
import com.elnono.cricketlivetv.launch.FeatureFlags;

public class SutlejVideoListActivity extends BaseActivity {

	private String dataUrl;

	private String metaUrl;

	private String interstitialAdId;

	private boolean displayTopAd;

	private InterstitialAd interstitialAd;

	private boolean destroyed;

	private String title;

	private void loadVideoFragment() {
		dataUrl = getIntent().getStringExtra("CRICKETDATAURL");

		metaUrl = getIntent().getStringExtra("CRICKETMETAURL");

		FootballTvFragment fragment = new FootballTvFragment();
		Bundle data = new Bundle();
		fragment.setArguments(data);

		// Without a title extra, the fragment gets "CricketLiveTV" as its tag.
		data.putString("tag", title == null ? "CricketLiveTV"
				: title);
		data.putString("data", dataUrl);

		data.putString("meta", metaUrl);

		data.putString("intersialad", interstitialAdId);
		data.putBoolean("FROM_FOOTBALL_LIVETV", true);

		data.putBoolean("IS_DISPLAYTOPAD", displayTopAd);

		// Adds rather than replaces the fragment in content_frame.
		getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
	}

	private void loadAdIfContains(String adId, String adType) {
		if (adId != null && adId.contains(adType)) {
			loadInterstitialAd();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the title is ready before any later setup.
		this.title = this.getIntent().getStringExtra("title");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_football_live_tv);
		interstitialAdId = getIntent().getStringExtra("intersialad");
		displayTopAd = getIntent().getBooleanExtra("IS_DISPLAYTOPAD",
				false);
		// Must run after the ad id and displayTopAd are read, because both go into the fragment's
		// bundle.
		loadVideoFragment();
		loadAds(displayTopAd);
		loadAdIfContains(interstitialAdId, "4");
		if (FeatureFlags.isActionBarSupported()) {
			setupModernLayout();
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setupModernLayout() {
		// Show the Up button in the action bar.
		ActionBar bar = getActionBar();
		// The action bar title is fixed and does not use the title extra.
		bar.setTitle("Cricket TV");
		bar.setDisplayShowTitleEnabled(true);
		bar.setDisplayHomeAsUpEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setupActionBar(bar);
		}
	}

	@Override
	public void setupLegacyLayout() {
	}

	public void loadInterstitialAd() {
		try {
			// Does nothing when ads are disabled; any failure while creating or loading is printed
			// and otherwise ignored.
			if (FeatureFlags.isAdsEnabled()) {
				interstitialAd = new InterstitialAd(this);

				interstitialAd.setAdUnitId(getResources().getString(
						R.string.intersial_ad_unit_id));
				interstitialAd
						.setAdListener(new VideoListAdCloseListener(this));

				// Begin loading your interstitial.
				interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder()
						.addTestDevice(BaseAdActivity.adRequestKey).build());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			if (FeatureFlags.isAdsEnabled()) {
				// A loaded interstitial takes the back press in place of leaving. Without one, or
				// after an exception, normal back handling runs.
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
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
