/*
 * Stand-in for Google Mobile Ads (next-gen), kept in stubs/: only what the project calls.
 */
package com.google.android.libraries.ads.mobile.sdk.common;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdActivity;

/**
 * An interstitial, rewarded or app-open ad. show starts AdActivity, which shows the ad and calls
 * onShown, then onDismissed when it closes.
 */
public abstract class FullScreenAd<C extends AdEventCallback> {
    /**
     * The ad that AdActivity is showing or about to show.
     */
    public static FullScreenAd<?> showing;

    private final String adUnitId;
    private final ResponseInfo responseInfo;
    protected C callback;
    private boolean immersiveMode;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.responseInfo = AdServer.responseInfo(adUnitId);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setAdEventCallback(C callback) {
        this.callback = callback;
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void show(Activity activity) {
        showing = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }

    public void onShown() {
        if (callback == null) return;
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        callback.onAdPaid(AdServer.adValue());
    }

    public void onDismissed() {
        if (showing == this) showing = null;
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
