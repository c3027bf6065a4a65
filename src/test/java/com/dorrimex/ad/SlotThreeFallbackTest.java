package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;

import com.dorrimex.AppRun;
import com.dorrimex.MOMUtil;
import com.google.android.libraries.ads.mobile.sdk.common.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SlotThreeFallbackTest {
    private static final String UNIT = "ca-app-pub-1111111111111111/";

    @Test
    public void aFailedSlotThreeFallsBackToSlotZeroOnTheFirstLaunch() throws Exception {
        // Four rewarded keys, saved as a remote config would, let container 1 try slot 3 there too.
        MOMUtil.saveDataforKey(RuntimeEnvironment.getApplication(), "AD_VIDEO_KEY",
                UNIT + "9000000001|" + UNIT + "9000000002|" + UNIT + "9000000003|" + UNIT + "9000000004");
        List<String> slotThree = List.of(UNIT + "1000000004", UNIT + "2000000004", UNIT + "9000000004");
        AdServer.failingAdUnitIds.addAll(slotThree);
        // A reload that went straight back to slot 3 would keep the main thread busy for good; the
        // failures end after a hundred requests, so such a fault fails the test instead of hanging it.
        AtomicBoolean done = new AtomicBoolean();
        Thread end = new Thread(() -> {
            while (!done.get() && AdServer.requests.size() < 100) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
            AdServer.failingAdUnitIds.removeAll(slotThree);
        });
        end.start();
        AppRun.start();
        AppRun.settle();
        done.set(true);
        end.join();

        // Container 1 tries slot 3 once, then slot 0, for banner (1), interstitial (2) and rewarded
        // (9); container 2 asks for slot 0 of the saved rewarded keys too.
        assertEquals("14", slots("1"));
        assertEquals("14", slots("2"));
        assertEquals("114", slots("9"));
    }

    /** The slots that were requested for the unit ids starting with that digit, in slot order. */
    private static String slots(String kind) {
        return AdServer.requests.stream().filter(id -> id.startsWith(UNIT + kind))
                .map(id -> id.substring(id.length() - 1)).sorted().collect(Collectors.joining());
    }
}
