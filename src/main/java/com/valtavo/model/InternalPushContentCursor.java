package com.valtavo.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "InternalPushContent".
 */
public final class InternalPushContentCursor extends Cursor<InternalPushContent> {
    private static final InternalPushContentEntityInfo.InternalPushContentIdGetter ID_GETTER =
            InternalPushContentEntityInfo.idGetter;

    private static final int titlePropertyId = InternalPushContentEntityInfo.titleProperty.d;
    private static final int textPropertyId = InternalPushContentEntityInfo.textProperty.d;

    public InternalPushContentCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, InternalPushContentEntityInfo.instance, boxStore);
    }

    /**
     * Writes title and text in a single call. A null string is sent with property 0, so nothing is
     * written for that property. The id returned by the call is copied back onto the entity.
     */
    @Override
    public final long H(InternalPushContent entity) {
        String title = entity.getTitle();
        int titleOffset = title != null ? titlePropertyId : 0;
        String text = entity.getText();
        int textOffset = text != null ? textPropertyId : 0;

        long id = collect313311(d, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                titleOffset, title,
                textOffset, text,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0F,
                0, 0.0);

        entity.setId(id);

        return id;
    }

    /**
     * Returns a new cursor on every call; the cursors share no state.
     */
    static final class InternalPushContentCursorFactory implements io.objectbox.j.b<InternalPushContent> {
        @Override
        public Cursor<InternalPushContent> a(Transaction tx, long cursor, BoxStore boxStore) {
            return new InternalPushContentCursor(tx, cursor, boxStore);
        }
    }
}
