package com.dorrimex.ad.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrimex.MOMUtil;
import com.dorrimex.ad.AdManager;
import com.dorrimex.analytics.AnalyticsManager;
import com.dorrimex.config.ConfigManager;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRefreshCallback;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdSourceResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.mediation.LevelPlayPrivacySettings;
import com.vungle.ads.VunglePrivacySettings;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;

/**
 * Adapter for one AdMob container. Each ad type keeps a '|'-separated list of unit keys and an
 * index into it, held in the *Priority fields of mConfigValue. Indexes 0, 1 and 2 form a fallback
 * chain. Index 3 is only chosen before hasFirstInit, until it fails to load. -1 marks that slot 3
 * has just loaded, so the next load falls back to 0 through the range check.
 */
public class AdMobAdapter extends AdBaseAdapter {
    private static final String TAG = "AdMob";

    private static final String AD_BANNER_KEY = "AD_BANNER_KEY";
    private static final String AD_INTER_KEY = "AD_INTER_KEY";
    private static final String AD_VIDEO_KEY = "AD_VIDEO_KEY";
    private static final String AD_SPLASH_KEY = "AD_SPLASH_KEY";

    /**
     * 1 or 2, set only in the static block. Only container 1 may pick slot 3 for banner,
     * interstitial and splash.
     */
    private int containerID;
    private String[] mBannerKeys = null;
    /**
     * N and M count failed rounds on slots 0 and 1. They decide when the 30-second retry climbs
     * back up, and both reset to 1 on any successful load.
     */
    private int mBannerCountN = 1;
    private int mBannerCountM = 1;
    private String[] mInterKeys = null;
    private int mInterCountN = 1;
    private int mInterCountM = 1;
    private String[] mVideoKeys = null;
    private int mVideoCountN = 1;
    private int mVideoCountM = 1;
    private String[] mSplashKeys = null;
    /**
     * Set once slot 3 of that ad type has failed to load, so it is not forced again this launch.
     */
    private boolean hasBannerSlot3Failed = false;
    private boolean hasInterSlot3Failed = false;
    private boolean hasVideoSlot3Failed = false;

    /**
     * Set once the first ad activity has been inspected, so the view scan runs at most once per
     * instance.
     */
    private boolean hasCheckMode = false;
    /**
     * True when the first ad activity showed "Test" or 测试 text. Interstitials are then skipped
     * outside debug builds, and a banner at priority -1 is reloaded instead of shown.
     */
    private boolean isTestMode = false;

    /**
     * Set from remote config when "admob_android_rv" equals the installed versionName, ignoring
     * case. Banner, interstitial and splash then return at once.
     */
    private boolean isRvMode = false;

    private BannerAd mBannerAd;
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardVideoAd;
    private AppOpenAd mSplashAd;
    private AdView mBannerAdView;
    private DisplayMetrics mDisplayMetrics;

    static {
        // Two instances register with the manager. Each has its own keys, priorities and loaded
        // ads, and only containerID tells them apart.
        AdMobAdapter adapterAdMob = new AdMobAdapter();
        adapterAdMob.containerID = 1;
        AdManager.ins().addAdapter(adapterAdMob);
        adapterAdMob = new AdMobAdapter();
        adapterAdMob.containerID = 2;
        AdManager.ins().addAdapter(adapterAdMob);
    }

    @Override
    public String adName() {
        return TAG;
    }

    @Override
    public void initAd(Activity activity) {
        super.initAd(activity);

        if (TextUtils.isEmpty(mConfigValue.appId)) {
            if (isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] Init Ad Failed: AppID is null");
            return;
        }

        if (isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] Init Ad - " + mConfigValue.toString());

        // The config callback is registered before loading, so a remote key list can replace the
        // stored one before the first request.
        onConfigChange();

        // These flags go to the mediated networks before MobileAds starts, so they are in place
        // when those adapters initialise.
        LevelPlayPrivacySettings.setCCPA(true);
        AppLovinPrivacySettings.setHasUserConsent(true);
        VunglePrivacySettings.setCCPAStatus(true);
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(mActivity, 1);
        BigoAdSdk.setUserConsent(mActivity, ConsentOptions.CCPA, true);

        // Initialisation runs off the main thread. loadAllAds runs as soon as initialize returns,
        // without waiting for the adapter-completion listener.
        new Thread(() -> {
            MobileAds.initialize(activity, new InitializationConfig.Builder(mConfigValue.appId).build(),
                    new OnAdapterInitializationCompleteListener() {
                        @Override
                        public void onAdapterInitializationComplete(InitializationStatus status) {
                            if (isDebug)
                                Log.i("AdManager", "[" + adName() + "(" + containerID + ")] onAdapterInitializationComplete");
                        }
                    });

            loadAllAds();
        }).start();

        // Lifecycle callbacks are registered per instance, so with two containers each ad activity
        // is handled twice.
        onCheckTest();
    }

