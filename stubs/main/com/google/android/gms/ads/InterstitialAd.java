package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads interstitial: a requested ad is loaded at once; showing it uses
 * it up and tells the listener that it was closed.
 */
public class InterstitialAd {
    private AdListener adListener;
    private AdRequest request;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public boolean isLoaded() {
        return request != null;
    }

    public void show() {
        if (request != null) {
            request = null;
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }
}
