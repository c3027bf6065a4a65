/*
 * Publishes admob_android_rv as 1.0.0, then checks that banner, interstitial and splash calls show
 * nothing and answer with null, while a rewarded video still opens an ad activity.
 */
package com.dorrimex.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.dorrimex.AppRun;
import com.dorrimex.ad.AdManager;
import com.dorrimex.block.mania.AppActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReviewModeTest {
    @Test
    public void reviewVersionStopsBannerInterstitialAndSplashButNotRewarded() {
        FirebaseRemoteConfig.publish(Map.of("admob_android_rv", "1.0.0"));
        AppActivity activity = AppRun.start().get();
        AppRun.Calls calls = new AppRun.Calls();

        AdManager.ins().showBanner(calls);
        AdManager.ins().showInter(calls);
        AdManager.ins().showSplash(calls);
        AppRun.settle();
        assertFalse(AdManager.ins().bannerShowed);
        // The list must hold exactly these three entries in this order, each with a null argument;
        // no banner is marked as shown.
        assertEquals(List.of("start null", "finish null", "finish null"), calls.list);

        AdManager.ins().showVideo(calls);
        assertNotNull(AppRun.openAd(activity));
    }
}
