// Stand-in for Google Play Billing 3.x com.android.billingclient.api.Purchase (not served).
// Made only by the stand-in BillingClient; each gets a fresh random token that isIssuedToken()
// recognises. Keeps the obfuscated names the app calls: k() auto-renewing, j() acknowledged.
package com.android.billingclient.api;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Purchase {
    private static final Set<String> ISSUED_TOKENS = ConcurrentHashMap.newKeySet();

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String orderId;
    private final String packageName;
    private final String sku;
    private final long purchaseTime = System.currentTimeMillis();
    private final String purchaseToken = UUID.randomUUID().toString();
    private final boolean autoRenewing;
    private volatile boolean acknowledged;
    final transient String skuType;

    /**
     * Only package code can make one here, from three fields, whereas Play Billing's public
     * constructor parses the purchase JSON and a signature.
     */
    Purchase(String packageName, String sku, String skuType) {
        this.packageName = packageName;
        this.sku = sku;
        this.skuType = skuType;
        this.autoRenewing = BillingClient.SkuType.SUBS.equals(skuType);
        this.orderId = "GPA." + purchaseToken.substring(0, 18).toUpperCase();
        ISSUED_TOKENS.add(purchaseToken);
    }

    /** True for a token this stand-in handed out: the stub API server checks purchases with it. */
    public static boolean isIssuedToken(String token) {
        return token != null && ISSUED_TOKENS.contains(token);
    }

    void acknowledge() {
        acknowledged = true;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * Always PURCHASED here; Play Billing reads the state from the purchase JSON, so it can also
     * be PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getDeveloperPayload() {
        return "";
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** Auto-renewing. */
    public boolean k() {
        return autoRenewing;
    }

    /** Acknowledged. */
    public boolean j() {
        return acknowledged;
    }

    public static class PurchasesResult {
        private final BillingResult mResult;
        private final List<Purchase> mPurchases;

        PurchasesResult(BillingResult result, List<Purchase> purchases) {
            mResult = result;
            mPurchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchases;
        }
    }
}
