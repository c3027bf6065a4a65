/*
 * Saves a single interstitial unit id before the activity starts and makes it fail. A show must
 * then report start with a null payload and open nothing. Once the unit stops failing, a new show
 * must wait for the reload and open the ad with a normal start.
 */
package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dorrimex.AppRun;
import com.dorrimex.MOMUtil;
import com.dorrimex.block.mania.AppActivity;
import com.google.android.libraries.ads.mobile.sdk.common.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialWaitTest {
    /**
     * Only this id is saved under AD_INTER_KEY, so a failure has no other slot to fall back to.
     */
    private static final String KEY = "ca-app-pub-1111111111111111/2999999999";

    @Test
    public void showBeforeLoadWaitsForTheLoad() {
        // A single saved key: no fallback when it fails.
        MOMUtil.saveDataforKey(RuntimeEnvironment.getApplication(), "AD_INTER_KEY", KEY);
        AdServer.failingAdUnitIds.add(KEY);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppRun.Calls calls = new AppRun.Calls();

        AdManager.ins().showInter(calls);
        AppRun.settle();
        assertEquals(List.of("start null"), calls.list);
        assertNull(AppRun.openAd(activity));

        // Lifting the failure lets the reload succeed; the second show opens the ad only if it
        // waits for that load.
        AdServer.failingAdUnitIds.remove(KEY);
        calls.list.clear();
        AdManager.ins().showInter(calls);
        AppRun.settle();
        assertNotNull(AppRun.openAd(activity));
        assertEquals(List.of("start {}"), calls.list);
    }
}
