package com.elnono.cricketlivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.elnono.cricketlivetv.stubs.ContentServer;
import com.google.android.gms.ads.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A screen's action bar (title, up closes it), its ads, and the network dialog's Retry / Cancel reaching
 * the screen's hooks (the config loader's are in SutlejConfigLoaderActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSetupTest {

	private static SutlejScorecardActivity scorecard(ContentServer server) {
		Intent intent = new Intent().putExtra("scorecardUrl", server.base() + "/scorecard/m1");
		return Robolectric.buildActivity(SutlejScorecardActivity.class, intent).setup().get();
	}

	private static int scorecardRequests(ContentServer server) {
		int n = 0;
		for (ContentServer.Request request : server.requests()) {
			n += request.uri.contains("/scorecard/m1") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void theActionBarHasTheTitleAndUpClosesTheScreen() throws Exception {
		SutlejScorecardActivity screen = scorecard(AppTestSupport.server());
		ActionBar bar = screen.getActionBar();
		assertEquals("Scorecard", bar.getTitle());
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withAnInterstitialMarkerBackStillLeavesAsNoAdIsEverLoaded() {
		Intent intent = new Intent().putExtra("intersialad", "5").putExtra("IS_DISPLAYTOPAD", true);
		SutlejMediaIntermediateScreen screen = Robolectric
				.buildActivity(SutlejMediaIntermediateScreen.class, intent).setup().get();
		assertTrue(((ViewGroup) screen.findViewById(R.id.top_ad_holder)).getChildAt(0) instanceof h);
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void retryAndCancelReachTheScorecardsHooks() throws Exception {
		final ContentServer server = AppTestSupport.server();
		server.setForcedStatus(500);
		SutlejScorecardActivity screen = scorecard(server);
		AppTestSupport.waitUntil("the network dialog", () -> ShadowDialog.getLatestDialog() != null);
		final AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
		final int before = scorecardRequests(server);

		SutlejConfigLoaderActivityTest.click(first, DialogInterface.BUTTON_POSITIVE);
		AppTestSupport.waitUntil("the retried fetch's dialog",
				() -> ShadowDialog.getLatestDialog() != first);
		assertEquals(before + 1, scorecardRequests(server));
		assertFalse(screen.isFinishing());

		SutlejConfigLoaderActivityTest.click((AlertDialog) ShadowDialog.getLatestDialog(),
				DialogInterface.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
		server.setForcedStatus(0);
	}
}
