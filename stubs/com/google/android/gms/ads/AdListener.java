// Stand-in for Google Mobile Ads, a service that is not rebuilt here: no ad is fetched or shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
}
