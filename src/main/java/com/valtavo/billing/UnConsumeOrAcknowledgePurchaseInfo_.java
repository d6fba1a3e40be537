/*
 * Describes the stored purchase record to ObjectBox: the class it maps, the cursor factory that
 * writes it, how its id is read and its four columns. The static fields build one shared instance,
 * and each Property takes that instance plus a position and a column id. The getters only return
 * these static fields or fixed values, so repeated calls give the same objects. getIdGetter and
 * getIdProperty both lead back to the id column, which is read through getId().
 */
package com.valtavo.billing;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class UnConsumeOrAcknowledgePurchaseInfo_ implements EntityInfo<UnConsumeOrAcknowledgePurchaseInfo> {

    public final static Class<UnConsumeOrAcknowledgePurchaseInfo> entityClass = UnConsumeOrAcknowledgePurchaseInfo.class;
    public final static CursorFactory<UnConsumeOrAcknowledgePurchaseInfo> cursorFactory = new UnConsumeOrAcknowledgePurchaseInfoCursor.UnConsumeOrAcknowledgePurchaseInfoCursorFactory();
    /**
     * One getter object, returned by every call to getIdGetter.
     */
    static final UnConsumeOrAcknowledgePurchaseInfoIdGetter idGetter = new UnConsumeOrAcknowledgePurchaseInfoIdGetter();
    /**
     * instance must stay above the properties that take it as their first argument. Otherwise they
     * would receive null during static initialisation.
     */
    public final static UnConsumeOrAcknowledgePurchaseInfo_ instance = new UnConsumeOrAcknowledgePurchaseInfo_();

    /**
     * Only id passes true for the id flag and gives its own database name, which makes it the
     * column that getIdProperty returns.
     */
    public final static Property<UnConsumeOrAcknowledgePurchaseInfo> id = new Property<>(instance, 0, 1, long.class, "id",
            true, "id");

    /**
     * orderId and productId are String columns at positions 1 and 2 with column ids 2 and 3. As
     * Java Strings, they may hold null.
     */
    public final static Property<UnConsumeOrAcknowledgePurchaseInfo> orderId = new Property<>(instance, 1, 2,
            String.class, "orderId");

    public final static Property<UnConsumeOrAcknowledgePurchaseInfo> productId = new Property<>(instance, 2, 3,
            String.class, "productId");

    /**
     * Declared as Integer rather than int so packId can be null. The cursor then sends column 0
     * and value 0.
     */
    public final static Property<UnConsumeOrAcknowledgePurchaseInfo> packId = new Property<>(instance, 3, 4,
            Integer.class, "packId");

    /**
     * The order follows each property's first number, 0 to 3. Each second number is one higher.
     */
    public final static Property<UnConsumeOrAcknowledgePurchaseInfo>[] allProperties = new Property[]{
            id,
            orderId,
            productId,
            packId
    };

    @Override
    public io.objectbox.internal.IdGetter<UnConsumeOrAcknowledgePurchaseInfo> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<UnConsumeOrAcknowledgePurchaseInfo>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<UnConsumeOrAcknowledgePurchaseInfo> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<UnConsumeOrAcknowledgePurchaseInfo> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        // getDbName and getEntityName return the same text.
        return "UnConsumeOrAcknowledgePurchaseInfo";
    }

    @Override
    public io.objectbox.Property<UnConsumeOrAcknowledgePurchaseInfo> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        // Matches the simple name of entityClass.
        return "UnConsumeOrAcknowledgePurchaseInfo";
    }

    @Override
    public int getEntityId() {
        // A fixed number for this entity type, kept apart from the column ids 1 to 4 used by the
        // properties above.
        return 17;
    }

    /**
     * Reads getId(), the same id the cursor writes back after each write.
     */
    static final class UnConsumeOrAcknowledgePurchaseInfoIdGetter implements io.objectbox.internal.IdGetter<UnConsumeOrAcknowledgePurchaseInfo> {
        @Override
        public long getId(UnConsumeOrAcknowledgePurchaseInfo object) {
            return object.getId();
        }
    }
}
