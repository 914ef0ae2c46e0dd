/*
 * Seeds the "launched" counter in the "pref" file so the next home start reaches
 * LauncherBaseActivity.RATE_PROMPT_LAUNCHES. It then checks what back and each button do to the
 * "rated" flag and the counter. Home screens are started through
 * SutlejConfigLoaderActivityTest.startHome.
 */
package com.elnono.cricketlivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rate prompt on the home screen's back after enough launches, its buttons and the launch
 * counter.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

	private SutlejLauncherActivity home;

	private AlertDialog backShowsThePrompt() throws Exception {
		// One below the threshold, so the launch inside startHome brings the count to it.
		SutlejCricketApp.getAppContext().getSharedPreferences("pref", 0).edit()
				.putInt("launched", LauncherBaseActivity.RATE_PROMPT_LAUNCHES - 1).commit();
		home = SutlejConfigLoaderActivityTest.startHome();
		home.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Rate APP", shadowOf(dialog).getTitle());
		// Back is taken by the prompt instead of closing the screen.
		assertFalse(home.isFinishing());
		return dialog;
	}

	private boolean rated() {
		return home.getSharedPreferences("pref", 0).getBoolean("rated", false);
	}

	@Test
	public void rateNowOpensTheStoreAndThePromptNeverShowsAgain() throws Exception {
		AlertDialog dialog = backShowsThePrompt();
		SutlejConfigLoaderActivityTest.click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals("market://details?id=com.elnono.cricketlivetv", store.getDataString());
		assertTrue(rated());
		// Once rated, back closes directly and no new dialog appears, which the assertSame
		// confirms.
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void neverMarksRatedAndCloses() throws Exception {
		SutlejConfigLoaderActivityTest.click(backShowsThePrompt(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(home.isFinishing());
		// Never sets the same flag as rating, which keeps the prompt from showing again.
		assertTrue(rated());
	}

	@Test
	public void laterClosesWithoutRatingAndTheCounterCountsLaunchesSinceThePrompt()
			throws Exception {
		SharedPreferences prefs = SutlejCricketApp.getAppContext().getSharedPreferences("pref", 0);
		AlertDialog dialog = backShowsThePrompt();
		// The count restarts around the prompt: it reads 1 here rather than the seeded value plus
		// one.
		assertEquals(1, prefs.getInt("launched", 0));
		assertEquals("LATER", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		SutlejConfigLoaderActivityTest.click(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(home.isFinishing());
		assertFalse(rated());
		SutlejConfigLoaderActivityTest.startHome();
		// One more launch adds one to the restarted count.
		assertEquals(2, prefs.getInt("launched", 0));
	}

	@Test
	public void beforeEnoughLaunchesBackLeaves() throws Exception {
		home = SutlejConfigLoaderActivityTest.startHome();
		// Without seeding, a single launch stays below the threshold.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void afterCancellingThePromptBackLeaves() throws Exception {
		backShowsThePrompt().cancel();
		// Runs the cancel's callbacks before back is pressed again.
		shadowOf(Looper.getMainLooper()).idle();
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
