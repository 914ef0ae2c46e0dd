package com.elnono.cricketlivetv;

import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Requests the config's ad-data address once with a plain GET. The answer and any error are
 * dropped by the listeners.
 */
class AdDataTask extends AsyncTask<Void, Void, Void> {
    private static RequestQueue queue;

    final SutlejLauncherActivity activity;

    AdDataTask(SutlejLauncherActivity activity) {
        this.activity = activity;
    }

    /**
     * One queue for this request and DataStoreHolder's.
     */
    static synchronized RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(SutlejCricketApp.getAppContext());
        }
        return queue;
    }

    @Override
    protected Void doInBackground(Void... params) {
        getQueue().add(new StringRequest(Request.Method.GET, activity.config.getAdDataUrl(),
                new StoreSuccessListener(this), new StoreErrorListener(this)));
        return null;
    }
}
