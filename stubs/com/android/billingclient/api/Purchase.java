// Stand-in for Google Play Billing, a service that is not rebuilt here. It answers unpaid: no
// payment can be made, so every purchase flow ends cancelled, and the purchase history holds
// only what a test records with BillingClient.recordPurchase.
package com.android.billingclient.api;

public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {}
    }

    private final int purchaseState;

    Purchase(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
