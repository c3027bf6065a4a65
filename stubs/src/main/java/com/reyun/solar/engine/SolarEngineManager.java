/*
 * Stand-in for the SolarEngine SDK (analytics and attribution), kept in stubs/: only what the
 * project calls.
 */
package com.reyun.solar.engine;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.reyun.solar.engine.infos.SEAdImpEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps, and logs when the config enables it, everything it is given. initialize answers 0.
 * reportAttribution hands a run's attribution to the listener.
 */
public class SolarEngineManager {
    private static final String TAG = "SolarEngine";
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();

    public record Event(String name, JSONObject properties) {}

    public String appKey;
    public String channel;
    public boolean initialized;
    public final JSONObject userProperties = new JSONObject();
    public final List<Event> events = new ArrayList<>();
    public final List<SEPurchaseEventModel> purchases = new ArrayList<>();
    public final List<SEAdImpEventModel> adImpressions = new ArrayList<>();
    public final List<Uri> deepLinks = new ArrayList<>();

    private SolarEngineConfig mConfig;
    private DeepLinkCallBack mDeepLinkCallBack;

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context, String appKey) {
        this.appKey = appKey;
        log("preInit " + appKey);
    }

    public void setDeepLinkCallback(DeepLinkCallBack callBack) {
        mDeepLinkCallBack = callBack;
    }

    /**
     * Answers 0 at once for any key and any config, and a null callback throws here, whereas the
     * SolarEngine SDK reports the outcome of its own start-up.
     */
    public void initialize(Context context, String appKey, SolarEngineConfig config, OnInitializationCallback callback) {
        mConfig = config;
        this.appKey = appKey;
        initialized = true;
        log("initialize " + appKey);
        callback.onInitializationCompleted(0);
    }

    public void setChannel(String channel) {
        this.channel = channel;
        log("setChannel " + channel);
    }

    public void userInit(JSONObject properties) {
        merge(properties);
        log("userInit " + properties);
    }

    public void userUpdate(JSONObject properties) {
        merge(properties);
        log("userUpdate " + properties);
    }

    /**
     * Like trackPurchase, trackAdImpression and appDeeplinkOpenURI below, this only appends to an
     * in-memory list and logs, where the SolarEngine SDK sends the event to its servers.
     */
    public void track(String eventName, JSONObject properties) {
        events.add(new Event(eventName, properties));
        log("track " + eventName + " " + properties);
    }

    public void trackPurchase(SEPurchaseEventModel purchase) {
        purchases.add(purchase);
        log("trackPurchase " + purchase);
    }

    public void trackAdImpression(SEAdImpEventModel adImpression) {
        adImpressions.add(adImpression);
        log("trackAdImpression " + adImpression);
    }

    public void appDeeplinkOpenURI(Uri uri) {
        deepLinks.add(uri);
        log("appDeeplinkOpenURI " + uri);
    }

    /**
     * A run hands over the attribution that the attribution server found for this install.
     */
    public void reportAttribution(JSONObject data) {
        if (mConfig != null && mConfig.attributionListener != null) mConfig.attributionListener.onAttributionSuccess(data);
    }

    private void merge(JSONObject properties) {
        try {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                userProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void log(String message) {
        if (mConfig != null && mConfig.logEnabled) Log.i(TAG, message);
    }
}
