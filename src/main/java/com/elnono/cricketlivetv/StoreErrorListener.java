package com.elnono.cricketlivetv;

/**
 * Errors for this request are dropped; nothing is shown or stored.
 */
class StoreErrorListener implements com.a.a.w {
    final AdDataTask owner;
    
    StoreErrorListener(AdDataTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.a.a.ac error) {
        
    }
}
