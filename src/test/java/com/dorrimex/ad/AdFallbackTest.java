package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;

import com.dorrimex.AppRun;
import com.google.android.libraries.ads.mobile.sdk.common.AdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest {
    private static final String UNIT = "ca-app-pub-1111111111111111/";

    /** The slots that were requested for the unit ids starting with that digit, in order. */
    private static String slots(String kind) {
        return AdServer.requests.stream().filter(id -> id.startsWith(UNIT + kind))
                .map(id -> id.substring(id.length() - 1)).collect(Collectors.joining());
    }

    @Before
    public void clearServer() {
        AdServer.requests.clear();
        AdServer.failingAdUnitIds.clear();
    }

    @Test
    public void failedLoadsFallBackAndClimbBackToSlotZeroAfterLongerWaits() {
        // Container 2: every banner (5), interstitial (6) and rewarded (7) unit fails.
        for (String kind : List.of("5", "6", "7")) {
            for (int slot = 1; slot <= 3; slot++) AdServer.failingAdUnitIds.add(UNIT + kind + "00000000" + slot);
        }
        AppRun.start();
        for (String kind : List.of("5", "6", "7")) assertEquals("123", slots(kind));

        // After 30 seconds the first climb goes back to slot 0; the next one retries slot 2 first.
        AppRun.settle(31000);
        for (String kind : List.of("5", "6", "7")) assertEquals("123123", slots(kind));
        AppRun.settle(31000);
        for (String kind : List.of("5", "6", "7")) assertEquals("1231233", slots(kind));
    }

    @Test
    public void slotThreeIsTriedOnTheFirstLaunchOnlyByContainerOne() {
        AppRun.start();
        assertEquals("4", slots("1"));
        assertEquals("4", slots("2"));
        assertEquals("1", slots("5"));

        AppRun.start();
        assertEquals("41", slots("1"));
        assertEquals("41", slots("2"));
    }
}
