/*
 * Stand-in for the SolarEngine SDK (analytics and attribution), kept in stubs/: only what the
 * project calls.
 */
package com.reyun.solar.engine;

public interface OnInitializationCallback {
    void onInitializationCompleted(int statusCode);
}
