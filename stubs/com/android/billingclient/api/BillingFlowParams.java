// Stand-in for Google Play Billing, a service that is not rebuilt here. It answers unpaid: no
// payment can be made, so every purchase flow ends cancelled, and the purchase history holds
// only what a test records with BillingClient.recordPurchase.
package com.android.billingclient.api;

public final class BillingFlowParams {
    private BillingFlowParams() {}

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
