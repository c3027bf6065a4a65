/*
 * A singleton that keeps ad adapters in the order they registered, and that order does two jobs.
 * It pairs each adapter with the entry at the same index in assets/ad_config.json. It also decides
 * which adapter a show call tries first. Banner, interstitial and video calls go to the first
 * adapter whose ready flag is set. If none is ready, the first registered adapter gets the call.
 * Splash calls and teardown go to every adapter. Once the remove-ads flag is set, banners are
 * skipped and interstitials end at once.
 */
package com.dorrimex.ad;

import android.app.Activity;
import android.util.Log;

import com.dorrimex.ad.adapter.AdBaseAdapter;
import com.dorrimex.ad.adapter.ConfigValue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game's entry to ads. Each call goes to the adapters in the order they registered.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static final String CONFIG_FILE = "ad_config.json";

    private static AdManager mInstance;

    private final List<AdBaseAdapter> mAdapters = new ArrayList<>();
    private boolean isDebug = false;
    private boolean isRemoveAds = false;

    public boolean bannerShowed = false;
    public boolean splashShowed = false;
    /**
     * Banner height cap in dp; the game may change it.
     */
    public int bannerHeight = 50;

    public interface AdCallBack {
        void onStart(JSONObject result);
        void onClick(JSONObject result);
        void onFinish(JSONObject result);
    }

    public static AdManager ins() {
        if (mInstance == null) mInstance = new AdManager();
        return mInstance;
    }

    public void addAdapter(AdBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    public void setDebug(boolean enable) {
        isDebug = enable;
        // Adapters added after this call keep their own isDebug.
        for (AdBaseAdapter adapter : mAdapters) adapter.setDebug(enable);
    }

    /**
     * Gives each adapter its entry of assets/ad_config.json, by registration order, then inits it.
     */
    public void init(Activity activity) {
        // Starting from an empty array means a missing or unparsable file leaves every adapter
        // with its default ConfigValue.
        JSONArray configs = new JSONArray();
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            configs = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < mAdapters.size(); i++) {
            AdBaseAdapter adapter = mAdapters.get(i);
            // optJSONObject returns null past the end of the array. With three adapters and two
            // entries, for example, the third adapter keeps its default config.
            JSONObject json = configs.optJSONObject(i);
            if (json != null) {
                ConfigValue configValue = new ConfigValue();
                // Missing keys read as "" or false. The priorities are not read, so they stay 0.
                configValue.appId = json.optString("appId");
                configValue.bannerKey = json.optString("bannerKey");
                configValue.interKey = json.optString("interKey");
                configValue.videoKey = json.optString("videoKey");
                configValue.splashKey = json.optString("splashKey");
                configValue.bannerEnable = json.optBoolean("bannerEnable");
                configValue.interEnable = json.optBoolean("interEnable");
                configValue.videoEnable = json.optBoolean("videoEnable");
                configValue.splashEnable = json.optBoolean("splashEnable");
                configValue.firstInterEnable = json.optBoolean("firstInterEnable");
                adapter.setConfigValue(configValue);
            }

            if (isDebug) Log.i(TAG, "init " + adapter.adName() + " " + i);
            // initAd runs even when an adapter has no entry. AdBaseAdapter then leaves isInit
            // false, because appId is empty.
            adapter.initAd(activity);
        }
    }

    public void showBanner(AdCallBack callBack) {
        // A removed banner gets no callback at all.
        if (isRemoveAds) return;
        for (AdBaseAdapter adapter : mAdapters) {
            if (adapter.isBannerReady) {
                adapter.showBanner(callBack);
                return;
            }
        }
        // The first adapter is called even when it is not ready, and an empty list drops the call,
        // so the callback hears nothing.
        if (!mAdapters.isEmpty()) mAdapters.get(0).showBanner(callBack);
    }

    public void hideBanner() {
        for (AdBaseAdapter adapter : mAdapters) adapter.hideBanner();
    }

    public void showInter(AdCallBack callBack) {
        if (isRemoveAds) {
            // A null onStart is the same signal AdBaseAdapter.tryLoadInterAds gives when no ad
            // could load.
            if (callBack != null) callBack.onStart(null);
            return;
        }
        for (AdBaseAdapter adapter : mAdapters) {
            if (adapter.isInterReady) {
                adapter.showInter(callBack);
                return;
            }
        }
        if (!mAdapters.isEmpty()) mAdapters.get(0).showInter(callBack);
    }

    /**
     * Asks every adapter, since each may start a load.
     */
    public boolean isVideoReady() {
        boolean ready = false;
        for (AdBaseAdapter adapter : mAdapters) {
            if (adapter.isVideoReady()) ready = true;
        }
        return ready;
    }

    public void showVideo(AdCallBack callBack) {
        for (AdBaseAdapter adapter : mAdapters) {
            // This reads the field, not isVideoReady(), so choosing an adapter triggers no load.
            // Rewarded ads ignore remove-ads.
            if (adapter.isVideoReady) {
                adapter.showVideo(callBack);
                return;
            }
        }
        if (!mAdapters.isEmpty()) mAdapters.get(0).showVideo(callBack);
    }

    public void showSplash(AdCallBack callBack) {
        // Unlike the other show calls, splash goes to every adapter.
        for (AdBaseAdapter adapter : mAdapters) adapter.showSplash(callBack);
    }

    public boolean splashEnable() {
        for (AdBaseAdapter adapter : mAdapters) {
            // Returns true if any adapter's config enables splash; with no config at all, the
            // answer is false.
            if (adapter.getConfigValue().splashEnable) return true;
        }
        return false;
    }

    /**
     * The game calls this once the player owns "remove ads": banners and interstitials stop showing,
     * rewarded ads stay.
     */
    public void setRemoveAds(boolean removeAds) {
        isRemoveAds = removeAds;
        for (AdBaseAdapter adapter : mAdapters) adapter.setRemoveAds(removeAds);
        // Runs on both true and false, so a visible banner is hidden either way.
        hideBanner();
    }

    public void onDestroy() {
        for (AdBaseAdapter adapter : mAdapters) adapter.onDestroy();
    }
}
