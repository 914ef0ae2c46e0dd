package com.elnono.cricketlivetv;

/**
 * Finishes the intermediate screen when c fires, after the base handling in super.
 */
class IntermediateAdCloseListener extends com.google.android.gms.ads.a_2 {
    final SutlejMediaIntermediateScreen screen;
    
    IntermediateAdCloseListener(SutlejMediaIntermediateScreen screen) {
        this.screen = screen;
    }

    @Override
    public void c() {
        super.c();
        
        screen.finish();
    }
}
