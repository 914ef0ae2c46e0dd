/*
 * Opens the scorecard screen with only a scorecard URL pointing at the test content server, then
 * checks its action bar. The title must read Scorecard, the home-as-up display flag must be set,
 * and choosing the home item must finish the activity.
 */
package com.elnono.cricketlivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;

import com.elnono.cricketlivetv.stubs.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A screen's action bar: its title, and up closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSetupTest {

	private static SutlejScorecardActivity scorecard(ContentServer server) {
		Intent intent = new Intent().putExtra("scorecardUrl", server.base() + "/scorecard/m1");
		// setup() runs create, start and resume, so the action bar and its options are already in
		// place when the screen is returned.
		return Robolectric.buildActivity(SutlejScorecardActivity.class, intent).setup().get();
	}

	@Test
	public void theActionBarHasTheTitleAndUpClosesTheScreen() throws Exception {
		SutlejScorecardActivity screen = scorecard(AppTestSupport.server());
		ActionBar bar = screen.getActionBar();
		assertEquals("Scorecard", bar.getTitle());
		// Only the one flag bit is masked out, so other display options set alongside it cannot
		// make this check pass or fail.
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}
}
