/*
 * Stand-in for the SolarEngine SDK (analytics and attribution), kept in stubs/: only what the
 * project calls.
 */
package com.reyun.solar.engine;

import com.reyun.solar.engine.infos.DeeplinkInfo;

public interface DeepLinkCallBack {
    void onReceived(int code, DeeplinkInfo link);
}
