package com.elnono.cricketlivetv;

/**
 * Finishes the intermediate screen when onAdClosed fires, after the base handling in super.
 */
class IntermediateAdCloseListener extends com.google.android.gms.ads.AdListener {
    final SutlejMediaIntermediateScreen screen;
    
    IntermediateAdCloseListener(SutlejMediaIntermediateScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        
        screen.finish();
    }
}
