// Stand-in for the MoPub ad SDK, which no registry serves: no network, no real ads.
// The stand-in never fails, so it names no error.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
