package com.dorrimex.config.adapter;

import android.app.Activity;

/**
 * Base for remote config adapters.
 */
public class ConfigBaseAdapter {
    protected Activity mActivity;

    protected boolean isInit = false;
    protected boolean isDebug = false;

    public void setDebug(boolean enable)
    {
        isDebug = enable;
    }

    public String configName(){
        return "Base";
    }

    /**
     * Subclasses call this first so that mActivity is set before they use it.
     */
    public void initConfig(Activity activity){
        mActivity = activity;
    }
}
