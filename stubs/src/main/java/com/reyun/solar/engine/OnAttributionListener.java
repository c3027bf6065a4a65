/*
 * Stand-in for the SolarEngine SDK (analytics and attribution), kept in stubs/: only what the
 * project calls.
 */
package com.reyun.solar.engine;

import org.json.JSONObject;

public interface OnAttributionListener {
    void onAttributionSuccess(JSONObject data);

    void onAttributionFail(int error);
}
