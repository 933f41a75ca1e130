package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's app options; the stand-in SDK has no screen to keep on.
 */
public class AdColonyAppOptions {
    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }
}
