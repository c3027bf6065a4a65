/*
 * Lets more than eight seconds of real time pass after launch, then asks for a splash. The show
 * must open nothing and report finish null twice.
 */
package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorrimex.AppRun;
import com.dorrimex.block.mania.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashWindowTest {
    @Test
    public void splashAskedForMoreThanEightSecondsAfterLaunchFinishesWithoutAnAd() throws Exception {
        AppActivity activity = AppRun.start().get();
        AppRun.Calls calls = new AppRun.Calls();

        // A real sleep rather than idling the looper, so the wall clock moves past the
        // eight-second window; 8100 ms puts it 100 ms past.
        Thread.sleep(8100);
        AdManager.ins().showSplash(calls);
        AppRun.settle();
        assertNull(AppRun.openAd(activity));
        assertEquals(List.of("finish null", "finish null"), calls.list);
    }
}
