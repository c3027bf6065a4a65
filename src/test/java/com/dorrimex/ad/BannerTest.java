/*
 * Drives the banner through AdManager in an activity started by AppRun and finds the shown AdView
 * among the content view's direct children. The first test checks the banner's bottom placement
 * and scaled height, the start, click and finish callbacks, the reload after a click and that a
 * second hide stays silent. The second test makes every container 2 banner fail so a show falls to
 * container 1, then makes slot 3 fail too. A hide must then reload that slot, and a following show
 * must wait for the reload and its fallback.
 */
package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrimex.AppRun;
import com.dorrimex.MOMUtil;
import com.dorrimex.block.mania.AppActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.common.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * Looks only one level deep; a null result is how the test proves the banner view was removed.
     */
    private static AdView banner(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) return (AdView) content.getChildAt(i);
        }
        return null;
    }

    @Test
    public void bannerShowsCappedAtTheBottomHidesOnceAndReloadsOnClick() {
        AppActivity activity = AppRun.start().get();
        AppRun.Calls calls = new AppRun.Calls();
        // Set before the show so the layout height becomes MOMUtil.adjustPx(activity, 30) rather
        // than the default.
        AdManager.ins().bannerHeight = 30;

        AdManager.ins().showBanner(calls);
        AppRun.settle();

        AdView adView = banner(activity);
        assertNotNull(adView);
        assertEquals(List.of("start {}"), calls.list);
        assertTrue(AdManager.ins().bannerShowed);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(MOMUtil.adjustPx(activity, 30), params.height);

        int requests = AdServer.requests.size();
        // The click must both report "click {}" and start at least one new request, seen as growth
        // past the size saved just before.
        adView.performClick();
        AppRun.settle();
        assertTrue(calls.list.contains("click {}"));
        assertTrue(AdServer.requests.size() > requests);
        calls.list.clear();

        AdManager.ins().hideBanner();
        // The second hide must add no further "finish {}", so the list holds exactly one.
        AdManager.ins().hideBanner();
        assertNull(banner(activity));
        assertEquals(List.of("finish {}"), calls.list);
    }

    @Test
    public void aBannerThatFailsWhileAShowIsPendingLoadsAgain() {
        // Container 2 has no banner, so the show falls to container 1.
        String unit = "ca-app-pub-1111111111111111/";
        AdServer.requests.clear();
        // Ids 5000000001 to 5000000003 are container 2's banner at slots 0 to 2, so that container
        // has nothing to show.
        for (int slot = 1; slot <= 3; slot++) AdServer.failingAdUnitIds.add(unit + "500000000" + slot);
        AppRun.start();
        AdManager.ins().showBanner(new AppRun.Calls());
        AppRun.settle();

        // Slot 3 now fails: the hide reloads it, and the show waits on that load.
        AdServer.failingAdUnitIds.add(unit + "1000000004");
        AdManager.ins().hideBanner();
        AdManager.ins().showBanner(new AppRun.Calls());
        AppRun.settle();
        String slots = AdServer.requests.stream().filter(id -> id.startsWith(unit + "1"))
                .map(id -> id.substring(id.length() - 1)).collect(Collectors.joining());
        // "441" traces as slot 3 at launch, slot 3 again when the hide reloads it (now failing),
        // then slot 0 as the fallback the pending show uses.
        assertEquals("441", slots);
        // The failing set is static on AdServer, so clearing it keeps these failures out of later
        // tests.
        AdServer.failingAdUnitIds.clear();
    }
}
