package com.elnono.cricketlivetv;

/**
 * Finishes the video list activity when onAdClosed fires, after super has run.
 */
class VideoListAdCloseListener extends com.google.android.gms.ads.AdListener {
    final SutlejVideoListActivity activity;
    
    VideoListAdCloseListener(SutlejVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        
        activity.finish();
    }
}
