/*
 * Checks how AnalyticsManager.reportEvent maps onto SolarEngine. The event id and a one-entry map
 * decide whether it records a plain event, a purchase parsed from "iap" JSON, an ad impression
 * parsed from "iaa" JSON or a user property. Further tests cover the user properties set at
 * launch, attribution returned as a user property and deep links taken from new intents.
 */
package com.dorrimex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.dorrimex.AppRun;
import com.dorrimex.block.mania.AppActivity;
import com.reyun.solar.engine.AdType;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAdImpEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * The same singleton the app reports to, so its recorded lists can be read directly.
     */
    private final SolarEngineManager solar = SolarEngineManager.getInstance();

    /**
     * The singleton's lists would otherwise keep entries from earlier tests and break the index-0
     * reads below.
     */
    @Before
    public void clearSolarEngine() {
        solar.events.clear();
        solar.purchases.clear();
        solar.adImpressions.clear();
        solar.deepLinks.clear();
    }

    /**
     * Copies into a HashMap because Map.of gives an immutable map.
     */
    private static void report(String eventId, String key, Object value) {
        AnalyticsManager.ins().reportEvent(eventId, new HashMap<>(Map.of(key, value)));
    }

    @Test
    public void initSendsLanguageChannelAndPreload() throws Exception {
        AppRun.start();
        assertEquals("GooglePlay", solar.userProperties.getString("channel"));
        assertEquals(false, solar.userProperties.getBoolean("if_preload"));
        assertTrue(solar.userProperties.has("Language"));
    }

    @Test
    public void eventsAreTrackedPurchasesAndAdImpressionsRecorded() throws Exception {
        AppRun.start();

        // A plain property with an ordinary event id becomes a tracked event carrying its name and
        // properties.
        report("level_up", "level", 7);
        SolarEngineManager.Event event = solar.events.get(0);
        assertEquals("level_up", event.name());
        assertEquals(7, event.properties().getInt("level"));

        report("buy", "iap", "{\"orderId\":\"o1\",\"amount\":1.99,\"currency\":\"USD\",\"item\":\"gems\"}");
        SEPurchaseEventModel purchase = solar.purchases.get(0);
        assertEquals("o1", purchase.getOrderId());
        assertEquals(1.99, purchase.getPayAmount(), 1e-9);
        assertEquals("gems", purchase.getProductId());

        report("ad", "iaa", "{\"ad_network\":\"n\",\"sdk\":\"s\",\"ad_type\":\"Rewarded\",\"revenue\":0.002,"
                + "\"currency\":\"USD\",\"ad_unit_name\":\"u\"}");
        SEAdImpEventModel impression = solar.adImpressions.get(0);
        assertEquals(AdType.RewardVideo.intValue(), impression.getAdType());
        assertEquals("u", impression.getAdNetworkADID());
        // Revenue 0.002 per impression gives an eCPM of 0.002 × 1000 = 2.0, and ad_type "Rewarded"
        // maps to AdType.RewardVideo.
        assertEquals(2.0, impression.getEcpm(), 1e-9);
        // The unit id, where given, wins, and the unit name may then be left out.
        report("ad", "iaa", "{\"ad_network\":\"n\",\"sdk\":\"s\",\"ad_type\":\"Banner\",\"revenue\":0.001,"
                + "\"currency\":\"USD\",\"ad_unit_id\":\"id\"}");
        assertEquals("id", solar.adImpressions.get(1).getAdNetworkADID());

        report("userproperty", "vip", true);
        assertTrue(solar.userProperties.getBoolean("vip"));

        // A purchase without its item tracks nothing.
        report("buy", "iap", "{\"orderId\":\"o2\",\"amount\":1,\"currency\":\"USD\"}");
        // Still one event: the buy, ad and userproperty reports added none, and the purchase
        // without an item added no purchase either.
        assertEquals(1, solar.events.size());
        assertEquals(1, solar.purchases.size());
    }

    @Test
    public void attributionComesBackAsAUserProperty() throws Exception {
        AppRun.start();
        // Calls reportAttribution directly; the channel_name value is stored as the "attribution"
        // user property.
        solar.reportAttribution(new org.json.JSONObject().put("channel_name", "organic"));
        assertEquals("organic", solar.userProperties.getString("attribution"));
    }

    @Test
    public void deepLinksReachSolarEngine() {
        ActivityController<AppActivity> app = AppRun.start();
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("blockmania://level/3")));
        // An ACTION_VIEW intent with no data adds nothing, so the list holds only the first uri.
        app.newIntent(new Intent(Intent.ACTION_VIEW));
        assertEquals(List.of(Uri.parse("blockmania://level/3")), solar.deepLinks);
    }
}
