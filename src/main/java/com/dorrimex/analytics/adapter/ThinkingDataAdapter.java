package com.dorrimex.analytics.adapter;

import com.dorrimex.analytics.AnalyticsManager;

/**
 * Registers with AnalyticsManager; every hook stays the base's no-op.
 */
public class ThinkingDataAdapter extends AnalyticsBaseAdapter {
    private static final String TAG = "ThinkingData";

    static
    {
        AnalyticsManager.ins().addAdapter(new ThinkingDataAdapter());
    }

    @Override
    public String analyticsName(){
        return TAG;
    }
}
