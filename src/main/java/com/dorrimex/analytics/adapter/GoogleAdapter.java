package com.dorrimex.analytics.adapter;

import com.dorrimex.analytics.AnalyticsManager;

/**
 * Registers with AnalyticsManager; every hook stays the base's no-op.
 */
public class GoogleAdapter extends AnalyticsBaseAdapter {
    private static final String TAG = "Google";

    static
    {
        AnalyticsManager.ins().addAdapter(new GoogleAdapter());
    }

    @Override
    public String analyticsName(){
        return TAG;
    }
}
