/*
 * Base for analytics adapters: holds the activity, channel and debug and init flags, and gives
 * each hook an empty default for subclasses to override.
 */
package com.dorrimex.analytics.adapter;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public class AnalyticsBaseAdapter {
    protected static final String TOP_TAG = "AnalyticsManager";

    protected Activity mActivity;
    protected String mChannelName;

    protected boolean isInit = false;
    protected boolean isDebug = false;

    public void setDebug(boolean enable)
    {
        isDebug = enable;
    }

    public String analyticsName(){
        return "Base";
    }

    /**
     * Only stores its arguments; overriding adapters call it first so mActivity is set before they
     * use it.
     */
    public void initAnalytics(Activity activity, String channelName){
        mActivity = activity;
        mChannelName = channelName;
    }

    public void onResume(){}
    public void onPause() {}
    public void onDestroy()
    {
    }

    public void onNewIntent(Intent intent) {}

    public void reportEvent(String eventId, HashMap<String, Object> parames){}
}
