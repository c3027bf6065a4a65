/*
 * Stand-in for Firebase Remote Config (the remote config server), kept in stubs/: only what the
 * project calls.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }
}
