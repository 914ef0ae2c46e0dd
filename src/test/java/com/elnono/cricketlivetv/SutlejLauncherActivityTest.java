/*
 * Exercises the home screen as opened from the shared home intent against the test content server.
 * Private helpers do one thing each: read the tab titles, find the highlighted tab by text colour,
 * switch pages and look up the fragment for each, and tap entries in the add and picker dialogs.
 * Each test reads or writes the app's preferences for saved tabs, the saved position and the
 * stored-data status to check what survives a restart. count tallies the server's recorded
 * requests so that network effects can be compared before and after a start.
 */
package com.elnono.cricketlivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elnono.cricketlivetv.fragments.FootballTvFragment;
import com.elnono.cricketlivetv.fragments.MatchesFragment;
import com.elnono.cricketlivetv.fragments.StandingsFragment;
import com.elnono.cricketlivetv.scorecard.CricketItem;
import com.elnono.cricketlivetv.scorecard.ListItem;
import com.elnono.cricketlivetv.stubs.ContentServer;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen, opened from the app's start with the sample config. */
@RunWith(RobolectricTestRunner.class)
public class SutlejLauncherActivityTest {

	/**
	 * The four tabs the sample config produces, in strip order, when no user-changed tab list is
	 * saved.
	 */
	private static final List<String> DEFAULT_TABS =
			Arrays.asList("LIVE", "CRICKET TV", "WC STANDING", "INDIA");

