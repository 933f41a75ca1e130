package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

/**
 * Stand-in for a Google Mobile Ads banner request; the stand-in banner needs nothing from it.
 */
public class PublisherAdRequest {
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
