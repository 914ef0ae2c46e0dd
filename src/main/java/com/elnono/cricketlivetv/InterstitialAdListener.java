package com.elnono.cricketlivetv;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
	final RtmpServerAdActivity activity;

	InterstitialAdListener(RtmpServerAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		// Finishes the hosting activity when the ad library calls onAdClosed().
		super.onAdClosed();
		activity.finish();

	}
}
