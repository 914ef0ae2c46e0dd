package com.elnono.cricketlivetv;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.launch.FeatureFlags;

public class PlayerActivity extends AdActivity {

	String dataUrl;

	private VideoView videoView;

	private AlertDialog errorDialog;

	String playerToInstall;

	boolean playbackStarted;

	boolean installPromptShown;

	private boolean isActive;

	private com.google.android.gms.ads.InterstitialAd interstitialAd;

	
	public static void showInstallDialog(View view, PlayerActivity activity, String title,
			String message, String packageName) {
		AlertDialog dialog = null;
		if (view.getWindowToken() != null
				&& (dialog == null || !dialog.isShowing())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title);

			builder.setMessage(message)
					.setCancelable(true)
					.setOnCancelListener(new PlayerCancelListener(activity))
					.setPositiveButton("Install Player",
							new MarketRedirectListener(activity, packageName));
			dialog = builder.create();
			dialog.show();

		}

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void setupInfoListener(VideoView player) {
		player.setOnInfoListener(new PlayerInfoListener(this));
	}

	final void showErrorDialog(String title, String message) {
		if (!isActive) {
			return;
		}
		if (errorDialog == null || !errorDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton("Retry", new RetryPlaybackListener(this))
					.setNegativeButton("Cancel",
							new ExitDialogListener(this));
			
			builder.setCancelable(true);
			errorDialog = builder.create();
			errorDialog.show();
		}
	}

	protected void hideProgress() {
		runOnUiThread(new HideProgressTask(this));
	}

	protected void showProgress() {
		runOnUiThread(new ShowProgressTask(this));
	}
	
	public void loadInterstitialAd() {
		try {
			if (FeatureFlags.isAdsEnabled()) {
				interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
				interstitialAd.setAdUnitId(getResources().getString(
						R.string.intersial_ad_unit_id));
				interstitialAd.setAdListener(new PlayerAdListener(this));

				interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder()
						.addTestDevice(BaseAdActivity.adRequestKey).build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			if (FeatureFlags.isAdsEnabled() && interstitialAd != null
					&& interstitialAd.isLoaded()) {
				interstitialAd.show();
				if (videoView != null && videoView.isPlaying()) {
					videoView.stopPlayback();
				}
			} else {
				if (videoView != null && videoView.isPlaying()) {
					videoView.stopPlayback();
				}

				super.onBackPressed();

			}
		} catch (Exception e) {
			if (videoView != null && videoView.isPlaying()) {
				videoView.stopPlayback();
			}
			super.onBackPressed();
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_player);

		this.dataUrl = getIntent().getStringExtra("data_url");
		this.playerToInstall = getIntent().getStringExtra("player_to_install");
		this.videoView = ((VideoView) findViewById(R.id.player));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			setupInfoListener(this.videoView);
		} else {
			this.videoView.setOnPreparedListener(new PlayerPreparedListener(
					this));
		}

		this.videoView.setOnErrorListener(new PlayerErrorListener(this));

		loadAds(false);
	}

	@Override
	protected void onPause() {
		this.isActive = false;

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		this.isActive = true;

		showProgress();

		VideoView playerView = (VideoView) findViewById(R.id.player);
		playerView.setVideoURI(Uri.parse(this.dataUrl));

		if (AppLinkHelper.isNetworkAvailable(this)) {
			playerView.start();
		} else {
			showErrorDialog("No Network", "Please check your network and retry");
		}
	}
}
