/*
 * Registers one instance with ConfigManager when the class initialises. initConfig starts Firebase
 * Remote Config's fetchAndActivate. When that finishes, every key is copied into a JSONObject as a
 * string and handed to ConfigManager.onComplete. A failed fetch goes to onFailed instead.
 */
package com.dorrimex.config.adapter;

import android.app.Activity;
import android.util.Log;

import com.dorrimex.config.ConfigManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the remote config and hands it to ConfigManager.
 */
public class GoogleAdapter extends ConfigBaseAdapter {
    private static final String TAG = "Google";

    static
    {
        ConfigManager.ins().addAdapter(new GoogleAdapter());
    }

    @Override
    public String configName(){
        return TAG;
    }

    @Override
    public void initConfig(Activity activity)
    {
        super.initConfig(activity);

        if(isDebug)
        {
            Log.i("ConfigManager", "[" + TAG + "] " + "initConfig");
        }

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A listener bound to the activity runs on the main thread, and the Tasks API drops it
        // when the activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> {
            if(!task.isSuccessful())
            {
                ConfigManager.ins().onFailed();
                return;
            }

            JSONObject config = new JSONObject();
            try
            {
                for (Map.Entry<String, FirebaseRemoteConfigValue> entry : remoteConfig.getAll().entrySet())
                {
                    // Every value is taken as a string, so numbers and booleans arrive as text.
                    config.put(entry.getKey(), entry.getValue().asString());
                }
            }
            catch (Exception e)
            {
                // An error stops the copy, but whatever was copied so far is still passed on as a
                // success.
                e.printStackTrace();
            }
            isInit = true;
            ConfigManager.ins().onComplete(config);
        });
    }
}
