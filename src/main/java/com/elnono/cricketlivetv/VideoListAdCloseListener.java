package com.elnono.cricketlivetv;

/**
 * Finishes the video list activity when c fires, after super has run.
 */
class VideoListAdCloseListener extends com.google.android.gms.ads.a_2 {
    final SutlejVideoListActivity activity;
    
    VideoListAdCloseListener(SutlejVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        super.c();
        
        activity.finish();
    }
}
