/*
 * Lists the stream links of a MatchSection passed as the "data" extra and opens the link the user
 * taps. Non-web links go to AppLinkHelper.launchLink together with the players list, the
 * app-to-install info, a "title - link name" label and the section's enabled flag; web links open
 * as a URL. An interstitial ad is requested in onCreate and, once loaded, is shown on back press
 * instead of leaving.
 */
package com.elnono.cricketlivetv;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;
import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.launch.FeatureFlags;
import com.elnono.cricketlivetv.scorecard.AppInfo;
import com.elnono.cricketlivetv.scorecard.MatchSection;
import com.elnono.cricketlivetv.scorecard.StreamSource;

import java.util.ArrayList;

public class SutlejMediaIntermediateScreen extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Supplies the action bar title, plus the label and enabled flag used on each click.
	 */
	private MatchSection liveLinksData;
	private boolean hasMoreLinks;
	private ArrayList players;
	private AppInfo appToInstall;
	private InterstitialAd interstitialAd;
	private String interstitialAdId;
	private boolean displayTopAd;
	@Override
	public void setupLegacyLayout() {
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setupModernLayout() {
		ActionBar actionBar = getActionBar();
		actionBar
				.setTitle(liveLinksData == null
						|| liveLinksData.getTitle() == null ? "Links"
						: liveLinksData.getTitle());
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			setupActionBar(actionBar);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All extras are read before super.onCreate, so liveLinksData is set before
		// setupModernLayout reads its title.
		MatchSection section = (MatchSection) this.getIntent()
				.getSerializableExtra(
						"data");
		this.players = (ArrayList) this.getIntent().getSerializableExtra(
				"players");

		this.appToInstall = (AppInfo) this.getIntent().getSerializableExtra(
				"EXTRA_APP_TO_INSTALL");
		this.interstitialAdId = this.getIntent().getStringExtra(
				"intersialad");
		displayTopAd = this
				.getIntent()
				.getBooleanExtra(
						"IS_DISPLAYTOPAD",
						false);
		liveLinksData = section;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country_specific_live_links_layout);
		View activityIndicator = findViewById(R.id.initial_loading_indicator);
		AppLinkHelper.setVisibilityIfChanged(activityIndicator, View.GONE);

		ListView linksView = (ListView) findViewById(R.id.live_tv_links_list);
		// Without a section the list gets no adapter, so the MediaLinkAdapter check in onItemClick
		// ignores any click.
		if (section != null) {
			MediaLinkAdapter adapter = new MediaLinkAdapter(this, this, 0, 0,
					section.getItems());
			linksView.setAdapter(adapter);
			hasMoreLinks = section.isCollapsible();
		}

		linksView.setOnItemClickListener(this);
		loadAds(displayTopAd);
		loadInterstitialAd();
		if (FeatureFlags.isActionBarSupported()) {
			this.setupModernLayout();
		}

	}

	public void loadInterstitialAd() {
		try {
			if (FeatureFlags.isAdsEnabled()) {
				if (interstitialAdId != null) {

					// Loading happens only for an id that contains "5"; the ad unit itself comes
					// from the intersial_ad_unit_id resource, not from this id.
					if (interstitialAdId.contains("5")) {

						interstitialAd = new InterstitialAd(
								this);

						interstitialAd
								.setAdUnitId(this
										.getResources()
										.getString(
												R.string.intersial_ad_unit_id));

						interstitialAd.setAdListener(new IntermediateAdCloseListener(this));
						// The request names BaseAdActivity.adRequestKey as a test device. An
						// exception anywhere in this method is printed and does not stop onCreate.
						interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder()
								.addTestDevice(BaseAdActivity.adRequestKey).build());

					}
				}
			} 

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {

		// Back leaves normally unless ads are enabled, interstitialAd exists and its isLoaded() is true.
		// In that case show() runs and the activity stays. Any exception falls back to a normal back.
		try {
			if (FeatureFlags.isAdsEnabled()) {
				if (interstitialAd != null) {

					if (interstitialAd.isLoaded()) {

						interstitialAd.show();
					} else {
						super.onBackPressed();
					}

				} else {
					super.onBackPressed();
				}

			} else {
				super.onBackPressed();
			}
			return;

		} catch (Exception e) {
			super.onBackPressed();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter adapter = parent.getAdapter();
		if (adapter instanceof MediaLinkAdapter) {
			StreamSource source = (StreamSource) adapter.getItem(position);
			String url = source.getUrl();

			// A null title falls back to "Links", as in the action bar: "Links - Link 1".
			String linkText = new StringBuilder(liveLinksData.getTitle() == null ? "Links"
					: liveLinksData.getTitle())
					.append(" - ").append(source.getName()).toString();
			// isWebLink picks the path: web links need only the URL, while app links carry the
			// player and install data.
			if (!source.isWebLink()) {
				AppLinkHelper.launchLink(this, url,
						parent, players, source.isPackageRequired(), source.getPlayerIndex(),
						this.appToInstall, linkText,
						this.liveLinksData.isEnabled(), null);
			} else {
				AppLinkHelper.openUrl(url, this);
			}
		}
	}
}
