/*
 * Stand-in for the SolarEngine SDK (analytics and attribution), kept in stubs/: only what the
 * project calls.
 */
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SEAdImpEventModel {
    private String adNetworkPlatform;
    private String mediationPlatform;
    private int adType;
    private String adNetworkAppID;
    private String adNetworkADID;
    private double ecpm;
    private String currencyType;
    private boolean renderSuccess;
    private JSONObject customProperties;

    public void setAdNetworkPlatform(String adNetworkPlatform) { this.adNetworkPlatform = adNetworkPlatform; }
    public void setMediationPlatform(String mediationPlatform) { this.mediationPlatform = mediationPlatform; }
    public void setAdType(int adType) { this.adType = adType; }
    public void setAdNetworkAppID(String adNetworkAppID) { this.adNetworkAppID = adNetworkAppID; }
    public void setAdNetworkADID(String adNetworkADID) { this.adNetworkADID = adNetworkADID; }
    public void setEcpm(double ecpm) { this.ecpm = ecpm; }
    public void setCurrencyType(String currencyType) { this.currencyType = currencyType; }
    public void setRenderSuccess(boolean renderSuccess) { this.renderSuccess = renderSuccess; }
    public void setCustomProperties(JSONObject customProperties) { this.customProperties = customProperties; }

    public int getAdType() { return adType; }
    public String getAdNetworkADID() { return adNetworkADID; }
    public double getEcpm() { return ecpm; }

    @Override
    public String toString() {
        return "ad impression " + adNetworkPlatform + " via " + mediationPlatform + " type " + adType + " app " + adNetworkAppID
                + " unit " + adNetworkADID + " ecpm " + ecpm + " " + currencyType + " rendered " + renderSuccess + " " + customProperties;
    }
}
