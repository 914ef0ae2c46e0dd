/*
 * Drives the match list through Robolectric. homeTab builds SutlejLauncherActivity against the
 * server from AppTestSupport, moves its ViewPager to a tab and idles the main looper so the page
 * fragment is attached. It then waits for rows and reads each row by binding an adapter view and
 * collecting its texts. The tests cover grouped team-tab rows, a status answer that triggers a
 * reload at the server's time, taps that start the scorecard or show a toast, a header that opens
 * team results, and the retry view after a forced 500.
 */
package com.elnono.cricketlivetv.fragments;

import static com.elnono.cricketlivetv.AppTestSupport.texts;
import static com.elnono.cricketlivetv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnono.cricketlivetv.AppTestSupport;
import com.elnono.cricketlivetv.R;
import com.elnono.cricketlivetv.SutlejLauncherActivity;
import com.elnono.cricketlivetv.SutlejMatchListActivity;
import com.elnono.cricketlivetv.SutlejScorecardActivity;
import com.elnono.cricketlivetv.scorecard.Team;
import com.elnono.cricketlivetv.stubs.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The match list as a home tab and in SutlejMatchListActivity, with the sample data. */
@RunWith(RobolectricTestRunner.class)
public class MatchesFragmentTest {

	/**
	 * Set only by homeTab(int). The URL asserts in the tap and header tests compare against it, so
	 * those tests must call that overload first.
	 */
	private String base;

	/** Starts the app from its launcher activity and returns the list of the given home tab. */
	private ListView homeTab(int tab) throws Exception {
		base = AppTestSupport.server().base();
		return homeTab(Robolectric.buildActivity(SutlejLauncherActivity.class,
				AppTestSupport.homeIntent()).setup().get(), tab);
	}

	/**
	 * Finds the page by the "android:switcher:<pager id>:<position>" tag, which is the naming the
	 * support FragmentPagerAdapter gives its pages.
	 */
	private static ListView homeTab(SutlejLauncherActivity home, int tab) {
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(tab);
		// Runs queued main-thread work, such as the pager's fragment transaction, so the page's
		// view exists before it is looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View page = home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
		return rows((ListView) page.findViewById(R.id.live_match_list));
	}

