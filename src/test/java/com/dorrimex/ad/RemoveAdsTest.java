/*
 * Shows a banner, then turns remove-ads on and checks that the banner is hidden with a finish
 * callback. Afterwards banner and interstitial shows do nothing, and the interstitial reports
 * start null. A rewarded video still plays to a finish with status true. On the next launch only
 * rewarded units are requested, and the splash finishes twice with null.
 */
package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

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
    public void removeAdsHidesTheBannerAndStopsAllButRewardedAds() {
        AppActivity activity = AppRun.start().get();
        AppRun.Calls calls = new AppRun.Calls();
        AdManager.ins().showBanner(calls);
        AppRun.settle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Counted while the banner is attached, so views - 1 is the content without it.
        int views = content.getChildCount();

        AdManager.ins().setRemoveAds(true);
        assertFalse(AdManager.ins().bannerShowed);
        assertEquals(List.of("start {}", "finish {}"), calls.list);
        assertEquals(views - 1, content.getChildCount());

        // Ads loaded before the purchase: the banner and interstitial stay away, rewarded is still offered.
        calls.list.clear();
        AdManager.ins().showBanner(calls);
        AppRun.settle();
        assertEquals(views - 1, content.getChildCount());
        AdManager.ins().showInter(calls);
        assertNull(AppRun.openAd(activity));
        assertEquals(List.of("start null"), calls.list);
        AdManager.ins().showVideo(calls);
        AppRun.openAd(activity).pause().stop().destroy();
        AppRun.settle();
        assertEquals(List.of("start null", "start {}", "finish {\"Status\":true}"), calls.list);

        // The next launch loads rewarded ads only, and the splash finishes without an ad.
        int requests = AdServer.requests.size();
        activity = AppRun.start().get();
        calls.list.clear();
        AdManager.ins().showSplash(calls);
        AppRun.settle();
        // Only the two rewarded ids ending in 1, slot 0 of container 1 and of container 2, are
        // requested. Banner, interstitial and splash units are never asked for.
        assertEquals(List.of("ca-app-pub-1111111111111111/3000000001", "ca-app-pub-1111111111111111/7000000001"),
                AdServer.requests.subList(requests, AdServer.requests.size()));
        // The splash reports finish null twice and never start, which is how the test sees that no
        // ad was tried.
        assertEquals(List.of("finish null", "finish null"), calls.list);
        assertNull(AppRun.openAd(activity));
    }
}
