package com.elnono.cricketlivetv;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
	final RtmpServerAdActivity activity;

	InterstitialAdListener(RtmpServerAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void c() {
		// Finishes the hosting activity when the ad library calls c().
		super.c();
		activity.finish();

	}
}
