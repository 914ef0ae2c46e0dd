package com.elnono.cricketlivetv;

import android.content.DialogInterface;

class RateNeverListener implements DialogInterface.OnClickListener {
	final BaseActivity2 activity;

	RateNeverListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Marks the app rated without opening the store, then closes the activity.
		BaseActivity2.markRated();
		activity.finish();
	}

}
