package com.dorrimex.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrimex.MOMUtil;
import com.dorrimex.ad.AdManager;

/**
 * Base for ad adapters. Every hook is a no-op here, so a subclass overrides only what it serves.
 */
public class AdBaseAdapter {
    private static final String FIRST_INIT_KEY = "AD_FIRST_INIT";

    protected Activity mActivity;
    protected ConfigValue mConfigValue = new ConfigValue();

    protected boolean isInit = false;
    protected boolean isDebug = false;

    /**
     * True once an earlier launch saved the first-init mark; slot 3 is tried only before that.
     */
    protected boolean hasFirstInit = false;
    /**
     * Set by AdManager.setRemoveAds once the player owns "remove ads".
     */
    protected boolean isRemoveAds = false;
    /**
     * The splash window is counted from this time, set at launch.
     */
    protected long mSplashLoadTime = 0;

    public boolean isBannerReady = false;
    protected boolean isBannerLoading = false;
    protected boolean isTryShowBanner = false;
    public boolean isInterReady = false;
    protected boolean isInterLoading = false;
    public boolean isVideoReady = false;
    protected boolean isVideoLoading = false;
    protected boolean isVideoPlayFinish = false;
    protected boolean isSplashReady = false;
    protected boolean isSplashLoading = false;

    protected AdManager.AdCallBack adBannerCallBack;
    protected AdManager.AdCallBack adInterCallBack;
    protected AdManager.AdCallBack adVideoCallBack;
    protected AdManager.AdCallBack adSplashCallBack;

    public void setDebug(boolean enable) {
        isDebug = enable;
    }

    public void setRemoveAds(boolean removeAds) {
        isRemoveAds = removeAds;
    }

    public ConfigValue getConfigValue() {
        return mConfigValue;
    }

    public void setConfigValue(ConfigValue configValue) {
        mConfigValue = configValue;
    }

    public String adName() {
        return "Base";
    }

    /**
     * Subclasses call this first so that mActivity, the splash window and hasFirstInit are set
     * before they use them.
     */
    public void initAd(Activity activity) {
        mActivity = activity;
        mSplashLoadTime = System.currentTimeMillis();

        hasFirstInit = !TextUtils.isEmpty(MOMUtil.loadDataforKey(activity, FIRST_INIT_KEY));
        MOMUtil.saveDataforKey(activity, FIRST_INIT_KEY, "1");

        isInit = !TextUtils.isEmpty(mConfigValue.appId);
    }

    public void loadAllAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadBannerAds();
                loadInterAds();
                loadRewardAds();
            }
        });
    }

    /**
     * An interstitial has loaded: a caller still waiting on showInter gets it shown.
     */
    protected void finishTryLoadInterAds() {
        if (adInterCallBack != null) showInter(adInterCallBack);
    }

    /**
     * A load failed with no fallback: a caller still waiting on showInter hears onStart(null).
     */
    protected void tryLoadInterAds() {
        if (adInterCallBack != null) {
            adInterCallBack.onStart(null);
            adInterCallBack = null;
        }
    }

    public void showBanner(AdManager.AdCallBack callBack) {}
    public void hideBanner() {}
    public void showInter(AdManager.AdCallBack callBack) {}
    public void showVideo(AdManager.AdCallBack callBack) {}
    public void showSplash(AdManager.AdCallBack callBack) {}

    public boolean isVideoReady() {
        return isVideoReady;
    }

    public void loadBannerAds() {}
    public void loadInterAds() {}
    public void loadRewardAds() {}
    public void loadSplashAds() {}

    public void onDestroy() {
        isInit = false;
    }
}
