// Stand-in for the MoPub ad SDK, which no registry serves: no network, no real ads.
package com.mopub.common;

public class SdkConfiguration {
    public static class Builder {
        /** The stand-in serves no ads of its own, so it needs no ad unit id. */
        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
