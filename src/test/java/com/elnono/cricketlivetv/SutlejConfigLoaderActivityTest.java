/*
 * Drives the app's start against the test content server. startHome obtains the server, then
 * builds the home activity from the shared home intent. The tests check its tab strip, title and
 * both ad holders. The failure test forces status 500 and waits for the loader's dialog, then taps
 * Retry on one loader and Cancel on a second. startHome and click are also used by
 * UpdatePromptTest, so a change to either affects both classes.
 */
package com.elnono.cricketlivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the config loader fetches the config and opens the home screen with its tabs; a
 * failed fetch shows the Retry / Cancel dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SutlejConfigLoaderActivityTest {

	/** Starts the loader and returns the home screen it opens. */
	static SutlejLauncherActivity startHome() throws Exception {
		AppTestSupport.server();
		return Robolectric.buildActivity(SutlejLauncherActivity.class,
				AppTestSupport.homeIntent()).setup().get();
	}

	/** Clicks a dialog button and runs the click it posts. */
	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// The button's handler runs through a message posted to the main looper, so the looper is
		// idled here; otherwise the caller would assert before the click took effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensTheHomeScreenWithTheConfigsTabsAndBanners() throws Exception {
		SutlejLauncherActivity home = startHome();
		assertEquals(Arrays.asList("LIVE", "CRICKET TV", "WC STANDING", "INDIA"),
				AppTestSupport.texts(home.findViewById(R.id.indicator)));
		assertEquals("Cricket Live TV", home.getActionBar().getTitle());
		// The sample config asks for the top banner; both holders get the stand-in.
		assertTrue(((ViewGroup) home.findViewById(R.id.top_ad_holder)).getChildAt(0) instanceof AdView);
		assertTrue(((ViewGroup) home.findViewById(R.id.bottom_ad_parent)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void aFailedFetchShowsTheDialogRetryFetchesAgainCancelCloses() throws Exception {
		AppTestSupport.server().setForcedStatus(500);
		final SutlejConfigLoaderActivity loader = Robolectric
				.buildActivity(SutlejConfigLoaderActivity.class).setup().get();
		// The fetch completes asynchronously, so the test polls until a dialog exists rather than
		// asserting straight after setup.
		AppTestSupport.waitUntil("the network dialog", () -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Could not get Data", shadowOf(dialog).getTitle());
		assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

		AppTestSupport.server();
		// Retry is expected to fetch again and, this time, start the next activity, which the wait
		// below detects through the loader's started-activity queue.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		AppTestSupport.waitUntil("the home screen to be started",
				() -> shadowOf(loader).peekNextStartedActivity() != null);

		AppTestSupport.server().setForcedStatus(500);
		final SutlejConfigLoaderActivity second = Robolectric
				.buildActivity(SutlejConfigLoaderActivity.class).setup().get();
		// The first dialog stays the latest until the second loader shows its own, so the
		// condition rules it out by identity as well as checking for null.
		AppTestSupport.waitUntil("the second network dialog",
				() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() != null);
		click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		// Cancel on a failed fetch must finish the loader rather than leave an empty screen open.
		assertTrue(second.isFinishing());
		AppTestSupport.server();
	}
}
