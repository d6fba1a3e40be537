// Stand-in for Google Play Billing 3.x com.android.billingclient.api.BillingClient (not served).
// Unpaid by default: setup succeeds, sku queries answer with details for the ids asked, a billing
// flow ends USER_CANCELED and nothing is owned. Only a test's own call (setNextPurchaseForTest,
// recordPurchaseForTest) makes a purchase. Owned purchases live for the process. Listeners run on
// the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    /**
     * Only five codes here; Play Billing defines more, such as ITEM_ALREADY_OWNED.
     */
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    /**
     * Only SUBS here; Play Billing also defines INAPP.
     */
    public interface SkuType {
        String SUBS = "subs";
    }

    private static final List<Purchase> OWNED = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean sNextPurchase;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final PurchasesUpdatedListener mListener;
    private volatile boolean mReady;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    /** Test hook: the next billing flow ends in a purchase of the launched sku instead of USER_CANCELED. */
    public static void setNextPurchaseForTest(boolean purchase) {
        sNextPurchase = purchase;
    }

    /** Test hook: records an owned purchase, as if bought earlier. */
    public static Purchase recordPurchaseForTest(String packageName, String sku, String skuType) {
        Purchase purchase = new Purchase(packageName, sku, skuType);
        OWNED.add(purchase);
        return purchase;
    }

    /** Test hook: nothing owned, the next flow cancels. */
    public static void resetForTest() {
        OWNED.clear();
        sNextPurchase = false;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Setup always reports OK and onBillingServiceDisconnected is never called, whereas Play
     * Billing can fail setup or lose its connection.
     */
    public void startConnection(BillingClientStateListener listener) {
        mReady = true;
        mHandler.post(() -> listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK)));
    }

    public boolean isReady() {
        return mReady;
    }

    public void endConnection() {
        mReady = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getSkuType()));
        }
        mHandler.post(() -> listener.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK), details));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (OWNED) {
            for (Purchase p : OWNED) {
                if (p.skuType.equals(skuType)) {
                    owned.add(p);
                }
            }
        }
        return new Purchase.PurchasesResult(BillingResult.of(BillingResponseCode.OK), owned);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean buy = sNextPurchase;
        sNextPurchase = false;
        SkuDetails details = params.getSkuDetails();
        mHandler.post(() -> {
            if (buy) {
                Purchase purchase = new Purchase(mContext.getPackageName(), details.getSku(), details.getType());
                OWNED.add(purchase);
                mListener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK),
                        Collections.singletonList(purchase));
            } else {
                mListener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return BillingResult.of(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = findOwned(params.getPurchaseToken());
        if (purchase != null) {
            purchase.acknowledge();
        }
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mHandler.post(() -> listener.onAcknowledgePurchaseResponse(BillingResult.of(code)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = findOwned(params.getPurchaseToken());
        OWNED.remove(purchase);
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mHandler.post(() -> listener.onConsumeResponse(BillingResult.of(code), params.getPurchaseToken()));
    }

    private static Purchase findOwned(String token) {
        synchronized (OWNED) {
            for (Purchase p : OWNED) {
                if (p.getPurchaseToken().equals(token)) {
                    return p;
                }
            }
        }
        return null;
    }

    public static class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Sets nothing; Play Billing's build() throws unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with a null listener too, where Play Billing's build() throws.
         */
        public BillingClient build() {
            return new BillingClient(mContext, mListener);
        }
    }
}
