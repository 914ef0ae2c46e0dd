package com.elnono.cricketlivetv;

import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.elnono.cricketlivetv.network.HttpClient2;

/**
 * Requests the config's ad-data address once with a plain GET. The answer and any error are
 * dropped by the listeners.
 */
class AdDataTask extends AsyncTask<Void, Void, Void> {
    final SutlejLauncherActivity activity;

    AdDataTask(SutlejLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HttpClient2.getQueue().add(new StringRequest(Request.Method.GET, activity.config.getAdDataUrl(),
                new StoreSuccessListener(this), new StoreErrorListener(this)));
        return null;
    }
}
