/*
 * Dismisses the rating dialog and finishes the launcher activity without calling markRated.
 */
package com.elnono.cricketlivetv;

import android.content.DialogInterface;

class RateLaterListener implements DialogInterface.OnClickListener {
	final LauncherBaseActivity activity;

	RateLaterListener(LauncherBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
