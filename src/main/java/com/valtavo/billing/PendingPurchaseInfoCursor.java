package com.valtavo.billing;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.j.b;

/**
 * Cursor to access entities of type {@link PendingPurchaseInfo}.
 */
public final class PendingPurchaseInfoCursor extends Cursor<PendingPurchaseInfo> {

    /**
     * Creates the cursor for this entity and only forwards its arguments.
     */
    static final class PendingPurchaseInfoCursorFactory implements b<PendingPurchaseInfo> {
        @Override
        public Cursor<PendingPurchaseInfo> a(Transaction transaction, long cursorToUse, BoxStore boxStoreForEntities) {
            return new PendingPurchaseInfoCursor(transaction, cursorToUse, boxStoreForEntities);
        }
    }

    public PendingPurchaseInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PendingPurchaseInfoEntityInfo.instance, boxStore);
    }

    @Override
    public final long H(PendingPurchaseInfo entity) {
        String skuType = entity.l();
        // Each null string is sent with column 0 rather than its own column. This applies to all
        // six strings.
        int skuTypeColumn = skuType != null ? PendingPurchaseInfoCursor.skuTypeColumn : 0;
        String orderId = entity.f();
        int orderIdColumn = orderId != null ? PendingPurchaseInfoCursor.orderIdColumn : 0;
        String packageName = entity.g();
        int packageNameColumn = packageName != null ? PendingPurchaseInfoCursor.packageNameColumn : 0;
        String productId = entity.h();
        int productIdColumn = productId != null ? PendingPurchaseInfoCursor.productIdColumn : 0;

        // Passes 0 as the id, and its return value is discarded.
        collect400000(d, 0, 1, skuTypeColumn, skuType,
                orderIdColumn, orderId, packageNameColumn, packageName, productIdColumn, productId);
        String developerPayload = entity.e();
        int developerPayloadColumn = developerPayload != null ? PendingPurchaseInfoCursor.developerPayloadColumn : 0;
        String purchaseToken = entity.k();
        int purchaseTokenColumn = purchaseToken != null ? PendingPurchaseInfoCursor.purchaseTokenColumn : 0;

        // autoRenewing and isAcknowledged are sent as 1 or 0. The remaining slots, including one
        // float slot, are 0 or null.
        final long id = collect313311(d, entity.getId(), 2, developerPayloadColumn, developerPayload,
                purchaseTokenColumn, purchaseToken, 0, null, 0, null,
                PendingPurchaseInfoCursor.purchaseTimeColumn, entity.j(),
                PendingPurchaseInfoCursor.purchaseStateColumn, entity.i(),
                PendingPurchaseInfoCursor.autoRenewingColumn, entity.d() ? 1 : 0,
                PendingPurchaseInfoCursor.isAcknowledgedColumn, (entity.m() ? 1 : 0), 0, 0,
                0, 0, 0, 0.0f, 0, 0);
        // Writing the returned id back keeps the entity in step with the stored one.
        entity.a(id);
        return id;
    }

    static final PendingPurchaseInfoEntityInfo.PendingPurchaseInfoIdGetter idGetter = PendingPurchaseInfoEntityInfo.idGetter;

    static final int skuTypeColumn = PendingPurchaseInfoEntityInfo.skuTypeProperty.d;
    static final int orderIdColumn = PendingPurchaseInfoEntityInfo.orderIdProperty.d;
    static final int packageNameColumn = PendingPurchaseInfoEntityInfo.packageNameProperty.d;
    static final int productIdColumn = PendingPurchaseInfoEntityInfo.productIdProperty.d;
    static final int purchaseTimeColumn = PendingPurchaseInfoEntityInfo.purchaseTimeProperty.d;
    static final int purchaseStateColumn = PendingPurchaseInfoEntityInfo.purchaseStateProperty.d;
    static final int developerPayloadColumn = PendingPurchaseInfoEntityInfo.developerPayloadProperty.d;
    static final int purchaseTokenColumn = PendingPurchaseInfoEntityInfo.purchaseTokenProperty.d;
    static final int autoRenewingColumn = PendingPurchaseInfoEntityInfo.autoRenewingProperty.d;
    static final int isAcknowledgedColumn = PendingPurchaseInfoEntityInfo.isAcknowledgedProperty.d;
}
