/*
 * Checks which activity StreamLauncher.startStream starts for a stream. Each test marks some
 * PLAYERS entries as installed in Robolectric's package manager, calls startStream from a fresh
 * activity and reads the intent it started. An external player gets the stream in "data_url".
 * Otherwise PlayerActivity starts, with the player it suggests in "player_to_install". The last
 * test covers parseApps and getAppAt with a trial length in hours.
 */
package com.elnono.cricketlivetv.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.elnono.cricketlivetv.PlayerActivity;
import com.elnono.cricketlivetv.SutlejCricketApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Which player StreamLauncher.startStream hands a stream to: the feed's "pl" entries are
 * "package/class[/message][/title][/enabled]", the index is 1-based and 100 means the first
 * installed one.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamLauncherTest {

	/**
	 * org.two carries a message and a title and is disabled by its trailing 0. The other two give
	 * only package and class.
	 */
	private static final String PLAYERS =
			"org.one/org.one.Play,org.two/org.two.Play/msg/title/0,org.three/org.three.Play";

	/**
	 * Registers pkg + ".Play", which matches the class names in PLAYERS, so only the package
	 * varies.
	 */
	private static void install(String pkg) {
		shadowOf(SutlejCricketApp.getAppContext().getPackageManager())
				.addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Play"));
	}

	/** The package of the external player started, or "in-app for " the player to install. */
	private static String launched(int index) {
		return launched(StreamLauncher.parsePlayers(PLAYERS), index);
	}

	private static String launched(ArrayList players, int index) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		StreamLauncher.startStream(caller, "http://tv.example.com/live/a.m3u8", null,
				players, true, index, null, "A", false, caller);
		Intent started = shadowOf(caller).getNextStartedActivity();
		// startStream fell back to the in-app player.
		if (started.getComponent().getClassName().equals(PlayerActivity.class.getName())) {
			return "in-app for " + started.getStringExtra("player_to_install");
		}
		assertEquals("http://tv.example.com/live/a.m3u8", started.getStringExtra("data_url"));
		return started.getComponent().getPackageName();
	}

	@Test
	public void indexPicksThatPlayerAndZeroTheFirst() {
		install("org.one");
		install("org.three");
		// Index 3 is org.three. Index 0 takes the first entry, org.one.
		assertEquals("org.three", launched(3));
		assertEquals("org.one", launched(0));
	}

	@Test
	public void index100PicksTheFirstInstalledPlayer() {
		install("org.three");
		// Only org.three is installed, so index 100 skips org.one and org.two.
		assertEquals("org.three", launched(100));
	}

	@Test
	public void indexPastTheListFallsBackToTheFirstEnabledPlayer() {
		install("org.two");
		install("org.three");
		// org.one is the first enabled one; it is not installed, so the in-app player runs.
		assertEquals("in-app for org.one", launched(7));
	}

	@Test
	public void withNoPlayerInstalledTheInAppPlayerRuns() {
		assertEquals("in-app for org.one", launched(100));
		// Index 2 names org.two, which is suggested for install even though its entry is disabled.
		assertEquals("in-app for org.two", launched(2));
		// With no enabled player, or a feed without players, there is none to install.
		assertEquals("in-app for null",
				launched(StreamLauncher.parsePlayers("org.two/org.two.Play/msg/title/0"), 100));
		assertEquals("in-app for null", launched(null, 1));
	}

	@Test
	public void trialOfZeroHoursIsOverAtOnceAndANegativeOneNever() {
		// An install time of 0 puts the trial start at the epoch, so any finite trial has already
		// run out.
		SutlejCricketApp.getPrefs().edit()
				.putLong("installedTimeInMills", 0L).commit();
		// Two apps with trials of 0 and -1 hours. Index 1, the 0-hour app, is over and comes back
		// with its market URL built from the prefix. Index 2, whose trial never ends, gives null.
		ArrayList apps = StreamLauncher.parseApps("org.app/0,org.app/-1", "market://details?id=");
		assertEquals("market://details?id=org.app", StreamLauncher.getAppAt(apps, 1).getMarketUrl());
		assertEquals(null, StreamLauncher.getAppAt(apps, 2));
	}
}
