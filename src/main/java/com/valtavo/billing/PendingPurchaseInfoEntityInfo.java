package com.valtavo.billing;

import io.objectbox.c_2;
import io.objectbox.h_2;
import io.objectbox.j.b;

public final class PendingPurchaseInfoEntityInfo implements c_2<PendingPurchaseInfo> {

    public final static Class<PendingPurchaseInfo> entityClass = PendingPurchaseInfo.class;
    public final static b<PendingPurchaseInfo> cursorFactory = new PendingPurchaseInfoCursor.PendingPurchaseInfoCursorFactory();
    static final PendingPurchaseInfoIdGetter idGetter = new PendingPurchaseInfoIdGetter();
    /**
     * instance comes after cursorFactory and idGetter but before every property. The properties
     * take instance as their first argument and would get null if it were declared below them.
     */
    public final static PendingPurchaseInfoEntityInfo instance = new PendingPurchaseInfoEntityInfo();

    /**
     * Only the id property gets the extra true and "id" arguments.
     */
    public final static h_2<PendingPurchaseInfo> idProperty = new h_2<>(instance, 0, 1, long.class, "id",
            true, "id");

    public final static h_2<PendingPurchaseInfo> skuTypeProperty = new h_2<>(instance, 1, 2,
            String.class, "skuType");

    public final static h_2<PendingPurchaseInfo> orderIdProperty = new h_2<>(instance, 2, 3,
            String.class, "orderId");

    public final static h_2<PendingPurchaseInfo> packageNameProperty = new h_2<>(instance, 3, 4,
            String.class, "packageName");

    public final static h_2<PendingPurchaseInfo> productIdProperty = new h_2<>(instance, 4, 5,
            String.class, "productId");

    /**
     * purchaseTime is a long and purchaseState an int. The cursor passes both in numeric slots of
     * its second write call.
     */
    public final static h_2<PendingPurchaseInfo> purchaseTimeProperty = new h_2<>(instance, 5, 6,
            long.class, "purchaseTime");

    public final static h_2<PendingPurchaseInfo> purchaseStateProperty = new h_2<>(instance, 6, 7,
            int.class, "purchaseState");

    public final static h_2<PendingPurchaseInfo> developerPayloadProperty = new h_2<>(instance, 7, 8,
            String.class, "developerPayload");

    public final static h_2<PendingPurchaseInfo> purchaseTokenProperty = new h_2<>(instance, 8, 9,
            String.class, "purchaseToken");

    /**
     * The two boolean properties are written by the cursor as 1 or 0.
     */
    public final static h_2<PendingPurchaseInfo> autoRenewingProperty = new h_2<>(instance, 9, 10,
            boolean.class, "autoRenewing");

    public final static h_2<PendingPurchaseInfo> isAcknowledgedProperty = new h_2<>(instance, 10, 11,
            boolean.class, "isAcknowledged");

    /**
     * The order follows each property's first number, 0 to 10. Each second number is one higher.
     * Keep both in step when adding a property.
     */
    public final static h_2<PendingPurchaseInfo>[] allProperties = new h_2[]{
            idProperty,
            skuTypeProperty,
            orderIdProperty,
            packageNameProperty,
            productIdProperty,
            purchaseTimeProperty,
            purchaseStateProperty,
            developerPayloadProperty,
            purchaseTokenProperty,
            autoRenewingProperty,
            isAcknowledgedProperty
    };

    @Override
    public io.objectbox.j.c_2<PendingPurchaseInfo> i() {
        return idGetter;
    }

    @Override
    public h_2<PendingPurchaseInfo>[] l() {
        return allProperties;
    }

    @Override
    public Class<PendingPurchaseInfo> q() {
        return entityClass;
    }

    @Override
    public b<PendingPurchaseInfo> t() {
        return cursorFactory;
    }

    @Override
    public String s() {
        // Matches the simple name of entityClass.
        return "PendingPurchaseInfo";
    }

    @Override
    public int v() {
        return 16;
    }

    /**
     * Reads getId(), the same id the cursor writes back after each write.
     */
    static final class PendingPurchaseInfoIdGetter implements io.objectbox.j.c_2<PendingPurchaseInfo> {
        @Override
        public long a(PendingPurchaseInfo object) {
            return object.getId();
        }
    }
}
