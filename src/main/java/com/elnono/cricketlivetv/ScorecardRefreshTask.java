package com.elnono.cricketlivetv;

/**
 * Runnable that reloads the scorecard, stamped with the time at which it actually runs.
 */
class ScorecardRefreshTask implements Runnable {
    final SutlejScorecardActivity activity;
    
    ScorecardRefreshTask(SutlejScorecardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The clock is read when run() executes, not when the task was created, so a delayed post
        // sends the later time.
        activity.loadScorecard(System.currentTimeMillis());
    }
}
