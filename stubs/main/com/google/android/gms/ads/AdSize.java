package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad sizes; the stand-in banner takes the size of its layout.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
