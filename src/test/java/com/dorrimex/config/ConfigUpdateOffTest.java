/*
 * Checks that with the manifest meta-data value admob.ad.update set to 0, a banner id published
 * through Remote Config is not saved under AD_BANNER_KEY and is never requested, while ads still
 * load the other unit id.
 */
package com.dorrimex.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dorrimex.AppRun;
import com.dorrimex.MOMUtil;
import com.google.android.libraries.ads.mobile.sdk.common.AdServer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigUpdateOffTest {
    @Test
    public void adUpdateZeroKeepsTheBundledIds() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag goes into the package's meta-data before AppRun.start runs, so it is already
        // there whenever the app reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("admob.ad.update", 0);
        FirebaseRemoteConfig.publish(Map.of("admob_android_banner_id", "ca-app-pub-1111111111111111/91"));

        // Starting twice means anything the first start stored would be read back by the second
        // one.
        AppRun.start();
        AppRun.start();
        assertEquals("", MOMUtil.loadDataforKey(app, "AD_BANNER_KEY"));
        assertTrue(AdServer.requests.contains("ca-app-pub-1111111111111111/1000000001"));
        assertTrue(!AdServer.requests.contains("ca-app-pub-1111111111111111/91"));
    }
}
