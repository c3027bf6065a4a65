/*
 * Stand-in for Vungle's consent setting (ad mediation), kept in stubs/: keeps the value given.
 */
package com.vungle.ads;

public class VunglePrivacySettings {
    private static boolean ccpaStatus;

    public static void setCCPAStatus(boolean status) {
        ccpaStatus = status;
    }
}
