/*
 * Gives ObjectBox the metadata of PendingPurchaseInfo: its class, cursor factory, id getter,
 * eleven Property objects in ordinal order, its database and entity names, and its entity id. Each
 * EntityInfo method returns one of these static fields. A new column needs a Property here, a
 * place in allProperties and a matching cursor write, in step with the model given to
 * GlobalDao.init.
 */
package com.valtavo.billing;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class PendingPurchaseInfo_ implements EntityInfo<PendingPurchaseInfo> {

    public final static Class<PendingPurchaseInfo> entityClass = PendingPurchaseInfo.class;
    /**
     * The cursor this factory creates is what writes and reads the eleven columns. The box obtains
     * it through getCursorFactory.
     */
    public final static CursorFactory<PendingPurchaseInfo> cursorFactory = new PendingPurchaseInfoCursor.PendingPurchaseInfoCursorFactory();
    static final PendingPurchaseInfoIdGetter idGetter = new PendingPurchaseInfoIdGetter();
    /**
     * instance comes after cursorFactory and idGetter but before every property. The properties
     * take instance as their first argument and would get null if it were declared below them.
     */
    public final static PendingPurchaseInfo_ instance = new PendingPurchaseInfo_();

    /**
     * Only the id property gets the extra true and "id" arguments.
     */
    public final static Property<PendingPurchaseInfo> id = new Property<>(instance, 0, 1, long.class, "id",
            true, "id");

    public final static Property<PendingPurchaseInfo> skuType = new Property<>(instance, 1, 2,
            String.class, "skuType");

    public final static Property<PendingPurchaseInfo> orderId = new Property<>(instance, 2, 3,
            String.class, "orderId");

    public final static Property<PendingPurchaseInfo> packageName = new Property<>(instance, 3, 4,
            String.class, "packageName");

    public final static Property<PendingPurchaseInfo> productId = new Property<>(instance, 4, 5,
            String.class, "productId");

    /**
     * purchaseTime is a long and purchaseState an int. The cursor passes both in numeric slots of
     * its second write call.
     */
    public final static Property<PendingPurchaseInfo> purchaseTime = new Property<>(instance, 5, 6,
            long.class, "purchaseTime");

    public final static Property<PendingPurchaseInfo> purchaseState = new Property<>(instance, 6, 7,
            int.class, "purchaseState");

    public final static Property<PendingPurchaseInfo> developerPayload = new Property<>(instance, 7, 8,
            String.class, "developerPayload");

    public final static Property<PendingPurchaseInfo> purchaseToken = new Property<>(instance, 8, 9,
            String.class, "purchaseToken");

    /**
     * The two boolean properties are written by the cursor as 1 or 0.
     */
    public final static Property<PendingPurchaseInfo> autoRenewing = new Property<>(instance, 9, 10,
            boolean.class, "autoRenewing");

    public final static Property<PendingPurchaseInfo> isAcknowledged = new Property<>(instance, 10, 11,
            boolean.class, "isAcknowledged");

    /**
     * The order follows each property's first number, 0 to 10. Each second number is one higher.
     * Keep both in step when adding a property.
     */
    public final static Property<PendingPurchaseInfo>[] allProperties = new Property[]{
            id,
            skuType,
            orderId,
            packageName,
            productId,
            purchaseTime,
            purchaseState,
            developerPayload,
            purchaseToken,
            autoRenewing,
            isAcknowledged
    };

    @Override
    public io.objectbox.internal.IdGetter<PendingPurchaseInfo> getIdGetter() {
        // Always the same static getter. ObjectBox uses it to read an object's id, and an id of 0
        // marks an object that put has not yet stored.
        return idGetter;
    }

    @Override
    public Property<PendingPurchaseInfo>[] getAllProperties() {
        // The same array is returned on every call, so a change to it would be seen by every
        // caller. Its order is the ordinal order.
        return allProperties;
    }

    @Override
    public Class<PendingPurchaseInfo> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<PendingPurchaseInfo> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        // The database name and the entity name are both the class's simple name here.
        return "PendingPurchaseInfo";
    }

    @Override
    public io.objectbox.Property<PendingPurchaseInfo> getIdProperty() {
        // The Property built with isId true.
        return id;
    }

    @Override
    public String getEntityName() {
        // Matches the simple name of entityClass.
        return "PendingPurchaseInfo";
    }

    @Override
    public int getEntityId() {
        // Must equal this entity's id in the model given to GlobalDao.init. Nothing in this class
        // derives the number.
        return 16;
    }

    /**
     * Reads getId(), the same id the cursor writes back after each write.
     */
    static final class PendingPurchaseInfoIdGetter implements io.objectbox.internal.IdGetter<PendingPurchaseInfo> {
        @Override
        public long getId(PendingPurchaseInfo object) {
            return object.getId();
        }
    }
}