	/**
	 * Captured in setUp so that helpers and tests can force failures and read the recorded
	 * requests.
	 */
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.server();
	}

	private static ActivityController<SutlejLauncherActivity> open(Intent intent) {
		return Robolectric.buildActivity(SutlejLauncherActivity.class, intent).setup();
	}

	private static List<String> tabTitles(SutlejLauncherActivity home) {
		return AppTestSupport.texts(home.tabLayout);
	}

	/** The strip's highlighted tab, after the next frame is drawn. */
	private static int highlighted(SutlejLauncherActivity home) {
		// The highlight is applied after a frame, so the main looper is idled before the colours
		// are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ViewGroup strip = (ViewGroup) home.tabLayout.getChildAt(0);
		for (int i = 0; i < strip.getChildCount(); i++) {
			// Returns the first tab whose text is white. With the first tab selected this is 0;
			// after setCurrentItem(1) it becomes 1.
			if (((TextView) strip.getChildAt(i)).getCurrentTextColor() == Color.WHITE) {
				return i;
			}
		}
		// -1 means no tab is highlighted, which makes the equality assertions in the tests fail
		// with a clear value.
		return -1;
	}

	private static Fragment page(SutlejLauncherActivity home, int position) {
		home.viewPager.setCurrentItem(position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The tag follows the standard fragment pager adapter format, "android:switcher:" plus the
		// pager id plus ":" plus the position. A page that has never been shown has no fragment,
		// so it is selected and the looper idled first.
		return home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/** Taps the add button and the named entry of the add dialog. */
	private static void add(SutlejLauncherActivity home, String name) {
		home.findViewById(R.id.floating_action_bar_add).performClick();
		ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(R.id.addable_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((CricketItem) list.getAdapter().getItem(i)).getName())) {
				// The entry is matched by CricketItem name and clicked by adapter position. The
				// view argument is null, so the screen's handler must not need the row view.
				list.performItemClick(null, i, i);
				return;
			}
		}
		// Fails the test by name when the add dialog has no entry called name, rather than tapping
		// the wrong row.
		throw new AssertionError("no addable entry " + name);
	}

	/** Waits for the picker dialog's list, then taps the named row. */
	private static void pick(String name) {
		final ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(R.id.list_league_standings);
		// The picker fills its list from the network, so the rows are awaited before searching
		// them.
		AppTestSupport.waitUntil("the picker's rows", () -> list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((ListItem) list.getAdapter().getItem(i)).getName())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no picker row " + name);
	}

	private int count(String method, String path) {
		int n = 0;
		for (ContentServer.Request r : server.requests()) {
			// Matches on a substring of the URI, so query strings and the host part do not affect
			// the count.
			if (r.method.equals(method) && r.uri.contains(path)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void buildsOnePagePerTabUnderTheStrip() {
		SutlejLauncherActivity home = open(AppTestSupport.homeIntent()).get();

		assertEquals(DEFAULT_TABS, tabTitles(home));
		assertEquals(0, highlighted(home));
		home.viewPager.setCurrentItem(1);
		assertEquals(1, highlighted(home));
		((ViewGroup) home.tabLayout.getChildAt(0)).getChildAt(3).performClick();
		assertEquals(3, home.viewPager.getCurrentItem());
		assertEquals(3, highlighted(home));
		assertTrue(page(home, 0) instanceof MatchesFragment);
		assertTrue(page(home, 1) instanceof FootballTvFragment);
		assertTrue(page(home, 2) instanceof StandingsFragment);
		assertTrue(page(home, 3) instanceof MatchesFragment);
	}

	@Test
	public void addedTabAndPageComeBackOnTheNextStart() {
		ActivityController<SutlejLauncherActivity> first = open(AppTestSupport.homeIntent());
		add(first.get(), "RECENT");
		// A new tab is appended after the four defaults, at index 4, and the pager moves to it.
		assertEquals("RECENT", tabTitles(first.get()).get(4));
		assertEquals(4, first.get().viewPager.getCurrentItem());
		// Pausing and stopping lets the screen save its tab list. The save is awaited because it
		// does not finish synchronously.
		first.pause().stop();
		AppTestSupport.waitUntil("the tabs to be saved", () -> SutlejCricketApp.getPrefs()
				.getString("T20WCCricketApp.USER_CHANGED_TABS", null) != null);

		// A fresh activity reads the saved list, so the added tab and the saved position 4 both
		// come back.
		SutlejLauncherActivity next = open(AppTestSupport.homeIntent()).get();
		assertEquals(Arrays.asList("LIVE", "CRICKET TV", "WC STANDING", "INDIA", "RECENT"),
				tabTitles(next));
		assertEquals(4, next.viewPager.getCurrentItem());
	}

	@Test
	public void restoreBringsBackTheDefaultTabs() {
		// Writes an empty JSON list so that the home screen starts with no tabs and offers the
		// restore button.
		SutlejCricketApp.getPrefs().edit()
				.putString("T20WCCricketApp.USER_CHANGED_TABS", "[]").commit();
		SutlejLauncherActivity empty = open(AppTestSupport.homeIntent()).get();
		assertTrue(tabTitles(empty).isEmpty());
		View restore = empty.findViewById(R.id.btn_restore_to_default);
		assertEquals(View.VISIBLE, restore.getVisibility());

		restore.performClick();
		// Restore removes the saved list and finishes the screen, so the next start falls back to
		// the config's default tabs.
		assertTrue(empty.isFinishing());
		assertNull(SutlejCricketApp.getPrefs()
				.getString("T20WCCricketApp.USER_CHANGED_TABS", null));
		// Opens the intent the empty screen started, to check that it leads back to the defaults.
		SutlejLauncherActivity restored = open(shadowOf(empty).getNextStartedActivity()).get();
		assertEquals(DEFAULT_TABS, tabTitles(restored));
	}

	@Test
	public void menuRatesAndSharesTheStoreLink() throws Exception {
		SutlejLauncherActivity home = open(AppTestSupport.homeIntent()).get();
		// The menu is built by hand so the test can inspect which items onCreateOptionsMenu adds.
		// Without the package that the next test installs, the share item for that app is absent.
		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(R.id.menu_whatsapp_share));

		shadowOf(home).clickMenuItem(R.id.menu_rateus);
		assertEquals("market://details?id=com.elnono.cricketlivetv",
				shadowOf(home).getNextStartedActivity().getDataString());
		shadowOf(home).clickMenuItem(R.id.menu_share);
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.elnono.cricketlivetv",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void whatsappShareOnlyWithWhatsappInstalled() {
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		// Registers a package named com.whatsapp with the shadow package manager, which is what
		// makes the extra share item appear.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
				.installPackage(whatsapp);
		SutlejLauncherActivity home = open(AppTestSupport.homeIntent()).get();
		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.menu_whatsapp_share));

		shadowOf(home).clickMenuItem(R.id.menu_whatsapp_share);
		Intent send = shadowOf(home).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", send.getPackage());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("\nhttps://play.google.com/store/apps/details?id=com.elnono.cricketlivetv"));
	}

	@Test
	public void savedPositionIsClampedToTheTabCount() {
		Intent intent = AppTestSupport.homeIntent();
		// A saved position of 9 with only 4 tabs is clamped to the last index, 3, in both the
		// pager and the highlight.
		SutlejCricketApp.setIntPref("CUR_TAB_POSITION", 9);
		SutlejLauncherActivity home = open(intent).get();
		assertEquals(3, home.viewPager.getCurrentItem());
		assertEquals(3, highlighted(home));
	}

	@Test
	public void addDialogOpensWhatEachCategoryNeeds() {
		SutlejLauncherActivity home = open(AppTestSupport.homeIntent()).get();
		add(home, "HIGHLIGHTS TV");
		assertEquals("HIGHLIGHTS TV", tabTitles(home).get(4));
		assertTrue(page(home, 4) instanceof FootballTvFragment);

		add(home, "SERIES");
		AlertDialog series = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("SELECT SERIES", shadowOf(series).getTitle());
		final ListView all = (ListView) series.findViewById(R.id.list_league_standings);
		// The series picker is filled asynchronously and must list all three series from the
		// sample data.
		AppTestSupport.waitUntil("the series rows", () -> all.getAdapter().getCount() == 3);
		series.dismiss();

		// The standings picker lists only the live series, and names the tab " STANDING".
		add(home, "SERIES STANDING");
		pick("ICC World Cup 2023");
		// Counts the rows of the standings picker, which lists only one series, unlike the three
		// in the series picker.
		assertEquals(1, ((ListView) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(R.id.list_league_standings)).getAdapter().getCount());
		assertEquals("ICC World Cup 2023 STANDING", tabTitles(home).get(5));
		Fragment standings = page(home, 5);
		assertTrue(standings instanceof StandingsFragment);
		// The standings page receives the chosen series' standings URL as an argument, ending with
		// its id.
		assertTrue(standings.getArguments().getString("Constants.INTENT_EXTRA_STANDINGS_URL")
				.endsWith("series.json?id=wc23"));
	}

	@Test
	public void teamPickerRetriesAfterAFailedLoad() {
		SutlejLauncherActivity home = open(AppTestSupport.homeIntent()).get();
		// The forced 500 is set before the team picker opens, so its first load fails and the
		// picker shows its retry view.
		server.setForcedStatus(500);
		add(home, "TEAM");
		final AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("SELECT TEAM", shadowOf(picker).getTitle());
		final View retry = picker.findViewById(R.id.ll_no_network_main);
		AppTestSupport.waitUntil("the retry message", () -> retry.getVisibility() == View.VISIBLE);
		assertTrue(AppTestSupport.texts(retry).contains("COULD NOT GET DATA\n PLEASE RETRY"));

		// Status 0 clears the forced failure, so the refresh tapped next loads normally.
		server.setForcedStatus(0);
		picker.findViewById(R.id.ll_no_network_refresh_layout).performClick();
		// The refresh hides the retry view at once, before the rows arrive.
		assertEquals(View.GONE, retry.getVisibility());
		pick("England");
		assertEquals("England", tabTitles(home).get(4));
		Fragment tab = page(home, 4);
		assertTrue(tab instanceof MatchesFragment);
		// A team tab is a matches page whose list URL carries the team id.
		assertTrue(tab.getArguments().getString("MATCHES_LIST_URL").endsWith("team.json?id=ENG"));
	}

	@Test
	public void storedDataIsSentUntilASuccessAndAdDataOnEveryStart() {
		Intent intent = AppTestSupport.homeIntent();
		// Baselines are taken first because earlier activity in this test run may already have
		// recorded requests.
		int posts = count("POST", "/store/apps");
		int gets = count("GET", "/ads/data.json");
		open(intent);
		AppTestSupport.waitUntil("the stored-data answer",
				() -> SutlejCricketApp.getIntPref("stored_data_sataus") == 1);
		assertEquals(posts + 1, count("POST", "/store/apps"));
		AppTestSupport.waitUntil("the ad-data request", () -> count("GET", "/ads/data.json") > gets);
		for (ContentServer.Request r : server.requests()) {
			if (r.uri.contains("/store/apps")) {
				// Every send to the store path must have a body that begins with the app's own
				// package id.
				assertTrue(r.body, r.body.startsWith("apps=com.elnono.cricketlivetv"));
			}
		}

		// Sent: not again on the next start, though the ad data is.
		int againGets = count("GET", "/ads/data.json");
		open(intent);
		AppTestSupport.waitUntil("the ad-data request",
				() -> count("GET", "/ads/data.json") > againGets);
		assertEquals(posts + 1, count("POST", "/store/apps"));

		// A failed send is marked 3, which lets the next start send again.
		server.setForcedStatus(500);
		// Resetting the mark to -1 makes this start send again. With the forced 500 the send
		// fails, and the mark becomes 3.
		SutlejCricketApp.setIntPref("stored_data_sataus", -1);
		open(intent);
		AppTestSupport.waitUntil("the failure mark",
				() -> SutlejCricketApp.getIntPref("stored_data_sataus") == 3);
		server.setForcedStatus(0);
		open(intent);
		AppTestSupport.waitUntil("the success mark",
				() -> SutlejCricketApp.getIntPref("stored_data_sataus") == 1);
		// Three POSTs in all: the first start, the failed start and the final retry. The second
		// start sent nothing because the mark was already 1.
		assertEquals(posts + 3, count("POST", "/store/apps"));
	}
}
