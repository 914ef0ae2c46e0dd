/*
 * Volley listener that records the value 1 in the int preference "stored_data_sataus" when a
 * response arrives.
 */
package com.elnono.cricketlivetv;

class StoredDataSuccessListener implements com.android.volley.Response.Listener {
    final DataStoreHolder owner;
    
    StoredDataSuccessListener(DataStoreHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        onStored((String) response);
    }
    public void onStored(String response) {
        // The error listener writes to the same key, so whichever callback runs last sets the
        // stored value.
        SutlejCricketApp.setIntPref("stored_data_sataus", 1);
    }
}
