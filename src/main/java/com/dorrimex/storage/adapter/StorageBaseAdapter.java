/*
 * Keeps the activity that StorageManager.init passes in. Adapters that do not override storageName
 * are logged during init under the name "Base".
 */
package com.dorrimex.storage.adapter;

import android.app.Activity;

/**
 * Base for storage adapters.
 */
public class StorageBaseAdapter {
    protected Activity mActivity;

    protected boolean isInit = false;
    protected boolean isDebug = false;

    public void setDebug(boolean enable)
    {
        isDebug = enable;
    }

    public String storageName(){
        return "Base";
    }

    public void initStorage(Activity activity){
        mActivity = activity;
    }
}
