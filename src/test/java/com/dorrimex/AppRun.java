package com.dorrimex;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.ad.AdManager;
import com.dorrimex.block.mania.AppActivity;
import com.dorrimex.config.ConfigManager;
import com.dorrimex.sns.SNSManager;
import com.google.android.gms.ads.AdActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does and lets its main thread and background work settle.
 * Calls records what a manager's callback heard, one line per call.
 */
public class AppRun {
    public static ActivityController<AppActivity> start() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        settle();
        return controller;
    }

    /**
     * Opens the ad activity that the app last started, as the framework would, or returns null.
     */
    public static ActivityController<AdActivity> openAd(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) return null;
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AdActivity.class, intent).setup();
    }

    /**
     * The text that the ad activity shows: the ad's unit id.
     */
    public static String adText(Activity ad) {
        return ((TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    public static void settle() {
        settle(500);
    }

    /**
     * Runs the main thread for about that long, while background work posts to it.
     */
    public static void settle(long millis) {
        for (long i = 0; i < millis / 10; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static class Calls implements AdManager.AdCallBack, SNSManager.SNSCallBack, ConfigManager.ConfigCallBack {
        public final List<String> list = new ArrayList<>();

        @Override public void onStart(JSONObject result) { list.add("start " + result); }
        @Override public void onClick(JSONObject result) { list.add("click " + result); }
        @Override public void onFinish(JSONObject result) { list.add("finish " + result); }
        @Override public void onComplete(JSONObject result) { list.add("complete " + result); }
        @Override public void onFailed() { list.add("failed"); }
    }
}
