/*
 * Sends app analytics to the SolarEngine SDK. A static block registers one instance with
 * AnalyticsManager; initAnalytics reads the app key and user code from manifest meta-data, sets up
 * the attribution and deep-link callbacks, and starts the SDK. isInit turns true only after the
 * SDK reports success, and until then reportEvent and onNewIntent ignore every call. reportEvent
 * sends each event as a user-property update, a purchase, an ad impression or a plain tracked
 * event, depending on its id and keys.
 */
package com.dorrimex.analytics.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dorrimex.MOMUtil;
import com.dorrimex.analytics.AnalyticsManager;
import com.reyun.solar.engine.AdType;
import com.reyun.solar.engine.DeepLinkCallBack;
import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.DeeplinkInfo;
import com.reyun.solar.engine.infos.SEAdImpEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SolarEngineAdapter extends AnalyticsBaseAdapter {
    private static final String TAG = "SolarEngine";

    /**
     * Runs when the class is first initialized, for example through Class.forName, so the adapter
     * registers itself without being constructed anywhere else.
     */
    static
    {
        AnalyticsManager.ins().addAdapter(new SolarEngineAdapter());
    }

    @Override
    public void initAnalytics(Activity activity, String channelName)
    {
        super.initAnalytics(activity, channelName);

        if(isDebug)
        {
            Log.i(TOP_TAG, "[SolarEngine] " + "Init Analytics");
        }

        String appKey = "";
        String userCode = "";
        try
        {
            // If the manifest has no meta-data, metaData is null and the getString calls throw;
            // the catch leaves both keys empty, so the check below ends init.
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            appKey = applicationInfo.metaData.getString("solar.engine.appkey");
            userCode = applicationInfo.metaData.getString("solar.engine.usercode");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Without both keys the SDK is never initialized and isInit stays false, so every later
        // event is dropped.
        if(TextUtils.isEmpty(appKey) || TextUtils.isEmpty(userCode))
        {
            return;
        }

        SolarEngineManager.getInstance().preInit(mActivity.getApplicationContext(), appKey);

        SolarEngineConfig config;
        if(isDebug)
        {
            config = new SolarEngineConfig.Builder().logEnabled().build();
        }
        else
        {
            config = new SolarEngineConfig.Builder().build();
        }

        // Attribution results arrive asynchronously. The channel_name is passed on as a
        // UserProperty event, which this adapter's reportEvent sends as a user update once isInit
        // is true. If channel_name is missing, getString throws and nothing is reported.
        config.setOnAttributionListener(new OnAttributionListener(){
            @Override
            public void onAttributionSuccess(JSONObject data) {
                if(isDebug)
                {
                    Log.i(TOP_TAG, "[" + TAG + " - attribution] onAttributionSuccess: " + data.toString());
                }

                try {
                    String attribution = data.getString("channel_name");

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("attribution", attribution);
                    AnalyticsManager.ins().reportEvent("UserProperty", params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onAttributionFail(int error) {
                if(isDebug)
                {
                    Log.i(TOP_TAG, "[" + TAG + " - attribution] onAttributionFail Code: " + error);
                }
            }
        });

        SolarEngineManager.getInstance().setDeepLinkCallback(new DeepLinkCallBack() {
            @Override
            public void onReceived(int code, DeeplinkInfo link) {
            }
        });

        SolarEngineManager.getInstance().initialize(mActivity.getApplicationContext(), appKey, config,
                new OnInitializationCallback() {
                    @Override
                    public void onInitializationCompleted(int statusCode) {
                        if(isDebug)
                        {
                            Log.i(TOP_TAG, "[" + TAG + " - initialize] onInitializationCompleted Code: " + statusCode);
                        }

                        // Only status code 0 continues: the channel is set, the user is
                        // initialized with language, channel and preload flag, and the adapter is
                        // marked ready.
                        if(statusCode == 0)
                        {
                            SolarEngineManager.getInstance().setChannel(channelName);

                            JSONObject userPropertys = new JSONObject();

                            try {
                                userPropertys.put("Language", Locale.getDefault().getLanguage());
                                userPropertys.put("channel", channelName);

                                boolean if_preload = MOMUtil.checkPreinstallApp(activity.getPackageName());
                                userPropertys.put("if_preload", if_preload);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // A JSONException above still keeps the properties put so far, and
                            // userInit and isInit run regardless.
                            SolarEngineManager.getInstance().userInit(userPropertys);
                            isInit = true;
                        }
                    }
                });
    }

    @Override
    public String analyticsName(){
        return TAG;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Deep-link URIs from new intents reach the SDK only after init has succeeded; an intent
        // without data is ignored.
        if(isInit) {
            if(isDebug) {
                Log.i(TOP_TAG, "[" + TAG + "] onNewIntent");
            }

            Uri uri = intent.getData();

            if (uri != null) {
                SolarEngineManager.getInstance().appDeeplinkOpenURI(uri);
            }
        }
    }

    @Override
    public void reportEvent(String eventId, HashMap<String, Object> parames) {
        if(isInit) {
            if(isDebug)
            {
                Log.i(TOP_TAG, "[" + TAG + " - reportEvent] EventId: " + eventId + " " + parames.toString());
            }

            JSONObject params = new JSONObject();

            // The match ignores case, so "userproperty" also becomes a userUpdate instead of a
            // tracked event. A failed put stops the copy, but userUpdate still sends what was
            // copied.
            if(eventId.equalsIgnoreCase("UserProperty"))
            {
                try {
                    for (Map.Entry<String, Object> entry : parames.entrySet()) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SolarEngineManager.getInstance().userUpdate(params);
                return;
            }

            // iap is checked before iaa, so a map with both keys is tracked only as a purchase.
            try {
                if(parames.containsKey("iap")) {
                    // The value's toString must be a JSON object with orderId, amount, currency
                    // and item; if any is missing, getString throws and the purchase is dropped.
                    // Example: {"orderId":"A1","amount":4.99,"currency":"USD","item":"gems"} gives
                    // a purchase of 4.99 USD for product gems with quantity 1.
                    JSONObject iap = new JSONObject(parames.get("iap").toString());
                    SEPurchaseEventModel trackPurData = new SEPurchaseEventModel();
                    trackPurData.setOrderId(iap.getString("orderId")); //订单 ID
                    trackPurData.setPayAmount(iap.getDouble("amount"));
                    trackPurData.setCurrencyType(iap.getString("currency")); //订单的货币类型
                    trackPurData.setPayType("googlepay");
                    trackPurData.setProductId(iap.getString("item"));
                    trackPurData.setProductName(iap.getString("item"));
                    trackPurData.setProductNum(1);
                    trackPurData.setPayStatus(1);

                    // The whole iap object is also sent along as custom properties.
                    trackPurData.setCustomProperties(iap);

                    SolarEngineManager.getInstance().trackPurchase(trackPurData);
                    return;
                }
                else if(parames.containsKey("iaa")) {
                    // The value must parse as a JSON object with ad_network, sdk, ad_type,
                    // revenue, currency, and ad_unit_id or ad_unit_name.
                    JSONObject iaa = new JSONObject(parames.get("iaa").toString());
                    SEAdImpEventModel adImp = new SEAdImpEventModel();

                    adImp.setAdNetworkPlatform(iaa.getString("ad_network"));
                    adImp.setMediationPlatform(iaa.getString("sdk"));   //广告的中介类型
                    adImp.setAdType(getAdType(iaa.getString("ad_type")));

                    adImp.setAdNetworkAppID(iaa.optString("sdk_app_id", ""));
                    // ad_unit_id wins; ad_unit_name is read, and must exist, only when it is absent.
                    adImp.setAdNetworkADID(iaa.has("ad_unit_id") ? iaa.getString("ad_unit_id") : iaa.getString("ad_unit_name"));

                    // Scaled by 1000 to a per-thousand figure, so revenue 0.002 gives an eCPM of
                    // 2.0.
                    adImp.setEcpm(iaa.getDouble("revenue") * 1000); //广告 eCPM
                    adImp.setCurrencyType(iaa.getString("currency"));
                    adImp.setRenderSuccess(true);
                    adImp.setCustomProperties(iaa);

                    SolarEngineManager.getInstance().trackAdImpression(adImp);
                    return;
                }

                // Any other event copies every entry into a JSONObject; a put failure jumps past
                // track, so the event is lost.
                for (Map.Entry<String, Object> entry : parames.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
                SolarEngineManager.getInstance().track(eventId, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the ad_type text to SolarEngine's AdType codes, ignoring case: "rewarded" gives
     * RewardVideo, "inter" gives Interstitial, and anything unmatched, such as "Native", gives
     * OTHER.
     */
    private int getAdType(String adType) {
        if(adType.equalsIgnoreCase("RewardVideo") || adType.equalsIgnoreCase("Rewarded")) {
            return AdType.RewardVideo.intValue();
        }
        if(adType.equalsIgnoreCase("Splash")) {
            return AdType.Splash.intValue();
        }
        if(adType.equalsIgnoreCase("Inter") || adType.equalsIgnoreCase("Interstitial")) {
            return AdType.Interstitial.intValue();
        }
        if(adType.equalsIgnoreCase("Banner")) {
            return AdType.Banner.intValue();
        }

        return AdType.OTHER.intValue();
    }
}
