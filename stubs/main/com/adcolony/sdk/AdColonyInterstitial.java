package com.adcolony.sdk;

/**
 * Stand-in for an AdColony interstitial: showing it uses it up (it is expired afterwards) and
 * tells its listener that it was closed.
 */
public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        listener.onClosed(this);
        return true;
    }
}
