/*
 * Stand-in for Google Mobile Ads (next-gen), kept in stubs/: only what the project calls.
 */
package com.google.android.libraries.ads.mobile.sdk.appopen;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdServer;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenAd;

public class AppOpenAd extends FullScreenAd<AppOpenAdEventCallback> {
    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(AdRequest request, AdLoadCallback<AppOpenAd> callback) {
        AdServer.load(request, callback, AppOpenAd::new);
    }
}
