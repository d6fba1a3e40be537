// Stand-in for Google Play Billing 3.x com.android.billingclient.api.ConsumeParams (not served).
package com.android.billingclient.api;

public class ConsumeParams {
    private String mPurchaseToken;

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ConsumeParams mParams = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            mParams.mPurchaseToken = purchaseToken;
            return this;
        }

        /**
         * Accepts an unset token, where Play Billing's build() throws.
         */
        public ConsumeParams build() {
            return mParams;
        }
    }
}
