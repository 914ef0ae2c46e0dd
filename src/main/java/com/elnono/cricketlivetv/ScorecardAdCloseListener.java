package com.elnono.cricketlivetv;

/**
 * Finishes the scorecard activity when onAdClosed fires, after super has run.
 */
class ScorecardAdCloseListener extends com.google.android.gms.ads.AdListener {
    final SutlejScorecardActivity activity;
    
    ScorecardAdCloseListener(SutlejScorecardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        
        activity.finish();
    }
}
