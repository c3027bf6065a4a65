/*
 * A singleton that passes each call to every analytics adapter, in the order they registered. No
 * results are collected. MOMActivity feeds it the channel and the resume, pause, destroy and
 * new-intent events, and the game calls reportEvent.
 */
package com.dorrimex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dorrimex.analytics.adapter.AnalyticsBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The game's entry to analytics. Each call goes to every registered adapter.
 */
public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";

    private static AnalyticsManager mInstance;

    /**
     * Adapters add themselves from their static initialisers when their classes load.
     */
    private final List<AnalyticsBaseAdapter> mAdapters = new ArrayList<>();
    private boolean isDebug = false;

    public static AnalyticsManager ins() {
        if (mInstance == null) mInstance = new AnalyticsManager();
        return mInstance;
    }

    public void addAdapter(AnalyticsBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    public void setDebug(boolean enable) {
        isDebug = enable;
        for (AnalyticsBaseAdapter adapter : mAdapters) adapter.setDebug(enable);
    }

    /**
     * The channel is the manifest's "channel" meta-data, or "" when it is absent.
     */
    public void init(Activity activity, String channel) {
        for (AnalyticsBaseAdapter adapter : mAdapters) {
            if (isDebug) Log.i(TAG, "init " + adapter.analyticsName());
            adapter.initAnalytics(activity, channel);
        }
    }

    public void reportEvent(String eventId, HashMap<String, Object> params) {
        // Every adapter receives the same map object, so any change one adapter makes is seen by
        // the adapters after it.
        for (AnalyticsBaseAdapter adapter : mAdapters) adapter.reportEvent(eventId, params);
    }

    public void onResume() {
        for (AnalyticsBaseAdapter adapter : mAdapters) adapter.onResume();
    }

    public void onPause() {
        for (AnalyticsBaseAdapter adapter : mAdapters) adapter.onPause();
    }

    public void onDestroy() {
        for (AnalyticsBaseAdapter adapter : mAdapters) adapter.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        for (AnalyticsBaseAdapter adapter : mAdapters) adapter.onNewIntent(intent);
    }
}