    @Override
    public void showBanner(AdManager.AdCallBack callBack) {
        if(isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] showBanner bannerPriority: " + mConfigValue.bannerPriority);

        if(isRvMode) return;

        isTryShowBanner = true;
        adBannerCallBack = callBack;
        // Nothing is loaded yet, or a slot-3 banner loaded in test mode: request a new banner.
        // onAdLoaded calls showBanner again while isTryShowBanner is set.
        if(mBannerAd == null || mBannerAdView == null || (isTestMode && mConfigValue.bannerPriority == -1)) {
            loadBannerAds();
            return;
        }

        // Callbacks are replaced on every show, so they report to the latest adBannerCallBack.
        mBannerAd.setAdEventCallback(new BannerAdEventCallback() {
            @Override
            public void onAppEvent(@NonNull String name, @NonNull String data) {
                if (isDebug)
                    Log.i("AdManager", "[" + adName() + "(" + containerID + ") - InterAd] onAppEvent Name: " + name + " Data: " + data);
            }

            @Override
            public void onAdClicked() {
                if (isDebug)
                    Log.i("AdManager", "[" + adName() + "(" + containerID + ") - BannerAd] onAdClicked");

                if (adBannerCallBack != null)
                    adBannerCallBack.onClick(new JSONObject());

                // A click re-runs hide and show through the manager. This resets the priority to 0
                // and loads a fresh banner.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.ins().hideBanner();
                        AdManager.ins().showBanner(adBannerCallBack);
                    }
                });
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (isDebug)
                    Log.i("AdManager", "[" + adName() + "(" + containerID + ") - BannerAd] onAdDismissedFullScreenContent");

                // Priority -1 means the slot-3 collapsible banner was expanded and then closed, so
                // it is replaced by a normal banner.
                if (mConfigValue.bannerPriority == -1) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AdManager.ins().hideBanner();
                            AdManager.ins().showBanner(adBannerCallBack);
                        }
                    });
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError fullScreenContentError) {
                if (isDebug)
                    Log.i("AdManager", "[" + adName() + "(" + containerID + ") - BannerAd] onAdFailedToShowFullScreenContent: " + fullScreenContentError.getMessage());

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.ins().hideBanner();
                        AdManager.ins().showBanner(adBannerCallBack);
                    }
                });
            }

            @Override
            public void onAdImpression() {
                if (isDebug)
                    Log.i("AdManager", "[" + adName() + "(" + containerID + ") - BannerAd] onAdImpression");

                AdManager.ins().bannerShowed = true;

                if (adBannerCallBack != null)
                    adBannerCallBack.onStart(new JSONObject());
            }

            @Override
            public void onAdPaid(@NonNull AdValue adValue) {
                if (isDebug)
                    Log.i("AdManager", "[" + adName() + "(" + containerID + ") - BannerAd] onAdPaid: " + adValue.getValueMicros() + " - " + mBannerAd.getResponseInfo().getLoadedAdSourceResponseInfo().toString());

                // Revenue is skipped when the banner was dropped before the paid event arrived.
                reportRevenue(adValue, mBannerAd == null ? null : mBannerAd.getResponseInfo().getLoadedAdSourceResponseInfo(), "Banner");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (isDebug)
                    Log.i("AdManager", "[" + adName() + "(" + containerID + ") - BannerAd] onAdShowedFullScreenContent");
            }
        });

        mBannerAd.setBannerAdRefreshCallback(new BannerAdRefreshCallback() {
            @Override
            public void onAdFailedToRefresh(@NonNull LoadAdError loadAdError) {
                if (isDebug)
                    Log.i("AdManager", "[" + adName() + "(" + containerID + ") - BannerAd] onAdFailedToRefresh: " + loadAdError.getMessage());

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.ins().hideBanner();
                        AdManager.ins().showBanner(adBannerCallBack);
                    }
                });
            }

            @Override
            public void onAdRefreshed() {
                if (isDebug)
                    Log.i("AdManager", "[" + adName() + "(" + containerID + ") - BannerAd] onAdRefreshed");
            }
        });


        //展示banner
        MOMUtil.removeSelfFromParent(mBannerAdView);

        // A view can have only one parent, so it is detached above before addContentView. The same
        // params object is reused by the height clamp and the inset handler below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // Height is only known after layout, so the clamp runs posted. It caps the view at the
        // manager's bannerHeight scaled by adjustPx and leaves shorter banners alone.
        mBannerAdView.post(new Runnable() {
            @Override
            public void run() {
                if (isTryShowBanner && mBannerAdView != null && mBannerAdView.getMeasuredHeight() > MOMUtil.adjustPx(mActivity, AdManager.ins().bannerHeight)) {
                    layoutParams.height = MOMUtil.adjustPx(mActivity, AdManager.ins().bannerHeight);
                    mBannerAdView.setLayoutParams(layoutParams);
                }
            }
        });

        // Android 9 (API 28)及以上 适配刘海屏
        mActivity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // getDisplayCutout exists only from API 28.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    if(isTryShowBanner && mBannerAdView != null) {
                        DisplayCutout displayCutout = insets.getDisplayCutout();
                        if (displayCutout != null) {
                            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                            // Only an upside-down display (ROTATION_180) lifts the banner by the
                            // bottom safe inset. Every other rotation resets the margin to 0, so
                            // turning back clears it.
                            layoutParams.bottomMargin = wm.getDefaultDisplay().getRotation() == Surface.ROTATION_180 ? displayCutout.getSafeInsetBottom() : 0;
                            mBannerAdView.setLayoutParams(layoutParams);
                        }
                    }
                }

                // Insets are returned unchanged so other views still receive them.
                return insets;
            }

        });

        mActivity.addContentView(mBannerAdView, layoutParams);

        mBannerAdView.setVisibility(View.VISIBLE);

        AdManager.ins().bannerShowed = true;
    }

    @Override
    public void hideBanner() {
        if (isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] hideBanner");

        // Clearing this stops the posted height clamp and the inset listener from touching a
        // hidden view. It also makes load failures follow the fallback chain instead of
        // re-showing.
        isTryShowBanner = false;

        // The next banner starts again at slot 0.
        mConfigValue.bannerPriority = 0;

        if(mBannerAdView != null){
            // Only a visible banner is removed and reported finished, so repeated hides call
            // onFinish once. The reload also happens only in that case.
            if(mBannerAdView.getVisibility() == View.VISIBLE){
                mBannerAdView.setVisibility(View.GONE);
                MOMUtil.removeSelfFromParent(mBannerAdView);
                AdManager.ins().bannerShowed = false;
                if(adBannerCallBack != null) adBannerCallBack.onFinish(new JSONObject());

                loadBannerAds();
            }
        }
    }

    @Override
    public void showInter(AdManager.AdCallBack callBack) {
        if(isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] showInter interPriority: " + mConfigValue.interPriority);

        adInterCallBack = callBack;

        // Interstitial not shown: the caller gets onStart(null), the same signal as a failed show,
        // and the callback is dropped.
        if((isTestMode && !isDebug) || isRvMode) {
            if(adInterCallBack != null) {
                adInterCallBack.onStart(null);
                adInterCallBack = null;
            }
            return;
        }

        // The next load after this show starts at slot 0, unless the first-init rule picks slot 3.
        mConfigValue.interPriority = 0;

        if(mInterstitialAd != null) {
            mInterstitialAd.setAdEventCallback(new InterstitialAdEventCallback() {
                @Override
                public void onAppEvent(@NonNull String name, @NonNull String data) {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - InterAd] onAppEvent Name: " + name + " Data: " + data);
                }

                @Override
                public void onAdClicked() {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - InterAd] onAdClicked");

                    if (adInterCallBack != null)
                        adInterCallBack.onClick(new JSONObject());
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - InterAd] onAdDismissedFullScreenContent");

                    // The callback is cleared after onFinish so a later event cannot report twice.
                    if (adInterCallBack != null) {
                        adInterCallBack.onFinish(new JSONObject());
                        adInterCallBack = null;
                    }

                    // Both flags are cleared before reloading because loadInterAds returns while
                    // isInterLoading is set.
                    isInterReady = false;
                    isInterLoading = false;
                    loadInterAds();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError fullScreenContentError) {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - InterAd] onAdFailedToShowFullScreenContent: " + fullScreenContentError.getMessage());

                    if (adInterCallBack != null) {
                        adInterCallBack.onStart(null);
                        adInterCallBack = null;
                    }

                    isInterReady = false;
                    isInterLoading = false;
                    loadInterAds();
                }

                @Override
                public void onAdImpression() {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - InterAd] onAdImpression");

                    if (adInterCallBack != null)
                        adInterCallBack.onStart(new JSONObject());
                }

                @Override
                public void onAdPaid(@NonNull AdValue adValue) {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - InterAd] onAdPaid: " + adValue.getValueMicros() + " - " + mInterstitialAd.getResponseInfo().getLoadedAdSourceResponseInfo().toString());

                    reportRevenue(adValue, mInterstitialAd == null ? null : mInterstitialAd.getResponseInfo().getLoadedAdSourceResponseInfo(), "Interstitial");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - InterAd] onAdShowedFullScreenContent");
                }
            });

            mInterstitialAd.setImmersiveMode(true);
            mInterstitialAd.show(mActivity);
        } else {
            loadInterAds();
        }
    }

    @Override
    public boolean isVideoReady() {
        // When nothing is loaded or no load is running, a load is posted to the UI thread. The
        // returned flag reflects the state before that load, so the first call usually returns
        // false.
        if(!isInit || !mConfigValue.videoEnable) return false;

        if(isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] isVideoReady:" + isVideoReady);

        if(mRewardVideoAd == null || (!isVideoReady && !isVideoLoading)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadRewardAds();
                }
            });
        }

        return isVideoReady;
    }

    @Override
    public void showVideo(AdManager.AdCallBack callBack) {
        if(isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] showVideo videoPriority: " + mConfigValue.videoPriority);

        adVideoCallBack = callBack;

        mConfigValue.videoPriority = 0;

        if(mRewardVideoAd != null) {
            // Reward status starts false and becomes true only in onUserEarnedReward. onFinish
            // reports it as "Status".
            isVideoPlayFinish = false;

            mRewardVideoAd.setAdEventCallback(new RewardedAdEventCallback() {

                @Override
                public void onAdClicked() {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - VideoAd] onAdClicked");

                    if (adVideoCallBack != null)
                        adVideoCallBack.onClick(new JSONObject());
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - VideoAd] onAdDismissedFullScreenContent: " + isVideoPlayFinish);

                    if (adVideoCallBack != null){
                        JSONObject rewardParams = new JSONObject();
                        try {
                            rewardParams.put("Status", isVideoPlayFinish);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        adVideoCallBack.onFinish(rewardParams);
                        adVideoCallBack = null;
                    }

                    isVideoReady = false;
                    isVideoLoading = false;
                    loadRewardAds();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError fullScreenContentError) {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - VideoAd] onAdFailedToShowFullScreenContent: " + fullScreenContentError.getMessage());

                    if (adVideoCallBack != null) {
                        adVideoCallBack.onStart(null);
                        adVideoCallBack = null;
                    }

                    isVideoReady = false;
                    isVideoLoading = false;
                    loadRewardAds();
                }

                @Override
                public void onAdImpression() {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - VideoAd] onAdImpression");

                    if (adVideoCallBack != null)
                        adVideoCallBack.onStart(new JSONObject());
                }

                @Override
                public void onAdPaid(@NonNull AdValue adValue) {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - VideoAd] onAdPaid: " + adValue.getValueMicros() + " - " + mRewardVideoAd.getResponseInfo().getLoadedAdSourceResponseInfo().toString());

                    reportRevenue(adValue, mRewardVideoAd == null ? null : mRewardVideoAd.getResponseInfo().getLoadedAdSourceResponseInfo(), "Rewarded");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - VideoAd] onAdShowedFullScreenContent");

                    // Reset again on show so a reward from an earlier show cannot carry over.
                    isVideoPlayFinish = false;
                }

                @Override
                public void onAdMetadataChanged() {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - VideoAd] onAdMetadataChanged");
                }
            });

            mRewardVideoAd.setImmersiveMode(true);
            mRewardVideoAd.show(mActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - VideoAd] onUserEarnedReward");

                    isVideoPlayFinish = true;
                }
            });
        } else {
            loadRewardAds();
        }
    }

    @Override
    public void showSplash(AdManager.AdCallBack callBack) {
        if(isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] showSplash splashPriority: " + mConfigValue.splashPriority);

        adSplashCallBack = callBack;

        if(isRvMode) {
            if(adSplashCallBack != null) adSplashCallBack.onFinish(null);
            return;
        }

        mConfigValue.splashPriority = 0;

        if(mSplashAd != null) {
            mSplashAd.setAdEventCallback(new AppOpenAdEventCallback() {
                @Override
                public void onAdClicked() {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - SplashAd] onAdClicked");

                    if (adSplashCallBack != null)
                        adSplashCallBack.onClick(new JSONObject());
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - SplashAd] onAdDismissedFullScreenContent");

                    // Splash ads are not reloaded after dismissal.
                    if (adSplashCallBack != null)
                        adSplashCallBack.onFinish(new JSONObject());

                    isSplashReady = false;
                    isSplashLoading = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError fullScreenContentError) {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - SplashAd] onAdFailedToShowFullScreenContent: " + fullScreenContentError.getMessage());

                    if (adSplashCallBack != null)
                        adSplashCallBack.onStart(null);

                    isSplashReady = false;
                    isSplashLoading = false;
                }

                @Override
                public void onAdImpression() {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - SplashAd] onAdImpression");

                    if (adSplashCallBack != null)
                        adSplashCallBack.onStart(new JSONObject());
                }

                @Override
                public void onAdPaid(@NonNull AdValue adValue) {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - SplashAd] onAdPaid: " + adValue.getValueMicros() + " - " + mSplashAd.getResponseInfo().getLoadedAdSourceResponseInfo().toString());

                    reportRevenue(adValue, mSplashAd == null ? null : mSplashAd.getResponseInfo().getLoadedAdSourceResponseInfo(), "Splash");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - SplashAd] onAdShowedFullScreenContent");
                }
            });

            mSplashAd.setImmersiveMode(true);
            mSplashAd.show(mActivity);
        } else {
            loadSplashAds();
        }
    }

    @Override
    public void onDestroy() {
        // Nothing was created when init did not happen.
        if(!isInit) return;

        if (isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] onDestroy");

        if(mBannerAdView != null) {
            mBannerAdView.destroy();
            mBannerAdView = null;
        }

        super.onDestroy();
    }

    @Override
    public void loadBannerAds() {
        // No new load starts while one is in flight. Every failure path that retries clears
        // isBannerLoading first for this reason.
        if(!isInit || !mConfigValue.bannerEnable || isBannerLoading || isRemoveAds) return;

        // With no list yet, a key saved from an earlier remote config wins over the bundled one.
        if(mBannerKeys == null || mBannerKeys.length == 0) {
            String bannerKey = MOMUtil.loadDataforKey(mActivity, AD_BANNER_KEY);
            if(!TextUtils.isEmpty(bannerKey)) mConfigValue.bannerKey = bannerKey;
            if(!TextUtils.isEmpty(mConfigValue.bannerKey)) {
                if (isDebug)
                    Log.i("AdManager", "[" + adName() + "(" + containerID + ")] loadSet bannerKey: " + mConfigValue.bannerKey);

                // Keys are split on '|', escaped because split takes a regex. For example, "a|b|c"
                // gives slots 0 to 2.
                mBannerKeys = mConfigValue.bannerKey.split("\\|");
            }
        }

        if(mBannerKeys == null || mBannerKeys.length == 0) return;

        // Slot 3 is only tried on first init, only by container 1, only when at least four keys
        // exist, and only until it has failed.
        if (mConfigValue.firstInterEnable && !hasFirstInit && !hasBannerSlot3Failed && containerID == 1 && mBannerKeys.length > 3)
            mConfigValue.bannerPriority = 3;
        // Out-of-range priorities fall back to slot 0. This covers -1 after a slot-3 load and
        // values left over from a longer key list.
        if (mConfigValue.bannerPriority < 0 || mConfigValue.bannerPriority >= mBannerKeys.length)
            mConfigValue.bannerPriority = 0;

        if (isDebug)
            Log.i("AdManager", "[" + adName() + "(" + containerID + ")] loadBannerAds bannerPriority: " + mConfigValue.bannerPriority + " mBannerCountN: " + mBannerCountN + " mBannerCountM: " + mBannerCountM);

        // The old view is detached and destroyed before a new one is made, so each instance holds
        // at most one banner view.
        if(mBannerAdView != null) {
            MOMUtil.removeSelfFromParent(mBannerAdView);
            mBannerAdView.destroy();
            mBannerAdView = null;
        }
        mBannerAdView = new AdView(mActivity);
        // A new view stays hidden until showBanner makes it visible, so hideBanner never reports
        // or reloads a banner that was not shown.
        mBannerAdView.setVisibility(View.GONE);

        mDisplayMetrics = mActivity.getResources().getDisplayMetrics();
        // Width is in dp. For example, 1080 px at density 2.75 gives 392 dp, since the cast
        // truncates.
        AdSize adSize = AdSize.getLargeAnchoredAdaptiveBannerAdSize(mActivity, (int) (mDisplayMetrics.widthPixels / mDisplayMetrics.density));

        // Build the BannerAdRequest
        BannerAdRequest bannerAdRequest;
        // Add support for controlling collapsible banners
        if(mConfigValue.bannerPriority == 3) {
            // Create the AdMob extras bundle, setting collapsible to bottom
            Bundle extras = new Bundle();
            // Only the slot-3 request asks for a collapsible banner anchored at the bottom.
            extras.putString("collapsible", "bottom");
            // Add the extras bundle to the request
            bannerAdRequest = new BannerAdRequest.Builder(mBannerKeys[mConfigValue.bannerPriority], adSize)
                    .setGoogleExtrasBundle(extras)
                    .build();
        } else {
            bannerAdRequest = new BannerAdRequest.Builder(mBannerKeys[mConfigValue.bannerPriority], adSize).build();
        }

        // Load the ad
        if(mBannerAdView != null) {
            isBannerReady = false;
            isBannerLoading = true;
            mBannerAdView.loadAd(bannerAdRequest, new AdLoadCallback<BannerAd>() {
                // Called when the ad fails to load
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - BannerAd] onAdFailedToLoad: " + loadAdError.getMessage());

                    if(mConfigValue.bannerPriority == 3) hasBannerSlot3Failed = true;

                    // While a show is pending, a failure goes through the manager's hide and show
                    // instead of the fallback chain. The loading flag is cleared so that they can
                    // load again.
                    if(isTryShowBanner){
                        isBannerLoading = false;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AdManager.ins().hideBanner();
                                AdManager.ins().showBanner(adBannerCallBack);
                            }
                        });
                        return;
                    }

                    isBannerReady = false;

                    // With fewer than three keys there is no fallback. Loading stops until
                    // something calls loadBannerAds again.
                    if(mBannerKeys.length < 3) {
                        isBannerLoading = false;
                        return;
                    }

                    // Slots 0 and 1 fall through at once and slot 3 drops to 0. Only slot 2 waits
                    // 30 seconds, in the branch below.
                    if(mConfigValue.bannerPriority == 0) {
                        mBannerCountN++;
                        mConfigValue.bannerPriority = 1;
                        isBannerLoading = false;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadBannerAds();
                            }
                        });
                    } else if(mConfigValue.bannerPriority == 1) {
                        mBannerCountM++;
                        mConfigValue.bannerPriority = 2;
                        isBannerLoading = false;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadBannerAds();
                            }
                        });
                    } else if(mConfigValue.bannerPriority == 3) {
                        mConfigValue.bannerPriority = 0;
                        isBannerLoading = false;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadBannerAds();
                            }
                        });
                    } else {
                        // 30秒后重试，计数为2的幂时回到更高优先级的广告位
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Each retry has its own timer; its thread ends with this task.
                                timer.cancel();
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Worked example starting from N = M = 1. A failure on
                                        // slot 0 gives N = 2, and a failure on slot 1 gives M = 2.
                                        // A failure on slot 2 waits 30 s, and because 2 is a power
                                        // of two it goes back to slot 0. The next round ends with
                                        // N = M = 3, neither a power of two, so slot 2 is retried
                                        // with both at 4; after that 4 sends it to slot 0. The
                                        // number of 30-second waits between slot-0 attempts grows
                                        // 1, 2, 4, and so on.
                                        if((mBannerCountN & (mBannerCountN - 1)) == 0) {
                                            mConfigValue.bannerPriority = 0;
                                        } else if((mBannerCountM & (mBannerCountM - 1)) == 0) {
                                            mBannerCountN++;
                                            mConfigValue.bannerPriority = 1;
                                        } else {
                                            mBannerCountN++;
                                            mBannerCountM++;
                                            mConfigValue.bannerPriority = 2;
                                        }
                                        isBannerLoading = false;
                                        loadBannerAds();
                                    }
                                });
                            }
                        }, 1000 * 30);
                    }
                }

                //Called when an ad finishes loading
                @Override
                public void onAdLoaded(@NonNull BannerAd ad) {
                    if (isDebug)
                        Log.i("AdManager", "[" + adName() + "(" + containerID + ") - BannerAd] onAdLoaded bannerPriority: " + mConfigValue.bannerPriority);

                    mBannerAd = ad;
                    isBannerReady = true;
                    isBannerLoading = false;
                    // Any successful load resets both failure counts.
                    mBannerCountN = mBannerCountM = 1;

                    // -1 marks a collapsible banner that has loaded. The next load turns it back
                    // into slot 0.
                    if(mConfigValue.bannerPriority == 3) mConfigValue.bannerPriority = -1;

                    if(isTryShowBanner){
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showBanner(adBannerCallBack);
                            }
                        });
                    }
                }
            });
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadBannerAds();
                }
            });
        }
    }

    @Override
    public void loadInterAds() {
        // Interstitials also stop in test mode unless this is a debug build.
        if(!isInit || !mConfigValue.interEnable || isInterLoading || isRemoveAds || (isTestMode && !isDebug)) return;

        if(mInterKeys == null || mInterKeys.length == 0) {
            String interKey = MOMUtil.loadDataforKey(mActivity, AD_INTER_KEY);
            if(!TextUtils.isEmpty(interKey)) mConfigValue.interKey = interKey;
            if(!TextUtils.isEmpty(mConfigValue.interKey)) {
                if (isDebug)
                    Log.i("AdManager", "[" + adName() + "(" + containerID + ")] loadSet interKey: " + mConfigValue.interKey);

                mInterKeys = mConfigValue.interKey.split("\\|");
            }
        }

        if(mInterKeys == null || mInterKeys.length == 0) return;

        if (mConfigValue.firstInterEnable && !hasFirstInit && !hasInterSlot3Failed && containerID == 1 && mInterKeys.length > 3)
            mConfigValue.interPriority = 3;
        if (mConfigValue.interPriority < 0 || mConfigValue.interPriority >= mInterKeys.length)
            mConfigValue.interPriority = 0;

        if (isDebug)
            Log.i("AdManager", "[" + adName() + "(" + containerID + ")] loadInterAds interPriority: " + mConfigValue.interPriority + " mInterCountN: " + mInterCountN + " mInterCountM: " + mInterCountM);

        isInterReady = false;
        isInterLoading = true;
        InterstitialAd.load(new AdRequest.Builder(mInterKeys[mConfigValue.interPriority]).build(),
                new AdLoadCallback<InterstitialAd>() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        if (isDebug)
                            Log.i("AdManager", "[" + adName() + "(" + containerID + ") - InterAd] onAdLoaded interPriority: " + mConfigValue.interPriority);

                        mInterstitialAd = ad;
                        isInterReady = true;
                        isInterLoading = false;
                        mInterCountM = mInterCountN = 1;

                        if(mConfigValue.interPriority == 3) mConfigValue.interPriority = -1;

                        finishTryLoadInterAds();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (isDebug)
                            Log.i("AdManager", "[" + adName() + "(" + containerID + ") - InterAd] onAdFailedToLoad: " + loadAdError.getMessage());

                        mInterstitialAd = null;
                        isInterReady = false;
                        if(mConfigValue.interPriority == 3) hasInterSlot3Failed = true;

                        // Below three keys the chain is skipped, and tryLoadInterAds decides what
                        // comes next.
                        if(mInterKeys.length < 3) {
                            isInterLoading = false;
                            tryLoadInterAds();
                            return;
                        }

                        // Same chain as the banner: 0 to 1 to 2 at once, 3 to 0, and a 30-second
                        // wait only after slot 2.
                        if(mConfigValue.interPriority == 0) {
                            mInterCountN++;
                            mConfigValue.interPriority = 1;
                            isInterLoading = false;
                            loadInterAds();
                        } else if(mConfigValue.interPriority == 1) {
                            mInterCountM++;
                            mConfigValue.interPriority = 2;
                            isInterLoading = false;
                            loadInterAds();
                        } else if(mConfigValue.interPriority == 3) {
                            mConfigValue.interPriority = 0;
                            isInterLoading = false;
                            loadInterAds();
                        } else {
                            // 30秒后重试，计数为2的幂时回到更高优先级的广告位
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Each retry has its own timer; its thread ends with this task.
                                    timer.cancel();
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if((mInterCountN & (mInterCountN - 1)) == 0) {
                                                mConfigValue.interPriority = 0;
                                            } else if((mInterCountM & (mInterCountM - 1)) == 0) {
                                                mInterCountN++;
                                                mConfigValue.interPriority = 1;
                                            } else {
                                                mInterCountN++;
                                                mInterCountM++;
                                                mConfigValue.interPriority = 2;
                                            }
                                            isInterLoading = false;
                                            loadInterAds();
                                        }
                                    });
                                }
                            }, 1000 * 30);
                        }
                    }
                });
    }

    @Override
    public void loadRewardAds() {
        // Rewarded ads load even when isRemoveAds is set.
        if(!isInit || !mConfigValue.videoEnable || isVideoLoading) return;

        if(mVideoKeys == null || mVideoKeys.length == 0) {
            String videoKey = MOMUtil.loadDataforKey(mActivity, AD_VIDEO_KEY);
            if(!TextUtils.isEmpty(videoKey)) mConfigValue.videoKey = videoKey;
            if(!TextUtils.isEmpty(mConfigValue.videoKey)) {
                if (isDebug)
                    Log.i("AdManager", "[" + adName() + "(" + containerID + ")] loadSet videoKey: " + mConfigValue.videoKey);

                mVideoKeys = mConfigValue.videoKey.split("\\|");
            }
        }

        if(mVideoKeys == null || mVideoKeys.length == 0) return;

        // Unlike banner and interstitial, slot 3 is chosen for either container and regardless of
        // firstInterEnable.
        if (!hasFirstInit && !hasVideoSlot3Failed && mVideoKeys.length > 3)
            mConfigValue.videoPriority = 3;
        if (mConfigValue.videoPriority < 0 || mConfigValue.videoPriority >= mVideoKeys.length)
            mConfigValue.videoPriority = 0;

        if (isDebug)
            Log.i("AdManager", "[" + adName() + "(" + containerID + ")] loadRewardAds videoPriority: " + mConfigValue.videoPriority + " mVideoCountN: " + mVideoCountN + " mVideoCountM: " + mVideoCountM);

        isVideoReady = false;
        isVideoLoading = true;
        RewardedAd.load(new AdRequest.Builder(mVideoKeys[mConfigValue.videoPriority]).build(),
                new AdLoadCallback<RewardedAd>() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        if (isDebug)
                            Log.i("AdManager", "[" + adName() + "(" + containerID + ") - VideoAd] onAdLoaded videoPriority: " + mConfigValue.videoPriority);

                        mRewardVideoAd = ad;
                        isVideoReady = true;
                        isVideoLoading = false;
                        mVideoCountN = mVideoCountM = 1;

                        if(mConfigValue.videoPriority == 3) mConfigValue.videoPriority = -1;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (isDebug)
                            Log.i("AdManager", "[" + adName() + "(" + containerID + ") - VideoAd] onAdFailedToLoad: " + loadAdError.getMessage());

                        mRewardVideoAd = null;
                        isVideoReady = false;
                        if(mConfigValue.videoPriority == 3) hasVideoSlot3Failed = true;

                        if(mVideoKeys.length < 3) {
                            isVideoLoading = false;
                            return;
                        }

                        if(mConfigValue.videoPriority == 0) {
                            mVideoCountN++;
                            mConfigValue.videoPriority = 1;
                            isVideoLoading = false;
                            loadRewardAds();
                        } else if(mConfigValue.videoPriority == 1) {
                            mVideoCountM++;
                            mConfigValue.videoPriority = 2;
                            isVideoLoading = false;
                            loadRewardAds();
                        } else if(mConfigValue.videoPriority == 3) {
                            mConfigValue.videoPriority = 0;
                            isVideoLoading = false;
                            loadRewardAds();
                        } else {
                            // 30秒后重试，计数为2的幂时回到更高优先级的广告位
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Each retry has its own timer; its thread ends with this task.
                                    timer.cancel();
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if((mVideoCountN & (mVideoCountN - 1)) == 0) {
                                                mConfigValue.videoPriority = 0;
                                            } else if((mVideoCountM & (mVideoCountM - 1)) == 0) {
                                                mVideoCountN++;
                                                mConfigValue.videoPriority = 1;
                                            } else {
                                                mVideoCountN++;
                                                mVideoCountM++;
                                                mConfigValue.videoPriority = 2;
                                            }
                                            isVideoLoading = false;
                                            loadRewardAds();
                                        }
                                    });
                                }
                            }, 1000 * 30);
                        }
                    }
                });
    }

    @Override
    public void loadSplashAds() {
        // Only remove-ads or a disabled splash ends the caller's wait here. A load in flight or a
        // splash already shown returns silently.
        if(!isInit || !AdManager.ins().splashEnable() || isSplashLoading || isRemoveAds || AdManager.ins().splashShowed) {
            if ((isRemoveAds || !AdManager.ins().splashEnable()) && adSplashCallBack != null) adSplashCallBack.onFinish(null);
            return;
        }

        if(mSplashKeys == null || mSplashKeys.length == 0) {
            String splashKey = MOMUtil.loadDataforKey(mActivity, AD_SPLASH_KEY);
            if(!TextUtils.isEmpty(splashKey)) mConfigValue.splashKey = splashKey;
            if(!TextUtils.isEmpty(mConfigValue.splashKey)) {
                if (isDebug)
                    Log.i("AdManager", "[" + adName() + "(" + containerID + ")] loadSet splashKey: " + mConfigValue.splashKey);

                mSplashKeys = mConfigValue.splashKey.split("\\|");
            }
        }

        // Splash has an 8-second window counted from mSplashLoadTime. For example, a request 9 s
        // after that time finishes the caller without an ad.
        if (mSplashKeys == null || mSplashKeys.length == 0 || System.currentTimeMillis() - mSplashLoadTime > 1000 * 8) {
            if (isDebug && System.currentTimeMillis() - mSplashLoadTime > 1000 * 8)
                Log.i("AdManager", "[" + adName() + "(" + containerID + ") - SplashAd] onTimeOut");
            if (adSplashCallBack != null) adSplashCallBack.onFinish(null);
            return;
        }

        // Before first init, only container 1 with at least four keys tries a splash, starting
        // from slot 3. The other container finishes the caller at once.
        if (!hasFirstInit) {
            if(containerID == 1 && mSplashKeys.length > 3) {
                mConfigValue.splashPriority = 3;
            } else {
                if (adSplashCallBack != null) adSplashCallBack.onFinish(null);
                return;
            }
        }
        if (mConfigValue.splashPriority < 0 || mConfigValue.splashPriority >= mSplashKeys.length)
            mConfigValue.splashPriority = 0;

        if (isDebug)
            Log.i("AdManager", "[" + adName() + "(" + containerID + ")] loadSplashAds splashPriority: " + mConfigValue.splashPriority);

        isSplashReady = false;
        isSplashLoading = true;
        AppOpenAd.load(new AdRequest.Builder(mSplashKeys[mConfigValue.splashPriority]).build(),
                new AdLoadCallback<AppOpenAd>() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        if (isDebug)
                            Log.i("AdManager", "[" + adName() + "(" + containerID + ") - SplashAd] onAdLoaded splashPriority: " + mConfigValue.splashPriority);

                        mSplashAd = ad;
                        isSplashLoading = false;
                        isSplashReady = true;

                        // splashShowed is set before showing, so a late load in the other
                        // container cannot show a second splash. A load that lands after 8 s only
                        // ends the caller's wait.
                        if (!AdManager.ins().splashShowed) {
                            if (System.currentTimeMillis() - mSplashLoadTime > 1000 * 8) {
                                if (isDebug)
                                    Log.i("AdManager", "[" + adName() + "(" + containerID + ") - SplashAd] onTimeOut");
                                if (adSplashCallBack != null) adSplashCallBack.onFinish(new JSONObject());
                            } else {
                                AdManager.ins().splashShowed = true;
                                showSplash(adSplashCallBack);
                            }
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (isDebug)
                            Log.i("AdManager", "[" + adName() + "(" + containerID + ") - SplashAd] onAdFailedToLoad: " + loadAdError.getMessage());

                        isSplashLoading = false;
                        isSplashReady = false;

                        if (System.currentTimeMillis() - mSplashLoadTime > 1000 * 8) {
                            if (isDebug)
                                Log.i("AdManager", "[" + adName() + "(" + containerID + ") - SplashAd] onTimeOut");
                            if (adSplashCallBack != null) adSplashCallBack.onFinish(new JSONObject());
                            return;
                        }

                        // Fallback runs 0 to 1 to 2 inside the window. A failure on slot 2 or slot
                        // 3 starts no further request.
                        if (mConfigValue.splashPriority == 0) {
                            mConfigValue.splashPriority = 1;
                            loadSplashAds();
                        } else if (mConfigValue.splashPriority == 1) {
                            mConfigValue.splashPriority = 2;
                            loadSplashAds();
                        }
                    }
                });
    }

    private void reportRevenue(AdValue adValue, AdSourceResponseInfo sourceResponseInfo, String type){
        if(adValue == null || sourceResponseInfo == null) return;

        try {
            JSONObject jsonObject = new JSONObject();
            // Converts micros to currency units, e.g. 1,250,000 becomes 1.25. A float keeps about
            // seven significant digits.
            jsonObject.put("revenue", adValue.getValueMicros() / 1000000.0f);
            jsonObject.put("currency", adValue.getCurrencyCode());
            jsonObject.put("sdk", adName());
            jsonObject.put("sdk_app_id", mConfigValue.appId);

            //广告源信息
            jsonObject.put("ad_network", sourceResponseInfo.getName());
            jsonObject.put("ad_type", type);
            jsonObject.put("ad_unit_name", sourceResponseInfo.getInstanceName());
            // The unit id is taken from the credentials text when it contains the
            // "ca-app-pub-<digits>/<digits>" form. Otherwise the instance id is used.
            jsonObject.put("ad_unit_id", extractAdUnitId(sourceResponseInfo.getCredentials().toString(), sourceResponseInfo.getInstanceId()));

            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put("iaa", jsonObject.toString());
            AnalyticsManager.ins().reportEvent("st_iaa_revenue", eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first match only.
     */
    private String extractAdUnitId(String description, String defaultId) {
        String regex = "ca-app-pub-\\d+/\\d+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(description);

        if (matcher.find()) {
            return matcher.group();
        } else {
            return defaultId;
        }
    }

    private void onConfigChange() {
        try {
            PackageManager packageManager = mActivity.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = applicationInfo.metaData;
            // If meta-data "admob.ad.update" is set to anything but 1, the bundled keys are kept.
            // A missing entry counts as 1, and a missing package still registers the callback.
            boolean update =  bundle.getInt("admob.ad.update", 1) == 1;
            if(isDebug)
                Log.i("AdManager", "[" + adName() + "(" + containerID + ")] onConfigChange isUpdate: " + update);
            if(!update) return;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ConfigManager.ins().addCallBack(new ConfigManager.ConfigCallBack() {
            @Override
            public void onComplete(JSONObject config) {
                String bannerAdUnitId = ConfigManager.ins().getConfig("admob_android_banner_id");
                if(!TextUtils.isEmpty(bannerAdUnitId)) {
                    // For a "first~second" value, second is used when checkPreinstallApp is true
                    // for this package, otherwise first. Any parts after the second are ignored.
                    String[] ids = bannerAdUnitId.split("~");
                    if(ids.length > 1)
                        bannerAdUnitId = MOMUtil.checkPreinstallApp(mActivity.getPackageName()) ? ids[1] : ids[0];

                    // Saved so a later launch uses this key before remote config arrives.
                    MOMUtil.saveDataforKey(mActivity, AD_BANNER_KEY, bannerAdUnitId);
                    mConfigValue.bannerKey = bannerAdUnitId;

                    if (isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] onConfigChange bannerKey: " + mConfigValue.bannerKey);

                    // Only the key list is replaced. A priority past its end is reset on the next
                    // load.
                    mBannerKeys = mConfigValue.bannerKey.split("\\|");
                }

                String interAdUnitId = ConfigManager.ins().getConfig("admob_android_inter_id");
                if(!TextUtils.isEmpty(interAdUnitId)) {
                    String[] ids = interAdUnitId.split("~");
                    if(ids.length > 1)
                        interAdUnitId = MOMUtil.checkPreinstallApp(mActivity.getPackageName()) ? ids[1] : ids[0];

                    MOMUtil.saveDataforKey(mActivity, AD_INTER_KEY, interAdUnitId);
                    mConfigValue.interKey = interAdUnitId;

                    if (isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] onConfigChange interKey: " + mConfigValue.interKey);

                    mInterKeys = mConfigValue.interKey.split("\\|");
                }

                String videoAdUnitId = ConfigManager.ins().getConfig("admob_android_reward_id");
                if(!TextUtils.isEmpty(videoAdUnitId)) {
                    String[] ids = videoAdUnitId.split("~");
                    if(ids.length > 1)
                        videoAdUnitId = MOMUtil.checkPreinstallApp(mActivity.getPackageName()) ? ids[1] : ids[0];

                    MOMUtil.saveDataforKey(mActivity, AD_VIDEO_KEY, videoAdUnitId);
                    mConfigValue.videoKey = videoAdUnitId;

                    if (isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] onConfigChange videoKey: " + mConfigValue.videoKey);

                    mVideoKeys = mConfigValue.videoKey.split("\\|");
                }

                String splashAdUnitId = ConfigManager.ins().getConfig("admob_android_splash_id");
                if(!TextUtils.isEmpty(splashAdUnitId)) {
                    String[] ids = splashAdUnitId.split("~");
                    if(ids.length > 1)
                        splashAdUnitId = MOMUtil.checkPreinstallApp(mActivity.getPackageName()) ? ids[1] : ids[0];

                    MOMUtil.saveDataforKey(mActivity, AD_SPLASH_KEY, splashAdUnitId);
                    mConfigValue.splashKey = splashAdUnitId;

                    if (isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] onConfigChange splashKey: " + mConfigValue.splashKey);

                    mSplashKeys = mConfigValue.splashKey.split("\\|");
                }

                String rv = ConfigManager.ins().getConfig("admob_android_rv");

                // An empty value leaves isRvMode as it was.
                if(!TextUtils.isEmpty(rv)) {
                    try {
                        isRvMode = rv.equalsIgnoreCase(mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName);
                        if (isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] onConfigChange rv: " + rv + " isRv: " + isRvMode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed() {}
        });
    }

    private void onCheckTest() {
        mActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {}

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Applied on both start and resume, so the bars stay hidden when returning to the
                // ad.
                applyWorkaroundToActivity(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                applyWorkaroundToActivity(activity);

                // Matching uses the activity's toString, ignoring case, and runs only for the
                // first such activity.
                if(!hasCheckMode && activity.toString().toLowerCase().contains("AdActivity".toLowerCase())) {
                    hasCheckMode = true;

                    isTestMode = containsTextInView(activity.getWindow().getDecorView().getRootView(), "Test", "测试");

                    if(isDebug) Log.i("AdManager", "[" + adName() + "(" + containerID + ")] onCheckTest isTestMode: " + isTestMode);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {}

            @Override
            public void onActivityStopped(@NonNull Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {}

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {}
        });
    }

    /**
     * Depth-first search of TextViews for either text, ignoring case. A view that throws counts as
     * not matching, and the search goes on with its siblings.
     */
    private boolean containsTextInView(View view, String searchText1, String searchText2) {
        try {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    View childView = viewGroup.getChildAt(i);
                    if (containsTextInView(childView, searchText1, searchText2)) {
                        return true;
                    }
                }
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                String text = textView.getText().toString();
                if (text.toLowerCase().contains(searchText1.toLowerCase()) || text.toLowerCase().contains(searchText2.toLowerCase())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * On API 35 and above, hides the system bars of the ad activity. The check uses the exact
     * class name, so other activities are untouched.
     */
    private void applyWorkaroundToActivity(Activity activity) {
        // API 35 及以上 隐藏 AdActivity 的系统栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && "com.google.android.gms.ads.AdActivity".equals(activity.getClass().getName())) {
            WindowInsetsController windowInsetsController = activity.getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.systemBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_DEFAULT);
            }
        }
    }
}
