package com.dorrimex.analytics.adapter;

import com.dorrimex.analytics.AnalyticsManager;

/**
 * Registers with AnalyticsManager; every hook stays the base's no-op.
 */
public class FacebookAdapter extends AnalyticsBaseAdapter {
    private static final String TAG = "Facebook";

    static
    {
        AnalyticsManager.ins().addAdapter(new FacebookAdapter());
    }

    @Override
    public String analyticsName(){
        return TAG;
    }
}
