/*
 * Stand-in for Google Mobile Ads' full-screen ad activity, kept in stubs/.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenAd;

/**
 * Shows the full-screen ad that was last shown: its unit id in white on black. The ad reports
 * shown, impression and paid when this opens, and dismissed when it closes.
 */
public class AdActivity extends Activity {
    private FullScreenAd<?> mAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAd = FullScreenAd.showing;

        TextView textView = new TextView(this);
        textView.setBackgroundColor(Color.BLACK);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText(mAd == null ? "" : mAd.getAdUnitId());
        setContentView(textView);

        if (mAd != null) mAd.onShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAd != null) mAd.onDismissed();
    }
}
