/*
 * Calls the static markRated and then finishes the launcher activity; it does not dismiss the
 * dialog itself.
 */
package com.elnono.cricketlivetv;

import android.content.DialogInterface;

class RateNeverListener implements DialogInterface.OnClickListener {
	final LauncherBaseActivity activity;

	RateNeverListener(LauncherBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LauncherBaseActivity.markRated();
		activity.finish();
	}

}
