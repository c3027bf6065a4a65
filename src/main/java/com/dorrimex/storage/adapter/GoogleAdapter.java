/*
 * Class initialisation runs only once, so the static block adds exactly one instance to
 * StorageManager.
 */
package com.dorrimex.storage.adapter;

import com.dorrimex.storage.StorageManager;

/**
 * Registers with StorageManager; initStorage stays the base's.
 */
public class GoogleAdapter extends StorageBaseAdapter {
    private static final String TAG = "Google";

    static {
        StorageManager.ins().addAdapter(new GoogleAdapter());
    }

    @Override
    public String storageName(){
        return TAG;
    }
}
