/*
 * Volley error listener that records the value 3 in the int preference "stored_data_sataus"
 * whenever a request fails.
 */
package com.elnono.cricketlivetv;

class StoredDataErrorListener implements com.android.volley.Response.ErrorListener {
    final DataStoreHolder owner;
    
    StoredDataErrorListener(DataStoreHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        SutlejCricketApp.setIntPref("stored_data_sataus", 3);
    }
}
