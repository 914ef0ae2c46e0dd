/*
 * Opens the watch-live list on the sample TV feed from the test content server. open waits for its
 * six sections and lays the list out. pick taps a row and returns whatever activity it started, or
 * null when none started. The tests vary what the shadow package manager has installed, the trial
 * start time in preferences and the update-info preferences, then check what each kind of section
 * launches or which dialog it shows instead. checksEnded waits until no UpdateCheckThread is
 * alive, so that a refresh is not swallowed by a check already running.
 */
package com.elnono.cricketlivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.elnono.cricketlivetv.scorecard.MatchSection;
import com.elnono.cricketlivetv.stubs.ContentServer;
import com.elnono.cricketlivetv.update.UpdateCheckThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The scorecard's watch-live list (SutlejVideoListActivity with FootballTvFragment) on the sample
 * feed tv/cricket.json, and what picking each kind of section starts.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

	/**
	 * Package of the player app the links need. installPlayer registers its VideoActivity so that
	 * launches can resolve it.
	 */
	private static final String PLAYER = "com.example.cricketplayer";

	private ContentServer server;
	private SutlejVideoListActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.server();
	}

	private void open() {
		Intent intent = new Intent(SutlejCricketApp.getAppContext(), SutlejVideoListActivity.class)
				.putExtra("CRICKETDATAURL", server.base() + "/tv/cricket.json")
				.putExtra("CRICKETMETAURL", server.base() + "/tv/cricket_version.txt");
		activity = Robolectric.buildActivity(SutlejVideoListActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.list_view);
		// The feed loads asynchronously. Six is the number of sections in the sample feed.
		AppTestSupport.waitUntil("the feed's sections", () -> list.getAdapter().getCount() == 6);
		// Lays the rows out, as the user sees them.
		list.measure(0, 0);
		// The list is laid out 480 by 2000 pixels, so rows exist as child views and
		// getChildAt(position) in pick addresses that adapter position while row 0 is the first
		// visible row.
		list.layout(0, 0, 480, 2000);
	}

	private Intent pick(int position) {
		// The row view is passed, unlike the null the other tests use, so handlers that read the
		// row view get a real one.
		list.performItemClick(list.getChildAt(position), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A refresh while a check still runs is ignored, as the fragment says. */
	private static void checksEnded() {
		// Scans every live thread for an UpdateCheckThread. The wait ends only when none remain.
		AppTestSupport.waitUntil("the running check to end", () -> Thread.getAllStackTraces()
				.keySet().stream().noneMatch(t -> t instanceof UpdateCheckThread));
	}

	private static void installPlayer() {
		// Adds the component only if absent, so repeated installs within a test are harmless.
		shadowOf(SutlejCricketApp.getAppContext().getPackageManager()).addActivityIfNotPresent(
				new ComponentName(PLAYER, PLAYER + ".VideoActivity"));
	}

	@Test
	public void listsTheFeedSections() {
		open();
		assertEquals(Arrays.asList("IND", "vs", "AUS", "IND vs AUS"),
				AppTestSupport.texts(list.getChildAt(0)));
		assertEquals("Willow HD", AppTestSupport.texts(list.getChildAt(3)).get(0));
		assertEquals("Live scores on the web",
				((MatchSection) list.getAdapter().getItem(5)).getTitle());

		// The refresh menu runs the check again.
		checksEnded();
		// The indicator must become visible at once and hide again when the check ends.
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		View indicator = activity.findViewById(R.id.refresh_indicator);
		assertEquals(View.VISIBLE, indicator.getVisibility());
		AppTestSupport.waitUntil("the check", () -> indicator.getVisibility() == View.GONE);
	}

	@Test
	public void pickingASectionStartsItsLink() {
		installPlayer();
		open();

		Intent one = pick(0);
		// A single-source section launches the player directly, with its stream URL as data_url
		// and the title as name.
		assertEquals(new ComponentName(PLAYER, PLAYER + ".VideoActivity"), one.getComponent());
		assertEquals(server.base() + "/live/indaus.m3u8", one.getStringExtra("data_url"));
		assertEquals("IND vs AUS - HD", one.getStringExtra("name"));

		Intent several = pick(1);
		// A section with several sources goes to the intermediate screen instead of the player.
		assertEquals(SutlejMediaIntermediateScreen.class.getName(),
				several.getComponent().getClassName());
		// The intermediate screen lists the sources; a row launches like a single source.
		SutlejMediaIntermediateScreen screen = Robolectric
				.buildActivity(SutlejMediaIntermediateScreen.class, several).setup().get();
		ListView rows = (ListView) screen.findViewById(R.id.live_tv_links_list);
		// Two sources are listed. Tapping the second sends its own URL to the same player package.
		assertEquals(2, rows.getAdapter().getCount());
		rows.performItemClick(null, 1, 1);
		Intent row = shadowOf(screen).getNextStartedActivity();
		assertEquals(PLAYER, row.getComponent().getPackageName());
		assertEquals(server.base() + "/live/sky2.m3u8", row.getStringExtra("data_url"));

		// The section at position 2 starts the ad activity. The one at position 4 starts nothing
		// and shows an off-air toast instead.
		assertEquals(RtmpServerAdActivity.class.getName(), pick(2).getComponent().getClassName());
		assertEquals(null, pick(4));
		assertEquals("PTV Sports is off air until the next match starts",
				ShadowToast.getTextOfLatestToast());
		// The web section opens its link with ACTION_VIEW rather than starting the player.
		Intent web = pick(5);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(server.base() + "/links/scores.html", web.getDataString());
	}

	@Test
	public void missingPlayerShowsItsInstallDialog() {
		open();
		// With no player installed, nothing is started and the player install dialog is shown.
		assertEquals(null, pick(0));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Player Required", shadowOf(dialog).getTitle());
		assertEquals("Install Player", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void requiredAppIsAskedForOnlyAfterItsTrialHours() {
		installPlayer();
		open();
		assertEquals(PLAYER, pick(0).getComponent().getPackageName());
		// The app of "atiid" 1 allows 72 hours from first use.
		SutlejCricketApp.getPrefs().edit().putLong("installedTimeInMills",
				System.currentTimeMillis() - 73L * 3600 * 1000).commit();
		// 73 hours is 262,800,000 ms, one hour past the 72-hour window, so the required app is now
		// asked for and nothing starts.
		assertEquals(null, pick(0));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("App Required", shadowOf(dialog).getTitle());
		assertEquals("Install App", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void blockedPlaybackShowsTheUpdateDialogOrOpensTheStore() {
		SharedPreferences.Editor update = SutlejCricketApp.getAppContext()
				.getSharedPreferences("update_info_pref", 0).edit()
				.putInt("inUpdateDialogInfo.getCurVersion()", 5)
				.putString("inUpdateDialogInfo.getVersionTitle()", "New version")
				.putString("inUpdateDialogInfo.getVersionDesc()", "Please update to watch")
				.putString("inUpdateDialogInfo.getVersionUrl()", "market://details?id=com.elnono.cricketlivetv")
				.putBoolean("inUpdateDialogInfo.isIgnore()", false);
		update.commit();
		open();
		ShadowAlertDialog.reset();
		// The dialogs are reset after open, so the latest dialog must come from this pick. An
		// update that cannot be ignored blocks playback with its own title.
		assertEquals(null, pick(0));
		assertEquals("New version", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		update.putBoolean("inUpdateDialogInfo.isRedirectToMarket()", true).commit();
		// With redirect-to-market set, the pick opens the update URL directly instead of showing
		// the dialog.
		assertEquals("market://details?id=com.elnono.cricketlivetv", pick(0).getDataString());

		// An update that the user may ignore blocks nothing: the link asks for its player.
		update.putBoolean("inUpdateDialogInfo.isIgnore()", true).commit();
		// No player is installed in this test, so once the block is lifted the pick reaches the
		// player check.
		assertEquals(null, pick(0));
		assertEquals("Player Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void failedFeedShowsTheRetryViewThatReloads() {
		server.setForcedStatus(500);
		Intent intent = new Intent(SutlejCricketApp.getAppContext(), SutlejVideoListActivity.class)
				.putExtra("CRICKETDATAURL", server.base() + "/tv/cricket.json");
		// No meta URL is passed here, unlike open, and the forced 500 makes the feed load fail
		// into the retry view.
		activity = Robolectric.buildActivity(SutlejVideoListActivity.class, intent).setup().get();
		View retry = activity.findViewById(R.id.ll_no_network_main);
		AppTestSupport.waitUntil("the retry view", () -> retry.getVisibility() == View.VISIBLE);
		// The check started at creation must end first, or the retry tap below could be ignored.
		checksEnded();

		server.setForcedStatus(0);
		activity.findViewById(R.id.ll_no_network_refresh_layout).performClick();
		list = (ListView) activity.findViewById(R.id.list_view);
		AppTestSupport.waitUntil("the feed's sections", () -> list.getAdapter().getCount() == 6);
		// Once the sections load, the retry view must be hidden again.
		assertTrue(retry.getVisibility() == View.GONE);
	}
}
