package com.valtavo.billing;

import io.objectbox.c_2;
import io.objectbox.h_2;
import io.objectbox.j.b;

public final class UnConsumeOrAcknowledgePurchaseInfoEntityInfo implements c_2<UnConsumeOrAcknowledgePurchaseInfo> {

    public final static Class<UnConsumeOrAcknowledgePurchaseInfo> entityClass = UnConsumeOrAcknowledgePurchaseInfo.class;
    public final static b<UnConsumeOrAcknowledgePurchaseInfo> cursorFactory = new UnConsumeOrAcknowledgePurchaseInfoCursor.UnConsumeOrAcknowledgePurchaseInfoCursorFactory();
    static final UnConsumeOrAcknowledgePurchaseInfoIdGetter idGetter = new UnConsumeOrAcknowledgePurchaseInfoIdGetter();
    /**
     * instance must stay above the properties that take it as their first argument. Otherwise they
     * would receive null during static initialisation.
     */
    public final static UnConsumeOrAcknowledgePurchaseInfoEntityInfo instance = new UnConsumeOrAcknowledgePurchaseInfoEntityInfo();

    public final static h_2<UnConsumeOrAcknowledgePurchaseInfo> idProperty = new h_2<>(instance, 0, 1, long.class, "id",
            true, "id");

    public final static h_2<UnConsumeOrAcknowledgePurchaseInfo> orderIdProperty = new h_2<>(instance, 1, 2,
            String.class, "orderId");

    public final static h_2<UnConsumeOrAcknowledgePurchaseInfo> productIdProperty = new h_2<>(instance, 2, 3,
            String.class, "productId");

    /**
     * Declared as Integer rather than int so packId can be null. The cursor then sends column 0
     * and value 0.
     */
    public final static h_2<UnConsumeOrAcknowledgePurchaseInfo> packIdProperty = new h_2<>(instance, 3, 4,
            Integer.class, "packId");

    /**
     * The order follows each property's first number, 0 to 3. Each second number is one higher.
     */
    public final static h_2<UnConsumeOrAcknowledgePurchaseInfo>[] allProperties = new h_2[]{
            idProperty,
            orderIdProperty,
            productIdProperty,
            packIdProperty
    };

    @Override
    public io.objectbox.j.c_2<UnConsumeOrAcknowledgePurchaseInfo> i() {
        return idGetter;
    }

    @Override
    public h_2<UnConsumeOrAcknowledgePurchaseInfo>[] l() {
        return allProperties;
    }

    @Override
    public Class<UnConsumeOrAcknowledgePurchaseInfo> q() {
        return entityClass;
    }

    @Override
    public b<UnConsumeOrAcknowledgePurchaseInfo> t() {
        return cursorFactory;
    }

    @Override
    public String s() {
        // Matches the simple name of entityClass.
        return "UnConsumeOrAcknowledgePurchaseInfo";
    }

    @Override
    public int v() {
        return 17;
    }

    /**
     * Reads getId(), the same id the cursor writes back after each write.
     */
    static final class UnConsumeOrAcknowledgePurchaseInfoIdGetter implements io.objectbox.j.c_2<UnConsumeOrAcknowledgePurchaseInfo> {
        @Override
        public long a(UnConsumeOrAcknowledgePurchaseInfo object) {
            return object.getId();
        }
    }
}
