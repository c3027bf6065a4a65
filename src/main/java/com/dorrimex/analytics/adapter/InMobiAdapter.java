package com.dorrimex.analytics.adapter;

import com.dorrimex.analytics.AnalyticsManager;

/**
 * Registers with AnalyticsManager; every hook stays the base's no-op.
 */
public class InMobiAdapter extends AnalyticsBaseAdapter {
    private static final String TAG = "InMobi";

    static
    {
        AnalyticsManager.ins().addAdapter(new InMobiAdapter());
    }

    @Override
    public String analyticsName(){
        return TAG;
    }
}
