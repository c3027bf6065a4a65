package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dorrimex.AppRun;
import com.dorrimex.block.mania.AppActivity;
import com.google.android.libraries.ads.mobile.sdk.common.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    @Test
    public void removeAdsHidesTheBannerAndStopsAllButRewardedLoads() {
        AppRun.start();
        AppRun.Calls calls = new AppRun.Calls();
        AdManager.ins().showBanner(calls);
        AppRun.settle();

        AdManager.ins().setRemoveAds(true);
        assertFalse(AdManager.ins().bannerShowed);
        assertEquals(List.of("start {}", "finish {}"), calls.list);

        // The next launch loads rewarded ads only, and the splash finishes without an ad.
        int requests = AdServer.requests.size();
        AppActivity activity = AppRun.start().get();
        calls.list.clear();
        AdManager.ins().showSplash(calls);
        AppRun.settle();
        assertEquals(List.of("ca-app-pub-1111111111111111/3000000001", "ca-app-pub-1111111111111111/7000000001"),
                AdServer.requests.subList(requests, AdServer.requests.size()));
        assertEquals(List.of("finish null", "finish null"), calls.list);
        assertNull(AppRun.openAd(activity));
    }
}
