// Stand-in for Google Play Billing 3.x com.android.billingclient.api.AcknowledgePurchaseParams (not served).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    private String mPurchaseToken;

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams mParams = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            mParams.mPurchaseToken = purchaseToken;
            return this;
        }

        /**
         * Accepts an unset token, where Play Billing's build() throws.
         */
        public AcknowledgePurchaseParams build() {
            return mParams;
        }
    }
}
