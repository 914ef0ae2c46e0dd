/*
 * Hosts the main tabbed screen. A CacheStore passed as the "config" extra supplies the default,
 * active and addable tab lists, plus the URLs and flags that the tab fragments receive. onCreate
 * builds a TabPagerAdapter over the active tabs, or the defaults when none are set, wires it to
 * the ViewPager and SlidingTabLayout, then restores the last page from CUR_TAB_POSITION. The
 * create*Fragment methods turn a CricketItem into the argument bundle for a matches, TV or
 * standings fragment. Adding a tab runs through the add dialog, onItemClick and sometimes a team
 * or series picker, and a tab list queued by setPendingTabs is saved on a background thread in
 * onStop.
 */
package com.elnono.cricketlivetv;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elnono.cricketlivetv.adapters.AddableListAdapter;
import com.elnono.cricketlivetv.adapters.LeagueTeamAdapter;
import com.elnono.cricketlivetv.fragments.FootballTvFragment;
import com.elnono.cricketlivetv.fragments.MatchesFragment;
import com.elnono.cricketlivetv.fragments.StandingsFragment;
import com.elnono.cricketlivetv.launch.StreamLauncher;
import com.elnono.cricketlivetv.launch.UrlBuilder;
import com.elnono.cricketlivetv.pagerindicator.SlidingTabLayout;
import com.elnono.cricketlivetv.scorecard.CacheStore;
import com.elnono.cricketlivetv.scorecard.CricketItem;

import java.util.ArrayList;
import java.util.List;

