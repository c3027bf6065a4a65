/*
 * Stand-in for Google Mobile Ads (next-gen), kept in stubs/: only what the project calls.
 */
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdServer;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenAd;

/**
 * The reward is earned once the ad has been shown.
 */
public class RewardedAd extends FullScreenAd<RewardedAdEventCallback> {
    private OnUserEarnedRewardListener rewardListener;

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(AdRequest request, AdLoadCallback<RewardedAd> callback) {
        AdServer.load(request, callback, RewardedAd::new);
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        this.rewardListener = rewardListener;
        show(activity);
    }

    @Override
    public void onShown() {
        super.onShown();
        if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
    }
}
