/*
 * A singleton that keeps storage adapters in the order they registered. It only passes on the
 * debug flag and init, and setDebug reaches only the adapters added so far.
 */
package com.dorrimex.storage;

import android.app.Activity;
import android.util.Log;

import com.dorrimex.storage.adapter.StorageBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the storage adapters and initialises them.
 */
public class StorageManager {
    private static final String TAG = "StorageManager";

    private static StorageManager mInstance;

    private final List<StorageBaseAdapter> mAdapters = new ArrayList<>();
    private boolean isDebug = false;

    public static StorageManager ins() {
        if (mInstance == null) mInstance = new StorageManager();
        return mInstance;
    }

    public void addAdapter(StorageBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    public void setDebug(boolean enable) {
        isDebug = enable;
        for (StorageBaseAdapter adapter : mAdapters) adapter.setDebug(enable);
    }

    /**
     * Each adapter receives the activity and stores it.
     */
    public void init(Activity activity) {
        for (StorageBaseAdapter adapter : mAdapters) {
            if (isDebug) Log.i(TAG, "init " + adapter.storageName());
            adapter.initStorage(activity);
        }
    }
}
