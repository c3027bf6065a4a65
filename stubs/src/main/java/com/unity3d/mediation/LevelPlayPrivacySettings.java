/*
 * Stand-in for LevelPlay's consent setting (ad mediation), kept in stubs/: keeps the value given.
 */
package com.unity3d.mediation;

public class LevelPlayPrivacySettings {
    private static boolean ccpa;

    public static void setCCPA(boolean value) {
        ccpa = value;
    }
}
