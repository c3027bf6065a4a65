/*
 * Launches the app once through AppRun and checks what the launch set up. It counts the adapters
 * each of the five managers registered by reading their private mAdapters lists. It then checks
 * that both AdMob containers requested their first banners and that SolarEngine was initialised
 * with its app key and channel. Finally, a Facebook sign-out must complete at once with status
 * true.
 */
package com.dorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrimex.ad.AdManager;
import com.dorrimex.analytics.AnalyticsManager;
import com.dorrimex.config.ConfigManager;
import com.dorrimex.sns.SNSManager;
import com.dorrimex.storage.StorageManager;
import com.google.android.libraries.ads.mobile.sdk.common.AdServer;
import com.reyun.solar.engine.SolarEngineManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Reads the private field by reflection, so renaming mAdapters in any manager makes this throw
     * NoSuchFieldException. It returns only the list's size.
     */
    private static int adapters(Object manager) throws Exception {
        java.lang.reflect.Field field = manager.getClass().getDeclaredField("mAdapters");
        field.setAccessible(true);
        return ((List<?>) field.get(manager)).size();
    }

    @Test
    public void startRegistersAndInitialisesEveryAdapter() throws Exception {
        AppRun.start();

        assertEquals(2, adapters(AdManager.ins()));
        assertEquals(5, adapters(AnalyticsManager.ins()));
        assertEquals(1, adapters(ConfigManager.ins()));
        assertEquals(2, adapters(SNSManager.ins()));
        assertEquals(1, adapters(StorageManager.ins()));

        // Both AdMob containers requested their first banners: container 1 its collapsible slot 3.
        assertTrue(AdServer.requests.contains("ca-app-pub-1111111111111111/1000000004"));
        // The last digit of a unit id is the slot plus one, so this id is container 2's banner at
        // slot 0.
        assertTrue(AdServer.requests.contains("ca-app-pub-1111111111111111/5000000001"));

        SolarEngineManager solar = SolarEngineManager.getInstance();
        assertTrue(solar.initialized);
        assertEquals("solar-appkey-placeholder", solar.appKey);
        assertEquals("GooglePlay", solar.channel);

        AppRun.Calls calls = new AppRun.Calls();
        SNSManager.ins().signOut("Facebook", calls);
        // Calls records each callback as its event name, a space and the JSON payload, which makes
        // the whole exchange one comparable string.
        assertEquals(List.of("complete {\"Status\":true}"), calls.list);
    }
}
