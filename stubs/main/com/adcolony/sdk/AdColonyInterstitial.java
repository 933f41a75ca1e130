package com.adcolony.sdk;

/**
 * Stand-in for an AdColony interstitial: showing it uses it up (it is expired afterwards).
 */
public class AdColonyInterstitial {
    private boolean expired;

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        return true;
    }
}
