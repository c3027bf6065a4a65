/*
 * Publishes values to FirebaseRemoteConfig and toggles it offline to test ConfigManager.
 * Registered callbacks must receive the fetched values as JSON, getConfig must return "" for an
 * absent key, and an offline fetch must report "failed". A remote banner id is saved under
 * AD_BANNER_KEY and used on the next launch before config arrives. Which part of the "~"-split
 * value gets saved depends on FLAG_SYSTEM.
 */
package com.dorrimex.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.dorrimex.AppRun;
import com.dorrimex.MOMUtil;
import com.google.android.libraries.ads.mobile.sdk.common.AdServer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void publishedValuesReachEveryCallbackAndAFailedFetchIsReported() {
        FirebaseRemoteConfig.setOffline(false);
        FirebaseRemoteConfig.publish(Map.of("level_cap", "40"));
        AppRun.Calls calls = new AppRun.Calls();
        // Registered before the launch so the callback receives that launch's fetch.
        ConfigManager.ins().addCallBack(calls);

        AppRun.start();
        assertTrue(calls.list.get(0).contains("\"level_cap\":\"40\""));
        assertEquals("40", ConfigManager.ins().getConfig("level_cap"));
        assertEquals("", ConfigManager.ins().getConfig("absent"));

        calls.list.clear();
        FirebaseRemoteConfig.setOffline(true);
        AppRun.start();
        // Starting again with the config offline must yield exactly one "failed" callback and
        // nothing else.
        assertEquals(List.of("failed"), calls.list);
    }

    @Test
    public void remoteUnitIdsReplaceAndAreSavedWithThePreinstalledChoice() {
        String ids = "ca-app-pub-1111111111111111/91|ca-app-pub-1111111111111111/92|ca-app-pub-1111111111111111/93";
        FirebaseRemoteConfig.setOffline(false);
        // Before "~" is the pipe-separated list saved normally; after it is the single id saved
        // once FLAG_SYSTEM is set below.
        FirebaseRemoteConfig.publish(Map.of("admob_android_banner_id", ids + "~ca-app-pub-1111111111111111/99"));

        AppRun.start();
        assertEquals(ids, MOMUtil.loadDataforKey(app, "AD_BANNER_KEY"));

        // The next launch loads the new ids before config arrives.
        FirebaseRemoteConfig.setOffline(true);
        // Requests before this index belong to the first launch, so the sublist holds only the
        // offline launch's requests.
        int requests = AdServer.requests.size();
        AppRun.start();
        assertTrue(AdServer.requests.subList(requests, AdServer.requests.size()).contains("ca-app-pub-1111111111111111/91"));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        FirebaseRemoteConfig.setOffline(false);
        AppRun.start();
        assertEquals("ca-app-pub-1111111111111111/99", MOMUtil.loadDataforKey(app, "AD_BANNER_KEY"));
    }
}
