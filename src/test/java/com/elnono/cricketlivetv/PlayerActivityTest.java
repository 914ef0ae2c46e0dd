/*
 * Builds the player intent through AppLinkHelper.launchPlayer from a throwaway activity, so the
 * player gets the same extras real callers send. One test triggers a playback error. The other
 * starts with no network and then restores it.
 */
package com.elnono.cricketlivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.VideoView;

import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.launch.StreamLauncher;
import com.elnono.cricketlivetv.scorecard.PlayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The in-app player as AppLinkHelper.launchPlayer starts it: its error and no-network dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

	private static final String URL = "http://tv.example.com/live/star1.m3u8";

	private Intent playerIntent() {
		// A bare Activity is enough as the caller, since only the intent it would start is needed.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		AppLinkHelper.launchPlayer(caller, URL, "Star Sports 1",
				(PlayerInfo) StreamLauncher.parsePlayers("org.example.vlc/org.example.vlc.Play").get(0));
		return shadowOf(caller).getNextStartedActivity();
	}

	@Test
	public void playbackErrorOffersTheRecommendedPlayer() {
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, playerIntent())
				.setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.player);
		assertEquals(URL, shadowOf(video).getVideoURIString());

		// Invokes the registered error listener directly, as a playback failure would.
		shadowOf(video).getOnErrorListener().onError(null, 1, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("External Player Required", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs posted work, so the click's effects are visible before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=org.example.vlc",
				shadowOf(player).getNextStartedActivity().getDataString());
		assertTrue(player.isFinishing());
	}

	@Test
	public void noNetworkShowsItsDialogAndRetryRestartsPlayback() {
		ConnectivityManager connectivity = (ConnectivityManager) SutlejCricketApp.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Saved so the network can be restored for the retry.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, playerIntent())
				.setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.player);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("No Network", shadowOf(dialog).getTitle());
		// Playback must not start while the dialog is showing.
		assertTrue(shadowOf(video).getCurrentVideoState() != ShadowVideoView.START);

		// Restored before Retry is clicked, so the retry finds a network.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}
}
