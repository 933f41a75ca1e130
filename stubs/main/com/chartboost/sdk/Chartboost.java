package com.chartboost.sdk;

import android.app.Activity;

/**
 * Stand-in for the Chartboost SDK, which is not served here: it shows no ads, so following the
 * activity's lifecycle does nothing.
 */
public class Chartboost {
    public static void onResume(Activity activity) {}

    public static void onStop(Activity activity) {}
}
