package com.elnono.cricketlivetv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Adds a rate prompt on back press and a launch counter.
 */
public abstract class LauncherBaseActivity extends BaseActivity {

	/** The rate prompt waits until the launch count reaches this. */
	static final int RATE_PROMPT_LAUNCHES = 5;

	private AlertDialog rateDialog;

	protected boolean ratingDismissed;

	/**
	 * Uses the application context so static callers need no activity. commit writes
	 * synchronously.
	 */
	public static void markRated() {
		try {
			Context ctx = SutlejCricketApp.getAppContext();
			SharedPreferences prefs = ctx.getSharedPreferences(
					"pref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("rated", true).commit();
		} catch (Exception e) {

		}
	}

	private void incrementLaunchCount() {
		SharedPreferences prefs = this.getSharedPreferences(
				"pref", MODE_PRIVATE);
		boolean rated = prefs.getBoolean("rated", false);
		if (!rated) {
			// The count defaults to 1, so the first stored value is 2. The cap stops increments
			// below Integer.MAX_VALUE so the value cannot overflow.
			int launched = prefs.getInt("launched", 1);
			launched = launched + 1;
			if (launched < 2146483647) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("launched", launched).commit();
			}
		}
	}

	private boolean shouldShowRateDialog() {

		SharedPreferences prefs = this.getSharedPreferences(
				"pref", MODE_PRIVATE);
		boolean rated = prefs.getBoolean("rated", false);

		if (!rated && !ratingDismissed) {

			// When the prompt is shown, the launch count resets to 1 and the back press is
			// consumed.
			if (prefs.getInt("launched", 1) >= RATE_PROMPT_LAUNCHES && showRateDialog()) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("launched", 1).commit();

				return true;
			}
		}
		return false;
	}

	private boolean showRateDialog() {

		// Returns true whenever the activity is visible, even if the prompt is already showing, so
		// back is consumed while it is up.
		if (activityVisible) {
			if (rateDialog == null || (rateDialog != null)
					&& !rateDialog.isShowing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Rate APP")
						.setMessage(
								"Please rate us and support, Also provide any valuable suggestion. Thanks.")
						.setCancelable(true)
						.setPositiveButton("RATE NOW", new RateNowListener(this))
						.setNegativeButton("NEVER", new RateNeverListener(this))
						.setNeutralButton("LATER", new RateLaterListener(this))
						.setOnCancelListener(new RateCancelListener(this));
				builder.setCancelable(true);
				rateDialog = builder.create();
				rateDialog.show();
			}
			return true;
		}
		return false;
	}

	protected void openStoreForRating() {
		BaseActivity.openStore(this);
	}

	@Override
	public void onBackPressed() {
		if (!shouldShowRateDialog()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		incrementLaunchCount();
	}
}
