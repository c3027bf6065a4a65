/*
 * Stand-in for Firebase Remote Config (the remote config server), kept in stubs/: only what the
 * project calls.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * A fetch answers with the values that a run or test has published, and activates them. While the
 * server is set offline, a fetch fails and the active values stay as they were.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private static final Map<String, String> published = new HashMap<>();
    private static boolean offline = false;

    private final Map<String, FirebaseRemoteConfigValue> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Publishes values on the server; the next fetch gets them.
     */
    public static void publish(Map<String, String> values) {
        published.putAll(values);
    }

    public static void setOffline(boolean isOffline) {
        offline = isOffline;
    }

    public Task<Boolean> fetchAndActivate() {
        if (offline) return new Task<>(false);

        active.clear();
        for (Map.Entry<String, String> entry : published.entrySet()) {
            active.put(entry.getKey(), new FirebaseRemoteConfigValue(entry.getValue()));
        }
        return new Task<>(true);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        return new HashMap<>(active);
    }
}
