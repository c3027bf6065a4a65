/*
 * Stand-in for Google Mobile Ads (next-gen), kept in stubs/: only what the project calls.
 */
package com.google.android.libraries.ads.mobile.sdk.common;

/**
 * Events every ad format reports; each is a no-op unless overridden.
 */
public interface AdEventCallback {
    default void onAdClicked() {}

    default void onAdDismissedFullScreenContent() {}

    default void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {}

    default void onAdImpression() {}

    default void onAdPaid(AdValue adValue) {}

    default void onAdShowedFullScreenContent() {}
}
