// Stand-in for Google Mobile Ads, a service that is not rebuilt here: no ad is fetched or shown.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
