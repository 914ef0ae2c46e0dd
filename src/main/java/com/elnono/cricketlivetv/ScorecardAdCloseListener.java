package com.elnono.cricketlivetv;

/**
 * Finishes the scorecard activity when c fires, after super has run.
 */
class ScorecardAdCloseListener extends com.google.android.gms.ads.a_2 {
    final SutlejScorecardActivity activity;
    
    ScorecardAdCloseListener(SutlejScorecardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        super.c();
        
        activity.finish();
    }
}
