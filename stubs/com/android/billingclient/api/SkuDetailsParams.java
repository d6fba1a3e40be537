// Stand-in for Google Play Billing 3.x com.android.billingclient.api.SkuDetailsParams (not served).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private List<String> mSkus = new ArrayList<>();
    private String mType;

    public List<String> getSkusList() {
        return mSkus;
    }

    public String getSkuType() {
        return mType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams mParams = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) {
            mParams.mSkus = new ArrayList<>(skus);
            return this;
        }

        public Builder setType(String type) {
            mParams.mType = type;
            return this;
        }

        /**
         * No checks here; Play Billing's build() throws when the type or the sku list is unset.
         */
        public SkuDetailsParams build() {
            return mParams;
        }
    }
}