	/**
	 * Rows arrive asynchronously from the server, so this waits until the adapter holds at least
	 * one. A list that stays empty never satisfies the wait.
	 */
	private static ListView rows(final ListView list) {
		waitUntil("the rows", () -> list.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * Binds row i into a fresh view (no convertView), so no state from an earlier binding leaks
	 * in. Header and match texts come back in one flat list.
	 */
	private static List<String> row(ListView list, int i) {
		return texts(list.getAdapter().getView(i, null, list));
	}

	/**
	 * The list's context is the hosting activity, so its shadow gives the intent the last tap
	 * started, or null if none was. The call takes the intent off the queue.
	 */
	private static Intent started(ListView list) {
		return shadowOf((Activity) list.getContext()).getNextStartedActivity();
	}

	@Test
	public void teamTabGroupsRowsUnderHeaders() throws Exception {
		ListView list = homeTab(3);
		// Four rows. Row 0 is the ongoing match, led by its group header text. Rows 1 and 2 open
		// the upcoming and completed groups, each with a "More ›" link. Row 3 is a further match
		// that shows no header.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("[ONGOING, Border-Gavaskar Trophy, Adelaide Oval, Adelaide, IND, "
				+ "INDIA TRAIL BY 29 RUNS, 180 , (44.1), 128/5 , (24), AUS, BGT, 2ND TEST, 337 , "
				+ "(87.3), Play in Progress, 04:00]", row(list, 0).toString());
		assertEquals("[UPCOMMING, More ›, England tour of India]", row(list, 1).subList(0, 3)
				.toString());
		assertEquals("[COMPLETED, More ›, Pakistan tour of India]", row(list, 2).subList(0, 3)
				.toString());
		assertEquals("India tour of Sri Lanka", row(list, 3).get(0));
	}

	@Test
	public void aStatusAnswerReloadsAtTheServersTime() throws Exception {
		final ContentServer server = AppTestSupport.server();
		// While the override is set, live.json requests get status.json. The finally clears it so
		// later tests see the normal list even if the wait fails.
		server.serveInstead("live.json", "status.json");
		SutlejLauncherActivity home;
		try {
			home = Robolectric.buildActivity(SutlejLauncherActivity.class,
					AppTestSupport.homeIntent()).setup().get();
			// The reload is recognised by its t parameter, 1765900000000, which comes from the
			// status answer and not from the local clock.
			waitUntil("a reload at the server's time", () -> server.requests().stream()
					.anyMatch(r -> r.uri.endsWith("/matches/live.json?t=1765900000000")));
		} finally {
			server.serveInstead("live.json", null);
		}
		// With the override gone, the live tab again shows its usual three rows.
		assertEquals(3, homeTab(home, 0).getAdapter().getCount());
	}

	@Test
	public void tapOpensScorecardOrToastsAnUpcomingMatch() throws Exception {
		ListView list = homeTab(0);
		// Row 0 of the live tab is an ongoing match, so a tap starts SutlejScorecardActivity with
		// URLs built from base and match id 1001.
		list.performItemClick(null, 0, 0);
		Intent intent = started(list);
		assertEquals(SutlejScorecardActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(base + "/scorecard/1001", intent.getStringExtra("scorecardUrl"));
		assertEquals(base + "/commentary/1001", intent.getStringExtra("commentryUrl"));
		assertEquals("Play in Progress", intent.getStringExtra("match status"));
		assertEquals(2, intent.getIntExtra("CRICKETTVSTATUS", 0));
		assertEquals("Australia", ((Team) intent.getSerializableExtra("team2")).getFullName());

		// Row 2 is upcoming: nothing starts, and a toast gives the start time. The pattern leaves
		// the day and clock time open, so the test does not depend on the time zone.
		list.performItemClick(null, 2, 2);
		assertNull(started(list));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast()
				.matches("Match \\d+ Dec \\w+ at \\d\\d:\\d\\d [AP]M"));
	}

	@Test
	public void headerOpensTheTeamResults() throws Exception {
		ListView list = homeTab(3);
		// Row 2 holds the completed group's header. Its click starts SutlejMatchListActivity with
		// the URL in the "arguments" bundle. The t value depends on time, so only the prefix is
		// checked.
		list.getAdapter().getView(2, null, list).findViewById(R.id.match_header_rlayout)
				.performClick();
		Intent intent = started(list);
		String url = intent.getBundleExtra("arguments").getString("MATCHES_LIST_URL");
		assertTrue(url, url.startsWith(base + "/team/results/IND?t="));
		// Building the screen from that very intent checks what the header opens, end to end: the
		// title, the subtitle and the result rows.
		ActivityController<SutlejMatchListActivity> controller = Robolectric
				.buildActivity(SutlejMatchListActivity.class, intent).setup();
		SutlejMatchListActivity results = controller.get();
		assertEquals(" RESULTS", results.getActionBar().getTitle());
		assertEquals("INDIA", results.getActionBar().getSubtitle());
		ListView resultRows = rows((ListView) results.findViewById(R.id.live_match_list));
		assertEquals("Pakistan tour of India", row(resultRows, 0).get(0));
		// Recreated, as on a rotation, the screen still holds one list.
		results = controller.recreate().get();
		assertEquals(1, ((ViewGroup) results.findViewById(R.id.content_frame)).getChildCount());

		// The ongoing group's header, bound in a row that showed a clickable header, opens nothing.
		View recycled = list.getAdapter().getView(0, list.getAdapter().getView(2, null, list), list);
		assertFalse(recycled.findViewById(R.id.match_header_rlayout).performClick());
	}

	@Test
	public void errorShowsRetryViewAndATapReloads() throws Exception {
		Bundle args = new Bundle();
		args.putString("MATCHES_LIST_URL", AppTestSupport.server().base() + "/matches/live.json");
		// With every request failing, the screen has to end on ll_no_network_main with the loading
		// indicator gone.
		AppTestSupport.server().setForcedStatus(500);
		final FragmentActivity screen = Robolectric.buildActivity(SutlejMatchListActivity.class,
				new Intent().putExtra("arguments", args)).setup().get();
		final View retry = screen.findViewById(R.id.ll_no_network_main);
		waitUntil("the retry view", () -> retry.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.initial_loading_indicator).getVisibility());

		// The forced status is cleared before the tap so the reload succeeds. The retry view is
		// hidden on the click itself, before any rows arrive.
		AppTestSupport.server().setForcedStatus(0);
		screen.findViewById(R.id.ll_no_network_refresh_layout).performClick();
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(3, rows((ListView) screen.findViewById(R.id.live_match_list))
				.getAdapter().getCount());
	}
}
