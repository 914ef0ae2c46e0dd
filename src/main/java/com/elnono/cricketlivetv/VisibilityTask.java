/*
 * Runnable that sets a view's visibility to a value fixed when the task is created. It does
 * nothing if the view is null.
 */
package com.elnono.cricketlivetv;

import android.view.View;

class VisibilityTask implements Runnable {
    final SutlejScorecardActivity activity;
    private final View target;
    private final int visibility;
    
    VisibilityTask(SutlejScorecardActivity activity, View target, int visibility) {
        this.activity = activity;
        this.target = target;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        // A null target is skipped, so the task can be posted even when the view is absent.
        if(target != null)
            target.setVisibility(visibility);
    }
}
