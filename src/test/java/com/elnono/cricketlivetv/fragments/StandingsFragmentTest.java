/*
 * Checks the standings page of the home screen. openHome builds SutlejLauncherActivity before each
 * test. page() moves the ViewPager and idles the main looper so the page fragment is attached, and
 * rows/row read the list_league_standings adapter. requestsFor counts logged server requests by
 * path, which tells a real reload apart from a redraw of rows already held. The tests cover the
 * grouped rows and the menu refresh, the no-network view after a forced 500 and its retry, and an
 * added tab that loads a competition's standings.
 */
package com.elnono.cricketlivetv.fragments;

import static com.elnono.cricketlivetv.AppTestSupport.texts;
import static com.elnono.cricketlivetv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elnono.cricketlivetv.AppTestSupport;
import com.elnono.cricketlivetv.R;
import com.elnono.cricketlivetv.SutlejLauncherActivity;
import com.elnono.cricketlivetv.TabPagerAdapter;
import com.elnono.cricketlivetv.scorecard.CricketItem;
import com.elnono.cricketlivetv.stubs.ContentServer;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The standings tab of the home screen, fed by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StandingsFragmentTest {

	private ContentServer server;
	private SutlejLauncherActivity home;
	private ViewPager pager;

	@Before
	public void openHome() throws Exception {
		server = AppTestSupport.server();
		home = Robolectric.buildActivity(SutlejLauncherActivity.class,
				AppTestSupport.homeIntent()).setup().get();
		pager = (ViewPager) home.findViewById(R.id.pager);
	}

	private View page(int index) {
		pager.setCurrentItem(index);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + index).getView();
	}

	private static ListAdapter rows(View page) {
		return ((ListView) page.findViewById(R.id.list_league_standings)).getAdapter();
	}

	private static List<String> row(View page, int i) {
		ListView list = (ListView) page.findViewById(R.id.list_league_standings);
		return texts(list.getAdapter().getView(i, null, list));
	}

	/**
	 * Matches by substring, so a path still counts when a query such as ?t= follows it.
	 */
	private int requestsFor(String path) {
		int n = 0;
		for (ContentServer.Request r : server.requests()) {
			n += r.uri.contains(path) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void standingsTabListsGroupsAndReloadsFromTheMenu() {
		// Page 2 is the standings tab in the sample data.
		final View page = page(2);
		final View spinner = page.findViewById(R.id.initial_loading_indicator);
		// Six rows, two groups of three teams. The first row of each group also carries the group
		// name and the column headings, as row 0 shows.
		waitUntil("the standings rows", () -> rows(page).getCount() == 6);
		assertEquals(View.GONE, spinner.getVisibility());
		assertEquals(Arrays.asList("Group A", "India", "#", "Team", "P", "W", "L", "T", "NRR", "Pts",
				"1", "India", "3", "3", "0", "0", "+1.452", "6"), row(page, 0));
		assertEquals(Arrays.asList("2", "Australia", "3", "2", "1", "0", "+0.870", "4"), row(page, 1));
		assertEquals("Group B", row(page, 3).get(0));
		assertEquals("Pakistan", row(page, 4).get(1));
		ListView list = (ListView) page.findViewById(R.id.list_league_standings);
		// Row 5 is a team with no flag. It is drawn as a tinted circle, which the test detects by
		// the drawable's color filter.
		ImageView logo = (ImageView) list.getAdapter().getView(5, null, list)
				.findViewById(R.id.img_team_logo);
		assertNotNull("no flag: the tinted circle", logo.getDrawable().getColorFilter());

		// Counting requests before and after the refresh proves the menu item fetched wc.json
		// exactly once more.
		int before = requestsFor("/standings/wc.json");
		shadowOf(home).clickMenuItem(R.id.action_refresh);
		// The spinner shows at once, on the click, before the answer arrives.
		assertEquals(View.VISIBLE, spinner.getVisibility());
		waitUntil("the reload to be shown", () -> spinner.getVisibility() == View.GONE);
		assertEquals(before + 1, requestsFor("/standings/wc.json"));
		assertEquals(6, rows(page).getCount());
	}

	@Test
	public void failedLoadShowsTheNoNetworkViewWhoseTapReloads() {
		// Set before the page is first shown, so its very first load fails.
		server.setForcedStatus(500);
		final View page = page(2);
		final View noNetwork = page.findViewById(R.id.ll_no_network_main);
		waitUntil("the no-network view", () -> noNetwork.getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("NO DATA PRESENT", "Tap to retry"), texts(noNetwork));
		assertEquals(0, rows(page).getCount());

		// Cleared before the tap, so the reload succeeds. The no-network view hides on the click
		// itself.
		server.setForcedStatus(0);
		page.findViewById(R.id.ll_no_network_refresh_layout).performClick();
		assertEquals(View.GONE, noNetwork.getVisibility());
		waitUntil("the standings rows", () -> rows(page).getCount() == 6);
	}

	@Test
	public void tabWithoutAddressLoadsTheCompetitionsStandings() {
		TabPagerAdapter adapter = (TabPagerAdapter) pager.getAdapter();
		// Adds a tab built with empty strings and "ipl" as its last value. Its page is expected to
		// load /standings/ipl with a t parameter exactly once and show two rows.
		adapter.addTab(new CricketItem("IPL TABLE", "", "", 15, -1, "standing", "standing", "ipl"));
		// The added tab is the last page, so its index is getCount() - 1.
		final View page = page(adapter.getCount() - 1);
		waitUntil("the standings rows", () -> rows(page).getCount() == 2);
		assertEquals("Chennai", row(page, 0).get(1));
		assertEquals(1, requestsFor("/standings/ipl?t="));
	}
}
