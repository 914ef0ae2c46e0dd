/*
 * Volley error listener tied to an AdDataTask owner; it takes no action on the error it receives.
 */
package com.elnono.cricketlivetv;

class StoreErrorListener implements com.android.volley.Response.ErrorListener {
    final AdDataTask owner;
    
    StoreErrorListener(AdDataTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        
    }
}
