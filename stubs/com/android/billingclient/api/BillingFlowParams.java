// Stand-in for Google Play Billing 3.x com.android.billingclient.api.BillingFlowParams (not served).
package com.android.billingclient.api;

public class BillingFlowParams {
    private SkuDetails mSkuDetails;

    public SkuDetails getSkuDetails() {
        return mSkuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mParams.mSkuDetails = skuDetails;
            return this;
        }

        /**
         * Play Billing's build throws IllegalArgumentException without SkuDetails; this stub does
         * not.
         */
        public BillingFlowParams build() {
            return mParams;
        }
    }
}
