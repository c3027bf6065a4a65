/*
 * Opens full-screen ads through AdManager and drives the resulting AdActivity with AppRun.openAd.
 * For an interstitial it checks the start callback, the paid event recorded as a SolarEngine
 * impression, and that closing the ad reports finish and requests the same unit again. For a
 * rewarded ad it checks readiness right after launch and a finish that carries status true.
 */
package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrimex.AppRun;
import com.dorrimex.block.mania.AppActivity;
import com.google.android.gms.ads.AdActivity;
import com.google.android.libraries.ads.mobile.sdk.common.AdServer;
import com.reyun.solar.engine.AdType;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAdImpEventModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsTest {
    @Test
    public void interstitialShowsReportsRevenueAndReloadsWhenClosed() {
        AppActivity activity = AppRun.start().get();
        AppRun.Calls calls = new AppRun.Calls();

        AdManager.ins().showInter(calls);
        ActivityController<AdActivity> ad = AppRun.openAd(activity);
        assertEquals(List.of("start {}"), calls.list);

        // The paid event reaches SolarEngine as an ad impression: 2,500 micros is an eCPM of 2.5.
        List<SEAdImpEventModel> impressions = SolarEngineManager.getInstance().adImpressions;
        SEAdImpEventModel impression = impressions.get(impressions.size() - 1);
        assertEquals(2.5, impression.getEcpm(), 1e-4);
        assertEquals(AdType.Interstitial.intValue(), impression.getAdType());
        // The first launch serves container 1's slot 3 interstitial (id ending in 4), and the
        // impression carries that unit id.
        assertEquals("ca-app-pub-1111111111111111/2000000004", impression.getAdNetworkADID());

        int requests = AdServer.requests.size();
        // Pausing, stopping and destroying the AdActivity closes the ad. After the settle, the
        // request at the saved index is the first one made after the close.
        ad.pause().stop().destroy();
        AppRun.settle();
        assertEquals(List.of("start {}", "finish {}"), calls.list);
        assertEquals("ca-app-pub-1111111111111111/2000000004", AdServer.requests.get(requests));
    }

    @Test
    public void rewardedIsReadyOnceLoadedAndFinishesWithTheReward() {
        AppActivity activity = AppRun.start().get();
        AppRun.Calls calls = new AppRun.Calls();

        assertTrue(AdManager.ins().isVideoReady());
        AdManager.ins().showVideo(calls);
        // Chaining openAd with the destroy delivers both callbacks before the assertion, so no
        // settle is needed here.
        AppRun.openAd(activity).pause().stop().destroy();
        assertEquals(List.of("start {}", "finish {\"Status\":true}"), calls.list);
    }
}