public class SutlejLauncherActivity extends LauncherBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Deserialized from the launching intent in onCreate; the other methods read their flags and
	 * URLs from it, and resetTabs relaunches the activity with it.
	 */
	CacheStore config;
	ViewPager viewPager;

	SlidingTabLayout tabLayout;
	View restoreButton;
	/**
	 * Tab list waiting to be persisted; null means there is nothing to save, and onStop hands a
	 * non-null list to saveTabs once and then clears it.
	 */
	private ArrayList pendingTabs;

	private ArrayList defaultTabs;
	private TabPagerAdapter tabAdapter;
	/**
	 * Built by setupAddButton only when there are addable tabs, so it stays null otherwise, and
	 * callers check for that.
	 */
	private AlertDialog addTabDialog;
	/**
	 * Both are set by buildShareText during onCreate; shareApp sends shareUrl, while
	 * shareViaWhatsapp sends shareText.
	 */
	private String shareUrl;
	private String shareText;

	protected void setPendingTabs(ArrayList tabs) {
		this.pendingTabs = tabs;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setupModernLayout() {
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(R.string.app_name);

		// The extra styling in setupActionBar runs only on Lollipop and later; older versions keep
		// just the title.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			setupActionBar(actionBar);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.config = (CacheStore) this.getIntent().getSerializableExtra(
				"config");

		this.defaultTabs = config.getDefaultTabs();
		// This must run during creation because shareApp and shareViaWhatsapp only read the cached
		// values it produces and never rebuild them.
		shareText = buildShareText(config.isAppInstalled(), config.getShareText());
		// The layout has to be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_pager_main);

		tabLayout = (SlidingTabLayout) findViewById(R.id.indicator);

		restoreButton = findViewById(R.id.btn_restore_to_default);

		// A null active list falls back to the defaults.
		ArrayList activeTabs = config.getActiveTabs();
		if (activeTabs == null) {
			activeTabs = this.defaultTabs;
		}
		tabAdapter = new TabPagerAdapter(this, getSupportFragmentManager(),
				activeTabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(tabAdapter);

		tabLayout.setViewPager(viewPager);
		loadAds(config.isDisplayTopAd());
		fetchStoredData();
		// The ad data task starts only for a URL beginning with "http"; a null URL or any other
		// value skips it.
		if (config.getAdDataUrl() != null
				&& config.getAdDataUrl().startsWith("http")) {
			new AdDataTask(this).execute();
		}
		setupAddButton();
		// The page is restored last, after the adapter is attached, so the saved index can be
		// checked against the real tab count.
		restoreTabPosition();

	}

	/**
	 * Builds a MatchesFragment from the tab's tag, URL, id and category plus app-wide config
	 * values. matchType is passed through unchanged as MATCHES_TYPE. The position is also recorded
	 * as "curtab".
	 */
	MatchesFragment createMatchesFragment(
			int position, CricketItem tabData, int matchType) {
		MatchesFragment fragment = new MatchesFragment();
		Bundle arguments = new Bundle();
		arguments.putString("tag", tabData.getName());

		arguments.putString(
				"MATCHES_LIST_URL",
				tabData.getUrl());

		// "meta" carries the same list URL as MATCHES_LIST_URL. createTvFragment uses the tab's meta
		// URL for this key instead.
		arguments.putString("meta", tabData.getUrl());
		arguments.putString(
				"CRICKETDATAURL",
				config
						.getCricketDataUrl());
		arguments.putString(
				"CRICKETMETAURL",
				config
						.getCricketMetaUrl());
		arguments
				.putInt(
						"CRICKETTVSTATUS",
						config
								.getCricketTvStatus());
		arguments.putInt(
				"MATCHES_TYPE",
				matchType);
		arguments.putString(
				"MATCHES_GENERAL_ID",
				tabData.getId());
		arguments.putInt(
				"MATCHES_CATEGORY",
				tabData.getItemType());
		arguments.putBoolean(
				"IS_TRAKER",
				config.isTracker());
		// only the first tab is told not to use cached data
		if (position == 0) {
			arguments
					.putBoolean(
							"isuseChached",
							false);
		}
		arguments.putString(
				"commentryUrl",
				CacheStore.getCommentaryUrl());
		arguments.putString(
				"scorecardUrl",
				CacheStore.getScorecardUrl());

		arguments.putBoolean(
				"appinstalled",
				config.isAppInstalled());

		arguments.putBoolean(
				"isonlyconstant",
				config.isOnlyConstant());
		arguments
				.putString(
						"intersialad",
						config.getInterstitialAd());
		arguments.putBoolean(
				"IS_DISPLAYTOPAD",
				config.isDisplayTopAd());
		fragment.setArguments(arguments);
		// Writes this position to the "pref" file each time a matches fragment is built;
		// createTvFragment does the same.
		saveCurrentTab(position);
		return fragment;
	}

	@Override
	public void setupLegacyLayout() {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		// The WhatsApp share item is inflated before the main menu, so it exists only when
		// com.whatsapp is installed.
		if (isWhatsappInstalled())
			inflater.inflate(R.menu.watsapp_share_menu, menu);
		inflater.inflate(R.menu.activity_main, menu);

		return super.onCreateOptionsMenu(menu);
	}

	public void onRestoreBtnClicked(View view) {
		resetTabs();
		// resetTabs has already started a new activity and finished this one, so hiding the button
		// only affects this closing instance.
		view.setVisibility(View.GONE);
	}

	/**
	 * Returns the share text and sets shareUrl as a side effect. For a null or empty customText,
	 * both use the Play Store details link for getPackageName(), and the text is prefixed with
	 * take_a_look_at and the quoted app name on its own line. Otherwise both equal customText.
	 */
	private String buildShareText(boolean appInstalled, String customText) {
		String text = null;
		if (TextUtils.isEmpty(customText)) {
			shareUrl = "https://play.google.com/store/apps/details?id="
					+ getPackageName();
			text = getString(R.string.take_a_look_at) + " " + "\""
					+ getString(R.string.app_name) + "\"" + "\n";
			text += "https://play.google.com/store/apps/details?id="
					+ getPackageName();
		} else {
			shareUrl = customText;
			text = customText;
		}
		return text;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.menu_rateus) {
			openStoreForRating();
		} else if (item.getItemId() == R.id.menu_share) {
			shareApp();
		} else if (item.getItemId() == R.id.menu_whatsapp_share) {
			shareViaWhatsapp();

		}
		// Every item, handled above or not, still passes through to the superclass.
		return super.onOptionsItemSelected(item);
	}

	private boolean isWhatsappInstalled() {
		return StreamLauncher.isAppInstalled("com.whatsapp", this);

	}

	// collects the encoded package names of launchable apps outside com.android. and com.google.
	public String getInstalledLauncherPackages() {
		// The result is each kept package name passed through UrlBuilder.encode and followed by
		// ";", so two kept apps give "<first>;<second>;" with a trailing separator. No apps, or
		// any thrown Exception or Error, leave the empty string.
		String packages = "";

		try {

			final PackageManager packageManager = this.getPackageManager();

			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			List<ResolveInfo> launcherApps = packageManager.queryIntentActivities(mainIntent, 0);
			StringBuffer stringBuffer = new StringBuffer();
			for (ResolveInfo info : launcherApps) {
				// Entries missing activity or application info, or with a null package name, are
				// skipped instead of ending the whole scan.
				if (info.activityInfo == null || info.activityInfo.applicationInfo == null) {
					continue;
				}
				String launcherPackage = info.activityInfo.applicationInfo.packageName;
				if (launcherPackage == null) {
					continue;
				}
				if (launcherPackage.startsWith("com.android.") || launcherPackage.startsWith("com.google.")) {
					continue;
				}
				String urlEncoded = UrlBuilder.encode(launcherPackage);
				stringBuffer.append(urlEncoded).append(";");
			}
			stringBuffer.trimToSize();
			packages = stringBuffer.toString();

		} catch (Exception | Error ignored) {
		}
		return packages;
	}

	public void shareViaWhatsapp() {
		try {
			// setPackage limits the send to WhatsApp; any failure, such as no activity being
			// found, is swallowed.
			Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
			whatsappIntent.setType("text/plain");
			whatsappIntent.setPackage("com.whatsapp");
			whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(whatsappIntent, "Share with"));

		} catch (Exception ignored) {
		}
	}

	public void shareApp() {
		try {
			// Unlike the WhatsApp share, this sends shareUrl as the text, adds a subject line and
			// lets the system resolve any text/plain receiver without a chooser.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(
					Intent.EXTRA_SUBJECT,
					new StringBuilder(getString(R.string.take_a_look_at))
							.append(" \"").append(getString(R.string.app_name))
							.append("\"").toString());
			intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
			intent.setType("text/plain");
			startActivity(intent);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onClick(View v) {
		// Only the add button is handled, and its dialog is shown only when setupAddButton has
		// built it.
		switch (v.getId()) {
		case R.id.floating_action_bar_add:
			if (addTabDialog != null) {
				addTabDialog.show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The add dialog is dismissed first on every click, before the chosen item is handled.
		if (addTabDialog != null) {
			addTabDialog.dismiss();
		}
		switch (parent.getId()) {
		case R.id.addable_list:
			Adapter adapter = parent
					.getAdapter();
			CricketItem cricketItem = (CricketItem) adapter.getItem(position);
			// The picked item is wrapped in a new CricketItem, so the added tab is a different
			// object from the one held by the add list's adapter.
			cricketItem = new CricketItem(cricketItem);

			// Types 1 and 5 become tabs directly, and 11 opens the team picker. 15 and 12 open the
			// series picker: 15 uses the standings list and passes a " STANDING" suffix to
			// TabPickListener. Any other type adds nothing.
			switch (cricketItem.getItemType()) {
			case 1:
				tabAdapter.addTab(cricketItem);
				break;

			case 5:
				tabAdapter.addTab(cricketItem);
				break;
			case 11:
				showTeamDialog(cricketItem, new TabPickListener(cricketItem,
						tabAdapter, ""));
				break;
			case 15:
				showSeriesDialog(cricketItem, new TabPickListener(cricketItem,
						tabAdapter, " STANDING"), true);
				break;
			case 12:
				showSeriesDialog(cricketItem, new TabPickListener(cricketItem,
						tabAdapter, ""), false);
				break;
			}

			break;

		default:
			break;
		}
	}

	private void showTeamDialog(CricketItem tab, TabPickListener listener) {

		// TabPickListener receives the row clicks and is given the dialog only after show(), so it
		// holds the instance that is on screen and can dismiss it.
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(
				R.layout.activity_select_team_layout, null);

		ListView list = (ListView) dialogView
				.findViewById(R.id.list_league_standings);
		LeagueTeamAdapter adapter = new LeagueTeamAdapter(this,
				R.layout.list_element_league_teams);
		list.setAdapter(adapter);
		TeamSelectPanel teamPanel = new TeamSelectPanel();
		teamPanel.bind(adapter, dialogView);
		b.setTitle("SELECT TEAM");
		list.setOnItemClickListener(listener);
		b.setView(dialogView).setNegativeButton(android.R.string.cancel,
				new LauncherDismissListenerAlt(this));
		AlertDialog dialog = b.create();
		dialog.show();
		listener.setDialog(dialog);

	}

	private void showSeriesDialog(CricketItem tabData,
			TabPickListener listener, boolean standingsList) {

		AlertDialog.Builder b = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(
				R.layout.activity_select_team_layout, null);

		ListView list = (ListView) dialogView
				.findViewById(R.id.list_league_standings);
		LeagueTeamAdapter adapter = new LeagueTeamAdapter(this,
				R.layout.list_element_league_teams);
		list.setAdapter(adapter);
		// Same dialog as showTeamDialog, but filled through TeamSelectPresenter, which is passed
		// the standingsList flag.
		TeamSelectPresenter seriesPanel = new TeamSelectPresenter();

		seriesPanel.bind(adapter, dialogView, standingsList);
		b.setTitle("SELECT SERIES");
		list.setOnItemClickListener(listener);
		b.setView(dialogView).setNegativeButton(android.R.string.cancel,
				new LauncherDismissListenerSecond(this));

		AlertDialog dialog = b.create();
		dialog.show();
		listener.setDialog(dialog);

	}

	/**
	 * Row clicks go to this activity's onItemClick, which recognises them by the addable_list view
	 * id.
	 */
	private AlertDialog createAddTabDialog(ArrayList tabs) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);

		LayoutInflater inflater = this.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.addable_items_layout, null);

		ListView list = (ListView) dialogView.findViewById(R.id.addable_list);

		AddableListAdapter adapter = new AddableListAdapter(this, tabs);
		list.setAdapter(adapter);
		b.setTitle("ADD TAB");
		list.setOnItemClickListener(this);
		b.setView(dialogView).setNegativeButton(android.R.string.cancel,
				new LauncherDismissListener(this));

		return b.create();
	}

	@Override
	protected void onStop() {
		// The queued list is taken and the field cleared before saving, so a later onStop does not
		// save the same list again.
		ArrayList queuedTabs = this.pendingTabs;

		// The current page is stored on every stop; restoreTabPosition reads this value back in
		// onCreate.
		SutlejCricketApp.setIntPref("CUR_TAB_POSITION", this.viewPager
				.getCurrentItem());

		if (queuedTabs != null) {
			this.pendingTabs = null;

			saveTabs(queuedTabs);
		}
		super.onStop();
	}

	private void saveTabs(ArrayList tabs) {

		if (tabs != null) {
			// TabSaveTask runs on a new thread, so the save does not hold up onStop on the main
			// thread.
			Thread thread = new Thread(new TabSaveTask(this, tabs));
			thread.start();
		}

	}

	private void restoreTabPosition() {
		try {
			int pos = SutlejCricketApp
					.getIntPref("CUR_TAB_POSITION");
			int count = tabAdapter.getCount();
			// A valid index is used as stored. An index past the end goes to the last tab: a
			// stored 7 with 5 tabs selects page 4. A negative value leaves the pager on its first
			// page.
			if (pos < count && pos > -1) {
				this.viewPager.setCurrentItem(pos);
			} else if (pos >= count) {
				this.viewPager.setCurrentItem(count - 1);
			}
		} catch (Exception e) {

		}
	}

	private void setupAddButton() {

		ArrayList addableTabs = config.getAddableTabs();
		// With no addable tabs the floating add button is hidden and no dialog is built.
		if (addableTabs == null || addableTabs.isEmpty()) {

			findViewById(R.id.floating_action_bar_add).setVisibility(View.GONE);
		} else {
			addTabDialog = createAddTabDialog(addableTabs);
			findViewById(R.id.floating_action_bar_add).setOnClickListener(this);
		}
	}

	private void fetchStoredData() {
		int status = SutlejCricketApp.getIntPref(
				"stored_data_sataus");
		try {
			if (!TextUtils.isEmpty(config.getStoredDataUrl())) {
				// The download starts only when the stored data URL is non-empty and the status is
				// -1 or 3. If starting it throws, the status becomes 3, so the next call tries
				// again.
				if (status == -1 || status == 3) {
					new DataStoreHolder(this).execute();
				}
			}
		} catch (Exception e) {
			SutlejCricketApp.setIntPref(
					"stored_data_sataus", 3);
		}
	}

	private void resetTabs() {

		// The relaunched instance reads these defaults as its active tabs. The user-changed flag
		// is cleared before this instance finishes.
		config.setActiveTabs(this.defaultTabs);
		launchWithConfig(config);
		SutlejCricketApp.getPrefs().edit().remove(
				"T20WCCricketApp.USER_CHANGED_TABS").commit();
		finish();
	}

	protected void launchWithConfig(CacheStore config) {
		Intent intent = new Intent();
		intent.setClass(this, SutlejLauncherActivity.class);
		intent.putExtra("config", config);
		this.startActivity(intent);
	}

	final Fragment createTvFragment(int position, CricketItem tabData) {

		// Unlike createMatchesFragment, "data" carries the list URL and "meta" carries the tab's
		// separate meta URL.
		FootballTvFragment fragment = new FootballTvFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tag", tabData.getName());
		bundle.putString("data", tabData.getUrl());
		bundle.putString("meta", tabData.getMetaUrl());
		bundle.putString(
				"intersialad",
				config.getInterstitialAd());

		bundle.putBoolean(
				"IS_DISPLAYTOPAD",
				config.isDisplayTopAd());

		fragment.setArguments(bundle);
		saveCurrentTab(position);

		return fragment;
	}

	private void saveCurrentTab(int position) {
		SharedPreferences prefs = this.getSharedPreferences("pref",
				MODE_PRIVATE);

		// commit writes synchronously, so the position is stored before the fragment is returned.
		prefs.edit().putInt("curtab", position).commit();

	}

	public Fragment createStandingsFragment(int position,
			CricketItem tabData) {
		// Standings fragments get only the name, id and URL and, unlike the other two builders, do
		// not record the current tab.
		StandingsFragment fragment = new StandingsFragment();
		Bundle arguments = new Bundle();
		arguments.putString("Constants.INTENT_EXTRA_LEAGUE_NAME", tabData.getName());

		arguments.putString("competitionId", tabData.getId());

		arguments.putString("Constants.INTENT_EXTRA_STANDINGS_URL", tabData.getUrl());
		fragment.setArguments(arguments);

		return fragment;
	}
}
