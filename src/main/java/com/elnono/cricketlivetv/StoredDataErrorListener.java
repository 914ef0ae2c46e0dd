package com.elnono.cricketlivetv;

/**
 * On failure, writes 3 to the key that StoredDataSuccessListener sets to 1.
 */
class StoredDataErrorListener implements com.a.a.w {
    final DataStoreHolder owner;
    
    StoredDataErrorListener(DataStoreHolder owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.a.a.ac error) {
        SutlejCricketApp.setIntPref("stored_data_sataus", 3);
    }
}
