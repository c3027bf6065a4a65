/*
 * Stand-in for the SolarEngine SDK (analytics and attribution), kept in stubs/: only what the
 * project calls.
 */
package com.reyun.solar.engine;

public class SolarEngineConfig {
    final boolean logEnabled;
    OnAttributionListener attributionListener;

    private SolarEngineConfig(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setOnAttributionListener(OnAttributionListener listener) {
        attributionListener = listener;
    }

    public static class Builder {
        private boolean logEnabled;

        public Builder logEnabled() {
            logEnabled = true;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(logEnabled);
        }
    }
}
