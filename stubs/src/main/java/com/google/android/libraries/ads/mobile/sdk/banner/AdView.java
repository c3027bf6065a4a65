/*
 * Stand-in for Google Mobile Ads (next-gen), kept in stubs/: only what the project calls.
 */
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdServer;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/**
 * Shows the loaded banner's unit id on a plain background. It reports an impression and the paid
 * value when attached to a window, and a click when clicked.
 */
public class AdView extends FrameLayout {
    private BannerAd bannerAd;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setOnClickListener(v -> {
            if (bannerAd != null && bannerAd.callback != null) bannerAd.callback.onAdClicked();
        });
    }

    public void loadAd(BannerAdRequest request, AdLoadCallback<BannerAd> callback) {
        AdServer.load(request, new AdLoadCallback<BannerAd>() {
            @Override
            public void onAdLoaded(BannerAd ad) {
                bannerAd = ad;
                TextView label = new TextView(getContext());
                label.setText(request.getAdUnitId());
                label.setTextColor(Color.WHITE);
                label.setGravity(Gravity.CENTER);
                label.setMinHeight(request.getAdSize().getHeightInPixels(getContext()));
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                callback.onAdLoaded(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                callback.onAdFailedToLoad(loadAdError);
            }
        }, BannerAd::new);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bannerAd != null && bannerAd.callback != null) {
            bannerAd.callback.onAdImpression();
            bannerAd.callback.onAdPaid(AdServer.adValue());
        }
    }

    public void destroy() {
        bannerAd = null;
        removeAllViews();
    }
}
