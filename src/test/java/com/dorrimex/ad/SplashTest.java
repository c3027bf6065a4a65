/*
 * On the first launch, a splash show must open one AdActivity whose ad comes from container 1's
 * slot 3 unit. It must report start and set splashShowed, and it must leave no second AdActivity
 * queued.
 */
package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrimex.AppRun;
import com.dorrimex.block.mania.AppActivity;
import com.google.android.gms.ads.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void firstLaunchShowsOneSplashFromContainerOneSlotThree() {
        AppActivity activity = AppRun.start().get();
        AppRun.Calls calls = new AppRun.Calls();

        AdManager.ins().showSplash(calls);
        AppRun.settle();
        AdActivity ad = AppRun.openAd(activity).get();
        assertEquals("ca-app-pub-1111111111111111/4000000004", AppRun.adText(ad));
        assertTrue(calls.list.contains("start {}"));
        assertTrue(AdManager.ins().splashShowed);
        // A second openAd finding nothing proves only one splash was opened.
        assertNull(AppRun.openAd(activity));
    }
}
