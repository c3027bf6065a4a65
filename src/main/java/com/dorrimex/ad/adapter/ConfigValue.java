/*
 * Holds one ad adapter's settings, which AdManager.init fills from a JSON entry. The defaults are
 * empty strings and false, so an adapter without an entry has no appId and AdBaseAdapter leaves it
 * uninitialised.
 */
package com.dorrimex.ad.adapter;

/**
 * One ad container's settings from assets/ad_config.json. Keys are '|'-separated unit ids; the
 * priorities index into them and start at 0.
 */
public class ConfigValue {
    public String appId = "";

    public String bannerKey = "";
    public String interKey = "";
    public String videoKey = "";
    public String splashKey = "";

    public boolean bannerEnable = false;
    public boolean interEnable = false;
    public boolean videoEnable = false;
    public boolean splashEnable = false;
    public boolean firstInterEnable = false;

    /**
     * AdManager.init does not set these, so each priority stays 0 and picks the first unit id. For
     * example, interKey "a|b|c" with interPriority 1 would pick "b".
     */
    public int bannerPriority = 0;
    public int interPriority = 0;
    public int videoPriority = 0;
    public int splashPriority = 0;

    @Override
    public String toString() {
        return "appId: " + appId
                + " bannerKey: " + bannerKey + " interKey: " + interKey
                + " videoKey: " + videoKey + " splashKey: " + splashKey
                + " bannerEnable: " + bannerEnable + " interEnable: " + interEnable
                + " videoEnable: " + videoEnable + " splashEnable: " + splashEnable
                + " firstInterEnable: " + firstInterEnable;
    }
}
