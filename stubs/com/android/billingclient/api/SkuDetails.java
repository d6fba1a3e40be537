// Stand-in for Google Play Billing 3.x com.android.billingclient.api.SkuDetails (not served).
// Keeps the obfuscated member names the app calls: b() price text, c() price in micros,
// d() description. The price comes from the sku id: its digits read as cents ("vip_month_999"
// is $9.99), else a value derived from the id's hash.
package com.android.billingclient.api;

import java.util.Locale;

public class SkuDetails {
    private final String mSku;
    private final String mType;
    private final long mPriceMicros;

    SkuDetails(String sku, String type) {
        mSku = sku;
        mType = type;
        String digits = sku.replaceAll("\\D", "");
        long cents = digits.isEmpty() || digits.length() > 6
                ? 100 + Math.floorMod(sku.hashCode(), 9900) : Long.parseLong(digits);
        mPriceMicros = cents * 10_000L;
    }

    public String getSku() {
        return mSku;
    }

    public String getType() {
        return mType;
    }

    /**
     * Always US dollars with a dot here; Play Billing gives the store's own formatted price.
     */
    public String getPrice() {
        long cents = mPriceMicros / 10_000L;
        return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }

    /** Price text. */
    public String b() {
        return getPrice();
    }

    /** Price in micros. */
    public long c() {
        return mPriceMicros;
    }

    /** Description. */
    public String d() {
        return mSku;
    }
}
