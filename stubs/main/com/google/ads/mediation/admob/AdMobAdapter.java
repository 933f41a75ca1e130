package com.google.ads.mediation.admob;

/**
 * Stand-in for Google Mobile Ads' AdMob adapter; only its class names the network extras.
 */
public class AdMobAdapter {}
