package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for Google Mobile Ads' banner view: a plain View that sits in the layout and shows no
 * ad.
 */
public class PublisherAdView extends View {
    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {}

    public void setAdUnitId(String adUnitId) {}

    public void loadAd(PublisherAdRequest request) {}
}
