/*
 * Stand-in for Google Mobile Ads (next-gen), kept in stubs/: only what the project calls.
 */
package com.google.android.libraries.ads.mobile.sdk.common;

import android.os.Bundle;

/**
 * The ad source that served an ad. The credentials hold the unit id under "pubid".
 */
public class AdSourceResponseInfo {
    private final String name;
    private final String instanceName;
    private final String instanceId;
    private final Bundle credentials = new Bundle();

    public AdSourceResponseInfo(String name, String instanceName, String instanceId, String adUnitId) {
        this.name = name;
        this.instanceName = instanceName;
        this.instanceId = instanceId;
        credentials.putString("pubid", adUnitId);
    }

    public String getName() {
        return name;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Bundle getCredentials() {
        return credentials;
    }

    @Override
    public String toString() {
        return "AdSourceResponseInfo{name=" + name + ", instanceName=" + instanceName + ", instanceId=" + instanceId + ", credentials=" + credentials + "}";
    }
}
