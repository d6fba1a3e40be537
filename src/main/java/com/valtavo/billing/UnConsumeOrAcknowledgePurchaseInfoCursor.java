/*
 * Saves UnConsumeOrAcknowledgePurchaseInfo entities through ObjectBox. The factory binds a cursor
 * to a transaction, and put writes the two strings and the optional integer pack id in one collect
 * call. It then copies the resulting id onto the entity.
 */
package com.valtavo.billing;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to access entities of type {@link UnConsumeOrAcknowledgePurchaseInfo}.
 */
public final class UnConsumeOrAcknowledgePurchaseInfoCursor extends Cursor<UnConsumeOrAcknowledgePurchaseInfo> {

    static final class UnConsumeOrAcknowledgePurchaseInfoCursorFactory implements CursorFactory<UnConsumeOrAcknowledgePurchaseInfo> {
        @Override
        public Cursor<UnConsumeOrAcknowledgePurchaseInfo> createCursor(Transaction transaction, long cursorToUse, BoxStore boxStoreForEntities) {
            return new UnConsumeOrAcknowledgePurchaseInfoCursor(transaction, cursorToUse, boxStoreForEntities);
        }
    }

    public UnConsumeOrAcknowledgePurchaseInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UnConsumeOrAcknowledgePurchaseInfo_.instance, boxStore);
    }

    @Override
    protected long getId(UnConsumeOrAcknowledgePurchaseInfo entity) {
        return entity.getId();
    }

    @Override
    public final long put(UnConsumeOrAcknowledgePurchaseInfo entity) {
        String orderId = entity.getOrderId();
        int orderIdColumn = orderId != null ? UnConsumeOrAcknowledgePurchaseInfoCursor.orderIdColumn : 0;
        String productId = entity.getProductId();
        int productIdColumn = productId != null ? UnConsumeOrAcknowledgePurchaseInfoCursor.productIdColumn : 0;

        Integer packId = entity.getPackId();
        // A null packId gets column 0, so the property is omitted from the stored object rather
        // than written as 0.
        int packIdColumn;
        if (packId != null) {
            packIdColumn = UnConsumeOrAcknowledgePurchaseInfoCursor.packIdColumn;
        } else {
            packIdColumn = 0;
        }

        // Flag 3 means this single call both starts and completes the put. The ternary unboxes
        // packId only when its column is nonzero, which happens only for a non-null packId, so a
        // null value never throws. packId travels in the first long slot.
        final long id = collect313311(cursor, entity.getId(), 3, orderIdColumn, orderId,
                productIdColumn, productId, 0, null, 0, null,
                packIdColumn, packIdColumn != 0 ? packId : 0, 0, 0,
                0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
        // Setting the returned id keeps the entity matched to its stored row, so later puts update
        // it.
        entity.setId(id);
        return id;
    }

    static final UnConsumeOrAcknowledgePurchaseInfo_.UnConsumeOrAcknowledgePurchaseInfoIdGetter idGetter = UnConsumeOrAcknowledgePurchaseInfo_.idGetter;
    static final int orderIdColumn = UnConsumeOrAcknowledgePurchaseInfo_.orderId.id;
    static final int productIdColumn = UnConsumeOrAcknowledgePurchaseInfo_.productId.id;
    static final int packIdColumn = UnConsumeOrAcknowledgePurchaseInfo_.packId.id;
}
