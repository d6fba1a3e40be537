package com.valtavo.billing;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.j.b;

/**
 * Cursor to access entities of type {@link UnConsumeOrAcknowledgePurchaseInfo}.
 */
public final class UnConsumeOrAcknowledgePurchaseInfoCursor extends Cursor<UnConsumeOrAcknowledgePurchaseInfo> {

    /**
     * Creates the cursor for this entity and only forwards its arguments.
     */
    static final class UnConsumeOrAcknowledgePurchaseInfoCursorFactory implements b<UnConsumeOrAcknowledgePurchaseInfo> {
        @Override
        public Cursor<UnConsumeOrAcknowledgePurchaseInfo> a(Transaction transaction, long cursorToUse, BoxStore boxStoreForEntities) {
            return new UnConsumeOrAcknowledgePurchaseInfoCursor(transaction, cursorToUse, boxStoreForEntities);
        }
    }

    public UnConsumeOrAcknowledgePurchaseInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UnConsumeOrAcknowledgePurchaseInfoEntityInfo.instance, boxStore);
    }

    @Override
    public final long H(UnConsumeOrAcknowledgePurchaseInfo entity) {
        String orderId = entity.b();
        // A null orderId or productId is sent with column 0 instead of its own column.
        int orderIdColumn = orderId != null ? UnConsumeOrAcknowledgePurchaseInfoCursor.orderIdColumn : 0;
        String productId = entity.d();
        int productIdColumn = productId != null ? UnConsumeOrAcknowledgePurchaseInfoCursor.productIdColumn : 0;

        // packId is boxed and may be null, unlike the other numeric fields in these cursors.
        Integer packId = entity.c();
        int packIdColumn;
        if (packId != null) {
            packIdColumn = UnConsumeOrAcknowledgePurchaseInfoCursor.packIdColumn;
        } else {
            packIdColumn = 0;
        }

        // The conditional unboxes packId only when packIdColumn is non-zero, which requires packId
        // to be non-null. A null packId therefore sends column 0 and value 0 without throwing
        // NullPointerException.
        final long id = collect313311(d, entity.getId(), 3, orderIdColumn, orderId,
                productIdColumn, productId, 0, null, 0, null,
                packIdColumn, packIdColumn != 0 ? packId : 0, 0, 0,
                0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
        // The returned id is written back to the entity before returning.
        entity.a(id);
        return id;
    }

    static final UnConsumeOrAcknowledgePurchaseInfoEntityInfo.UnConsumeOrAcknowledgePurchaseInfoIdGetter idGetter = UnConsumeOrAcknowledgePurchaseInfoEntityInfo.idGetter;
    static final int orderIdColumn = UnConsumeOrAcknowledgePurchaseInfoEntityInfo.orderIdProperty.d;
    static final int productIdColumn = UnConsumeOrAcknowledgePurchaseInfoEntityInfo.productIdProperty.d;
    static final int packIdColumn = UnConsumeOrAcknowledgePurchaseInfoEntityInfo.packIdProperty.d;
}
