package com.elnono.cricketlivetv;

import android.content.DialogInterface;

class RateLaterListener implements DialogInterface.OnClickListener {
	final BaseActivity2 activity;

	RateLaterListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the activity without marking it rated, so the prompt can return later.
		dialog.dismiss();
		activity.finish();
	}
}
