package com.elnono.cricketlivetv;

import android.content.DialogInterface;

class RateNowListener implements DialogInterface.OnClickListener {
	final BaseActivity2 activity;

	RateNowListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Opens the store and marks the app rated, so the prompt is never shown again.
		dialog.dismiss();
		activity.openStoreForRating();
		BaseActivity2.markRated();
	}
}
