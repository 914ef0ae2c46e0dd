/*
 * Sets ratingDismissed on the launcher activity when the rating dialog is cancelled; it does
 * nothing else.
 */
package com.elnono.cricketlivetv;

import android.content.DialogInterface;

class RateCancelListener implements DialogInterface.OnCancelListener {
	final LauncherBaseActivity activity;

	RateCancelListener(LauncherBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		activity.ratingDismissed = true;
	}

}
