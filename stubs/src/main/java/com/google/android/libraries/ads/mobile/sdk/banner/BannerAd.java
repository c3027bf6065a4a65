/*
 * Stand-in for Google Mobile Ads (next-gen), kept in stubs/: only what the project calls.
 */
package com.google.android.libraries.ads.mobile.sdk.banner;

import com.google.android.libraries.ads.mobile.sdk.common.AdServer;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

public class BannerAd {
    private final ResponseInfo responseInfo;
    BannerAdEventCallback callback;
    private BannerAdRefreshCallback refreshCallback;

    BannerAd(String adUnitId) {
        this.responseInfo = AdServer.responseInfo(adUnitId);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setAdEventCallback(BannerAdEventCallback callback) {
        this.callback = callback;
    }

    /**
     * This stub stores the callback but never calls it; the real SDK calls it on each refresh.
     */
    public void setBannerAdRefreshCallback(BannerAdRefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }
}
