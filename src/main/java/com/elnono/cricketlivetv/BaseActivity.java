/*
 * Base for the app's screens that tracks whether the activity is in the foreground, shows retry
 * and cancel error dialogs and an update prompt, and offers static helpers that read cached update
 * info from shared preferences and open URLs or the store. activityVisible is set true in onResume
 * and false in onPause, onStop and onDestroy, and both dialog methods check it before showing
 * anything. onCreate decides once whether cached update info exists, and each later onResume then
 * offers the update dialog. Cancelling the message dialog finishes the activity.
 */
package com.elnono.cricketlivetv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.scorecard.Banner;

public abstract class BaseActivity extends BaseActionBarActivity implements
		DialogInterface.OnCancelListener {

	/**
	 * True from onResume until the next onPause, onStop or onDestroy, so no dialog is shown while
	 * the activity is off screen.
	 */
	protected boolean activityVisible;

	/**
	 * Kept so that a new message dialog is built only when none exists or the previous one has
	 * closed, which keeps dialogs from stacking.
	 */
	private AlertDialog messageDialog;

	/**
	 * Empty hooks that subclasses override; the scorecard screen uses them to retry or to leave.
	 */
	protected void handleDialogCancel(int source) {
	}

	protected void handleDialogClick(int source) {
	}

	/**
	 * Chooses the message by checking connectivity: with a network the server is blamed, and
	 * without one the user is asked to connect. Both messages use source id 1.
	 */
	protected void showNetworkError() {
		try {
			if (this != null) {
				if (AppLinkHelper.isNetworkAvailable(this)) {
					showMessageDialog("Could not get Data",
							"Server might be busy, Please retry", "Retry",
							"Cancel", 1);
				} else {
					showMessageDialog("No Network",
							"Please connect to network and retry", "Retry",
							"Cancel", 1);
				}
			}
		} catch (Exception e) {
		}
	}

	public void showMessageDialog(String titleStr, String msgStr,
			String positiveButtonTitle, String negativeButtonTitle, int srcId) {
		// Does nothing when the activity is hidden or when an earlier dialog is still on screen,
		// so repeated errors during polling produce a single dialog.
		if (activityVisible
				&& (messageDialog == null || (messageDialog != null && !messageDialog
						.isShowing()))) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(titleStr).setMessage(msgStr).setCancelable(true)
					.setPositiveButton(positiveButtonTitle,
							new DialogIndexClickListener(this, srcId))
					.setNegativeButton(negativeButtonTitle,
							new DialogIndexCancelListener(this, srcId));
			// Back or an outside tap cancels the dialog, which reaches onCancel below and finishes
			// the activity.
			builder.setOnCancelListener(this);
			builder.setCancelable(true);
			messageDialog = builder.create();

			if (activityVisible) {
				messageDialog.show();
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Decided once per creation; onResume reads the cache again each time it shows the dialog.
		updatePending = getCachedUpdateInfo(this) != null;
	}

	@Override
	protected void onDestroy() {
		activityVisible = false;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		activityVisible = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Must be set before showUpdateDialog, which shows nothing while activityVisible is false.
		activityVisible = true;
		if (updatePending) {
			showUpdateDialog(getCachedUpdateInfo(this));
		}
	}

	@Override
	protected void onStop() {
		activityVisible = false;
		super.onStop();
	}

	/**
	 * Held so that repeated onResume calls do not open a second update dialog over one that is
	 * still showing.
	 */
	private AlertDialog updateAlertDialog;

	/**
	 * Returns null unless the description, title and URL are all stored and the version is above
	 * zero. For example, a stored version of 0 gives null even when every string is present. The
	 * ignore and market flags default to false.
	 */
	public static Banner getCachedUpdateInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"update_info_pref", Context.MODE_PRIVATE);
		String inUpdateDialogInfoVersionDesc = null;
		int inUpdateDialogInfoCurVersion = 0;
		String inUpdateDialogInfoVersionTitle = null;
		String inUpdateDialogInfoVersionUrl = null;
		boolean inUpdateDialogInfoIgnore = false;
		boolean inUpdateDialogInfoIsMarketUrl = false;

		inUpdateDialogInfoVersionDesc = preferences.getString(
				"inUpdateDialogInfo.getVersionDesc()", null);
		inUpdateDialogInfoCurVersion = preferences.getInt(
				"inUpdateDialogInfo.getCurVersion()", 0);
		inUpdateDialogInfoVersionTitle = preferences.getString(
				"inUpdateDialogInfo.getVersionTitle()", null);
		inUpdateDialogInfoVersionUrl = preferences.getString(
				"inUpdateDialogInfo.getVersionUrl()", null);
		inUpdateDialogInfoIgnore = preferences.getBoolean(
				"inUpdateDialogInfo.isIgnore()", false);
		inUpdateDialogInfoIsMarketUrl = preferences.getBoolean(
				"inUpdateDialogInfo.isRedirectToMarket()", false);

		Banner info = null;
		if (inUpdateDialogInfoVersionDesc != null
				&& inUpdateDialogInfoCurVersion > 0
				&& inUpdateDialogInfoVersionTitle != null
				&& inUpdateDialogInfoVersionUrl != null) {
			info = new Banner(inUpdateDialogInfoCurVersion,
					inUpdateDialogInfoVersionTitle,
					inUpdateDialogInfoVersionDesc, inUpdateDialogInfoVersionUrl,
					inUpdateDialogInfoIgnore, inUpdateDialogInfoIsMarketUrl);
		}
		return info;
	}

	/**
	 * markRated runs only after startActivity returns; if no app handles the URI, the exception
	 * skips it.
	 */
	public static void openUrl(Context ctx, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			ctx.startActivity(intent);
			LauncherBaseActivity.markRated();
		} catch (Exception e) {
		}
	}

	private boolean updatePending;

	/**
	 * Checks only when the installed versionCode is lower than the cached one; an update that the
	 * user may ignore is not reported. Any failure, including missing cached info, yields false.
	 */
	public static boolean isUpdateAvailable(Context ctx) {
		boolean isUpdateAvailable = false;
		try {
			Banner info = BaseActivity.getCachedUpdateInfo(ctx);
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			if (packageInfo.versionCode < info.getVersionCode()) {
				isUpdateAvailable = !info.isIgnored();
			}
		} catch (Exception e) {
		}
		return isUpdateAvailable;
	}

	public static void openStore(Context ctx) {
		Banner info = getCachedUpdateInfo(ctx);
		if (info != null) {
			openUrl(ctx, info.getUrl());
		} else {
			// Used when no complete cached info exists; it points at the store page for this
			// package.
			openUrl(ctx,
					"market://details?id="
							+ ctx.getPackageName());
		}
	}

	/**
	 * Shows the dialog only when the activity is visible and the installed versionCode is below
	 * the cached one; unlike isUpdateAvailable, this method does not consult the ignore flag. A
	 * null info ends in the catch, so nothing is shown.
	 */
	public void showUpdateDialog(Banner info) {
		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);

			if (activityVisible) {
				if (packageInfo.versionCode < info.getVersionCode()) {
					if (updateAlertDialog == null
							|| !updateAlertDialog.isShowing()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setTitle(info.getTitle());
						// Not cancelable, so only Update or Not Now can close it.
						builder.setCancelable(false);
						builder.setMessage(info.getDescription())
								.setPositiveButton("Update",
										new DialogOpenLinkListener(this, info))
								.setNegativeButton("Not Now",
										new DialogExitListener(this, info));
						updateAlertDialog = builder.create();
						updateAlertDialog.show();
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
