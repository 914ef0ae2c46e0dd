/*
 * Dismisses the dialog, opens the store for rating through the launcher activity, then calls
 * markRated; it does not finish the activity.
 */
package com.elnono.cricketlivetv;

import android.content.DialogInterface;

class RateNowListener implements DialogInterface.OnClickListener {
	final LauncherBaseActivity activity;

	RateNowListener(LauncherBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.openStoreForRating();
		LauncherBaseActivity.markRated();
	}
}
