/*
 * Boots the app the way a launch would. It starts the shared content server, lets the config
 * loader hand over the home intent, and builds the launcher activity from that intent. It then
 * prints the title, the tab labels and the text of every row of the first tab.
 */
package com.elnono.cricketlivetv;

import android.content.Intent;
import android.widget.ListView;

import com.elnono.cricketlivetv.pagerindicator.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test (kept out of the test run): launches the launcher activity under
 * Robolectric against the stand-in content server, follows it to the home screen and prints
 * what the screens show. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Must come first, so every request the activities make goes to the content server.
		AppTestSupport.server();
		System.out.println("== Start: loading the config");
		Intent home = AppTestSupport.homeIntent();

		final SutlejLauncherActivity launcher = Robolectric
				.buildActivity(SutlejLauncherActivity.class, home).setup().get();
		System.out.println("== Home screen: " + launcher.getActionBar().getTitle());
		SlidingTabLayout tabs = (SlidingTabLayout) launcher.findViewById(R.id.indicator);
		System.out.println("Tabs: " + AppTestSupport.texts(tabs));

		// Looked up inside the pager because the list lives on the first tab's page. It may be
		// null, which the wait condition allows for.
		final ListView list = (ListView) launcher.viewPager.findViewById(R.id.live_match_list);
		AppTestSupport.waitUntil("the first tab's rows",
				() -> list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0);
		System.out.println("First tab, " + list.getAdapter().getCount() + " rows:");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView builds each row fresh, so rows that would be off
			// screen are printed too.
			System.out.println("  " + AppTestSupport.texts(list.getAdapter().getView(i, null, list)));
		}
	}
}
