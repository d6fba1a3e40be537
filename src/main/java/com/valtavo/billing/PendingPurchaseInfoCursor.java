/*
 * Stores PendingPurchaseInfo entities with ObjectBox. The factory creates a cursor bound to a
 * transaction, and put spreads the entity's six strings, two numbers and two booleans across two
 * native collect calls on the same cursor. The first call has to run before the second. Only the
 * second call carries the entity id and returns the stored id, which put then writes back.
 */
package com.valtavo.billing;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to access entities of type {@link PendingPurchaseInfo}.
 */
public final class PendingPurchaseInfoCursor extends Cursor<PendingPurchaseInfo> {

    static final class PendingPurchaseInfoCursorFactory implements CursorFactory<PendingPurchaseInfo> {
        @Override
        public Cursor<PendingPurchaseInfo> createCursor(Transaction transaction, long cursorToUse, BoxStore boxStoreForEntities) {
            return new PendingPurchaseInfoCursor(transaction, cursorToUse, boxStoreForEntities);
        }
    }

    public PendingPurchaseInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PendingPurchaseInfo_.instance, boxStore);
    }

    @Override
    protected long getId(PendingPurchaseInfo entity) {
        return entity.getId();
    }

    @Override
    public final long put(PendingPurchaseInfo entity) {
        String skuType = entity.getSkuType();
        // A null string gets column 0, which makes the collect call leave that property out; each
        // string below follows the same rule.
        int skuTypeColumn = skuType != null ? PendingPurchaseInfoCursor.skuTypeColumn : 0;
        String orderId = entity.getOrderId();
        int orderIdColumn = orderId != null ? PendingPurchaseInfoCursor.orderIdColumn : 0;
        String packageName = entity.getPackageName();
        int packageNameColumn = packageName != null ? PendingPurchaseInfoCursor.packageNameColumn : 0;
        String productId = entity.getProductId();
        int productIdColumn = productId != null ? PendingPurchaseInfoCursor.productIdColumn : 0;

        // Flag 1 opens a multi-part put. Key 0 is passed here because the id is supplied only with
        // the completing call. This call carries the first four strings.
        collect400000(cursor, 0, 1, skuTypeColumn, skuType,
                orderIdColumn, orderId, packageNameColumn, packageName, productIdColumn, productId);
        String developerPayload = entity.getDeveloperPayload();
        int developerPayloadColumn = developerPayload != null ? PendingPurchaseInfoCursor.developerPayloadColumn : 0;
        String purchaseToken = entity.getPurchaseToken();
        int purchaseTokenColumn = purchaseToken != null ? PendingPurchaseInfoCursor.purchaseTokenColumn : 0;

        // Flag 2 completes the put opened above. purchaseTime and purchaseState fill the first two
        // long slots, autoRenewing fills the third and isAcknowledged the first int slot, each
        // boolean as 1 or 0. The remaining slots stay 0, so nothing else is written.
        final long id = collect313311(cursor, entity.getId(), 2, developerPayloadColumn, developerPayload,
                purchaseTokenColumn, purchaseToken, 0, null, 0, null,
                PendingPurchaseInfoCursor.purchaseTimeColumn, entity.getPurchaseTime(),
                PendingPurchaseInfoCursor.purchaseStateColumn, entity.getPurchaseState(),
                PendingPurchaseInfoCursor.autoRenewingColumn, entity.getAutoRenewing() ? 1 : 0,
                PendingPurchaseInfoCursor.isAcknowledgedColumn, (entity.isAcknowledged() ? 1 : 0), 0, 0,
                0, 0, 0, 0.0f, 0, 0);
        // Keeping the returned id on the entity makes a later put of the same object update it
        // rather than insert a copy.
        entity.setId(id);
        return id;
    }

    static final PendingPurchaseInfo_.PendingPurchaseInfoIdGetter idGetter = PendingPurchaseInfo_.idGetter;

    static final int skuTypeColumn = PendingPurchaseInfo_.skuType.id;
    static final int orderIdColumn = PendingPurchaseInfo_.orderId.id;
    static final int packageNameColumn = PendingPurchaseInfo_.packageName.id;
    static final int productIdColumn = PendingPurchaseInfo_.productId.id;
    static final int purchaseTimeColumn = PendingPurchaseInfo_.purchaseTime.id;
    static final int purchaseStateColumn = PendingPurchaseInfo_.purchaseState.id;
    static final int developerPayloadColumn = PendingPurchaseInfo_.developerPayload.id;
    static final int purchaseTokenColumn = PendingPurchaseInfo_.purchaseToken.id;
    static final int autoRenewingColumn = PendingPurchaseInfo_.autoRenewing.id;
    static final int isAcknowledgedColumn = PendingPurchaseInfo_.isAcknowledged.id;
}
