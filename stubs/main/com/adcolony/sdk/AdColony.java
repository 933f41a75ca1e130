package com.adcolony.sdk;

import android.app.Activity;

/**
 * Stand-in for the AdColony SDK, which is not served here: a requested interstitial is filled at
 * once and handed to the listener.
 */
public class AdColony {
    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        listener.onRequestFilled(new AdColonyInterstitial());
        return true;
    }
}
