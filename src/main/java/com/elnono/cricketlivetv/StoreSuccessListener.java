package com.elnono.cricketlivetv;

/**
 * Volley listener that casts the response to String and passes it to onStoredEmpty, which has an
 * empty body.
 */
class StoreSuccessListener implements com.android.volley.Response.Listener {
    final AdDataTask owner;
    
    StoreSuccessListener(AdDataTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // A response that is not a String throws ClassCastException at this cast.
        onStoredEmpty((String) response);
    }
    public void onStoredEmpty(String response) {}
}
