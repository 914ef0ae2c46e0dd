package com.elnono.cricketlivetv;

import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.elnono.cricketlivetv.network.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the launchable packages (getInstalledLauncherPackages, as the form field "apps") to the
 * config's stored-data address. The listeners record the outcome under "stored_data_sataus".
 * The package list is collected off the main thread.
 */
class DataStoreHolder extends AsyncTask<Void, Void, Void> {
    final SutlejLauncherActivity activity;

    DataStoreHolder(SutlejLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        final String packages = activity.getInstalledLauncherPackages();
        HttpClient2.getQueue().add(new StringRequest(Request.Method.POST,
                activity.config.getStoredDataUrl(), new StoredDataSuccessListener(this),
                new StoredDataErrorListener(this)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> form = new HashMap<String, String>();
                form.put("apps", packages);
                return form;
            }
        });
        return null;
    }
}
