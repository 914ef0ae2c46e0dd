package com.elnono.cricketlivetv;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.launch.FeatureFlags;
import com.elnono.cricketlivetv.scorecard.MatchSection;
import com.elnono.cricketlivetv.scorecard.StreamSource;

import java.util.ArrayList;
import java.util.List;

public class RtmpServerAdActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private MatchSection linkData;

	private ArrayList players;

	private com.google.android.gms.ads.InterstitialAd interstitialAd;

	private String interstitialId;

	private void launchLinkActivity() {

		String firstLink = ((StreamSource) linkData.getItems().get(0)).getUrl();

		if (firstLink.startsWith("mmsc")) {
			Intent myIntent = new Intent();
			myIntent.setClass(this, LinkFromRtmpServer.class);

			myIntent.putExtra("players", this.players);
			myIntent.putExtra("intersialad", interstitialId);
			myIntent.putExtra("data", linkData);
			startActivity(myIntent);
		} else {
			Intent myIntent = new Intent();
			myIntent.setClass(this, LinkFromWebPage.class);

			myIntent.putExtra("players", this.players);
			myIntent.putExtra("intersialad", interstitialId);
			myIntent.putExtra("data", linkData);
			startActivity(myIntent);
		}

	}

	@Override
	public void setupLegacyLayout() {
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setupModernLayout() {
		ActionBar actionBar = getActionBar();
		String title = "Links";
		if (linkData != null && linkData.getTitle() != null) {
			title = linkData.getTitle();
		}
		actionBar.setTitle(title);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setupActionBar(actionBar);
		}
	}

	public void loadInterstitialAd() {
		try {
			if (FeatureFlags.isAdsEnabled() && interstitialId != null
					&& interstitialId.contains("5")) {
				interstitialAd = new com.google.android.gms.ads.InterstitialAd(RtmpServerAdActivity.this);
				interstitialAd.setAdUnitId(getResources().getString(
						R.string.intersial_ad_unit_id));
				interstitialAd.setAdListener(new InterstitialAdListener(this));

				interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder()
						.addTestDevice(BaseAdActivity.adRequestKey).build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			if (FeatureFlags.isAdsEnabled() && interstitialAd != null
					&& interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else {
				super.onBackPressed();
			}
		} catch (Exception e) {
			super.onBackPressed();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.linkData = (MatchSection) getIntent().getSerializableExtra("data");
		this.players = (ArrayList) getIntent().getSerializableExtra("players");

		interstitialId = getIntent().getStringExtra("intersialad");

		setContentView(R.layout.country_specific_live_links_layout);

		AppLinkHelper.setVisibilityIfChanged(findViewById(R.id.initial_loading_indicator), View.GONE);
		ListView linksList = (ListView) findViewById(R.id.live_tv_links_list);

		if (linkData != null) {
			List<String> linkLabels = new ArrayList<String>();

			int items = 3;

			for (int i = 1; i <= items; i++) {

				linkLabels.add("" + i);
			}

			final LinkListAdapter linkAdapter = new LinkListAdapter(this, this,
					0, 0, linkLabels);
			linksList.setAdapter(linkAdapter);

		}

		linksList.setOnItemClickListener(this);
		if (FeatureFlags.isActionBarSupported()) {
			setupModernLayout();
		}
		loadAds(false);
		loadInterstitialAd();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		launchLinkActivity();
	}
}
