/*
 * Stand-in for the SolarEngine SDK (analytics and attribution), kept in stubs/: only what the
 * project calls.
 */
package com.reyun.solar.engine;

public enum AdType {
    OTHER(0), RewardVideo(1), Splash(2), Interstitial(3), Banner(4);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
