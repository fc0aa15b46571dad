// Stand-in for Google Mobile Ads, a service that is not rebuilt here: no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {}
}
