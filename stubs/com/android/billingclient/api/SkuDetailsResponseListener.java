// Stand-in for Google Play Billing, a service that is not rebuilt here. It answers unpaid: no
// payment can be made, so every purchase flow ends cancelled, and the purchase history holds
// only what a test records with BillingClient.recordPurchase.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
