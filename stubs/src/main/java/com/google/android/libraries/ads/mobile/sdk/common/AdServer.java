/*
 * Stand-in for Google Mobile Ads (next-gen), kept in stubs/: only what the project calls.
 */
package com.google.android.libraries.ads.mobile.sdk.common;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * The stand-in's ad server. It answers every load on the main thread: a no-fill error for a unit
 * id that a test or run has put in failingAdUnitIds, else an ad for that unit. Each ad pays
 * valueMicros in USD per impression.
 */
public class AdServer {
    public static final Set<String> failingAdUnitIds = new HashSet<>();
    /**
     * Every requested unit id, in request order.
     */
    public static final List<String> requests = new ArrayList<>();
    public static long valueMicros = 2500;

    public static <T> void load(AdRequest request, AdLoadCallback<T> callback, Function<String, T> newAd) {
        String adUnitId = request.getAdUnitId();
        requests.add(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failingAdUnitIds.contains(adUnitId)) {
                callback.onAdFailedToLoad(new LoadAdError("No fill: " + adUnitId));
            } else {
                callback.onAdLoaded(newAd.apply(adUnitId));
            }
        });
    }

    public static ResponseInfo responseInfo(String adUnitId) {
        return new ResponseInfo(new AdSourceResponseInfo("AdServer", "AdServer " + adUnitId, "0", adUnitId));
    }

    public static AdValue adValue() {
        return new AdValue(valueMicros, "USD");
    }
}
