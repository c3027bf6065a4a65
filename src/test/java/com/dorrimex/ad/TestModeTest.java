/*
 * Saves an interstitial unit id ending in TestUnit, then shows it once with a normal start and
 * finish. A second show must report start null and open nothing, in a run that leaves the
 * debuggable flag unset.
 */
package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorrimex.AppRun;
import com.dorrimex.MOMUtil;
import com.dorrimex.block.mania.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestModeTest {
    @Test
    public void anAdActivityShowingTestStopsInterstitialsOutsideDebug() {
        MOMUtil.saveDataforKey(RuntimeEnvironment.getApplication(), "AD_INTER_KEY", "ca-app-pub-1111111111111111/TestUnit");
        AppActivity activity = AppRun.start().get();
        AppRun.Calls calls = new AppRun.Calls();

        AdManager.ins().showInter(calls);
        AppRun.openAd(activity).pause().stop().destroy();
        AppRun.settle();
        assertEquals(List.of("start {}", "finish {}"), calls.list);

        calls.list.clear();
        // The refusal is immediate: start null is already recorded without a settle.
        AdManager.ins().showInter(calls);
        assertEquals(List.of("start null"), calls.list);
        assertNull(AppRun.openAd(activity));
    }
}
