/*
 * Runs the app's start-up in onCreate: it registers the adapters through the runtime subclass,
 * turns on debug logging in debuggable builds, reads the "channel" meta-data and initialises the
 * five managers. After that, lifecycle events go to the managers. Resume, pause and new intents go
 * to analytics, activity results go to sign-in, and destroy goes to analytics and ads.
 */
package com.dorrimex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dorrimex.ad.AdManager;
import com.dorrimex.analytics.AnalyticsManager;
import com.dorrimex.config.ConfigManager;
import com.dorrimex.sns.SNSManager;
import com.dorrimex.storage.StorageManager;

/**
 * Starts the shell: registers the adapters through the subclass's static loadAll, then initialises
 * every manager. Config comes last so that the ad adapters' config callbacks are in place first.
 */
public class MOMActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // MOMActivity cannot name AppActivity, so its loadAll is found by reflection.
        try
        {
            // getMethod also finds a public static loadAll declared on the subclass, and
            // invoke(null) is how a static method is called. If the method is missing, the
            // exception is only printed, so every manager starts with an empty adapter list.
            getClass().getMethod("loadAll").invoke(null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        MOMUtil.setContext(getApplicationContext());

        // A build counts as debug when the manifest marks it debuggable.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // setDebug reaches only the adapters already added, so these calls must come after
        // loadAll. They must also come before init, because the init logs depend on isDebug.
        AnalyticsManager.ins().setDebug(debug);
        AdManager.ins().setDebug(debug);
        SNSManager.ins().setDebug(debug);
        StorageManager.ins().setDebug(debug);
        ConfigManager.ins().setDebug(debug);

        String channel = "";
        try
        {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data in the manifest, metaData is null and the exception is caught, so
            // channel stays "".
            channel = applicationInfo.metaData.getString("channel", "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        AnalyticsManager.ins().init(this, channel);
        AdManager.ins().init(this);
        SNSManager.ins().init(this);
        StorageManager.ins().init(this);
        ConfigManager.ins().init(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AnalyticsManager.ins().onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AnalyticsManager.ins().onPause();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        AnalyticsManager.ins().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        SNSManager.ins().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The managers are torn down before super.onDestroy, while the activity is still valid.
     */
    @Override
    protected void onDestroy()
    {
        AnalyticsManager.ins().onDestroy();
        AdManager.ins().onDestroy();
        super.onDestroy();
    }
}
