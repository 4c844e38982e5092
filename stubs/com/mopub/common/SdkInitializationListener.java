// Stand-in for the MoPub ad SDK, which no registry serves: no network, no real ads.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
