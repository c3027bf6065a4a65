/*
 * A singleton that holds the most recent remote config and passes each fetch result to every
 * callback. Adapters start fetching in init. When a fetch finishes, they report back through
 * onComplete or onFailed. Callbacks are never removed. A callback added after a fetch has
 * completed does not hear that result and must read it through getConfig.
 */
package com.dorrimex.config;

import android.app.Activity;
import android.util.Log;

import com.dorrimex.config.adapter.ConfigBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps the remote config that an adapter fetched and tells every callback about it.
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";

    private static ConfigManager mInstance;

    private final List<ConfigBaseAdapter> mAdapters = new ArrayList<>();
    private final List<ConfigCallBack> mCallBacks = new ArrayList<>();
    /**
     * Before any fetch succeeds, every getConfig call returns "".
     */
    private JSONObject mConfig = new JSONObject();
    private boolean isDebug = false;

    public interface ConfigCallBack {
        void onComplete(JSONObject config);
        void onFailed();
    }

    public static ConfigManager ins() {
        if (mInstance == null) mInstance = new ConfigManager();
        return mInstance;
    }

    public void addAdapter(ConfigBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    public void setDebug(boolean enable) {
        isDebug = enable;
        for (ConfigBaseAdapter adapter : mAdapters) adapter.setDebug(enable);
    }

    public void init(Activity activity) {
        for (ConfigBaseAdapter adapter : mAdapters) {
            if (isDebug) Log.i(TAG, "init " + adapter.configName());
            adapter.initConfig(activity);
        }
    }

    public void addCallBack(ConfigCallBack callBack) {
        mCallBacks.add(callBack);
    }

    /**
     * The fetched value as a string, "" when absent.
     */
    public String getConfig(String key) {
        // For example, with {"level":"3"}, getConfig("level") returns "3" and getConfig("x")
        // returns "". Values that are not strings are converted to text.
        return mConfig.optString(key, "");
    }

    /**
     * An adapter hands over the config it fetched.
     */
    public void onComplete(JSONObject config) {
        if (isDebug) Log.i(TAG, "onComplete " + config.toString());

        // Each result replaces the previous config as a whole; nothing is merged. A failure keeps
        // the last good config.
        mConfig = config;
        // Looping over a copy lets a callback call addCallBack during the loop without a
        // ConcurrentModificationException. A callback added that way does not hear the current
        // result.
        for (ConfigCallBack callBack : new ArrayList<>(mCallBacks)) callBack.onComplete(config);
    }

    /**
     * An adapter reports that its fetch failed.
     */
    public void onFailed() {
        if (isDebug) Log.i(TAG, "onFailed");

        for (ConfigCallBack callBack : new ArrayList<>(mCallBacks)) callBack.onFailed();
    }
}
