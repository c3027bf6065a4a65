/*
 * Removes the solar.engine.usercode meta-data from the app's package info before launch.
 * SolarEngine must then stay uninitialised, and a reported event must record nothing.
 */
package com.dorrimex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dorrimex.AppRun;
import com.reyun.solar.engine.SolarEngineManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsMissingKeyTest {
    @Test
    public void withoutTheUserCodeNothingIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        // Edited before AppRun.start so the launch sees the manifest without that key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("solar.engine.usercode");
        AppRun.start();

        AnalyticsManager.ins().reportEvent("level_up", new HashMap<>(Map.of("level", 7)));
        assertFalse(SolarEngineManager.getInstance().initialized);
        assertEquals(0, SolarEngineManager.getInstance().events.size());
    }
}
