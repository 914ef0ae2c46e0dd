/*
 * Shows one MatchesFragment built from the "arguments" bundle of the launching intent, with the
 * bundle's "tag" as the action bar title and SERIES_OR_TEAM_NAME as the subtitle; the home button
 * finishes the activity.
 */
package com.elnono.cricketlivetv;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.elnono.cricketlivetv.fragments.MatchesFragment;
import com.elnono.cricketlivetv.launch.FeatureFlags;

public class SutlejMatchListActivity extends BaseActivity {
	private String title;
	private String subtitle;
	/**
	 * The fragment is added rather than replaced, so this must run only once per fragment manager
	 * state.
	 */
	private void showMatchList(Bundle arguments) {
		MatchesFragment fragment = new MatchesFragment();
		fragment.setArguments(arguments);
		FragmentManager fragmentManager = getSupportFragmentManager();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.content_frame, fragment);
		transaction.commit();
	}

	@Override
	public void setupLegacyLayout() {

	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setupModernLayout() {
		ActionBar actionBar = getActionBar();
		// A null title shows as an empty string, and a null subtitle is simply not set.
		actionBar.setTitle(title != null ?title:"");
		if (subtitle != null) {
			actionBar.setSubtitle(subtitle);
		}
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			setupActionBar(actionBar);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		Bundle arguments = intent.getBundleExtra("arguments");
		// Title and subtitle are read before super.onCreate, so they are ready before
		// setupModernLayout uses them.
		title = arguments.getString("tag");
		subtitle = arguments
				.getString("SERIES_OR_TEAM_NAME");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_football_live_tv);
		// After a recreation the fragment manager brings back the list already shown.
		if (savedInstanceState == null) {
			showMatchList(arguments);
		}
		// Top ads stay off unless the bundle sets IS_DISPLAYTOPAD to true.
		loadAds(arguments.getBoolean(
				"IS_DISPLAYTOPAD",
				false));
			
		if (FeatureFlags.isActionBarSupported()) {
			setupModernLayout();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
