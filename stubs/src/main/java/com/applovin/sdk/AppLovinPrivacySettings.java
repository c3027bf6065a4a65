/*
 * Stand-in for AppLovin's consent setting (ad mediation), kept in stubs/: keeps the value given.
 */
package com.applovin.sdk;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent) {
        hasUserConsent = consent;
    }
}
