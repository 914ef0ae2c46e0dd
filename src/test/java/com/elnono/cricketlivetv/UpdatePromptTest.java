/*
 * Checks the update prompt by having the test content server answer the config request with an
 * alternate file offering a newer version. startHome and click are reused from the config loader
 * test. Each notNow call builds a new home screen from the same intent, so setup's resume shows
 * the prompt again. The After method restores the normal config so that later tests are not
 * affected.
 */
package com.elnono.cricketlivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update prompt: a config offering a newer version than the installed one (1) makes the
 * next screen show the Update / Not Now dialog when it resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

	/**
	 * The file name the config is requested under, and the key that serveInstead replaces.
	 */
	private static final String CONFIG = "com.elnono.cricketlivetv.txt";

	@After
	public void serveTheSampleConfig() throws Exception {
		// Runs even when the test fails, so the override never leaks into other tests.
		AppTestSupport.server().serveInstead(CONFIG, null);
	}

	@Test
	public void aNewerVersionShowsThePromptAndNotNowClosesOnlyARequiredUpdatesScreen()
			throws Exception {
		// The alternate file lives under config-update/ with the same name, and is served in place
		// of the normal config.
		AppTestSupport.server().serveInstead(CONFIG, "config-update/" + CONFIG);
		SutlejLauncherActivity home = SutlejConfigLoaderActivityTest.startHome();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("New version available", shadowOf(dialog).getTitle());
		// The prompt cannot be dismissed with back or by touching outside, so the user must choose
		// a button.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		SutlejConfigLoaderActivityTest.click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.elnono.cricketlivetv", store.getDataString());

		// Shown again on the next resume; Not Now closes the screen, as the update is required.
		assertTrue(notNow(home.getIntent()).isFinishing());

		// An optional update's Not Now only closes the dialog.
		SutlejCricketApp.getAppContext().getSharedPreferences("update_info_pref", 0).edit()
				.putBoolean("inUpdateDialogInfo.isIgnore()", true).commit();
		// With the ignore flag set in the update preferences, Not Now dismisses only the dialog
		// and the screen stays open.
		assertFalse(notNow(home.getIntent()).isFinishing());
	}

	/** Opens the home screen again, taps its prompt's Not Now and returns the screen. */
	private static SutlejLauncherActivity notNow(Intent intent) {
		SutlejLauncherActivity home = Robolectric.buildActivity(SutlejLauncherActivity.class,
				intent).setup().get();
		// Assumes the most recent dialog is the prompt that this resume has just shown.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Not Now", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		SutlejConfigLoaderActivityTest.click(dialog, DialogInterface.BUTTON_NEGATIVE);
		return home;
	}
}
