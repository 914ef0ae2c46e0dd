/*
 * Exercises the scorecard screen through the extras the match list passes: a scorecard URL on the
 * test content server, two Team objects, the TV feed URL, a TV status and a match status. open
 * builds the screen for a given match id, and loaded waits until the pager's adapter has innings
 * pages. The polling test steps the main looper by the screen's own refresh interval and counts
 * the server's requests. button waits for a network dialog and checks its title before returning
 * the requested button.
 */
package com.elnono.cricketlivetv;

import static com.elnono.cricketlivetv.AppTestSupport.texts;
import static com.elnono.cricketlivetv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elnono.cricketlivetv.scorecard.Team;
import com.elnono.cricketlivetv.stubs.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The scorecard screen opened as the match list opens it, with the sample scorecards. */
@RunWith(RobolectricTestRunner.class)
public class SutlejScorecardActivityTest {

	/**
	 * Taken from the activity, so the looper steps below stay in step with the real poll period.
	 */
	private static final long INTERVAL = SutlejScorecardActivity.REFRESH_INTERVAL_MS;
	private ContentServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		server = AppTestSupport.server();
		base = server.base();
	}

	/**
	 * The TV status and match status decide whether the watch-live button shows. The tests pass 2
	 * or 1 and several match-status texts.
	 */
	private ActivityController<SutlejScorecardActivity> open(String mid, int tvStatus,
			String status) {
		return Robolectric.buildActivity(SutlejScorecardActivity.class, new Intent()
				.putExtra("scorecardUrl", base + "/scorecard/" + mid)
				.putExtra("team1", new Team("IND", "India", "IND"))
				.putExtra("team2", new Team("AUS", "Australia", "AUS"))
				.putExtra("CRICKETDATAURL", base + "/tv/cricket.json")
				.putExtra("CRICKETTVSTATUS", tvStatus).putExtra("match status", status))
				.setup();
	}

	private static ViewPager loaded(SutlejScorecardActivity screen) {
		final ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		// Innings are loaded asynchronously, so callers must wait for a non-empty adapter before
		// reading pages or the indicator.
		waitUntil("the innings pages", () -> pager.getAdapter().getCount() > 0);
		return pager;
	}

	@Test
	public void showsInningsPagesTotalsAndStatus() throws Exception {
		SutlejScorecardActivity screen = open("1001", 2, "Play in Progress").get();
		ViewPager pager = loaded(screen);
		assertEquals(Arrays.asList("India: 180/10(44.1)", "Australia: 337/10(87.3)",
				"India: 128/5(24)"), texts(screen.findViewById(R.id.indicator)));
		// With three innings pages, the pager opens on the last one, index 2.
		assertEquals(2, pager.getCurrentItem());
		assertEquals("[Play in Progress]", texts(screen.findViewById(R.id.match_status)).toString());
		// Pages carry their position as a view tag, so the third innings is found by the tag 2.
		List<String> page = texts(pager.findViewWithTag(2));
		assertTrue(page.toString(), page.containsAll(Arrays.asList("India 128/5",
				"Total Score: 128/5", "Overs: 24", "Extras: lb:1, nb:0, wd:2", "Rishabh Pant",
				"batting", "112.00", "Scott Boland", "51",
				"Ravichandran Ashwin, Harshit Rana, Jasprit Bumrah, Mohammed Siraj")));
	}

	@Test
	public void anInningsJustBegunShowsItsPage() throws Exception {
		SutlejScorecardActivity screen = open("1002", 2, "Play in Progress").get();
		ViewPager pager = loaded(screen);
		// An innings with no score yet shows only the team name in the indicator, and its page
		// still opens as the current one.
		assertEquals(Arrays.asList("India: 180/10(44.1)", "Australia"),
				texts(screen.findViewById(R.id.indicator)));
		assertEquals(1, pager.getCurrentItem());
		assertTrue(texts(pager.findViewWithTag(1)).contains("Usman Khawaja"));
	}

	@Test
	public void watchLiveFollowsTvAndMatchStatusAndOpensTheVideoList() throws Exception {
		View ended = open("1001", 2, "Match Ended").get()
				.findViewById(R.id.floating_action_bar_watch_live);
		// With TV status 2 and a match that has ended, the watch-live button stays hidden. TV
		// status 1 with play in progress shows it.
		assertEquals(View.GONE, ended.getVisibility());
		SutlejScorecardActivity screen = open("1001", 1, "Play in Progress").get();
		View watch = screen.findViewById(R.id.floating_action_bar_watch_live);
		assertEquals(View.VISIBLE, watch.getVisibility());
		watch.performClick();
		Intent video = shadowOf(screen).getNextStartedActivity();
		assertEquals(SutlejVideoListActivity.class.getName(), video.getComponent().getClassName());
		// The video list receives the same TV feed URL that the scorecard was given.
		assertEquals(base + "/tv/cricket.json", video.getStringExtra("CRICKETDATAURL"));
	}

	@Test
	public void pollsWhileShownAndStopsWhenPaused() throws Exception {
		ActivityController<SutlejScorecardActivity> controller = open("1001", 2, "Stumps");
		SutlejScorecardActivity screen = controller.get();
		loaded(screen);
		final View loading = screen.findViewById(R.id.refresh_indicator);
		shadowOf(screen).clickMenuItem(R.id.action_refresh);
		// The manual refresh shows the indicator until its answer arrives, so the test waits for
		// it to hide again before counting requests.
		waitUntil("the manual refresh", () -> loading.getVisibility() == View.GONE);

		final int answered = requests();
		// Advancing the main looper by one interval should fire exactly the scheduled poll. Its
		// request is then awaited on the server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(INTERVAL));
		waitUntil("a poll", () -> requests() > answered);
		waitUntil("the poll's answer", () -> loading.getVisibility() == View.GONE);

		int polled = requests();
		controller.pause();
		// After pause, three intervals pass and the test sleeps briefly so that any request
		// already started would reach the server. The count must not change.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * INTERVAL));
		Thread.sleep(300);
		assertEquals("no poll after pause", polled, requests());
		assertEquals(View.GONE, loading.getVisibility());
	}

	private int requests() {
		return server.requests().size();
	}

	@Test
	public void errorDialogRetriesAndCancelClosesOnlyAnEmptyScreen() throws Exception {
		server.setForcedStatus(500);
		SutlejScorecardActivity empty = open("1001", 2, "Play in Progress").get();
		// The first load fails, and Cancel finishes a screen that has nothing to show.
		click(button(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(empty.isFinishing());

		// Clears the tracked dialogs so that button waits for the new screen's dialog, not the old
		// one.
		ShadowAlertDialog.reset();
		SutlejScorecardActivity screen = open("1001", 2, "Play in Progress").get();
		View retry = button(DialogInterface.BUTTON_POSITIVE);
		server.setForcedStatus(0);
		click(retry);
		loaded(screen);

		// Once pages have loaded, a failed refresh still shows the dialog, but Cancel leaves the
		// screen open.
		server.setForcedStatus(500);
		ShadowAlertDialog.reset();
		shadowOf(screen).clickMenuItem(R.id.action_refresh);
		click(button(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(screen.isFinishing());
	}

	private static void click(View button) {
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A button of the network dialog shown since the last reset, once it shows. */
	private static View button(int which) {
		// Polls because the failure dialog appears only after the request's asynchronous failure.
		waitUntil("the network dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Could not get Data", shadowOf(dialog).getTitle().toString());
		return dialog.getButton(which);
	}
}
